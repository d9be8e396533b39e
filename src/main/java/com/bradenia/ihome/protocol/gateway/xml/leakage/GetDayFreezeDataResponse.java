/*
 * Response to operation 0x083, numbered from GetDayFreezeDataRequest. It gathers
 * LeakageProtectionMap entries one at a time into a LinkedList kept in arrival order.
 */
package com.bradenia.ihome.protocol.gateway.xml.leakage;

import com.bradenia.ihome.protocol.gateway.data.LeakageProtectionMap;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

/**
 * 获取日冻结数据信息响应
 */
public class GetDayFreezeDataResponse extends XmlMessage {
	private List<LeakageProtectionMap> leakageProtectionMaps = new LinkedList<LeakageProtectionMap>(); 
    
    /**
     * 创建获取日冻结数据信息响应
     * 
     * @param transId
     *            事务ID
     */
    public GetDayFreezeDataResponse(int transId) {
        super(transId);
    }
    
    @Override
    protected int getOperationType() {
        return GetDayFreezeDataRequest.OPERATION;
    }
    
    /**
     * Appends at the end. LinkedList keeps duplicates and null elements.
     */
    public void addLeakageProtectionMap(LeakageProtectionMap leakageProtectionMap) {
    	leakageProtectionMaps.add(leakageProtectionMap);
    }
    
    /**
     * Returns the field itself, so callers can both read and change the collected entries.
     */
    public List<LeakageProtectionMap> getLeakageProtectionMaps() {
    	return leakageProtectionMaps;
    }
	
}
