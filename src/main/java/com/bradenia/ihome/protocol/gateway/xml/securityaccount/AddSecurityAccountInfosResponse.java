/*
 * Response to the add request for SecurityAccountInfo entries. It reports that request's code 0x33
 * and inherits the entry list along with its setter checks.
 */
package com.bradenia.ihome.protocol.gateway.xml.securityaccount;

/**
 * 增加防区应答，即判断是否成功对防区的属性进行了设置
 */

public class AddSecurityAccountInfosResponse extends SecurityAccountInfosResponse {

	public AddSecurityAccountInfosResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return AddSecurityAccountInfosRequest.OPERATION;
	}

}
