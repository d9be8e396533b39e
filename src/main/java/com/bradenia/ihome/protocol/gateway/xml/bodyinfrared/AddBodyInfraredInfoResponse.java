/*
 * Add response: inherits the body infrared list and reports operation code 81 from
 * AddBodyInfraredInfoRequest.OPERATION.
 */
package com.bradenia.ihome.protocol.gateway.xml.bodyinfrared;

/**
 * 人体红外添加请求响应
 */
public class AddBodyInfraredInfoResponse extends BodyInfraredInfoResponse {

	public AddBodyInfraredInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return AddBodyInfraredInfoRequest.OPERATION;
	}

}
