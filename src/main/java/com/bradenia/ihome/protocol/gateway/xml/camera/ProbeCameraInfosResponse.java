/*
 * Reply to the camera probe, reporting operation type 151 and holding entries in the inherited
 * camera list.
 */
package com.bradenia.ihome.protocol.gateway.xml.camera;

public class ProbeCameraInfosResponse extends CameraInfosResponse {
	
	public ProbeCameraInfosResponse(int transId) {
		super(transId);
	}
	
	protected int getOperationType() {
		return ProbeCameraInfosRequest.OPERATION;
	}
}
