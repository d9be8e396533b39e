/*
 * Base class for the touch-switch responses; it holds the returned records in the order they are
 * added and reports code 0. The Add, Delete, Get and Update responses each replace that code with
 * their request's code.
 */
package com.bradenia.ihome.protocol.gateway.xml.touchswitch;

import com.bradenia.ihome.protocol.gateway.data.TouchSwitch;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

public class TouchSwitchDeviceInfoResponse extends XmlMessage {

	private List<TouchSwitch> touchSwitchs = new LinkedList<TouchSwitch>();

	public TouchSwitchDeviceInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return 0;
	}

	public void addTouchSwitchs(List<TouchSwitch> touchSwitchs) {
		this.touchSwitchs.addAll(touchSwitchs);
	}

	public void addTouchSwitch(TouchSwitch touchSwitch) {
		this.touchSwitchs.add(touchSwitch);
	}

	@SuppressWarnings("unchecked")
	public List<TouchSwitch> getTouchSwitchs() {
		return this.touchSwitchs;
	}

}
