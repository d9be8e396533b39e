/*
 * Form for creating or editing one timer, with a CustomTimePicker, a seven-cell weekday grid and a
 * repeat checkbox. A null PlcTimingTaskInfo means add mode with no days selected; otherwise the
 * form is filled from that task. The grid's WeekdayAdapter toggles entries of the shared
 * weekdayColorList in place. The OK button reads that same list back, turns it into day numbers
 * and passes everything to OnAddTimerListener. This class changes no task data itself.
 */
package com.bradenia.android.ihome.ui.common.scenario.timer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.plugin.detail.util.CustomTimePicker;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.ui.common.R;
import com.bradenia.ihome.protocol.gateway.data.PlcTimingTaskInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TimerAddFragment extends Fragment implements View.OnTouchListener{

	private PlcTimingTaskInfo plcTimingTaskInfo;	//定时器实体类
	private OnAddTimerListener addTimerListener;	//监听接口
	private CustomTimePicker customTimePicker;		//自定义时间选择器
	/**
	 * Seven flags in grid order: index 0 is Sunday and indices 1–6 are Monday to Saturday.
	 * initGridview fills them and WeekdayAdapter changes them.
	 */
	private ArrayList<Boolean> weekdayColorList = new ArrayList<Boolean>();	//选择日期List
	private View root;
	private View finish;
	/**
	 * Mirrors the repeat checkbox; it stays true in add mode until the user clicks the box.
	 */
	boolean isRepeat=true;
	
	/**
	 * Empty constructor that leaves the task and the listener null.
	 */
	public TimerAddFragment() {}
	public TimerAddFragment(PlcTimingTaskInfo plcTimingTaskInfo,OnAddTimerListener addTimerListener) {
		this.plcTimingTaskInfo=plcTimingTaskInfo;
		this.addTimerListener = addTimerListener;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.timer_add_timer, null);
		root.setOnTouchListener(this);
		initView();
		return root;
	}
	
	private void initView() {
		// initGridview runs first so weekdayColorList is filled before the OK handler can read it;
		// initTitle assigns customTimePicker, which OK also uses.
		initGridview();
		initTitle();
		Button ok = (Button)root.findViewById(R.id.add);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				//处理所选日期
				List<Integer> weeks = new LinkedList<Integer>();
				for(int i = 0 ; i < 7 ; i ++){
					// Grid index 0 (Sunday) becomes day 7 and the other indices keep their value,
					// e.g. Sunday and Wednesday selected gives [7, 3].
					if(i == 0 && weekdayColorList.get(0)){
						weeks.add(new Integer(7));
					}else if(weekdayColorList.get(i)){
						weeks.add(new Integer(i));
					}
				}
				if(weeks.size() == 0){
					Toast.makeText(getActivity(), "请选择日期", Toast.LENGTH_SHORT).show();
				}else if(addTimerListener != null){
					// Minute is passed before hour, and isAddTimer is true exactly when no task
					// was given.
					addTimerListener.onOkClickListener(customTimePicker.getMinute(), customTimePicker.getHour(),
							weeks,isRepeat,plcTimingTaskInfo==null?true:false);	
				}
			}
		});
	}

	private void initTitle() {
		TextView title = (TextView) root.findViewById(R.id.title_name);
		customTimePicker = (CustomTimePicker) root.findViewById(R.id.customTimePicker);
		final View repeat=root.findViewById(R.id.repeat);
		if(plcTimingTaskInfo==null){
			title.setText("添加定时");
		}else{
			title.setText("编辑定时");
			customTimePicker.setValue(plcTimingTaskInfo.getHour(), plcTimingTaskInfo.getMinutes());
			if (plcTimingTaskInfo.isRepeat()) {
				isRepeat=true;
				repeat.setBackgroundResource(R.drawable.login_checkbox_checked);
			} else {
				isRepeat=false;
				repeat.setBackgroundResource(R.drawable.login_checkbox);
			}
		}
		
		repeat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isRepeat) {
					isRepeat=false;
					repeat.setBackgroundResource(R.drawable.login_checkbox);
				}else{
					isRepeat=true;
					repeat.setBackgroundResource(R.drawable.login_checkbox_checked);
				}
			}
		});
		
		// Title cancel passes true (close the whole screen); the optional lower cancel passes
		// false (close only this form).
		root.findViewById(R.id.title_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (addTimerListener != null) {
					addTimerListener.onDismiss(true);
				}
			}
		});
		View cancel = root.findViewById(R.id.cancel);
		if(cancel != null){
			cancel.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (addTimerListener != null) {
						addTimerListener.onDismiss(false);
					}
				}
			});
		}
	}

	private void initGridview() {
		GridView gridView = (GridView) root.findViewById(R.id.weekday_gv);
		if(plcTimingTaskInfo==null){
			//初始化星期选择器
			for (int i = 0; i < 7; i++) {
				weekdayColorList.add(new Boolean(false));
			}
		}else{
			// Rebuilds grid order from the task's day numbers: index 0 checks day 7, then indices
			// 1–6 check days 1–6.
			weekdayColorList.add(new Boolean(Timer.dayIsTimer(7, plcTimingTaskInfo.getWeeks())));
			for (int i = 1; i < 7; i++) {
				weekdayColorList.add(new Boolean(Timer.dayIsTimer(i, plcTimingTaskInfo.getWeeks())));
			}
		}
		gridView.setAdapter(new WeekdayAdapter(getActivity(),weekdayColorList));
	}
	
	public interface OnAddTimerListener{
		void onDismiss(boolean isCloseAll);
		void onOkClickListener(int minute,int hour,List<Integer> weeks,boolean isRepeat,boolean isAddTimer);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		DetailStaticInfo.hideInputbord(event, getActivity());
		// Returns false so the touch still reaches child views after the keyboard is hidden.
		return false;
	}
}
