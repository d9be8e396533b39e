/*
 * Drives an infrared air-conditioner panel in one of two layouts chosen by getModel(): in mode 0 a
 * control screen with learned keys, temperature pickers, a type-match flow and a matched-model
 * control page, otherwise a scenario editor that emits a single direct-send section for on or off.
 * On the control screen, clicks send keycodes through InfraredControlTask, and long presses learn
 * a code and then save it to the gateway. The learned list lstInfraredInfo decides which buttons
 * are marked and which sends are allowed. Type matching learns one code, searches candidate
 * formats on MyHandlerThread, and posts page switches to a main-looper Handler keyed on
 * Message.arg1. A chosen format is kept in currUniCodeFormat, turned into per-command codes by
 * LibInfrared, and saved by a write or update task that also edits the shared
 * infraredUnicodeFormats list.
 */
package com.bradenia.android.ihome.plugin.infrared;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.light.PluginFragmentSubclass;
import com.bradenia.android.ihome.plugin.detail.util.CustomNumberPicker;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.plugin.infrared.libinfrared.LibInfrared;
import com.bradenia.android.ihome.plugin.infrared.libinfrared.LibInfrared.UniCodeFormat;
import com.bradenia.android.ihome.plugin.infrared.util.PackInfraredInfo;
import com.bradenia.android.inner.infraredmatch.task.DeleteInfraredMatchResultInfosTask;
import com.bradenia.android.inner.infraredmatch.task.ReadInfraredMatchResultInfosTask;
import com.bradenia.android.inner.infraredmatch.task.UpdateInfraredMatchResultInfosTask;
import com.bradenia.android.inner.infraredmatch.task.WriteInfraredMatchResultInfosTask;
import com.bradenia.android.plugin.inner.common.task.InfraredPlcPollHumitureTask;
import com.bradenia.android.plugin.inner.common.task.InfraredPlcWriteTask;
import com.bradenia.android.plugin.inner.common.task.InfraredReadInfoTask;
import com.bradenia.android.plugin.inner.common.task.InfraredXmlSaveTask;
import com.bradenia.ihome.protocol.gateway.data.InfraredInfo;
import com.bradenia.ihome.protocol.gateway.data.InfraredUnicodeFormat;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * infrared Air Fragment extends PluginFragmentSubclass
 * 
 */
public class InfraredAirFragment extends PluginFragmentSubclass {

	/**
	 * page status
	 */
	private static final int INFRARED_CURR_PAGE_NORMAL = 0;
	/**
	 * These values, together with INFRARED_CURR_PAGE_NORMAL = 0 just above, are the Message.arg1
	 * codes the handler switches on to pick which of the three stacked layouts is shown; the
	 * handler also takes -2 and -1 to show and dismiss the matching progress dialog.
	 */
	private static final int INFRARED_CURR_PAGE_MACTH_RESULT_SUCCESS = 1;
	private static final int INFRARED_CURR_PAGE_MACTH_RESULT_FAILED = 2;
	private static final int INFRARED_CURR_PAGE_TYPE_MATCH_TEST = 3;
	private static final int INFRARED_CURR_PAGE_TYPE_MATCH_CTRL = 4;

	/**
	 * Shared by the inner task and thread classes, which log through it from background and main
	 * threads alike.
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger(InfraredAirFragment.class);

	private View root;
	private Context context;
	/**
	 * Kept as strings so it can be compared with the string ids stored in InfraredUnicodeFormat
	 * entries when the update task replaces a saved match.
	 */
	private String vdeviceId;

	/**
	 * Learned keys for this device; replaced wholesale by GetInfraredInfoTask and appended to
	 * after each successful study save. controlInfraredAir refuses to send any keycode not found
	 * here.
	 */
	private List<InfraredInfo> lstInfraredInfo = new ArrayList<InfraredInfo>();

	/**
	 * True when the pending study came from a temperature button in the study dialog, so a
	 * successful save recolors only that button instead of repainting the main controls.
	 */
	private boolean isPicker = false;
	private String aid;

	private Button airOnIbtn;
	private Button airOffIbtn;
	private ImageButton arefactionIbtn;
	private ImageButton aerationIbtn;
	private Button refrigerationBtn;
	private Button refrigConfirmBtn;
	private Button heatingBtn;
	private Button heatConfirmBtn;
	private Button typeMatchBtn;
	private CustomNumberPicker refrigerPicker;
	private CustomNumberPicker heatPicker;
	private TextView temperatureTv;
	private TextView humityTv;
	private ImageButton btnColdMinus;
	private ImageButton btnColdPlus;
	private ImageButton btnHotMinus;
	private ImageButton btnHotPlus;

	/**
	 * Bounds of every temperature picker and of the 15 study-dialog buttons; 16 maps to the first
	 * keycode of a range and 30 to the fifteenth.
	 */
	private static final int PICK_MAX = 30;
	private static final int PICK_MIN = 16;
	private static final int MODEL_OTHER = -1;
	/**
	 * Passed as modelFlag to createStudyDialog and controlInfraredAir to pick the cold or hot
	 * keycode range and the matching hint text; the value -1 falls through to the generic hint.
	 */
	private static final int MODEL_COLD = 0;
	private static final int MODEL_HOT = 1;

	private Dialog dialog = null;
	private View viewdialog = null;
	private boolean initFlag = true;
	/**
	 * Set by each send or study click so a later save result can recolor the button that started
	 * it.
	 */
	private View currButton = null;
	private LinearLayout firstLayout = null;
	private LinearLayout secondLayout = null;

	/**
	 * Modes handed to InfraredControlTask: plain send of a learned key, learning a key, learning
	 * the sample code for type matching, and sending a code computed from the matched format.
	 */
	private static final int INFRARED_MODEL_CTRL = 1;
	private static final int INFRARED_MODEL_STUDY = 2;
	private static final int INFRARED_MODEL_TYPE_MATCH_STUDY = 3;
	private static final int INFRARED_MODEL_TYPE_MATCH_CTRL = 4;
	private Button tmp16;
	private Button tmp17;
	private Button tmp18;
	private Button tmp19;
	private Button tmp20;
	private Button tmp21;
	private Button tmp22;
	private Button tmp23;
	private Button tmp24;
	private Button tmp25;
	private Button tmp26;
	private Button tmp27;
	private Button tmp28;
	private Button tmp29;
	private Button tmp30;
	/**
	 * Seven-digit command text built by matchSendCmd and parsed to an int for LibInfrared.
	 */
	private String command = "";

	/**
	 * air type match
	 */
	Button typeMatchCtrlBtn;
	private View on;
	private View off;
	private View add;
	/**
	 * Mode chosen in the mode popup: 0 from its auto button, 1 cold, 2 wet, 3 wind, 4 hot; becomes
	 * the third digit of the command.
	 */
	private int airModel = 0;
	/**
	 * Fan speed chosen in the speed popup, 0 for auto and 1 to 3 for the numbered buttons; fourth
	 * command digit.
	 */
	private int airWindSpeed = 0;
	/**
	 * Becomes the second command digit only for the on/off buttons: 2 after the on button, 1 after
	 * the off button; confirm sends always put 0 there instead.
	 */
	private int airSwitch = 0;
	/**
	 * Fifth command digit: 1 after the stop button of the direction popup, 0 after the swing
	 * button; starts at 1.
	 */
	private int airWindOrientation = 1;
	private ImageButton typeAirRefreshIbtn;
	private ImageButton typeAirModelIbtn;
	private ImageButton typeAirSpeedIbtn;
	private ImageButton typeAirAerationIbtn;
	private ImageButton typeAirCloseIbtn;
	private ImageButton typeAirBackIbtn;
	private Button typeAirSaveBtn;
	private TextView typeTemperatureTv;
	private TextView typeHumityTv;
	private LibInfrared libInfrared = null;
	/**
	 * Format used to compute codes for the matched-model page. Set by isMatched from the saved
	 * list, or by a tap in the match result list; the save button persists whichever is current.
	 */
	private LibInfrared.UniCodeFormat currUniCodeFormat = null;
	private ImageView typeModelIv;
	private ImageView typeWindDirectIv;
	private ImageView typeSpeedIv;
	private Button typeConfirmBtn;
	private CustomNumberPicker typePickerView;
	Button typeAirOnIbtn;
	Button typeAirOffIbtn;

	private LinearLayout threedLayout = null;

	private ImageView airAnimationImageview;

	private View airRefreshView;

	/** match result */
	private ImageButton typeResultCloseIbtn;
	private ImageButton typeResultBackIbtn;
	/** match result list view */
	private ListView typeMatchResultViewList;

