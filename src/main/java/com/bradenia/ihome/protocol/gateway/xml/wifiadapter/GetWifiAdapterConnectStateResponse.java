/*
 * Adapter-state response for operation 0xA0 whose transaction id comes from the caller; the
 * adapter state sits in the inherited field.
 */
package com.bradenia.ihome.protocol.gateway.xml.wifiadapter;

/**
 * 网关搜索有无可用网卡应答
 * 
 */
public class GetWifiAdapterConnectStateResponse extends WifiAdapterStateResponse {

    public GetWifiAdapterConnectStateResponse(int transactionId) {
        super(transactionId);
    }

    @Override
    protected int getOperationType() {
        return GetWifiAdapterConnectStateRequest.OPERATION;
    }
}
