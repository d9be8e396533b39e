/*
 * Request message for operation 0xA0. Both response classes for 0xA0 return this OPERATION
 * constant as their own operation type.
 */
package com.bradenia.ihome.protocol.gateway.xml.wifiadapter;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

/**
 * 网关搜索有无可用网卡请求
 * 
 */
public class GetWifiAdapterConnectStateRequest extends XmlMessage {

    public static final int OPERATION = 0xA0;

    private static final Random GENERATOR = new Random();

    public GetWifiAdapterConnectStateRequest(int transactionId) {
        super(transactionId);
    }

    public GetWifiAdapterConnectStateRequest() {
        // nextInt() covers the whole int range, so a generated transaction id may be negative.
        super(GENERATOR.nextInt());
    }

    @Override
    protected int getOperationType() {
        return OPERATION;
    }
}
