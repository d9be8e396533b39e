/*
 * Adapter-state response for operation 0xA1, read from
 * NoticeGatewayOccupyWifiAdapterRequest.OPERATION so the pair stays in step; the caller supplies
 * the id.
 */
package com.bradenia.ihome.protocol.gateway.xml.wifiadapter;

/**
 * 电力载波向网关请求认领某一块网卡应答
 * 
 */
public class NoticeGatewayOccupyWifiAdapterResponse extends WifiAdapterStateResponse {

    public NoticeGatewayOccupyWifiAdapterResponse(int transactionId) {
        super(transactionId);
    }

    @Override
    protected int getOperationType() {
        return NoticeGatewayOccupyWifiAdapterRequest.OPERATION;
    }

}
