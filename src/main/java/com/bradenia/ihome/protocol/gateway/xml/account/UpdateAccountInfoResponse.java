/*
 * Answers an account-update request and reports UpdateAccountInfoRequest.OPERATION, so it matches
 * the request's operation code.
 */
package com.bradenia.ihome.protocol.gateway.xml.account;

/**
 * 
 * 更新网关帐户信息响应.
 * 
 */
public class UpdateAccountInfoResponse extends AccountInfoResponse {
    /**
     * 构造函数.
     * 
     * @param transId
     *            事务ID
     */
    public UpdateAccountInfoResponse(int transId) {
        super(transId);
    }

    /*
     * (non-Javadoc)
     * @see com.bradenia.ihome.protocol.gateway.xml.XmlMessage
     * #getOperationType()
     */
    @Override
    protected int getOperationType() {
        return UpdateAccountInfoRequest.OPERATION;
    }
}
