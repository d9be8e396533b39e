/*
 * Request message announcing a bundle upgrade, with operation type 99 and a transaction id that
 * the caller passes in or that is drawn from a shared random generator.
 */
package com.bradenia.ihome.protocol.gateway.xml.bundle;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

public class NoticeBundleUpgradeRequest extends XmlMessage{

	public static final int OPERATION = 99;
	
	private static final Random GENERATOR = new Random();
	
	public NoticeBundleUpgradeRequest(int transId) {
		super(transId);
	}
	
	public NoticeBundleUpgradeRequest() {
		super(GENERATOR.nextInt());
	}
	
	@Override
	protected int getOperationType() {
		return OPERATION;
	}

}
