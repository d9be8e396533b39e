/*
 * Response to operation 0x082, numbered from GetHourFreezeDataRequest. It collects
 * LeakageProtectionMap entries into a LinkedList in the order they are added.
 */
package com.bradenia.ihome.protocol.gateway.xml.leakage;

import com.bradenia.ihome.protocol.gateway.data.LeakageProtectionMap;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

/**
 * 获取小时冻结数据信息响应
 */
public class GetHourFreezeDataResponse extends XmlMessage {
	private List<LeakageProtectionMap> leakageProtectionMaps = new LinkedList<LeakageProtectionMap>(); 
    
    /**
     * 创建获取小时冻结数据信息响应
     * 
     * @param transId
     *            事务ID
     */
    public GetHourFreezeDataResponse(int transId) {
        super(transId);
    }
    
    @Override
    protected int getOperationType() {
        return GetHourFreezeDataRequest.OPERATION;
    }
    
    /**
     * Each call appends one entry at the tail. Duplicates and null are kept.
     */
    public void addLeakageProtectionMap(LeakageProtectionMap leakageProtectionMap) {
    	leakageProtectionMaps.add(leakageProtectionMap);
    }
    
    /**
     * Hands out the live list rather than a copy, so edits made through it change this response.
     */
    public List<LeakageProtectionMap> getLeakageProtectionMaps() {
    	return leakageProtectionMaps;
    }
	
}
