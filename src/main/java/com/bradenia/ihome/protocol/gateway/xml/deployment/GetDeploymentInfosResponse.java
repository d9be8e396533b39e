/*
 * Response for the get-deployment operation that inherits the Deployment list handling and reports
 * code 49 from GetDeploymentInfosRequest.
 */
package com.bradenia.ihome.protocol.gateway.xml.deployment;

/**
 * 请求所有应用命令响应
 * 
 */
public class GetDeploymentInfosResponse extends DeploymentInfoResponse {
    public GetDeploymentInfosResponse(int transId) {
        super(transId);
    }
    
    @Override
    protected int getOperationType() {
        return GetDeploymentInfosRequest.OPERATION;
    }

}
