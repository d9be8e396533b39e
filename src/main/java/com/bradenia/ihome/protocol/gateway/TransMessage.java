/*
 * Minimal Message whose only state is a transaction ID, set by the constructor and replaceable
 * through setTransId.
 */
package com.bradenia.ihome.protocol.gateway;

/**
 * 网关消息
 * 
 */
public class TransMessage implements Message {
    private int transId;

    public TransMessage(int transId) {
        this.transId = transId;
    }

    @Override
    public int getTransId() {
        return transId;
    }

    @Override
    public void setTransId(int id) {
        transId = id;
    }
}
