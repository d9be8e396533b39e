/*
 * Base for debug replies, holding one debug record that stays null until it is set; it reports
 * operation type 0, which subclasses override.
 */
package com.bradenia.ihome.protocol.gateway.xml.debug;

import com.bradenia.ihome.protocol.gateway.data.DebugInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

public class DebugInfoResponse extends XmlMessage {

	private DebugInfo debugInfo;
	
	public DebugInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return 0;
	}
	
	public void setDebugInfo(DebugInfo debugInfo) {
		this.debugInfo = debugInfo;
	}
	
	public DebugInfo getDebugInfo() {
		return debugInfo;
	}

}
