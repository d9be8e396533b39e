/*
 * Runs an infrared remote panel for a set-top box. A tap on a key sends that key's learned code,
 * and a long press starts learning it. Keys that the gateway reports as learned are shown with a
 * shaded background. Learned keys live in lstInfraredInfo: GetInfraredInfoTask fills it, and
 * StudyInfraredInfoSaveToGatewayTask adds to it after InfraredControlTask finishes a successful
 * learn. The four preference keys also carry names the user can set. These are kept in
 * preferenceInfos, read by GetPreferenceRenameTask and written by the add or update rename tasks,
 * and each of those tasks redraws the labels through initPreferenceName. init must bind the views
 * before any listener or task callback touches them.
 */
package com.bradenia.android.ihome.plugin.infrared;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.light.PluginFragmentSubclass;
import com.bradenia.android.ihome.plugin.infrared.util.PackInfraredInfo;
import com.bradenia.android.inner.preferencerename.task.ReadPreferenceRenameInfoTask;
import com.bradenia.android.inner.preferencerename.task.UpdatePreferenceRenameInfoTask;
import com.bradenia.android.inner.preferencerename.task.WritePreferenceRenameInfoTask;
import com.bradenia.android.plugin.inner.common.task.InfraredPlcWriteTask;
import com.bradenia.android.plugin.inner.common.task.InfraredReadInfoTask;
import com.bradenia.android.plugin.inner.common.task.InfraredXmlSaveTask;
import com.bradenia.ihome.protocol.gateway.data.InfraredInfo;
import com.bradenia.ihome.protocol.gateway.data.PreferenceRenameInfo;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A fragment whose view fields stay null until onCreateView inflates the layout and init looks
 * each one up.
 */
public class InfraredTopBoxFragment extends PluginFragmentSubclass {

	public static final Logger LOGGER = LoggerFactory
			.getLogger(InfraredTopBoxFragment.class);
	/**
	 * Layout that init searches for every key, so it must be assigned before init runs.
	 */
	private View root = null;

	/**
	 * For each key, the short that PackInfraredInfo.getTag returns is the key number that is sent
	 * to the gateway and compared in initViewStatus.
	 */
	private TrapezoidImageButton power;

	private TrapezoidImageButton home;

	private TrapezoidImageButton menu;

	private TrapezoidImageButton back;

	private TrapezoidImageButton plus;

	private TrapezoidImageButton left;

	private TrapezoidImageButton right;

	private TrapezoidImageButton minus;

	private Button ok;

	/**
	 * Preference keys can also be renamed, and their keycode strings "1" to "4" link them to
	 * entries in preferenceInfos.
	 */
	private Button preference1;

	private Button preference2;

	private Button preference3;

	private Button preference4;

	private Context context;
	private long targetAid;
	/**
	 * Keys the gateway holds codes for. controlInfraredFan refuses any key missing from this list,
	 * and initViewStatus shades the keys it finds here. A successful read replaces the whole list,
	 * and each saved learn adds one entry to it.
	 */
	private List<InfraredInfo> lstInfraredInfo = new ArrayList<InfraredInfo>();
	/**
	 * onResume clears this after the first pull, so later resumes do not read from the gateway
	 * again.
	 */
	private boolean initFlag = true;// 第一次从网关拉取初始状态信息标志；
	/**
	 * Mode values passed to InfraredPlcWriteTask. Only the study mode makes
	 * InfraredControlTask.postResult save a code to the gateway.
	 */
	private static final int INFRARED_MODEL_CTRL = 1;
	private static final int INFRARED_MODEL_STUDY = 2;
	private VdeviceInfo vdeviceInfo;
	/**
	 * Preference key names, matched by keycode strings. GetPreferenceRenameTask replaces the whole
	 * list, and the rename tasks change one entry at a time.
	 */
	private List<PreferenceRenameInfo> preferenceInfos = new ArrayList<PreferenceRenameInfo>();
	private static final String PREFERENCE_NAME1 = "topbox_preference_name1";
	private static final String PREFERENCE_NAME2 = "topbox_preference_name2";
	private static final String PREFERENCE_NAME3 = "topbox_preference_name3";
	private static final String PREFERENCE_NAME4 = "topbox_preference_name4";
	private static final String PREFERENCE_key = "topbox_preference_key";

