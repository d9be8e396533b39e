/*
 * Answers an add-account request and reports AddAccountInfoRequest's operation code, so request
 * and response pair up by one number; it also makes that getter public.
 */
package com.bradenia.ihome.protocol.gateway.xml.account;

/**
 * 
 * AddAccountInfoResponse.
 * 
 */
public class AddAccountInfoResponse extends AccountInfoResponse {

    /**
     * AddAccountInfoResponse.
     * 
     * @param transId
     *            xml transId
     */
    public AddAccountInfoResponse(int transId) {
        super(transId);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.bradenia.ihome.protocol.gateway.xml.XmlMessage#getOperationType()
     */
    @Override
    public int getOperationType() {
        return AddAccountInfoRequest.OPERATION;
    }

}
