// Stands in for the Baidu CyberPlayer SDK's BEngineManager (vendor SDK, not served). The engine
// is the platform media player: it counts as installed once the factory was initialised, and an
// install request reports that nothing had to be installed.
package com.baidu.cyberplayer.sdk;

public class BEngineManager {
    /** Result codes in the order the callers list them. */
    public static final int RET_NEW_PACKAGE_INSTALLED = 0;
    public static final int RET_FAILED_ALREADY_INSTALLED = 8;

    public interface OnEngineListener {
        boolean onPrepare();

        int onDownload(int total, int current);

        int onPreInstall();

        void onInstalled(int result);
    }

    private final boolean installed;

    BEngineManager(boolean installed) {
        this.installed = installed;
    }

    public boolean EngineInstalled() {
        return installed;
    }

    public void installAsync(OnEngineListener listener) {
        if (listener.onPrepare()) {
            listener.onInstalled(installed ? RET_FAILED_ALREADY_INSTALLED : RET_NEW_PACKAGE_INSTALLED);
        }
    }

    /** The platform player needs no access keys. */
    public void initCyberPlayerEngine(String ak, String sk) {
    }
}
