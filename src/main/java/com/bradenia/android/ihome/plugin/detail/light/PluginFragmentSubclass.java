/*
 * Base fragment for plugin detail panels that wires the shared title bar, refresh spinner, mask,
 * bottom bar and cancel buttons according to the mode from getModel. Running AbstrastChannelTask
 * instances are kept in tasksMap: onTaskStart adds a task and shows the spinner and mask,
 * onTaskEnd removes it and restores the idle view, and onDestroy cancels any that remain.
 * Subclasses provide pullControlInitStatus, which the refresh button calls. Helpers build 6-entry
 * channel masks and switch sections, and paint on/off buttons.
 */
package com.bradenia.android.ihome.plugin.detail.light;

import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.plugin.inner.common.task.AbstrastChannelTask;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.HashMap;
import java.util.Map;

public abstract class PluginFragmentSubclass extends PluginFragment {

	protected ImageView animationImageView;
	protected View refresh;
	private View maskView;
	/**
	 * 用于保存相对应的任务
	 */
	protected Map<Integer, AbstrastChannelTask> tasksMap = new HashMap<Integer, AbstrastChannelTask>();

	@Override
	public String getSectionType(Section section) {
		// Returns null for every section passed in.
		return null;
	}

	@Override
	public void onDestroy() {
		// Cancels tasks still registered before the parent teardown runs.
		for (Integer hashcode : tasksMap.keySet()) {
			tasksMap.get(hashcode).cancleTask();
		}
		super.onDestroy();
	}

	/**
	 * 获取控制面板初始状态
	 */
	protected abstract void pullControlInitStatus();
	
	/**
	 * 初始化通用控件
	 * @param myLayout
	 */
	protected void initCommonView(View myLayout) {
		// Must be called on the inflated layout before any refresh or task callback, since those
		// use these three views.
		animationImageView = (ImageView) myLayout.findViewById(R.id.title_animation);
		refresh = myLayout.findViewById(R.id.title_refresh);
		maskView = myLayout.findViewById(R.id.mask_imageview);

		setTitleName(myLayout);
		setRefreshAnimationVisible();
		setLayoutDismiss(myLayout);
		// The bottom bar holds scenario controls, so it is hidden in panel mode and shown
		// otherwise.
		setBottomLayoutVisible((LinearLayout) myLayout.findViewById(R.id.bottom_ly));
		// Both the body and title cancel buttons dismiss the panel; each is null-checked so a
		// layout may omit either.
		setOnCancelClickListener(myLayout.findViewById(R.id.cancel));
		setOnCancelClickListener(myLayout.findViewById(R.id.title_cancel));
		setOnRefreshClickListener();
	}
	
	protected void setRefreshInvisible(){
		animationImageView.clearAnimation();
		animationImageView.setVisibility(View.INVISIBLE);
		refresh.setVisibility(View.INVISIBLE);
	}
	
	protected void setRefreshVisible(){
		// Idle state in panel mode: the refresh icon is shown and the spinner is hidden.
		animationImageView.setVisibility(View.INVISIBLE);
		refresh.setVisibility(View.VISIBLE);
	}

