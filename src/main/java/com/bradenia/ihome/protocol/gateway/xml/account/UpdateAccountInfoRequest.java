/*
 * Request that changes gateway accounts. It is built like the add request but has its own
 * operation code and an addAccount method that appends to its list.
 */
package com.bradenia.ihome.protocol.gateway.xml.account;

import com.bradenia.ihome.protocol.gateway.data.Account;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 
 * 修改网关帐户信息请求.
 * 
 */
public class UpdateAccountInfoRequest extends XmlMessage {
    public static final int OPERATION = 19;

    /**
     * Each request class holds its own static Random, which all instances of that class share.
     */
    private static final Random GENERATOR = new Random();

    private List<Account> accounts = new LinkedList<Account>();

    public UpdateAccountInfoRequest() {
        super(GENERATOR.nextInt());
    }

    @Override
    protected int getOperationType() {
        return OPERATION;
    }

    public void addAccount(Account account) {
        accounts.add(account);
    }

    public List<Account> getAccounts() {
        return accounts;
    }
}
