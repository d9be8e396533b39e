/*
 * Removes one device, matched by both id and aid, from the currently selected scenario and sends
 * the changed scenario with its timers to the gateway. On creation, init copies the selected
 * scenario and its timer list out of ArchivesInfo. On confirm, the matching device is flagged as
 * unconfigured. updateDevice then rebuilds the device configs, gives every timer copy a frame body
 * built from the rebuilt scenario, and runs an asynchronous task. postResult either writes the
 * copies back to shared memory or restores the device flag.
 */
package com.bradenia.android.ihome.scenariotv;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.util.task.AddScenarioTimingTask;
import com.bradenia.android.ihome.channel.util.task.StartScenarioTask;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.detail.util.VdeviceData;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.ihome.protocol.gateway.data.PlcTimingTaskInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 情景面板中配置的设备
 * 
 *
 */
public class ScenarioDevicedelDialogTV extends AlertDialog {

	private Context mContext;
	private ScenarioDevicedelDialogTV thisDialog;
	private List<VdeviceData> deviceList;
	private List<PlcTimingTaskInfo> curPlcTimingTaskInfos = new LinkedList<PlcTimingTaskInfo>();
	/**
	 * The device id and aid (next field) must both match for a device to be removed.
	 */
	private int deviceid;
	private long deviceaid;
	private Scenario currScenario;
	/**
	 * Remembered together with its previous flag so that a failed update can restore it.
	 */
	private VdeviceData unmarkedDevice;
	private boolean unmarkedWasConfiged;
	/**
	 * Both values are read once, when the dialog object is built, so later changes to
	 * DataSaveTV.scenarioIndex are not seen.
	 */
	private List<Scenario> scenarios=ArchivesInfo.scenarios;
	private int senarioIndex =DataSaveTV.scenarioIndex;
	
	
	public ScenarioDevicedelDialogTV(Context context,List<VdeviceData>devicelist,int deviceid,long deviceaid) {
		super(context);
		this.mContext = context;
		this.deviceid = deviceid;
		this.deviceaid = deviceaid;
		this.deviceList = devicelist;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the listeners and the inner task can dismiss this dialog.
		thisDialog = this;
		setContentView(R.layout.scenario_device_del_tv);
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		init();
		findViewById(R.id.Devicedelcancel).setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						thisDialog.dismiss();
					}
				});
		findViewById(R.id.Devicedelconfirm).setOnClickListener(
				new android.view.View.OnClickListener() {
					public void onClick(View arg0) {
						// Stops at the first match; if nothing matches, the list is sent
						// unchanged.
						for(VdeviceData vData: deviceList){
							if(((VdeviceInfo)vData.getAttachment()).getId()==deviceid&&((VdeviceInfo)vData.getAttachment()).getAid()==deviceaid){
								unmarkedDevice = vData;
								unmarkedWasConfiged = vData.getIsConfiged();
								// Cleared before updateDevice so that buildScenario leaves this
								// device out.
								vData.setIsConfiged(false);
								break;
							}
						}
						updateDevice();
					}
				});

		
	}
	/**
	 * Finds the archived scenario whose serial number equals that of the one at senarioIndex and
	 * copies its fields into a new Scenario, so the archived object is only replaced once the
	 * gateway confirms.
	 */
	public void init() {
		
		if(scenarios!=null){
			for (Scenario scenario : scenarios) {
				if(scenario.getScenarioSno()==scenarios.get(senarioIndex).getScenarioSno()){
					currScenario=new Scenario();
					currScenario.setDeviceConfigs(scenario.getDeviceConfigs());
					currScenario.setDrawable(scenario.getDrawable());
					currScenario.setRoomId(scenario.getRoomId());
					currScenario.setScenarioFlag(scenario.getScenarioFlag());
					currScenario.setScenarioName(scenario.getScenarioName());
					currScenario.setScenarioSno(scenario.getScenarioSno());
					break;
				}
			}
		}
		if(ArchivesInfo.scenarioTimers!=null&&ArchivesInfo.scenarioTimers.size()>0&&
				ArchivesInfo.scenarioTimers.get(String.valueOf(currScenario.getScenarioSno()))!=null){
			// Timers are keyed by the scenario serial number as a string; each is copied so that
			// setting frame bodies later does not touch the archived timers.
			for(PlcTimingTaskInfo plc:ArchivesInfo.scenarioTimers.get(String.valueOf(currScenario.getScenarioSno()))){
				PlcTimingTaskInfo myPlcTimingTaskInfo = new PlcTimingTaskInfo(
						plc.isState(), plc.getDescription(), plc.getMinutes(),
						plc.getHour(), plc.isRepeat());
				myPlcTimingTaskInfo.setTaskNo(plc.getTaskNo());
				myPlcTimingTaskInfo.setWeeks(plc.getWeeks());
				myPlcTimingTaskInfo.setMonth(plc.getMonth());
				myPlcTimingTaskInfo.setYear(plc.getYear());
				curPlcTimingTaskInfos.add(myPlcTimingTaskInfo);
			}
		}else{
			// With no stored timers the task is sent an empty timer list.
			curPlcTimingTaskInfos=new LinkedList<PlcTimingTaskInfo>();
		}
	}
	public void updateDevice(){
		buildScenario();
		Scenario []curScenarioParams={currScenario};
		List<DeviceInfo> devices = new LinkedList<DeviceInfo>();
		// The device list stays empty when deviceMap is null or empty.
		if (ArchivesInfo.deviceMap != null && ArchivesInfo.deviceMap.size() > 0) {
			for (DeviceInfo device : ArchivesInfo.deviceMap.values()) {
				devices.add(device);
			}
		}
		// Every timer gets the same frame body, so each one triggers the rebuilt device set.
		for(PlcTimingTaskInfo timer:curPlcTimingTaskInfos){
			timer.setFrameBody(StartScenarioTask.parseScenario(currScenario,
					devices));
		}
		
		AddScenarioTimingTask myAddScenarioTimingTask=new MyAddScenarioTimingTask(mContext, MyAddScenarioTimingTask.class.getName(),
				curPlcTimingTaskInfos, curScenarioParams);
		
		myAddScenarioTimingTask.setDialog(ArchivesInfo.getStaticDialog(mContext));
		myAddScenarioTimingTask.execute();
	}
	/**
	 * Keeps only flagged devices as (aid, section) configs; for example, three devices with the
	 * removed one cleared yield two configs. If deviceList is null, the existing configs stay.
	 */
	private void buildScenario(){
		List<Scenario.DeviceConfig> myConfigs = new ArrayList<Scenario.DeviceConfig>();
		if (deviceList != null) {
			for (VdeviceData myVdevice : deviceList) {
				if (myVdevice.getIsConfiged()) {
					Scenario.DeviceConfig config = new Scenario.DeviceConfig(
							((VdeviceInfo) myVdevice.getAttachment()).getAid(),
							myVdevice.getSection());
					myConfigs.add(config);
				}
			}
		currScenario.setDeviceConfigs(myConfigs);
		}
	}
	/**
	 * 更新内存中的情景数据
	 */
	private void changeMemeryData() {
		ArchivesInfo.updateScenario(currScenario);
	}
	/**
	 * Maps the gateway result onto memory updates and UI feedback.
	 */
	private class MyAddScenarioTimingTask extends AddScenarioTimingTask {
		public MyAddScenarioTimingTask(Context context, String channelId,
				List<PlcTimingTaskInfo> tasks, Scenario[] params) {
			super(context, channelId, tasks, params);
		}

		@Override
		protected void postResult(ResultEnum result) {

			switch (result) {
			case success:
				// On success the scenario and the timer copies replace the stored ones; mContext
				// must be a ScenarioActivityTV for the refresh cast.
				changeMemeryData();
				if(ArchivesInfo.scenarioTimers!=null)
					ArchivesInfo.scenarioTimers.put(String.valueOf(currScenario
							.getScenarioSno()), curPlcTimingTaskInfos);
				((ScenarioActivityTV)mContext).refresh();
				thisDialog.dismiss();
				break;
			case faild:
				Toast.makeText(mContext, "更新失败，请重试！", Toast.LENGTH_SHORT)
						.show();
				// Restores the flag so the list again matches the gateway; the dialog stays open
				// for a retry.
				if (unmarkedDevice != null) {
					unmarkedDevice.setIsConfiged(unmarkedWasConfiged);
				}
				break;
			case operationNotExist:
				Toast.makeText(mContext,"此网关暂不支持定时功能,请先升级网关程序！",Toast.LENGTH_SHORT).show();
				// The scenario is still saved to memory, but its timers are not stored.
				changeMemeryData();
				((ScenarioActivityTV)mContext).refresh();
				thisDialog.dismiss();
				break;
			default:
				break;
			}
		}
	}
}
