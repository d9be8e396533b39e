/*
 * Request to read debug information, with operation type 1 and no body; the transaction id comes
 * from the caller or from a shared random generator.
 */
package com.bradenia.ihome.protocol.gateway.xml.debug;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

public class ReadDebugInfoRequest extends XmlMessage {

	public static final int OPERATION = 1;
	
	private static final Random GENERATOR = new Random();
	
	public ReadDebugInfoRequest(int transId) {
		super(transId);
	}
	
	public ReadDebugInfoRequest() {
		super(GENERATOR.nextInt());
	}
	
	@Override
	protected int getOperationType() {
		return OPERATION;
	}
}
