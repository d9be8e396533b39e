/*
 * Response for the get operation on dry contact config names, inheriting the config name list and
 * reporting code 49.
 */
package com.bradenia.ihome.protocol.gateway.xml.drycontact;

public class GetDryContactConfigNameInfosResponse extends DryContactConfigNameInfosResponse {
    public GetDryContactConfigNameInfosResponse(int transId) {
        super(transId);
    }
    
    @Override
    protected int getOperationType() {
        return GetDryContactConfigNameInfosRequest.OPERATION;
    }

}
