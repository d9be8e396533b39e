/*
 * Drives a smart-socket detail screen in one of two modes chosen by getModel(). In mode 0 it
 * inflates the control layout and loads readings and settings through SmartSocketInitTask. Each
 * user action is sent as a SmartSocketWriteTask whose postResult changes the views only after the
 * reply. Other modes inflate the scenario layout, where the chosen on or off state goes to the
 * scenario listener as a SwitchReqSection. The control screen swaps four stacked pages (main,
 * timer manager, add section, countdown) by visibility, keeping edited day and interval lists
 * beside cached copies so cancel can roll back.
 */
package com.bradenia.android.ihome.plugin.detail.smartsocket;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.light.PluginFragmentSubclass;
import com.bradenia.android.ihome.plugin.detail.util.CustomTimePicker;
import com.bradenia.android.ihome.plugin.detail.util.view.SlipButton;
import com.bradenia.android.plugin.inner.common.task.SmartSocketInitTask;
import com.bradenia.android.plugin.inner.common.task.SmartSocketWriteTask;
import com.bradenia.ihome.protocol.plc.codec.data.TimeInterval;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Relies on the inherited PluginFragmentSubclass helpers (initCommonView, getVdeviceInfo,
 * getIhomeContext, getModel, setRefreshVisible, setRefreshInvisible, tasksMap) for the device
 * identity, the shared header and task bookkeeping used throughout.
 */
public class SmartsocketFragment extends PluginFragmentSubclass
{
    /**
     * Device name read in the first onResume; the back button writes it into the title when it
     * returns to the main page.
     */
    private String TITLE_NAME;
    
    // 主控制界面的实时电量  
    private TextView currentEle;
    
    // 电流 电压 功率
    private TextView currentA, voltage, power;
    
    // 左右两个按钮
    private ImageButton on, off;
    
    // 定时断电按钮
    private RelativeLayout layoutTimerSlipBn;
    private SlipButton timerSlipBn;
    
    // 自动断电按钮
    private SlipButton autoCutOffSlipBn;
    
    // 清零的按钮
    private Button clear;
    
    // 跳转的定时和倒计时按钮
    private View toTimer, viewToTimer, toCountDown;
    
    // 断电定时和倒计时的顶部
    private TextView title;
    
    // 断电定时和倒计时的返回按钮
    private ImageButton back;
    
    // 断电定时4个主界面
    private View main, addTimer, timerManager, countDown;
    
    // 调节高度的view
    private View adjustHeightView;
    
    // 7个选定日期的按钮
    private Button sunday, monday, tuesday, wednesday, thursday, friday,
	    saturday;
    
    // 添加时间段按钮
    private Button addBn;
    
    // 定时的时间段List
    private ListView timers;
    
    // 8个调时间的按钮
    private ImageButton btnUpStartHour, btnUpStartMinute, btnUpEndHour,
	    btnUpEndMinute, btnDownStartHour, btnDownStartMinute,
	    btnDownEndHour, btnDownEndMinute;
    
    // 完成和取消按钮
    private Button complete, cancel, confirmAdd, cancelAdd;

    // 2个输入框,小时和分钟
    private EditText hour, minute;
    
    /**
     * Countdown sub-views: usingTimer shows while a countdown runs, editTimer while one is being
     * entered. Each place that switches them also flips countdownTimer and editTimerLayout, all
     * four together.
     */
    private View usingTimer, editTimer;
    
    // 开始和取消倒计时按钮
    private Button startTimer, cancelTimer2;
    
    // 添加时间段 开始/结束 时间
    private CustomTimePicker startTime, endTime;
    
    // 剩余断电定时
    private TextView countdownTimer;
    
    // 设置时间相关的layout
    private View editTimerLayout;
    
    // 倒计时提示文本
    private TextView hint;
    
    // 根布局
    private View root;
    
    /**
     * Guards onResume so the device name and the initial state load only on the first resume of
     * this instance.
     */
    private boolean initFragment = true;
    
    // 页面title
    private final String TIMER_NAME = "定时通断";
    private final String ADDING_TIMER = "添加时段";
    private final String COUNT_DOWN = "断电倒计时";
    
    /**
     * Rebuilt by initTimers each time the timer manager page opens. confirmAdd calls
     * notifyDataSetChanged on it, so that page must have been opened before a section can be
     * added, which holds because addBn lives on that page.
     */
    private SmartSocketTimeIntervalAdapter timersAdapter;
    /**
     * Selected weekdays as numbers, 1 = Monday through 7 = Sunday as initDays reads them. The
     * field is replaced by the list from SmartSocketInitTask on load and is then edited in place
     * by the weekday buttons.
     */
    private List<Integer> days = new ArrayList<Integer>();
    /**
     * Holds the days as last loaded or saved; the cancel button copies it back into days to throw
     * away unsaved toggles.
     */
    private List<Integer> daysCache = new ArrayList<Integer>();
    /**
     * Time sections being edited; initTimers, isTimeLegal and confirmAdd read this field, and the
     * complete button sends the whole list.
     */
    private List<TimeInterval> timeIntervals = new ArrayList<TimeInterval>();
    /**
     * Holds the sections as last loaded or saved; cancel refills timeIntervals from it.
     */
    private List<TimeInterval> timeIntervalsCache = new ArrayList<TimeInterval>();
    
    /**
     * Scenario mode only: the chosen switch state, true for on. It matters only while
     * allGrayStatus is false.
     */
    private boolean initializingStatus = false;
    /**
     * True while no state has been chosen in scenario mode. Both buttons are then gray and the add
     * button shows a toast instead of saving.
     */
    private boolean allGrayStatus = true;
    
    private View scenarioOff, scenarioOn, scenarioAdd;
    
    /**
     * Passed to the init tasks, the switch, timer, cut-off, reset and save write tasks, and the
     * interval adapter; 0 also hides the countdown entry in initView. It is saved under
     * smartsocket_version so a fragment recreated through the no-argument constructor gets it
     * back.
     */
    private int version = 0;
    public SmartsocketFragment()
    {
    }
    public SmartsocketFragment(int version)
    {
        super();
        this.version = version;
    }
    
    /**
     * Returns null for every section; the scenario section is built directly in the add button
     * handler instead.
     */
    @Override
    public String getSectionType(Section section)
    {
        return null;
    }
    
