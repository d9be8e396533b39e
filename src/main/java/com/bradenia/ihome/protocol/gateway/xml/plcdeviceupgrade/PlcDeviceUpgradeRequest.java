/*
 * Upgrade request with no payload of its own: it holds just a transaction id, given or drawn from
 * a per-class Random. The upgrade response reuses its operation code.
 */
package com.bradenia.ihome.protocol.gateway.xml.plcdeviceupgrade;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

public class PlcDeviceUpgradeRequest extends XmlMessage {

	public static final int OPERATION = 0x18;

	private static final Random GENERATOR = new Random();

	public PlcDeviceUpgradeRequest() {
		super(GENERATOR.nextInt());
	}

	public PlcDeviceUpgradeRequest(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return OPERATION;
	}

}
