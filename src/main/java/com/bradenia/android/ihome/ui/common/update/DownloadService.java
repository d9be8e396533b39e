/*
 * Downloads an update package over FTP on a background thread and shows the progress in a custom
 * status-bar notification. downloadApk asks the server for the file size and streams the file into
 * the download folder on external storage. Along the way it posts progress, dismiss and install
 * messages to a main-thread Handler, which updates the notification. A cancel-button broadcast
 * sets a volatile flag that stops the copy loop. After a complete copy that was not cancelled, the
 * handler opens the system installer and stops the service.
 */
package com.bradenia.android.ihome.ui.common.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.bradenia.android.ihome.ui.common.R;
import com.bradenia.upgrade.gateway.client.FtpConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description:通知栏更新新版本
 */
public class DownloadService extends Service {
	public static final Logger LOGGER = LoggerFactory.getLogger(DownloadService.class);
	/** 通知栏标识 */
	private static final int NOTIFY_ID = 0;
	private static final String ACTION_BUTTON = "com.bradenia.mynotify_button";
	private static final String SERVER_URL = "http://update.example:8080/upgrade-gateway/update.action";
	private static final String USERNAME = "<ftp-username>";
	private static final String PASSWORD = "<ftp-password>";
	private static final String DES_DIR = "/download/";
	private static final String FILENAME = "ihome.apk";

	private static final int MSG_WHAT_PROGRESSBAR_SHOW = 3;
	private static final int MSG_WHAT_PROGRESSBAR_DISMISS = 4;
	private static final int MSG_WHAT_PROGRESSBAR_UPDATE = 5;
	private static final int MSG_WHAT_PROMPT_INSTALL = 6;

	/**
	 * The receiver writes this on the main thread and the copy loop reads it on another thread,
	 * hence volatile. Once it is true, the loop stops after the current buffer and the install
	 * message is not sent.
	 */
	private volatile boolean cancelFlag = false;
	/** 更新通知 */
	@SuppressWarnings("deprecation")
	private NotificationManager updateNotificationManager = null;
	@SuppressWarnings("deprecation")
	private Notification updateNotification = null;
	private Context mContext = this;
	/** 通知打开响应 */
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LOGGER.info("+++++++++++++service oncreate");
		// The handler reads the notification and its RemoteViews built here on every progress
		// message, so onCreate must run before any download posts to it.
		updateNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		updateNotification = new Notification();
		updateNotification.icon = R.drawable.bradenia_icon_01;
		updateNotification.contentView = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		LOGGER.info("+++++++++++++service onstart");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	class UpgradeThread extends HandlerThread {
		private int flag;
		private UpgradeResponseResult result;

		public UpgradeThread(String name, int flag, UpgradeResponseResult result) {
			super(name);
			this.flag = flag;
			this.result = result;
		}

		@Override
		public void run() {
			downloadApk(result);
		}

	}

	/** 通过FTP下载安装包并通知下载进度 */
	private void downloadApk(UpgradeResponseResult result) {
		try {
			FtpConnection connection = new FtpConnection(result.getFtpAddres(), result.getPort(), USERNAME, PASSWORD);
			FTPClient ftpClient = connection.getFtpClient();
			try {
			int val = ftpClient.sendCommand("SIZE " + result.getUrl());
			// 213 is the FTP file-status reply to SIZE. For any other reply code nothing is
			// downloaded and only a dismiss message is sent.
			if (val == 213) {
				String replyString = ftpClient.getReplyString().trim();
				// A reply such as "213 2048000" splits on the space into the code and the byte
				// count, so split[1] gives a length of 2048000.
				String[] split = replyString.split(" ");
				int length = Integer.parseInt(split[1]);
				InputStream in = connection.download(result.getUrl());
				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + DES_DIR);
				if (!file.exists()) {
					file.mkdirs();
				}
				String filename = Environment.getExternalStorageDirectory().getAbsolutePath() + DES_DIR + FILENAME;
				byte[] b = new byte[1024];
				int len = 0;
				int count = 0;
				OutputStream os = new FileOutputStream(filename);
				try {
				LOGGER.info("+++++start download apk");
				while (!cancelFlag && ((len = in.read(b)) >= 0)) {
					os.write(b, 0, len);
					count += len;
					Message msg = new Message();
					msg.what = MSG_WHAT_PROGRESSBAR_UPDATE;
					// Percentage of bytes copied so far: after 512000 of 2048000 bytes,
					// 512000/2048000*100 = 25. The float casts avoid integer division, which would
					// give 0 for every partial count.
					msg.arg1 = (int) (((float) count / (float) length) * 100);
					msg.arg2 = count;
					handler.sendMessage(msg);
				}
				os.flush();
				} finally {
					try {
						in.close();
						os.close();
					} finally {
						ftpClient.logout();
					}
				}
				LOGGER.info("+++++download complete");
				Message msg = handler.obtainMessage();
				msg.what = MSG_WHAT_PROGRESSBAR_DISMISS;
				handler.sendMessage(msg);
				// Dismiss is sent either way, but the install message only when the loop ended at
				// end of stream rather than by cancellation.
				if (!cancelFlag) {
					msg = handler.obtainMessage();
					msg.what = MSG_WHAT_PROMPT_INSTALL;
					msg.obj = filename;
					handler.sendMessage(msg);
				}
			} else {
				Message msg = handler.obtainMessage();
				msg.what = MSG_WHAT_PROGRESSBAR_DISMISS;
				handler.sendMessage(msg);
			}
			} finally {
				// Disconnect runs on every path, including when the size check or logout throws.
				// Its own errors are swallowed so they do not replace the original exception.
				if (ftpClient.isConnected()) {
					try {
						ftpClient.disconnect();
					} catch (Exception ignored) {
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Message msg = handler.obtainMessage();
			msg.what = MSG_WHAT_PROGRESSBAR_DISMISS;
			msg.arg1 = 1;
			handler.sendMessage(msg);
		}
	}

	/** 处理取消按钮事件 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_BUTTON.equals(intent.getAction())) {
				cancelFlag = true;
			}
		}
	};

	/** 更新通知栏 */
	private Handler handler = new Handler() {

		// The Handler is created as a field of the service, which Android builds on the main
		// thread, so it uses the main looper. Notification updates therefore run there while
		// downloadApk posts from its own thread.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_WHAT_PROGRESSBAR_UPDATE:
				int rate = msg.arg1;
				if (rate < 100) {
					RemoteViews contentview = updateNotification.contentView;
					contentview.setTextViewText(R.id.currentPos, (new StringBuilder()).append(rate).append("%")
							.toString());
					contentview.setProgressBar(R.id.progressbar1, 100, rate, false);
				}
				updateNotificationManager.notify(NOTIFY_ID, updateNotification);
				break;
			case MSG_WHAT_PROMPT_INSTALL:
				// Auto-cancel lets a tap clear the finished notification. Clearing contentView
				// drops the progress layout before the installer opens and the service stops
				// itself.
				updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
				updateNotification.contentView = null;
				updateNotificationManager.notify(NOTIFY_ID, updateNotification);
				installAPk(msg.obj.toString());
				stopSelf();
				break;
			default:
				break;
			}
		};
	};

	private void installAPk(String absolutePath) {
		LOGGER.info("start install{} ", FILENAME);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + absolutePath), "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}
}
