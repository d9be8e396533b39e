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
        // Operation code 18. Each response shown returns the same code as its matching request.
        return 18;
    }

}