	/**
	 * Progress dialog shown while matching runs; created on message -2 and dismissed on -1 or by
	 * the cancel confirmation.
	 */
	private Dialog pdialog = null;
	/**
	 * Bound to the main looper in initHandle, so page changes posted from MyHandlerThread and from
	 * click handlers all touch views on the UI thread.
	 */
	private Handler handler = null;
	private volatile boolean hasMatch = false;
	private TextView typeResultFailedMsgTv;

	/**
	 * Scenario mode: stays true until the user picks on or off (or an initial section is loaded),
	 * and while true the add button refuses to emit a section.
	 */
	private boolean allGrayStatus = true;
	/**
	 * Scenario mode: true selects the on keycode 0x1021 for the emitted section, false selects the
	 * off keycode 0x1022.
	 */
	private boolean initializingStatus = false;

	/**
	 * Saved match results across devices. The constructor stores the caller's list reference, so
	 * the add and replace done by the save tasks change that same list and make isMatched true on
	 * the next lookup.
	 */
	private List<InfraredUnicodeFormat> infraredUnicodeFormats = new ArrayList<InfraredUnicodeFormat>();

	public InfraredAirFragment() {

	}

	/**
	 * Takes the list of already saved matches used by isMatched to skip straight to the matched
	 * control page.
	 */
	public InfraredAirFragment(List<InfraredUnicodeFormat> infraredUnicodeFormats) {
		this.infraredUnicodeFormats = infraredUnicodeFormats;
	}

	/**
	 * Returns null for every section.
	 */
	@Override
	public String getSectionType(Section section) {
		return null;
	}

