/*
 * Holds the virtual devices returned for an update request and reports that request's code 93, so
 * request and reply carry one operation type.
 */
package com.bradenia.ihome.protocol.gateway.xml.virtuadevice;

import com.bradenia.ihome.protocol.gateway.data.VirtualDevice;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

public class UpdateVirtualDevicesInfoResponse extends XmlMessage {

	private List<VirtualDevice> devices = new LinkedList<VirtualDevice>();

	public UpdateVirtualDevicesInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return UpdateVirtualDevicesInfoRequest.OPERATION;
	}

	/**
	 * Appends a single device; entries stay in the order they were added.
	 */
	public void addDevices(VirtualDevice device) {
		this.devices.add(device);
	}

	@SuppressWarnings("unchecked")
	public List<VirtualDevice> getDevices() {
		return this.devices;
	}

}
