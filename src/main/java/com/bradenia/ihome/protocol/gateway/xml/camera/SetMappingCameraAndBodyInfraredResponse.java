/*
 * Reply to the camera mapping request, reporting operation type 152 and holding entries in the
 * inherited camera list.
 */
package com.bradenia.ihome.protocol.gateway.xml.camera;

public class SetMappingCameraAndBodyInfraredResponse extends CameraInfosResponse {

	public SetMappingCameraAndBodyInfraredResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return SetMappingCameraAndBodyInfraredRequest.OPERATION;
	}

}
