/*
 * Builds a delete request under operation code 92 that can name its targets in three ways: an int
 * id array, a long aid array and a list of virtual-device records. Each is set on its own, and the
 * class does not check which of them are filled, so that is left to whatever reads the message.
 */
package com.bradenia.ihome.protocol.gateway.xml.virtuadevice;

import com.bradenia.ihome.protocol.gateway.data.VirtualDevice;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class DeleteVirtualDevicesRequest extends XmlMessage {

	public static final int OPERATION = 92;

	private static final Random GENERATOR = new Random();
	
	private int[] ids;
	
	private long[] aids;
	
	private List<VirtualDevice> devices = new LinkedList<VirtualDevice>();

	public DeleteVirtualDevicesRequest() {
		super(GENERATOR.nextInt());
	}

	public DeleteVirtualDevicesRequest(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return OPERATION;
	}
	
	public int[] getIds() {
		return ids;
	}

	/**
	 * Takes varargs: no arguments store an empty array, while a passed array is kept as is, so
	 * later changes to it show here. The field is null until this is called.
	 */
	public void setIds(int... ids) {
		this.ids = ids;
	}

	public long[] getAids() {
		return aids;
	}

	public void setAids(long... aids) {
		this.aids = aids;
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
		this.devices.addAll(devices);
	}

	public void addDevice(VirtualDevice device) {
		this.devices.add(device);
	}

	public boolean removeDevice(VirtualDevice device) {
		return this.devices.remove(device);
	}

}
