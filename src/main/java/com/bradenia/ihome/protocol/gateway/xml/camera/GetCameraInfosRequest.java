/*
 * Request to read camera entries, with operation type 150 and no body fields, using a transaction
 * id the caller passes in or one drawn at random.
 */
package com.bradenia.ihome.protocol.gateway.xml.camera;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

public class GetCameraInfosRequest extends XmlMessage {

	public static final int OPERATION = 150;
	
	private static final Random GENERATOR = new Random();
	
	public GetCameraInfosRequest(int transId) {
		super(transId);
	}
	
	public GetCameraInfosRequest() {
		super(GENERATOR.nextInt());
	}
	
	@Override
	protected int getOperationType() {
		return OPERATION;
	}
}
