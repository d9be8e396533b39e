/*
 * Keeps the background channel connected and turns alarm reports from stored devices into
 * notifications. When no connection exists, onStartCommand posts connectRunnable to a lazily
 * created HandlerThread, and connect() keeps retrying there. Once connected, the service stores
 * the channel, registers its listener, starts a ReportTask for each saved intrusion or smoke
 * device, and runs a gateway clock sync. The listener posts connectRunnable again whenever the
 * channel reports DISCONNECTED. onDestroy unbinds those devices, stops the thread and, if
 * background receiving is on, starts the service again.
 */
package com.bradenia.android.ihome.background;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.core.Account;
import com.bradenia.android.ihome.channel.core.BindChannelHelper;
import com.bradenia.android.ihome.channel.core.Channel;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.channel.util.task.ProofreadGatewayTask;
import com.bradenia.android.ihome.channel.util.task.ReportTask;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.ui.sdk.UtilityInfo;
import com.bradenia.android.ihome.ui.security.IhomeApplication;
import com.bradenia.android.ihome.ui.security.MsgListActivity;
import com.bradenia.android.ihome.ui.security.util.MyDeviceInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * 作为中间件与后台交互。<br>
 * 1.监听Channel状态,如果断开则重连。<br>
 * 2.监听来自Channel的报警信息。
 * 
 */
public class EventReportService extends Service {
	public static final Logger LOGGER = LoggerFactory.getLogger(EventReportService.class);
	private IhomeApplication application = null;
	/**
	 * One listener instance is registered both in onStartCommand and after each successful
	 * connect.
	 */
	private final ChannelManager.ChannelListener channelListener = new ServiceChannelListener();
	/**
	 * Created on first need by onStartCommand or the listener, then reused, so connect runs in
	 * order on one background looper and its sleeps stay off the main thread.
	 */
	private HandlerThread connectThread;
	private Handler handler;
	private Runnable connectRunnable = new Runnable() {
		public void run() {
			connect();
		}
	};
	private NotificationManager nm;
	/**
	 * These values go into the notification intent as the "type" extra that is sent to
	 * MsgListActivity.
	 */
	private static final int DEVICE_SMOKE_TYPE=1;
	private static final int DEVICE_BODY_TYPE=2;
	/**
	 * Fixed notification ids, also used as PendingIntent request codes, one per alarm kind.
	 */
	private static final int BODY_ID=1213;
	private static final int SMOKE_ID=1214;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null allows no binding, so the service only runs through startService.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		application = (IhomeApplication) getApplication();
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LOGGER.info("+++++onStartCommand");
		if(!UtilityInfo.isConnectedSuccess()){
			LOGGER.debug("++++++++++++++++++connection do not build,now we will start build.. ");
			if (connectThread == null) {
				connectThread = new HandlerThread("connectThread");
				connectThread.start();
				handler = new Handler(connectThread.getLooper());
			}
			handler.post(connectRunnable);
		}else{
			// Listener and report registration happen on this path only when
			// UtilityInfo.isActivity is false, but the clock sync below runs either way.
			if (!UtilityInfo.isActivity) {
				LOGGER.debug("++++++++++++++++++connect has builded");
				// 注册通道状态监听
				ChannelManager.registerListener(channelListener);
				if(UtilityInfo.isRecvMsg(EventReportService.this)){
					LOGGER.debug("++++++++++bindReportListener");
					this.bindReportListener();
				}
			}
			setUpProofreadGateway();//调用对时服务
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		unBindChannel();
		// The quit happens after unBindChannel so device unbinding is not tied to the connect
		// thread.
		if (connectThread != null) {
			connectThread.quit();
		}
		// Starts a fresh instance of this same service, so it keeps running after destruction
		// while background receiving is enabled.
		if(UtilityInfo.isRecvInBackground(EventReportService.this)){
			Intent intent=new Intent();
			intent.setClass(EventReportService.this, EventReportService.class);
			startService(intent);
		}
		super.onDestroy();
	}

