/*
 * Android bound service that hands every binding client the same static IBridgeService binder. Its
 * getMessenger looks up ChannelManager's current channel on each call. A client therefore gets the
 * messenger of whichever channel is current at that moment, or null while the disconnected
 * placeholder is installed.
 */
package com.bradenia.android.ihome.channel.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.bradenia.android.ihome.channel.api.IBridgeService;
import com.bradenia.android.ihome.channel.api.IMessenger;

public class BridgeService extends Service {

    private final String TAG = "BridgeService";
    private final boolean DBG = true;
            
    /**
     * Static, so every bind and every instance of the service share one binder object.
     */
    private static final IBinder BRIDGE_SERVICE = new IBridgeServiceImpl();
    private static class IBridgeServiceImpl extends IBridgeService.Stub {
        private final static String TAG = "IBridgeServiceImpl";
        private final static boolean DBG = true;

        @Override
        public IMessenger getMessenger() throws RemoteException {
            if(DBG) Log.d(TAG, "getMessenger:  channel=["+ChannelManager.getChannel()+"]");
            
            return ChannelManager.getChannel().getMessenger();
        }
        
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        if(DBG) Log.v(TAG, "onCreate" );
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        if(DBG) Log.v(TAG, "onBind: intent=["+intent+"]");
        return BRIDGE_SERVICE;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if(DBG) Log.v(TAG, "onUnbind: intent=["+intent+"]");
        
        // Returning false means the system will not call onRebind when clients bind again later.
        return false;
    }


    @Override
    public void onDestroy() {
        if(DBG) Log.v(TAG, "onDestroy");
    }

    
}
