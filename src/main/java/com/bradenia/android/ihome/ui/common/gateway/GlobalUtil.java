package com.bradenia.android.ihome.ui.common.gateway;

public class GlobalUtil {
    
    /**
     * 去掉多余的"" eg:"ssid" -> ssid
     */
    public static String formatSSID(String SSID) {
        // A name wrapped in quotes has them dropped, e.g. "ssid" becomes
        // ssid.
        if( SSID.length() >= 2 && SSID.startsWith("\"") && SSID.endsWith("\"") )
            return SSID.substring(1, SSID.length() - 1);
        return SSID;
    }
}
