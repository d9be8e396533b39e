/*
 * Response to operation 0x80, taking the number from GetLeakageProtectionMapInfosRequest. It holds
 * the LeakageProtectionMap entries added to it in insertion order.
 */
package com.bradenia.ihome.protocol.gateway.xml.leakage;

import com.bradenia.ihome.protocol.gateway.data.LeakageProtectionMap;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

/**
 * 获取漏电保护映射信息响应
 */
public class GetLeakageProtectionMapInfosResponse extends XmlMessage{
	private List<LeakageProtectionMap> leakageProtectionMaps = new LinkedList<LeakageProtectionMap>(); 
    
    /**
     * 创建获取漏电保护映射信息响应
     * 
     * @param transId
     *            事务ID
     */
    public GetLeakageProtectionMapInfosResponse(int transId) {
        super(transId);
    }
    
    @Override
    protected int getOperationType() {
        return GetLeakageProtectionMapInfosRequest.OPERATION;
    }
    
    /**
     * Appends one entry to the tail of the LinkedList. Duplicates and null are kept.
     */
    public void addLeakageProtectionMap(LeakageProtectionMap leakageProtectionMap) {
    	leakageProtectionMaps.add(leakageProtectionMap);
    }
    
    /**
     * Returns the field itself, so changes through the result alter this response.
     */
    public List<LeakageProtectionMap> getLeakageProtectionMaps() {
    	return leakageProtectionMaps;
    }
    
}
