/*
 * Request message listing numeric aids under operation code 52; aids start empty, grow with
 * addAid, and setAids swaps in a whole list only when it is non-null and non-empty.
 */
package com.bradenia.ihome.protocol.gateway.xml.drycontact;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DeleteDryContactConfigNameInfosRequest extends XmlMessage {
    public final static int OPERATION = 52;
    private final static Random GENERATOR = new Random();
    private List<Long> aids = new ArrayList<Long>();
    
    public DeleteDryContactConfigNameInfosRequest() {
        super(GENERATOR.nextInt());
    }

    public DeleteDryContactConfigNameInfosRequest(int transId) {
        super(transId);
    }

    @Override
    protected int getOperationType() {
        return OPERATION;
    }

    public List<Long> getAids() {
        return aids;
    }
    
    public void setAids(List<Long> aids) {
        if(aids ==  null || aids.size() == 0) {
            throw new IllegalArgumentException("aids can not be null or aids size can not be zero");
        }
        this.aids = aids;
    }
    
    /**
     * The long argument is autoboxed to Long before it is appended, and nothing checks for
     * repeats, so a duplicate aid is simply stored twice.
     */
    public void addAid(long aid) {
        this.aids.add(aid);
    }

}
