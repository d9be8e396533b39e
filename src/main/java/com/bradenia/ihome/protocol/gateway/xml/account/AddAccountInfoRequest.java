/*
 * Request that adds gateway accounts, carrying a list of Account entries, reporting OPERATION as
 * its operation type and drawing its transaction id at random.
 */
package com.bradenia.ihome.protocol.gateway.xml.account;

import com.bradenia.ihome.protocol.gateway.data.Account;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 
 * 添加网关帐户信息请求.
 * 
 */
public class AddAccountInfoRequest extends XmlMessage {
    public static final int OPERATION = 18;

    private static final Random GENERATOR = new Random();

    private List<Account> accounts = new LinkedList<Account>();

    public AddAccountInfoRequest() {
        // nextInt() can return any int, negative values included, and two requests can draw the
        // same id.
        super(GENERATOR.nextInt());
    }

    @Override
    protected int getOperationType() {
        return OPERATION;
    }

    public List<Account> getAccounts() {
        return accounts;
    }
}
