/*
 * Add response: keeps the parent's entry list and reports operation code 70, read from
 * AddAccountRoomMapInfoRequest.OPERATION.
 */
package com.bradenia.ihome.protocol.gateway.xml.accountroom;

/**
 * 家庭帐号信息添加响应
 */
public class AddAccountRoomMapInfoResponse extends AccountRoomMapInfoResponse {

	public AddAccountRoomMapInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return AddAccountRoomMapInfoRequest.OPERATION;
	}
}
