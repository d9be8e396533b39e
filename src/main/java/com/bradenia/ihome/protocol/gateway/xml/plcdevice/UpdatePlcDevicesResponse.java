/*
 * Response message holding the PLC devices returned for an update, in the order addDevices is
 * called. It reports the update request's operation code, so both messages follow that one
 * constant.
 */
package com.bradenia.ihome.protocol.gateway.xml.plcdevice;

import com.bradenia.ihome.protocol.gateway.data.PlcDevice;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

public class UpdatePlcDevicesResponse extends XmlMessage{

	private List<PlcDevice> devices = new LinkedList<>();

	public UpdatePlcDevicesResponse(int transId) {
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
		return UpdatePlcDevicesRequest.OPERATION;
	}
}
