/*
 * Request message for the bundle version query, with operation type 101 and a transaction id that
 * the caller passes in or that is drawn at random.
 */
package com.bradenia.ihome.protocol.gateway.xml.bundle;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

public class GetBundleVersionInfoRequest extends XmlMessage {

	public static final int OPERATION = 101;
	
	private static final Random GENERATOR = new Random();
	
	public GetBundleVersionInfoRequest(int transId) {
		super(transId);
	}
	
	public GetBundleVersionInfoRequest() {
		super(GENERATOR.nextInt());
	}
	
	@Override
	protected int getOperationType() {
		return OPERATION;
	}
}
