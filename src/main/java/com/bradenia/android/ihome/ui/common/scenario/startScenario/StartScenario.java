/*
 * Runs one scenario through StartScenarioTask on a shared executor and, when an ImageView is
 * given, spins it as a progress indicator for about 1.5 seconds. Before the task starts, the
 * scenario's device configs are trimmed to those whose devices can still be found, using the
 * device list passed in and the virtual devices in ArchivesInfo. The task's result is then
 * reported as a toast.
 */
package com.bradenia.android.ihome.ui.common.scenario.startScenario;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.util.task.StartScenarioTask;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.ui.common.R;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class StartScenario {
	
	/**
	 * Time of the most recent animation start, shared by all calls so that a pending hide can tell
	 * whether a newer start has happened.
	 */
	private static long startTime;
	/**
	 * 启动指定情景,并启动动画
	 * @param context 调用的活动
	 */
	public static void startCurScenario(final Context context, Scenario curScenario, LinkedList<DeviceInfo> deviceInfos, ImageView animImageView){
		if(animImageView != null ){
			startAnimation(context, animImageView);
			endAnimation(animImageView);
		}
		// A scenario with no device configs gets neither filtering nor the task, though the
		// animation still runs.
		if(curScenario.getDeviceConfigs().size() > 0){
			filterDeletedVdevice(curScenario, deviceInfos);
			startCurScenarioTask(context, curScenario, deviceInfos);
		}
	}
	
	private static void startCurScenarioTask(final Context context, Scenario curScenario, List<DeviceInfo> deviceInfos){
		Scenario[] scenarios = new Scenario[1]; 
		scenarios[0] = curScenario;
		MyStartScenarioTask startScenarioTask = new MyStartScenarioTask(context, StartScenarioTask.class.getName(), deviceInfos, scenarios);
		ArchivesInfo.serialExecutor.poll();
		startScenarioTask.executeOnExecutor(ArchivesInfo.serialExecutor, new Void[0]);
	}
	
	private static void startAnimation(Context context, ImageView animImageView){
		animImageView.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.start_scenario_rotate);
		animImageView.startAnimation(animation);
		startTime = System.currentTimeMillis();
	}
	
	private static void endAnimation(ImageView animImageView){
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one, normally the UI thread.
		Handler handler = new Handler();
		Runnable runnable = getRunnable(animImageView);
		handler.postDelayed(runnable, 1500);
	}
	
	private static Runnable getRunnable(final ImageView animImageView){
		Runnable runnable = new Runnable(){
			@Override
			public void run() {
				// Only hides the view if no newer start came within the window: with starts at 0
				// and 1000 ms, the first check at 1500 ms sees 500 ms and does nothing, and the
				// second check at 2500 ms hides it.
				if(System.currentTimeMillis()-startTime >= 1500){
					animImageView.clearAnimation();
					animImageView.setVisibility(View.INVISIBLE);
				}
			}
		};
		return runnable;
	}
	
	/**
	 * 消除已经被删除的vdevice设备
	 * @param curScenario 当前情景
	 */
	private static void filterDeletedVdevice(Scenario curScenario, List<DeviceInfo> deviceInfos){
		List<Scenario.DeviceConfig> newDeviceConfigs = new ArrayList<Scenario.DeviceConfig>(curScenario.getDeviceConfigs().size());
		for (Scenario.DeviceConfig deviceConfig : curScenario.getDeviceConfigs()) {
			DeviceInfo deviceInfo = findDeviceInfoByDeviceConfig(deviceConfig, deviceInfos);
			if (deviceInfo != null) {
				newDeviceConfigs.add(deviceConfig);
			}
		}
		// If no config matches, the original configs are kept rather than replaced by an empty
		// list.
		if (newDeviceConfigs.size() != 0) {
			curScenario.setDeviceConfigs(newDeviceConfigs);
		}
	}
	private static class MyStartScenarioTask extends StartScenarioTask{
		private Context context;
		public MyStartScenarioTask(final Context context, String channelId, List<DeviceInfo> deviceInfos, Scenario[] scenarios) {
			super(context, channelId, deviceInfos, scenarios);
			this.context = context;
		}
		
		@Override
		protected void postResult(StartScenarioResult result){
			// Encode failure and PLC busy get their own messages; a null result and every other
			// value are reported as success.
			if(result!=null){
				if(result == StartScenarioResult.DO_ENCODE_FAILED){
					Toast.makeText(context,"情景模式配置的设备数超限！",Toast.LENGTH_SHORT).show ();
				}else if(result == StartScenarioResult.PLC_BUSY){
					Toast.makeText(context,"失败，请重试！",Toast.LENGTH_SHORT).show ();
				}else{
					Toast.makeText(context,"执行成功！",Toast.LENGTH_SHORT).show ();
				}
			}else{
				Toast.makeText(context,"执行成功！",Toast.LENGTH_SHORT).show ();
			}
		}
	}
	
	/**
	 * 通过设备配置找到对应的设备信息
	 * @param deviceConfig 设备配置
	 * @return
	 */
	private static DeviceInfo findDeviceInfoByDeviceConfig(Scenario.DeviceConfig deviceConfig, List<DeviceInfo> deviceInfos){
		DeviceInfo returnDeviceInfo = null;
		long deviceConfigAid = deviceConfig.getAid();
		for (final DeviceInfo deviceInfo : deviceInfos) {
			if(deviceInfo.getAid() == deviceConfigAid && deviceInfo.getCategory() == 0xFFFF16000000L){
				returnDeviceInfo = deviceInfo;
				break;
			}
		}
		// A virtual-device match with the same aid replaces any match from the list above, so
		// virtual devices take precedence; null means neither search matched.
		if( ArchivesInfo.vdeviceInfos != null ){
			for(final VdeviceInfo vDeviceInfo : ArchivesInfo.vdeviceInfos){
				if(vDeviceInfo.getAid() == deviceConfigAid){
					returnDeviceInfo = vDeviceInfo.getDeviceInfo();
					break;
				}
			}
		}
		return returnDeviceInfo;
	}
}
