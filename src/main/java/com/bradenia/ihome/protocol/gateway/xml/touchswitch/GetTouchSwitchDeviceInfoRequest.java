/*
 * Builds a query request under operation code 7 that carries an optional array of long aids; the
 * transaction id comes from the caller or from a shared random generator.
 */
package com.bradenia.ihome.protocol.gateway.xml.touchswitch;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

public class GetTouchSwitchDeviceInfoRequest extends XmlMessage {

	public static final int OPERATION = 7;

	private static final Random GENERATOR = new Random();

	private long[] aids;

	public GetTouchSwitchDeviceInfoRequest(int transId) {
		super(transId);
	}

	public GetTouchSwitchDeviceInfoRequest() {
		super(GENERATOR.nextInt());
	}

	@Override
	protected int getOperationType() {
		return OPERATION;
	}

	/**
	 * A call with no arguments stores an empty array; until this is called, the field stays null.
	 */
	public void setAids(long... aids) {
		this.aids = aids;
	}

	public long[] getAids() {
		return aids;
	}

}
