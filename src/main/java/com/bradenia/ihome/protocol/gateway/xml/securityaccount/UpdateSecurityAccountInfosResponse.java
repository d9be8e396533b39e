/*
 * Response to the SecurityAccountInfo update request. It reports that request's code 0x32 and
 * takes its entry list from SecurityAccountInfosResponse.
 */
package com.bradenia.ihome.protocol.gateway.xml.securityaccount;

/**
 * 更新防区应答，即判断是否成功对防区的属性进行了设置
 */

public class UpdateSecurityAccountInfosResponse extends SecurityAccountInfosResponse {

	public UpdateSecurityAccountInfosResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return UpdateSecurityAccountInfosRequest.OPERATION;
	}

}
