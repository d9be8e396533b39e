/*
 * Request message naming string ids under operation code 49; ids start as an empty list, grow with
 * addId, and setIds replaces them only with a non-null, non-empty list.
 */
package com.bradenia.ihome.protocol.gateway.xml.deployment;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 请求所有应用命令请求
 * 
 */
public class GetDeploymentInfosRequest extends XmlMessage {
    public final static int OPERATION = 49;
    private final static Random GENERATOR = new Random();
    /**
     * The getter hands out this live list, so callers can change it directly, including emptying
     * it, which setIds would have refused.
     */
    private List<String> ids = new ArrayList<String>();
    
    public GetDeploymentInfosRequest() {
        super(GENERATOR.nextInt());
    }

    public GetDeploymentInfosRequest(int transId) {
        super(transId);
    }

    @Override
    protected int getOperationType() {
        return OPERATION;
    }

    public List<String> getIds() {
        return ids;
    }
    
    public void setIds(List<String> ids) {
        if(ids ==  null || ids.size() == 0) {
            throw new IllegalArgumentException("ids can not be null or ids size can not be zero");
        }
        this.ids = ids;
    }
    
    public void addId(String id) {
        this.ids.add(id);
    }

}
