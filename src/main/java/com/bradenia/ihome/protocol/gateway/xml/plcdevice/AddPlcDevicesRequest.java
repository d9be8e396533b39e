/*
 * Request message that gathers PLC devices to add, either one at a time or by swapping in a whole
 * list. The transaction id is either passed in or drawn at random. The response class for adds
 * reuses this class's operation code.
 */
package com.bradenia.ihome.protocol.gateway.xml.plcdevice;

import com.bradenia.ihome.protocol.gateway.data.PlcDevice;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class AddPlcDevicesRequest extends XmlMessage{

	public static final int OPERATION = 0x04;
	
	/**
	 * One instance is shared by all requests of this class; nextInt() may return any int, negative
	 * values included.
	 */
	private static final Random GENERATOR = new Random();

	/**
	 * 设备信息列表
	 */
	private List<PlcDevice> devices = new LinkedList<>();
	
	public AddPlcDevicesRequest() {
		super(GENERATOR.nextInt());
	}

	public AddPlcDevicesRequest(int transId) {
		super(transId);
	}

	/**
	 * @return the devices
	 */
	public List<PlcDevice> getDevices() {
		return devices;
	}

	/**
	 * @param devices the devices to set
	 */
	public void setDevices(List<PlcDevice> devices) {
		// Null or empty lists are rejected. An accepted list is kept by reference, so later add
		// and remove calls change the caller's own list.
		if (devices == null || devices.size() == 0) {
			throw new IllegalArgumentException("devices list must not be null and list size must not be 0");
		}
		
		this.devices = devices;
	}
	
	/**
	 * 用 devices List 中的设备列表信息同本类中已添加的设备信息进行合并
	 * <p>
	 * 注意添加的设备不应重复
	 * @param devices
	 */
	public void addDevices(List<PlcDevice> devices) {
		this.devices.addAll(devices);
	}
	
	public void addDevice(PlcDevice device) {
		this.devices.add(device);
	}

	/**
	 * 从待添加列表中删除该设备（需设备对象完全匹配）
	 * @param device
	 * @return	<code>true</code>	表示该设备在原列表中并删除成功<br>
	 * 			<code>false</code>	表示该设备原先并不存在
	 */
	public boolean removeDevice(PlcDevice device) {
		return devices.remove(device);
	}

	@Override
	protected int getOperationType() {
		return OPERATION;
	}

}