	/**
	 * Mode 0 builds the control screen: the device ids and handler are set up before init binds
	 * views, listeners are attached only after binding, and initShowWhichPage runs last because it
	 * toggles views that init just found. Any other mode inflates the scenario layout and wires
	 * only its on, off and add views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(getModel() == 0) {
			root = inflater.inflate(R.layout.infrared_air_control, null);
			context = getActivity();
			vdeviceId = getVdeviceInfo().getId() + "";
			aid = "" + getVdeviceInfo().getAid();

			initHandle();
			libInfrared = LibInfrared.getInstance();
			init();
			registeListener();
			registeTypeMatchListener();
			initShowWhichPage();
		} else {

			root = inflater.inflate(R.layout.infrared_air_scenario, null);
			on = root.findViewById(R.id.on);
			off = root.findViewById(R.id.off);
			add = root.findViewById(R.id.add);
			initCommonView(root);
			initBtn();
		}
		return root;
	}
	/**
	 * The title animation runs only while the matched control page (secondLayout) is visible;
	 * otherwise task progress is left to the superclass.
	 */
	@Override
	public void onTaskStart(AsyncTask asyncTask) {
		super.onTaskStart(asyncTask);
		if(secondLayout!=null && secondLayout.getVisibility()== View.VISIBLE) {
			startAnimation(airAnimationImageview, airRefreshView);
		}
	}
	@Override
	public void onTaskEnd(int taskHashCode) {
		super.onTaskEnd(taskHashCode);
		if(secondLayout!=null && secondLayout.getVisibility()== View.VISIBLE) {
			clearAnimation(airAnimationImageview, airRefreshView);
		}
	}
	/**
	 * Scenario buttons: on and off only record the choice and restyle the pair, while add turns
	 * the choice into one InfraredDirectSendSection and reports it to the scenario listener with a
	 * status label.
	 */
	private void initBtn() {
		add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing has been chosen yet, so a toast asks the user to set the switch state
				// first and no section is sent.
				if(allGrayStatus) {
					Toast.makeText(getActivity(), "请先配置开关状态", Toast.LENGTH_SHORT).show();
					return;
				}
				List<Section> sections = new ArrayList<Section>();
				String status = "";
				short infraredNo = 0;
				// Example: after tapping on, initializingStatus is true, so the section carries
				// 0x1021 with the on label; after off it carries 0x1022.
				if(initializingStatus) {
					status = "开";
					infraredNo = 0x1021;
				} else {
					status = "关";
					infraredNo = 0x1022;
				}
				sections.add(new Section.InfraredDirectSendSection(infraredNo));
				getScenarioListener().configChanged(sections, status);
			}
		});
		on.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initializingStatus = true;
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
			}
		});
		off.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initializingStatus = false;
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
			}
		});
	}

	/**
	 * Creates the UI-thread handler that turns arg1 codes into layout switches. firstLayout is the
	 * learned-key page, secondLayout the matched control page and threedLayout the match result
	 * page; the fields must already be bound by init when a message arrives.
	 */
	private void initHandle() {
		handler = new Handler(getActivity().getMainLooper()){
			// 多线程处理通知
			public void handleMessage(Message msg){
				switch(msg.arg1){
				case INFRARED_CURR_PAGE_NORMAL:
					threedLayout.setVisibility(View.INVISIBLE);
					firstLayout.setVisibility(View.VISIBLE);
					setRefreshVisible();
					break;
				case INFRARED_CURR_PAGE_MACTH_RESULT_SUCCESS:
					// arg2 == 1 comes only from the back button on the matched control page and
					// returns to the existing result list without rebuilding it; any other arg2
					// means a fresh result in msg.obj that rebuilds the list.
					if (msg.arg2 == 1 ){
						// 点击了返回按钮
						secondLayout.setVisibility(View.INVISIBLE);
						threedLayout.setVisibility(View.VISIBLE);
					} else {
						firstLayout.setVisibility(View.INVISIBLE);
						setRefreshInvisible();
						threedLayout.setVisibility(View.VISIBLE);
						typeResultFailedMsgTv.setVisibility(View.INVISIBLE);
						typeMatchResultViewList.setVisibility(View.VISIBLE);
						refreshResultView((List<UniCodeFormat>)msg.obj);
					}
					break;
				case INFRARED_CURR_PAGE_MACTH_RESULT_FAILED:
					firstLayout.setVisibility(View.INVISIBLE);
					setRefreshInvisible();
					threedLayout.setVisibility(View.VISIBLE);
					// 显示提示信息
					typeMatchResultViewList.setVisibility(View.INVISIBLE);
					typeResultFailedMsgTv.setVisibility(View.VISIBLE);
					break;
				// A result was picked for testing: the control page opens with save shown and
				// close hidden, so the user can try commands before keeping the format.
				case INFRARED_CURR_PAGE_TYPE_MATCH_TEST:
					threedLayout.setVisibility(View.GONE);
					secondLayout.setVisibility(View.VISIBLE);
					typeAirSaveBtn.setVisibility(View.VISIBLE);
					typeAirCloseIbtn.setVisibility(View.INVISIBLE);
					root.findViewById(R.id.infrared_air_close_control_word).setVisibility(View.INVISIBLE);
					break;
				// Sent by MyHandlerThread before the search starts. The progress dialog gets
				// backlistener so a back press can ask to stop the match.
				case -2:
					pdialog = getIhomeContext().getDialog(getActivity(), "匹配中...");
					pdialog.setOnKeyListener(backlistener);
					pdialog.show();
					break;
				case -1:
					if (pdialog != null) {
						pdialog.dismiss();
					}
					break;
				}
			}
		};
	}

	/**
	 * When a saved match exists for this device the control page opens directly in its saved
	 * state: back and save are hidden, close and the re-match button are shown. Without a match
	 * the learned-key page stays as laid out.
	 */
	private void initShowWhichPage() {
		if(!isMatched()){
			return;
		} else {
			firstLayout.setVisibility(View.INVISIBLE);
			setRefreshInvisible();
			secondLayout.setVisibility(View.VISIBLE);
			typeAirBackIbtn.setVisibility(View.GONE);
			root.findViewById(R.id.infrared_air_back_control_1_word).setVisibility(View.GONE);
			typeAirSaveBtn.setVisibility(View.INVISIBLE);
			typeAirCloseIbtn.setVisibility(View.VISIBLE);
			root.findViewById(R.id.infrared_air_close_control_word).setVisibility(View.VISIBLE);
			typeMatchCtrlBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Scans the saved list for an entry whose aid and vdevice id strings both equal this device's;
	 * on the first hit it rebuilds currUniCodeFormat from that entry as a side effect. Returns
	 * false for a null or empty list.
	 */
	private boolean isMatched() {
		if (infraredUnicodeFormats != null) {
			for (InfraredUnicodeFormat iuf : infraredUnicodeFormats) {
				if (iuf.getAid().equals(getVdeviceInfo().getAid()+"") && iuf.getVdeviceId().equals(getVdeviceInfo().getId()+"")) {
					currUniCodeFormat = new LibInfrared.UniCodeFormat(iuf.getDevNo(), iuf.getVendor().getBytes(), iuf.getData());
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Binds every view of the three pages and sets picker ranges; listeners and handler messages
	 * rely on these fields, so this must run before registeListener, registeTypeMatchListener and
	 * initShowWhichPage.
	 */
	private void init() {
		initCommonView(root);
		LOGGER.info("++++init view+++++++");
		// control page
		airOnIbtn = (Button) root.findViewById(R.id.infrared_air_on);
		airOffIbtn = (Button) root.findViewById(R.id.infrared_air_off);
		arefactionIbtn = (ImageButton) root.findViewById(R.id.infrared_air_arefaction);
		aerationIbtn = (ImageButton) root.findViewById(R.id.infrared_air_aeration);
		temperatureTv = (TextView) root.findViewById(R.id.infrared_air_temperature);
		humityTv = (TextView) root.findViewById(R.id.infrared_air_humidity);

		refrigerationBtn = (Button) root.findViewById(R.id.infrared_air_refrigeration);
		refrigConfirmBtn = (Button) root.findViewById(R.id.infrared_air_refrigeration_confirm);
		heatingBtn = (Button) root.findViewById(R.id.infrared_air_heating);
		heatConfirmBtn = (Button) root.findViewById(R.id.infrared_air_heating_confirm);
		typeMatchBtn = (Button) root.findViewById(R.id.infrared_air_seletetype);
		typeMatchBtn.setVisibility(View.VISIBLE);
		btnColdMinus = (ImageButton) root.findViewById(R.id.btn_cold_minus);
		btnColdPlus = (ImageButton) root.findViewById(R.id.btn_cold_plus);
		btnHotMinus = (ImageButton) root.findViewById(R.id.btn_hot_minus);
		btnHotPlus = (ImageButton) root.findViewById(R.id.btn_hot_plus);
		refrigerPicker = (CustomNumberPicker) root.findViewById(R.id.infrared_air_refrigeration_picker);
		heatPicker = (CustomNumberPicker) root.findViewById(R.id.infrared_air_heating_picker);
		// Each picker is limited to 16..30 with 23 preselected for cold and hot; the matched page
		// picker starts at 25.
		refrigerPicker.setMinValue(PICK_MIN);
		refrigerPicker.setMaxValue(PICK_MAX);
		refrigerPicker.setValue(23);
		heatPicker.setMinValue(PICK_MIN);
		heatPicker.setMaxValue(PICK_MAX);
		heatPicker.setValue(23);
		// setItemCount may throw; the exception is printed and the picker keeps its default item
		// count.
		try {
			refrigerPicker.setItemCount(3);
			heatPicker.setItemCount(3);
		} catch (Exception e) {
			e.printStackTrace();
		}

		firstLayout = (LinearLayout) root.findViewById(R.id.pluginfragment);
		secondLayout = (LinearLayout) root.findViewById(R.id.pluginfragment_control);

		// match control
		typeMatchCtrlBtn = (Button) root.findViewById(R.id.infrared_air_seletetype_match);
		typeAirOnIbtn = (Button) root.findViewById(R.id.infrared_air_on_control);
		typeAirOffIbtn = (Button) root.findViewById(R.id.infrared_air_off_control);
		typeAirRefreshIbtn = (ImageButton) root.findViewById(R.id.infrared_air_refresh_control);
		typeAirModelIbtn = (ImageButton) root.findViewById(R.id.infrared_air_model_control);
		typeAirSpeedIbtn = (ImageButton) root.findViewById(R.id.infrared_air_speed_control);
		typeAirAerationIbtn = (ImageButton) root.findViewById(R.id.infrared_air_aeration_control);
		typeTemperatureTv = (TextView) root.findViewById(R.id.infrared_air_temperature_control);
		typeHumityTv = (TextView) root.findViewById(R.id.infrared_air_humidity_control);
		typeConfirmBtn = (Button) root.findViewById(R.id.infrared_air_type_confirm);
		typeAirCloseIbtn = (ImageButton) root.findViewById(R.id.infrared_air_close_control);
		typeAirSaveBtn = (Button) root.findViewById(R.id.infrared_air_save_control);
		typeAirBackIbtn = (ImageButton) root.findViewById(R.id.infrared_air_back_control_1);
		typeModelIv = (ImageView) root.findViewById(R.id.model_icon_control);
		typeWindDirectIv = (ImageView) root.findViewById(R.id.direction_icon_control);
		typeSpeedIv = (ImageView) root.findViewById(R.id.speed_icon_control);
		typePickerView = (CustomNumberPicker) root.findViewById(R.id.infrared_air_heating_picker_control);
		typePickerView.setMaxValue(PICK_MAX);
		typePickerView.setMinValue(PICK_MIN);
		typePickerView.setValue(25);
		try {
			typePickerView.setItemCount(3);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Initial icons match the initial field values: auto mode, auto speed and the swing-style
		// direction icon.
		typeModelIv.setBackgroundResource(R.drawable.infrared_air_auto_icon);
		typeWindDirectIv.setBackgroundResource(R.drawable.infrared_air_direciton1_icon);
		typeSpeedIv.setBackgroundResource(R.drawable.infrared_air_auto_icon);

		// 刷新动画指示
		airAnimationImageview = (ImageView) root.findViewById(R.id.air_title_animation);
		airRefreshView = root.findViewById(R.id.air_title_refresh);

		// three layout
		threedLayout = (LinearLayout) root.findViewById(R.id.pluginfragment_match);
		typeResultBackIbtn = (ImageButton) root.findViewById(R.id.infrared_air_back_match);
		typeResultCloseIbtn = (ImageButton) root.findViewById(R.id.infrared_air_close_control_result);
		typeMatchResultViewList = (ListView) root.findViewById(R.id.infrared_air_match_list);
		typeResultFailedMsgTv = (TextView) root.findViewById(R.id.failed_msg_tv);
	}

	/**
	 * Wires the matched control page and the result page. On, off and confirm build a command from
	 * the current mode, speed, direction and picker value; the popups only change those fields and
	 * icons; save persists currUniCodeFormat.
	 */
	private void registeTypeMatchListener() {

		typeMatchCtrlBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showTypeMatchConfirmDialog();
			}
		});

		typeAirOnIbtn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The on and off buttons set the switch digit before sending, while confirm sends
				// a 0 switch digit so only the temperature and settings change.
				airSwitch = 2;
				matchSendCmd(typePickerView.getValue(),true);
			}
		});
		typeAirOffIbtn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				airSwitch = 1;
				matchSendCmd(typePickerView.getValue(),true);
			}
		});
		typeAirRefreshIbtn.setOnClickListener(new ImageButton.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Manual refresh of temperature and humidity; not added to tasksMap, so onDestroy
				// does not cancel it.
				PullHumityFromInfrared pullHumityFromInfrared = new PullHumityFromInfrared(getActivity(), getIhomeContext(), getVdeviceInfo()
						.getAid(), InfraredAirFragment.class.getName(), 4);
				setIsShowDialog(false);
				pullHumityFromInfrared.execute();
			}
		});

		typeAirModelIbtn.setOnClickListener(new ImageButton.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Builds a fresh focusable popup on each tap; outside touches dismiss it, and each
				// choice writes airModel, swaps the mode icon and closes the popup.
				RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.infrared_air_model_dialog, null);
				final PopupWindow menuWindow = new PopupWindow(layout, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
				menuWindow.setFocusable(true);
				menuWindow.setOutsideTouchable(true);
				menuWindow.update();
				menuWindow.setBackgroundDrawable(new BitmapDrawable());
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				// Places the popup left of the button by half its width and above it by one full
				// width, e.g. a 100-pixel button at (400, 800) opens the popup at (350, 700).
				int x = location[0] - v.getWidth() / 2;
				int y = location[1] - v.getWidth();
				menuWindow.showAtLocation(typeAirModelIbtn, Gravity.NO_GRAVITY, x, y);

				ImageButton modelColdIbtn = (ImageButton) layout.findViewById(R.id.model_cold_ibtn);
				ImageButton modelHotIbtn = (ImageButton) layout.findViewById(R.id.model_hot_ibtn);
				ImageButton modelWetIbtn = (ImageButton) layout.findViewById(R.id.model_wet_ibtn);
				ImageButton modelWindIbtn = (ImageButton) layout.findViewById(R.id.model_wind_ibtn);
				ImageButton modelAutoIbtn = (ImageButton) layout.findViewById(R.id.model_auto_ibtn);

				final PopupWindow popWindow = menuWindow;
				modelColdIbtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						airModel = 1;
						typeModelIv.setBackgroundResource(R.drawable.infrared_air_cold_icon);
						popWindow.dismiss();
					}
				});
				modelHotIbtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						airModel = 4;
						typeModelIv.setBackgroundResource(R.drawable.infrared_air_heat_icon);
						popWindow.dismiss();
					}
				});
				modelWetIbtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						airModel = 2;
						typeModelIv.setBackgroundResource(R.drawable.infrared_air_wet_icon);
						popWindow.dismiss();
					}
				});
				modelWindIbtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						airModel = 3;
						typeModelIv.setBackgroundResource(R.drawable.infrared_air_round_icon);
						popWindow.dismiss();
					}
				});
				modelAutoIbtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						airModel = 0;
						typeModelIv.setBackgroundResource(R.drawable.infrared_air_auto_icon);
						popWindow.dismiss();
					}
				});
			}
		});
		typeAirSpeedIbtn.setOnClickListener(new ImageButton.OnClickListener() {

			@Override
			public void onClick(final View v) {
				RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.infrared_air_speed_dialog, null);
				ImageButton speedAutoIbtn = (ImageButton) layout.findViewById(R.id.speed_auto_ibtn);
				ImageButton speed1Ibtn = (ImageButton) layout.findViewById(R.id.speed_1_ibtn);
				ImageButton speed2Ibtn = (ImageButton) layout.findViewById(R.id.speed_2_ibtn);
				ImageButton speed3Ibtn = (ImageButton) layout.findViewById(R.id.speed_3_ibtn);

				final PopupWindow menuWindow = new PopupWindow(layout, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
				menuWindow.setFocusable(true);
				menuWindow.setOutsideTouchable(true);
				menuWindow.update();
				menuWindow.setBackgroundDrawable(new BitmapDrawable());
				// Drops the popup left of the button by 1.5 widths plus 6 pixels and up by two
				// heights; with a 100 by 80 button the offsets are (-156, -160).
				menuWindow.showAsDropDown(v, -v.getWidth() - v.getWidth() / 2 - 6, -v.getHeight() * 2);

				final PopupWindow popWindow = menuWindow;
				speedAutoIbtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						airWindSpeed = 0;
						typeSpeedIv.setBackgroundResource(R.drawable.infrared_air_auto_icon);
						popWindow.dismiss();
					}
				});
				speed1Ibtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						airWindSpeed = 1;
						typeSpeedIv.setBackgroundResource(R.drawable.infrared_air_speed1_icon);
						popWindow.dismiss();
					}
				});
				speed2Ibtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						airWindSpeed = 2;
						typeSpeedIv.setBackgroundResource(R.drawable.infrared_air_speed2_icon);
						popWindow.dismiss();
					}
				});
				speed3Ibtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						airWindSpeed = 3;
						typeSpeedIv.setBackgroundResource(R.drawable.infrared_air_speed3_icon);
						popWindow.dismiss();
					}
				});
			}
		});
		typeAirAerationIbtn.setOnClickListener(new ImageButton.OnClickListener() {

			@Override
			public void onClick(final View v) {
				RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.infrared_air_direction_dialog, null);
				final PopupWindow menuWindow = new PopupWindow(layout, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
				menuWindow.setFocusable(true);
				menuWindow.setOutsideTouchable(true);
				menuWindow.update();
				menuWindow.setBackgroundDrawable(new BitmapDrawable());
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				int x = location[0] - v.getWidth() / 2;
				int y = location[1] - v.getWidth();
				menuWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);

				// Only two direction choices exist: stop writes 1 and swing writes 0 into
				// airWindOrientation.
				ImageButton windOrientStopIbtn = (ImageButton) layout.findViewById(R.id.wind_orient_stop_ibtn);
				ImageButton windOrientSwingIbtn = (ImageButton) layout.findViewById(R.id.wind_orient_swing_ibtn);

				final PopupWindow popWindow = menuWindow;
				windOrientStopIbtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						airWindOrientation = 1;
						typeWindDirectIv.setBackgroundResource(R.drawable.infrared_air_direction2_icon);
						popWindow.dismiss();
					}
				});
				windOrientSwingIbtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						airWindOrientation = 0;
						typeWindDirectIv.setBackgroundResource(R.drawable.infrared_air_direciton1_icon);
						popWindow.dismiss();
					}
				});
			}
		});

		typeConfirmBtn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				int temp = typePickerView.getValue();
				matchSendCmd(temp,false);
			}
		});
		typeAirCloseIbtn.setOnClickListener(new ImageButton.OnClickListener() {

			@Override
			public void onClick(View v) {
				getControlListener().configDismiss();
			}
		});
		// Posts the success page with arg2 = 1, which the handler treats as a return to the
		// existing result list.
		typeAirBackIbtn.setOnClickListener(new ImageButton.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.arg1 = INFRARED_CURR_PAGE_MACTH_RESULT_SUCCESS;
				msg.arg2 = 1;
				handler.sendMessage(msg);
			}
		});
		// Persists the currently tested format for this device: a new record when none is saved
		// yet, otherwise an update of the existing one. Both tasks show a dialog and close the
		// panel on success.
		typeAirSaveBtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<InfraredUnicodeFormat> iufs = new ArrayList<InfraredUnicodeFormat>();
				// save
				String vendor = new String(currUniCodeFormat.getVendor());
				InfraredUnicodeFormat iuf = new InfraredUnicodeFormat(aid, getVdeviceInfo().getId()+"",
						currUniCodeFormat.getDevNo(), vendor, currUniCodeFormat.getData());
				iufs.add(iuf);
				// isMatched overwrites currUniCodeFormat with the saved entry when one exists, so
				// the tested selection is kept here and restored in the update branch; iufs was
				// already built from it.
				LibInfrared.UniCodeFormat selected = currUniCodeFormat;
				if (!isMatched()) {
					// Only this write task is tracked in tasksMap, so onDestroy can cancel it; the
					// update task below is not tracked.
					WriteInfraredMatchResultTask writeInfraredMatchResulTask = new WriteInfraredMatchResultTask(getActivity(), getIhomeContext(), InfraredAirFragment.class.getName(), iufs);
					setIsShowDialog(true);
					writeInfraredMatchResulTask.execute();
					tasksMap.put(writeInfraredMatchResulTask.hashCode(), writeInfraredMatchResulTask);
				} else {
					currUniCodeFormat = selected;
					UpdateInfraredMatchResultTask updateInfraredMatchResultTask = new UpdateInfraredMatchResultTask(getActivity(), getIhomeContext(), InfraredAirFragment.class.getName(), iufs);
					setIsShowDialog(true);
					updateInfraredMatchResultTask.execute();
				}
			}
		});

		// Leaves the result page for the learned-key page via the NORMAL message.
		typeResultBackIbtn.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.arg1 = INFRARED_CURR_PAGE_NORMAL;
				handler.sendMessage(msg);
			}
		});
		typeResultCloseIbtn.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				getControlListener().configDismiss();
			}
		});
	}

	/**
	 * Builds a seven-digit command "2" + switch + mode + speed + direction + temperature, asks
	 * LibInfrared for the matching code from the current format's data, and sends it quietly.
	 * Example: on button, cold, speed 2, stop, 24 gives "2212124" and the int 2212124.
	 */
	private void matchSendCmd(int temp,boolean isSWitch) {
		if (isSWitch) {
			command = "2" + airSwitch + airModel + airWindSpeed + airWindOrientation + temp;
		}else {
			command = "2" +"0"+ airModel + airWindSpeed + airWindOrientation + temp;
		}
		
		LOGGER.info("send infraredcode command ={}", command);
		// With the popup values all single digits and the picker limited to 16..30, the text is
		// always seven characters; any other length is logged and nothing is sent.
		if (command.length() == 7) {
			int cmd = Integer.parseInt(command);
			// 256 bytes is the buffer capacity passed to LibInfrared; only the first len bytes it
			// reports are copied into the code that is sent.
			byte[] outSerialWave = new byte[256];
			int len = libInfrared.getCmdTagFromUniLib(cmd, currUniCodeFormat.getData(), outSerialWave, outSerialWave.length);
			byte[] infraredCode = new byte[len];
			System.arraycopy(outSerialWave, 0, infraredCode, 0, infraredCode.length);
			InfraredControlTask ctrlTask = new InfraredControlTask(getActivity(), getIhomeContext(), getVdeviceInfo().getAid(), (short)0,
					INFRARED_MODEL_TYPE_MATCH_CTRL, "控制中...", infraredCode);
			setIsShowDialog(false);
			ctrlTask.execute();
		} else {
			LOGGER.error("++++++++command -[{}]-format error", command);
		}
	}

	/**
	 * Wires the learned-key page: a click sends a learned keycode, a long press starts learning
	 * that keycode, and the plus and minus buttons step the pickers with wraparound.
	 */
	private void registeListener() {
		/** air type match */
		typeMatchBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showTypeMatchConfirmDialog();
			}
		});
		airOnIbtn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				currButton = v;
				// -1 as modelFlag selects the generic "key not learned" hint if 0x1021 has not
				// been learned.
				controlInfraredAir((short)0x1021, -1);
			}
		});
		airOnIbtn.setOnLongClickListener(new Button.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				currButton = v;
				isPicker = false;
				studyInfraredAir((short)0x1021);
				// Returning true consumes the long press so the ordinary click does not also send
				// the key.
				return true;
			}
		});
		airOffIbtn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				currButton = v;
				controlInfraredAir((short)0x1022,-1);
			}
		});
		airOffIbtn.setOnLongClickListener(new Button.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				currButton = v;
				short keyCode = 0x1022;
				isPicker = false;
				studyInfraredAir(keyCode);
				return true;
			}
		});
		btnColdMinus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int iValue = refrigerPicker.getValue();
				// Stepping wraps around: minus at 16 jumps to 30 and plus at 30 jumps to 16, for
				// both the cold and hot pickers.
				if(iValue == PICK_MIN) {
					refrigerPicker.setValue(PICK_MAX);
				} else {
					refrigerPicker.setValue(--iValue);
				}
			}
		});
		btnColdPlus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int iValue = refrigerPicker.getValue();
				if(iValue == PICK_MAX) {
					refrigerPicker.setValue(PICK_MIN);
				} else {
					refrigerPicker.setValue(++iValue);
				}
			}
		});
		btnHotMinus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int iValue = heatPicker.getValue();
				if(iValue == PICK_MIN) {
					heatPicker.setValue(PICK_MAX);
				} else {
					heatPicker.setValue(--iValue);
				}
			}
		});
		btnHotPlus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int iValue = heatPicker.getValue();
				if(iValue == PICK_MAX) {
					heatPicker.setValue(PICK_MIN);
				} else {
					heatPicker.setValue(++iValue);
				}
			}
		});
		arefactionIbtn.setOnClickListener(new ImageButton.OnClickListener() {

			@Override
			public void onClick(View v) {
				currButton = v;
				controlInfraredAir((short)0x1023,-1);
			}
		});
		arefactionIbtn.setOnLongClickListener(new ImageButton.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				currButton = v;
				isPicker = false;
				short keyCode = 0x1023;
				studyInfraredAir(keyCode);
				return true;
			}
		});
		aerationIbtn.setOnClickListener(new ImageButton.OnClickListener() {

			@Override
			public void onClick(View v) {
				currButton = v;
				controlInfraredAir((short)0x1024,-1);
			}
		});
		aerationIbtn.setOnLongClickListener(new ImageButton.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				currButton = v;
				isPicker = false;
				short keyCode = 0x1024;
				studyInfraredAir(keyCode);
				return true;
			}
		});
		refrigerationBtn.setOnLongClickListener(new Button.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Long press opens the 15-button study dialog for the cold range; a short click on
				// this button is not wired.
				createStudyDialog(MODEL_COLD);
				return true;
			}
		});
		refrigConfirmBtn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker value is mapped to its keycode, e.g. 23 gives 0x1008, and
				// controlInfraredAir refuses the send if that temperature has not been learned.
				short value = formatColdModelKeycode(refrigerPicker.getValue());
				currButton = v;
				controlInfraredAir(value,MODEL_COLD);
			}
		});
		heatingBtn.setOnLongClickListener(new Button.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				createStudyDialog(MODEL_HOT);
				return true;
			}
		});
		heatConfirmBtn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				short value = formatHotModelKeycode(heatPicker.getValue());
				currButton = v;
				controlInfraredAir(value,MODEL_HOT);
			}
		});

	}

	/**
	 * Cold keycodes run 0x1001..0x100F for 16..30: value 16 gives 0x1001, 30 gives 0x100F.
	 */
	private short formatColdModelKeycode(int value) {
		return (short)(value - PICK_MIN + 0x1001);
	}
	/**
	 * Hot keycodes run 0x1011..0x101F: value 23 gives 23 - 16 + 0x1011 = 0x1018, the code the
	 * study dialog's 23 button learns.
	 */
	private short formatHotModelKeycode(int value) {
		return (short)(value - PICK_MIN + 0x1011);
	}
	/**
	 * initFlag limits the initial load to the first resume, so returning to the fragment does not
	 * re-read learned keys or redraw the scenario choice.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(initFlag) {
			if(getModel() == 0) {
				pullControlInitStatus();
			}else {
				pullScenarioInitStatus();
			}
			initFlag = false;
		}
	}
	/**
	 * Only the first existing section is examined. 0x1021 selects on and 0x1022 off; any other
	 * function number keeps the current choice but still marks the state as set.
	 */
	private void pullScenarioInitStatus() {
		List<Section> sections = getScenarioInitsections();
		if(sections!= null && sections.size() > 0) {
			Section section = sections.get(0);
			if(section instanceof Section.InfraredDirectSendSection) {
				if(((Section.InfraredDirectSendSection) section).getFuncNo() == 0x1021) {
					initializingStatus = true;
				} else if(((Section.InfraredDirectSendSection) section).getFuncNo() == 0x1022) {
					initializingStatus = false;
				}
				changeViewStatus(initializingStatus, on, off);
				allGrayStatus = false;
			}
		}
	}
	/**
	 * Marks learned keys on the main page. Each learned on, off and two function keys recolor
	 * their own button; any other number recolors the cold or hot button when PackInfraredInfo
	 * says it falls in that model's set. Buttons are never reset to unlearned here.
	 */
	private void initViewStatus() {
		if (lstInfraredInfo != null) {
			for (InfraredInfo infraredInfo : lstInfraredInfo) {
				switch (infraredInfo.getNumber()) {
				case 0X1021:
					airOnIbtn.setBackgroundResource(R.drawable.infrared_air_on_studyed);
					break;
				case 0X1022:
					airOffIbtn.setBackgroundResource(R.drawable.infrared_air_off_studyed);
					break;
				case 0X1023:
					arefactionIbtn.setBackgroundResource(R.drawable.infrared_air_arefaction_studyed);
					break;
				case 0X1024:
					aerationIbtn.setBackgroundResource(R.drawable.infrared_air_aeration_studyed);
					break;

				default:
					if (PackInfraredInfo.hasStudedColdModel(infraredInfo.getNumber())) {
						refrigerationBtn.setBackgroundResource(R.drawable.infrared_air_bg_studyed);
					}
					if (PackInfraredInfo.hasStudedHotModel(infraredInfo.getNumber())) {
						heatingBtn.setBackgroundResource(R.drawable.infrared_air_bg_studyed);
					}
					break;
				}
			}

		}
	}

	/**
	 * Back pressed on the matching dialog asks whether to stop. Confirming dismisses the progress
	 * dialog and, while it still shows, sets PackInfraredInfo.cancelFlag. The running match thread
	 * checks that flag once startTypeMatch returns. Returning false leaves the key event unconsumed here.
	 */
	private DialogInterface.OnKeyListener backlistener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Only the key-down of back opens the stop prompt, so the matching key-up does not
			// open a second one.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					final Dialog mydialog = new Dialog(getActivity(), R.style.dialog);
					View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.smartsocket_dialog, null);
					mydialog.setContentView(dialogView);
					Button confirm = (Button) dialogView.findViewById(R.id.confirm_dialog_confirm);
					Button cancel = (Button) dialogView.findViewById(R.id.confirm_dialog_cancle);
					TextView title = (TextView) dialogView.findViewById(R.id.confirm_dialog_title);
					title.setText("是否停止匹配？");
					confirm.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Message msg = new Message();
							msg.arg1 = -1;
							// The flag is raised only while the progress dialog still shows; once
							// the match thread has already dismissed it, a late confirmation
							// cannot leave a flag set that would swallow the next match's result.
							if (pdialog != null && pdialog.isShowing()) {
								PackInfraredInfo.cancelFlag= true;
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
				}
			}
			return false;
		}
	};

	/**
	 * Builds the temperature study dialog for one model. Short clicks only toast a hint to
	 * long-press; each long press sets isPicker, remembers the button and starts learning base +
	 * (temperature - 16), where the base is 0x1001 for cold and 0x1011 for hot.
	 */
	private void createStudyDialog(final int modelFlag) {
		// Stored in fields, not locals, so the close button and a later save result can reach the
		// dialog and its view; close nulls both.
		dialog = new Dialog(getActivity(), R.style.dialog);
		viewdialog = LayoutInflater.from(context).inflate(R.layout.infrared_air_selete_temperature_dialog, null);
		TextView titleTv = (TextView) viewdialog.findViewById(R.id.infrared_air_study_dialog_titile);
		ImageButton dialogCloseBtn = (ImageButton) viewdialog.findViewById(R.id.infrared_air_close);

		tmp16 = (Button) viewdialog.findViewById(R.id.temperature16);
		tmp17 = (Button) viewdialog.findViewById(R.id.temperature17);
		tmp18 = (Button) viewdialog.findViewById(R.id.temperature18);
		tmp19 = (Button) viewdialog.findViewById(R.id.temperature19);
		tmp20 = (Button) viewdialog.findViewById(R.id.temperature20);
		tmp21 = (Button) viewdialog.findViewById(R.id.temperature21);
		tmp22 = (Button) viewdialog.findViewById(R.id.temperature22);
		tmp23 = (Button) viewdialog.findViewById(R.id.temperature23);
		tmp24 = (Button) viewdialog.findViewById(R.id.temperature24);
		tmp25 = (Button) viewdialog.findViewById(R.id.temperature25);
		tmp26 = (Button) viewdialog.findViewById(R.id.temperature26);
		tmp27 = (Button) viewdialog.findViewById(R.id.temperature27);
		tmp28 = (Button) viewdialog.findViewById(R.id.temperature28);
		tmp29 = (Button) viewdialog.findViewById(R.id.temperature29);
		tmp30 = (Button) viewdialog.findViewById(R.id.temperature30);

		dialogCloseBtn.setOnClickListener(new ImageButton.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				viewdialog = null;
				dialog = null;
			}
		});

		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getActivity(), "请长按进行学习！", Toast.LENGTH_SHORT).show();
			}
		};
		tmp16.setOnClickListener(clickListener);
		tmp17.setOnClickListener(clickListener);
		tmp18.setOnClickListener(clickListener);
		tmp19.setOnClickListener(clickListener);
		tmp20.setOnClickListener(clickListener);
		tmp21.setOnClickListener(clickListener);
		tmp22.setOnClickListener(clickListener);
		tmp23.setOnClickListener(clickListener);
		tmp24.setOnClickListener(clickListener);
		tmp25.setOnClickListener(clickListener);
		tmp26.setOnClickListener(clickListener);
		tmp27.setOnClickListener(clickListener);
		tmp28.setOnClickListener(clickListener);
		tmp29.setOnClickListener(clickListener);
		tmp30.setOnClickListener(clickListener);

		tmp16.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				currButton = v;
				isPicker = true;
				// Example: in the hot dialog the 16 button learns 0x1011; in the cold dialog it
				// learns 0x1001.
				int i = modelFlag == MODEL_COLD ? 0x1001:0x1011;
				short keyCode = (short)i;
				studyInfraredAir(keyCode);
				return true;
			}
		});
		tmp17.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				currButton = v;
				isPicker = true;
				int i = modelFlag == MODEL_COLD ? 0x1002:0x1012;
				short keyCode = (short)i;
				studyInfraredAir(keyCode);
				return true;
			}
		});
		tmp18.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				currButton = v;
				isPicker = true;
				int i = modelFlag == MODEL_COLD ? 0x1003:0x1013;
				short keyCode = (short)i;
				studyInfraredAir(keyCode);
				return true;
			}
		});
		tmp19.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				currButton = v;
				isPicker = true;
				int i = modelFlag == MODEL_COLD ? 0x1004:0x1014;
				short keyCode = (short)i;
				studyInfraredAir(keyCode);
				return true;
			}
		});
		tmp20.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				currButton = v;
				isPicker = true;
				int i = modelFlag == MODEL_COLD ? 0x1005:0x1015;
				short keyCode = (short)i;
				studyInfraredAir(keyCode);
				return true;
			}
		});
		tmp21.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				currButton = v;
				isPicker = true;
				int i = modelFlag == MODEL_COLD ? 0x1006:0x1016;
				short keyCode = (short)i;
				studyInfraredAir(keyCode);
				return true;
			}
		});
		tmp22.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				currButton = v;
				isPicker = true;
				int i = modelFlag == MODEL_COLD ? 0x1007:0x1017;
				short keyCode = (short)i;
				studyInfraredAir(keyCode);
				return true;
			}
		});
		tmp23.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				currButton = v;
				isPicker = true;
				int i = modelFlag == MODEL_COLD ? 0x1008:0x1018;
				short keyCode = (short)i;
				studyInfraredAir(keyCode);
				return true;
			}
		});
		tmp24.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				currButton = v;
				isPicker = true;
				int i = modelFlag == MODEL_COLD ? 0x1009:0x1019;
				short keyCode = (short)i;
				studyInfraredAir(keyCode);
				return true;
			}
		});
		tmp25.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				currButton = v;
				isPicker = true;
				int i = modelFlag == MODEL_COLD ? 0x100A:0x101A;
				short keyCode = (short)i;
				studyInfraredAir(keyCode);
				return true;
			}
		});
		tmp26.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				currButton = v;
				isPicker = true;
				int i = modelFlag == MODEL_COLD ? 0x100B:0x101B;
				short keyCode = (short)i;
				studyInfraredAir(keyCode);
				return true;
			}
		});
		tmp27.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				currButton = v;
				isPicker = true;
				int i = modelFlag == MODEL_COLD ? 0x100C:0x101C;
				short keyCode = (short)i;
				studyInfraredAir(keyCode);
				return true;
			}
		});
		tmp28.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				currButton = v;
				isPicker = true;
				int i = modelFlag == MODEL_COLD ? 0x100D:0x101D;
				short keyCode = (short)i;
				studyInfraredAir(keyCode);
				return true;
			}
		});
		tmp29.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				currButton = v;
				isPicker = true;
				int i = modelFlag == MODEL_COLD ? 0x100E:0x101E;
				short keyCode = (short)i;
				studyInfraredAir(keyCode);
				return true;
			}
		});
		tmp30.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				currButton = v;
				isPicker = true;
				int i = modelFlag == MODEL_COLD ? 0x100F:0x101F;
				short keyCode = (short)i;
				studyInfraredAir(keyCode);
				return true;
			}
		});

		// Colors learned temperatures before the dialog is shown, so it opens already reflecting
		// lstInfraredInfo.
		initDialogView(modelFlag);

		dialog.setContentView(viewdialog);
		if (modelFlag == MODEL_COLD) {
			titleTv.setText("制冷温度学习");
		} else {
			titleTv.setText("制热温度学习");
		}
		dialog.show();
	}

	/**
	 * Resets all 15 buttons to unlearned, then marks each learned keycode of the chosen model's
	 * range on the button at the same offset; numbers from the other range or other keys are
	 * ignored. Does nothing when the list is null.
	 */
	private void initDialogView(int modelFlag) {
		if (lstInfraredInfo != null) {
			resetDialogView();
			if (modelFlag == MODEL_COLD) {// 16-30
				for (InfraredInfo infraredInfo : lstInfraredInfo) {
					switch (infraredInfo.getNumber()) {
					case 0x1001:
						tmp16.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x1002:
						tmp17.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x1003:
						tmp18.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x1004:
						tmp19.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x1005:
						tmp20.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x1006:
						tmp21.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x1007:
						tmp22.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x1008:
						tmp23.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x1009:
						tmp24.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x100A:
						tmp25.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x100B:
						tmp26.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x100C:
						tmp27.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x100D:
						tmp28.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x100E:
						tmp29.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x100F:
						tmp30.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;

					default:
						break;
					}
				}
			} else {// 16-30
				for (InfraredInfo infraredInfo : lstInfraredInfo) {
					switch (infraredInfo.getNumber()) {
					case 0x1011:
						tmp16.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x1012:
						tmp17.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x1013:
						tmp18.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x1014:
						tmp19.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x1015:
						tmp20.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x1016:
						tmp21.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x1017:
						tmp22.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x1018:
						tmp23.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;

					case 0x1019:
						tmp24.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x101A:
						tmp25.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x101B:
						tmp26.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x101C:
						tmp27.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x101D:
						tmp28.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x101E:
						tmp29.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;
					case 0x101F:
						tmp30.setBackgroundResource(R.drawable.infrared_air_studyed);
						break;

					default:
						break;
					}
				}
			}
		}
	}

	private void resetDialogView() {
		tmp16.setBackgroundResource(R.drawable.infrared_air_unstudy);
		tmp17.setBackgroundResource(R.drawable.infrared_air_unstudy);
		tmp18.setBackgroundResource(R.drawable.infrared_air_unstudy);
		tmp19.setBackgroundResource(R.drawable.infrared_air_unstudy);
		tmp20.setBackgroundResource(R.drawable.infrared_air_unstudy);
		tmp21.setBackgroundResource(R.drawable.infrared_air_unstudy);
		tmp22.setBackgroundResource(R.drawable.infrared_air_unstudy);
		tmp23.setBackgroundResource(R.drawable.infrared_air_unstudy);
		tmp24.setBackgroundResource(R.drawable.infrared_air_unstudy);
		tmp25.setBackgroundResource(R.drawable.infrared_air_unstudy);
		tmp26.setBackgroundResource(R.drawable.infrared_air_unstudy);
		tmp27.setBackgroundResource(R.drawable.infrared_air_unstudy);
		tmp28.setBackgroundResource(R.drawable.infrared_air_unstudy);
		tmp29.setBackgroundResource(R.drawable.infrared_air_unstudy);
		tmp30.setBackgroundResource(R.drawable.infrared_air_unstudy);
	}

	/**
	 * Confirming starts the sample-learning step of type matching with keycode 0x0111 and a shown
	 * dialog; its success path in InfraredControlTask starts the database search.
	 */
	private void showTypeMatchConfirmDialog() {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.smartsocket_dialog, null);
		dialog.setContentView(view);
		Button confirm = (Button) view.findViewById(R.id.confirm_dialog_confirm);
		Button cancel = (Button) view.findViewById(R.id.confirm_dialog_cancle);
		TextView title = (TextView) view.findViewById(R.id.confirm_dialog_title);
		title.setText("是否开始机型匹配？");
		confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InfraredControlTask infraredControlTask = new InfraredControlTask(getActivity(), getIhomeContext(), getVdeviceInfo()
						.getAid(), (short)0x0111, INFRARED_MODEL_TYPE_MATCH_STUDY, "学习中...");
				setIsShowDialog(true);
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

	/**
	 * Asks before learning; on confirm the keycode is learned with a dialog shown, and a
	 * successful learn is followed by saving that keycode to the gateway.
	 */
	private void studyInfraredAir(final short keyCode) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.smartsocket_dialog, null);
		dialog.setContentView(view);
		Button confirm = (Button) view.findViewById(R.id.confirm_dialog_confirm);
		Button cancel = (Button) view.findViewById(R.id.confirm_dialog_cancle);
		TextView title = (TextView) view.findViewById(R.id.confirm_dialog_title);
		title.setText("是否进入学习状态？");
		confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InfraredControlTask infraredControlTask = new InfraredControlTask(getActivity(), getIhomeContext(), getVdeviceInfo()
						.getAid(), keyCode, INFRARED_MODEL_STUDY, "学习中...");
				setIsShowDialog(true);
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

	/**
	 * Sends only keycodes present in lstInfraredInfo, with no dialog. Otherwise a toast tells the
	 * user what to long-press: modelFlag 0 points to the cold button, 1 to the hot button,
	 * anything else to the key itself.
	 */
	private void controlInfraredAir(short keycode, int modelFlag) {
		if(PackInfraredInfo.isStudied(keycode,lstInfraredInfo)) {
			InfraredControlTask infraredControlTask = new InfraredControlTask(getActivity(), getIhomeContext(), getVdeviceInfo()
					.getAid(), keycode, INFRARED_MODEL_CTRL, "控制中...");
			setIsShowDialog(false);
			infraredControlTask.execute();
		} else {
			String msg;
			switch (modelFlag) {
			case 0:
				msg = "当前温度未学习，请长按\"制冷\"进入学习！";
				break;
			case 1:
				msg = "当前温度未学习，请长按\"制热\"进入学习！";
				break;

			default:
				msg = "当前按键未学习,请长按进行学习！";
				break;
			}
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Polls temperature and humidity without a progress dialog and writes the result to the text
	 * views of both the learned-key page and the matched control page.
	 */
	class PullHumityFromInfrared extends InfraredPlcPollHumitureTask {

		private int curPage;
		public PullHumityFromInfrared(Context context, PluginFragment.IhomeContext proxy, long targetAid, String channelId,
				int curPage) {
			super(context, proxy, targetAid, channelId);
			this.curPage = curPage;
			/* 这个任务是一个隐形任务，因此不需要显示它在运行 */
			setNewDialog(false);
		}

		@Override
		protected void postSuccessResult(BigDecimal temperature, BigDecimal humidity) {
			if(temperature != null && humidity != null) {
				temperatureTv.setText("当前温度：" + temperature + "℃");
				humityTv.setText("当前湿度：" + humidity + "%");
				typeTemperatureTv.setText("当前温度：" + temperature + "℃");
				typeHumityTv.setText("当前湿度：" + humidity + "%");
				LOGGER.debug("++++++++更新空气温湿度成功");
			} else {
				LOGGER.debug("++++++++更新空气温湿度失败");
			}
			// Keeps the refresh control hidden whenever the learned-key page is not the visible
			// one.
			if (firstLayout.getVisibility() != View.VISIBLE) {
				setRefreshInvisible();
			}
			// Matches the hashCode key used when the initial poll was registered in tasksMap.
			tasksMap.remove(hashCode());
		}

	}

	/**
	 * Sends or learns one infrared key and routes success by mode: study results are saved to the
	 * gateway, a learned type-match sample starts the search thread, and plain or computed sends
	 * are only logged.
	 */
	class InfraredControlTask extends InfraredPlcWriteTask {
		private short infraredNum;
		private int infraredmode;

		public InfraredControlTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, short infraredNum, int infraredmode,
				String title) {
			super(context, proxy, targetAid, infraredNum, infraredmode);
			this.infraredNum = infraredNum;
			this.infraredmode = infraredmode;
			// This constructor sets the progress title only for study mode; other modes keep the
			// superclass default.
			if (infraredmode == INFRARED_MODEL_STUDY) {
				setProgressTitle(title);
			}
		}

		/**
		 * Carries a ready-made infrared code, as computed by matchSendCmd; the title is set only
		 * when the mode is type-match study.
		 */
		public InfraredControlTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, short infraredNum, int infraredmode,
				String title, byte[] infraredCode) {
			super(context, proxy, targetAid, infraredNum, infraredmode, infraredCode);
			this.infraredNum = infraredNum;
			this.infraredmode = infraredmode;
			if (infraredmode == INFRARED_MODEL_TYPE_MATCH_STUDY) {
				setProgressTitle(title);
			}
		}

		@Override
		public void postResult(boolean result, byte[] infraredCode) {
			if (result) {
				if (infraredmode == INFRARED_MODEL_STUDY) {
					// 保存红外信息
					StudyInfraredInfoSaveToGatewayTask studyInfraredInfoTask = new StudyInfraredInfoSaveToGatewayTask(getActivity(),
							getIhomeContext(), InfraredTVFragment.class.getName(), getVdeviceInfo().getAid(), "InfraredInfo", infraredNum);
					setIsShowDialog(true);
					studyInfraredInfoTask.execute();
				} else if (infraredmode == INFRARED_MODEL_TYPE_MATCH_STUDY) {
					// A null sample code starts no search, so no progress dialog or result page
					// appears.
					if(infraredCode != null) {
						MyHandlerThread mThread = new MyHandlerThread("searchDatabase",infraredCode);
						mThread.start();
					}
				} else {
					LOGGER.debug("++++{},infraredMode is {}", "操作成功", infraredmode);
				}
			} else {
				// Failures are only logged; no toast or page change follows, and modes other than
				// the two learning ones log an empty message.
				String msg = "";
				switch (infraredmode) {
				case INFRARED_MODEL_STUDY:
					msg = "study failed!";
					break;
				case INFRARED_MODEL_TYPE_MATCH_STUDY:
					msg = "type match study failed!";
					break;

				default:
					break;
				}
				LOGGER.debug("+++++++{}+++++++++++++++", msg);
			}
		}
	}

	/** 保存学习到的红外编码 */
	class StudyInfraredInfoSaveToGatewayTask extends InfraredXmlSaveTask {
		/**
		 * Kept so a successful save can append the learned key to lstInfraredInfo without
		 * reloading it.
		 */
		private long aid;
		private short keyCode;

		public StudyInfraredInfoSaveToGatewayTask(Context context, PluginFragment.IhomeContext ihomeContext, String channelId, long aid,
				String signString, short signNo) {
			super(context, ihomeContext, channelId, aid, signString, signNo);
			this.aid = aid;
			this.keyCode = signNo;
			setProgressTitle(DetailStaticInfo.CHANGE_CONFIG_HINT_MSG);
		}

		/**
		 * On success records the new key locally, then recolors either the single dialog button
		 * (study from the dialog) or every main-page button via initViewStatus. On failure a toast
		 * is shown only while the fragment is attached to an activity.
		 */
		@Override
		protected void postResult(boolean saveInfoResult) {
			if (saveInfoResult) {
				lstInfraredInfo.add(new InfraredInfo(aid, keyCode));
				if (isPicker) {
					currButton.setBackgroundResource(R.drawable.infrared_air_studyed_default);
				} else {
					initViewStatus();
				}
				// Redraws the study dialog view only if the dialog has not been closed, since
				// closing nulls viewdialog.
				if (viewdialog != null) {
					viewdialog.invalidate();
				}
				LOGGER.debug("++++save infraredInfo to gateway success!+++++");
			} else {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "返回异常", Toast.LENGTH_SHORT).show();
				}

				LOGGER.debug("++++save infraredInfo to gateway success!+++++");
			}
		}

	}

	/**
	 * When the device already has a saved match, learned keys are not read because the matched
	 * page does not use them; the humiture poll always runs. Both are registered in tasksMap so
	 * onDestroy can cancel them.
	 */
	@Override
	protected void pullControlInitStatus() {
		if(!isMatched()){
			GetInfraredInfoTask getInfraredInfoTask = new GetInfraredInfoTask(getActivity(), getIhomeContext(), GetInfraredInfoTask.class.getName(), getVdeviceInfo()
					.getAid());
			// Uses the thread-pool executor so this read and the humiture poll can run at the same
			// time instead of queuing on AsyncTask's default serial executor.
			getInfraredInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			tasksMap.put(getInfraredInfoTask.hashCode(), getInfraredInfoTask);

		}
		PullHumityFromInfrared pullHumityFromInfrared = new PullHumityFromInfrared(getActivity(), getIhomeContext(), getVdeviceInfo()
				.getAid(), PullHumityFromInfrared.class.getName(), 1);
		pullHumityFromInfrared.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		tasksMap.put(pullHumityFromInfrared.hashCode(), pullHumityFromInfrared);
	}

	class GetInfraredInfoTask extends InfraredReadInfoTask {

		public GetInfraredInfoTask(Context context, PluginFragment.IhomeContext ihomeContext, String channelId, long aid) {
			super(context, ihomeContext, channelId, aid);
			setNewDialog(false);
		}

		/**
		 * On success replaces the learned list with the returned one and marks the main buttons;
		 * on failure shows a retry toast if still attached. Either way the task removes itself
		 * from tasksMap.
		 */
		@Override
		protected void postResult(boolean getInfoResult, List<InfraredInfo> infraredInfos) {
			if (getInfoResult) {
				lstInfraredInfo = infraredInfos;
				initViewStatus();
			} else {
				LOGGER.debug("+++++get infaredinfo failed!++++++");
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "失败，请重试！", Toast.LENGTH_SHORT).show();
				}
			}
			tasksMap.remove(hashCode());
		}

	}

	/**
	 * Cancels each task still in tasksMap, allowing interruption; tasks started without
	 * registration keep running.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		for(int hashcode : tasksMap.keySet()) {
			tasksMap.get(hashcode).cancel(true);
		}
	}

	/**
	 * Runs the type-match search off the UI thread. run is overridden, so the code below runs once
	 * on this thread and the thread ends when run returns.
	 */
	class MyHandlerThread extends HandlerThread {

		private byte[] infraredCodeFromStudy;

		public MyHandlerThread(String name,byte[] infraredCodeFromStudy) {
			super(name);
			this.infraredCodeFromStudy = infraredCodeFromStudy;
		}

		@Override
		public void run() {
			// Each step reaches the UI only through handler messages: -2 shows the progress dialog
			// before the possibly long search.
			Message msg = new Message();
			msg.arg1 = -2;
			handler.sendMessage(msg);

			long start = System.currentTimeMillis();
			List<LibInfrared.UniCodeFormat> resultList = PackInfraredInfo.startTypeMatch(infraredCodeFromStudy, getActivity(), true);
			LOGGER.info("+++type match end, spend time is {} ms", System.currentTimeMillis() - start);
			// cancelFlag is static on PackInfraredInfo and is read only after the search returns.
			// When it is set, no result page is shown and the flag is cleared here so the next
			// match starts clean; the progress dialog was already dismissed by the cancel
			// confirmation.
			if(!PackInfraredInfo.cancelFlag) {
				Message msg1 = new Message();
				msg1.arg1 = -1;
				handler.sendMessage(msg1);
				// A non-empty list opens the result page with the list attached; an empty one
				// opens the page with the failure text instead.
				if (resultList.size() > 0) {
					Message msg2 = new Message();
					msg2.arg1 = INFRARED_CURR_PAGE_MACTH_RESULT_SUCCESS;
					msg2.obj = resultList;
					handler.sendMessage(msg2);
				} else {
					Message msg2 = new Message();
					msg2.arg1 = INFRARED_CURR_PAGE_MACTH_RESULT_FAILED;
					handler.sendMessage(msg2);
				}
			} else {
				PackInfraredInfo.cancelFlag = false;
			}
		}
	}

	/**
	 * Rows for the result list, rebuilt on each new match result.
	 */
	List<Map<String, Object>> items = null;

	/**
	 * Each row maps "vendor" (the vendor bytes as a string) and "devNo" to the two item text
	 * views. Rows are built in resultList order, so a tapped position indexes the same entry in
	 * resultList.
	 */
	private void refreshResultView(final List<UniCodeFormat> resultList) {
		items = new ArrayList<Map<String, Object>>();
		for (UniCodeFormat ucf : resultList) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("vendor", new String(ucf.getVendor()));
			map.put("devNo", ucf.getDevNo());
			items.add(map);
		}
		LOGGER.info("+++type match end ,refresh result list! resultList size is: {}", items.size());
		SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), items, R.layout.infrared_match_item, new String[] { "vendor", "devNo" }, new int[] {
				R.id.item_vendor, R.id.item_devNo });
		typeMatchResultViewList.setAdapter(simpleAdapter);
		typeMatchResultViewList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Selecting a row makes that format current and opens the control page for
				// testing; nothing is saved until the save button is pressed.
				currUniCodeFormat = resultList.get(position);
				LOGGER.info("+++++++onItemClick has click devNO={}", currUniCodeFormat.getDevNo());
				Message msg = new Message();
				msg.arg1 = INFRARED_CURR_PAGE_TYPE_MATCH_TEST;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Saves a first match for this device. On success the current format is appended to
	 * infraredUnicodeFormats under this aid and vdevice id, so isMatched finds it later, and the
	 * panel is closed; on failure a toast asks to retry.
	 */
	class WriteInfraredMatchResultTask extends WriteInfraredMatchResultInfosTask {
		List<InfraredUnicodeFormat> iufInfos;
		public WriteInfraredMatchResultTask(Context context, PluginFragment.IhomeContext ihomeContext, String channelId,
				List<InfraredUnicodeFormat> iufInfos) {
			super(context, ihomeContext, channelId, iufInfos);
			this.iufInfos = iufInfos;
		}

		@Override
		protected void postResult(boolean readResult) {
			if (readResult) {
				LOGGER.info("+++++++++++save match result to gateway success");
				if (infraredUnicodeFormats != null) {
					infraredUnicodeFormats.add (new InfraredUnicodeFormat(aid, vdeviceId,
							currUniCodeFormat.getDevNo(), new String(currUniCodeFormat.getVendor()), currUniCodeFormat.getData()));
				}
				getControlListener().configDismiss();
			} else {
				LOGGER.info("+++++++++++save match result to gateway failed");
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "保存失败，请重试！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Replaces an existing saved match. On success the first local entry with this aid and vdevice
	 * id is removed and a new one from currUniCodeFormat is appended at the end; the loop breaks
	 * right after, so the shifted indexes are never used.
	 */
	class UpdateInfraredMatchResultTask extends UpdateInfraredMatchResultInfosTask {

		public UpdateInfraredMatchResultTask(Context context, PluginFragment.IhomeContext ihomeContext, String channelId,
				List<InfraredUnicodeFormat> iufInfos) {
			super(context, ihomeContext, channelId, iufInfos);
		}

		@Override
		protected void postResult(boolean readResult) {
			if (readResult) {
				LOGGER.info("+++++++++++save match result to gateway success");
				if (infraredUnicodeFormats != null) {
					for (int i = 0; i < infraredUnicodeFormats.size(); i++) {
						if (aid.equals(infraredUnicodeFormats.get(i).getAid()) && vdeviceId.equals(infraredUnicodeFormats.get(i).getVdeviceId())) {
							infraredUnicodeFormats.remove(i);
							InfraredUnicodeFormat iuf = new InfraredUnicodeFormat(aid, vdeviceId, currUniCodeFormat.getDevNo(), new String(currUniCodeFormat.getVendor()), currUniCodeFormat.getData());
							infraredUnicodeFormats.add(iuf);
							break;
						}
					}
				}
				getControlListener().configDismiss();
			} else {
				LOGGER.info("+++++++++++save match result to gateway success");
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "保存失败，请重试！", Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	class DeleteInfraredMatchResult extends DeleteInfraredMatchResultInfosTask {

		public DeleteInfraredMatchResult(Context context, PluginFragment.IhomeContext ihomeContext, String channelId,
				List<InfraredUnicodeFormat> iufInfoReq) {
			super(context, ihomeContext, channelId, iufInfoReq);
		}

		@Override
		protected void postResult(boolean readResult, List<InfraredUnicodeFormat> iufInfos) {

		}

	}

	class GetInfraredMatchResultTask extends ReadInfraredMatchResultInfosTask {

		public GetInfraredMatchResultTask(Context context, PluginFragment.IhomeContext ihomeContext, String channelId,
				List<InfraredUnicodeFormat> iufInfoReq) {
			super(context, ihomeContext, channelId, iufInfoReq);
		}

		@Override
		protected void postResult(boolean readResult, List<InfraredUnicodeFormat> iufInfos) {

		}
	}

}
