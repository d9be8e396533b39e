/*
 * Adapter-state response tagged with GetWifiAdapterConnectStateRequest.OPERATION (0xA0).
 * GetWifiAdapterConnectStateResponse returns the same operation type.
 */
package com.bradenia.ihome.protocol.gateway.xml.wifiadapter;

/**
 * 网关搜索有无可用网卡应答
 * 
 */
public class GatewaystatusReportResponse extends WifiAdapterStateResponse {

    public GatewaystatusReportResponse(int transactionId) {
        super(transactionId);
    }

    @Override
    protected int getOperationType() {
        return GetWifiAdapterConnectStateRequest.OPERATION;
    }
}
