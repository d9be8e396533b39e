/*
 * Asks for the currently online clients and carries no payload beyond its transaction ID and
 * operation code 15. The ID is either supplied by the caller or drawn at random.
 */
package com.bradenia.ihome.protocol.gateway.xml.account;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

/**
 * 
 * 获取在线客户端信息请求.
 * 
 */
public class ObtainOnlineClientsInfoRequest extends XmlMessage {
    public static final int OPERATION = 15;

    private static final Random GENERATOR = new Random();

    /**
     * 构造函数.
     * 
     * @param transId
     *            事务ID
     */
    public ObtainOnlineClientsInfoRequest(int transId) {
        super(transId);
    }

    /**
     * 构造函数.
     */
    public ObtainOnlineClientsInfoRequest() {
        // nextInt covers the full int range, including negatives, and the class's single Random
        // does not keep values unique.
        super(GENERATOR.nextInt());
    }

    /*
     * (non-Javadoc)
     * @see com.bradenia.ihome.protocol.gateway.xml.XmlMessage#
     * getOperationType()
     */
    @Override
    protected int getOperationType() {
        return OPERATION;
    }
}
