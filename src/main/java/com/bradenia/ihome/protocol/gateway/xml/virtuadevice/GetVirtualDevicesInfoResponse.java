/*
 * Holds the virtual devices returned by a query, in the order they are added, and reports code 90
 * from the request so the two match.
 */
package com.bradenia.ihome.protocol.gateway.xml.virtuadevice;

import com.bradenia.ihome.protocol.gateway.data.VirtualDevice;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

public class GetVirtualDevicesInfoResponse extends XmlMessage {

	private List<VirtualDevice> devices = new LinkedList<VirtualDevice>();

	public GetVirtualDevicesInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return GetVirtualDevicesInfoRequest.OPERATION;
	}

	public void addDevices(VirtualDevice device) {
		this.devices.add(device);
	}

	@SuppressWarnings("unchecked")
	public List<VirtualDevice> getDevices() {
		return this.devices;
	}

}
