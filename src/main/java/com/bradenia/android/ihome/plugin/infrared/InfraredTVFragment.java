/*
 * Drives a TV infrared remote screen for one virtual device. Each key either replays a code the
 * gateway learned for that key or, once a code-library entry is matched, sends a waveform built
 * from that entry. Long presses put a key into learning, and the learned-key list read from the
 * gateway decides which buttons look learned. A type-match flow learns one sample, searches the
 * library on a worker thread, and posts through a main-looper Handler that switches between the
 * remote page, a result list and a test mode. Saving a tested entry writes or updates it on the
 * gateway, and the four preference keys can also be renamed there.
 */
package com.bradenia.android.ihome.plugin.infrared;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.light.PluginFragmentSubclass;
import com.bradenia.android.ihome.plugin.infrared.libinfrared.LibInfrared;
import com.bradenia.android.ihome.plugin.infrared.util.PackInfraredInfo;
import com.bradenia.android.inner.infraredmatch.task.DeleteInfraredMatchResultInfosTask;
import com.bradenia.android.inner.infraredmatch.task.ReadInfraredMatchResultInfosTask;
import com.bradenia.android.inner.infraredmatch.task.UpdateInfraredMatchResultInfosTask;
import com.bradenia.android.inner.infraredmatch.task.WriteInfraredMatchResultInfosTask;
import com.bradenia.android.inner.preferencerename.task.ReadPreferenceRenameInfoTask;
import com.bradenia.android.inner.preferencerename.task.UpdatePreferenceRenameInfoTask;
import com.bradenia.android.inner.preferencerename.task.WritePreferenceRenameInfoTask;
import com.bradenia.android.plugin.inner.common.task.InfraredPlcWriteTask;
import com.bradenia.android.plugin.inner.common.task.InfraredReadInfoTask;
import com.bradenia.android.plugin.inner.common.task.InfraredXmlSaveTask;
import com.bradenia.ihome.protocol.gateway.data.InfraredInfo;
import com.bradenia.ihome.protocol.gateway.data.InfraredUnicodeFormat;
import com.bradenia.ihome.protocol.gateway.data.PreferenceRenameInfo;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InfraredTVFragment extends PluginFragmentSubclass{
	public final static Logger LOGGER = LoggerFactory.getLogger(InfraredTVFragment.class);
	/**
	 * Six-digit library command codes. matchSendCmd parses each one as a decimal int, so "310110"
	 * becomes 310110, and it rejects any string whose length is not exactly six.
	 */
	private final static String COMMAND_POWER = "310110";
	private final static String COMMAND_BACK = "310117";
	private final static String COMMAND_MENU = "310119";
	private final static String COMMAND_NAVIGATION_UP = "310120";
	private final static String COMMAND_NAVIGATION_DOWN = "310121";
	private final static String COMMAND_NAVIGATION_LEFT = "310122";
	private final static String COMMAND_NAVIGATION_RIGHT = "310123";
	private final static String COMMAND_NAVIGATION_OK = "310124";
	private final static String COMMAND_MUTE = "310112";
	
	private static final String PREFERENCE_key="tv_preference_key";
	private static final String PREFERENCE_NAME1="tv_preference_name1";
	private static final String PREFERENCE_NAME2="tv_preference_name2";
	private static final String PREFERENCE_NAME3="tv_preference_name3";
	private static final String PREFERENCE_NAME4="tv_preference_name4";
	
	/**
	 * Holds the keys the gateway reports as learned, plus any key learned and saved in this
	 * session. controlInfraredTV checks this list before replaying a code, and initViewStatus
	 * paints the buttons from it.
	 */
	private List<InfraredInfo> lstInfraredInfo = new ArrayList<InfraredInfo>();
	/**
	 * Stays true until the first onResume, so the gateway status is pulled once per fragment
	 * instance rather than on every resume.
	 */
	private boolean initFlag = true;
	private long targetAid;
	private TrapezoidImageButton power;
	private TrapezoidImageButton back;
	private Button preference1;
	private Button preference2;
	private Button preference3;
	private Button preference4;
	private TrapezoidImageButton home;
	private TrapezoidImageButton menu;
	private TrapezoidImageButton plus;
	private TrapezoidImageButton minus;
	private TrapezoidImageButton left;
	private TrapezoidImageButton right;
	private Button ok;
	private View close;
	private Button typeSelete;
	/**
	 * Modes passed to InfraredPlcWriteTask and tested again in InfraredControlTask.postResult.
	 * They are: replay a learned key, learn a key, learn a sample for type matching, and send a
	 * library waveform.
	 */
	private static final int INFRARED_MODEL_CTRL = 1;
	private static final int INFRARED_MODEL_STUDY = 2;
	private static final int INFRARED_MODEL_TYPE_MATCH_STUDY = 3;
	private static final int INFRARED_MODEL_TYPE_MATCH_CTRL = 4;
	/**
	 * Key tag used when learning the sample for type matching, in place of a button's own tag.
	 */
	private static final short MATCH_STUDY_DEFAUT_INFRARED_NUMBER = 256;
	
	/**
	 * Values carried in Message.arg1 to the main-thread handler. The two negative ones show or
	 * dismiss the matching progress dialog, and the positive ones switch pages.
	 */
	private static final int TYPE_MACTH_PROMPT_DIALOG_SHOW = -2;
	private static final int TYPE_MACTH_PROMPT_DIALOG_DISMISS = -1;
	private static final int INFRARED_CURR_PAGE_MACTH_RESULT_SUCCESS = 1;
	private static final int INFRARED_CURR_PAGE_MACTH_RESULT_FAILED = 2;
	private static final int INFRARED_CURR_PAGE_TYPE_MATCH_TEST = 3;
	private static final int INFRARED_CURR_PAGE_TYPE_MATCH_CTRL = 4;
	
	
	/**
	 * The library entry the keys send from while hasMatch is set. It is filled by isMatched from
	 * the stored match, or by a tap in the result list, and it is read again when saving.
	 */
	private LibInfrared.UniCodeFormat currUniCodeFormat = null;
	/**
	 * Bound to the main looper in onCreateView, so MyHandlerThread can post page and dialog
	 * changes from its worker thread and have them run on the UI thread.
	 */
	private Handler handler = null;
	private Dialog pdialog = null;
	/**
	 * The activity captured in onCreateView; the popup inflation and the rename toasts use it.
	 */
	private Context context;
	private ImageButton testBackIbtn;
	private Button testTvSaveBtn;
	/**
	 * mainLayout holds the remote keys, and matchResultLayout holds the match list or the failure
	 * text. The handler and the result back button switch between them, showing one while hiding
	 * the other.
	 */
	private LinearLayout mainLayout = null;
	private LinearLayout matchResultLayout = null;
	private ImageButton typeResultBackIbtn;
	
	private ImageButton typeResultCloseIbtn;
	private TextView typeResultFailedMsgTv;
	private ListView typeMatchResultViewList;
	private VdeviceInfo vdeviceInfo;
	private View root;
	/**
	 * Volatile because it is written from the handler and from click callbacks. When true, the
	 * shared keys send library waveforms through matchSendCmd instead of replaying learned codes.
	 */
	private volatile boolean hasMatch = false;
	/**
	 * Preference names read from the gateway. Each entry's key code "1" to "4" picks one of the
	 * four preference buttons.
	 */
	private List<PreferenceRenameInfo> preferenceInfos = new ArrayList<PreferenceRenameInfo>();
	/**
	 * Stored match results. The list-taking constructor shares the caller's list, and the save
	 * tasks add to it or replace entries in it after a gateway write succeeds.
	 */
	private List<InfraredUnicodeFormat> infraredUnicodeFormats = new ArrayList<InfraredUnicodeFormat>();


	
	/**根据有无传入的是否已匹配对资源进行初始化**/
	public InfraredTVFragment(
			List<InfraredUnicodeFormat> infraredUnicodeFormats) {
		// Keeps the reference rather than a copy of the entries, so changes made later by the save
		// tasks are visible to whoever passed the list.
		this.infraredUnicodeFormats = infraredUnicodeFormats;
	}

	public InfraredTVFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		root = inflater.inflate(R.layout.infrared_tv_control, null);
		context = getActivity();
		
		handler = new Handler(getActivity().getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				// Runs on the main thread. This is why the worker thread posts here instead of
				// touching views itself.
				switch(msg.arg1){
					case TYPE_MACTH_PROMPT_DIALOG_SHOW:
						// pdialog is replaced each time this message arrives. The back-key
						// listener lets the user stop matching from this dialog.
						pdialog = getIhomeContext().getDialog(getActivity(),"匹配中...");
						pdialog.setOnKeyListener(backlistener);
						pdialog.show();
						break;
					case TYPE_MACTH_PROMPT_DIALOG_DISMISS:
						// pdialog is null if no matching dialog was ever shown, and in that case
						// the dismiss message does nothing.
						if(pdialog != null){
							pdialog.dismiss();
						}
						break;
					case INFRARED_CURR_PAGE_MACTH_RESULT_SUCCESS:
						// An arg2 of 1 only switches to the result page. Any other arg2 also
						// rebuilds the list when obj carries a result list.
						if(msg.arg2 != 1){
							mainLayout.setVisibility(View.INVISIBLE);
							setRefreshInvisible();
							matchResultLayout.setVisibility(View.VISIBLE);
							typeMatchResultViewList.setVisibility(View.VISIBLE);
							typeResultFailedMsgTv.setVisibility(View.INVISIBLE);
							if(msg.obj != null){
								// The cast matches what MyHandlerThread puts in obj. The rows are
								// rebuilt, and the tap handler is bound to this same list.
								refreshResultView((List<LibInfrared.UniCodeFormat>) msg.obj);
							}
						}else{
							mainLayout.setVisibility(View.INVISIBLE);
							setRefreshInvisible();
							matchResultLayout.setVisibility(View.VISIBLE);
						}
						break;
					case INFRARED_CURR_PAGE_MACTH_RESULT_FAILED:
						mainLayout.setVisibility(View.INVISIBLE);
						setRefreshInvisible();
						matchResultLayout.setVisibility(View.VISIBLE);
						// The failure page reuses the result layout: the list is hidden and the
						// failure text is shown.
						typeMatchResultViewList.setVisibility(View.INVISIBLE);
						typeResultFailedMsgTv.setVisibility(View.VISIBLE);
						break;
					// This is test mode for a chosen match result. The normal close and
					// type-select buttons are hidden, and back and save are shown in their place.
					// The keys send from the chosen result.
					case INFRARED_CURR_PAGE_TYPE_MATCH_TEST:
						hasMatch = true;
						matchResultLayout.setVisibility(View.INVISIBLE);
						mainLayout.setVisibility(View.VISIBLE);
						setRefreshVisible();
						close.setVisibility(View.INVISIBLE);
						typeSelete.setVisibility(View.INVISIBLE);
						testBackIbtn.setVisibility(View.VISIBLE);
						root.findViewById(R.id.title_back_word).setVisibility(View.VISIBLE);
						testTvSaveBtn.setVisibility(View.VISIBLE);
						break;
					default:
						break;
				}
			}
		};
		// The order matters. init must find the views before initPreferenceName sets labels,
		// registeListener attaches handlers, and initShowWhichPage changes visibility.
		vdeviceInfo = getVdeviceInfo();
		init();
		initPreferenceName();
		registeListener();
		initShowWhichPage();
		return root;
	}

	

	/**
	 * Caches every view the handlers use. The type-select button is made visible here, and the
	 * handler, the back buttons and initShowWhichPage hide or show it later.
	 */
	private void init() {		
		initCommonView(root);
		
		power = (TrapezoidImageButton)root. findViewById(R.id.infrared_tv_power);
		back = (TrapezoidImageButton)root. findViewById(R.id.infrared_tv_back);
		home = (TrapezoidImageButton)root. findViewById(R.id.infrared_tv_home);
		menu = (TrapezoidImageButton)root. findViewById(R.id.infrared_tv_menu);
		plus = (TrapezoidImageButton)root. findViewById(R.id.infrared_tv_plus);
		left = (TrapezoidImageButton)root. findViewById(R.id.infrared_tv_left);
		right = (TrapezoidImageButton)root. findViewById(R.id.infrared_tv_right);
		minus = (TrapezoidImageButton)root. findViewById(R.id.infrared_tv_minus);
		typeSelete = (Button)root.findViewById(R.id.infrared_air_seletetype);
		typeSelete.setVisibility(View.VISIBLE);
		preference1=(Button)root.findViewById(R.id.preference1);
		preference2=(Button)root.findViewById(R.id.preference2);
		preference3=(Button)root.findViewById(R.id.preference3);
		preference4=(Button)root.findViewById(R.id.preference4);
		ok = (Button)root.findViewById(R.id.infrared_tv_ok);
		close = root.findViewById(R.id.title_cancel);
		
		testBackIbtn = (ImageButton)root.findViewById(R.id.title_back);
		testTvSaveBtn = (Button)root.findViewById(R.id.infrared_tv_test_save_control);
		mainLayout = (LinearLayout)root.findViewById(R.id.pluginfragment); 
		matchResultLayout = (LinearLayout)root.findViewById(R.id.pluginfragment_tv_match);
		typeResultFailedMsgTv = (TextView)root.findViewById(R.id.failed_msg_tv);
		typeMatchResultViewList = (ListView)root.findViewById(R.id.infrared_air_match_list);
		typeResultBackIbtn = (ImageButton)root.findViewById(R.id.infrared_tv_back_match);
		typeResultCloseIbtn = (ImageButton)root.findViewById(R.id.infrared_tv_close_control_result);
		
	}
	/**
	 * Applies the stored names to the preference buttons. Key codes are parsed as integers: 1 to 4
	 * each set one button's text, any other number is skipped, and a non-numeric code throws
	 * NumberFormatException. It runs at creation, while the list is still empty, and again after
	 * each successful read or rename.
	 */
	private void initPreferenceName(){
		if(preferenceInfos!=null){
			for(PreferenceRenameInfo info:preferenceInfos){
				int keyCode=Integer.parseInt(info.getKeyCode());
				switch (keyCode) {
				case 1:
					preference1.setText(info.getPreferenceName());
					break;
				case 2:
					preference2.setText(info.getPreferenceName());
					break;
				case 3:
					preference3.setText(info.getPreferenceName());
					break;
				case 4:
					preference4.setText(info.getPreferenceName());
					break;

				default:
					break;
				}
			}
		}
	}
	private void registeListener() {
		
		close.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				getControlListener().configDismiss();
			}
		});
		
		typeSelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for confirmation, then learns one sample under tag 256 in type-match mode.
				// InfraredControlTask.postResult hands the learned code to MyHandlerThread for the
				// library search.
				final Dialog dialog = new Dialog(getActivity(),R.style.dialog);
				View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.smartsocket_dialog, null);
				dialog.setContentView(dialogView);
				
				Button confirm = (Button) dialogView.findViewById(R.id.confirm_dialog_confirm);
				Button cancel = (Button) dialogView.findViewById(R.id.confirm_dialog_cancle);
				TextView txt = (TextView) dialogView.findViewById(R.id.confirm_dialog_title);
				txt.setText("是否开始机型匹配？");
				confirm.setOnClickListener(new OnClickListener() {				
					@Override
					public void onClick(View v) {
						InfraredControlTask infraredControlTask = new InfraredControlTask(getActivity()
								, getIhomeContext(), getVdeviceInfo().getAid(),MATCH_STUDY_DEFAUT_INFRARED_NUMBER 
								,INFRARED_MODEL_TYPE_MATCH_STUDY, "学习中...");
						infraredControlTask.execute();
						dialog.dismiss();
					}
				});
				cancel.setOnClickListener(new OnClickListener() {				
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		power.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When a code library match exists or a chosen result is tested, keys send
				// waveforms built from that library entry. Otherwise they replay learned codes,
				// and only if that key was learned.
				if(!hasMatch){
					controlInfraredTV(v);
				}else{
					matchSendCmd(COMMAND_POWER);
				}
			}
		});
		// The long press returns true, so the key's click listener does not also fire. It opens
		// the learn confirmation for this key.
		power.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				studyInfraredTV(v);
				return true;
			}});
		
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!hasMatch){
					controlInfraredTV(v);
				}else{
					matchSendCmd(COMMAND_NAVIGATION_OK);
				}
			}
		});
		ok.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				studyInfraredTV(v);
				return true;
			}});
		
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!hasMatch){
					controlInfraredTV(v);
				}else{
					matchSendCmd(COMMAND_BACK);
				}		
			}
		});
		back.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				studyInfraredTV(v);
				return true;
			}});
		
		// Home has no library command. While hasMatch is set, a tap does nothing; otherwise it
		// replays a learned code.
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!hasMatch){
					controlInfraredTV(v);
				}
			}
		});
		home.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				studyInfraredTV(v);
				return true;
			}});
		
		menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!hasMatch){
					controlInfraredTV(v);
				}else{
					matchSendCmd(COMMAND_MENU);
				}	
			}
		});
		menu.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				studyInfraredTV(v);
				return true;
			}});
		
		plus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!hasMatch){
					controlInfraredTV(v);
				}else{
					matchSendCmd(COMMAND_NAVIGATION_UP);
				}
			}
		});
		plus.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				studyInfraredTV(v);
				return true;
			}});
		
		left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!hasMatch){
					controlInfraredTV(v);
				}else{
					matchSendCmd(COMMAND_NAVIGATION_LEFT);
				}
			}
		});
		left.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				studyInfraredTV(v);
				return true;
			}});
		
		right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!hasMatch){
					controlInfraredTV(v);
				}else{
					matchSendCmd(COMMAND_NAVIGATION_RIGHT);
				}
			}
		});
		right.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				studyInfraredTV(v);
				return true;
			}});
		
		minus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!hasMatch){
					controlInfraredTV(v);
				}else{
					matchSendCmd(COMMAND_NAVIGATION_DOWN);
				}
			}
		});
		minus.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				studyInfraredTV(v);
				return true;
			}});
		// Preference keys always replay learned codes, whatever hasMatch is. A long press opens
		// the learn-or-rename popup rather than going straight to learning.
		preference1.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				controlInfraredTV(v);
			}
		});
		preference1.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				preferencePopWindow(v);
				return true;
			}
		});
		preference2.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				controlInfraredTV(v);
			}
		});
		preference2.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				preferencePopWindow(v);
				return true;
			}
		});
		preference3.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				controlInfraredTV(v);
			}
		});
		preference3.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				preferencePopWindow(v);
				return true;
			}
		});
		preference4.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				controlInfraredTV(v);
			}
		});
		preference4.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				preferencePopWindow(v);
				return true;
			}
		});
		/**
		 * 返回按钮监听事件,当用户点击返回时,返回学习控制视图
		 */
		typeResultBackIbtn.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				matchResultLayout.setVisibility(View.INVISIBLE);
				mainLayout.setVisibility(View.VISIBLE);
				setRefreshVisible();
				// A tested result is left: the keys send as before it, and the plain page's
				// buttons replace the test page's back and save.
				hasMatch = isMatched();
				close.setVisibility(View.VISIBLE);
				typeSelete.setVisibility(View.VISIBLE);
				testBackIbtn.setVisibility(View.INVISIBLE);
				root.findViewById(R.id.title_back_word).setVisibility(View.INVISIBLE);
				testTvSaveBtn.setVisibility(View.INVISIBLE);
			}
		});
		/**
		 * 测试页返回按钮监听事件,返回匹配结果列表
		 */
		testBackIbtn.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				// arg2 = 1 only switches back to the result page, keeping its list.
				Message msg = new Message();
				msg.arg1 = INFRARED_CURR_PAGE_MACTH_RESULT_SUCCESS;
				msg.arg2 = 1;
				handler.sendMessage(msg);
			}
		});
		/**
		 * 关闭按钮监听事件
		 */
		typeResultCloseIbtn.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				getControlListener().configDismiss();
			}
		});
		/**
		 * 保存按钮的监听事件,将当前匹配结果保存至网关
		 */
		testTvSaveBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Builds one record from the tested entry, keyed by this device's aid and id as
				// decimal strings. The vendor bytes are turned back into a String using the
				// platform charset.
				List<InfraredUnicodeFormat> iufs = new ArrayList<InfraredUnicodeFormat>();
				String vendor = new String(currUniCodeFormat.getVendor());
				InfraredUnicodeFormat	iuf = new InfraredUnicodeFormat(new StringBuilder()
						.append(vdeviceInfo.getAid()).toString(), new StringBuilder().append(getVdeviceInfo().getId())
						.toString(), currUniCodeFormat.getDevNo(),
						vendor, currUniCodeFormat.getData());
				iufs.add(iuf);
				// isMatched overwrites currUniCodeFormat with the stored match as a side effect.
				// The tested entry is therefore kept aside here and put back before either save
				// task reads it.
				LibInfrared.UniCodeFormat chosen = currUniCodeFormat;
				boolean matched = isMatched();
				currUniCodeFormat = chosen;
				// With no stored match for this device the record is written; an existing match is
				// updated instead. Both tasks close the screen after success.
				if(!matched){
					WriteInfraredMatchResultTask writeInfraredMatchResulTask = new WriteInfraredMatchResultTask(getActivity(), getIhomeContext(),InfraredAirFragment.class.getName(), iufs);
					writeInfraredMatchResulTask.execute();
				}else{
					UpdateInfraredMatchResultTask updateInfraredMatchResultTask = new UpdateInfraredMatchResultTask(getActivity(),getIhomeContext(),InfraredAirFragment.class.getName(),iufs);
					updateInfraredMatchResultTask.execute();
				}
			}
		});
	}



	@Override
	public void onResume() {
		super.onResume();	
		if(initFlag){
			pullControlInitStatus();
			initFlag = false;
		}
	}

