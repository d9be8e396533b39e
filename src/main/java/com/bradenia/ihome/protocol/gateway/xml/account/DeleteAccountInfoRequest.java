/*
 * Asks the gateway to delete accounts: it carries the usernames to remove and reports operation
 * code 20. A caller either supplies a transaction ID or uses the no-argument constructor, which
 * picks a random one.
 */
package com.bradenia.ihome.protocol.gateway.xml.account;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

/**
 * 
 * 删除网关帐户信息请求.
 * 
 */
public class DeleteAccountInfoRequest extends XmlMessage {
    public static final int OPERATION = 20;

    /**
     * One Random is shared by all instances of this class; nextInt can return any int, negatives
     * included, and repeated values are possible.
     */
    private static final Random GENERATOR = new Random();

    private String[] usernames;
    
    /**
     * 构造函数.
     * 
     * @param transId
     *            事务ID
     */
    public DeleteAccountInfoRequest(int transId) {
        super(transId);
    }

    /**
     * 构造函数.
     */
    public DeleteAccountInfoRequest() {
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

    /**
     * @param usernames 要设置的 usernames
     */
    public void setUsernames(String[] usernames) {
        // Keeps the caller's array reference without copying it, so later edits to that array show
        // up here; null is accepted.
        this.usernames = usernames;
    }

    /**
     * @return the usernames
     */
    public String[] getUsernames() {
        return usernames;
    }
}
