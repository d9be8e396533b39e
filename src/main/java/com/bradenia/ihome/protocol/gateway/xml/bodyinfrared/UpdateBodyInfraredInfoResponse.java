/*
 * Update response: inherits the body infrared list and reports operation code 82 from
 * UpdateBodyInfraredInfoRequest.OPERATION.
 */
package com.bradenia.ihome.protocol.gateway.xml.bodyinfrared;

/**
 * 人体红外更新请求响应
 */
public class UpdateBodyInfraredInfoResponse extends BodyInfraredInfoResponse {

	public UpdateBodyInfraredInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return UpdateBodyInfraredInfoRequest.OPERATION;
	}
	
}
