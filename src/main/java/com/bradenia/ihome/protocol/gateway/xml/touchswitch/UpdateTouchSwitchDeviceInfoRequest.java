/*
 * Builds a request that carries touch-switch records under operation code 9, kept in insertion
 * order in a list that callers fill before use. The transaction id passed to XmlMessage comes from
 * the caller or from a random generator shared across instances.
 */
package com.bradenia.ihome.protocol.gateway.xml.touchswitch;

import com.bradenia.ihome.protocol.gateway.data.TouchSwitch;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class UpdateTouchSwitchDeviceInfoRequest extends XmlMessage {

	public static final int OPERATION = 9;

	private static final Random GENERATOR = new Random();

	private List<TouchSwitch> touchSwitchs = new LinkedList<TouchSwitch>();

	public UpdateTouchSwitchDeviceInfoRequest() {
		super(GENERATOR.nextInt());
	}

	public UpdateTouchSwitchDeviceInfoRequest(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return OPERATION;
	}

	public void addTouchSwitchs(List<TouchSwitch> touchSwitchs) {
		this.touchSwitchs.addAll(touchSwitchs);
	}

	public void addTouchSwitch(TouchSwitch touchSwitch) {
		this.touchSwitchs.add(touchSwitch);
	}

	/**
	 * Removes only the first element equal to the argument and returns whether one was found.
	 */
	public boolean removeTouchSwitch(TouchSwitch touchSwitch) {
		return this.touchSwitchs.remove(touchSwitch);
	}

	@SuppressWarnings("unchecked")
	public List<TouchSwitch> getTouchSwitchs() {
		return this.touchSwitchs;
	}
	
	/**
	 * Null or empty input throws; otherwise the caller's list object replaces the current one, so
	 * entries added earlier are lost.
	 */
	public void setTouchSwitchs(List<TouchSwitch> touchSwitchs) {
			if (touchSwitchs == null || touchSwitchs.size() == 0) {
				throw new IllegalArgumentException(
						"touchSwitch list must not be null and list size not be 0");
			}
			this.touchSwitchs = touchSwitchs;
		}

}
