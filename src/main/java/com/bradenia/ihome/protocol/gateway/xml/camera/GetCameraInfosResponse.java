/*
 * Reply to the camera read request, reporting operation type 150 over the inherited list.
 */
package com.bradenia.ihome.protocol.gateway.xml.camera;

public class GetCameraInfosResponse extends CameraInfosResponse {

	public GetCameraInfosResponse(int transId) {
		super(transId);
	}
	
	protected int getOperationType() {
		return GetCameraInfosRequest.OPERATION;
	}
}
