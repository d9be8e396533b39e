/*
 * Response to the update request; it overrides the base code 0 with the request's code 9, so both
 * report one operation.
 */
package com.bradenia.ihome.protocol.gateway.xml.touchswitch;

public class UpdateTouchSwitchDeviceInfoResponse extends
		TouchSwitchDeviceInfoResponse {

	public UpdateTouchSwitchDeviceInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return UpdateTouchSwitchDeviceInfoRequest.OPERATION;
	}
	
}