	/**
	 * 连接
	 */
	private void connect() {
		// The first attempt is made at once, and the loop below only runs if it did not connect.
		connect(UtilityInfo.getAccount(EventReportService.this));
		// 连接失败后进行的重连
		int reconTimeIntevel = 2;
		// The loop stops once connected or once the network drops; in the second case no retry
		// happens until connectRunnable is posted again.
		while (!UtilityInfo.isConnectedSuccess()&&UtilityInfo.networkIsConnected(EventReportService.this)) {
			try {
				LOGGER.info("connect failed ,we will reconnect after {} seconds!",
						reconTimeIntevel);
				Thread.sleep(reconTimeIntevel * 1000);
				connect(UtilityInfo.getAccount(EventReportService.this));
				if (reconTimeIntevel >= 32) {
					reconTimeIntevel = 32;
				} else {
					reconTimeIntevel = reconTimeIntevel * 2;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 建立连接
	 * 
	 * @param account
	 */
	private void connect(final Account account) {
		try {
			ChannelManager.connect(this, account,
							new ChannelManager.Callback() {
								@Override
								public void onProgress(int currentProgress) {
									LOGGER.debug("+++++service+++login currentProgress:{}",currentProgress);
								}
								@Override
								public void onResult(int result) {
									// The callback only logs, and result codes 1 and 2 count as
									// success; the actual decision to proceed is the
									// isConnectedSuccess check below.
									if (1 == result || 2 == result) {
										LOGGER.debug("++++++service+++connect success! current gateway ={}",account.getGatewayId());
									}
								}
							}, R.raw.mobile, R.raw.server_pkey);
			// connect returns once the connected channel is in place: store it first, then watch
			// its state, then subscribe the alarm devices and set the gateway clock.
			if (UtilityInfo.isConnectedSuccess()) {
				application.setChannel(ChannelManager.getChannel());
				ChannelManager.registerListener(channelListener);
				bindReportListener();
				setUpProofreadGateway();//连接成功后调用对时服务
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册到报警监听服务(报警信息监听func)
	 */
	public void bindReportListener() {
		SharedPreferences sp=getSharedPreferences("report_aids", MODE_PRIVATE);
		// Replaces the shared list on each call, so unBindChannel later sees only the devices from
		// the latest bind.
		IhomeApplication.reportDeviceInfos=new ArrayList<DeviceInfo>();
		String bodyDevStr=sp.getString("bodys_aids", "");
		LOGGER.debug("++++++++++++bodyDevStr={}",bodyDevStr);
		Gson gson = new Gson();
		// An empty string means no intrusion devices are saved, and this part is skipped.
		if(!"".equals(bodyDevStr)){
			List<MyDeviceInfo> deviceinfos = gson.fromJson(bodyDevStr, new TypeToken<List<MyDeviceInfo>>() {}.getType());
			if(deviceinfos!=null){
				for (MyDeviceInfo dev : deviceinfos) {
					DeviceInfo devInfo=new DeviceInfo(dev.getAid());
					devInfo.setCategory(dev.getCategory());
					devInfo.setName(dev.getName());
					IhomeApplication.reportDeviceInfos.add(devInfo);
					// Each device gets its own task bound to its aid. Its alarms come back through
					// AddNotification on the main-looper handler.
					ReportTask reportTask =new ReportHandlerTask(reportHandler, dev.getAid());
					// This category string is the one unBindChannel and AddNotification match for
					// intrusion devices.
					reportTask.execute(new String[] { "281471050842112" });
				}
			}
		}
		String smokeDevStr=sp.getString("smokes_aids", "");
		LOGGER.debug("++++++++++++smokeDevStr={}",smokeDevStr);
		if(!"".equals(smokeDevStr)){
			List<MyDeviceInfo> deviceinfos = gson.fromJson(smokeDevStr, new TypeToken<List<MyDeviceInfo>>() {}.getType());
			if(deviceinfos!=null){
				for (MyDeviceInfo dev : deviceinfos) {
					DeviceInfo devInfo=new DeviceInfo(dev.getAid());
					devInfo.setCategory(dev.getCategory());
					devInfo.setName(dev.getName());
					IhomeApplication.reportDeviceInfos.add(devInfo);
					ReportTask reportTask =new ReportHandlerTask(reportHandler, dev.getAid());
					// This category string is the one matched for smoke devices.
					reportTask.execute(new String[] { "281470849515520" });
				}
			}
		}
	}
	
	/**
	 * 解除报警设备的通道绑定
	 */
	private void unBindChannel() {
		// Null before the first bindReportListener call, in which case there is nothing to unbind.
		if(IhomeApplication.reportDeviceInfos!=null){
			for (DeviceInfo dev : IhomeApplication.reportDeviceInfos) {
				if(281471050842112L == dev.getCategory()){
			        // The aid is narrowed to int for the unbind call.
			        BindChannelHelper.unbindChannel("281471050842112", (int)dev.getAid());
				}else if(281470849515520L == dev.getCategory()){
			        BindChannelHelper.unbindChannel("281470849515520", (int)dev.getAid());
				}
			}
		}
	}

	public ChannelManager.ChannelListener getChannelListener() {
		return channelListener;
	}

	/**
	 * 用于后台service重连
	 * 
	 */
	public class ServiceChannelListener implements ChannelManager.ChannelListener {
		@Override
		public void onStateChanged() {
			LOGGER.info("Channel state has change ,state is :{}",
					ChannelManager.getChannel().getStatus());
			// Only DISCONNECTED triggers a reconnect. If a connect loop is still running, this
			// post waits in the thread's queue and runs after it.
			if (ChannelManager.getChannel().getStatus() == Channel.DISCONNECTED) {
				if(connectThread==null){
				connectThread=new HandlerThread("connectThread");
					connectThread.start();
					handler=new Handler(connectThread.getLooper());
				} 
				handler.post(connectRunnable);
			}
		}
	}
	
	/**
	 * Created on the main looper, so ReportTask results are handled on the UI thread.
	 */
	Handler reportHandler = new Handler(Looper.getMainLooper());

	private class ReportHandlerTask extends ReportTask {
		public ReportHandlerTask(Handler handler, long AID) {
			super(handler, AID);
		}

		@Override
		public void AddNotification(long type, String pushMessage) {
			nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			Notification n = new Notification();
			// A type that matches neither category still builds this notification, but neither
			// branch below posts it.
			int icon = R.drawable.bradenia_icon_01;
			String tickerText = "我的程序";
			if (type == 281471050842112L) {
				tickerText = "入侵报警信息";
			} else if (type == 281470849515520L) {
				tickerText = "烟雾报警信息";
			}
			long when = System.currentTimeMillis();
			n.icon = icon;
			n.tickerText = tickerText;
			n.when = when;
			n.defaults = Notification.DEFAULT_SOUND;
			// Auto-cancel removes the notification once the user taps it.
			n.flags |= Notification.FLAG_AUTO_CANCEL;
			Intent it = new Intent(EventReportService.this,MsgListActivity.class);
			// Each alarm type has a fixed notification id, so a new alarm replaces the earlier one
			// of that type. The id is also the PendingIntent's request code, so each type keeps its
			// own extras.
			if (type == 281471050842112L) {
				it.putExtra("type", DEVICE_BODY_TYPE);
				it.putExtra("title", "入侵报警信息");
				// FLAG_UPDATE_CURRENT puts the newest extras into any PendingIntent that already
				// exists under this request code.
				PendingIntent pi = PendingIntent.getActivity(EventReportService.this, BODY_ID, it, PendingIntent.FLAG_UPDATE_CURRENT);
				n.setLatestEventInfo(EventReportService.this, "ihome", pushMessage,pi);
				nm.notify(BODY_ID, n);
			} else if (type == 281470849515520L) {
				it.putExtra("type", DEVICE_SMOKE_TYPE);
				it.putExtra("title", "烟雾报警信息");
				PendingIntent pi = PendingIntent.getActivity(EventReportService.this, SMOKE_ID, it, PendingIntent.FLAG_UPDATE_CURRENT);
				n.setLatestEventInfo(EventReportService.this, "ihome", pushMessage,pi);
				nm.notify(SMOKE_ID, n);
			}
		}
	}
	/**
	 * 设置网关自动对时信息
	 */
	private void setUpProofreadGateway() {
		// The task gets this service's class name and the current time as the clock value for the
		// gateway.
		ProofreadGatewayTask proofreadGatewayTask=new MyProofreadGatewayTask(this,EventReportService.class.getName(),new Date());
		proofreadGatewayTask.execute();
	}
	/**
	 * 自动对时后，进行的处理
	 *
	 */
	class MyProofreadGatewayTask extends ProofreadGatewayTask{

		public MyProofreadGatewayTask(Context context, String activityName,
				Date date) {
			super(context, activityName, date);
		}

		@Override
		protected void postResult(boolean result) {
			// The sync result is only logged; a failure is not retried here.
			LOGGER.info("+++++proofreadgateway result:{}", (result?"success":"failed"));
		}
		
	}
}
