/*
 * Response message holding the PLC devices returned for a query, in the order addDevices is
 * called. It reports the query request's operation code.
 */
package com.bradenia.ihome.protocol.gateway.xml.plcdevice;

import com.bradenia.ihome.protocol.gateway.data.PlcDevice;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

public class GetPlcDevicesResponse extends XmlMessage{

	private List<PlcDevice> devices = new LinkedList<>();

	public GetPlcDevicesResponse(int transId) {
		super(transId);
	}

	public void addDevices(PlcDevice device) {
		devices.add(device);
	}

	/**
	 * Returns the live list, so callers see and can change its contents.
	 */
	public List<PlcDevice> getDevices() {
		return devices;
	}

	@Override
	protected int getOperationType() {
		return GetPlcDevicesRequest.OPERATION;
	}
}
