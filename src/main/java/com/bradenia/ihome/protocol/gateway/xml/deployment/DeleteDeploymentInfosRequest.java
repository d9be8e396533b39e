/*
 * Request message listing string ids under operation code 52; ids are added singly with addId or
 * set in bulk with setIds, which rejects a null or empty list.
 */
package com.bradenia.ihome.protocol.gateway.xml.deployment;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 删除应用信息请求
 *
 */
public class DeleteDeploymentInfosRequest extends XmlMessage {
    public final static int OPERATION = 52;
    private final static Random GENERATOR = new Random();
    private List<String> ids = new ArrayList<String>();
    
    public DeleteDeploymentInfosRequest() {
        super(GENERATOR.nextInt());
    }

    public DeleteDeploymentInfosRequest(int transId) {
        super(transId);
    }

    @Override
    protected int getOperationType() {
        return OPERATION;
    }

    public List<String> getIds() {
        return ids;
    }
    
    /**
     * The given list is stored by reference, not copied, so later changes by the caller show
     * through and addId appends to it.
     */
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
