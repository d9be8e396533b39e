/*
 * Request to write debug information, with operation type 2, carrying one debug record that stays
 * null until setDebugInfo is called; the transaction id comes from the caller or from a shared
 * random generator.
 */
package com.bradenia.ihome.protocol.gateway.xml.debug;

import com.bradenia.ihome.protocol.gateway.data.DebugInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

public class SetDebugInfoRequest extends XmlMessage {

	public static final int OPERATION = 2;
	
	private static final Random GENERATOR = new Random();
	
	private DebugInfo debugInfo;
	
	public SetDebugInfoRequest(int transId) {
		super(transId);
	}
	
	public SetDebugInfoRequest() {
		super(GENERATOR.nextInt());
	}
	
	@Override
	protected int getOperationType() {
		return OPERATION;
	}
	
	public void setDebugInfo(DebugInfo debugInfo) {
		this.debugInfo = debugInfo;
	}
	
	public DebugInfo getDebugInfo() {
		return debugInfo;
	}
}
