/*
 * Delete request carrying device aids as a long array. Its operation code is shared with the
 * delete response.
 */
package com.bradenia.ihome.protocol.gateway.xml.plcdevice;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

public class DeletePlcDevicesRequest extends XmlMessage{

	public static final int OPERATION = 0x05;

	private static final Random GENERATOR = new Random();
	
	private long[] aids;
	
	public DeletePlcDevicesRequest(int transId) {
		super(transId);
	}
	
	public DeletePlcDevicesRequest() {
		super(GENERATOR.nextInt());
	}

	/**
	 * Stores the varargs array itself, not a copy. A call with no arguments stores an empty array,
	 * and aids stays null until this is called.
	 */
	public void setAids(long ... aids) {
		this.aids = aids;
	}
	
	public long[] getAids() {
		return aids;
	}
	
	/**
	 * @return the operation
	 */
	@Override
	protected int getOperationType() {
		return OPERATION;
	}

}
