/*
 * Abstract base for gateway account-info responses that collects Account entries on top of
 * XmlMessage, with the caller's transaction id passed up.
 */
package com.bradenia.ihome.protocol.gateway.xml.account;

import com.bradenia.ihome.protocol.gateway.data.Account;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 网关帐户信息响应.
 * 
 */
public abstract class AccountInfoResponse extends XmlMessage {
    private List<Account> accounts = new LinkedList<Account>();

    public AccountInfoResponse(int transId) {
        super(transId);
    }

    /**
     * Appends in call order, and duplicates and null are kept as given.
     */
    public void addAccount(Account account) {
        accounts.add(account);
    }
}
