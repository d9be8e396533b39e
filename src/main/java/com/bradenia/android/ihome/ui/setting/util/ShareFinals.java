/*
 * Shared constants for the settings screens: activity request codes, Intent extra keys, and
 * SharedPreferences file and key names. Only SCAN_RESQUEST_CODE is final. The other fields are
 * public static and non-final, so any code can reassign them at runtime.
 */
package com.bradenia.android.ihome.ui.setting.util;

public class ShareFinals {
	  public static final int SCAN_RESQUEST_CODE = 0xC0DE;
     public static int ADD_NEWDEV_RESQUEST_CODE =2;
     public static int ADD_NEWROOM_RESQUEST_CODE =3;
     public static int EDITE_DEV_RESQUEST_CODE = 4;
     public static int SEARCH_DEV_RESQUEST_CODE = 5;
     public static int EDITE_ROOM_RESQUEST_CODE = 6;
     
     /**
      * The key string for the device aid is "name", so senders and receivers must both use this
      * constant rather than a literal.
      */
     public static String EXTRA_DEV_AID ="name";
     public static String EXTRA_ROOMID ="roomid";
     public static String EXTRA_DEV_PASSWORD ="password";
     public static String EXTRA_ROOM_ISNEWROOM ="isnewroom";
     public static String EXTRA_LOCK_RESQUST_ISSETPASSWORD ="isSetPassWordResqust";
     public static String EXTRA_LOCK_RESQUST_WHORESQUEST ="whoResuest";
     public static int SET_REQUST_CODE =7;
     public static int SET_REQUST_CODE_SET =8;
     public static int SET_REQUST_CODE_UNCLOCK =9;
     
     //cc锁回传
     public static int DEV_REQUST_CODE_UNCLOCK =10;  //cc锁远程开锁
     
     public static String EXTRA_LOCK_RESULT_WHORESQUEST ="who";
     public static String EXTRA_LOCK_RESULT_ISSETPASSWORD ="isSetPasswordBack"; //是否设置过密码
     //解锁和修改密码通用
     public static String EXTRA_LOCK_RESULT ="result"; //开锁结果
     public static String EXTRA_UNLOCK_SUCCESSS ="unLocksuccess";
     
     
     /*在存储数据存储器上的基础类型的所有可能存在。 此外，sharedpreferences 的编辑，你必须调用 commit() 提交的更改。 */
     public static String SHAREPREFERENCE_NAME = "device_password";
     public static String SHAREPREFERENCE_GESPASSWORD = "gesture_password";
     public static String SHAREPREFERENCE_NUMPASSWORD = "num_password";
	
}
