/*
 * Response for the add-deployment operation that reuses the list handling of
 * DeploymentInfoResponse and reports the request's code 51.
 */
package com.bradenia.ihome.protocol.gateway.xml.deployment;

/**
 * 加入应用信息响应
 *
 */
public class AddDeploymentInfosResponse extends DeploymentInfoResponse {
    
    public AddDeploymentInfosResponse(int transId) {
        super(transId);
    }
    
    @Override
    protected int getOperationType() {
        return AddDeploymentInfosRequest.OPERATION;
    }

}