	/**
	 * Binds the views and listeners before starting the first read of learned keys, so the read's
	 * callback finds the buttons already in place.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(
				R.layout.infrared_topbox_control, null);
		context = getActivity();
		vdeviceInfo = this.getVdeviceInfo();
		init();
		registeListener();
		GetInfraredInfoTask getInfraredInfoTask = new GetInfraredInfoTask(
				getActivity(), getIhomeContext(),
				InfraredTopBoxFragment.class.getName(), getVdeviceInfo()
						.getAid());
		getInfraredInfoTask.execute();
		return root;
	}

	/**
	 * Looks up every key, then applies any names already in preferenceInfos. On a first creation
	 * that list is still empty, so the labels keep their layout text. When the view is created
	 * again, the labels come from the previous read.
	 */
	private void init() {

		// 获得对应按键的ImageButton的Id
		power = (TrapezoidImageButton) root
				.findViewById(R.id.infrared_tv_power);
		back = (TrapezoidImageButton) root.findViewById(R.id.infrared_tv_back);
		home = (TrapezoidImageButton) root.findViewById(R.id.infrared_tv_home);
		menu = (TrapezoidImageButton) root.findViewById(R.id.infrared_tv_menu);
		plus = (TrapezoidImageButton) root.findViewById(R.id.infrared_tv_plus);
		left = (TrapezoidImageButton) root.findViewById(R.id.infrared_tv_left);
		right = (TrapezoidImageButton) root
				.findViewById(R.id.infrared_tv_right);
		minus = (TrapezoidImageButton) root
				.findViewById(R.id.infrared_tv_minus);
		ok = (Button) root.findViewById(R.id.infrared_tv_ok);
		preference1 = (Button) root.findViewById(R.id.preference1);
		preference2 = (Button) root.findViewById(R.id.preference2);
		preference3 = (Button) root.findViewById(R.id.preference3);
		preference4 = (Button) root.findViewById(R.id.preference4);
		initPreferenceName();
		initCommonView(root);
	}

