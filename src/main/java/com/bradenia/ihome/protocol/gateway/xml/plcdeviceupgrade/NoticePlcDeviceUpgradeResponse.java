/*
 * Response to the upgrade notice, holding upgrade info entries under the notice request's
 * operation code. Entries are added one at a time or set as a whole list.
 */
package com.bradenia.ihome.protocol.gateway.xml.plcdeviceupgrade;

import com.bradenia.ihome.protocol.gateway.data.PlcDeviceUpgradeInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;

public class NoticePlcDeviceUpgradeResponse extends XmlMessage {

	private List<PlcDeviceUpgradeInfo> plcDeviceUpgradeInfos = new ArrayList<PlcDeviceUpgradeInfo>();

	public NoticePlcDeviceUpgradeResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return NoticePlcDeviceUpgradeRequest.OPERATION;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<PlcDeviceUpgradeInfo> getPlcDeviceUpgradeInfos() {
		return plcDeviceUpgradeInfos;
	}

	public void setPlcDeviceUpgradeInfos(List<PlcDeviceUpgradeInfo> plcDeviceUpgradeInfos) {
		// Same rule as the request: null or empty throws, otherwise the given list becomes the
		// field and earlier entries are discarded.
		if (plcDeviceUpgradeInfos == null || plcDeviceUpgradeInfos.size() == 0) {
			throw new IllegalArgumentException("plcDeviceUpgradeInfos can not be null or it's size can not be 0!");
		}
		this.plcDeviceUpgradeInfos = plcDeviceUpgradeInfos;
	}

	public void addPlcDeviceUpgradeInfo(PlcDeviceUpgradeInfo plcDeviceUpgradeInfo) {
		this.plcDeviceUpgradeInfos.add(plcDeviceUpgradeInfo);
	}

}
