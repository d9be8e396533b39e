/*
 * Response for the SecurityAccountInfo delete request. It returns code 0x34 and keeps entries in
 * the list inherited from SecurityAccountInfosResponse.
 */
package com.bradenia.ihome.protocol.gateway.xml.securityaccount;

/**
 * 删除防区应答
 */

public class DeleteSecurityAccountInfosResponse extends SecurityAccountInfosResponse {

	public DeleteSecurityAccountInfosResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return DeleteSecurityAccountInfosRequest.OPERATION;
	}

}