	// 初始化偏好的名字
	private void initPreferenceName() {
		if (preferenceInfos != null) {
			int keyCode = 0;
			for (PreferenceRenameInfo preferenceRenameInfo : preferenceInfos) {
				keyCode = Integer.parseInt(preferenceRenameInfo.getKeyCode());
				switch (keyCode) {
				case 1:
					preference1.setText(preferenceRenameInfo.getPreferenceName());
					break;
				case 2:
					preference2.setText(preferenceRenameInfo.getPreferenceName());
					break;
				case 3:
					preference3.setText(preferenceRenameInfo.getPreferenceName());
					break;
				case 4:
					preference4.setText(preferenceRenameInfo.getPreferenceName());
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Gives each direction and function key the same pair of handlers: a tap sends the code and a
	 * long press asks to learn. Preference keys differ only in their long press, which opens the
	 * learn-or-rename popup. Each long-press handler returns true, so a click is not also
	 * performed when the finger lifts.
	 */
	private void registeListener() {
		power.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				controlInfraredFan(v);
			}
		});
		power.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				studyInfraredFan(v);
				return true;
			}
		});

		ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				controlInfraredFan(v);
			}
		});
		ok.setOnLongClickListener(new OnLongClickListener() {

			public boolean onLongClick(View v) {
				studyInfraredFan(v);
				return true;
			}
		});

		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				controlInfraredFan(v);
			}
		});
		back.setOnLongClickListener(new OnLongClickListener() {

			public boolean onLongClick(View v) {
				studyInfraredFan(v);
				return true;
			}
		});

		home.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				controlInfraredFan(v);
			}
		});
		home.setOnLongClickListener(new OnLongClickListener() {

			public boolean onLongClick(View v) {
				studyInfraredFan(v);
				return true;
			}
		});

		menu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				controlInfraredFan(v);
			}
		});
		menu.setOnLongClickListener(new OnLongClickListener() {

			public boolean onLongClick(View v) {
				studyInfraredFan(v);
				return true;
			}
		});

		plus.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				controlInfraredFan(v);
			}
		});
		plus.setOnLongClickListener(new OnLongClickListener() {

			public boolean onLongClick(View v) {
				studyInfraredFan(v);
				return true;
			}
		});

		left.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				controlInfraredFan(v);
			}
		});
		left.setOnLongClickListener(new OnLongClickListener() {

			public boolean onLongClick(View v) {
				studyInfraredFan(v);
				return true;
			}
		});

		right.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				controlInfraredFan(v);
			}
		});
		right.setOnLongClickListener(new OnLongClickListener() {

			public boolean onLongClick(View v) {
				studyInfraredFan(v);
				return true;
			}
		});

		minus.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				controlInfraredFan(v);
			}
		});
		minus.setOnLongClickListener(new OnLongClickListener() {

			public boolean onLongClick(View v) {
				studyInfraredFan(v);
				return true;
			}
		});
		preference1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				controlInfraredFan(v);
			}
		});
		preference1.setOnLongClickListener(new OnLongClickListener() {

			public boolean onLongClick(View v) {
				preferencePopWindow(v);
				return true;
			}
		});
		preference2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				controlInfraredFan(v);
			}
		});
		preference2.setOnLongClickListener(new OnLongClickListener() {

			public boolean onLongClick(View v) {
				preferencePopWindow(v);
				return true;
			}
		});
		preference3.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				controlInfraredFan(v);
			}
		});
		preference3.setOnLongClickListener(new OnLongClickListener() {

			public boolean onLongClick(View v) {
				preferencePopWindow(v);
				return true;
			}
		});
		preference4.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				controlInfraredFan(v);
			}
		});
		preference4.setOnLongClickListener(new OnLongClickListener() {

			public boolean onLongClick(View v) {
				preferencePopWindow(v);
				return true;
			}
		});
	}

	/**
	 * Pulls learned keys and preference names only on the first resume. After that initFlag stays
	 * false for the life of this fragment instance.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (initFlag) {
			pullControlInitStatus();
			initFlag = false;
		}
	}

	/**
	 * Walks lstInfraredInfo and switches each matched key to its learned drawable; for example, an
	 * entry numbered 0x0311 shades plus. It only ever adds shading, so a key absent from a newer
	 * list keeps the shading it already has. Numbers not listed here are ignored.
	 */
	private void initViewStatus() {
		if (lstInfraredInfo != null) {
			int keyCode = 0;
			for (InfraredInfo infraredInfo : lstInfraredInfo) {
				keyCode = infraredInfo.getNumber();
				switch (keyCode) {
				case 0x0301:
					power.setBackgroundResource(R.drawable.infrared_tv_power_studyed);
					break;
				case 0x0302:
					back.setBackgroundResource(R.drawable.infrared_tv_back_studyed);
					break;
				case 0x0303:
					home.setBackgroundResource(R.drawable.infrared_tv_home_studyed);
					break;
				case 0x0304:
					menu.setBackgroundResource(R.drawable.infrared_tv_menu_studyed);
					break;
				case 0x0310:
					ok.setBackgroundResource(R.drawable.infrared_tv_ok_studyed);
					break;
				case 0x0311:
					plus.setBackgroundResource(R.drawable.infrared_tv_plus_studyed);
					break;
				case 0x0312:
					minus.setBackgroundResource(R.drawable.infrared_tv_minus_studyed);
					break;
				case 0x0313:
					left.setBackgroundResource(R.drawable.infrared_tv_left_studyed);
					break;
				case 0x0314:
					right.setBackgroundResource(R.drawable.infrared_tv_right_studyed);
					break;
				case 0x0381:
					preference1.setBackgroundResource(R.drawable.infrared_tv_preference_studyed);
					break;
				case 0x0382:
					preference2.setBackgroundResource(R.drawable.infrared_tv_preference_studyed);
					break;
				case 0x0383:
					preference3.setBackgroundResource(R.drawable.infrared_tv_preference_studyed);
					break;
				case 0x0384:
					preference4.setBackgroundResource(R.drawable.infrared_tv_preference_studyed);
					break;
				default:
					break;
				}
			}
		}
	}
    /**
     * Shows a small menu for a long-pressed preference key, offering to learn it or rename it. The
     * y offset of minus twice the key height minus 4 moves the drop-down from below the key to
     * above it. For a 60 px key the offset is -124, which puts the popup's top 64 px above the
     * key's top.
     */
    private void preferencePopWindow(final View view){
    	RelativeLayout popupLayout = (RelativeLayout) LayoutInflater.from(
				context).inflate(
						R.layout.infrared_topbox_preference_dialog, null);
		final PopupWindow menuWindow = new PopupWindow(popupLayout,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Being focusable, touchable outside, and having a non-null background lets a tap outside
		// the popup or the back key close it.
		menuWindow.setFocusable(true);
		// 设置PopupWindow以外部分可触摸
		menuWindow.setOutsideTouchable(true);
		menuWindow.update();
		menuWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置PopupWindow显示的位置
        menuWindow.showAsDropDown(view, 0, -view.getHeight()*2 - 4);
		TextView studyTv = (TextView) popupLayout
				.findViewById(R.id.preference_study);
		TextView renameTv = (TextView) popupLayout
				.findViewById(R.id.preference_rename);
		final PopupWindow popWindow = menuWindow;
		studyTv.setOnClickListener(new OnClickListener() {

			// Learns the preference key at once, without the confirmation dialog that the other
			// keys show.
			public void onClick(View v) {
				short curtag = PackInfraredInfo.getTag(view);
				InfraredControlTask infraredControlTask = new InfraredControlTask(
						getActivity(), getIhomeContext(), getVdeviceInfo()
								.getAid(), curtag, INFRARED_MODEL_STUDY,
						"学习中...");
				infraredControlTask.execute();
				popWindow.dismiss();
			}
		});
		
		renameTv.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
				View dialogView = LayoutInflater.from(getActivity()).inflate(
						R.layout.infrared_topbox_preference_rename_dialog, null, false);
				dialog.setContentView(dialogView);
				Button confirm = (Button) dialogView
						.findViewById(R.id.preference_rename_dialog_confirm);
				Button cancel = (Button) dialogView
						.findViewById(R.id.preference_rename_dialog_cancle);
				final EditText nameEt = (EditText) dialogView.findViewById(R.id.preference_rename_et);
				confirm.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						// The trimmed name must be 1 to 5 characters long. Otherwise a toast names
						// the rule that failed and the dialog stays open for another try.
						String name = nameEt.getText().toString().trim();
						if (!"".equals(name) && (name.length() <= 5)) {
							String keycode = "";
							short tag = PackInfraredInfo.getTag(view);
							// Converts the pressed key's tag into its keycode string; for example,
							// 0x0382 becomes "2".
							switch (tag) {
							case 0x0381:
								keycode = "1";
								break;
							case 0x0382:
								keycode = "2";
								break;
							case 0x0383:
								keycode = "3";
								break;
							case 0x0384:
								keycode = "4";
								break;
							default:
								break;
							}
							// A single record holding the device aid and id as strings, together
							// with the keycode and the new name.
							PreferenceRenameInfo preferenceRenameInfo = new PreferenceRenameInfo(vdeviceInfo.getAid()+"", vdeviceInfo.getId()+"", keycode, name);
							List<PreferenceRenameInfo> pInfos = new ArrayList<PreferenceRenameInfo>();
							pInfos.add(preferenceRenameInfo);
							// If preferenceInfos already has an entry for this keycode, the
							// gateway record is updated; otherwise a new record is written.
							if(isAdd(keycode)){
								AddPreferenceRenameTask addPreferenceRenameTask = new AddPreferenceRenameTask(getActivity(), getIhomeContext(), InfraredTVFragment.class.getName(), pInfos);
								addPreferenceRenameTask.execute();
							}else {
								UpdatePreferenceRenameTask updatePreferenceRenameTask = new UpdatePreferenceRenameTask(getActivity(), getIhomeContext(), InfraredTVFragment.class.getName(), pInfos);
								updatePreferenceRenameTask.execute();
							}
							dialog.dismiss();
						} else if("".equals(name)){
							Toast.makeText(context, "名称不能为空", Toast.LENGTH_SHORT).show();;
						} else if(name.length() > 5){
							Toast.makeText(context, "名称最多五个字符", Toast.LENGTH_SHORT).show();;
						}
					}
				});

				cancel.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
				popWindow.dismiss();
			}
		});
    }
    /**
     * Writes a new name record. On success it copies the record into preferenceInfos, so the
     * labels change without another read. pInfos holds the one record that was sent.
     */
    class AddPreferenceRenameTask extends WritePreferenceRenameInfoTask{
    	private List<PreferenceRenameInfo> pInfos;
		public AddPreferenceRenameTask(Context context, PluginFragment.IhomeContext proxy,
				String channelId, List<PreferenceRenameInfo> preferenceInfos) {
			super(context, proxy, channelId, preferenceInfos);
			this.pInfos = preferenceInfos;
		}

		@Override
		protected void postResult(boolean result) {
			if(result){
				if (preferenceInfos != null ) {
					boolean existFlag = false;
					for (int i = 0; i < preferenceInfos.size(); i++) {
						// Replaces the first match by removing it and appending the new record.
						// The list order changes, but the keycode ends with one entry.
						if (preferenceInfos.get(i).getKeyCode().equals(pInfos.get(0).getKeyCode())) {
							preferenceInfos.remove(i);
							preferenceInfos.add(pInfos.get(0));
							existFlag = true;
							break;
						} 
					}
					if (!existFlag) {
						preferenceInfos.add(pInfos.get(0));
					}
				}
				initPreferenceName();
			} else {
				// getActivity is null once the fragment is detached, so the toast is skipped if
				// the callback arrives late.
				if(getActivity() != null){
					Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
    	
    }
    /**
     * After the gateway updates an existing record, performs the same local merge as
     * AddPreferenceRenameTask.
     */
    class UpdatePreferenceRenameTask extends UpdatePreferenceRenameInfoTask{
    	private List<PreferenceRenameInfo> pInfos;
		public UpdatePreferenceRenameTask(Context context, PluginFragment.IhomeContext proxy,
				String channelId, List<PreferenceRenameInfo> preferenceInfos) {
			super(context, proxy, channelId, preferenceInfos);
			this.pInfos = preferenceInfos;
		}

		@Override
		protected void postResult(boolean result) {
			if(result){
				if (preferenceInfos != null ) {
					boolean existFlag = false;
					for (int i = 0; i < preferenceInfos.size(); i++) {
						if (preferenceInfos.get(i).getKeyCode().equals(pInfos.get(0).getKeyCode())) {
							preferenceInfos.remove(i);
							preferenceInfos.add(pInfos.get(0));
							existFlag = true;
							break;
						} 
					}
					if (!existFlag) {
						preferenceInfos.add(pInfos.get(0));
					}
				}
				initPreferenceName();
			} else {
				if(getActivity() != null){
					Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
    	
    }
    /**
     * Returns false as soon as any entry holds this keycode, and true when the list is empty or
     * null.
     */
    private boolean isAdd(String keycode){
    	if(preferenceInfos != null){
    		for(PreferenceRenameInfo p : preferenceInfos){
    			if(keycode.equals(p.getKeyCode())){
    				return false;
    			}
    		}
    	}
    	return true;
    }
	/**
	 * Sends the key in control mode only when PackInfraredInfo.isStudied finds it among the
	 * learned keys. Otherwise a toast asks for a long press to learn it. A control result changes
	 * no local state.
	 */
	private void controlInfraredFan(final View view) {
		short curtag = PackInfraredInfo.getTag(view);
		if (PackInfraredInfo.isStudied(curtag, lstInfraredInfo)) {
			InfraredControlTask infraredControlTask = new InfraredControlTask(
					getActivity(), getIhomeContext(), getVdeviceInfo()
							.getAid(), curtag, INFRARED_MODEL_CTRL, "控制中...");
			infraredControlTask.execute();

		} else {
			if(getActivity() != null){
				Toast.makeText(getActivity(), "当前按键未学习,请长按进行学习！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Asks for confirmation and then starts a study-mode task for the pressed key. The dialog
	 * closes as soon as the task starts, not when learning finishes.
	 */
	private void studyInfraredFan(final View view) {
		final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
		View dialogView = LayoutInflater.from(getActivity()).inflate(
				R.layout.smartsocket_dialog, null);
		dialog.setContentView(dialogView);
		Button confirm = (Button) dialogView
				.findViewById(R.id.confirm_dialog_confirm);
		Button cancel = (Button) dialogView
				.findViewById(R.id.confirm_dialog_cancle);
		TextView tvTitle = (TextView) dialogView
				.findViewById(R.id.confirm_dialog_title);
		tvTitle.setText("是否进入学习状态？");
		confirm.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				short curtag = PackInfraredInfo.getTag(view);
				InfraredControlTask infraredControlTask = new InfraredControlTask(
						getActivity(), getIhomeContext(), getVdeviceInfo()
								.getAid(), curtag, INFRARED_MODEL_STUDY,
						"学习中...");
				infraredControlTask.execute();
				dialog.dismiss();
			}
		});

		cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/***
	 * 红外控制或学习任务，学习成功后将结果保存到网关
	 */

	class InfraredControlTask extends InfraredPlcWriteTask {

		/**
		 * Key number kept so that a successful learn can be saved under the same key.
		 */
		private short infraredNum;

		private int infraredmode;

		/**
		 * Only study mode sets a progress title here; control mode passes its title but does not
		 * use it.
		 */
		public InfraredControlTask(Context context,
				com.bradenia.android.ihome.plugin.PluginFragment.IhomeContext proxy,
				long targetAid, short infraredNum, int infraredmode, String title) {
			super(context, proxy, targetAid, infraredNum, infraredmode);
			this.infraredNum = infraredNum;

			this.infraredmode = infraredmode;
			if (infraredmode == INFRARED_MODEL_STUDY) {
				this.setProgressTitle(title);
			}
		}

		/**
		 * In study mode, a success starts saving the key to the gateway as an "InfraredInfo"
		 * record for this device. The infraredCode argument is not read here, and this method
		 * shows no message on failure.
		 */
		@Override
		public void postResult(boolean result, byte[] infraredCode) {
			if (result) {
				switch (infraredmode) {
				case INFRARED_MODEL_CTRL:

					break;
				case INFRARED_MODEL_STUDY:
					StudyInfraredInfoSaveToGatewayTask studyInfraredInfoTask = new StudyInfraredInfoSaveToGatewayTask(
							getActivity(), getIhomeContext(),
							InfraredTopBoxFragment.class.getName(),
							getVdeviceInfo().getAid(), "InfraredInfo", infraredNum);
					studyInfraredInfoTask.execute();
			}
		}
		
		}

	}

	/***
	 * 红外学习结果保存到网关的任务
	 */
	class StudyInfraredInfoSaveToGatewayTask extends
			InfraredXmlSaveTask {

		private long aid;

		private short keyCode;

		/**
		 * signNo is passed to the base task and is also kept as the key number to record locally.
		 */
		public StudyInfraredInfoSaveToGatewayTask(Context context,
				com.bradenia.android.ihome.plugin.PluginFragment.IhomeContext proxy,
				String tag, long aid, String signString, short signNo) {
			super(context, proxy, tag, aid, signString, signNo);
			this.aid = aid;
			this.keyCode = signNo;
		}

		/**
		 * After a successful save, the key is appended to lstInfraredInfo and the panel is
		 * reshaded, so the key can be tapped at once without another read. Learning the same key
		 * again appends another entry.
		 */
		@Override
		protected void postResult(boolean saveInfoResult) {
			if (saveInfoResult) {
				lstInfraredInfo.add(new InfraredInfo(aid, keyCode));
				initViewStatus();
			} else {
				if(getActivity() != null){
					Toast.makeText(getActivity(), "失败，请重试！", Toast.LENGTH_SHORT)
					.show();
				}
				
			}
		}

	}

	/**
	 * Returns null, so this panel maps no section to a type.
	 */
	@Override
	public String getSectionType(Section section) {

		return null;
	}

	/****
	 * 从网关拉取对应初始状态信息；
	 */
	@Override
	protected void pullControlInitStatus() {

		// Starts two independent reads, one for learned keys and one for preference names, and
		// their callbacks may finish in either order.
		GetInfraredInfoTask getInfraredInfoTask = new GetInfraredInfoTask(
				getActivity(), getIhomeContext(),
				InfraredAirFragment.class.getName(), getVdeviceInfo().getAid());
		getInfraredInfoTask.execute();
		
		// This local list hides the field of the same name, so the field changes only when the
		// read's callback assigns it. The query is one record with the device aid and id and an
		// empty keycode and name.
		List<PreferenceRenameInfo> preferenceInfos = new ArrayList<PreferenceRenameInfo>();
		PreferenceRenameInfo preferenceRenameInfo = new PreferenceRenameInfo(vdeviceInfo.getAid()+"", vdeviceInfo.getId()+"", "", "");
		preferenceInfos.add(preferenceRenameInfo);
		GetPreferenceRenameTask getPreferenceRenameTask = new GetPreferenceRenameTask(
				getActivity(), getIhomeContext(),
				InfraredAirFragment.class.getName(), preferenceInfos);
		
		getPreferenceRenameTask.execute();
	}

	/***
	 * 获取从网关端返回的设备当前的状态信息
	 */

	class GetInfraredInfoTask extends InfraredReadInfoTask {

		public GetInfraredInfoTask(
				Context context,
				com.bradenia.android.ihome.plugin.PluginFragment.IhomeContext proxy,
				String tag, long targetAid) {
			super(context, proxy, tag, targetAid);
			this.setNewDialog(false);
		}

		/**
		 * On success, the gateway's list replaces lstInfraredInfo and the keys are reshaded. The
		 * null check is on the current field, not on the returned list. On failure it logs the
		 * error and, if still attached, shows a retry toast.
		 */
		@Override
		protected void postResult(boolean getInfoResult,
				List<InfraredInfo> infraredInfos) {
			if (getInfoResult) {
				if (lstInfraredInfo != null) {
					lstInfraredInfo = infraredInfos;
					initViewStatus();
				}
			} else { 
				LOGGER.debug("+++++get infaredinfo failed!++++++");
				if(getActivity() != null){
					Toast.makeText(getActivity(), "失败，请重试！", Toast.LENGTH_SHORT)
					.show();
				}
				
			}

		}

	}
    /**
     * Calls cancel(true) on every task registered in the inherited tasksMap once the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for(int hashcode : tasksMap.keySet()){
            tasksMap.get(hashcode).cancel(true);
        }
    }
    /**
     * Reads this device's preference names. On success it replaces preferenceInfos and relabels
     * the keys; a failure is only logged and leaves the current labels as they are.
     */
    class GetPreferenceRenameTask extends ReadPreferenceRenameInfoTask{
		public GetPreferenceRenameTask(Context context, PluginFragment.IhomeContext proxy,
				String channelId, List<PreferenceRenameInfo> preferenceInfos) {
			super(context, proxy, channelId, preferenceInfos);
			this.setNewDialog(false);
		}

		@Override
		protected void postResult(boolean readResult,
				List<PreferenceRenameInfo> readPreferenceInfos) {
			if(readResult) {
				preferenceInfos = readPreferenceInfos;
				initPreferenceName();
			} else {
				LOGGER.info("+++++get preference name list failed!");
			}
		}
    	
    }
}
