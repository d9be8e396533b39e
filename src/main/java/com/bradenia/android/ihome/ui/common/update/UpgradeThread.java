/*
 * Checks for a newer build of the running app, or downloads one, on its own thread, and reports
 * every step to the caller's Handler. The constructor's flag picks the job: 0 POSTs the package's
 * name and version code as XML over HTTP, parses the reply with UpgradeUtil.parseXmlFromServer and
 * reports the first entry; 1 fetches the APK that an earlier check returned, over FTP, into
 * UpdateStaticFinal.DES_DIR_AB. Message codes are what 0 for check started, what 1 for check
 * finished (arg1 0 failed, 1 up to date, 2 update in obj), what 5 for progress, what 4 for
 * download ended and what 6 for the saved file path. Because run is overridden without calling
 * super, the thread does its single job and exits without running a Looper. cancelFlag is the only
 * state shared with other threads.
 */
package com.bradenia.android.ihome.ui.common.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bradenia.upgrade.gateway.client.FtpConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;

 class UpgradeThread extends HandlerThread {
	 /**
	  * Entry to download when flag is 1; a check never writes it, because the check's own local
	  * result shadows this field.
	  */
	 private UpgradeResponseResult result;
	 private Handler handler;
	 /**
	  * 0 selects the version check and 1 the download; any other value makes run do nothing.
	  */
	 private int flag;
	 Context context;
	 private String deviceType="";
	
	public UpgradeThread(Context context, String name, String deviceType, int flag,Handler handler,
			UpgradeResponseResult result) {
		super(name);
		this.flag = flag;
		this.result = result;
		this.handler = handler;
		this.context = context;
		this.deviceType=deviceType;
	}

	/**
	 * Volatile so that a cancel set from another thread is seen by the copy loop, which tests it
	 * before every read.
	 */
	public volatile boolean cancelFlag = false;
	@Override
	public void run() {
		// 检测最新版本
		if (this.flag == 0) {
			// Sent before any blocking work so the UI can show that the check has started.
			Message msg = new Message();
			msg.what = 0;
			this.handler.sendMessage(msg);
			String xml = null;
			PackageManager  res = context.getPackageManager();
  		try{
  			PackageInfo packInfo = res.getPackageInfo(context.getPackageName(), 0);  
  			xml = requestUpgrade(packInfo.applicationInfo.name, packInfo.packageName, packInfo.versionCode, deviceType);
  			List<UpgradeResponseResult> lst;
					lst = UpgradeUtil.parseXmlFromServer(xml);
                    // Only the first entry is reported; a null or empty list, including one cut
                    // short by an abnormal status, counts as already up to date.
                    if(lst != null && lst.size() != 0){  // 有升级信息
                        UpgradeResponseResult result = lst.get(0);
                        msg = new Message();
                        msg.what=1;
                        msg.arg1 = 2;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }else{  // 已经是最新版本了
                    	msg = new Message();
                        msg.what=1;
                        msg.arg1 = 1;
                        msg.obj = "已经是最新版本了！";
                        handler.sendMessage(msg);
                    }
			} catch (Exception e) {
					e.printStackTrace();
					 msg =new Message();
					 msg.what=1;
                     msg.arg1 =0;
                     msg.obj = "检测失败！";
                     handler.sendMessage(msg);
			}
		} else if (this.flag == 1) {// 下载APK
			
			downloadApk(this.result);
			
		}
	}

	/**
	 * Sends the resource element as the POST body and returns the whole reply decoded as UTF-8;
	 * for example, versionCode 12 becomes versionCode="12". The endpoint comes from the
	 * ihome.upgrade.url system property when it is set.
	 */
	private String requestUpgrade(String appName,String packageName, int versionCode,String deviceType) throws Exception{
		URL url=new URL(System.getProperty("ihome.upgrade.url", "http://upgrade.example:8080/upgrade-gateway/updateloc.action"));
        URLConnection connection=url.openConnection();
        connection.setConnectTimeout(5000);
        HttpURLConnection httpConn=(HttpURLConnection) connection;
        httpConn.setConnectTimeout(5000);
        // Output must be enabled before getOutputStream, or no request body can be sent.
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        httpConn.setRequestProperty("Content-Type", "application/soap+xml; charset=UTF-8");
        
        String xml="<?xml version='1.0' encoding='UTF-8' standalone='no' ?>"
        		+"<mobile type=\"request\">" 
        		+"<resource type=\""+deviceType+"\" appName=\""+appName+"\" versionCode=\""+versionCode+"\" packageName=\""+packageName+"\"/>"
        		+"</mobile>";
        UpdateStaticFinal.LOGGER.info("+++++++++++request Xml :{}",xml);
        OutputStream out=httpConn.getOutputStream();
        Writer wout=new OutputStreamWriter(out);
        wout.write(xml);
        wout.flush();
        // Closing the writer ends the request body, so the reply is read only after the full
        // request has gone out.
        wout.close();
        InputStream is1=null;
        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        byte[] b=new byte[1024];
        int len;
        String strRead="";
        try{
        // For an HTTP error status this throws, and the exception reaches the catch in run.
        is1=httpConn.getInputStream();
        while((len=is1.read(b))!=-1){
          bos.write(b,0,len);
         }
        // Decoding only after every chunk is collected keeps a multi-byte UTF-8 character intact
        // when it spans two 1024-byte reads.
        strRead=new String(bos.toByteArray(), "UTF-8");
        }finally{
        // The nested finally still disconnects when closing the stream throws.
        try{
        if(is1!=null) is1.close();
        }finally{
        httpConn.disconnect();
        }
        }
        UpdateStaticFinal.LOGGER.info("+++++rec Xml :{}",strRead);
        return strRead;
	}

	/**
	 * Connects to the FTP host and port taken from the check reply and asks for the file size. It
	 * then streams the file to disk and sends a what 5 message after each chunk. Any exception
	 * becomes what 4 with arg1 1.
	 */
	private void downloadApk(UpgradeResponseResult result) {

		try {
			FtpConnection connection = new FtpConnection(result.getFtpAddres(),result.getPort(), "FTP_USER_PLACEHOLDER",
					"FTP_PASSWORD_PLACEHOLDER");
			FTPClient ftpClient = connection.getFtpClient();
			try {
			// 213 is the FTP file-status reply; for a reply "213 2048", the second space-separated
			// token gives length 2048.
			int code = ftpClient.sendCommand("SIZE " + result.getUrl());
			if (code == 213) {

				String str = ftpClient.getReplyString().trim();
				int length = Integer.parseInt((str.split(" "))[1]);		
				InputStream in = connection.download(result.getUrl());
				File file = new File(UpdateStaticFinal.DES_DIR_AB);
				if (!file.exists()) {
					file.mkdirs();
				}
				// The path is plain concatenation, so DES_DIR_AB must end with a separator for the
				// file to land inside it.
				String filename =UpdateStaticFinal.DES_DIR_AB+ result.getAppName();
				// An appName such as "../x.apk" resolves outside the folder and is refused; the
				// open stream is closed first, and the outer catch reports the failure.
				if (!isInsideDir(UpdateStaticFinal.DES_DIR_AB, filename)) {
					in.close();
					throw new IOException("Invalid file name: " + result.getAppName());
				}
				byte b[] = new byte[1024];
				int len;
				int count=0;
				OutputStream os = null;
				try {
				os = new FileOutputStream(filename);
				UpdateStaticFinal.LOGGER.info("+++++start download apk");
				while (true) {
					// A cancel stops the copy at the next chunk and leaves the partly written file
					// in place.
					if(cancelFlag)break;
					len = in.read(b);
					if (len < 0)
						break;
					os.write(b,0,len);
					count += len;
					Message msg = new Message();
					msg.what = 5;
					// Percent of the SIZE total: with count 512 and length 2048, 512/2048 is 0.25,
					// giving 25; arg2 carries the raw byte count.
					msg.arg1 = (int)((float)count/length*100);
					msg.arg2 = count;
					handler.sendMessage(msg);
				}
				os.flush();
				} finally {
					// The output file is closed even if closing the FTP stream throws.
					try {
						in.close();
					} finally {
						if (os != null) os.close();
					}
				}
				ftpClient.logout();
				UpdateStaticFinal.LOGGER.info("+++++download complete");
				// what 4 is sent both on completion and on cancel; what 6 with the file path
				// follows only when the copy was not cancelled.
				Message msg = handler.obtainMessage();
				msg.what = 4;
				handler.sendMessage(msg);
				if(!cancelFlag){
					msg = handler.obtainMessage();
					msg.what = 6;
					msg.obj = filename;
					handler.sendMessage(msg);
				}
				
			}else{
				// A non-213 SIZE reply also ends with what 4, but arg1 stays 0, which tells it
				// apart from the arg1 1 failure case.
				Message msg = handler.obtainMessage();
				msg.what = 4;
				handler.sendMessage(msg);
			}
			} finally {
				// Disconnect errors are dropped so they cannot replace the result already
				// reported.
				if (ftpClient.isConnected()) {
					try {
						ftpClient.disconnect();
					} catch (IOException ignored) {
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			
			Message msg = handler.obtainMessage();
			msg.what = 4;
			msg.arg1 = 1;
			handler.sendMessage(msg);
		}

	}

	/**
	 * Both paths are made canonical, which resolves "." and "..", and the base gets a trailing
	 * separator. For example, base "/d/apk" accepts "/d/apk/a.apk" but not the sibling
	 * "/d/apk2/a.apk".
	 */
	private static boolean isInsideDir(String dir, String path) throws IOException {
		String base = new File(dir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}
}
