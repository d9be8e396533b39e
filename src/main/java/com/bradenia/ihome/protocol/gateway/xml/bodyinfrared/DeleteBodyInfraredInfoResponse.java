/*
 * Delete response: inherits the body infrared list and reports operation code 83 from
 * DeleteBodyInfraredInfoRequest.OPERATION.
 */
package com.bradenia.ihome.protocol.gateway.xml.bodyinfrared;

/**
 * 人体红外删除请求响应
 */
public class DeleteBodyInfraredInfoResponse extends BodyInfraredInfoResponse {

	public DeleteBodyInfraredInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return DeleteBodyInfraredInfoRequest.OPERATION;
	}
	
}
