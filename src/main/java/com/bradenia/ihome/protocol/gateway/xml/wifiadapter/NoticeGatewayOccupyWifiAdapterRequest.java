/*
 * Request for operation 0xA1, which NoticeGatewayOccupyWifiAdapterResponse also returns through
 * this OPERATION constant.
 */
package com.bradenia.ihome.protocol.gateway.xml.wifiadapter;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

/**
 * 电力载波向网关请求认领某一块网卡
 * 
 */
public class NoticeGatewayOccupyWifiAdapterRequest extends XmlMessage {

    public static final int OPERATION = 0xA1;

    private static final Random GENERATOR = new Random();

    public NoticeGatewayOccupyWifiAdapterRequest(int transactionId) {
        super(transactionId);
    }

    public NoticeGatewayOccupyWifiAdapterRequest() {
        // This Random belongs to this class alone, apart from the one in
        // GetWifiAdapterConnectStateRequest; ids span the whole int range.
        super(GENERATOR.nextInt());
    }

    @Override
    protected int getOperationType() {
        return OPERATION;
    }

}
