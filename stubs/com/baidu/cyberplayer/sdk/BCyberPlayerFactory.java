// Stands in for the Baidu CyberPlayer SDK's BCyberPlayerFactory (vendor SDK, not served): the
// player engine here is the platform's own media player, which BaiduT5PlayingActivity uses.
package com.baidu.cyberplayer.sdk;

import android.content.Context;

public class BCyberPlayerFactory {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static BEngineManager createEngineManager() {
        return new BEngineManager(appContext != null);
    }
}
