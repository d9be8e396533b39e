/*
 * Shows an on/off control for a light device in one of two modes: panel mode (model 0) reads and
 * writes the live switch state, and scenario mode (model 1) only records the chosen state into a
 * scenario section. onResume loads the starting state once, using the views that onCreateView
 * inflated. The on/off handlers either start a write task or just repaint the buttons. The write
 * and read tasks report back through inner subclasses that update the shared initializingStatus
 * and allGrayStatus fields. The add button turns those fields into a SwitchReqSection for the
 * scenario listener.
 */
package com.bradenia.android.ihome.plugin.detail.light;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.annotation.Support;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.plugin.inner.common.task.PowerSwitchReadTask;
import com.bradenia.android.plugin.inner.common.task.PowerSwitchWriteTask;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

@Support(
		wantedScenario=false, 
		supportScenario=true, 
		supportDeviceCategory={281471084396800L, 281471000510464L}, 
		wantedDeviceCategory = 281470681808895L, 
		supportBroadcast=false)
public class LightFragment extends PluginFragmentSubclass {

	
	/**
	 * 初始化开关的状态
	 */
	private boolean initializingStatus = false;
	
	// Assigned in onCreateView, which the fragment lifecycle runs before onResume, so onResume and
	// the click handlers can use these views.
	private View myLayout;
	private View on;
	private View off;
	// Set only on the first onResume; the click handlers and tasks read its aid and category, so
	// they rely on that resume having happened.
	private DeviceInfo curDevice;
	
	/*
	 * 判断是否是第一次加载
	 */
	private boolean initFragment = true;
	
	/**
	 * 控制面板和场景配置的按键状态是否都是灰色
	 * true：灰色			false:不是灰色
	 */
	private boolean allGrayStatus = true;
	
	
	@Override
	public void onResume() {
		
		super.onResume();
		// Only the first resume loads state, so returning to the fragment keeps whatever the
		// buttons show instead of reloading it.
		if (initFragment) {
			curDevice = getVdeviceInfo().getDeviceInfo();
			if(getModel() == 0) {//面板模式
				// Panel mode asks the device for its state; the buttons are repainted when
				// PullPowerSwitchTask succeeds.
				pullControlInitStatus();
			}else if (getModel() == 1) {//场景模式
				List<Section> sections = getScenarioInitsections();
				if(sections != null && sections.size()>0){
					// Only the first saved section is consulted; if it is not a SwitchReqSection,
					// the buttons stay gray and add keeps refusing.
					Section powerSwitchSection = sections.get(0);
					if(powerSwitchSection instanceof Section.SwitchReqSection){
						boolean switcherStatus = ((Section.SwitchReqSection)powerSwitchSection).isSwitchOn();
						if(switcherStatus){
							initializingStatus = true;
						}else {
							initializingStatus = false;
						}
						changeViewStatus(initializingStatus,on,off);
						// A saved state counts as configured, so add is accepted without tapping
						// on or off again.
						allGrayStatus = false;
					}
				}
			}
		}
		initFragment = false;
		
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myLayout = inflater.inflate(R.layout.light_scenario, null);
		on = myLayout.findViewById(R.id.on);
		off = myLayout.findViewById(R.id.off);
		
		initCommonView(myLayout);
		initBtn();
		return myLayout;
	}


	private void initBtn() {
		myLayout.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Still gray means no state has been picked or read yet, so no section is built.
				if(allGrayStatus){
					Toast.makeText(getActivity(), "请先配置开关状态", Toast.LENGTH_SHORT).show();
				}else{
					List<Section> sections = new ArrayList<Section>();
					String status = "";
					if(initializingStatus){
						status = "开";
					}else {
						status = "关";
					}
					// Builds a single section from the current flag and the channel mask from
					// getLightChannels, and passes the label 开/关 alongside it.
					sections.add(new Section.SwitchReqSection(initializingStatus, getLightChannels(curDevice)));
					getScenarioListener().configChanged(sections,status);
				}
			}
		});
		
		on.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is set before the write. If the write fails,
				// CtrlPowerSwitchTask.postResult flips it back.
				initializingStatus = true;
				if(getModel() == 0){//面板模式
					// In panel mode the buttons are not repainted here; they change only after the
					// device confirms the write.
					CtrlPowerSwitchTask ctrlPowerSwitchTask = new CtrlPowerSwitchTask(getActivity(), getIhomeContext(), curDevice.getAid(), initializingStatus,getLightChannels(curDevice));
					ctrlPowerSwitchTask.execute();
				}else {//场景模式
					// In scenario mode nothing is sent; the choice is only shown and kept until
					// add is pressed.
					allGrayStatus = false;
					changeViewStatus(initializingStatus,on,off);
				}
			}
		});
		off.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initializingStatus = false;
				if(getModel() == 0){//面板模式
					CtrlPowerSwitchTask ctrlPowerSwitchTask = new CtrlPowerSwitchTask(getActivity(), getIhomeContext(), curDevice.getAid(), initializingStatus,getLightChannels(curDevice));
					ctrlPowerSwitchTask.execute();
				} else {//场景模式
					allGrayStatus = false;
					changeViewStatus(initializingStatus,on,off);
				}
			}
		});
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy has already called cancleTask on each registered task, and
		// additionally calls cancel(true) on each.
		for (int hashcode : tasksMap.keySet()) {
			tasksMap.get(hashcode).cancel(true);
		}
	}

	@Override
	protected void pullControlInitStatus() {
		PullPowerSwitchTask pullPowerSwitchTask = new PullPowerSwitchTask(getActivity(), getIhomeContext(), curDevice.getAid());
		pullPowerSwitchTask.execute();
		
	}
	
	//设置开关状态
		private class CtrlPowerSwitchTask extends PowerSwitchWriteTask{
			
			public CtrlPowerSwitchTask(Context context, PluginFragment.IhomeContext proxy,
					long targetAid, boolean status, boolean[] channels) {
				super(context, proxy, targetAid, status, channels);
			}
			
			@Override
			public void postResult(boolean result) {
		    	// On success, the flag already holds the requested state, so it is painted and the
		    	// gray state ends.
		    	if(result){
		    		allGrayStatus = false;
		    		changeViewStatus(initializingStatus,on,off);
		    	}else {
		    		// On failure, the flag is inverted back to the state before the tap. For
		    		// example, tapping on while off sets it to true, a failed write returns it to
		    		// false, and the buttons never changed.
		    		if (initializingStatus) {
						initializingStatus = false;
					}else {
						initializingStatus = true;
					}
		    	}
		    }
		}
		
		//获取开关状态
			private class PullPowerSwitchTask extends PowerSwitchReadTask{

				public PullPowerSwitchTask(Context context, PluginFragment.IhomeContext proxy,
						long targetAid) {
					super(context, proxy, targetAid);
					setNewDialog(false);
				}
				
				@Override
				protected void postSuccessResult(boolean[] channelState) {
					// A null result leaves both the buttons and allGrayStatus untouched.
					if(channelState != null){
						//该类别显示虚拟设备所在通道的状态，其它显示第一路的状态
						if(curDevice.getCategory() == 281471000510464L) {
							// Channels are 1-based, so channel 2 reads channelState[1].
							changeViewStatus(channelState[getVdeviceInfo().getChannel() - 1],on,off);
						} else {
							changeViewStatus(channelState[0],on,off);
						}
						
						//获取成功，这个时候所有按键都不是灰色
						allGrayStatus = false;
					}
				}
			}
}