/**
 *  根据网关返回的学习信息，设置已学习按键的背景
 */
	private void initViewStatus() {
		// Only marks keys as learned; a button is never returned to its unlearned look here. Tags
		// map to buttons, for example 0x0101 paints power and 0x0181 to 0x0184 paint the four
		// preference keys. Unknown tags are ignored.
		if(lstInfraredInfo!=null){
			for(InfraredInfo infraredInfo : lstInfraredInfo){
				switch(infraredInfo.getNumber()){
				case 0x0101:
					power.setBackgroundResource(R.drawable.infrared_tv_power_studyed);
					break;
				case 0x0102:
					back.setBackgroundResource(R.drawable.infrared_tv_back_studyed);					
					break;
				case 0x0103:
					home.setBackgroundResource(R.drawable.infrared_tv_home_studyed);
					break;
				case 0x0104:
					menu.setBackgroundResource(R.drawable.infrared_tv_menu_studyed);
					break;
				case 0x0110:
					ok.setBackgroundResource(R.drawable.infrared_tv_ok_studyed);
					break;
				case 0x0111:
					plus.setBackgroundResource(R.drawable.infrared_tv_plus_studyed);
					break;
				case 0x0112:
					minus.setBackgroundResource(R.drawable.infrared_tv_minus_studyed);
					break;
				case 0x0113:
					left.setBackgroundResource(R.drawable.infrared_tv_left_studyed);
					break;
				case 0x0114:
					right.setBackgroundResource(R.drawable.infrared_tv_right_studyed);
					break;
				case 0x0181:
					preference1.setBackgroundResource(R.drawable.infrared_tv_preference_studyed);
					break;
				case 0x0182:
					preference2.setBackgroundResource(R.drawable.infrared_tv_preference_studyed);
					break;
				case 0x0183:
					preference3.setBackgroundResource(R.drawable.infrared_tv_preference_studyed);
					break;
				case 0x0184:
					preference4.setBackgroundResource(R.drawable.infrared_tv_preference_studyed);
					break;
				default:
					break;
				}
			}
		}
	}
	/**
	 * Shows a popup offering learn or rename for one preference key. The drop-down is moved up by
	 * twice the key height plus 4 pixels, for example 140 pixels for a 68-pixel key.
	 */
	private void preferencePopWindow(final View view){
		RelativeLayout layout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.infrared_topbox_preference_dialog, null);
		final PopupWindow menuWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT ,LayoutParams.WRAP_CONTENT);
		// Focusable with outside touch enabled, so the popup takes input and a tap elsewhere
		// closes it.
		menuWindow.setFocusable(true);
		menuWindow.setOutsideTouchable(true);
		menuWindow.update();
		menuWindow.setBackgroundDrawable(new BitmapDrawable());//仅当setBackgroundDrawable(new BitmapDrawable());方法后，OnOutsideTouchListener才有效
		menuWindow.showAsDropDown(view,0,-view.getHeight()*2-4);
		TextView studyTv=(TextView)layout.findViewById(R.id.preference_study);
		TextView renameTv=(TextView)layout.findViewById(R.id.preference_rename);
		
		studyTv.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				// The tag is read from the pressed preference key captured as view, not from the
				// popup's own view passed in as v.
				short curtag = PackInfraredInfo.getTag(view);
				InfraredControlTask infraredControlTask = new InfraredControlTask(getActivity(),getIhomeContext(), getVdeviceInfo().getAid(), curtag,INFRARED_MODEL_STUDY, "学习中...");
				infraredControlTask.execute();
				menuWindow.dismiss();
			}
		});
		
		renameTv.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(getActivity(),R.style.dialog);
				View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.infrared_topbox_preference_rename_dialog, null,false);
				dialog.setContentView(dialogView);
				Button confirm = (Button) dialogView.findViewById(R.id.preference_rename_dialog_confirm);
				Button cancel = (Button) dialogView.findViewById(R.id.preference_rename_dialog_cancle);
				final EditText nameEt=(EditText)dialogView.findViewById(R.id.preference_rename_et);
				confirm.setOnClickListener(new OnClickListener() {				
					@Override
					public void onClick(View v) {
						// Names are trimmed and must be 1 to 5 characters long. An empty name, or
						// one of 6 or more characters, shows a toast and leaves the dialog open.
						String name=nameEt.getText().toString().trim();
						if("".equals(name)||name.length()>5){
							if("".equals(name)){
								Toast.makeText(context, "名称不能为空", Toast.LENGTH_SHORT).show();
							}else if(name.length()>5){
								Toast.makeText(context, "名称最多五个字符", Toast.LENGTH_SHORT).show();
							}
						}else{
							String keycode="";
							// Maps the key's tag to the stored key code, so 0x0182 gives "2". A
							// tag outside 0x0181 to 0x0184 leaves the code empty.
							short tag=PackInfraredInfo.getTag(view);
							switch(tag){
							case 0x0181:
								keycode="1";
								break;
							case 0x0182:
								keycode="2";
								break;
							case 0x0183:
								keycode="3";
								break;
							case 0x0184:
								keycode="4";
								break;
							}
							PreferenceRenameInfo info=new PreferenceRenameInfo(new StringBuilder().append(vdeviceInfo.getAid()).toString(),
									new StringBuilder().append(vdeviceInfo.getId()).toString(), keycode, name);
							List<PreferenceRenameInfo> pInfos=new ArrayList<PreferenceRenameInfo>();
							pInfos.add(info);
							if(isAdd(keycode)){//判断名称是执行添加操作还是修改操作
								AddPreferenceRenameTask addPreferenceRenameTask=new AddPreferenceRenameTask(getActivity(), getIhomeContext(),InfraredTVFragment.class.getName(), pInfos);
								addPreferenceRenameTask.execute();
								// Tasks are kept in tasksMap under their hash codes so that
								// onDestroy can cancel any that are still running.
								tasksMap.put(addPreferenceRenameTask.hashCode(), addPreferenceRenameTask);
							}else{
								UpdatePreferenceRenameTask updatePreferenceRenameTask=new UpdatePreferenceRenameTask(getActivity(), getIhomeContext(),InfraredTVFragment.class.getName(), pInfos);
								updatePreferenceRenameTask.execute();
								tasksMap.put(updatePreferenceRenameTask.hashCode(), updatePreferenceRenameTask);
								
							}
							dialog.dismiss();
						}
					}
				});
				cancel.setOnClickListener(new OnClickListener() {				
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
				// The popup closes as soon as the rename dialog opens. The dialog still holds the
				// captured key view and reads its tag on confirm.
				menuWindow.dismiss();
			}
		});
	}
	/**
	 * 判断输入的名称是要添加还是修改，true添加，false修改
	 * @param keycode 情景模式的键位值
	 * @return
	 */
	private boolean isAdd(String keycode){
		if(preferenceInfos!=null){
			for(PreferenceRenameInfo info:preferenceInfos){
				if(keycode.equals(info.getKeyCode())){
					return false;
				}
			}
			return true;
		}else{
			return true;
		}
	}
	/**
	 * Attached to the matching progress dialog. Back opens a stop-matching confirmation. onKey
	 * returns false, so the key is not consumed and the dialog's own back handling still runs.
	 */
	private OnKeyListener backlistener = new OnKeyListener(){

		@Override
		public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				switch (keyCode){
				case KeyEvent.KEYCODE_BACK:		
					final Dialog mydialog = new Dialog(getActivity(),R.style.dialog);
					View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.smartsocket_dialog, null);
					mydialog.setContentView(dialogView);					
					Button confirm = (Button) dialogView.findViewById(R.id.confirm_dialog_confirm);
					Button cancel = (Button) dialogView.findViewById(R.id.confirm_dialog_cancle);
					TextView txt = (TextView) dialogView.findViewById(R.id.confirm_dialog_title);
					txt.setText("是否停止匹配？");
					confirm.setOnClickListener(new OnClickListener() {				
						@Override
						public void onClick(View v) {
							// Dismissing goes through the handler, and cancelFlag is set for
							// MyHandlerThread while its progress dialog still shows. The thread checks the flag only after
							// startTypeMatch returns, then drops the result and clears the flag.
							Message msg = new Message();
							msg.arg1 = TYPE_MACTH_PROMPT_DIALOG_DISMISS;
							if(pdialog != null && pdialog.isShowing()){
								PackInfraredInfo.cancelFlag = true;
							}
							handler.sendMessage(msg);
							LOGGER.info("+++++++++++type match has cancel");
							mydialog.dismiss();
						}
					});
					cancel.setOnClickListener(new OnClickListener() {				
						@Override
						public void onClick(View v) {
							mydialog.dismiss();
						}
					});
					mydialog.show();
					break;
				}
			}
			return false;
		}
		
	};
	/**
	 * When a stored match exists at creation, library sending is switched on and the test page's
	 * back and save buttons are hidden.
	 */
	private void initShowWhichPage() {
		if(isMatched()){
			LOGGER.info("+++this virtual device has mathced ,show match page");
			hasMatch = true;
			setRefreshInvisible();
			testBackIbtn.setVisibility(View.INVISIBLE);
			testTvSaveBtn.setVisibility(View.INVISIBLE);
			close.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Finds the first stored result whose aid and vdevice id equal this device's, compared as
	 * decimal strings, so aid 17 matches "17". As a side effect it loads that entry into
	 * currUniCodeFormat, turning the vendor String into bytes with the platform charset. With no
	 * entry or a null list it returns false and leaves currUniCodeFormat unchanged.
	 */
	private boolean isMatched(){
		if(infraredUnicodeFormats!=null){
			for(InfraredUnicodeFormat iuf:infraredUnicodeFormats){
				if(iuf.getAid().equals(new StringBuilder().append(getVdeviceInfo().getAid()).toString())
						&& iuf.getVdeviceId().equals(new StringBuilder().append(getVdeviceInfo().getId()).toString())){
					currUniCodeFormat = new LibInfrared.UniCodeFormat(iuf.getDevNo(), iuf.getVendor().getBytes(), iuf.getData());
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Replays only keys whose tag is present in lstInfraredInfo. Any other key shows a toast
	 * asking the user to long press to learn it.
	 */
	private void controlInfraredTV(View view) {

		short curtag = PackInfraredInfo.getTag(view);
		if(PackInfraredInfo.isStudied(curtag, lstInfraredInfo)) {			
			InfraredControlTask infraredControlTask = new InfraredControlTask(getActivity(), getIhomeContext(), getVdeviceInfo().getAid(), curtag,INFRARED_MODEL_CTRL, "控制中...");
			infraredControlTask.execute();
		} else {
			Toast.makeText(getActivity(), "当前按键未学习,请长按进行学习！", Toast.LENGTH_SHORT).show();
		}
		
	}
	/**
	 * Asks before learning. On confirm, the pressed key's tag is learned in study mode, and a
	 * successful result is then saved to the gateway by InfraredControlTask.postResult.
	 */
	private void studyInfraredTV(final View view){
		final Dialog dialog = new Dialog(getActivity(),R.style.dialog);
		View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.smartsocket_dialog, null);
		dialog.setContentView(dialogView);				
		Button confirm = (Button) dialogView.findViewById(R.id.confirm_dialog_confirm);
		Button cancel = (Button) dialogView.findViewById(R.id.confirm_dialog_cancle);
		TextView txt = (TextView) dialogView.findViewById(R.id.confirm_dialog_title);
		txt.setText("是否进入学习状态？");
		confirm.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {	
				short curtag = PackInfraredInfo.getTag(view);
				InfraredControlTask infraredControlTask = new InfraredControlTask(getActivity(),getIhomeContext(), getVdeviceInfo().getAid(), curtag,INFRARED_MODEL_STUDY, "学习中...");
				infraredControlTask.execute();
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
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
	 * 已匹配时，根据遥控码从码库中取出波形并发送
	 */
	private void matchSendCmd(String command){
		LOGGER.info("send infraredcode command ={}",command);
		if(command.length()==6){
			int cmd = Integer.parseInt(command);//遥控码
			//处理码值
			byte[] outSerialWave = new byte[256];
			//具体调用接口
			int len = LibInfrared.getInstance().getCmdTagFromUniLib(cmd, currUniCodeFormat.getData(), outSerialWave, outSerialWave.length);
			// getCmdTagFromUniLib fills up to 256 bytes of waveform for the command from the
			// entry's data and returns the length used. Only those bytes are copied, so a return
			// of 120 gives a 120-byte code.
			byte[] infraredCode = new byte[len];
			//copy波形出来
			System.arraycopy(outSerialWave, 0, infraredCode, 0, infraredCode.length);
			
			// The task carries the waveform bytes with tag 0 and mode 4. This constructor sets no
			// progress title for that mode.
			InfraredControlTask ctrlTask = new InfraredControlTask(getActivity(), getIhomeContext(), getVdeviceInfo().getAid(), (short)0, INFRARED_MODEL_TYPE_MATCH_CTRL, "控制中...", infraredCode);
			ctrlTask.execute();
		}else{
			LOGGER.error("++++++++command -[{}]-format error",command);
		}
	}
	private void refreshResultView(final List<LibInfrared.UniCodeFormat> resultList){
		
		// Rows are built in the same order as resultList, so a tapped position indexes the
		// matching entry directly.
		items = new ArrayList<Map<String,Object>>();
		
		for(LibInfrared.UniCodeFormat ucf:resultList){
			Map<String,Object> map = new HashMap<String, Object>();
			map.put("vendor", new String(ucf.getVendor()));
			map.put("devNo", ucf.getDevNo());
			items.add(map);
		}
		
		LOGGER.info("+++type match end ,refresh result list! resultList size is: {}",items.size());
		SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), items, R.layout.infrared_match_item, 
				new String[]{"vendor","devNo"}, new int[]{R.id.item_vendor,R.id.item_devNo});	
		typeMatchResultViewList. setAdapter(simpleAdapter);
		typeMatchResultViewList. setOnItemClickListener(new OnItemClickListener(){   
			 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 // Selects the tapped entry; the TEST message then switches to test mode, with the
				 // keys sending from it.
				 currUniCodeFormat = resultList.get(position);
				 LOGGER.info("+++++++onItemClick has click devNO={}",currUniCodeFormat.getDevNo());
				 Message msg = new Message();
				 msg.arg1 = INFRARED_CURR_PAGE_TYPE_MATCH_TEST;
				 handler.sendMessage(msg);
			 }   
		 }); 
	}
	@Override
	protected void pullControlInitStatus() {
		// Starts two reads: the learned-key list and the preference names. The name request is one
		// entry with this device's aid and id and an empty key code and name. This local list
		// shadows the field, which is replaced only when GetPreferenceRenameTask succeeds.
		GetInfraredInfoTask getInfraredInfoTask = new GetInfraredInfoTask(getActivity(), getIhomeContext(),InfraredTVFragment.class.getName(),getVdeviceInfo().getAid());
		getInfraredInfoTask.execute();
		List<PreferenceRenameInfo> preferenceInfos=new ArrayList<PreferenceRenameInfo>();
		PreferenceRenameInfo info=new PreferenceRenameInfo(new StringBuilder().append(vdeviceInfo.getAid()).toString(),
				new StringBuilder().append(vdeviceInfo.getId()).toString(),"","");
		preferenceInfos.add(info);
		GetPreferenceRenameTask getPreferenceRenameTask=new GetPreferenceRenameTask(getActivity(), getIhomeContext(), InfraredTVFragment.class.getName(), preferenceInfos);
		getPreferenceRenameTask.execute();
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Cancels every task recorded in tasksMap, which here means the rename tasks, allowing
		// them to be interrupted.
		for(int hashcode : tasksMap.keySet()){
			tasksMap.get(hashcode).cancel(true);
		}
	}
	/**
	 * 向网关获取当前红外灯控制状态的task
	 */
	class GetInfraredInfoTask extends InfraredReadInfoTask {
		public GetInfraredInfoTask(Context context, PluginFragment.IhomeContext ihomeContext, String channelId, long aid) {
			super(context, ihomeContext, channelId, aid);
			setNewDialog(false);
		}

		@Override
		protected void postResult(boolean getInfoResult, List<InfraredInfo> lstInfraredInfo1) {
			if(getInfoResult) {
				// The gateway list replaces the local one and the backgrounds are repainted. On
				// failure the old list is kept and a retry toast is shown.
				lstInfraredInfo = lstInfraredInfo1;
				initViewStatus();
			} else {	
				LOGGER.debug("+++++get infaredinfo failed!++++++");
				Toast.makeText(getActivity(), "失败，请重试！", Toast.LENGTH_SHORT).show();
			}
			// While the result page covers the controls, setRefreshInvisible is called again, as
			// the handler does whenever it hides mainLayout.
			if(mainLayout.getVisibility() != View.VISIBLE){
				setRefreshInvisible();
			}
		}
	}
	
	/**
	 * Sends a control, learn or library command through InfraredPlcWriteTask. It keeps the mode
	 * and tag so postResult can choose the follow-up step.
	 */
	class InfraredControlTask extends InfraredPlcWriteTask {
		private int infraredmode;
		private short infraredNum;
		
		public InfraredControlTask(Context context, PluginFragment.IhomeContext proxy, long targetAid,  short infraredNum, int infraredmode, String title){
			super(context, proxy, targetAid, infraredNum, infraredmode);
			this.infraredNum = infraredNum;
			this.infraredmode = infraredmode;
			// This constructor sets the progress title only in learn mode; the one below sets it
			// only in type-match learn mode.
			if(infraredmode==INFRARED_MODEL_STUDY){
				setProgressTitle(title);
			}
		}
		public InfraredControlTask(Context context, PluginFragment.IhomeContext proxy, long targetAid,  short infraredNum, int infraredmode, String title, byte[] infraredCode){
			super(context, proxy, targetAid, infraredNum, infraredmode, infraredCode);
			this.infraredNum = infraredNum;
			this.infraredmode = infraredmode;
			if(infraredmode==INFRARED_MODEL_TYPE_MATCH_STUDY){
				setProgressTitle(title);
			}
		}
		
		@Override
		public void postResult(boolean result,byte[] infraredCode) {
			if(result) {
				// A learned key is saved to the gateway, and it is added to lstInfraredInfo only
				// after that save succeeds.
				if(infraredmode == INFRARED_MODEL_STUDY) {
					StudyInfraredInfoSaveToGatewayTask studyInfraredInfoTask = new StudyInfraredInfoSaveToGatewayTask(getActivity(), 
							getIhomeContext(), InfraredFanFragment.class.getName(), getVdeviceInfo().getAid(), "InfraredInfo", infraredNum);
					studyInfraredInfoTask.execute();
				} else if(infraredmode == INFRARED_MODEL_TYPE_MATCH_STUDY){
					// The learned sample is searched on a new thread, so the library match does
					// not block the main thread. A null code starts nothing.
					if(infraredCode != null){
						MyHandlerThread mThread = new MyHandlerThread("searchDatabase",infraredCode);
						mThread.start();
					}
				} else{
					LOGGER.debug("++++{},infraredMode is {}","操作成功",infraredmode);
				}
			} else {
				// Failures are only logged. The message stays empty for modes other than learning
				// and type-match learning.
				String msg = "";
				switch(infraredmode){
					case INFRARED_MODEL_STUDY:
						msg = "study failed!";
						break;
					case INFRARED_MODEL_TYPE_MATCH_STUDY:
						msg = "type match study failed!";
						break;
					default:
						;
				}
				LOGGER.debug("+++++++{}+++++++++++++++",msg);
			}			
		}
	}
	/**
	 * Runs the library search off the main thread and reports each step through handler messages:
	 * first show progress, then dismiss it and report success or failure.
	 */
	class MyHandlerThread extends HandlerThread{
		private byte[] infraredCodeFromStudy;
		public MyHandlerThread(String name,byte[] infraredCodeFromStudy) {
			super(name);
			this.infraredCodeFromStudy = infraredCodeFromStudy;
		}
		@Override
		public void run() {
			Message msg = new Message();
			msg.arg1 =  TYPE_MACTH_PROMPT_DIALOG_SHOW;
			handler.sendMessage(msg);
			long start = System.currentTimeMillis();
			//start type match
			List<LibInfrared.UniCodeFormat> resultList = PackInfraredInfo.startTypeMatch(infraredCodeFromStudy,getActivity(),false);
			LOGGER.info("+++type match end, spend time is {} ms",System.currentTimeMillis()-start);
			if(!PackInfraredInfo.cancelFlag){
				Message msg1 = new Message();
				msg1.arg1 = TYPE_MACTH_PROMPT_DIALOG_DISMISS;
				handler.sendMessage(msg1);
				
				// A non-empty result goes to the list page, with the list in obj; an empty list
				// shows the failure page.
				if(resultList.size()>0){
					Message msg2 = new Message();
					msg2.arg1 = INFRARED_CURR_PAGE_MACTH_RESULT_SUCCESS;
					msg2.obj = resultList;
					handler.sendMessage(msg2);	
				}else{
					Message msg2 = new Message();
					msg2.arg1 = INFRARED_CURR_PAGE_MACTH_RESULT_FAILED;
					handler.sendMessage(msg2);
				}
			}else{
				// Clearing the flag means the next match after a cancelled one is reported again.
				PackInfraredInfo.cancelFlag = false;
			}
		}
	}
	/**
	 * 将红外红外灯控制状态(按键值)保存至网关的task
	 */
	class StudyInfraredInfoSaveToGatewayTask extends InfraredXmlSaveTask {
		/**
		 * Kept so the InfraredInfo added after a successful save carries the same aid and key tag.
		 */
		private long aid;
		private short keyCode;
		public StudyInfraredInfoSaveToGatewayTask(Context context, PluginFragment.IhomeContext ihomeContext, String channelId, long aid, String signString, short signNo) {
			super(context, ihomeContext, channelId, aid, signString, signNo);
			this.aid = aid;
			this.keyCode = signNo;
		}
		@Override
		protected void postResult(boolean saveInfoResult) {
			if(saveInfoResult) {
				// Appends the saved key and then repaints, so its button shows as learned without
				// reading the list from the gateway again.
				lstInfraredInfo.add(new InfraredInfo(aid, keyCode));
				initViewStatus();
				LOGGER.debug("++++save infraredInfo to gateway success!+++++");
			} else {
				Toast.makeText(getActivity(), "失败，请重试！", Toast.LENGTH_SHORT).show();
				LOGGER.debug("++++save infraredInfo to gateway failed!+++++");
			}
		}		
	}
	
	/**
	 * After a first-time save succeeds, adds the saved entry to infraredUnicodeFormats so the
	 * shared list matches the gateway, then closes the screen.
	 */
	class WriteInfraredMatchResultTask extends WriteInfraredMatchResultInfosTask{
		List<InfraredUnicodeFormat> iufInfos;
		public WriteInfraredMatchResultTask(Context context, PluginFragment.IhomeContext ihomeContext, String channelId, List<InfraredUnicodeFormat> iufInfos) {
			super(context, ihomeContext, channelId, iufInfos);
			this.iufInfos = iufInfos;
		}

		@Override
		protected void postResult(boolean readResult) {
			if(readResult){
				LOGGER.info("+++++++++++save match result to gateway success");
				if(infraredUnicodeFormats!=null){
					infraredUnicodeFormats.add(new InfraredUnicodeFormat(new StringBuilder()
					.append(vdeviceInfo.getAid()).toString(), new StringBuilder().append(vdeviceInfo.getId())
					.toString(), currUniCodeFormat.getDevNo(),
					new String(currUniCodeFormat.getVendor()), currUniCodeFormat.getData()));
				}
				getControlListener().configDismiss();
			}else{
				LOGGER.info("+++++++++++save match result to gateway failed");
				// getActivity returns null once the fragment is detached, so the toast is skipped
				// in that case.
				if(getActivity()!=null){
					Toast.makeText(getActivity(), "保存失败，请重试！", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}
	/**
	 * After an update succeeds, replaces the first entry with this device's aid and id by one
	 * built from currUniCodeFormat, appended at the end, then closes the screen.
	 */
	class UpdateInfraredMatchResultTask extends UpdateInfraredMatchResultInfosTask{

		public UpdateInfraredMatchResultTask(Context context, PluginFragment.IhomeContext ihomeContext,
				String channelId, List<InfraredUnicodeFormat> iufInfos) {
			super(context, ihomeContext, channelId, iufInfos);
		}

		@Override
		protected void postResult(boolean readResult) {
			if(readResult){
				LOGGER.info("+++++++++++save match result to gateway success");
				if(infraredUnicodeFormats!=null){
					for(int i=0;i<infraredUnicodeFormats.size();i++){
						if(new StringBuilder().append(vdeviceInfo.getAid()).toString()
								.equals(infraredUnicodeFormats.get(i).getAid())
								&& new StringBuilder().append(vdeviceInfo.getId()).toString()
								.equals(infraredUnicodeFormats.get(i).getVdeviceId())){
							// remove(i) is followed by add and then break, so the loop stops
							// before it can meet the moved entry again at the end.
							infraredUnicodeFormats.remove(i);
							InfraredUnicodeFormat iuf = new InfraredUnicodeFormat(new StringBuilder()
							.append(vdeviceInfo.getAid()).toString(), new StringBuilder().append(vdeviceInfo.getId())
							.toString(), currUniCodeFormat.getDevNo(),
							new String(currUniCodeFormat.getVendor()), currUniCodeFormat.getData());
							infraredUnicodeFormats.add(iuf);
							break;
						}
					}
				}
				getControlListener().configDismiss();
			}else{
				LOGGER.info("+++++++++++save match result to gateway failed");
				if(getActivity()!=null){
					Toast.makeText(getActivity(), "保存失败，请重试！", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}
	class DeleteInfraredMatchResult extends DeleteInfraredMatchResultInfosTask{

		public DeleteInfraredMatchResult(Context context,
				PluginFragment.IhomeContext ihomeContext, String channelId,
				List<InfraredUnicodeFormat> iufInfoReq) {
			super(context, ihomeContext, channelId, iufInfoReq);
		}

		@Override
		protected void postResult(boolean readResult,
				List<InfraredUnicodeFormat> iufInfos) {
		}
		
	}
	class GetInfraredMatchResultTask extends ReadInfraredMatchResultInfosTask{

		public GetInfraredMatchResultTask(Context context,
				PluginFragment.IhomeContext ihomeContext, String channelId,
				List<InfraredUnicodeFormat> iufInfoReq) {
			super(context, ihomeContext, channelId, iufInfoReq);
		}

		@Override
		protected void postResult(boolean readResult,
				List<InfraredUnicodeFormat> iufInfos) {
		}
		
	}
	/**
	 * Replaces the stored names with the gateway's list and relabels the buttons. On failure the
	 * old names stay and only a log line is written.
	 */
	class GetPreferenceRenameTask extends ReadPreferenceRenameInfoTask{

		public GetPreferenceRenameTask(Context context,
				PluginFragment.IhomeContext ihomeContext, String channelId,
				List<PreferenceRenameInfo> preferenceInfos) {
			super(context, ihomeContext, channelId, preferenceInfos);
			setNewDialog(false);
		}

		@Override
		protected void postResult(boolean readResult,
				List<PreferenceRenameInfo> preferenceInfos1) {
			if(readResult){
				preferenceInfos=preferenceInfos1;
				initPreferenceName();
			}else{
				LOGGER.info("+++++get preference name list failed!");
			}
			
		}
		
	}
	/**
	 * After a successful add, replaces the entry with the same key code or appends it, then
	 * relabels. A null list is left null, but initPreferenceName still runs and skips it.
	 */
	class AddPreferenceRenameTask extends WritePreferenceRenameInfoTask{
		private List<PreferenceRenameInfo> pInfos;
		public AddPreferenceRenameTask(Context context,
				PluginFragment.IhomeContext ihomeContext, String channelId,
				List<PreferenceRenameInfo> preferenceInfos) {
			super(context, ihomeContext, channelId, preferenceInfos);
			pInfos=preferenceInfos;
		}

		@Override
		protected void postResult(boolean result) {
			if(result){
				if(preferenceInfos != null){
					boolean existFlag=false;
					for(int i=0;i<preferenceInfos.size();i++){
						// pInfos holds the single entry built in the rename dialog, so get(0) is
						// that entry.
						if(preferenceInfos.get(i).getKeyCode().equals(pInfos.get(0).getKeyCode())){
							preferenceInfos.remove(i);
							preferenceInfos.add(pInfos.get(0));
							existFlag=true;
							break;
						}
					}
					if(!existFlag){
						preferenceInfos.add(pInfos.get(0));
					}
				}
				initPreferenceName();
			}else{
				if(getActivity()!=null){
					Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	/**
	 * Applies the same local merge as AddPreferenceRenameTask; it is used when the key already had
	 * a stored name.
	 */
	class UpdatePreferenceRenameTask extends UpdatePreferenceRenameInfoTask{
		private List<PreferenceRenameInfo> pInfos;
		
		public UpdatePreferenceRenameTask(Context context,
				PluginFragment.IhomeContext ihomeContext, String channelId,
				List<PreferenceRenameInfo> preferenceInfos) {
			super(context, ihomeContext, channelId, preferenceInfos);
			pInfos=preferenceInfos;
		}

		@Override
		protected void postResult(boolean result) {
			if(result){
				if(preferenceInfos!=null){
					boolean existFlag=false;
					for(int i=0;i<preferenceInfos.size();i++){
						if(preferenceInfos.get(i).getKeyCode().equals(pInfos.get(0).getKeyCode())){
							preferenceInfos.remove(i);
							preferenceInfos.add(pInfos.get(0));
							existFlag=true;
							break;
						}
					}
					if(!existFlag){
						preferenceInfos.add(pInfos.get(0));
					}
				}
				initPreferenceName();
			}else{
				if(getActivity()!=null){
					Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Row maps for the result list adapter, rebuilt by refreshResultView for each new result list.
	 */
	List<Map<String,Object>> items = null;
}
