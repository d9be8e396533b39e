/*
 * Base response that carries a WifiAdapterState through a plain getter and setter; the field holds
 * null until setWifiAdapterState is called.
 */
package com.bradenia.ihome.protocol.gateway.xml.wifiadapter;

import com.bradenia.ihome.protocol.gateway.data.WifiAdapterState;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

/**
 * 无线网卡状态应答
 * 
 */
public class WifiAdapterStateResponse extends XmlMessage {

    private WifiAdapterState wifiAdapterState;

    /**
     * @return the wifiAdapterState
     */
    public WifiAdapterState getWifiAdapterState() {
        return wifiAdapterState;
    }

    /**
     * @param wifiAdapterState
     *            the wifiAdapterState to set
     */
    public void setWifiAdapterState(WifiAdapterState wifiAdapterState) {
        this.wifiAdapterState = wifiAdapterState;
    }

    public WifiAdapterStateResponse(int transactionId) {
        super(transactionId);
    }

    @Override
    protected int getOperationType() {
        // The base returns 0, and the three subclasses here replace it with 0xA0 or 0xA1 from the
        // matching request's OPERATION constant.
        return 0;
    }
}