    @Override
    public void onResume()
    {
        // The first resume either pulls live state from the device (mode 0) or rebuilds the
        // scenario buttons from the first section the superclass hands in.
        super.onResume();
        if (initFragment)
        {
            TITLE_NAME = getVdeviceInfo().getName();
            if (getModel() == 0)
            {
                pullControlInitStatus();
            }
            else
            {
                List<Section> sections = super.getScenarioInitsections();
                // No stored sections means no earlier choice, so both scenario buttons stay gray.
                if (sections == null || sections.size() == 0)
                {
                    this.setAllGrayStatus();
                }
                else
                {
                    // Only the first section is inspected; anything other than a switch request
                    // falls back to the all-gray state.
                    Section powerSwitchSection = sections.get(0);
                    if (powerSwitchSection instanceof Section.SwitchReqSection)
                    {
                        if (((Section.SwitchReqSection) powerSwitchSection)
                                .isSwitchOn())
                        {
                            initializingStatus = true;
                        }
                        else
                        {
                            initializingStatus = false;
                        }
                        // initStatus paints the buttons from initializingStatus and clears
                        // allGrayStatus.
                        initStatus();
                    }
                    else
                    {
                        this.setAllGrayStatus();
                    }
                }
            }
        }
        // Cleared after the first pass in both modes, so later resumes of this instance skip
        // reloading and keep the current views.
        initFragment = false;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    	Bundle savedInstanceState)
    {
        // A recreated fragment arrives through the no-argument constructor with version 0, so the
        // saved value replaces it; the current field is the default when the key is absent.
        if (savedInstanceState != null)
        {
            version = savedInstanceState.getInt("smartsocket_version", version);
        }
        // initView must run first in this branch, because initBn, initEditText, initCountDown and
        // initAddTimer attach listeners to the views it looks up.
        if (getModel() == 0)
        {
            root = inflater.inflate(R.layout.smartsocket_control, null);
            super.initCommonView(root);
            
            initView();
            initBn();
            initEditText();
            initCountDown();
            initAddTimer();
        }
        else
        {
            // Only the three scenario buttons are looked up here. initStatus and setAllGrayStatus
            // use them, which works because Android calls onCreateView before onResume.
            root = inflater.inflate(R.layout.smartsocket_scenario, null);
            super.initCommonView(root);
            scenarioOn = root.findViewById(R.id.on);
            scenarioOff = root.findViewById(R.id.off);
            scenarioAdd = root.findViewById(R.id.add);
            initBtn();
        }
        return root;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt("smartsocket_version", version);
    }
    /**
     * Paints the chosen button orange and the other gray according to initializingStatus, then
     * marks the scenario as configured by clearing allGrayStatus.
     */
    private void initStatus()
    {
    	if (initializingStatus)
    	{
    		scenarioOn.setBackgroundDrawable(getResources().getDrawable(
    				R.drawable.plugin_on_orange_sel));
    		scenarioOff.setBackgroundDrawable(getResources().getDrawable(
    				R.drawable.plugin_off_gray_sel));
    	}
    	else
    	{
    		scenarioOn.setBackgroundDrawable(getResources().getDrawable(
    				R.drawable.plugin_on_gray_sel));
    		scenarioOff.setBackgroundDrawable(getResources().getDrawable(
    				R.drawable.plugin_off_orange_sel));
    	}
        allGrayStatus = false;
    }
    /**
     * Resets the scenario to "nothing chosen": both buttons gray and allGrayStatus set, so the add
     * button will refuse to save.
     */
    private void setAllGrayStatus()
    {
        allGrayStatus = true;
        scenarioOn.setBackgroundDrawable(getResources().getDrawable(
    	    R.drawable.plugin_on_gray_sel));
        scenarioOff.setBackgroundDrawable(getResources().getDrawable(
    	    R.drawable.plugin_off_gray_sel));
    }

    private void initBtn()
    {
    	scenarioOn.setOnClickListener(new View.OnClickListener()
        {
        	public void onClick(View v)
        	{
                // Clicking on when on is already chosen does nothing. From the gray state or from
                // off it selects on and repaints both buttons.
                if (initializingStatus && !allGrayStatus)
                {
                    return;
                }
        		initializingStatus = true;
                allGrayStatus = false;
        		initStatus();
        	}
        });
    	scenarioOff.setOnClickListener(new View.OnClickListener()
        {
        	public void onClick(View v)
        	{
                // Mirror of the on button: ignored when off is already chosen, otherwise selects
                // off and repaints.
                if ((!initializingStatus) && !allGrayStatus)
                {
                    return;
                }        		
        		initializingStatus = false;
                allGrayStatus = false;
        		initStatus();
        	}
        });
    	scenarioAdd.setOnClickListener(new View.OnClickListener()
        {
        	public void onClick(View arg0)
        	{
                // Nothing has been chosen yet, so a toast asks the user to set the switch state
                // first and no section is produced.
                if (allGrayStatus)
                {
                    Toast.makeText(getActivity(), "请先配置开关状态", Toast.LENGTH_SHORT)
                            .show();
                }
                else
                {
                    // Builds a one-element section list; the status text is 开 when on is chosen
                    // and 关 when off is chosen.
                    List<Section> sections = new ArrayList<Section>();
                    String status = "开";
                    if (!initializingStatus)
                    {
                        status = "关";
                    }
                    // Six channel flags with only the first one set, passed with the chosen state
                    // into the SwitchReqSection.
                    boolean[] channels = {true, false, false, false, false,
                            false};
                    sections.add(new Section.SwitchReqSection(
                            initializingStatus, channels));
                    // The scenario listener receives the section list and the one-character status
                    // label together.
                    getScenarioListener().configChanged(sections, status);
                }
        	}
        });
    }
    // 实例化断电定时和倒计时中的各种界面
    private void initView()
    {
        // Every lookup below reads from root, so root must already hold the inflated control
        // layout.
        this.title = (TextView) root.findViewById(R.id.title_name);
        
        on = (ImageButton) root.findViewById(R.id.smartsocket_on);
        off = (ImageButton) root.findViewById(R.id.smartsocket_off);
        
        toTimer = root.findViewById(R.id.timer_right_bn);
        viewToTimer = root.findViewById(R.id.btn_right_timer);
        toCountDown = root.findViewById(R.id.countdown_right_bn);
        adjustHeightView = root.findViewById(R.id.adjust_height_view);
        // Version 0 hides the countdown entry and shows the height-adjusting view in its place.
        if (version == 0)
        {
	    toCountDown.setVisibility(View.GONE);
	    adjustHeightView.setVisibility(View.VISIBLE);
        }
        currentEle = (TextView) root.findViewById(R.id.current_ele_text);
        
        voltage = (TextView) root.findViewById(R.id.smartsocket_v);
        currentA = (TextView) root.findViewById(R.id.smartsocket_a);
        power = (TextView) root.findViewById(R.id.smartsocket_power);
        
        clear = (Button) root.findViewById(R.id.clear);
        
        addTimer = root.findViewById(R.id.add_timer);
        main = root.findViewById(R.id.main);
        timerManager = root.findViewById(R.id.timer_manager);
        countDown = root.findViewById(R.id.count_down_layout);
        
        timerSlipBn = (SlipButton) root.findViewById(R.id.timer_slipbn);
        layoutTimerSlipBn = (RelativeLayout)root.findViewById(R.id.layout_timer_slipbn);
        // While the switch has focus it gets the focus background, and loses it again on blur, so
        // focus navigation shows which switch is current; the auto cut-off switch below does the
        // same.
        timerSlipBn.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                if (hasFocus)
                {
                    view.setBackgroundResource(R.drawable.smartsocket_timer_slide_bg_focus);
                } else{
                    view.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
        
        autoCutOffSlipBn = (SlipButton) root
        	.findViewById(R.id.auto_cutoff_slipbn);
        autoCutOffSlipBn.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                if (hasFocus)
                {
                    view.setBackgroundResource(R.drawable.smartsocket_timer_slide_bg_focus);
                } else{
                    view.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });        
        
        back = (ImageButton) root.findViewById(R.id.title_back);
        // Back and the seven weekday buttons are made focusable so focus can move onto them;
        // viewToTimer later requests focus on sunday.
        back.setFocusable(true);
        
        sunday = (Button) root.findViewById(R.id.sunday);
        sunday.setFocusable(true);
        
        monday = (Button) root.findViewById(R.id.Monday);
        monday.setFocusable(true);
        
        tuesday = (Button) root.findViewById(R.id.Tuesday);
        tuesday.setFocusable(true);
        
        wednesday = (Button) root.findViewById(R.id.Wednesday);
        wednesday.setFocusable(true);
        
        thursday = (Button) root.findViewById(R.id.Thursday);
        thursday.setFocusable(true);
        
        friday = (Button) root.findViewById(R.id.Friday);
        friday.setFocusable(true);
        
        saturday = (Button) root.findViewById(R.id.Saturday);
        saturday.setFocusable(true);
        
        
        addBn = (Button) root.findViewById(R.id.smartsocket_add_bn);
        timers = (ListView) root.findViewById(R.id.timers);
        
        btnUpStartHour = (ImageButton) root.findViewById(R.id.image_start_hour);
        btnUpStartMinute = (ImageButton) root
        	.findViewById(R.id.image_start_minute);
        btnUpEndHour = (ImageButton) root.findViewById(R.id.image_end_hour);
        btnUpEndMinute = (ImageButton) root.findViewById(R.id.image_end_minute);
        
        btnDownStartHour = (ImageButton) root
        	.findViewById(R.id.image_down_start_hour);
        btnDownStartMinute = (ImageButton) root
        	.findViewById(R.id.image_down_start_minute);
        btnDownEndHour = (ImageButton) root
        	.findViewById(R.id.image_down_end_hour);
        btnDownEndMinute = (ImageButton) root
        	.findViewById(R.id.image_down_end_minute);
        
        complete = (Button) root.findViewById(R.id.smartsocket_complete_bn);
        cancel = (Button) root.findViewById(R.id.smartsocket_cancel_bn);
        
        hour = (EditText) root.findViewById(R.id.countdown_hour);
        minute = (EditText) root.findViewById(R.id.countdown_minite);
        
        startTimer = (Button) root.findViewById(R.id.start_timer);
        editTimer = root.findViewById(R.id.edit_timer);
        usingTimer = root.findViewById(R.id.using_timer);
        cancelTimer2 = (Button) root.findViewById(R.id.cancel_timer2);
        countdownTimer = (TextView) root.findViewById(R.id.countdown_timer);
        editTimerLayout = root.findViewById(R.id.edit_timer_layout);
        
        startTime = (CustomTimePicker) root.findViewById(R.id.start_time);
        endTime = (CustomTimePicker) root.findViewById(R.id.end_time);
        
        confirmAdd = (Button) root.findViewById(R.id.add);
        cancelAdd = (Button) root.findViewById(R.id.cancel);
        
        hint = (TextView) root.findViewById(R.id.hint_text);
        
    }
    
