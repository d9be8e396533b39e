/*
 * Request for operation 0x015 that carries an optional array of long aids. Its transaction id is
 * either given or drawn from a Random shared by the class.
 */
package com.bradenia.ihome.protocol.gateway.xml.lcd;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

/**
 * 获取LCD信息请求
 */
public class GetLcdPlugInfoRequest extends XmlMessage {
    /** 获取LCD信息的操作号 */
    public static final int OPERATION = 0x015;
    
    /**
     * Stays null until setAids is called. Calling setAids with no arguments stores an empty array
     * instead of null.
     */
    private long[] aids;
    
    private static final Random GENERATOR = new Random();
    
    public GetLcdPlugInfoRequest(int transId) {
        super(transId);
    }
    
    public GetLcdPlugInfoRequest() {
        super(GENERATOR.nextInt());
    }
    
    @Override
    protected int getOperationType() {
        return OPERATION;
    }
    
    /**
     * A passed array is kept by reference, so later changes to it show through getAids.
     */
    public void setAids(long... aids) {
        this.aids = aids;
    }
    
    /**
     * @return the aids
     */
    public long[] getAids() {
        return aids;
    }
    
    
}
