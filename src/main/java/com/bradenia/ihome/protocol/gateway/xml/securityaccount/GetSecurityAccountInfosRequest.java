/*
 * Request with code 0x31 that carries no data of its own beyond the transaction id. The id is
 * either supplied or drawn from a Random shared by the class.
 */
package com.bradenia.ihome.protocol.gateway.xml.securityaccount;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

/**
 * 拿到防区
 */

public class GetSecurityAccountInfosRequest extends XmlMessage {
	public static final int OPERATION = 0x31;
	private static final Random GENERATOR = new Random();

	public GetSecurityAccountInfosRequest(int transId) {
		super(transId);
	}

	public GetSecurityAccountInfosRequest() {
		super(GENERATOR.nextInt());
	}

	@Override
	protected int getOperationType() {
		return OPERATION;
	}
}
