/*
 * Holds the virtual devices returned for a delete request and reports the request's code 92, so
 * the reply matches its request.
 */
package com.bradenia.ihome.protocol.gateway.xml.virtuadevice;

import com.bradenia.ihome.protocol.gateway.data.VirtualDevice;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

public class DeleteVirtualDevicesResponse extends XmlMessage {

	private List<VirtualDevice> devices = new LinkedList<VirtualDevice>();

	public DeleteVirtualDevicesResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return DeleteVirtualDevicesRequest.OPERATION;
	}

	@SuppressWarnings("unchecked")
	public List<VirtualDevice> getDevices() {
		return this.devices;
	}
	
	/**
	 * Appends one device; this class offers no way to remove or replace entries.
	 */
	public void addDevices(VirtualDevice device) {
		this.devices.add(device);
	}

}
