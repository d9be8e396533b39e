/*
 * Shows one device's plugin configuration fragment for a scenario; when the user confirms a
 * setting, it writes that setting into the scenario and sends the scenario and its timers to the
 * gateway. onCreate chooses the device list and calls init(), which copies the current scenario
 * and its timers. It then loads the plugin fragment, seeded with the device's current sections.
 * configChanged updates the device, and buildScenario rebuilds the device configs.
 * MyAddScenarioTimingTask then sends the result, and its outcome decides whether the in-memory
 * archive is updated and the screen closes.
 */
package com.bradenia.android.ihome.scenariotv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.util.task.AddScenarioTimingTask;
import com.bradenia.android.ihome.channel.util.task.StartScenarioTask;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.util.VdeviceData;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.PluginLoader;
import com.bradenia.ihome.protocol.gateway.data.PlcTimingTaskInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DeviceSetActivityTV extends FragmentActivity {
	// 当前情景信息
	private Scenario currentScenario;
	// 现有情景数据
	private List<Scenario> scenarios = ArchivesInfo.scenarios;
	// 当前选中情景列表索引
	private int scenarioIndex = DataSaveTV.scenarioIndex;
	/**
	 * Indexes myVdevices, whose contents depend on the "from" extra, so one index can mean
	 * different devices.
	 */
	private int deviceIndex;
	private Context context;
	/**
	 * Copies of the scenario's archived timers; each copy gets the new frame body before sending.
	 */
	private List<PlcTimingTaskInfo> curPlcTimingTaskInfos = new LinkedList<PlcTimingTaskInfo>(); // 分控器定时器
	private List<VdeviceData> myVdevices;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		deviceIndex = getIntent().getIntExtra("device", 0);
		// From 1 the activity shares DataSaveTV's own list; otherwise a new list holds only the
		// configured entries. Both lists hold the same VdeviceData objects, so setters here change
		// shared data.
		if(getIntent().getIntExtra("from", 0) == 1)
			myVdevices = DataSaveTV.myVdeviceDatas;
		else{
			myVdevices = new ArrayList<VdeviceData>();
			for (VdeviceData vdeviceData : DataSaveTV.myVdeviceDatas) {
				if(vdeviceData.getIsConfiged())
					myVdevices.add(vdeviceData);
			}
		}
		context = this;
		setContentView(R.layout.activity_device_set_tv);
		// Must run before any listener callback, because addDeviceToScenario needs
		// currentScenario.
		init();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Sizes the window to the full display and centers it.
		p.height = d.getHeight() * 1;
		p.width = d.getWidth() * 1;
		p.alpha = (float) 1.0;
		getWindow().setAttributes(p);
		getWindow().setGravity(Gravity.CENTER);
		PluginLoader pluginLoader = new PluginLoader(
				(VdeviceInfo) myVdevices.get(deviceIndex).getAttachment());
		// Seeds the plugin with the device's existing sections so the editor opens on the current
		// setting.
		pluginLoader.setScenarioInitsections(myVdevices.get(deviceIndex).getSection());
		PluginFragment.ScenarioListener scenarioListener = new PluginFragment.ScenarioListener() {

			@Override
			public void configChanged(List<Section> sectionList,String switchStatus) {
				myVdevices.get(deviceIndex).setSwitchSatus(switchStatus);
				myVdevices.get(deviceIndex).setSection(sectionList);
				// Marks the device as configured; buildScenario includes only configured devices.
				myVdevices.get(deviceIndex).setIsConfiged(true);
				addDeviceToScenario();

			}

			@Override
			public void configDismiss() {
				((Activity)context).finish();
			}
		};
		pluginLoader.setScenarioListener(scenarioListener);
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = manager.beginTransaction();
		fragmentTransaction.replace(R.id.DevicesetFrame, pluginLoader.load());
		fragmentTransaction.commit();
		
	
	}
	public void init(){
		if (scenarios != null) {
			for (Scenario senario : scenarios) {
				// Matches by serial number and copies fields into a new Scenario, so config
				// changes stay on the copy until a successful send passes it to updateScenario.
				if (senario.getScenarioSno() == scenarios.get(scenarioIndex)
						.getScenarioSno()) {
					currentScenario = new Scenario();
					currentScenario.setDeviceConfigs(senario.getDeviceConfigs());
					currentScenario.setDrawable(senario.getDrawable());
					currentScenario.setRoomId(senario.getRoomId());
					currentScenario.setScenarioFlag(senario.getScenarioFlag());
					currentScenario.setScenarioName(senario.getScenarioName());
					currentScenario.setScenarioSno(senario.getScenarioSno());
					break;
				}
			}
		}
		// Timers are keyed by the scenario's serial number as a string; when no entry exists, the
		// scenario is sent with an empty timer list.
		if (ArchivesInfo.scenarioTimers == null
				|| ArchivesInfo.scenarioTimers.size() <= 0
				|| ArchivesInfo.scenarioTimers
						.get(String.valueOf(currentScenario.getScenarioSno())) == null) {

			curPlcTimingTaskInfos = new LinkedList<PlcTimingTaskInfo>();
		} else {
			for (PlcTimingTaskInfo plc : ArchivesInfo.scenarioTimers.get(String
					.valueOf(currentScenario.getScenarioSno()))) {
				// Builds new timer objects so that setting frame bodies does not touch the
				// archived timers unless the send succeeds.
				PlcTimingTaskInfo myPlcTimingTaskInfo = new PlcTimingTaskInfo(
						plc.isState(), plc.getDescription(), plc.getMinutes(),
						plc.getHour(), plc.isRepeat());
				myPlcTimingTaskInfo.setTaskNo(plc.getTaskNo());
				myPlcTimingTaskInfo.setWeeks(plc.getWeeks());
				myPlcTimingTaskInfo.setMonth(plc.getMonth());
				myPlcTimingTaskInfo.setYear(plc.getYear());
				curPlcTimingTaskInfos.add(myPlcTimingTaskInfo);
			}
		}
	}
	public void addDeviceToScenario() {
		buildScenario();

		// The task takes the scenario in an array.
		Scenario[] curScenarioParams = { currentScenario };
		List<DeviceInfo> devices = new LinkedList<DeviceInfo>();
		if (ArchivesInfo.deviceMap != null
				&& ArchivesInfo.deviceMap.size() > 0) {
			for (DeviceInfo deviceInfo : ArchivesInfo.deviceMap.values()) {
				devices.add(deviceInfo);
			}
		}
		// Every timer gets the same frame body, encoded from the rebuilt scenario and all known
		// devices.
		for (PlcTimingTaskInfo plcTimingTaskInfo : curPlcTimingTaskInfos) {
			plcTimingTaskInfo.setFrameBody(StartScenarioTask.parseScenario(
					currentScenario, devices));
		}
		MyAddScenarioTimingTask myAddScenarioTimingTask = new MyAddScenarioTimingTask(
				this, MyAddScenarioTimingTask.class.getName(),
				curPlcTimingTaskInfos, curScenarioParams);
		myAddScenarioTimingTask.setDialog(ArchivesInfo
				.getStaticDialog(DeviceSetActivityTV.this));
		myAddScenarioTimingTask.execute();

	}

	private class MyAddScenarioTimingTask extends AddScenarioTimingTask {
		public MyAddScenarioTimingTask(Context context, String channelId,
				List<PlcTimingTaskInfo> plcTimingTaskInfos,
				Scenario[] curScenarioParams) {
			super(context, channelId, plcTimingTaskInfos, curScenarioParams);
		}

		@Override
		protected void postResult(AddScenarioTimingTask.ResultEnum result) {
			switch (result) {
			case success:
				changeMemeryData();
				if (ArchivesInfo.scenarioTimers != null)
					ArchivesInfo.scenarioTimers.put(String
							.valueOf(currentScenario.getScenarioSno()),
							curPlcTimingTaskInfos);
				if (ScenarioActivityTV.deviceaddDialogTV != null)
					ScenarioActivityTV.deviceaddDialogTV.dismiss();
				finish();
				break;
			case faild:
				Toast.makeText(context, "更新失败，请重试！", Toast.LENGTH_SHORT).show();
				break;
			case operationNotExist:
				Toast.makeText(context,
						"此网关暂不支持定时功能,请先升级网关程序！", Toast.LENGTH_SHORT)
						.show();
				changeMemeryData();
				if (ScenarioActivityTV.deviceaddDialogTV != null)
					ScenarioActivityTV.deviceaddDialogTV.dismiss();
				finish();
				break;
			default:
				break;
			}

		}
	}


	/**
	 * For example, with three devices and two of them configured, the scenario gets two configs,
	 * each with that device's aid and sections. If myVdevices is null, the copied configs are left
	 * unchanged.
	 */
	private void buildScenario() {
		List<Scenario.DeviceConfig> myConfigs = new ArrayList<Scenario.DeviceConfig>();
		
		if (myVdevices != null) {
			for (VdeviceData myDevice : myVdevices) {
				if(myDevice.getIsConfiged()){
					Scenario.DeviceConfig config = new Scenario.DeviceConfig(((VdeviceInfo) myDevice
							.getAttachment()).getAid(), myDevice.getSection());
					myConfigs.add(config);
				}
			}
			currentScenario.setDeviceConfigs(myConfigs);
		}
	}
	private void changeMemeryData() {
		ArchivesInfo.updateScenario(currentScenario);
	}
}
