/*
 * Delete response: inherits the entry list unchanged and reports code 71, taken from
 * DeleteAccountRoomMapInfoRequest.OPERATION.
 */
package com.bradenia.ihome.protocol.gateway.xml.accountroom;

/**
 * 家庭帐号删除请求响应
 */
public class DeleteAccountRoomMapInfoResponse extends AccountRoomMapInfoResponse {

	public DeleteAccountRoomMapInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return DeleteAccountRoomMapInfoRequest.OPERATION;
	}
	
}
