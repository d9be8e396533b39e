/*
 * Response to the upgrade request, listing upgrade info entries under that request's operation
 * code. The list starts empty and grows by single adds, or is swapped for a non-empty list.
 */
package com.bradenia.ihome.protocol.gateway.xml.plcdeviceupgrade;

import com.bradenia.ihome.protocol.gateway.data.PlcDeviceUpgradeInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;

public class PlcDeviceUpgradeResponse extends XmlMessage {

	/**
	 * plc设备升级信息
	 */
	private List<PlcDeviceUpgradeInfo> plcDeviceUpgradeInfos = new ArrayList<PlcDeviceUpgradeInfo>();

	public PlcDeviceUpgradeResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return PlcDeviceUpgradeRequest.OPERATION;
	}

	public List<PlcDeviceUpgradeInfo> getPlcDeviceUpgradeInfos() {
		return plcDeviceUpgradeInfos;
	}

	public void setPlcDeviceUpgradeInfos(List<PlcDeviceUpgradeInfo> plcDeviceUpgradeInfos) {
		// Null or empty input throws IllegalArgumentException. Otherwise the caller's list is
		// stored by reference and earlier entries are lost.
		if (plcDeviceUpgradeInfos == null || plcDeviceUpgradeInfos.size() == 0) {
			throw new IllegalArgumentException("plcDeviceUpgradeInfos can not be null or it's size can not be 0!");
		}
		this.plcDeviceUpgradeInfos = plcDeviceUpgradeInfos;
	}

	/**
	 * Appends to whichever list is current, including one passed to the setter.
	 */
	public void addPlcDeviceUpgradeInfo(PlcDeviceUpgradeInfo plcDeviceUpgradeInfo) {
		this.plcDeviceUpgradeInfos.add(plcDeviceUpgradeInfo);
	}
}
