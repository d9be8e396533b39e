/*
 * Shows recent monitoring recordings, either video or image, as a list. It fetches them from an
 * FTP history folder for the current gateway, saves them to local storage and fills the list with
 * them. A MyHandlerThread does the FTP work off the main thread in downloadFile. It posts
 * arg1-coded messages to the main-looper handler to show the loading dialog (-1), dismiss it (-2)
 * and rebuild the adapter (0). The shared itemList carries the result from the worker to initData.
 * The volatile cancelFlag lets the dialog's back key stop a download between files.
 */
package com.bradenia.android.ihome.ui.security;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.security.adapter.HistoryAdapter;
import com.bradenia.android.ihome.ui.security.adapter.HistoryItem;
import com.bradenia.android.ihome.ui.security.util.FTPFileComparator;
import com.bradenia.android.ihome.ui.security.util.SecurityUtil;
import com.bradenia.upgrade.gateway.client.FtpConnection;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 监控记录列表展示 记录内容包括 时间 ，图片或者视频
 */
public class MonitoringHistoryActivity2 extends Activity {
	public  static final Logger LOGGER = LoggerFactory.getLogger(MonitoringHistoryActivity2.class);
	/** 首次加载条目总数 */
	private int count = 5;
	/** 显示对话框 */
	private Dialog pDialog = null;
	/** 条目集合adapter */
	HistoryAdapter adapter;
	ListView listView;
	/** 集合数据  */
	private List<HistoryItem> itemList = null;
	
	/** 监听ftp操作handler  */
	private Handler handler;
	

	/**视频查看 */
	RadioButton historyRadioRaB;
	/**图片查看 */
	RadioButton historyPicRaB;
	/** 返回imageView */
	private ImageView backImv;
	/**是否已经初始化flag */
	private boolean initFlag = false;
	
	/**  是否退出此界面当正在访问ftp时*/
	private volatile boolean cancelFlag = false;

