/*
 * Gathers the key names for login-related preferences and gives access to the private
 * shared-preferences file that stores them; callers open the file with getUserPref and read or
 * write values under these keys.
 */
package com.bradenia.android.ihome.login.cfg;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用于管理登录偏好设置的工具类
 *
 */
public final class SettingPreference 
{
	/**
	 * 默认偏好设置文件
	 */
	public static final String FILE_USER = "user_preference";

	/**
	 * 常量
	 */
	public static final String ISFristUSE = "IsFastUse";
	public static final String ISLOGINSUCCESS = "IsLastLoginSuccess";
	public static final String AUTO_LOGIN_SWITCHER = "AutoLogin_Switcher";
	public static final String AUTO_COMPLETE_SWITCHER = "AutoComplete_Switcher";
	public static final String AUTO_COMPLETE_ACCOUNT_KEY_USERNAME = "AutoComplete_AccountKey_username";
	public static final String AUTO_COMPLETE_ACCOUNT_PASSWORD = "AutoComplete_AccountKey_passwd";
	public static final String AUTO_COMPLETE_GATEWAY_ID = "AutoComplete_Gateway_id";
	
	/**
	 * The class has only static members, so the private constructor blocks instantiation.
	 */
	private SettingPreference(){
	}

	/**
	 * Because the file name is fixed, every caller gets the same store, and MODE_PRIVATE limits it
	 * to this app.
	 */
	public static SharedPreferences getUserPref(Context context) {
		return context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE);
	}
}
