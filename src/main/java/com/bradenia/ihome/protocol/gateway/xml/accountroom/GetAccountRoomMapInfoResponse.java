/*
 * Get response: same entry list as its parent, with operation code 69 from
 * GetAccountRoomMapInfoRequest.OPERATION.
 */
package com.bradenia.ihome.protocol.gateway.xml.accountroom;

/**
 * 家庭帐号查询请求响应
 */
public class GetAccountRoomMapInfoResponse extends AccountRoomMapInfoResponse {

	public GetAccountRoomMapInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return GetAccountRoomMapInfoRequest.OPERATION;
	}
	
}
