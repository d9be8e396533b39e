/*
 * Response for the add operation on dry contact config names, reporting code 51 and inheriting the
 * config name list handling.
 */
package com.bradenia.ihome.protocol.gateway.xml.drycontact;

public class AddDryContactConfigNameInfosResponse extends DryContactConfigNameInfosResponse {

    public AddDryContactConfigNameInfosResponse(int transId) {
        super(transId);
    }
    
    @Override
    protected int getOperationType() {
        return AddDryContactConfigNameInfosRequest.OPERATION;
    }

}
