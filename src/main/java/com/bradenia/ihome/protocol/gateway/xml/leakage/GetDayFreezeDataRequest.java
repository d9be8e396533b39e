package com.bradenia.ihome.protocol.gateway.xml.leakage;

import com.bradenia.ihome.protocol.gateway.data.LeakageProtectionMap;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 获取日冻结数据信息请求
 */
public class GetDayFreezeDataRequest extends XmlMessage {
    /** 操作号 */
    public static final int OPERATION = 0x083;
    
    private static final Random GENERATOR = new Random();
    
    private List<LeakageProtectionMap> leakageProtectionMaps = new LinkedList<LeakageProtectionMap>();
    
    public GetDayFreezeDataRequest() {
        // When no transaction id is given, a random one from the shared generator is used, and it
        // may be negative.
        super(GENERATOR.nextInt());
    }
    
    /**
     * creates GetDayFreezeDataRequest message.
     * 
     * @param transId
     *            transaction id.
     */
    public GetDayFreezeDataRequest(int transId) {
        super(transId);
    }
    
    @Override
    protected int getOperationType() {
        return OPERATION;
    }
    
    /**
     * sets leakage protection map list.
     * 
     * @param leakageProtectionMap
     *            leakage protection map list, must not be null or empty.
     */
    public void setLeakageProtectionMaps(List<LeakageProtectionMap> leakageProtectionMap) {
    	// Null and empty lists are rejected. The list is stored by reference, so later add and
    	// remove calls change the caller's list, and they throw UnsupportedOperationException if
    	// that list is unmodifiable.
    	if (leakageProtectionMap == null || leakageProtectionMap.size() == 0) {
            throw new IllegalArgumentException("devices list must not be null and list size must not be 0");
        }
    	leakageProtectionMaps = leakageProtectionMap;
    }
    
    /**
     * add leakage protection map to list.
     * 
     * @param leakageProtectionMap
     *            leakage protection map to add.
     */
    public void addLeakageProtectionMap(LeakageProtectionMap leakageProtectionMap) {
    	leakageProtectionMaps.add(leakageProtectionMap);
    }
    
    /**
     * Appends to the current list. A null argument throws NullPointerException.
     */
    public void addLeakageProtectionMaps(List<LeakageProtectionMap> leakageProtectionMaps) {
    	this.leakageProtectionMaps.addAll(leakageProtectionMaps);
    }
    
    /**
     * remove leakage protection map from list.
     * 
     * @param leakageProtectionMap
     *            leakage protection map to remove.
     */
   public boolean removeLeakageProtectionMap(LeakageProtectionMap leakageProtectionMap) {
	    // Removes only the first element equal to the argument. Returns false when none matches.
	    return leakageProtectionMaps.remove(leakageProtectionMap);
    }
   
   public List<LeakageProtectionMap> getLeakageProtectionMaps() {
	   return leakageProtectionMaps;
   }
    
}
