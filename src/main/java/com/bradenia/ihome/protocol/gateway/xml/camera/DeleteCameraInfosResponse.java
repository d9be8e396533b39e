/*
 * Reply to camera deletion; it reuses the base camera list and reports operation type 154.
 */
package com.bradenia.ihome.protocol.gateway.xml.camera;

public class DeleteCameraInfosResponse extends CameraInfosResponse {

	public DeleteCameraInfosResponse(int transId) {
		super(transId);
	}
	
	protected int getOperationType() {
		return DeleteCameraInfosRequest.OPERATION;
	}
}
