/*
 * Response to the 0x31 get request; the SecurityAccountInfo entries it returns are held in the
 * inherited list.
 */
package com.bradenia.ihome.protocol.gateway.xml.securityaccount;

/**
 * 拿到防区应答
 */

public class GetSecurityAccountInfosResponse extends SecurityAccountInfosResponse {

	public GetSecurityAccountInfosResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return GetSecurityAccountInfosRequest.OPERATION;
	}

}
