/*
 * Request with operation type 152 that carries a list of camera entries. The list starts empty and
 * is filled through the setter or the two add methods, and the transaction id is passed in or
 * drawn at random.
 */
package com.bradenia.ihome.protocol.gateway.xml.camera;

import com.bradenia.ihome.protocol.gateway.data.CameraInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SetMappingCameraAndBodyInfraredRequest extends XmlMessage {
	public static final int OPERATION = 152;
	
	private static final Random GENERATOR = new Random();
	
	private List<CameraInfo> cameraInfos = new ArrayList<CameraInfo>();
	
	public SetMappingCameraAndBodyInfraredRequest() {
		super(GENERATOR.nextInt());
	}
	
	public SetMappingCameraAndBodyInfraredRequest(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return OPERATION;
	}
	
	public List<CameraInfo> getCameraInfos() {
		return cameraInfos;
	}
	
	public void setCameraInfos(List<CameraInfo> cameraInfos) {
		// A null or empty list throws IllegalArgumentException and leaves the current list
		// unchanged; an accepted list is kept by reference.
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
	
	public void addCameraInfo(CameraInfo cameraInfo) {
		// Adds a single entry without the null and empty checks that the list methods make.
		this.cameraInfos.add(cameraInfo);
	}
}
