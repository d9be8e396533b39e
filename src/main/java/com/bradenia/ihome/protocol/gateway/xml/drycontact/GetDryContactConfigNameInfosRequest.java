/*
 * Request message listing numeric aids under operation code 49; aids are appended with addAid or
 * replaced by a non-null, non-empty list through setAids.
 */
package com.bradenia.ihome.protocol.gateway.xml.drycontact;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GetDryContactConfigNameInfosRequest extends XmlMessage {
    public final static int OPERATION = 49;
    private final static Random GENERATOR = new Random();
    private List<Long> aids = new ArrayList<Long>();
    
    public GetDryContactConfigNameInfosRequest() {
        super(GENERATOR.nextInt());
    }

    public GetDryContactConfigNameInfosRequest(int transId) {
        super(transId);
    }

    @Override
    protected int getOperationType() {
        return OPERATION;
    }

    public List<Long> getAids() {
        return aids;
    }
    
    /**
     * A null or empty list throws IllegalArgumentException and keeps the current aids; an accepted
     * list is stored itself, so the caller and this request share it.
     */
    public void setAids(List<Long> aids) {
        if(aids ==  null || aids.size() == 0) {
            throw new IllegalArgumentException("aids can not be null or aids size can not be zero");
        }
        this.aids = aids;
    }
    
    public void addAid(long aid) {
        this.aids.add(aid);
    }

}
