/*
 * Holds the virtual devices returned for an add request and reports that request's operation code
 * 91, so request and reply carry the same type.
 */
package com.bradenia.ihome.protocol.gateway.xml.virtuadevice;

import com.bradenia.ihome.protocol.gateway.data.VirtualDevice;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

public class AddVirtualDevicesResponse extends XmlMessage {

	private List<VirtualDevice> devices = new LinkedList<VirtualDevice>();

	public AddVirtualDevicesResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return AddVirtualDevicesRequest.OPERATION;
	}

	/**
	 * Appends a single device at the end of the list.
	 */
	public void addDevices(VirtualDevice device) {
		this.devices.add(device);
	}

	@SuppressWarnings("unchecked")
	public List<VirtualDevice> getDevices() {
		return this.devices;
	}

}
