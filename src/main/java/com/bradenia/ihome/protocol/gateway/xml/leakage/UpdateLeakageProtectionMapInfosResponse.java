/*
 * Response message that collects leakage protection map entries in the order they are added and
 * hands them out as the live list. Its operation code is a literal here rather than a constant
 * taken from a request class.
 */
package com.bradenia.ihome.protocol.gateway.xml.leakage;

import com.bradenia.ihome.protocol.gateway.data.LeakageProtectionMap;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

public class UpdateLeakageProtectionMapInfosResponse extends XmlMessage {

	private List<LeakageProtectionMap> leakageProtectionMaps = new LinkedList<LeakageProtectionMap>();

	public UpdateLeakageProtectionMapInfosResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return 129;
	}

	public void addLeakageProtectionMap(LeakageProtectionMap leakageProtectionMap){
		leakageProtectionMaps.add(leakageProtectionMap);
	}
	
	public List<LeakageProtectionMap> getLeakageProtectionMaps() {
		return leakageProtectionMaps;
	}
}
