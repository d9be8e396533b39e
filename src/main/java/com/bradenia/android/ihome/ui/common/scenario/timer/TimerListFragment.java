/*
 * Screen listing one scenario's timers, with an overlay container that hosts TimerAddFragment for
 * adding or editing. It shares curPlcTimingTaskInfos with TimeAdapter: the adapter deletes entries
 * and toggles their state, while the form callback here appends a new entry or overwrites the
 * tapped one. After each change it refreshes the adapter and the empty-list hint, then swaps an
 * empty Fragment into the container and hides it. Closing the whole screen goes through
 * ScenarioListener.configDismiss.
 */
package com.bradenia.android.ihome.ui.common.scenario.timer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.ui.common.R;
import com.bradenia.ihome.protocol.gateway.data.PlcTimingTaskInfo;

import java.util.List;

public class TimerListFragment extends Fragment{
	
	private ListView timersListView;  //定时列表
	private TimeAdapter timeAdapter;	//Adapter
	/**
	 * Entry last tapped in the list; the edit callback writes into this object.
	 */
	private PlcTimingTaskInfo curTimingInfo;	//选择的定时器实体类
	private FrameLayout addTimerFragment;	//添加/修改定时器
	private TextView list_text;		//列表无数据时显示
	/**
	 * Not copied, so adds, edits and deletes land in the caller's list.
	 */
	private List<PlcTimingTaskInfo> curPlcTimingTaskInfos; //当前定时列表信息
	private int scenarioSno;
	private PluginFragment.ScenarioListener scenarioListener;
	public TimerListFragment() {}
	
	/**
	 * @param scenarioSno 模块
	 * @param curPlcTimingTaskInfos 模块当前定时信息
	 * */
	public TimerListFragment(int scenarioSno,List<PlcTimingTaskInfo> curPlcTimingTaskInfos ,PluginFragment.ScenarioListener scenarioListener) {
		this.scenarioSno=scenarioSno;
		this.curPlcTimingTaskInfos = curPlcTimingTaskInfos;
		this.scenarioListener = scenarioListener;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.timer_list, null);
		addTimerFragment = (FrameLayout) root.findViewById(R.id.add_timer_fragment);
		addTimerFragment.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				DetailStaticInfo.hideInputbord(event, getActivity());
				return false;
			}
		});
		((TextView)root.findViewById(R.id.title_name)).setText("已定时刻");
		list_text = (TextView) root.findViewById(R.id.list_text);
		initAddTimerBtn(root);
		initCancelBtn(root);
		// The adapter has already removed the item and refreshed, so only the empty hint needs
		// updating.
		timeAdapter = new TimeAdapter(getActivity(), curPlcTimingTaskInfos,new TimeAdapter.OnItemDeleteListener() {
			@Override
			public void onItemDelete() {
				setTextVisibility();
			}
		});
		timersListView = (ListView) root.findViewById(R.id.timersListView);
		timersListView.setAdapter(timeAdapter);
		timersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stored before the form opens so the edit callback knows which entry to
				// overwrite.
				curTimingInfo = curPlcTimingTaskInfos.get(position);
				addTimerFragment.setVisibility(View.VISIBLE);
				showFragment(getTimerAddFragment(curTimingInfo));
			}
		});
		setTextVisibility();
		
		root.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				DetailStaticInfo.hideInputbord(ev, getActivity());
				int top=root.findViewById(R.id.timerfragment).getTop();
				int bottom=root.findViewById(R.id.timerfragment).getBottom();
				int y=(int)ev.getY();
				// Action 1 is MotionEvent.ACTION_UP. A release with y above or below the
				// timerfragment view closes the screen, and returning true consumes every touch
				// that reaches the root.
				if(ev.getAction()==1){
					if(y<top || y>bottom){
						if(scenarioListener!=null){
							scenarioListener.configDismiss();
						}
					}
				}
				return true;
			}
		});
		return root;
	}

	private void setTextVisibility() {
		if (curPlcTimingTaskInfos.size() == 0) {
			list_text.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE instead of GONE keeps the hint's layout space.
			list_text.setVisibility(View.INVISIBLE);
		}
	}


	private void initCancelBtn(View root) {
		View titleCancel = root.findViewById(R.id.title_cancel);
		titleCancel.setVisibility(View.VISIBLE);
		titleCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(scenarioListener!=null){
					scenarioListener.configDismiss();
				}
			}
		});
	}

	private void initAddTimerBtn(View root) {
		Button addTimer = (Button) root.findViewById(R.id.title_left_add_timer);
		addTimer.setVisibility(View.VISIBLE);
		addTimer.setText("添加定时");
		addTimer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addTimerFragment.setVisibility(View.VISIBLE);
				showFragment(getTimerAddFragment(null));
			}
		});
	}
	
	/**
	 * 获取界面实例
	 * */
	private Fragment getTimerAddFragment(PlcTimingTaskInfo plcTimingTaskInfo) {
		//定时添加接口实现
		final TimerAddFragment.OnAddTimerListener onAddTimerListener = new TimerAddFragment.OnAddTimerListener() {
			
			@Override
			public void onOkClickListener(int minute, int hour,
					List<Integer> weeks, boolean isRepeat,boolean isAddTimer) {
				// Built in both modes but stored only when adding; editing updates curTimingInfo
				// in place, so the list keeps the same object.
				PlcTimingTaskInfo plctimer=new PlcTimingTaskInfo(true,String.valueOf(scenarioSno),minute, hour, isRepeat);
				plctimer.setWeeks(weeks);
				if(isAddTimer){
					curPlcTimingTaskInfos.add(plctimer);
				}else{
					curTimingInfo.setHour(hour);
					curTimingInfo.setMinutes(minute);
					curTimingInfo.setWeeks(weeks);
					curTimingInfo.setRepeat(isRepeat);
				}
				// The list was changed here and not through the adapter, so the adapter must be
				// told.
				timeAdapter.notifyDataSetChanged();
				setTextVisibility();
				showNullFragment();
			}
			
			@Override
			public void onDismiss(boolean isCloseAll) {
				// Without a ScenarioListener, "close all" falls back to closing just the form.
				if(isCloseAll){
					if(scenarioListener!=null){
						scenarioListener.configDismiss();
					}else{
						showNullFragment();
					}
				}else{
					showNullFragment();
				}
				
				
			}
		};
		Fragment fragment = (Fragment)new TimerAddFragment(plcTimingTaskInfo, onAddTimerListener);
		return fragment;
	}
	
	private void showNullFragment() {
		addTimerFragment.setVisibility(View.INVISIBLE);
		// Swapping in a blank fragment clears the form from the container.
		showFragment(new Fragment());
	}
	
	private void showFragment(Fragment fragment) {
		// commit is asynchronous, so the container shows the new fragment on a later pass and not
		// on return.
		FragmentManager fragManager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fragManager.beginTransaction();
		transaction.replace(R.id.add_timer_fragment, fragment);
		transaction.commit();
	}
}
