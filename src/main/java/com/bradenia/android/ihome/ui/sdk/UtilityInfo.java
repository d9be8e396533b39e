/*
 * Static helpers that store the gateway account and two message flags in the same private
 * shared-preferences file, and that check channel and device network status. Flags are saved as
 * the strings "1" or "0", and a flag that was never written reads as "1". getAccount reads back
 * the decimal gateway-id string that saveAccount writes.
 */
package com.bradenia.android.ihome.ui.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bradenia.android.ihome.channel.core.Account;
import com.bradenia.android.ihome.channel.core.Channel;
import com.bradenia.android.ihome.channel.core.ChannelManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UtilityInfo {
	
	/**
	 * Activity 是否存活
	 */
	public static boolean isActivity = true;

	/**
	 * Shared logger; getAccount logs the gateway id and username through it.
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger(UtilityInfo.class);
	/** 账号存储 */
	public static final String SHARE_PRERERENCE_ACCOUNT = "acount_gateway";
	public static final String SHARE_PRERERENCE_ACCOUNT_GID = "gid";
	public static final String SHARE_PRERERENCE_ACCOUNT_USERNAME = "username";
	public static final String SHARE_PRERERENCE_ACCOUNT_PASSWORD = "password";
	public static final String SHARE_PRERERENCE_REPORTAIDS = "report_aids";
	public static final String SHARE_PRERERENCE_REPORTAIDS_BODYS = "bodys_aids";
	public static final String SHARE_PRERERENCE_REPORTAIDS_SMOKES = "smokes_aids";
	/** 接收消息提示 */
	public static final String SHARE_PRERERENCE_IS_RECEIEVE_MSG = "is_recv_msg";
	/** 后台接收消息提示 */
	public static final String SHARE_PRERERENCE_IS_RECEIEVE_IN_BACKGROUND = "is_recv_in_background";
	
	public static final String BROADCASE_ACTION = "com.bradenia.mainActivity.destroy.action";

	/**
	 * The gateway id is stored as its decimal string so that getAccount can parse it back, and
	 * each value is written through its own editor.
	 */
	public static void saveAccount(Account account, Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SHARE_PRERERENCE_ACCOUNT, Context.MODE_PRIVATE);
		preferences.edit().putString(SHARE_PRERERENCE_ACCOUNT_GID, account.getGatewayId() + "").apply();
		preferences.edit().putString(SHARE_PRERERENCE_ACCOUNT_USERNAME, account.getUsername()).apply();
		preferences.edit().putString(SHARE_PRERERENCE_ACCOUNT_PASSWORD, account.getPassword()).apply();
		preferences.edit().commit();
	}
	
	/**
	 * With nothing stored, this returns gateway id 0 and an empty username and password.
	 */
	public static Account getAccount(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SHARE_PRERERENCE_ACCOUNT, Context.MODE_PRIVATE);
		String gid = preferences.getString(SHARE_PRERERENCE_ACCOUNT_GID, "0");
		String username = preferences.getString(SHARE_PRERERENCE_ACCOUNT_USERNAME, "");
		String password = preferences.getString(SHARE_PRERERENCE_ACCOUNT_PASSWORD, "");
		LOGGER.info("gid={},username={}", gid, username);
		Account account = new Account();
		// A stored gid that is not a decimal integer makes parseInt throw NumberFormatException.
		account.setGatewayId(Integer.parseInt(gid));
		account.setUsername(username);
		account.setPassword(password);
		return account;
	}

	/**
	 * 通道是否连接上
	 */
	public static boolean isConnectedSuccess() {
		// True only for the LAN, punch-hole and server-relay connected states; every other status
		// gives false.
		int staus = ChannelManager.getChannel().getStatus();
		if (staus == Channel.CONNECTED_LAN || staus == Channel.CONNECTED_PUNCH_HOLE
				|| staus == Channel.CONNECTED_SERVER_RELAY) {
			return true;
		}
		return false;
	}
	
	/**
	 * 设置后台接收推送消息
	 */
	public static void setBackgroundRecEventMsg(Context context, boolean isRecv) {
		// Shares the account preferences file and stores the flag as "1" or "0".
		SharedPreferences preferences = context.getSharedPreferences(SHARE_PRERERENCE_ACCOUNT,
				Context.MODE_PRIVATE);
		if (isRecv) {
			preferences.edit().putString(SHARE_PRERERENCE_IS_RECEIEVE_IN_BACKGROUND, "1").apply();
		} else {
			preferences.edit().putString(SHARE_PRERERENCE_IS_RECEIEVE_IN_BACKGROUND, "0").apply();
		} 
		preferences.edit().commit();
	}
	
	/**
	 * 获取接收推送消息设置
	 */
	public static boolean isRecvInBackground(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SHARE_PRERERENCE_ACCOUNT,
				Context.MODE_PRIVATE);
		// The default "1" makes background reception enabled until it is turned off.
		String recv = preferences.getString(SHARE_PRERERENCE_IS_RECEIEVE_IN_BACKGROUND, "1");
		return "1".equals(recv);
	}
	
	/**
	 * 设置接收事件消息
	 */
	public static void setRecEventMsg(Context context, boolean isRecv) {
		SharedPreferences preferences = context.getSharedPreferences(SHARE_PRERERENCE_ACCOUNT,
				Context.MODE_PRIVATE);
		if (isRecv) {
			preferences.edit().putString(SHARE_PRERERENCE_IS_RECEIEVE_MSG, "1").apply();
		} else {
			preferences.edit().putString(SHARE_PRERERENCE_IS_RECEIEVE_MSG, "0").apply();
		}
		preferences.edit().commit();
	}
	
	/**
	 * 获取接收事件消息设置
	 */
	public static boolean isRecvMsg(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SHARE_PRERERENCE_ACCOUNT,
				Context.MODE_PRIVATE);
		// The default "1" makes event messages enabled until they are turned off.
		String recv = preferences.getString(SHARE_PRERERENCE_IS_RECEIEVE_MSG, "1");
		return "1".equals(recv);
	}
	
	/**
	 * Returns true at the first network entry in the CONNECTED state; a null manager or an empty
	 * array gives false.
	 */
	public static boolean networkIsConnected(Context context) {
		boolean netSataus = false;
		ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cwjManager != null) {
			NetworkInfo[] infos = cwjManager.getAllNetworkInfo();
			for (int i = 0; i < infos.length; i++) {
				NetworkInfo.State state = infos[i].getState();
				if (NetworkInfo.State.CONNECTED == state) {
					netSataus = true;
					System.out.println("------------> Network is ok");
					break;
				}
			}
		}
		return netSataus;
	}
	
}
