package com.bradenia.android.ihome.ui.common.safe;

public class ShareConstant {
     
    /**
     * Extra key to identify the request to set or unlock password.
     */
    public static String EXTRA_LOCK_RESQUST_ISSETPASSWORD = "isSetPassWordResqust";
    /**
     * Extra key to aim the activity who,
     */
    public static String EXTRA_LOCK_RESQUST_WHORESQUEST = "whoResuest";
    
    /**
     * Request code is to set the safe of device
     */
    public static int SET_REQUST_CODE = 7;

    public static int SET_REQUST_CODE_SET = 8;
    
    /**
     * Request code is to unlock the set of device's safe
     */
    public static int SET_REQUST_CODE_UNCLOCK = 9;
    
    /**
     * Request code is to unlock the big device
     */
    public static int  DEV_REQUST_CODE_UNCLOCK = 10;
    
    /**
     * Request code is to unlock the scenario
     */
    public static int SCENARIO_REQUST_CODE_UNCLOCK = 11;
    
    /**
     * Extra key to get the activity who,
     */
    public static String EXTRA_LOCK_RESULT_WHORESQUEST = "who";
    /**
     * Extra key to identify whether the result is for setting or unlocking password.
     */
    public static String EXTRA_LOCK_RESULT_ISSETPASSWORD = "isSetPasswordBack";
    /**
     * Extra key to identify the result’s success or failure
     */
    public static String EXTRA_LOCK_RESULT= "result";
    
    public static String EXTRA_UNLOCK_SUCCESSS = "unLocksuccess";
    
    public static String SHAREPREFERENCE_NAME = "device_password";
    public static String SHAREPREFERENCE_GESPASSWORD = "gesture_password";
    public static String SHAREPREFERENCE_NUMPASSWORD = "num_password";
}