	/**
	 * 第一次点击监控记录事件触发 或者切换图片视频时调用
	 *   表示正在加载中的dialog关闭按钮事件
	 */
	private DialogInterface.OnKeyListener backlistener = new DialogInterface.OnKeyListener() {

		// A back-key press on the loading dialog dismisses it through the handler and sets
		// cancelFlag. The download loop reads that flag before each file, so a file already
		// transferring still finishes.
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& keyCode == KeyEvent.KEYCODE_BACK) {
				Message msg = new Message();
				msg.arg1 = -2;
				handler.sendMessage(msg);
				//设置停止标志 通知ftp操作终止
				cancelFlag = true;
				LOGGER.info("+++++++++++refresh video history list has canceled");
			}
			// Returning false leaves the key event unconsumed, so the dialog still gets default
			// back handling.
			return false;
		}
	};
	
  
	/**
	 * 创建方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化页面
		setContentView(R.layout.monitoring_history);
		// 初始化控件
		initView();
		// 设置监听
		initClick();
		// 实现监听
		initData();
		// The handler is bound to the main looper, so worker threads can change views only through
		// these messages. It is created here, before onResume starts the first MyHandlerThread.
		handler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.arg1) {
				case -1:
					//显示dialog 正在加载视频或者图片
					pDialog = ArchivesInfo.getStaticDialog(
							MonitoringHistoryActivity2.this,
							MyApplication.getStringFromResouse(R.string.loading));

					pDialog.setOnKeyListener(backlistener);
					pDialog.show();
					break;
				// The -2 case is sent by the back key, by a cancelled loop and at the end of every
				// run, so it can come more than once. The null check covers a dismiss that arrives
				// before any dialog was built.
				case -2:
					//隐藏dialog
					if (pDialog != null) {
						pDialog.dismiss();
					}
					break;
				// Both arg2 values take the same path: initData wraps whatever itemList the worker
				// left, which may be partial or null.
				case 0:
					//刷新数据
					if (msg.arg2 == 0) {
						//刷新视频，重新初始化adapter
						initData();
					} else if (msg.arg2 == 1) {
						//刷新图片
						initData();
					}
					break;
				}
			}
		};
		super.onCreate(savedInstanceState);
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		historyRadioRaB = (RadioButton) findViewById(R.id.showhistory_video_btn);
		historyPicRaB = (RadioButton) findViewById(R.id.showhistory_video_pic);
		listView = (ListView) findViewById(R.id.listView);
		backImv = (ImageView) findViewById(R.id.title_back);
	}
	/**
	 * 添加监听事件
	 */
	private void initClick() {
		// 视频查看按钮
		historyRadioRaB
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only the video button has a listener, and it fires on both check and uncheck.
				// Becoming checked loads videos; becoming unchecked loads images.
				int ids = buttonView.getId();
				if (ids == historyRadioRaB.getId()
						&& historyRadioRaB.isChecked()) {
					new MyHandlerThread("video", 0).start();
				} else {
					new MyHandlerThread("image", 1).start();
				}
			}
		});
		// 图片查看
		historyPicRaB
			.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

				}
		});
		// 返回按钮点击事件
		backImv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		// 获取第一次历史记录
		adapter = new HistoryAdapter(
				getApplicationContext(), itemList);
		listView.setAdapter(adapter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// initFlag limits the automatic video load to the first onResume. Later resumes keep the
		// current list.
		if (initFlag == false) {
			// 获取值第一次访问服务器 下载下来至本地
			new MyHandlerThread("video", 0).start();
			initFlag = true;
		}
	}
	/**
	 * Each run shows the dialog, replaces itemList with the download result, dismisses the dialog
	 * and then asks for a refresh tagged with the same flag.
	 */
	class MyHandlerThread extends HandlerThread {
		private int flag;
		public MyHandlerThread(String name,int flag) {
			super(name);
			this.flag = flag;
		}
		@Override
		public void run() {
			// Clearing the flag here means a cancel from an earlier run does not stop this one.
			cancelFlag = false;
			// 展示正在下载
			Message msg = new Message();
			msg.arg1 = -1;
			handler.sendMessage(msg);
			// 往东西设置数据
			itemList = downloadFile(flag);
			// 取消正在下载
			Message endMsg = new Message();
			endMsg.arg1 = -2;
			handler.sendMessage(endMsg);
			//刷新页面
			Message refreshMsg = new Message();
			refreshMsg.arg1 = 0;
			if (flag == 0) {
				refreshMsg.arg2 = 0;
			} else if (flag == 1) {
				refreshMsg.arg2 = 1;
			}
			handler.sendMessage(refreshMsg);
		}
	}
	/**
	 * 第一次下载本地数据 或者刷新时下载数据
	 * 
	 * @param flag 0 视频, 1 图片
	 * @return 条目集合, 出错时为 null
	 */
	private List<HistoryItem> downloadFile(int flag) {
		// Remote folder is ecloudcamera/video/ or ecloudcamera/image/ plus the gateway id. For
		// example, gateway G and flag 1 give ecloudcamera/image/G/. Any other flag leaves out the
		// type segment.
		String dirPath = "ecloudcamera/";
		String downloadPath = SecurityUtil.LOCAL_BASE_PATH;
		if(flag == 0){
			dirPath += "video/";
			downloadPath +="video/";
		}else if(flag == 1){
			dirPath += "image/";
			downloadPath +="image/";
		}
		dirPath += ((IhomeApplication) IhomeApplication.getAppContext())
				.getGateWayId() + "/";

		List<HistoryItem> itemList;
		FTPClient ftpClient = null;
		try {
			itemList = new ArrayList<HistoryItem>();
			// ihome.history.ftp.host/port point the history server elsewhere (this machine in runs and tests)
			FtpConnection conn = new FtpConnection(
					System.getProperty("ihome.history.ftp.host", "203.0.113.10"),
					Integer.getInteger("ihome.history.ftp.port", 21),
					"YOUR_FTP_USER", "YOUR_FTP_PASSWORD");
			  
			LOGGER.debug("++++++++++connect ftpserver success!");
			ftpClient = conn.getFtpClient();

			// A failed change of directory is turned into an exception, so the catch returns null
			// instead of listing the wrong folder.
			if (!ftpClient.changeWorkingDirectory(dirPath)) {
				throw new IOException("change dir failed: " + dirPath);
			}
			LOGGER.debug("++++++change dir success ,current dir is :{}",dirPath);
			ftpClient.enterLocalPassiveMode();

			FTPFile[] fileList = ftpClient.listFiles();
			
			  
			LOGGER.debug("+++++++fileList length is:{} ",fileList.length);
			
			FTPFileComparator comparator = new FTPFileComparator();
			Arrays.sort(fileList, comparator);
			
			
			/** 需要下载的文件数*/
			int downLoadCount = 0 ;
			// Only the last count entries of the sorted array are handled, working backwards. With
			// 8 files and count 5, i runs 7 down to 3. With 3 files it runs 2 down to 0. With
			// none, start is -1 and end is 0, so the loop is skipped and an empty list is
			// returned.
			if (fileList.length > count) {
				downLoadCount = count;
			} else {
				downLoadCount = fileList.length;
			}
			/** 剩余待处理文件数*/
			int current = downLoadCount;
			/**文件下载起始标志*/
			int start = fileList.length - 1;
			/**文件下载结束标志*/
			int end = fileList.length - downLoadCount;
			for (int i = start; i >= end ; i--) {
				
				// A cancel returns the items collected so far rather than null, and clears the
				// flag.
				if(cancelFlag){
					//直接退出ftp访问
					//设置标志 下次还会继续访问ftp
					cancelFlag = false;
					Message msg = new Message();
					msg.arg1 = -2;
					handler.sendMessage(msg);
					return itemList;
				}
				LOGGER.debug("+++++count is:{},current is :{},name={}",downLoadCount,current--,
						fileList[i].getName());
				// Names that resolve outside the local folder, such as ../x, are logged and
				// skipped, and no item is added for them.
				if (!isInsideFolder(downloadPath, fileList[i].getName())) {
					LOGGER.warn("skip file outside download folder: {}", fileList[i].getName());
					continue;
				}
				 
				// A file already on local storage is reused without downloading it again. Only a
				// failed download leaves the file out of the list.
				boolean responseFlag = new File(downloadPath+ fileList[i].getName()).exists();
				if(!responseFlag){
					 responseFlag = conn.download(fileList[i].getName(), downloadPath + fileList[i].getName());
				}
				
				if (responseFlag) {
					
					Bitmap bitMap = null;
					boolean videoFlag = false;
					if(flag == 0){
						// Thumbnails are made only for videos. Image items carry a null bitmap and
						// videoFlag false.
						bitMap = ThumbnailUtils.createVideoThumbnail(
								downloadPath + fileList[i].getName(), 2);
						videoFlag = true;
					}

					Long timestamp = fileList[i].getTimestamp()
							.getTimeInMillis();
					// 文件名前10位作为显示时间
					String timestampHuman = fileList[i].getName().substring(0,
							10);
					// The displayed time is the first ten characters of the file name. A shorter
					// name throws in substring, and the catch then makes the whole result null.
					itemList.add(new HistoryItem(bitMap, fileList[i]
							.getName(), timestampHuman,videoFlag));
				}
			}
		} catch (Exception e) {
			// Any failure, including connection and listing errors, discards the items collected
			// so far and returns null.
			e.printStackTrace();
			itemList = null;
		} finally {
			// Logout and disconnect each swallow their own IOException, so a failed logout still
			// lets the disconnect run.
			if (ftpClient != null && ftpClient.isConnected()) {
				try {
					ftpClient.logout();
				} catch (IOException ignored) {
				}
				try {
					ftpClient.disconnect();
				} catch (IOException ignored) {
				}
			}
		}
		return itemList;
	}

	/**
	 * 判断文件名拼接后的路径是否位于下载目录内
	 */
	private static boolean isInsideFolder(String folder, String name) throws IOException {
		// Canonical paths resolve .. and symbolic links before the two paths are compared.
		String base = new File(folder).getCanonicalPath();
		String target = new File(folder + name).getCanonicalPath();
		// The trailing separator stops a sibling folder like video2 from passing as inside video.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}
}
