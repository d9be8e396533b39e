/*
 * Downloads an APK over FTP on a background thread, shows its progress in a status-bar
 * notification, and then opens the system package installer on the finished file. downloadApk runs
 * inside UpgradeThread: it asks the server for the file size, copies the stream in 1024-byte
 * chunks to external storage, and posts progress and install messages to a Handler. The Handler
 * changes the shared notification on the thread that built the service. The broadcast receiver
 * sets a volatile cancel flag that stops the copy loop and skips the install prompt. onCreate has
 * to run before any message is handled, because the Handler uses the manager and notification it
 * creates.
 */
package com.bradenia.android.ihome.ui.setting.upgrade;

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

import com.bradenia.android.ihome.ui.setting.R;
import com.bradenia.android.ihome.ui.setting.util.UpgradeResponseResult;
import com.bradenia.upgrade.gateway.client.FtpConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DownloadService extends Service{
	public static final Logger LOGGER = LoggerFactory.getLogger(DownloadService.class);
	private static final int  NOTIFY_ID = 0;
	private static final String ACTION_BUTTON = "com.bradenia.mynotify_button";
	private static final String DES_DIR = "/download/";
	private static final String FILENAME = "ihome.apk";
	/**
	 * Written by the receiver and read by the download loop on another thread; volatile makes the
	 * write visible to the loop. Nothing in this class sets it back to false.
	 */
	private volatile boolean cancelFlag = false;
	private static final String USERNAME = "ecloud_upgrade";
	private static final String PASSWORD = "FTP_PASSWORD_PLACEHOLDER";
	private static final String SERVER_URL = "http://update.vendor.example:8080/upgrade-gateway/update.action";
	
	//定义更新通知UI变量	
	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	private Context mContext = this;
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;
	/**
     * progressbar显示 
     */
    private static final int MSG_WHAT_PROGRESSBAR_SHOW = 3;
    /**
     * progressbar关闭
     */
    private static final int MSG_WHAT_PROGRESSBAR_DISMISS = 4;
    /**
     * progressbar更新
     */
    private static final int MSG_WHAT_PROGRESSBAR_UPDATE = 5;
    
    /**
     * 安装提示
     */
    private static final int MSG_WHAT_PROMPT_INSTALL = 6;
	
	/**
	 * With no Looper argument, the Handler binds to the thread that constructs the service, so
	 * notification updates run there while downloadApk posts from the worker. Only the update and
	 * install codes act; any other code, including the dismiss message, reaches default and does
	 * nothing.
	 */
	private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_WHAT_PROGRESSBAR_UPDATE:
            	int progress = msg.arg1;
                // Example: 512 of 1024 bytes gives 50, so the view shows "50%" and the bar at
                // 50/100. A value of 100 or more leaves the view as it is but still re-posts the
                // notification.
                if(progress < 100){
                	 RemoteViews contentview = updateNotification.contentView;
                     contentview.setTextViewText(R.id.currentPos, progress+"%");
                     contentview.setProgressBar(R.id.progressbar1, 100, progress,false);
                }
               //更改状态栏图标+文字		
               updateNotificationManager.notify(NOTIFY_ID,updateNotification);
                break;
            case MSG_WHAT_PROMPT_INSTALL:
				// 设置通知的事件消息
            	updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
				// Removes the progress layout and lets a tap dismiss the notification, then opens
				// the installer on the path carried in msg.obj and stops the service.
				updateNotification.contentView = null;
            	// 更改状态栏图标(图标也可动态更换)+文字(文字也可动态更换)				
            	updateNotificationManager.notify(NOTIFY_ID,updateNotification);
                installAPk(msg.obj.toString());
                stopSelf();
				break;
      
            default:
                break;
            }
        }
    };
    
    
    private BroadcastReceiver receiver = new BroadcastReceiver(){
    	@Override
		public void onReceive(Context context, Intent intent) {
			// Any other action is ignored, so only this button action can cancel the download.
			if(ACTION_BUTTON.equals(intent.getAction())){
				cancelFlag =true;
			}
		}
    };
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		LOGGER.info("+++++++++++++service oncreate");
		updateNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		updateNotification = new Notification();
		updateNotification.icon = R.drawable.bradenia_icon_01;
		// The notification is built once; each progress message changes this same instance and its
		// RemoteViews before notify is called again.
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
	
	/**
	 * 通过FTP下载apk，下载过程中发送进度消息，完成后提示安装
	 */
	private void downloadApk(UpgradeResponseResult result) {
		InputStream in = null;
		OutputStream out = null;
		FTPClient client = null;
		try {
			// Host and port come from the parsed server response, and the account name and
			// password are fixed in this class.
			FtpConnection  connection = new FtpConnection(result.getFtpAddres(), result.getPort(), USERNAME, PASSWORD);
			client = connection.getFtpClient();
			// SIZE asks for the remote file's byte count. Only a 213 file-status reply continues
			// the download; any other reply posts just the dismiss message.
			int reply = client.sendCommand("SIZE "+result.getUrl());
			if(FTPReply.FILE_STATUS == reply){
				 String str = client.getReplyString();
				 str = str.trim();
				 // A reply such as "213 4096" splits into two tokens, and the second is the size.
				 // A missing or non-numeric token throws and ends in the catch block.
				 String[] strs = str.split(" ");
				 int size = Integer.parseInt(strs[1]);
				 in = connection.download(result.getUrl());
				 File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+DES_DIR);
				 if(!file.exists()){
					 file.mkdirs();
				 }
				 String filename = Environment.getExternalStorageDirectory().getAbsolutePath()+DES_DIR+FILENAME;
				 byte[] b = new byte[1024];
				 int length=-1;
				 int total = 0;
				 // Writes to the same fixed path every time, replacing any earlier download.
				 out = new FileOutputStream(filename);
				 LOGGER.info("+++++start download apk");
				// The flag is checked before each read, so a cancel stops the copy after the
				// current chunk at most.
				while(!cancelFlag){
					 length = in.read(b);
					 if(length < 0){
						 break;
					 }
					 out.write(b, 0, length);
					 total += length;
					 Message msg = new Message();
					 msg.what = MSG_WHAT_PROGRESSBAR_UPDATE;
			         // Float division avoids integer truncation. Example: 3072 of 4096 gives 0.75
			         // × 100 = 75. A size of 0 makes the quotient infinite, and the cast gives
			         // Integer.MAX_VALUE, which the handler treats as 100 or more.
			         msg.arg1 = (int) ((total / Float.valueOf(size))*100);
			         msg.arg2 = total;
			         handler.sendMessage(msg);
				 }
				 out.flush();
				 in.close();
				 out.close();
				 client.logout();
				 LOGGER.info("+++++download complete");
				 Message msg = handler.obtainMessage();
		         msg.what = MSG_WHAT_PROGRESSBAR_DISMISS;
		         handler.sendMessage(msg);
				 // A cancelled download leaves the partial file in place and shows no install
				 // prompt.
				 if(!cancelFlag){
					 msg = handler.obtainMessage();
					 msg.what = MSG_WHAT_PROMPT_INSTALL;
					 msg.obj = filename;
					 handler.sendMessage(msg);
				 }
				 
			}else{
				Message msg = handler.obtainMessage();
		         msg.what = MSG_WHAT_PROGRESSBAR_DISMISS;
		         handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = handler.obtainMessage();
	         msg.what = MSG_WHAT_PROGRESSBAR_DISMISS;
	         msg.arg1 = 1;
	         handler.sendMessage(msg);
		} finally {
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
			if (client != null && client.isConnected()) {
				try {
					client.disconnect();
				} catch (IOException ignored) {
				}
			}
		}
	}
	/**
	 * 启动系统安装界面安装指定apk
	 * @param filename apk文件路径
	 */
	private void installAPk(String filename) {
		LOGGER.info("start install{} ", FILENAME);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The activity is started from a Service context rather than an Activity, so NEW_TASK is
		// required.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + filename),
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}
	/**
	 * run is overridden to call downloadApk directly, so no Looper is prepared, and the thread
	 * ends when the download returns.
	 */
	class UpgradeThread extends HandlerThread{
		private int flag;
		private UpgradeResponseResult result;
		public UpgradeThread(String name, int flag, UpgradeResponseResult result) {
			super(name);
			this.flag = flag;
			this.result = result;
		}
		@Override
		public void run(){
			downloadApk(result);
		}
	}
}
