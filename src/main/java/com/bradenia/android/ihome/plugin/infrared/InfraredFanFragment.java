/*
 * Drives an infrared fan remote screen: five buttons (power and four direction arrows) each send a
 * learned infrared code on tap and start learning a new code on long press. On first resume it
 * reads the already-learned key numbers from the gateway into lstInfraredInfo, and initViewStatus
 * repaints the learned buttons. A tap sends only if the key's number is in that list; otherwise a
 * toast asks for a long press. A confirmed learn runs a write task in study mode, and on success a
 * save task stores the key on the gateway, appends it to the list and repaints.
 */
package com.bradenia.android.ihome.plugin.infrared;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.light.PluginFragmentSubclass;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.plugin.infrared.util.PackInfraredInfo;
import com.bradenia.android.plugin.inner.common.task.InfraredPlcWriteTask;
import com.bradenia.android.plugin.inner.common.task.InfraredReadInfoTask;
import com.bradenia.android.plugin.inner.common.task.InfraredXmlSaveTask;
import com.bradenia.ihome.protocol.gateway.data.InfraredInfo;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InfraredFanFragment extends PluginFragmentSubclass {
	public static final Logger LOGGER = LoggerFactory.getLogger(InfraredFanFragment.class);
	/**
	 * 当前view
	 */
	private View root;
	
	/**电源开关*/
	private ImageButton powerBtn;
	/**转向，上下左右*/
	private TrapezoidImageButton topTib, bottomTib, leftTib, rightTib;
	
	/**
	 * Key numbers learned so far; a successful read replaces it wholesale, each successful save
	 * appends to it, and controlInfraredFan checks taps against it.
	 */
	private List<InfraredInfo> lstInfraredInfo = new ArrayList<InfraredInfo>();
	
	/**
	 * Makes onResume fetch the learned keys only once per fragment instance, not on every return
	 * to the screen.
	 */
	private boolean initFlag = true;
	
	/**
	 * Mode passed to InfraredPlcWriteTask; only study mode (2) sets a progress title and triggers
	 * the gateway save afterwards.
	 */
	private static final int INFRARED_MODEL_CTRL = 1;
	private static final int INFRARED_MODEL_STUDY = 2;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.infrared_fan_control, null);
		// init must run before registeListener, because the listeners are attached to the buttons
		// it looks up.
		init();
		registeListener();
		return root;
	}
	
	private void init(){
		powerBtn = (ImageButton) root.findViewById(R.id.infrared_fan_power);
		topTib = (TrapezoidImageButton) root.findViewById(R.id.infrared_fan_top);
		bottomTib = (TrapezoidImageButton) root.findViewById(R.id.infrared_fan_bottom);
		leftTib = (TrapezoidImageButton) root.findViewById(R.id.infrared_fan_left);
		rightTib = (TrapezoidImageButton) root.findViewById(R.id.infrared_fan_right);
		
		//从父类中初始化部分通用属性
		initCommonView(root);
	}
	
	/**
	 * Every button sends taps to controlInfraredFan and long presses to studyInfraredFan with the
	 * pressed view, from which PackInfraredInfo derives the key number. Returning true from
	 * onLongClick consumes the press, so no tap fires after it.
	 */
	private void registeListener(){
		// 电源开关
		powerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				controlInfraredFan(v);
			}
		});
		powerBtn.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				studyInfraredFan(v);
				return true;
			}
		});
		
		// 转向（上下左右）
		topTib.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				controlInfraredFan(v);
			}
		});
		topTib.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				studyInfraredFan(v);
				return true;
			}
		});
		
		bottomTib.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				controlInfraredFan(v);
			}
		});
		bottomTib.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				studyInfraredFan(v);
				return true;
			}
		});
		
		leftTib.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				controlInfraredFan(v);
			}
		});
		leftTib.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				studyInfraredFan(v);
				return true;
			}
		});
		
		rightTib.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				controlInfraredFan(v);
			}
		});
		rightTib.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				studyInfraredFan(v);
				return true;
			}
		});
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		if (initFlag) {
			pullControlInitStatus();
			initFlag = false;
		}
	}

	/**
	 * Only switches learned buttons to their "studyed" background and never resets the others, so
	 * a key missing from the list keeps its current background. Numbers 513 to 517 map to top,
	 * bottom, left, right and power, and any other number is ignored. For example, a list holding
	 * 513 and 517 marks only the top arrow and the power button.
	 */
	private void initViewStatus(){
		if (lstInfraredInfo != null) {
			for (InfraredInfo infraredInfo : lstInfraredInfo) {
				switch (infraredInfo.getNumber()) {
					case 513:
						topTib.setBackgroundResource(R.drawable.infrared_fan_top_studyed);
						break;
					case 514:
						bottomTib.setBackgroundResource(R.drawable.infrared_fan_bottom_studyed);
						break;
					case 515:
						leftTib.setBackgroundResource(R.drawable.infrared_fan_left_studyed);
						break;
					case 516:
						rightTib.setBackgroundResource(R.drawable.infrared_fan_right_studyed);
						break;
					case 517:
						powerBtn.setBackgroundResource(R.drawable.infrared_fan_power_studyed);
					default:
						break;
				}
			}
		}
	}
	
	private void controlInfraredFan(View view) {
		// The same view tag is used as the key number when learning, so the number saved after a
		// learn is the one checked here on the next tap.
		short curtag = PackInfraredInfo.getTag(view);
		if (PackInfraredInfo.isStudied(curtag, lstInfraredInfo)) {
			InfraredControlTask infraredControlTask = new InfraredControlTask(getActivity(), getIhomeContext(),
					getVdeviceInfo().getAid(), curtag, INFRARED_MODEL_CTRL, "控制中...");
			infraredControlTask.execute();
		} else {
			// getActivity() is null once the fragment is detached, and the toast is skipped then.
			if (getActivity() != null) {
				Toast.makeText(getActivity(), "当前按键未学习,请长按进行学习！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Nothing is sent unless the user presses confirm in this dialog; cancel only closes it.
	 */
	private void studyInfraredFan(View view) {
		final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
		View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.smartsocket_dialog, null);
		dialog.setContentView(dialogView);
		/* 初始化对话框中的控件 */
		Button confirm = (Button) dialogView.findViewById(R.id.confirm_dialog_confirm);
		Button cancel = (Button) dialogView.findViewById(R.id.confirm_dialog_cancle);
		TextView titleText = (TextView) dialogView.findViewById(R.id.confirm_dialog_title);
		titleText.setText("是否进入学习状态？");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is read when confirm is pressed, from the view captured at the long
				// press.
				short curtag = PackInfraredInfo.getTag(view);
				InfraredControlTask infraredControlTask = new InfraredControlTask(getActivity(), getIhomeContext(),
						getVdeviceInfo().getAid(), curtag, INFRARED_MODEL_STUDY, "学习中");
				infraredControlTask.execute();
				dialog.dismiss();
			}
		});
		// 设置取消按钮
		cancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	@Override
	public String getSectionType(Section section) {
		return null;
	}
	
	/**
	 * 拉取控件初始状态
	 */
	@Override
	protected void pullControlInitStatus() {
		// The read runs without a new dialog (its constructor calls setNewDialog(false)), and its
		// result arrives in GetInfraredInfoTask.postResult.
		GetInfraredInfoTask getInfraredInfoTask = new GetInfraredInfoTask(getActivity(), getIhomeContext(), InfraredAirFragment.class.getName(), getVdeviceInfo().getAid());
		getInfraredInfoTask.execute();
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Integer hashcode; 
		// Asks every task still recorded in the parent's tasksMap to stop, with interruption
		// allowed.
		for (Iterator<Integer> keyit = tasksMap.keySet().iterator(); keyit.hasNext();) { 
			hashcode = keyit.next(); 
			tasksMap.get(hashcode).cancel(true);
		} 
	}
	
	/**
	 * Reads the learned keys; on failure the list and the buttons are left as they were.
	 */
	class GetInfraredInfoTask extends InfraredReadInfoTask{

		public GetInfraredInfoTask(Context context, PluginFragment.IhomeContext proxy, String channelId, long aid) {
			super(context, proxy, channelId, aid);
			setNewDialog(false);
		}
		@Override
		protected void postResult(boolean getInfoResult, List<InfraredInfo> infraredInfoList) {
			if(getInfoResult){
				lstInfraredInfo = infraredInfoList;
				initViewStatus();
			}
		}
	}
	
	/**
	 * Sends (mode 1) or learns (mode 2) the code for one key, and keeps the key number and mode to
	 * decide what follows.
	 */
	class InfraredControlTask extends InfraredPlcWriteTask{
		private short infraredNum;
		private int infraredmode;
		public InfraredControlTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, short infraredNum, int infraredmode, String title) {
			super(context, proxy, targetAid, infraredNum, infraredmode);
			this.infraredNum = infraredNum;
			this.infraredmode = infraredmode;
			if (infraredmode == INFRARED_MODEL_STUDY) {
				setProgressTitle(title);
			}
		}

		@Override
		public void postResult(boolean result, byte[] infraredCode) {
			// Only a successful learn is saved to the gateway, under the sign string
			// "InfraredInfo" and the key number. A successful control send has no follow-up, and a
			// failure of either mode shows nothing here.
			if (result && infraredmode == INFRARED_MODEL_STUDY) {
					StudyInfraredInfoSaveToGatewayTask studyInfraredInfoTask = new StudyInfraredInfoSaveToGatewayTask(getActivity(), getIhomeContext(), InfraredFanFragment.class.getName(), getVdeviceInfo().getAid(), "InfraredInfo", infraredNum);
					studyInfraredInfoTask.execute();
			}
		}
	}
	
	/**
	 * Saves a learned key on the gateway. On success it records the key locally, so the next tap
	 * on that button sends instead of prompting, and repaints. On failure it logs and shows a
	 * retry toast.
	 */
	class StudyInfraredInfoSaveToGatewayTask extends InfraredXmlSaveTask{
		private long aid;
		private short keyCode;
		public StudyInfraredInfoSaveToGatewayTask(Context context, PluginFragment.IhomeContext proxy, String channelId, long aid, String signString, short signNo) {
			super(context, proxy, channelId, aid, signString, signNo);
			this.aid = aid;
			this.keyCode = signNo;
			setProgressTitle(DetailStaticInfo.CHANGE_CONFIG_HINT_MSG);
		}
		@Override
		protected void postResult(boolean saveInfoResult) {
			if (saveInfoResult) {
				// The new entry pairs the device aid with the key number; for example, 514 after
				// learning the bottom arrow, which initViewStatus turns into the bottom arrow's
				// learned background.
				lstInfraredInfo.add(new InfraredInfo(aid, keyCode));
				initViewStatus();
			} else {
				LOGGER.info("++++++++++++++save infraredInfo to gateway failed");
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "失败，请重试！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
