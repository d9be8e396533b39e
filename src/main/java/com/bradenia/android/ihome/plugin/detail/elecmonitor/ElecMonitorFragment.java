/*
 * Drives an electricity-monitoring socket in one of two modes, chosen by getModel(). In mode 0 it
 * is a live control screen: switch on or off, zero the energy counter, turn the timer on or off,
 * and edit a weekly timer schedule. In any other mode it is a scenario picker that records an on
 * or off choice and passes it to the scenario listener as a SwitchReqSection. onCreateView
 * inflates the layout for the mode and wires its listeners, and the first onResume either pulls
 * device state or restores the earlier scenario choice. Device writes go through
 * SmartSocketWriteTask instances whose postResult updates the views.
 */
package com.bradenia.android.ihome.plugin.detail.elecmonitor;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.light.PluginFragmentSubclass;
import com.bradenia.android.ihome.plugin.detail.smartsocket.SmartSocketTimeIntervalAdapter;
import com.bradenia.android.ihome.plugin.detail.util.CustomTimePicker;
import com.bradenia.android.ihome.plugin.detail.util.view.SlipButton;
import com.bradenia.android.ihome.plugin.detail.util.view.SlipButton.OnChangedListener;
import com.bradenia.android.plugin.inner.common.task.SmartSocketWriteTask;
import com.bradenia.android.plugin.inner.common.task.SmartSocketWriteTask.WriteInfoEnum;
import com.bradenia.android.plugin.inner.ueselec.task.UseElecReadInfoTask;
import com.bradenia.ihome.protocol.plc.codec.data.TimeInterval;
import com.bradenia.ihome.protocol.plc.payload.Section;
import com.bradenia.ihome.protocol.plc.payload.Section.SwitchReqSection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ElecMonitorFragment extends PluginFragmentSubclass{

	/**
	 * Set from the device name in the first onResume and put back into the title whenever a
	 * handler returns to the main screen; null until then.
	 */
	private String TITLE_NAME;
	private final String TIMER_NAME = "定时通断";
	private final String ADDING_TIMER = "添加时段";
	
	/**
	 * True until the first onResume finishes, so the state pull or scenario restore runs once per
	 * fragment instance and not on every resume.
	 */
	private boolean initFragment = true;
	private View root;
	
	private ImageButton back;
	private View main;
	private View addTimer;
	private View timerManager;
	
	private View toTimer;
	private Button clear;
	private ImageButton on;
	private Button complete;
	private ListView timers;
	private View scenarioOn;
	private Button addBn;
	private SlipButton timerSlipBn;
	private ImageButton off;
	private View scenarioOff;
	private View scenarioAdd;
	private Button friday;
	private Button sunday;
	private Button thursday;
	private TextView title;
	private Button tuesday;
	private Button saturday;
	private Button monday;
	private Button wednesday;
	private Button confirmAdd;
	private Button cancelAdd;
	private CustomTimePicker startTime;
	private CustomTimePicker endTime;
	private TextView voltageText;
	private TextView power;
	private TextView currentText;
	private TextView currentEle;
	private TextView lastEle;
	private Button cancel;
	/**
	 * True while no on/off choice has been made in scenario mode. scenarioAdd refuses to submit
	 * while it is set, and the on/off handlers accept a click even if it repeats the current
	 * value.
	 */
	private boolean allGrayStatus = true;
	
	private SmartSocketTimeIntervalAdapter timersAdapter;
	
	/**
	 * Selected weekdays as numbers 1 (Monday) to 7 (Sunday), following initDays; the weekday
	 * toggles and the save task both use this list.
	 */
	private List<Integer> days = new ArrayList<Integer>();
	/**
	 * Copy of the weekdays as last saved, used by cancel to roll back unsaved toggles.
	 */
	private List<Integer> daysCache = new ArrayList<Integer>();
	/**
	 * Edited timer intervals, shared by reference with timersAdapter; initTimers and the add
	 * handler disable addBn once it holds 8 entries.
	 */
	private List<TimeInterval> timeIntervals = new ArrayList<TimeInterval>();
	/**
	 * Copy of the intervals as last saved, restored into timeIntervals by cancel.
	 */
	private List<TimeInterval> timeIntervalsCache = new ArrayList<TimeInterval>();
	
	/**
	 * Passed to every SmartSocketWriteTask this fragment creates.
	 */
	private final int version = 1;

	@Override
	public String getSectionType(Section section) {
		return null;
	}

	@Override
	public void onResume(){
		super.onResume();
		if(initFragment){
			TITLE_NAME = getVdeviceInfo().getName();
			// Control mode asks the device for live status. Scenario mode rebuilds the on/off
			// highlight from the sections saved earlier for this scenario.
			if(getModel()==0){
				pullControlInitStatus();
			}else{
				List<Section> sections = getScenarioInitsections();
				if(null == sections || sections.size() == 0){
					setAllGrayStatus();
				}else{
					// Only the first section is read. A SwitchReqSection chooses between the on
					// and off highlight; any other type, like an empty or null list, leaves both
					// buttons gray.
					Section powerSwitchSection =  sections.get(0);
				 	if(powerSwitchSection instanceof SwitchReqSection){
						if(((SwitchReqSection) powerSwitchSection).isSwitchOn()){
							initializingStatus = true;
						}else{
							initializingStatus = false;
						}
						initStatus();
					}else{
						setAllGrayStatus();
					}
				}
			}
		}
		// Cleared on every path, including when no branch above ran, so later resumes never repeat
		// the initial load.
		initFragment = false;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout here must match the branch onResume takes: scenario mode never calls
		// initView, so the control-mode views stay null, and in mode 0 the scenario views stay
		// null.
		if(getModel()==0){
			root = inflater.inflate(R.layout.electric_monitor_control, null);
			// initView has to run before initBn and initAddTimer, because both attach listeners to
			// the fields it fills.
			initCommonView(root);
			initView();
			initBn();
			initAddTimer();
		}else{
			root = inflater.inflate(R.layout.smartsocket_scenario, null);
			scenarioOn = root.findViewById(R.id.on);
			scenarioOff = root.findViewById(R.id.off);
			scenarioAdd = root.findViewById(R.id.add);
			
			initCommonView(root);
			initBtn();
		}
		return root;
	}
	
	/**
	 * On (true) or off (false) chosen in scenario mode; only meaningful while allGrayStatus is
	 * false.
	 */
	private boolean initializingStatus ;
	/**
	 * Paints "on" orange and "off" gray for true, the reverse for false, and marks that a choice
	 * now exists.
	 */
	private void initStatus(){
		if(initializingStatus){
			scenarioOn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.plugin_on_orange_sel));
			scenarioOff.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.plugin_off_gray_sel));
		}else{
			scenarioOn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.plugin_on_gray_sel));
			scenarioOff.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.plugin_off_orange_sel));
		}
		allGrayStatus=false;
	}

	/**
	 * Clears the choice: both buttons gray, and scenarioAdd will show a prompt instead of
	 * submitting.
	 */
	private void setAllGrayStatus(){
		allGrayStatus=true;
		scenarioOn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.plugin_on_gray_sel));
		scenarioOff.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.plugin_off_gray_sel));
	}
	
	private void initBtn(){
		scenarioOn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Ignored when "on" is already shown; while both are gray the click is taken even
				// if initializingStatus is already true, so the first choice always paints.
				if(!initializingStatus || allGrayStatus){
					initializingStatus = true;
					allGrayStatus=false;
					initStatus();
				}
			}
		});
		scenarioOff.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(initializingStatus || allGrayStatus){
					initializingStatus = false;
					allGrayStatus=false;
					initStatus();
				}
			}
		});
		scenarioAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(allGrayStatus){
					Toast.makeText(getActivity(), "请先配置开关状态", Toast.LENGTH_SHORT).show();
				}else{
					List<Section> sections = new ArrayList<Section>();
					String status;
					// The status text chosen here is handed to configChanged together with the
					// sections.
					if(initializingStatus){
						status = "开";
					}else{
						status = "关";
					}
					// Six channel flags with only the first set, so the switch request covers
					// channel 0 alone.
					boolean[] channels = new boolean[6];
					channels[0] = true;
					sections.add(new SwitchReqSection(initializingStatus, channels));
					getScenarioListener().configChanged(sections, status);
				}
			}
		});
	}
	
	private void initView(){
		title = (TextView) root.findViewById(R.id.title_name);
		on = (ImageButton) root.findViewById(R.id.smartsocket_on);
		off = (ImageButton) root.findViewById(R.id.smartsocket_off);
		
		toTimer = root.findViewById(R.id.timer_right_bn);
		
		currentEle = (TextView) root.findViewById(R.id.current_ele_text);
		voltageText = (TextView) root.findViewById(R.id.smartsocket_v);
		currentText = (TextView) root.findViewById(R.id.smartsocket_a);
		power = (TextView) root.findViewById(R.id.smartsocket_power);
		clear = (Button) root.findViewById(R.id.clear);
		
		addTimer = root.findViewById(R.id.add_timer);
		main = root.findViewById(R.id.main);
		timerManager = root.findViewById(R.id.timer_manager);
		timerSlipBn = (SlipButton) root.findViewById(R.id.timer_slipbn);
		back = (ImageButton) root.findViewById(R.id.title_back);
		
		sunday = (Button) root.findViewById(R.id.sunday);
		monday = (Button) root.findViewById(R.id.Monday);
		tuesday = (Button) root.findViewById(R.id.Tuesday);
		wednesday = (Button) root.findViewById(R.id.Wednesday);
		thursday = (Button) root.findViewById(R.id.Thursday);
		friday = (Button) root.findViewById(R.id.Friday);
		saturday = (Button) root.findViewById(R.id.Saturday);
		addBn = (Button) root.findViewById(R.id.smartsocket_add_bn);
		timers = (ListView) root.findViewById(R.id.timers);
		complete = (Button) root.findViewById(R.id.smartsocket_complete_bn);
		cancel = (Button) root.findViewById(R.id.smartsocket_cancel_bn);
		
		root.findViewById(R.id.using_timer);
		root.findViewById(R.id.edit_timer_layout);

		startTime = (CustomTimePicker) root.findViewById(R.id.start_time);
		endTime = (CustomTimePicker) root.findViewById(R.id.end_time);
		confirmAdd = (Button) root.findViewById(R.id.add);
		cancelAdd = (Button) root.findViewById(R.id.cancel);
		
		lastEle = (TextView) root.findViewById(R.id.last_ele_text);
	}
	
	/**
	 * 初始化定时器列表
	 */
	private void initTimers(){
		// The adapter wraps the same list object, so intervals added later appear after
		// notifyDataSetChanged without rebuilding.
		if(timeIntervals != null){
			timersAdapter = new SmartSocketTimeIntervalAdapter(getActivity(),timeIntervals);
			// Runs after the adapter removes an item, so the 8-entry cap is checked again: going
			// from 8 to 7 entries re-enables addBn.
			timersAdapter.setOnItemDeleteListener(new SmartSocketTimeIntervalAdapter.OnItemDeleteListener() {
				@Override
				public void onItemDelete() {
					if(timeIntervals.size() < 8){
						addBn.setBackgroundResource(R.drawable.smart_socket_bn_editable);
						addBn.setClickable(true);
					}else{
						addBn.setBackgroundResource(R.drawable.smart_socket_bn_uneditable);
						addBn.setClickable(false);
					}
				}
			});
			timers.setAdapter(timersAdapter);
			// Cap check on open: with 7 intervals the add button stays usable, at 8 it is greyed
			// and unclickable.
			if(timeIntervals.size() < 8){
				addBn.setBackgroundResource(R.drawable.smart_socket_bn_editable);
				addBn.setClickable(true);
			}else{
				addBn.setBackgroundResource(R.drawable.smart_socket_bn_uneditable);
				addBn.setClickable(false);
			}
		}
	}
	
	private void initBn(){
		// Back restores the main screen but leaves days and timeIntervals as edited, unlike
		// cancel, which rolls them back to the caches.
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				main.setVisibility(View.VISIBLE);
				setRefreshVisible();
				addTimer.setVisibility(View.GONE);
				timerManager.setVisibility(View.GONE);
				back.setVisibility(View.GONE);
				title.setText(TITLE_NAME);
			}
		});
		
		on.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes "on" (true) with SWITCH_SMARTSOCKET; the icons change only when the write
				// reports success, so a failed write keeps the old highlight.
				SmartSocketWriteTask task = 
						new SmartSocketWriteTask(getActivity(),getIhomeContext(),getVdeviceInfo().getAid(),ElecMonitorFragment.class.getName(),true,version) {
					@Override
					public void postResult(boolean result) {
						if(result){
							on.setBackgroundResource(R.drawable.plugin_on_orange_sel);
							off.setBackgroundResource(R.drawable.plugin_off_gray_sel);
						}
					}
				};
				task.setWriteInfoEnum(WriteInfoEnum.SWITCH_SMARTSOCKET);
				task.execute();
			}
		});
		off.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same write as the on button with false; success paints "off" orange.
				SmartSocketWriteTask task = 
						new SmartSocketWriteTask(getActivity(),getIhomeContext(),getVdeviceInfo().getAid(),ElecMonitorFragment.class.getName(),false,version) {
					@Override
					public void postResult(boolean result) {
						if(result){
							on.setBackgroundResource(R.drawable.plugin_on_gray_sel);
							off.setBackgroundResource(R.drawable.plugin_off_orange_sel);
						}
					}
				};
				task.setWriteInfoEnum(WriteInfoEnum.SWITCH_SMARTSOCKET);
				task.execute();
				}
		});
		//定时按钮点击监听事件
		timerSlipBn.setOnChangedListener(new OnChangedListener() {
			@Override
			public void OnChanged(final SlipButton wiperSwitch, final boolean checkState) {
				SmartSocketWriteTask task;
				// Sends the new slip state as the value with START_TIMER. On failure the slip
				// button is set back to the opposite state and a toast is shown.
				task = new SmartSocketWriteTask(getActivity(),getIhomeContext(),getVdeviceInfo().getAid(),ElecMonitorFragment.class.getName(),checkState,version) {
					@Override
					public void postResult(boolean result) {
						if(result){
							wiperSwitch.setChecked(checkState);
						}else{
							wiperSwitch.setChecked(!checkState);
							Toast.makeText(getActivity(), "失败，请重试！", Toast.LENGTH_SHORT).show();
						}
					}
				};
				task.setWriteInfoEnum(WriteInfoEnum.START_TIMER);
				task.execute();
			}
		});
		//点击定时设置按钮
		toTimer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Weekday listeners are bound again on each open because the days field may have
				// been replaced by pullControlInitStatus; initTimers then rebuilds the adapter
				// over the current list.
				main.setVisibility(View.GONE);
				setRefreshInvisible();
				addTimer.setVisibility(View.GONE);
				timerManager.setVisibility(View.VISIBLE);
				back.setVisibility(View.VISIBLE);
				title.setText(TIMER_NAME);
				initDaysBn(days);
				initTimers();
			}
		});
		//清零按钮点击监听事件
		clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
				// Uses the constructor without a switch value; with ELEC_ZERO, a successful write
				// sets the displayed energy to "0" locally instead of reading it again.
				SmartSocketWriteTask task = 
						new SmartSocketWriteTask(getActivity(),getIhomeContext(),getVdeviceInfo().getAid(),ElecMonitorFragment.class.getName(),version) {	
					@Override
					public void postResult(boolean result) {
						if(result){
							currentEle.setText("0");
						}else{
							Toast.makeText(getActivity(), "失败，请重试！", Toast.LENGTH_SHORT).show();
						}
					}
				};
				task.setWriteInfoEnum(WriteInfoEnum.ELEC_ZERO);
				task.execute();
			}
		});
		//点击添加时间帧按钮
		addBn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the add-interval form; the back button keeps its current visibility.
				main.setVisibility(View.GONE);
				setRefreshInvisible();
				addTimer.setVisibility(View.VISIBLE);
				timerManager.setVisibility(View.GONE);
				title.setText(ADDING_TIMER);
			}
		});
		//完成按钮点击监听事件
		complete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves the whole schedule, days plus intervals, with SAVE_TIME_SECTION. The
				// dialog flag is raised before execute and lowered first thing in postResult.
				SmartSocketWriteTask smartSocketWriteTask = 
						new SmartSocketWriteTask(getActivity(),getIhomeContext(),getVdeviceInfo().getAid(),ElecMonitorFragment.class.getName(),days,timeIntervals,version) {
					@Override
					public void postResult(boolean result) {
						setIsShowDialog(false);
						if(result){
							main.setVisibility(View.VISIBLE);
							setRefreshVisible();
							addTimer.setVisibility(View.GONE);
							timerManager.setVisibility(View.GONE);
							back.setVisibility(View.GONE);
							title.setText(TITLE_NAME);
							// On success the caches take copies of the saved lists, which become
							// the point cancel rolls back to.
							daysCache.clear();
							daysCache.addAll(days);
							timeIntervalsCache.clear();
							timeIntervalsCache.addAll(timeIntervals);
						}else{
							Toast.makeText(getActivity(), "失败，请重试！", Toast.LENGTH_SHORT).show();
						}
					}
				};
				smartSocketWriteTask.setWriteInfoEnum(WriteInfoEnum.SAVE_TIME_SECTION);
				setIsShowDialog(true);
				smartSocketWriteTask.execute();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				main.setVisibility(View.VISIBLE);
				setRefreshVisible();
				addTimer.setVisibility(View.GONE);
				timerManager.setVisibility(View.GONE);
				back.setVisibility(View.GONE);
				title.setText(TITLE_NAME);
				// Lists are restored in place with clear and addAll, so the adapter and the
				// weekday listeners, which hold these same objects, stay valid; the buttons and
				// adapter are then redrawn.
				days.clear();
				days.addAll(daysCache);
				timeIntervals.clear();
				timeIntervals.addAll(timeIntervalsCache);
				initDays(days);
				initTimers();		
			}
		});
	}
	
	/**
	 * Fills the main screen from string values in the read result. elecData goes through
	 * Float.parseFloat before display, so "12" shows as "12.0". The "slipButton" value chooses the
	 * on/off highlight.
	 */
	private void initData(Map<String, String> initDataMap, List<Integer> days, List<TimeInterval> timeIntervals){
		currentEle.setText(initDataMap.get("electricityKwh"));
		voltageText.setText(initDataMap.get("voltage"));
		currentText.setText(initDataMap.get("currentA"));
		power.setText(initDataMap.get("power"));
		timerSlipBn.setChecked(Boolean.parseBoolean(initDataMap.get("timer")));
		lastEle.setText("" + Float.parseFloat(initDataMap.get("elecData")));
		if(Boolean.parseBoolean(initDataMap.get("slipButton"))){
			on.setBackgroundResource(R.drawable.plugin_on_orange_sel);
			off.setBackgroundResource(R.drawable.plugin_off_gray_sel);
		}else{
			on.setBackgroundResource(R.drawable.plugin_on_gray_sel);
			off.setBackgroundResource(R.drawable.plugin_off_orange_sel);
		}
		initDays(days);
	}
	
	/**
	 * Paints each weekday button from list membership, 1 for Monday to 7 for Sunday: selected is
	 * orange with white text, otherwise light gray with dark text, the same colors the toggles in
	 * initDaysBn use.
	 */
	private void initDays(List<Integer> days){
		if(days.contains(1)){
			monday.setBackgroundColor(Color.rgb(254, 166, 30));
			monday.setTextColor(Color.rgb(255, 255, 255));
		}else{
			monday.setBackgroundColor(Color.rgb(224, 224, 224));
			monday.setTextColor(Color.rgb(83, 83, 83));
		}
		if(days.contains(2)){
			tuesday.setBackgroundColor(Color.rgb(254, 166, 30));
			tuesday.setTextColor(Color.rgb(255, 255, 255));
		}else{
			tuesday.setBackgroundColor(Color.rgb(224, 224, 224));
			tuesday.setTextColor(Color.rgb(83, 83, 83));
		}
		if(days.contains(3)){
			wednesday.setBackgroundColor(Color.rgb(254, 166, 30));
			wednesday.setTextColor(Color.rgb(255, 255, 255));
		}else{
			wednesday.setBackgroundColor(Color.rgb(224, 224, 224));
			wednesday.setTextColor(Color.rgb(83, 83, 83));
		}
		if(days.contains(4)){
			thursday.setBackgroundColor(Color.rgb(254, 166, 30));
			thursday.setTextColor(Color.rgb(255, 255, 255));
		}else{
			thursday.setBackgroundColor(Color.rgb(224, 224, 224));
			thursday.setTextColor(Color.rgb(83, 83, 83));
		}
		if(days.contains(5)){
			friday.setBackgroundColor(Color.rgb(254, 166, 30));
			friday.setTextColor(Color.rgb(255, 255, 255));
		}else{
			friday.setBackgroundColor(Color.rgb(224, 224, 224));
			friday.setTextColor(Color.rgb(83, 83, 83));
		}
		if(days.contains(6)){
			saturday.setBackgroundColor(Color.rgb(254, 166, 30));
			saturday.setTextColor(Color.rgb(255, 255, 255));
		}else{
			saturday.setBackgroundColor(Color.rgb(224, 224, 224));
			saturday.setTextColor(Color.rgb(83, 83, 83));
		}
		if(days.contains(7)){
			sunday.setBackgroundColor(Color.rgb(254, 166, 30));
			sunday.setTextColor(Color.rgb(255, 255, 255));
		}else{
			sunday.setBackgroundColor(Color.rgb(224, 224, 224));
			sunday.setTextColor(Color.rgb(83, 83, 83));
		}
	}
	
	/**
	 * Each weekday button toggles its number in the given list and repaints itself.
	 * remove((Object)n) removes by value; without the cast remove(int) would drop the element at
	 * index n, so on [3, 5] removing Tuesday (2) would hit an out-of-range index.
	 */
	private void initDaysBn(final List<Integer> days){
		monday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(days.contains(1)){
					v.setBackgroundColor(Color.rgb(224, 224, 224));
					((Button)v).setTextColor(Color.rgb(83, 83, 83));
					days.remove((Object)1);
				}else{
					v.setBackgroundColor(Color.rgb(254, 166, 30));
					((Button)v).setTextColor(Color.rgb(255, 255, 255));
					days.add(1);
				}
			}
		});
		
		tuesday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(days.contains(2)){
					v.setBackgroundColor(Color.rgb(224, 224, 224));
					((Button)v).setTextColor(Color.rgb(83, 83, 83));
					days.remove((Object)2);
				}else{
					v.setBackgroundColor(Color.rgb(254, 166, 30));
					((Button)v).setTextColor(Color.rgb(255, 255, 255));
					days.add(2);
				}
			}
		});
		
		wednesday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(days.contains(3)){
					v.setBackgroundColor(Color.rgb(224, 224, 224));
					((Button)v).setTextColor(Color.rgb(83, 83, 83));
					days.remove((Object)3);
				}else{
					v.setBackgroundColor(Color.rgb(254, 166, 30));
					((Button)v).setTextColor(Color.rgb(255, 255, 255));
					days.add(3);
				}
			}
		});
		
		thursday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(days.contains(4)){
					v.setBackgroundColor(Color.rgb(224, 224, 224));
					((Button)v).setTextColor(Color.rgb(83, 83, 83));
					days.remove((Object)4);
				}else{
					v.setBackgroundColor(Color.rgb(254, 166, 30));
					((Button)v).setTextColor(Color.rgb(255, 255, 255));
					days.add(4);
				}
			}
		});
		
		friday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(days.contains(5)){
					v.setBackgroundColor(Color.rgb(224, 224, 224));
					((Button)v).setTextColor(Color.rgb(83, 83, 83));
					days.remove((Object)5);
				}else{
					v.setBackgroundColor(Color.rgb(254, 166, 30));
					((Button)v).setTextColor(Color.rgb(255, 255, 255));
					days.add(5);
				}
			}
		});
		
		saturday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(days.contains(6)){
					v.setBackgroundColor(Color.rgb(224, 224, 224));
					((Button)v).setTextColor(Color.rgb(83, 83, 83));
					days.remove((Object)6);
				}else{
					v.setBackgroundColor(Color.rgb(254, 166, 30));
					((Button)v).setTextColor(Color.rgb(255, 255, 255));
					days.add(6);
				}
			}
		});
		
		sunday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(days.contains(7)){
					v.setBackgroundColor(Color.rgb(224, 224, 224));
					((Button)v).setTextColor(Color.rgb(83, 83, 83));
					days.remove((Object)7);
				}else{
					v.setBackgroundColor(Color.rgb(254, 166, 30));
					((Button)v).setTextColor(Color.rgb(255, 255, 255));
					days.add(7);
				}
			}
		});
	}
	
	private void initAddTimer(){
		confirmAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker strings are read as "hours:minutes", the form isTimeLegal splits on
				// ':'. Each new interval starts enabled.
				String start = startTime.getTime();
				String end = endTime.getTime();
				TimeInterval timeInterval = new TimeInterval(start,end);
				timeInterval.setOn(true);				
				if(isTimeLegal(timeInterval)){
					// Relies on timersAdapter having been built by initTimers, which runs when the
					// timer screen is opened before addBn can be reached.
					timeIntervals.add(timeInterval);
					//更新LISTVIEW
					timersAdapter.notifyDataSetChanged();
					main.setVisibility(View.GONE);
					setRefreshInvisible();
					back.setVisibility(View.VISIBLE);
					addTimer.setVisibility(View.GONE);
					timerManager.setVisibility(View.VISIBLE);
					title.setText(TIMER_NAME);
					//设置添加时段按钮可点状态
					if(timeIntervals.size() < 8){
						addBn.setBackgroundResource(R.drawable.smart_socket_bn_editable);
						addBn.setClickable(true);
					}else{
						addBn.setBackgroundResource(R.drawable.smart_socket_bn_uneditable);
						addBn.setClickable(false);
					}
				}else{
					Toast.makeText(getActivity(), "时间段不合法！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		//点击取消按钮 
		cancelAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the timer list without adding anything; the picker values are
				// ignored.
				main.setVisibility(View.GONE);
				setRefreshInvisible();
				back.setVisibility(View.VISIBLE);
				addTimer.setVisibility(View.GONE);
				timerManager.setVisibility(View.VISIBLE);
				title.setText(TIMER_NAME);
				root.invalidate();
			}
		});
	}
	
	/**
	 * @return timeInterval起始时间早于结束时间且与timeIntervals中的时间区段不冲突时为true
	 */
	private boolean isTimeLegal(TimeInterval timeInterval){
		// Converts each time to minutes since midnight ("08:30" gives 510) and rejects when start
		// is not before end, so 09:00–09:00 fails.
		String startTime = timeInterval.getStartTime();
		String endTime = timeInterval.getEndTime();
		String[] start = startTime.split(":");
		String[] end = endTime.split(":");
		int startT = Integer.parseInt(start[0])*60+Integer.parseInt(start[1]);
		int endT = Integer.parseInt(end[0])*60+Integer.parseInt(end[1]);
		if (!(startT < endT)) {//如果结束时间不晚于起始时间
			return false;
		}else{
			// Against each existing interval, rejects when the new start or end lies strictly
			// inside it, when its start lies strictly inside the new one, or when the starts are
			// equal. Example: existing 08:00–09:00 (480–540) and new 08:30–09:30 are rejected
			// because 510 falls inside 480–540, while new 09:00–10:00 passes because touching
			// endpoints are not strictly inside.
			for(int i = 0;i<timeIntervals.size();i++){
				//如果新添加的timeInterval的startTime或者endTime在原有的里面，或者原有的在新添加的timeInterval里面,return false
				String[] existStart = timeIntervals.get(i).getStartTime().split(":");
				if(isTimeInTimeInterval(startTime,timeIntervals.get(i)) || isTimeInTimeInterval(endTime,timeIntervals.get(i)) || isTimeInTimeInterval(timeIntervals.get(i).getStartTime(),timeInterval)
						|| Integer.parseInt(existStart[0])*60+Integer.parseInt(existStart[1]) == startT){
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * 判断一个时间（时、分）是否在一个时间段内（不含端点）
	 * @return true 在， false 不在
	 */
	private boolean isTimeInTimeInterval(String time,TimeInterval timeInterval){
		// Strict on both ends: 08:00 is not inside 08:00–09:00. This is why isTimeLegal needs a
		// separate check for equal starts to catch identical intervals.
		String[] startTime = timeInterval.getStartTime().split(":");
		String[] endTime = timeInterval.getEndTime().split(":");
		String[] currTime = time.split(":");
		int start = Integer.parseInt(startTime[0])*60+Integer.parseInt(startTime[1]);
		int end = Integer.parseInt(endTime[0])*60+Integer.parseInt(endTime[1]);
		int curr = Integer.parseInt(currTime[0])*60+Integer.parseInt(currTime[1]);
		if(start < curr && end > curr){
			return true;
		}
		return false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels, with interruption allowed, every task held in the inherited tasksMap when the
		// fragment is destroyed.
		for (Integer setInfoEnum : tasksMap.keySet()) {
			tasksMap.get(setInfoEnum).cancel(true);
		}
	}

	/**
	 * 拉取控件初始化状态
	 */
	@Override
	protected void pullControlInitStatus() {
		// Reads the device state without a new dialog. Data is applied only when isLooping is
		// true, and the refresh control stays hidden while a timer screen replaces the main one.
		UseElecReadInfoTask smartSocketInitTask = new UseElecReadInfoTask(getActivity(), getIhomeContext(), getVdeviceInfo().getAid(), ElecMonitorFragment.class.getName()) {
			@Override
			protected void postSuccessResult(Map<String, String> initDataMap,
					List<Integer> days, List<TimeInterval> timeIntervals,
					final boolean isLooping) {
				if(isLooping){
					initData(initDataMap, days, timeIntervals);
					// Replaces the days and timeIntervals fields with the task's lists and appends
					// those lists to the caches. The adapter and weekday listeners only see the
					// new lists once toTimer or cancel rebinds them.
					ElecMonitorFragment.this.days = days;
					daysCache.addAll(days);
					ElecMonitorFragment.this.timeIntervals = timeIntervals;
					timeIntervalsCache.addAll(timeIntervals);
				}
				if (main.getVisibility()!=View.VISIBLE) {
					setRefreshInvisible();
				}
			}
		};
		smartSocketInitTask.setNewDialog(false);
		smartSocketInitTask.execute();
	}
	
}