    // 初始定时时段List
    private void initTimers()
    {
        if (timeIntervals != null)
        {
            // A new adapter is built over the list timeIntervals holds now. After
            // pullControlInitStatus swaps in a new list, the next call shows that list.
            timersAdapter = new SmartSocketTimeIntervalAdapter(getActivity(),
        	    timeIntervals,version);
            timersAdapter.setOnItemDeleteListener(new SmartSocketTimeIntervalAdapter.OnItemDeleteListener()
            {
        	@Override
        	public void onItemDelete()
        	{
        	    // After a delete the add button is re-enabled once fewer than eight sections
        	    // remain. Example: eight sections, one deleted, 7 < 8, so add becomes clickable;
        	    // at eight or more it is grayed and unclickable.
        	    if (timeIntervals.size() < 8)
        	    {
        		addBn
        			.setBackgroundResource(R.drawable.smartsocket_bn_editable_selector);
        		addBn.setClickable(true);
        	    }
        	    else
        	    {
        		addBn
        			.setBackgroundResource(R.drawable.smartsocket_bn_uneditable_selector);
        		addBn.setClickable(false);
        	    }
        	}
            });
            timers.setAdapter(timersAdapter);
            // Applies the same eight-section cap when the page first opens, so a device that
            // already returned eight sections starts with add disabled.
            if (timeIntervals.size() < 8)
            {
        	addBn
        		.setBackgroundResource(R.drawable.smartsocket_bn_editable_selector);
        	addBn.setClickable(true);
            }
            else
            {
        	addBn
        		.setBackgroundResource(R.drawable.smartsocket_bn_uneditable_selector);
        	addBn.setClickable(false);
            }
        }
    }
    
