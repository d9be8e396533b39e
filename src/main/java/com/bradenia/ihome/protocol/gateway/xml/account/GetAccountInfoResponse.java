/*
 * Answers a get-account request and reports GetAccountInfoRequest.OPERATION (17), so it shares the
 * request's operation code.
 */
package com.bradenia.ihome.protocol.gateway.xml.account;

/**
 * 
 * 获取网关帐户信息响应.
 * 
 */
public class GetAccountInfoResponse extends AccountInfoResponse {
    /**
     * 构造函数.
     * 
     * @param transId
     *            事务ID
     */
    public GetAccountInfoResponse(int transId) {
        super(transId);
    }

    /*
     * (non-Javadoc)
     * @see com.bradenia.ihome.protocol.gateway.xml.XmlMessage
     * #getOperationType()
     */
    @Override
    protected int getOperationType() {
        return GetAccountInfoRequest.OPERATION;
    }
}
