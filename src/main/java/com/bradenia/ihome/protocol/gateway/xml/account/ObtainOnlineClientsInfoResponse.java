/*
 * Holds the gateway's reply listing online clients and reports ObtainOnlineClientsInfoRequest's
 * operation code 15. Clients are appended one at a time or in batches to a single list, which
 * getClients exposes directly; unlike the account responses, it extends XmlMessage directly.
 */
package com.bradenia.ihome.protocol.gateway.xml.account;

import com.bradenia.ihome.protocol.gateway.data.Client;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 获取在线客户端信息响应.
 * 
 */
public class ObtainOnlineClientsInfoResponse extends XmlMessage {

    /**
     * Starts empty and keeps clients in insertion order; duplicates and nulls are not filtered.
     */
    private List<Client> clients = new LinkedList<Client>();

    /**
     * 构造函数.
     * 
     * @param transId
     *            事务ID
     */
    public ObtainOnlineClientsInfoResponse(int transId) {
        super(transId);
    }

    /*
     * (non-Javadoc)
     * @see com.bradenia.ihome.protocol.gateway.xml.XmlMessage
     * #getOperationType()
     */
    @Override
    protected int getOperationType() {
        return ObtainOnlineClientsInfoRequest.OPERATION;
    }

    /**
     * 添加在线客户.
     * 
     * @param clients
     *            在线客户信息集
     */
    public void addClients(List<Client> clients) {
        // A null list throws NullPointerException; otherwise its elements are appended after any
        // already held.
        this.clients.addAll(clients);
    }

    /**
     * 添加一个在线用户.
     * 
     * @param client
     *            在线客户信息
     */
    public void addClient(Client client) {
        this.clients.add(client);
    }

    /**
     * 获取所有在线用户.
     * 
     * @return 所有的在线用户
     */
    public List<Client> getClients() {
        // The list itself is returned, not a copy, so callers' changes alter this response's
        // contents.
        return this.clients;
    }
}