    // 各种按钮的监听
    private void initBn()
    {
        // 返回按钮监听
        back.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
        	// Returns to main from any sub-page by hiding the other three. The title goes back to
        	// the device name and the refresh control reappears.
        	main.setVisibility(View.VISIBLE);
        	
        	addTimer.setVisibility(View.INVISIBLE);
        	timerManager.setVisibility(View.INVISIBLE);
        	countDown.setVisibility(View.INVISIBLE);
        	
        	back.setVisibility(View.GONE);
        	title.setText(TITLE_NAME);
        	setRefreshVisible();
            }
        });
        
        // 断电定时插段页面监听
        
        // 打开
        on.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
        	// 创建任务
        	SmartSocketWriteTask task = new SmartSocketWriteTask(
        		getActivity(), getIhomeContext(), getVdeviceInfo()
        			.getAid(), SmartsocketFragment.class.getName(), true,
        		version)
        	{
        	    // The buttons are recolored only on a confirmed write; on failure they keep their
        	    // previous colors and no message is shown.
        	    @Override
        	    public void postResult(boolean result)
        	    {
        		// 修改UI
        		if (result)
        		{
        		    on.setBackgroundResource(R.drawable.plugin_on_orange_sel);
        		    off.setBackgroundResource(R.drawable.plugin_off_gray_sel);
        		}
        	    }
        	};
        	// The constructor's true is paired with SWITCH_SMARTSOCKET; the off handler sends
        	// false with the same write kind.
        	task.setWriteInfoEnum(SmartSocketWriteTask.WriteInfoEnum.SWITCH_SMARTSOCKET);
        	// 执行任务
        	task.execute();
            }
        });
        
        // 关闭
        off.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
        	// 创建任务
        	SmartSocketWriteTask task = new SmartSocketWriteTask(
        		getActivity(), getIhomeContext(), getVdeviceInfo()
        			.getAid(), SmartsocketFragment.class.getName(), false,
        		version)
        	{
        	    // Success makes off orange and on gray; failure leaves both buttons as they were.
        	    @Override
        	    public void postResult(boolean result)
        	    {
        		// 修改UI
        		if (result)
        		{
        		    on.setBackgroundResource(R.drawable.plugin_on_gray_sel);
        		    off.setBackgroundResource(R.drawable.plugin_off_orange_sel);
        		}
        	    }
        	};
        	task.setWriteInfoEnum(SmartSocketWriteTask.WriteInfoEnum.SWITCH_SMARTSOCKET);
        	// 执行任务
        	task.execute();
            }
        });
        
        // 定时
        timerSlipBn.setOnChangedListener(new SlipButton.OnChangedListener()
        {
            
            // Sends the switch's new state as START_TIMER. Success confirms it, while failure sets
            // the switch back to !checkState and shows a retry toast.
            @Override
            public void OnChanged(final SlipButton wiperSwitch,
        	    final boolean checkState)
            {
        	// 创建任务
        	SmartSocketWriteTask task = new SmartSocketWriteTask(
        		getActivity(), getIhomeContext(), getVdeviceInfo()
        			.getAid(), SmartsocketFragment.class.getName(),
        		checkState, version)
        	{
        	    @Override
        	    public void postResult(boolean result)
        	    {
                        
        		// 修改UI
        		if (result)
        		{
        		    wiperSwitch.setChecked(checkState);
        		}
        		else
        		{
        		    wiperSwitch.setChecked(!checkState);
        		    Toast.makeText(getActivity(), "失败，请重试！",
        			    Toast.LENGTH_SHORT).show();
        		}
        		
        	    }
        	};
        	task.setWriteInfoEnum(SmartSocketWriteTask.WriteInfoEnum.START_TIMER);
        	// 执行任务
        	task.execute();
            }
        });
        
        timerSlipBn.setOnClickListener(new View.OnClickListener()
        {

            // Reads the switch's current status and requests the opposite. Example: status false,
            // so true is written; success checks the switch and failure restores false with a
            // toast.
            @Override
            public void onClick(final View view)
            {
                final boolean bStatus = ((SlipButton) view).getStatus();
                
                // 创建任务
                SmartSocketWriteTask task = new SmartSocketWriteTask(
                        getActivity(), getIhomeContext(), getVdeviceInfo()
                                .getAid(), SmartsocketFragment.class.getName(),
                        !bStatus, version)
                {
                    @Override
                    public void postResult(boolean result)
                    {
                        // 修改UI
                        if (result)
                        {
                            ((SlipButton) view).setChecked(!bStatus ? true
                                    : false);
                        }
                        else
                        {
                            ((SlipButton) view).setChecked(bStatus);
                            Toast.makeText(getActivity(), "失败，请重试！",
                                    Toast.LENGTH_SHORT).show();
                        }
                        
                    }
                };
                task.setWriteInfoEnum(SmartSocketWriteTask.WriteInfoEnum.START_TIMER);
                // 执行任务
                task.execute();
            }
        });

        // 自动断电
        autoCutOffSlipBn.setOnChangedListener(new SlipButton.OnChangedListener()
        {
            
            // Both branches below send checkState as a POWER_CUT write; success confirms the new
            // state and failure reverts to !checkState with a retry toast.
            @Override
            public void OnChanged(final SlipButton wiperSwitch,
        	    final boolean checkState)
            {
        	if (checkState)
        	{
        	    // 创建任务
        	    SmartSocketWriteTask task = new SmartSocketWriteTask(
        		    getActivity(), getIhomeContext(), getVdeviceInfo()
        			    .getAid(), SmartsocketFragment.class.getName(),
        		    checkState, version)
        	    {
        		@Override
        		public void postResult(boolean result)
        		{
        		    // 修改UI
        		    if (result)
        		    {
        			wiperSwitch.setChecked(checkState);
        		    }
        		    else
        		    {
                            wiperSwitch.setChecked(!checkState);
                            Toast.makeText(getActivity(), "失败，请重试！",
                        	    Toast.LENGTH_SHORT).show();
        		    }
        		    
        		}
        	    };
        	    task.setWriteInfoEnum(SmartSocketWriteTask.WriteInfoEnum.POWER_CUT);
        	    // 执行任务
        	    task.execute();
        	}
        	else
        	{
        	    // 创建任务
        	    SmartSocketWriteTask task = new SmartSocketWriteTask(
        		    getActivity(), getIhomeContext(), getVdeviceInfo()
        			    .getAid(), SmartsocketFragment.class.getName(),
        		    checkState, version)
        	    {
        		@Override
        		public void postResult(boolean result)
        		{
                            
        		    // 修改UI
        		    if (result)
        		    {
        			wiperSwitch.setChecked(checkState);
        		    }
        		    else
        		    {
                            wiperSwitch.setChecked(!checkState);
                            Toast.makeText(getActivity(), "失败，请重试！",
                        	    Toast.LENGTH_SHORT).show();
        		    }
        		    
        		}
        	    };
        	    task.setWriteInfoEnum(SmartSocketWriteTask.WriteInfoEnum.POWER_CUT);
        	    // 执行任务
        	    task.execute();
        	}
        	
            }
        });
        
        // Same pattern as the timer switch click: the opposite of the current status is written as
        // POWER_CUT, and the switch follows the reply.
        autoCutOffSlipBn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                final boolean bStatus = ((SlipButton) view).getStatus();
                
                // 创建任务
                SmartSocketWriteTask task = new SmartSocketWriteTask(
                        getActivity(), getIhomeContext(), getVdeviceInfo()
                                .getAid(), SmartsocketFragment.class.getName(),
                        !bStatus, version)
                {
                    @Override
                    public void postResult(boolean result)
                    {
                        // 修改UI
                        if (result)
                        {
                            ((SlipButton) view).setChecked(!bStatus ? true
                                    : false);
                        }
                        else
                        {
                            ((SlipButton) view).setChecked(bStatus);
                            Toast.makeText(getActivity(), "失败，请重试！",
                                    Toast.LENGTH_SHORT).show();
                        }
                        
                    }
                };
                task.setWriteInfoEnum(SmartSocketWriteTask.WriteInfoEnum.POWER_CUT);
                // 执行任务
                task.execute();
            }
        });
        
        
        // 定时页面监听
        
        // 点击进入定时
        toTimer.setOnClickListener(new View.OnClickListener()
        {
            
            // Shows the timer manager page, rebinds the weekday listeners to the current days list
            // and rebuilds the adapter. Rebinding on every entry matters because
            // pullControlInitStatus may have replaced the days and timeIntervals fields with new
            // lists.
            @Override
            public void onClick(View v)
            {
        	
        	main.setVisibility(View.INVISIBLE);
        	setRefreshInvisible();
        	addTimer.setVisibility(View.INVISIBLE);
        	timerManager.setVisibility(View.VISIBLE);
        	countDown.setVisibility(View.INVISIBLE);
        	
        	back.setVisibility(View.VISIBLE);
        	
        	title.setText(TIMER_NAME);
        	
        	initDaysBn(days);
        	
        	initTimers();
        	
            }
        });
        
        //点击定时板块跳转到定时页面
        viewToTimer.setOnClickListener(new View.OnClickListener()
        {
            
            // Same page switch as toTimer, reached by tapping the timer panel itself; it also
            // moves focus to sunday so focus starts on the weekday row.
            @Override
            public void onClick(View v)
            {
        	
        	main.setVisibility(View.INVISIBLE);
        	setRefreshInvisible();
        	addTimer.setVisibility(View.INVISIBLE);
        	timerManager.setVisibility(View.VISIBLE);
        	countDown.setVisibility(View.INVISIBLE);
        	
        	back.setVisibility(View.VISIBLE);
        	
        	title.setText(TIMER_NAME);
        	
        	initDaysBn(days);
        	
        	initTimers();
        	sunday.requestFocus();
            }
        });
        
        // 点击小时（开始时间）向上的箭头
        btnUpStartHour.setOnClickListener(new View.OnClickListener()
        {
            
            // This arrow lowers the start hour by one and wraps 0 to 23. Example: 0 becomes 23, 7
            // becomes 6.
            @Override
            public void onClick(View view)
            {
        	int iHour = startTime.getHour();
        	if (iHour == 0)
        	{
        	    startTime.setHourValue(23);
        	}
        	else
        	{
        	    startTime.setHourValue(--iHour);
        	}
            }
        });
        
        // 点击分钟（开始时间）向上的箭头
        btnUpStartMinute.setOnClickListener(new View.OnClickListener()
        {
            
            // Lowers the start minute by one and wraps 0 to 59. Example: 0 becomes 59, 15 becomes
            // 14.
            @Override
            public void onClick(View view)
            {
        	int iMinute = startTime.getMinute();
        	if (iMinute == 0)
        	{
        	    startTime.setMinuteValue(59);
        	}
        	else
        	{
        	    startTime.setMinuteValue(--iMinute);
        	}
            }
        });
        
        // 点击小时（结束时间）向上的箭头
        btnUpEndHour.setOnClickListener(new View.OnClickListener()
        {
            
            // Lowers the end hour with the same 0 to 23 wrap as the start hour.
            @Override
            public void onClick(View view)
            {
        	int iHour = endTime.getHour();
        	if (iHour == 0)
        	{
        	    endTime.setHourValue(23);
        	}
        	else
        	{
        	    endTime.setHourValue(--iHour);
        	}
            }
        });
        
        // 点击分钟（结束时间）向上的箭头
        btnUpEndMinute.setOnClickListener(new View.OnClickListener()
        {
            
            // Lowers the end minute with the same 0 to 59 wrap.
            @Override
            public void onClick(View view)
            {
        	int iMinute = endTime.getMinute();
        	if (iMinute == 0)
        	{
        	    endTime.setMinuteValue(59);
        	}
        	else
        	{
        	    endTime.setMinuteValue(--iMinute);
        	}
            }
        });
        
        // 点击小时（开始时间）向下的箭头
        btnDownStartHour.setOnClickListener(new View.OnClickListener()
        {
            
            // The down arrows raise the value instead: the start hour goes up by one and wraps 23
            // to 0. Example: 23 becomes 0, 8 becomes 9.
            @Override
            public void onClick(View view)
            {
        	int iHour = startTime.getHour();
        	if (iHour == 23)
        	{
        	    startTime.setHourValue(0);
        	}
        	else
        	{
        	    startTime.setHourValue(++iHour);
        	}
            }
        });
        
        // 点击分钟（开始时间）向下的箭头
        btnDownStartMinute.setOnClickListener(new View.OnClickListener()
        {
            
            // Raises the start minute by one and wraps 59 to 0.
            @Override
            public void onClick(View view)
            {
        	int iMinute = startTime.getMinute();
        	if (iMinute == 59)
        	{
        	    startTime.setMinuteValue(0);
        	}
        	else
        	{
        	    startTime.setMinuteValue(++iMinute);
        	}
            }
        });
        
        // 点击小时（结束时间）向下的箭头
        btnDownEndHour.setOnClickListener(new View.OnClickListener()
        {
            
            // Raises the end hour with the 23 to 0 wrap.
            @Override
            public void onClick(View view)
            {
        	int iHour = endTime.getHour();
        	if (iHour == 23)
        	{
        	    endTime.setHourValue(0);
        	}
        	else
        	{
        	    endTime.setHourValue(++iHour);
        	}
            }
        });
        
        // 点击分钟（结束时间）向下的箭头
        btnDownEndMinute.setOnClickListener(new View.OnClickListener()
        {
            
            // Raises the end minute with the 59 to 0 wrap.
            @Override
            public void onClick(View view)
            {
        	int iMinute = endTime.getMinute();
        	if (iMinute == 59)
        	{
        	    endTime.setMinuteValue(0);
        	}
        	else
        	{
        	    endTime.setMinuteValue(++iMinute);
        	}
            }
        });
        
        // 跳转到倒计时界面
        toCountDown.setOnClickListener(new View.OnClickListener()
        {
            
            // Switches to the countdown page at once, then asks the device for its current state.
            // postResult later chooses the running view or the editing view when the reply
            // arrives.
            @Override
            public void onClick(View v)
            {
		// 初始化开始倒计时相关配置
		      SmartSocketInitTask smartSocketInitTask = new SmartSocketInitTask(
			      getActivity(), getIhomeContext(), getVdeviceInfo()
				      .getAid(), SmartsocketFragment.class.getName(),
			      version)
		      {
                    @Override
                    protected void postSuccessResult(
                            Map<String, String> initDataMap,
                            List<Integer> days,
                            List<TimeInterval> timeIntervals, boolean result)
                    {
                        // Only a successful read changes the sub-views; after a failed read the
                        // page keeps whichever sub-view it last showed.
                        if (result)
                        {
                            // 获取倒计时初始化配置信息
                            String countDownDateString = initDataMap
                                    .get("countDown");
                            // The countDown value is a count of minutes; a positive count means a
                            // countdown is running on the device.
                            Integer countDownDate = Integer
                                    .parseInt(countDownDateString);
                            
                            if (countDownDate > 0)
                            {
                                // 显示为正在倒计时界面
                                main.setVisibility(View.INVISIBLE);
                                setRefreshInvisible();
                                
                                usingTimer.setVisibility(View.VISIBLE);
                                editTimer.setVisibility(View.INVISIBLE);
                                countdownTimer.setVisibility(View.VISIBLE);
                                editTimerLayout.setVisibility(View.INVISIBLE);
                                
                                // Splits the minutes into zero-padded hours and minutes. Example:
                                // 125 gives 125 / 60 = 2 and 125 % 60 = 5, shown as 02:05.
                                int mHour = countDownDate / 60;
                                String mhour = "" + mHour;
                                if (mHour < 10)
                                {
                                    mhour = "0" + mHour;
                                }
                                
                                int mMinute = countDownDate % 60;
                                String mminute = "" + mMinute;
                                if (mMinute < 10)
                                {
                                    mminute = "0" + mMinute;
                                }
                                
                                countdownTimer.setText(mhour + ":" + mminute);
                            }
                            else
                            {
                                // 显示为设置倒计时界面
                                main.setVisibility(View.INVISIBLE);
                                setRefreshInvisible();
                                
                                usingTimer.setVisibility(View.INVISIBLE);
                                editTimer.setVisibility(View.VISIBLE);
                                countdownTimer.setVisibility(View.INVISIBLE);
                                editTimerLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                };
                smartSocketInitTask.execute();
        	
        	// These run right after execute and before any reply, so the countdown page is already
        	// up while the read is in progress.
        	main.setVisibility(View.INVISIBLE);
        	setRefreshInvisible();
        	addTimer.setVisibility(View.INVISIBLE);
        	back.setVisibility(View.VISIBLE);
        	timerManager.setVisibility(View.INVISIBLE);
        	countDown.setVisibility(View.VISIBLE);
        	title.setText(COUNT_DOWN);
            }
        });
        
        // 清零
        clear.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
        	// Sends ELEC_ZERO. The energy reading is set to 0 locally only after the device
        	// confirms; otherwise a retry toast is shown and the reading is left unchanged.
        	SmartSocketWriteTask task = new SmartSocketWriteTask(
        		getActivity(), getIhomeContext(), getVdeviceInfo()
        			.getAid(), SmartsocketFragment.class.getName(), version)
        	{
        	    @Override
        	    public void postResult(boolean result)
        	    {
        		if (result)
        		{
        		    currentEle.setText("0");
        		}
        		else
        		{
        		    Toast.makeText(getActivity(), "失败，请重试！",
        			    Toast.LENGTH_SHORT).show();
        		}
        	    }
        	};
        	task.setWriteInfoEnum(SmartSocketWriteTask.WriteInfoEnum.ELEC_ZERO);
        	task.execute();
            }
        });
        
        // 定时建跳转到插段添加界面
        addBn.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
        	// Opens the add-section page. Back stays visible from the manager page, so it can
        	// still return straight to main.
        	main.setVisibility(View.INVISIBLE);
        	setRefreshInvisible();
        	addTimer.setVisibility(View.VISIBLE);
        	timerManager.setVisibility(View.INVISIBLE);
        	countDown.setVisibility(View.INVISIBLE);
        	title.setText(ADDING_TIMER);
            }
        });
        
        // 完成定时
        complete.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
        	// Sends the whole days list and interval list in one SAVE_TIME_SECTION write, and
        	// returns to the main page on success. On success daysCache and timeIntervalsCache
        	// take the saved lists.
        	SmartSocketWriteTask smartSocketWriteTask = new SmartSocketWriteTask(
        		getActivity(), getIhomeContext(), getVdeviceInfo()
        			.getAid(), SmartsocketFragment.class.getName(), days,
        		timeIntervals, version)
        	{
        	    // The progress dialog turned on before execute is turned off here whatever the
        	    // result. On failure the user stays on the timer page with the edits still in days
        	    // and timeIntervals.
        	    @Override
        	    public void postResult(boolean result)
        	    {
                        SmartsocketFragment.this.setIsShowDialog(false);
                        if (result)
                        {
                            // Copies the elements rather than sharing the lists, so later edits to
                            // days and timeIntervals leave the caches holding the saved state.
                            daysCache.clear();
                            daysCache.addAll(SmartsocketFragment.this.days);
                            timeIntervalsCache.clear();
                            timeIntervalsCache.addAll(SmartsocketFragment.this.timeIntervals);
                            main.setVisibility(View.VISIBLE);
                            setRefreshVisible();
                            back.setVisibility(View.GONE);
                            addTimer.setVisibility(View.INVISIBLE);
                            timerManager.setVisibility(View.INVISIBLE);
                            countDown.setVisibility(View.INVISIBLE);
                        }
                        else
                        {
                            Toast.makeText(getActivity(), "失败，请重试！",
                                    Toast.LENGTH_SHORT).show();
                        }
                        
        	    }
        	};
        	smartSocketWriteTask.setWriteInfoEnum(SmartSocketWriteTask.WriteInfoEnum.SAVE_TIME_SECTION);
                // The dialog flag is set before execute so it covers the whole save.
                setIsShowDialog(true);
        	// 执行任务
        	smartSocketWriteTask.execute();
            }
        });
        
        // 取消定时
        cancel.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
        	// Returns to main and discards unsaved edits. days and timeIntervals are refilled in
        	// place from the caches, then initDays repaints the weekday buttons and initTimers
        	// rebuilds the section list.
        	main.setVisibility(View.VISIBLE);
        	setRefreshVisible();
        	back.setVisibility(View.GONE);
        	addTimer.setVisibility(View.INVISIBLE);
        	timerManager.setVisibility(View.INVISIBLE);
        	countDown.setVisibility(View.INVISIBLE);
        	
        	days.clear();
        	days.addAll(daysCache);
        	
        	timeIntervals.clear();
        	timeIntervals.addAll(timeIntervalsCache);
        	
        	initDays(days);
        	initTimers();
            }
        });
        
    }
    
    // 初始化主界面
    private void initData(Map<String, String> initDataMap,
	    List<Integer> days, List<TimeInterval> timeIntervals)
    {
        // Fills the main page from fixed keys of the init map: electricityKwh, voltage, currentA
        // and power.
        currentEle.setText(initDataMap.get("electricityKwh"));
        voltage.setText(initDataMap.get("voltage"));
        currentA.setText(initDataMap.get("currentA"));
        power.setText(initDataMap.get("power"));
        
        // Boolean.parseBoolean yields true only for the text true in any letter case, so a missing
        // or null timer or slipButtonPowerCut entry leaves its switch unchecked.
        timerSlipBn.setChecked(Boolean.parseBoolean(initDataMap.get("timer")));
        autoCutOffSlipBn.setChecked(Boolean.parseBoolean(initDataMap
		.get("slipButtonPowerCut")));
        
        // The slipButton entry drives the on/off colors: true lights on, and anything else lights
        // off.
        if (Boolean.parseBoolean(initDataMap.get("slipButton")))
        {
            on.setBackgroundResource(R.drawable.plugin_on_orange_sel);
            off.setBackgroundResource(R.drawable.plugin_off_gray_sel);
        }
        else
        {
            on.setBackgroundResource(R.drawable.plugin_on_gray_sel);
            off.setBackgroundResource(R.drawable.plugin_off_orange_sel);
        }
        
        // Paints the weekday buttons from the loaded list; the fields are replaced only after this
        // returns.
        initDays(days);
        
    }
    
    //初始化选中的日期
    private void initDays(List<Integer> days)
    {
	// Maps 1 to Monday through 7 to Sunday. A selected day gets the selected background and white
	// text, any other day the unselected background and gray text (83, 83, 83). Only membership
	// counts, so order and duplicates in days do not change what is shown.
	if (days.contains(1))
	{
	    monday.setBackgroundResource(R.drawable.smartsocket_weekday_selected_selector);
	    monday.setTextColor(Color.rgb(255, 255, 255));
	}
	else
	{
	    monday.setBackgroundResource(R.drawable.smartsocket_weekday_unselected_selector);
	    monday.setTextColor(Color.rgb(83, 83, 83));
	}
	
	if (days.contains(2))
	{
	    tuesday.setBackgroundResource(R.drawable.smartsocket_weekday_selected_selector);
	    tuesday.setTextColor(Color.rgb(255, 255, 255));
	}
	else
	{
	    tuesday.setBackgroundResource(R.drawable.smartsocket_weekday_unselected_selector);
	    tuesday.setTextColor(Color.rgb(83, 83, 83));
	}
	
	if (days.contains(3))
	{
	    wednesday.setBackgroundResource(R.drawable.smartsocket_weekday_selected_selector);
	    wednesday.setTextColor(Color.rgb(255, 255, 255));
	}
	else
	{
	    wednesday.setBackgroundResource(R.drawable.smartsocket_weekday_unselected_selector);
	    wednesday.setTextColor(Color.rgb(83, 83, 83));
	}
	
	if (days.contains(4))
	{
	    thursday.setBackgroundResource(R.drawable.smartsocket_weekday_selected_selector);
	    thursday.setTextColor(Color.rgb(255, 255, 255));
	}
	else
	{
	    thursday.setBackgroundResource(R.drawable.smartsocket_weekday_unselected_selector);
	    thursday.setTextColor(Color.rgb(83, 83, 83));
	}
	
	if (days.contains(5))
	{
	    friday.setBackgroundResource(R.drawable.smartsocket_weekday_selected_selector);
	    friday.setTextColor(Color.rgb(255, 255, 255));
	}
	else
	{
	    friday.setBackgroundResource(R.drawable.smartsocket_weekday_unselected_selector);
	    friday.setTextColor(Color.rgb(83, 83, 83));
	}
	
	if (days.contains(6))
	{
	    saturday.setBackgroundResource(R.drawable.smartsocket_weekday_selected_selector);
	    saturday.setTextColor(Color.rgb(255, 255, 255));
	}
	else
	{
	    saturday.setBackgroundResource(R.drawable.smartsocket_weekday_unselected_selector);
	    saturday.setTextColor(Color.rgb(83, 83, 83));
	}
	
	if (days.contains(7))
	{
	    sunday.setBackgroundResource(R.drawable.smartsocket_weekday_selected_selector);
	    sunday.setTextColor(Color.rgb(255, 255, 255));
	}
	else
	{
	    sunday.setBackgroundResource(R.drawable.smartsocket_weekday_unselected_selector);
	    sunday.setTextColor(Color.rgb(83, 83, 83));
	}
    }
    
    // 初始化选择7天按钮的监听（定时页面）
    private void initDaysBn(final List<Integer> days)
    {
        
        // 选中周一
        monday.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
        	// Each weekday button toggles its number in the captured list and repaints itself.
        	// remove takes Integer.valueOf so the value is removed; days.remove(1) with an int
        	// would instead drop the element at index 1.
        	if (days.contains(1))
        	{
        	    v.setBackgroundResource(R.drawable.smartsocket_weekday_unselected_selector);
                    ((Button) v).setTextColor(Color.rgb(83, 83, 83));
        	    // The remaining six handlers repeat this pattern for numbers 2 to 7, ending with
        	    // sunday as 7.
        	    days.remove(Integer.valueOf(1));
        	}
        	else
        	{
        	    v.setBackgroundResource(R.drawable.smartsocket_weekday_selected_selector);
                    ((Button) v).setTextColor(Color.rgb(255, 255, 255));
        	    
        	    days.add(1);
        	}
                
            }
        });
        
        // 选中周二
        tuesday.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
        	if (days.contains(2))
        	{
        	    v.setBackgroundResource(R.drawable.smartsocket_weekday_unselected_selector);
                    ((Button) v).setTextColor(Color.rgb(83, 83, 83));
        	    days.remove(Integer.valueOf(2));
        	    
        	}
        	else
        	{
        	    v.setBackgroundResource(R.drawable.smartsocket_weekday_selected_selector);
                    ((Button) v).setTextColor(Color.rgb(255, 255, 255));
        	    
        	    days.add(2);
        	}
                
            }
        });
        
        // 选中周三
        wednesday.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
        	if (days.contains(3))
        	{
        	    v.setBackgroundResource(R.drawable.smartsocket_weekday_unselected_selector);
                    ((Button) v).setTextColor(Color.rgb(83, 83, 83));
        	    days.remove(Integer.valueOf(3));
        	    
        	}
        	else
        	{
        	    v.setBackgroundResource(R.drawable.smartsocket_weekday_selected_selector);
                    ((Button) v).setTextColor(Color.rgb(255, 255, 255));
        	    
        	    days.add(3);
        	}
                
            }
        });
        
        // 选中周四
        thursday.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
        	if (days.contains(4))
        	{
        	    v.setBackgroundResource(R.drawable.smartsocket_weekday_unselected_selector);
                    ((Button) v).setTextColor(Color.rgb(83, 83, 83));
        	    days.remove(Integer.valueOf(4));
        	    
        	}
        	else
        	{
        	    v.setBackgroundResource(R.drawable.smartsocket_weekday_selected_selector);
                    ((Button) v).setTextColor(Color.rgb(255, 255, 255));
        	    
        	    days.add(4);
        	}
                
            }
        });
        
        // 选中周五
        friday.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
        	if (days.contains(5))
        	{
        	    v.setBackgroundResource(R.drawable.smartsocket_weekday_unselected_selector);
                    ((Button) v).setTextColor(Color.rgb(83, 83, 83));
        	    days.remove(Integer.valueOf(5));
        	    
        	}
        	else
        	{
        	    v.setBackgroundResource(R.drawable.smartsocket_weekday_selected_selector);
                    ((Button) v).setTextColor(Color.rgb(255, 255, 255));
        	    
        	    days.add(5);
        	}
                
            }
        });
        
        // 选中周六
        saturday.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
        	if (days.contains(6))
        	{
        	    v.setBackgroundResource(R.drawable.smartsocket_weekday_unselected_selector);
                    ((Button) v).setTextColor(Color.rgb(83, 83, 83));
        	    days.remove(Integer.valueOf(6));
        	    
        	}
        	else
        	{
        	    v.setBackgroundResource(R.drawable.smartsocket_weekday_selected_selector);
                    ((Button) v).setTextColor(Color.rgb(255, 255, 255));
        	    
        	    days.add(6);
        	}
                
            }
        });
        
        // 选中周日
        sunday.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
        	if (days.contains(7))
        	{
        	    v.setBackgroundResource(R.drawable.smartsocket_weekday_unselected_selector);
                    ((Button) v).setTextColor(Color.rgb(83, 83, 83));
        	    days.remove(Integer.valueOf(7));
        	    
        	}
        	else
        	{
        	    v.setBackgroundResource(R.drawable.smartsocket_weekday_selected_selector);
                    ((Button) v).setTextColor(Color.rgb(255, 255, 255));
        	    
        	    days.add(7);
        	}
                
            }
        });
        
    }
    
    // 限制倒计时小时位不超过23，分钟位不超过59
    private void initEditText()
    {
        hour.addTextChangedListener(new TextWatcher()
        {
            
            // Text from before the current edit, written by beforeTextChanged and by each accepted
            // change; onTextChanged falls back to it when a value is too large.
            CharSequence temp; // 限制字数所用
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
        	    int count)
            {
        	// Empty text is skipped so parseInt never sees it. A value above 23 rewrites the field
        	// from temp minus its last character and moves the cursor to temp's length; any other
        	// value is accepted. Example: typing 2 then 5 gives 25 > 23.
        	if (s.toString().equals(""))
        	{
        	}
        	else if (Integer.parseInt(s.toString()) > 23)
        	{
        	    hour.setText(temp.subSequence(0, temp.length() - 1));
        	    hour.setSelection(temp.length());
        	    
        	}
        	else
        	{
        	    temp = s;
        	}
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
        	    int after)
            {
        	// Records the text before each edit so onTextChanged has a value to fall back to.
        	temp = s;
                
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                
            }
        });
        
        hour.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            // 失去焦点时隐藏软键盘
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
        	// When the hour field loses focus the soft keyboard is hidden using the field's window
        	// token.
        	if (!hasFocus)
        	{
        	    getActivity();
        	    InputMethodManager imm = (InputMethodManager) getActivity()
        		    .getSystemService(Context.INPUT_METHOD_SERVICE);
        	    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        	}
                
            }
        });
        
        minute.addTextChangedListener(new TextWatcher()
        {
            
            CharSequence temp; // 限制字数所用
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
        	    int count)
            {
        	// Same limit for minutes, with 59 as the ceiling. Example: 6 then 0 gives 60 > 59.
        	if (s.toString().equals(""))
        	{
        	}
        	else if (Integer.parseInt(s.toString()) > 59)
        	{
        	    minute.setText(temp.subSequence(0, temp.length() - 1));
        	    minute.setSelection(temp.length());
        	    
        	}
        	else
        	{
        	    temp = s;
        	}
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
        	    int after)
            {
        	temp = s;
                
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                
            }
        });
        
        minute.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            // 失去焦点时隐藏软键盘
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
        	// Hides the soft keyboard when the minute field loses focus.
        	if (!hasFocus)
        	{
        	    getActivity();
        	    InputMethodManager imm = (InputMethodManager) getActivity()
        		    .getSystemService(Context.INPUT_METHOD_SERVICE);
        	    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        	}
                
            }
        });
        
    }
    
    // 倒计时界面的按钮监听
    private void initCountDown()
    {
        // 开始倒计时
        startTimer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
        	// Both fields must hold text before anything is parsed; otherwise only a toast asking
        	// for a complete time is shown.
        	if (hour.getText().toString().equals("")
        		|| minute.getText().toString().equals(""))
        	{
        	    Toast.makeText(getActivity(), "请输入完整时间！",
        		    Toast.LENGTH_SHORT).show();
        	}
        	else
        	{
        	    // Total minutes as a short. With the watchers holding hour to 23 and minute to 59,
        	    // the largest total is 23 * 60 + 59 = 1439. Example: 1 h 30 gives 90.
        	    short minutes = (short) (Integer.parseInt(hour.getText()
        		    .toString())
        		    * 60 + Integer.parseInt(minute.getText().toString()));
        	    // An input of 00:00 gives 0 and is refused before any write.
        	    if (minutes <= 0)
        	    {
        		Toast.makeText(getActivity(), "输入时间必须大于0分钟！",
        			Toast.LENGTH_SHORT).show();
        	    }
        	    else
        	    {
        		SmartSocketWriteTask smartSocketWriteTask = new SmartSocketWriteTask(
        			getActivity(), getIhomeContext(), getVdeviceInfo()
        				.getAid(), SmartsocketFragment.class
        				.getName(), minutes)
        		{
        		    @Override
        		    public void postResult(boolean result)
        		    {
        			// On success the running view replaces the editing view and the hint changes.
        			// On failure only a retry toast is shown.
        			if (result)
        			{
        			    usingTimer.setVisibility(View.VISIBLE);
        			    editTimer.setVisibility(View.INVISIBLE);
        			    countdownTimer.setVisibility(View.VISIBLE);
        			    editTimerLayout.setVisibility(View.INVISIBLE);
        			    hint.setText("倒计时结束后，继电器关闭");
        			    
        			    // The display is rebuilt from the input fields, not from the reply.
        			    // Example: hour 1, minute 5 is shown as 01:05.
        			    int mHour = Integer.parseInt(hour.getText()
        				    .toString());
        			    int mMinute = Integer
        				    .parseInt(minute.getText().toString());
        			    String mhour = "" + mHour;
        			    if (mHour < 10)
        			    {
        				mhour = "0" + mHour;
        			    }
        			    String mminute = "" + mMinute;
        			    if (mMinute < 10)
        			    {
        				mminute = "0" + mMinute;
        			    }
        			    countdownTimer.setText(mhour + ":" + mminute);
        			}
        			else
        			{
        			    Toast.makeText(getActivity(), "失败，请重试！",
        				    Toast.LENGTH_SHORT).show();
        			}
                                
        		    }
        		};
        		smartSocketWriteTask.setWriteInfoEnum(SmartSocketWriteTask.WriteInfoEnum.COUNT_DOWN);
        		smartSocketWriteTask.execute();
        	    }
        	}
            }
        });
        
        // 取消倒计时
        cancelTimer2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancelling writes a countdown of 0 minutes with COUNT_DOWN. Success brings back
                // the editing view and the set-time hint.
                SmartSocketWriteTask smartSocketWriteTask = new SmartSocketWriteTask(
                        getActivity(), getIhomeContext(), getVdeviceInfo()
                                .getAid(), SmartsocketFragment.class.getName(),
                        (short) 0)
                {
                    @Override
                    public void postResult(boolean result)
                    {
                        if (result)
                        {                            
                            usingTimer.setVisibility(View.INVISIBLE);
                            editTimer.setVisibility(View.VISIBLE);
                            countdownTimer.setVisibility(View.INVISIBLE);
                            editTimerLayout.setVisibility(View.VISIBLE);
                            hint.setText("请设置时间");
                        }
                        else
                        {
                            Toast.makeText(getActivity(), "失败，请重试！",
                                    Toast.LENGTH_SHORT).show();
                        }
                        
                    }
                };
                smartSocketWriteTask.setWriteInfoEnum(SmartSocketWriteTask.WriteInfoEnum.COUNT_DOWN);
                smartSocketWriteTask.execute();
            }
        });
    }
    
    // 初始化添加时间段页面
    private void initAddTimer()
    {
        confirmAdd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
        	// Builds an enabled interval from the two pickers' HH:mm strings. It is appended only
        	// if isTimeLegal accepts it, and it reaches the device only when complete is pressed.
        	String start = startTime.getTime();
        	String end = endTime.getTime();
        	
        	TimeInterval timeInterval = new TimeInterval(start, end);
        	timeInterval.setOn(true);
        	
        	if (isTimeLegal(timeInterval))
        	{
        	    timeIntervals.add(timeInterval);
        	    timersAdapter.notifyDataSetChanged();
        	    
        	    main.setVisibility(View.INVISIBLE);
        	    setRefreshInvisible();
        	    back.setVisibility(View.VISIBLE);
        	    
        	    addTimer.setVisibility(View.INVISIBLE);
        	    timerManager.setVisibility(View.VISIBLE);
        	    countDown.setVisibility(View.INVISIBLE);
        	    
        	    title.setText(TIMER_NAME);
        	    // Applies the eight-section cap again right after adding, so adding the eighth
        	    // section disables the add button.
        	    if (timeIntervals.size() < 8)
        	    {
        		addBn
        			.setBackgroundResource(R.drawable.smart_socket_bn_editable);
        		addBn.setClickable(true);
        	    }
        	    else
        	    {
        		addBn
        			.setBackgroundResource(R.drawable.smart_socket_bn_uneditable);
        		addBn.setClickable(false);
        	    }
        	}
        	else
        	{
        	    Toast.makeText(getActivity(), "时间段有冲突！",
        		    Toast.LENGTH_SHORT).show();
        	}
                
            }
        });
        
        cancelAdd.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
        	// Returns to the manager page without touching timeIntervals, so the picked times are
        	// dropped.
        	main.setVisibility(View.INVISIBLE);
        	setRefreshInvisible();
        	back.setVisibility(View.VISIBLE);
        	
        	addTimer.setVisibility(View.INVISIBLE);
        	timerManager.setVisibility(View.VISIBLE);
        	countDown.setVisibility(View.INVISIBLE);
        	
        	title.setText(TIMER_NAME);
        	
        	// Requests a redraw of the whole screen after the page switch.
        	root.invalidate();
                
            }
        });
        
    }
    
    /**
     * Accepts a new section only if it runs forward within one day and overlaps none already in
     * timeIntervals. Times are compared as minutes since midnight, so both strings must be in
     * HH:mm form.
     */
    private boolean isTimeLegal(TimeInterval timeInterval)
    {
	String startTime = timeInterval.getStartTime();
	String endTime = timeInterval.getEndTime();
	
	String[] start = startTime.split(":");
	String[] end = endTime.split(":");
	
	// Example: 08:30 gives 8 * 60 + 30 = 510.
	int startT = Integer.parseInt(start[0]) * 60
		+ Integer.parseInt(start[1]);
	int endT = Integer.parseInt(end[0]) * 60 + Integer.parseInt(end[1]);
	
	// Start must be strictly earlier than end, so zero-length sections and ones crossing midnight
	// (22:00-02:00) are refused. With an empty list, any forward section passes.
	if (startT < endT)
	{
	    for (int i = 0; i < timeIntervals.size(); i++)
	    {
		// Three tests cover every overlap: the new start inside an existing section, the new end
		// inside it, or the existing start inside the new one. Example: new 07:00-11:00 against
		// existing 08:30-10:00 has neither end inside, but 510 lies within 420..660, so it is
		// refused.
		if (isTimeInTimeInterval(startTime, timeIntervals.get(i))
			|| isTimeInTimeInterval(endTime, timeIntervals.get(i))
			|| isTimeInTimeInterval(
				timeIntervals.get(i).getStartTime(),
				timeInterval))
		    return false;
		else
		    continue;
	    }
	}
	else
	    return false;
	return true;
    }
    
    /**
     * Tests start <= time <= end in minutes since midnight, inclusive at both ends. Example: a
     * section ending 08:00 and another starting 08:00 share minute 480, so they count as a clash.
     */
    private boolean isTimeInTimeInterval(String time,
	    TimeInterval timeInterval)
    {
	boolean result = false;
	String[] startTime = timeInterval.getStartTime().split(":");
	String[] endTime = timeInterval.getEndTime().split(":");
	
	String[] currTime = time.split(":");
	int start = Integer.parseInt(startTime[0]) * 60
		+ Integer.parseInt(startTime[1]);
	int end = Integer.parseInt(endTime[0]) * 60
		+ Integer.parseInt(endTime[1]);
	int curr = Integer.parseInt(currTime[0]) * 60
		+ Integer.parseInt(currTime[1]);
	
	// Because both bounds are inclusive, a time equal to either end of the section counts as
	// inside.
	if (start <= curr && end >= curr)
	{
	    result = true;
	}
	
	return result;
    }

    @Override
    protected void pullControlInitStatus()
    {
        // Loads the main page's initial state without opening a new dialog and fills the timer
        // data from the same reply.
        SmartSocketInitTask smartSocketInitTask = new SmartSocketInitTask(
                getActivity(), getIhomeContext(), getVdeviceInfo()
                        .getAid(), SmartsocketFragment.class.getName(),
                version) {
            @Override
            protected void postSuccessResult(
                    Map<String, String> initDataMap, List<Integer> days,
                    List<TimeInterval> timeIntervals,
                    boolean result) {
                if (result) {
                    // initData runs before the fields are replaced, so the weekday buttons are
                    // painted straight from the loaded list.
                    SmartsocketFragment.this.initData(initDataMap, days, timeIntervals);
                    
                    // 获取到定时配置参数
                    SmartsocketFragment.this.days = days;
                    // days and timeIntervals take the task's lists directly, while the caches
                    // receive copies, so edits to one pair do not reach the other.
                    SmartsocketFragment.this.daysCache.addAll(days);
                    SmartsocketFragment.this.timeIntervals = timeIntervals;
                    SmartsocketFragment.this.timeIntervalsCache
                            .addAll(timeIntervals);
                }
                // Whatever the result, the refresh control is hidden again if a sub-page is
                // showing when the reply arrives.
                if (SmartsocketFragment.this.main
                        .getVisibility() != View.VISIBLE) {
                    setRefreshInvisible();
                }
            }
        };
        smartSocketInitTask.setNewDialog(false);
        smartSocketInitTask.execute();
    }
    @Override
    public void onDestroy()
    {
	super.onDestroy();
	// Every task still held in the inherited tasksMap is cancelled with cancel(true) when the
	// fragment is destroyed.
	for (int hashcode : tasksMap.keySet())
	{
	    tasksMap.get(hashcode).cancel(true);
	}
    }
}
