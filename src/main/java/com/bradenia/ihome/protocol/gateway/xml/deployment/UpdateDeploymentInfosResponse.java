/*
 * Response for the update-deployment operation, carrying the inherited Deployment list and
 * reporting code 50 from UpdateDeploymentInfosRequest.
 */
package com.bradenia.ihome.protocol.gateway.xml.deployment;

/**
 * 更新应用信息响应
 *
 */
public class UpdateDeploymentInfosResponse extends DeploymentInfoResponse {
    
    public UpdateDeploymentInfosResponse(int transId) {
        super(transId);
    }
    
    @Override
    protected int getOperationType() {
        return UpdateDeploymentInfosRequest.OPERATION;
    }

}
