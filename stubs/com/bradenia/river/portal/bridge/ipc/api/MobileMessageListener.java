/*
 * Stand-in for the maker's bridge client library (com.bradenia.river.portal.bridge.ipc, not
 * served): what the bridge delivers to a mobile.
 */
package com.bradenia.river.portal.bridge.ipc.api;

import com.bradenia.portal.ipc.api.LoginResultFromBridge;
import com.bradenia.portal.ipc.api.Peer;
import com.bradenia.portal.ipc.api.ServiceMessage;

public interface MobileMessageListener {
    void serviceMessageReceived(ServiceMessage message);

    void notifyPeerOffline(Peer peer);

    void mobileLoginResponseReceived(LoginResultFromBridge result);
}
