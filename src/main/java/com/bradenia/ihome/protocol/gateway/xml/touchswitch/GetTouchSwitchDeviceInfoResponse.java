/*
 * Response to the query request; it reports code 7 from GetTouchSwitchDeviceInfoRequest, so
 * request and reply share one operation type.
 */
package com.bradenia.ihome.protocol.gateway.xml.touchswitch;

public class GetTouchSwitchDeviceInfoResponse extends TouchSwitchDeviceInfoResponse {

	public GetTouchSwitchDeviceInfoResponse(int transId) {
		super(transId);
	}
	
	@Override
	protected int getOperationType() {
		return GetTouchSwitchDeviceInfoRequest.OPERATION;
	}

}
