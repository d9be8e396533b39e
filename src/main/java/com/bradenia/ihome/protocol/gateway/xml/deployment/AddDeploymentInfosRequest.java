/*
 * Request message carrying a list of Deployment entries under operation code 51; entries are
 * appended one at a time with add or replaced in bulk with setDeploymentInfos, and the list starts
 * empty.
 */
package com.bradenia.ihome.protocol.gateway.xml.deployment;

import com.bradenia.ihome.protocol.gateway.data.Deployment;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 加入应用信息请求命令
 * 
 */
public class AddDeploymentInfosRequest extends XmlMessage {
    public final static int OPERATION = 51;
    /**
     * One Random per class supplies transaction ids for the no-argument constructor; nextInt can
     * yield any int, negative or zero, and repeats are possible.
     */
    private final static Random GENERATOR = new Random();
    private List<Deployment> deploymentInfos = new ArrayList<Deployment>();
    
    public AddDeploymentInfosRequest() {
        super(GENERATOR.nextInt());
    }

    public AddDeploymentInfosRequest(int transId) {
        super(transId);
    }

    @Override
    protected int getOperationType() {
        return OPERATION;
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
    
    public void add(Deployment deployment) {
        this.deploymentInfos.add(deployment);
    }
}
