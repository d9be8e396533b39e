/*
 * Response to the add request; it reports the request's operation code 8, so both sides of the
 * exchange share one type.
 */
package com.bradenia.ihome.protocol.gateway.xml.touchswitch;

public class AddTouchSwitchDeviceInfoResponse extends TouchSwitchDeviceInfoResponse {

	public AddTouchSwitchDeviceInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return AddTouchSwitchDeviceInfoRequest.OPERATION;
	}
	
}
