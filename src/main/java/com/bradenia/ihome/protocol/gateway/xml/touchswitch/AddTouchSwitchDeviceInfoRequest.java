/*
 * Builds a request that carries touch-switch records under operation code 8. The records are kept
 * in insertion order in a list that callers fill before the message is used. The transaction id is
 * passed to XmlMessage either by the caller or from a shared random generator.
 */
package com.bradenia.ihome.protocol.gateway.xml.touchswitch;

import com.bradenia.ihome.protocol.gateway.data.TouchSwitch;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class AddTouchSwitchDeviceInfoRequest extends XmlMessage {

	public static final int OPERATION = 8;

	/**
	 * Shared by every instance of this class; nextInt can return any int, negative values
	 * included, and that value becomes the transaction id.
	 */
	private static final Random GENERATOR = new Random();

	private List<TouchSwitch> touchSwitchs = new LinkedList<TouchSwitch>();

	public AddTouchSwitchDeviceInfoRequest() {
		super(GENERATOR.nextInt());
	}

	public AddTouchSwitchDeviceInfoRequest(int transId) {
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

	public boolean removeTouchSwitch(TouchSwitch touchSwitch) {
		return this.touchSwitchs.remove(touchSwitch);
	}

	@SuppressWarnings("unchecked")
	public List<TouchSwitch> getTouchSwitchs() {
		return this.touchSwitchs;
	}
	
	/**
	 * Null or empty input throws. Otherwise the caller's list itself replaces the current one, so
	 * earlier entries are dropped and later add or remove calls change the caller's list.
	 */
	public void setTouchSwitchs(List<TouchSwitch> touchSwitchs) {
			if (touchSwitchs == null || touchSwitchs.size() == 0) {
				throw new IllegalArgumentException(
						"touchSwitch list must not be null and list size not be 0");
			}
			this.touchSwitchs = touchSwitchs;
		}
	
}
