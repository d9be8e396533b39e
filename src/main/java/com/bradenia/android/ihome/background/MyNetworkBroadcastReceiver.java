/*
 * Starts EventReportService on each broadcast it receives, but only when the network is connected
 * and background receiving is enabled. The intent's action is not checked.
 */
package com.bradenia.android.ihome.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bradenia.android.ihome.ui.sdk.UtilityInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 广播, 网络连接后启动后台服务
 * 
 */
public class MyNetworkBroadcastReceiver extends BroadcastReceiver {
	public static final Logger LOGGER = LoggerFactory.getLogger(MyNetworkBroadcastReceiver.class);
	@Override
	public void onReceive(Context context, Intent intent) {
		if(UtilityInfo.networkIsConnected(context)){
			if(UtilityInfo.isRecvInBackground(context)){
				LOGGER.debug("+++++++++++network has connected ");
				Intent it=new Intent();
				it.setClass(context, EventReportService.class);
				// Starting an already running service just calls onStartCommand again, which
				// reconnects or re-registers as needed.
				context.startService(it);//网络切换后，启动中间件，维持连接，进行相应的报警
			}
		}
	}

}
