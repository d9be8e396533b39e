/*
 * Response message holding the PLC devices returned for an add, in the order addDevices is called.
 * It reports the add request's operation code, so changing that constant changes both messages.
 */
package com.bradenia.ihome.protocol.gateway.xml.plcdevice;

import com.bradenia.ihome.protocol.gateway.data.PlcDevice;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

public class AddPlcDevicesResponse extends XmlMessage{

	private List<PlcDevice> devices = new LinkedList<>();

	public AddPlcDevicesResponse(int transId) {
		super(transId);
	}

	public void addDevices(PlcDevice device) {
		devices.add(device);
	}

	public List<PlcDevice> getDevices() {
		return devices;
	}

	@Override
	protected int getOperationType() {
		return AddPlcDevicesRequest.OPERATION;
	}
}
