/*
 * Holds the Intent extra keys, request codes and SharedPreferences names shared by SafeDialog, the
 * lock screens and their callers. Request extras go into a lock screen, and result extras come
 * back through setResult. The preferences file name is joined with the account username, so each
 * user keeps separate passwords.
 */
package com.bradenia.android.ihome.ui.sdk.possword;

/**
 * 常数静态类
 */

public class ShareConstant {
	/**
	 * 启动密码页面
	 */
	public static String EXTRA_LOCK_RESQUST_ISSETPASSWORD = "isSetPassWordResqust";// 判断是设置密码还是解锁
	/**
	 * NumLockActivity sends this value back under EXTRA_LOCK_RESULT_WHORESQUEST.
	 */
	public static String EXTRA_LOCK_RESQUST_WHORESQUEST = "whoResuest";// 判断哪个界面请求
	public static int SET_REQUST_CODE = 7;// 设置密码
	public static int SET_REQUST_CODE_SET = 8;// 设置密码
	public static int SET_REQUST_CODE_UNCLOCK = 9;// 解锁
	public static int DEV_REQUST_CODE_UNCLOCK = 10;// 设备开关解锁密码
	public static int SCENARIO_REQUST_CODE_UNCLOCK = 11;// 场景解锁密码
	/**
	 * 密码界面回传回来的结果
	 */
	public static String EXTRA_LOCK_RESULT_WHORESQUEST = "who";// 哪个界面的请求
	public static String EXTRA_LOCK_RESULT_ISSETPASSWORD = "isSetPasswordBack";// 是否是设置密码
	/**
	 * False when NumLockActivity is left through the title back button or runs out of attempts.
	 */
	public static String EXTRA_LOCK_RESULT = "result";// 解锁结果
	/**
	 * 最后的解锁结果返回
	 */
	public static String EXTRA_UNLOCK_SUCCESSS = "unLocksuccess";
	/**
	 * 设置手势密码和文本密码的名字
	 */
	public static String SHAREPREFERENCE_NAME = "device_password";
	/**
	 * 设置手势的名字
	 */
	public static String SHAREPREFERENCE_GESPASSWORD = "gesture_password";
	/**
	 * 设置数字密码名字
	 */
	public static String SHAREPREFERENCE_NUMPASSWORD = "num_password";
}
