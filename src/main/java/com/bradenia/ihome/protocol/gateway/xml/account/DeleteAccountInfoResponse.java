/*
 * Answers a delete-account request and reports DeleteAccountInfoRequest.OPERATION (20), linking it
 * to the request that produced it.
 */
package com.bradenia.ihome.protocol.gateway.xml.account;

/**
 * 
 * 请求删除网关帐户信息响应.
 * 
 */
public class DeleteAccountInfoResponse extends AccountInfoResponse {
    /**
     * 构造函数.
     * 
     * @param transId
     *            事务ID
     */
    public DeleteAccountInfoResponse(int transId) {
        super(transId);
    }

    /*
     * (non-Javadoc)
     * @see com.bradenia.ihome.protocol.gateway.xml.XmlMessage
     * #getOperationType()
     */
    @Override
    protected int getOperationType() {
        return DeleteAccountInfoRequest.OPERATION;
    }
}
