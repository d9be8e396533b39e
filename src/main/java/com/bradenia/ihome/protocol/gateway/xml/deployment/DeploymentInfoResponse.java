/*
 * Shared base for the deployment responses that holds a Deployment list, empty at first, filled
 * with addDeployment or replaced by setDeploymentInfos, while each subclass overrides
 * getOperationType with its request's code.
 */
package com.bradenia.ihome.protocol.gateway.xml.deployment;

import com.bradenia.ihome.protocol.gateway.data.Deployment;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用信息返回
 *
 */
public class DeploymentInfoResponse extends XmlMessage {
    private List<Deployment> deploymentInfos = new ArrayList<Deployment>();
    
    public DeploymentInfoResponse(int transId) {
        super(transId);
    }

    @Override
    protected int getOperationType() {
        // Only a direct instance of this base reports 0; the add, delete, get and update responses
        // each return their own request code.
        return 0;
    }

    public List<Deployment> getDeploymentInfos() {
        return deploymentInfos;
    }
    
    public void setDeploymentInfos(List<Deployment> deploymentInfos) {
        if(deploymentInfos ==  null || deploymentInfos.size() == 0) {
            throw new IllegalArgumentException("deploymentInfos can not be null or deploymentInfos size can not be zero");
        }
        this.deploymentInfos = deploymentInfos;
    }
    
    public void addDeployment(Deployment deployment) {
        this.deploymentInfos.add(deployment);
    }
}
