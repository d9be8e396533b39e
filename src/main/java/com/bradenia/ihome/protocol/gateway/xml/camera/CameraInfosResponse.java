/*
 * Common base for camera replies: it holds a list of camera entries and reports operation type 0,
 * which each subclass replaces with its own request's type.
 */
package com.bradenia.ihome.protocol.gateway.xml.camera;

import com.bradenia.ihome.protocol.gateway.data.CameraInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;

public class CameraInfosResponse extends XmlMessage {

	private List<CameraInfo> cameraInfos = new ArrayList<CameraInfo>();
	
	public CameraInfosResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return 0;
	}
	
	public List<CameraInfo> getCameraInfos() {
		return cameraInfos;
	}
	
	public void setCameraInfos(List<CameraInfo> cameraInfos) {
		// Rejects a null or empty list with IllegalArgumentException; an accepted list is stored
		// by reference, so later edits by the caller show here.
		if ((cameraInfos != null) && (cameraInfos.size() != 0)) {
			this.cameraInfos = cameraInfos;
		} else {
			throw new IllegalArgumentException("cameraInfos can not be null or cameraInfos size can not be zero!");
		}
	}
	
	public void addCameraInfos(List<CameraInfo> cameraInfos) {
		if ((cameraInfos != null) && (cameraInfos.size() != 0)) {
			this.cameraInfos.addAll(cameraInfos);
		} else {
			throw new IllegalArgumentException("cameraInfos can not be null or cameraInfos size can not be zero!");
		}
	}
	
	/**
	 * Appends one entry with no check, unlike the list methods.
	 */
	public void addCameraInfo(CameraInfo cameraInfo) {
		this.cameraInfos.add(cameraInfo);
	}
}
