/*
 * Builds a request under operation code 93 that carries virtual-device records in an ordered list
 * that callers fill before use. The transaction id given to XmlMessage comes from the caller or
 * from a random generator shared by all instances.
 */
package com.bradenia.ihome.protocol.gateway.xml.virtuadevice;

import com.bradenia.ihome.protocol.gateway.data.VirtualDevice;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class UpdateVirtualDevicesInfoRequest extends XmlMessage {

	public static final int OPERATION = 93;

	private static final Random GENERATOR = new Random();

	private List<VirtualDevice> devices = new LinkedList<VirtualDevice>();

	public UpdateVirtualDevicesInfoRequest() {
		super(GENERATOR.nextInt());
	}

	public UpdateVirtualDevicesInfoRequest(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return OPERATION;
	}

	@SuppressWarnings("unchecked")
	public List<VirtualDevice> getDevices() {
		return this.devices;
	}

	@SuppressWarnings("unchecked")
	public void setDevices(List<VirtualDevice> device) {
		if (device == null || device.size() == 0) {
			throw new IllegalArgumentException(
					"devices list must not be null and list size must not be 0");
		}
		this.devices = device;
	}

	public void addDevices(List<VirtualDevice> devices) {
		// Appends every element of the argument, in its order; a null argument makes addAll throw
		// a NullPointerException.
		this.devices.addAll(devices);
	}

	public void addDevice(VirtualDevice device) {
		this.devices.add(device);
	}

	public boolean removeDevice(VirtualDevice device) {
		return this.devices.remove(device);
	}

}
