/*
 * Application subclass that records itself in a static field at startup, installs the
 * uncaught-exception handler, and holds the current gateway id and channel for the app's lifetime.
 * Static fields make the instance and the reported device list reachable without a Context.
 */
package com.bradenia.android.ihome.ui.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bradenia.android.ihome.channel.core.Channel;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.ui.security.exceptionhandle.UncaughtExceptionHandlerImpl;

import java.util.List;

public class IhomeApplication extends MyApplication{

	private String gateWayId;
	
	private Channel channel;
	
	 private static IhomeApplication sInstance;
	 public static volatile boolean isActivity = false;
	 public static List<DeviceInfo> reportDeviceInfos;
	 
	 @Override
	 public void onCreate() {
		 super.onCreate();
		 sInstance = this; 
		 
		 // 处理未捕获Exception
		 UncaughtExceptionHandlerImpl uncaughtExceptionHandlerImpl=UncaughtExceptionHandlerImpl.getInstance();
		 uncaughtExceptionHandlerImpl.init(getApplicationContext());    
	 }

	 /**
	  * Returns null if called before onCreate has run.
	  */
	 public static Context getAppContext() {
	  return sInstance;
	 }

	 public String getGateWayId() {
		return gateWayId;
	}

	public void setGateWayId(String gateWayId) {
		this.gateWayId = gateWayId;
	}

	public Channel getChannel() {
		return channel;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}
	
	/**
	 * Returns the manifest versionCode, or 0 when the package lookup throws NameNotFoundException.
	 */
	public static int getVersionCode(Context ctx) {  
	    int versionCode = 0;  
	    try {     
	        PackageInfo pi=ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);    
	        versionCode =pi.versionCode;              
	    } catch (PackageManager.NameNotFoundException e) { 
	        e.printStackTrace();    
	    } 
	    return versionCode;  
	}
}
