package com.bradenia.android.ihome.ui.common.gateway;

public class GlobalUtil {
    
    /**
     * 去掉多余的"" eg:"ssid" -> ssid
     */
    public static String formatSSID(String SSID) {
        // Any quote anywhere makes it drop the first and last characters, e.g. "ssid" becomes
        // ssid.
        if( SSID.contains("\"") )
            return SSID.substring(1, SSID.length() - 1);
        return SSID;
    }
}
