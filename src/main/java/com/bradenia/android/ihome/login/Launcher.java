/*
 * Finds a gateway on the network behind a progress dialog, logs in to it and pulls its data, then
 * hands over to LauncherNew with the outcome. onCreate starts a 10-second timeout and a ProbeTask.
 * The first gateway id reported cancels the timeout and starts a LoginTask together with the
 * device pull and the LCD-scenario and infrared-match tasks. The pull result decides the extras:
 * login_succeed true with the gateway id on success, false with an empty id on failure or timeout.
 * The activity finishes in either case.
 */
package com.bradenia.android.ihome.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.core.Account;
import com.bradenia.android.ihome.channel.core.Channel;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.channel.util.task.LoginBroadCastTask;
import com.bradenia.android.ihome.channel.util.task.PollInfoFromGateWayTask;
import com.bradenia.android.ihome.main.MainActivity;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.ui.plugin.inner.common.task.PollLcdScenarioTask;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.util.ResourcesMap;
import com.bradenia.ihome.protocol.gateway.data.PlcTimingTaskInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class Launcher extends Activity {

	LoginTask loginTask;
	PullDataFromGatewayTask pullingPlcdevicesTask;
	/**
	 * Guards handleOneGid so only the first reported gateway starts a login and the single-use
	 * pull task.
	 */
	private boolean bFlgLogin;
	private ProgressDialog pd = null;
	private ProbeTask probeTask;
	private Timer mytimer;
	private TimerTask myTask;
	private Handler mhandler;
	/**
	 * Decimal gateway id kept from handleOneGid until the pull finishes, then sent as the gate_id
	 * extra.
	 */
	private String strGateNo;

	// ArchivesIcon
	private PollInfoFromGateWayTask.ArchivesIcon archivesIcon = new PollInfoFromGateWayTask.ArchivesIcon() {

		@Override
		public void getVDeviceIcon(VdeviceInfo vdeviceInfo) {
			// 获取虚拟设备icon
			ResourcesMap.searchVirtualDeviceIcon(Launcher.this, vdeviceInfo);
		}

		@Override
		public void getDeviceIcon(DeviceInfo deviceInfo) {
			// 获取设备icon
			ResourcesMap.searchDeviceIcon(Launcher.this, deviceInfo);
		}

		@Override
		public void getRoomIcon(RoomInfo roomInfo) {
			// 获取房间icon
			ResourcesMap.searchDeviceIcon(Launcher.this, roomInfo);
		}

		@Override
		public void getScenarioIcon(Scenario scenario) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_companyinfo_tv);

		bFlgLogin = false;
		strGateNo = "";

		pullingPlcdevicesTask = new PullDataFromGatewayTask(
				Launcher.this, PullDataFromGatewayTask.class.getName(),
				archivesIcon);

		// 添加系统超时机制
		pd = ProgressDialog.show(Launcher.this, null, "正在获取数据", true, true);
		// The dialog is indeterminate and can be cancelled with the back key, but not by touching
		// outside it.
		pd.setCanceledOnTouchOutside(false);

		// Created on the main thread in onCreate, so the timeout's toast and navigation run there
		// while the TimerTask only sends message 0.
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Toast.makeText(Launcher.this, "请重新登录", Toast.LENGTH_SHORT)
						.show();
				Intent intent = new Intent(Launcher.this, LauncherNew.class);
				intent.putExtra("login_succeed", false);
				intent.putExtra("gate_id", "");
				startActivity(intent);
				finish();
			}

		};

		// Fires once after 10000 ms unless handleOneGid cancels the timer first; it stops the
		// probe and, while pd is set, closes the dialog and triggers the failure navigation.
		myTask = new TimerTask() {
			@Override
			public void run() {
				if (probeTask != null) {
					probeTask.cancel(true);
				}

				if (pd != null) {
					dismissDialog();
					mhandler.sendEmptyMessage(0);
				}
			}
		};
		mytimer = new Timer();
		mytimer.schedule(myTask, 10 * 1000);

		// Started after the timer exists: handleOneGid cancels it from the probe's thread.
		probeTask = new ProbeTask(Launcher.this);
		probeTask.execute();

	}

	private void dismissDialog() {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Keeps a pending timeout from navigating after this activity has gone; cancelling an
		// already cancelled Timer has no effect.
		if (mytimer != null) {
			mytimer.cancel();
		}
		super.onDestroy();
	}

	// 拉取设备
	private void pullPlcDevices() {
		// Runs only once per task instance. LCD scenarios and infrared match results are pulled in
		// parallel with the device data.
		pullingPlcdevicesTask.execute();
		MainActivity.MyIhomeContext ihomeContext = new MainActivity.MyIhomeContext();
		// 拉取lcd场景
		PollLcdScenariosTask pllLcdScenariosTask = new PollLcdScenariosTask(
				Launcher.this, ihomeContext,
				PollLcdScenariosTask.class.getName());
		pllLcdScenariosTask.execute();
		// 读取红外匹配结果, as the phone's start does
		new MainActivity.GetInfraredMatchResultTask(Launcher.this, ihomeContext,
				MainActivity.GetInfraredMatchResultTask.class.getName(), null).execute();
	}

	// 拉取lcd场景
	private class PollLcdScenariosTask extends PollLcdScenarioTask {
		public PollLcdScenariosTask(Context context,
				PluginFragment.IhomeContext ihomeContext, String channelId) {
			super(context, ihomeContext, channelId);
			setNewDialog(false);
		}

		@Override
		protected void postResult(List<Scenario> lcdScenarios2,
				boolean pollLcdScenarios) {
			// When the LCD poll fails, the earlier DetailStaticInfo.lcdScenario is left as it was.
			if (pollLcdScenarios) {
				DetailStaticInfo.lcdScenario = lcdScenarios2;
			}
		}
	}

	private class ProbeTask extends LoginBroadCastTask {

		public ProbeTask(Context ctx) {
			super(ctx);
		}

		@Override
		public void handlerResult(List<Long> gids) {

		}

		@Override
		public void handleOneGid(final long gid) {
			Log.v("skzh", "gateway id ==" + gid);

			if (!bFlgLogin) {
				mytimer.cancel();// 任务结束 取消定时器

				bFlgLogin = true;
				// 开始登录
				loginTask = new LoginTask(Launcher.this, gid + "",
						pullingPlcdevicesTask);
				Account account = new Account();
				account.setGatewayId((int) gid);
				account.setUsername(gid + "");
				account.setPassword("123456");
				strGateNo = gid + "";
				loginTask.execute(account);
				pullPlcDevices();// 登录同时拉起设备数据
			}
		}
	}

	// 拉取数据task
	private class PullDataFromGatewayTask extends PollInfoFromGateWayTask {

		public PullDataFromGatewayTask(Context context, String channelId,
				PollInfoFromGateWayTask.ArchivesIcon archivesIcon) {
			super(context, channelId, archivesIcon);
		}

		@SuppressWarnings("rawtypes")
		@Override
		protected void postResult(List[] result,
				PollInfoFromGateWayTask.PollInfoEnum saveDeviceErrorEnum,
				Map<Long, DeviceInfo> deviceMap2,
				List<DeviceInfo> failedDeviceInfos,
				Map<String, List<PlcTimingTaskInfo>> timingMaps) {
			// Closing the dialog first covers both outcomes below, each of which leaves this
			// activity.
			dismissDialog();
			if (saveDeviceErrorEnum == PollInfoFromGateWayTask.PollInfoEnum.POLL_SUCESS) {
				ArchivesInfo.rooms = result[0];// 房间
				ArchivesInfo.vdeviceInfos = result[1];// 虚拟设备(窗帘，情景模式等)
				ArchivesInfo.scenarios = result[2];// 场景
				ArchivesInfo.deviceMap = deviceMap2;// 设备
				ArchivesInfo.failedDeviceInfos = failedDeviceInfos;// 添加失败设备
				ArchivesInfo.scenarioTimers = timingMaps;
				bFlgLogin = true;
				Toast.makeText(Launcher.this, "加载数据成功", Toast.LENGTH_LONG)
						.show();
				
				// Only this path sends a non-empty gate_id.
				Intent intent = new Intent(Launcher.this, LauncherNew.class);
				intent.putExtra("login_succeed", true);
				intent.putExtra("gate_id", strGateNo);
				startActivity(intent);
				finish();

			} else {
				Toast.makeText(Launcher.this, "加载数据失败，请重新登录！", Toast.LENGTH_LONG)
						.show();
				// 处理完数据关闭连接
				int staus = ChannelManager.getChannel().getStatus();
				if (staus == Channel.CONNECTED_LAN
						|| staus == Channel.CONNECTED_PUNCH_HOLE
						|| staus == Channel.CONNECTED_SERVER_RELAY) {
					ChannelManager.closeChannel();
				}

				Intent intent = new Intent(Launcher.this, LauncherNew.class);
				intent.putExtra("login_succeed", false);
				intent.putExtra("gate_id", "");
				startActivity(intent);
				finish();
			}
		}
	}

}
