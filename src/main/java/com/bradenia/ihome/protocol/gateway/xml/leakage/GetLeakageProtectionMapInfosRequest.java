/*
 * Request for operation 0x80 that may carry an array of int aids. Its transaction id is either
 * given or drawn from a Random shared by the class.
 */
package com.bradenia.ihome.protocol.gateway.xml.leakage;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

/**
 * 获取漏电保护映射信息请求
 */
public class GetLeakageProtectionMapInfosRequest extends XmlMessage {
    /** get leakage protection map infos's operation */
    public static final int OPERATION = 0x80;
    
    /**
     * 常量
     */
    public interface Constants {
        /** 所有aids */
        String ALL_AID = "all";
    }
    
    /**
     * Null until setAids runs. A call with no arguments leaves it as an empty array.
     */
    private int[] aids;
    
    private static final Random GENERATOR = new Random();
    
    public GetLeakageProtectionMapInfosRequest() {
        // nextInt may return any int, negative ones included.
        super(GENERATOR.nextInt());
    }
    
    public GetLeakageProtectionMapInfosRequest(int transId) {
        super(transId);
    }
    
    @Override
    protected int getOperationType() {
        return OPERATION;
    }
    
    public int[] getAids() {
        return aids;
    }
    
    /**
     * An array passed directly is stored by reference, so later writes to it are visible through
     * getAids.
     */
    public void setAids(int... aids) {
        this.aids = aids;
    }
    
}
