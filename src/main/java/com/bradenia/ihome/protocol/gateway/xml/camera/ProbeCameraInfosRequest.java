/*
 * Request to probe cameras, with operation type 151 and no body; its transaction id comes from the
 * caller or from a shared random generator.
 */
package com.bradenia.ihome.protocol.gateway.xml.camera;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

public class ProbeCameraInfosRequest extends XmlMessage {
	public static final int OPERATION = 151;
	
	private static final Random GENERATOR = new Random();
	
	public ProbeCameraInfosRequest(int transId) {
		super(transId);
	}
	
	public ProbeCameraInfosRequest() {
		super(GENERATOR.nextInt());
	}
	
	@Override
	protected int getOperationType() {
		return OPERATION;
	}

}
