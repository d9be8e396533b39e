/*
 * Response to the delete request; it replaces the base class's code 0 with the request's code 10,
 * so both report one operation.
 */
package com.bradenia.ihome.protocol.gateway.xml.touchswitch;

public class DeleteTouchSwitchDeviceInfoResponse extends
		TouchSwitchDeviceInfoResponse {

	public DeleteTouchSwitchDeviceInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return DeleteTouchSwitchDeviceInfoRequest.OPERATION;
	}
	
}
