/*
 * Request message carrying upgrade info entries for PLC devices, kept in an ArrayList that can be
 * appended to or replaced as a whole. The notice response reuses its operation code and guards its
 * own list the same way.
 */
package com.bradenia.ihome.protocol.gateway.xml.plcdeviceupgrade;

import com.bradenia.ihome.protocol.gateway.data.PlcDeviceUpgradeInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NoticePlcDeviceUpgradeRequest extends XmlMessage {

	public static final int OPERATION = 0x19;
	
	/**
	 * Shared per class; it supplies the transaction id for the no-argument constructor, which may
	 * be negative.
	 */
	private static final Random GENERATOR = new Random();
	
	/**
	 * 需要升级的plc设备指令
	 */
	private List<PlcDeviceUpgradeInfo> plcDeviceUpgradeInfos = new ArrayList<PlcDeviceUpgradeInfo>();

	public NoticePlcDeviceUpgradeRequest() {
		super(GENERATOR.nextInt());
	}
	
	public NoticePlcDeviceUpgradeRequest(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return OPERATION;
	}

	public List<PlcDeviceUpgradeInfo> getPlcDeviceUpgradeInfos() {
		return plcDeviceUpgradeInfos;
	}

	public void setPlcDeviceUpgradeInfos(List<PlcDeviceUpgradeInfo> plcDeviceUpgradeInfos) {
		// Null or empty lists throw. An accepted list replaces the current one by reference,
		// dropping any entries added earlier.
		if (plcDeviceUpgradeInfos == null || plcDeviceUpgradeInfos.size() == 0) {
			throw new IllegalArgumentException("plcDeviceUpgradeInfos can not be null or it's size can not be 0!");
		}
		this.plcDeviceUpgradeInfos = plcDeviceUpgradeInfos;
	}

	public void addPlcDeviceUpgradeInfo(PlcDeviceUpgradeInfo plcDeviceUpgradeInfo) {
		this.plcDeviceUpgradeInfos.add(plcDeviceUpgradeInfo);
	}
}
