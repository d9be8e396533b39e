/*
 * Asks the gateway for account information, optionally naming usernames, and reports operation
 * code 17. The no-argument constructor draws a random transaction ID from the class's Random.
 */
package com.bradenia.ihome.protocol.gateway.xml.account;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

/**
 * 
 * 获取网关帐户信息请求.
 * 
 */
public class GetAccountInfoRequest extends XmlMessage {
    public static final int OPERATION = 17;

    /**
     * Shared across instances; nextInt yields any int, negative values included, and does not
     * prevent two requests getting the same ID.
     */
    private static final Random GENERATOR = new Random();

    private String[] usernames;

    /**
     * 构造函数.
     * 
     * @param transId
     *            事务ID
     */
    public GetAccountInfoRequest(int transId) {
        super(transId);
    }

    /**
     * 构造函数.
     */
    public GetAccountInfoRequest() {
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
     * @param usernames
     *            要设置的 usernames
     */
    public void setUsernames(String[] usernames) {
        // Stores the array as given, with no copy or null check, so the caller still shares it.
        this.usernames = usernames;
    }

    /**
     * @return the usernames
     */
    public String[] getUsernames() {
        return usernames;
    }
}