	protected void startAnimation(ImageView animationImageView, View refresh) {
		if (animationImageView != null) {
			animationImageView.setVisibility(View.VISIBLE);
			refresh.setVisibility(View.INVISIBLE);
			animationImageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_anim));
		}
	}
	
	@Override
	public void onTaskStart(AsyncTask task) {
		startAnimation(animationImageView, refresh);
		showMaskview(maskView);
		// The key is the task's hashCode, which must match the value later passed to onTaskEnd for
		// the entry to be removed.
		tasksMap.put(task.hashCode(), (AbstrastChannelTask)task);
	}
	
	protected void showMaskview(View maskView){
		if(maskView != null){
			maskView.setVisibility(View.VISIBLE);
		}
	}
	protected void closeMaskview(View maskView){
		if(maskView != null){
			maskView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTaskEnd(int taskHashCode) {
		// Undoes onTaskStart: spinner off, refresh icon back, mask gone, entry removed.
		clearAnimation(animationImageView, refresh);
		closeMaskview(maskView);
		tasksMap.remove(taskHashCode);
	}

	protected void clearAnimation(ImageView animationImageView, View refresh) {
		if (animationImageView != null) {
			animationImageView.clearAnimation();
			animationImageView.setVisibility(View.INVISIBLE);
			refresh.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置点击刷新监听事件
	 */
	private void setOnRefreshClickListener() {
		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pullControlInitStatus();
			}
		});
	}

	/**
	 * 设置是刷新动画是否显示
	 */
	private void setRefreshAnimationVisible() {
		if (getModel() == 1) {//场景模式
			// Scenario mode has no live state to pull, so both refresh views are hidden.
			setRefreshInvisible();
		} else {
			setRefreshVisible();
		}
	}

	/**
	 * 设置名称的监听
	 * 
	 * @param myLayout
	 */
	private void setTitleName(View myLayout) {
		TextView titleNameTextView = (TextView) myLayout.findViewById(R.id.title_name);
		titleNameTextView.setText(getVdeviceInfo().getName());
	}

	/**
	 * 点击屏幕其它地方可以dsimiss掉
	 * 
	 * @param myLayout
	 */
	protected void setLayoutDismiss(final View myLayout) {
		myLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				DetailStaticInfo.hideInputbord(event, getActivity());

				// The panel is dismissed when a touch is released outside the vertical span of the
				// pluginfragment view. For example, with top 200 and bottom 800, a release at y
				// 150 dismisses and one at y 500 does not.
				int top = myLayout.findViewById(R.id.pluginfragment).getTop();
				int bottom = myLayout.findViewById(R.id.pluginfragment).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top || y > bottom) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root layout.
				return true;
			}
		});
	}

	/**
	 * 设置底部按钮是否显示
	 * 
	 * @param bottomly
	 */
	protected void setBottomLayoutVisible(View bottomly) {
		if(bottomly != null){
			if (getModel() == 0)//面板模式
				bottomly.setVisibility(View.INVISIBLE);
			else
				bottomly.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置cancel按钮的监听
	 * 
	 * @param cancel
	 */
	protected void setOnCancelClickListener(View cancel){
		if(cancel != null){
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}
	
	/**
	 * 获取指定的控制面板初始状态
	 * @param curDevice
	 * @return
	 */
	protected boolean[] getLightChannels(DeviceInfo curDevice){
		// Starts from the getChannels mask, which only this one category replaces.
		boolean[] channels = getChannels();
		if(curDevice.getCategory() == 281471000510464L){ //只打开虚拟设备所在的通道
			// The bound 6 matches the array length made by getChannels. A virtual device on
			// channel 3 gives false, false, true, false, false, false.
			for (int i = 0; i < 6; i++) {
				if(i == getVdeviceInfo().getChannel() - 1){
					channels[i] = true;
				}
				else{
					channels[i] = false;
				}
			}
		}
		return channels ;
	}
	
	/**
	 * 获得通道情况
	 * @return
	 */
	protected boolean[] getChannels(){
		// New boolean arrays start all false, so only the first channel is enabled.
		boolean[] channels = new boolean[6]; // 默认所有通道都是不打开的状态
		channels[0] = true;
		return channels;
	}
	
	/**
	 * 获得获取开关状态的提示语
	 * @param switcherStatus
	 * @return
	 */
	protected String getConfigedStatus(boolean switcherStatus){
		String status = "";
		if(switcherStatus){
			status = "开";
		}else {
			status = "关";
		}
		return status;
	}

	/**
	 * 获得开关Section
	 * @param switcherStatus
	 * @return
	 */
	protected  Section getSwitchReqSection(boolean switcherStatus){
		// Uses the plain getChannels mask, not the per-device mask from getLightChannels.
		Section.SwitchReqSection switchReqSection = new Section.SwitchReqSection(switcherStatus,getChannels());
		return switchReqSection;
	}

	/**
	 * 控制面板dimiss
	 */
	protected void dismiss() {
		// Routes the dismissal to the listener for the current mode.
		if (getModel() == 1) {//场景模式
			getScenarioListener().configDismiss();
		} else {
			getControlListener().configDismiss();
		}
	}

	/**
	 * 控制面板的View状态
	 * 
	 * @param switcherStatus
	 *            开关的状态
	 * @param on
	 *            开
	 * @param off
	 *            关
	 */
	protected void changeViewStatus(boolean switcherStatus, View on, View off) {
		// The active side gets the orange selector and the other side the gray one.
		if (switcherStatus) {
			on.setBackgroundDrawable(getResources().getDrawable(R.drawable.plugin_on_orange_sel));
			off.setBackgroundDrawable(getResources().getDrawable(R.drawable.plugin_off_gray_sel));
		} else {
			on.setBackgroundDrawable(getResources().getDrawable(R.drawable.plugin_on_gray_sel));
			off.setBackgroundDrawable(getResources().getDrawable(R.drawable.plugin_off_orange_sel));
		}
	}
}
