/*
 * Response for the delete operation on dry contact config names, inheriting the config name list
 * and reporting code 52.
 */
package com.bradenia.ihome.protocol.gateway.xml.drycontact;

public class DeleteDryContactConfigNameInfosResponse extends DryContactConfigNameInfosResponse {
    public DeleteDryContactConfigNameInfosResponse(int transId) {
        super(transId);
    }
    
    @Override
    protected int getOperationType() {
        return DeleteDryContactConfigNameInfosRequest.OPERATION;
    }

}
