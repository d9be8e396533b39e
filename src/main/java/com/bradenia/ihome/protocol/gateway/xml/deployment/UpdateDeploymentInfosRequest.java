/*
 * Request message carrying Deployment entries under operation code 50, built like the add request:
 * entries go in with add or in bulk with setDeploymentInfos, and the list starts empty.
 */
package com.bradenia.ihome.protocol.gateway.xml.deployment;

import com.bradenia.ihome.protocol.gateway.data.Deployment;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 更新应用信息请求
 * 
 */
public class UpdateDeploymentInfosRequest extends XmlMessage {
    public final static int OPERATION = 50;
    private final static Random GENERATOR = new Random();
    private List<Deployment> deploymentInfos = new ArrayList<Deployment>();
    
    public UpdateDeploymentInfosRequest() {
        super(GENERATOR.nextInt());
    }

    public UpdateDeploymentInfosRequest(int transId) {
        super(transId);
    }

    @Override
    protected int getOperationType() {
        return OPERATION;
    }

    public List<Deployment> getDeploymentInfos() {
        return deploymentInfos;
    }
    
    /**
     * Null or empty input throws IllegalArgumentException and leaves the current list in place;
     * otherwise the caller's list itself is kept, so add then appends to it.
     */
    public void setDeploymentInfos(List<Deployment> deploymentInfos) {
        if(deploymentInfos ==  null || deploymentInfos.size() == 0) {
            throw new IllegalArgumentException("deploymentInfos can not be null or deploymentInfos size can not be zero");
        }
        this.deploymentInfos = deploymentInfos;
    }
    
    public void add(Deployment deployment) {
        this.deploymentInfos.add(deployment);
    }
}
