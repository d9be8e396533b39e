/*
 * Get response: inherits the body infrared list and reports operation code 80 from
 * GetBodyInfraredInfoRequest.OPERATION.
 */
package com.bradenia.ihome.protocol.gateway.xml.bodyinfrared;

/**
 * 人体红外查询请求响应
 */
public class GetBodyInfraredInfoResponse extends BodyInfraredInfoResponse {

	public GetBodyInfraredInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return GetBodyInfraredInfoRequest.OPERATION;
	}

}
