/*
 * Builds a request that carries touch-switch records under operation code 10, held in an ordered
 * list that callers fill before use. The transaction id comes from the caller or from a random
 * generator shared by all instances, and both it and the code reach XmlMessage.
 */
package com.bradenia.ihome.protocol.gateway.xml.touchswitch;

import com.bradenia.ihome.protocol.gateway.data.TouchSwitch;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class DeleteTouchSwitchDeviceInfoRequest extends XmlMessage {

	public static final int OPERATION = 10;

	private static final Random GENERATOR = new Random();

	private List<TouchSwitch> touchSwitchs = new LinkedList<TouchSwitch>();

	public DeleteTouchSwitchDeviceInfoRequest() {
		super(GENERATOR.nextInt());
	}

	public DeleteTouchSwitchDeviceInfoRequest(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return OPERATION;
	}

	/**
	 * Appends every element of the argument, in its order; a null argument makes addAll throw a
	 * NullPointerException.
	 */
	public void addTouchSwitchs(List<TouchSwitch> touchSwitchs) {
		this.touchSwitchs.addAll(touchSwitchs);
	}

	public void addTouchSwitch(TouchSwitch touchSwitch) {
		this.touchSwitchs.add(touchSwitch);
	}

	public boolean removeTouchSwitch(TouchSwitch touchSwitch) {
		return this.touchSwitchs.remove(touchSwitch);
	}

	@SuppressWarnings("unchecked")
	public List<TouchSwitch> getTouchSwitchs() {
		return this.touchSwitchs;
	}
	
	/**
	 * Rejects null or empty lists, then keeps the given list object itself in place of the current
	 * one, dropping earlier entries.
	 */
	public void setTouchSwitchs(List<TouchSwitch> touchSwitchs) {
		if (touchSwitchs == null || touchSwitchs.size() == 0) {
			throw new IllegalArgumentException(
					"touchSwitch list must not be null and list size not be 0");
		}
		this.touchSwitchs = touchSwitchs;
	}

}
