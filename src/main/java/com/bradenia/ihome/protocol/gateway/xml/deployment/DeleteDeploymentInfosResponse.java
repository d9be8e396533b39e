/*
 * Response for the delete-deployment operation, carrying the inherited Deployment list and
 * reporting the delete request's code 52.
 */
package com.bradenia.ihome.protocol.gateway.xml.deployment;

/**
 * 删除应用信息反馈
 *
 */
public class DeleteDeploymentInfosResponse extends DeploymentInfoResponse {

    public DeleteDeploymentInfosResponse(int transId) {
        super(transId);
    }
    
    @Override
    protected int getOperationType() {
        return DeleteDeploymentInfosRequest.OPERATION;
    }

}
