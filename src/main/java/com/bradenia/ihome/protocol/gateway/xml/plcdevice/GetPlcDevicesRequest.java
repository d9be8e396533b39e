/*
 * Query request carrying the aids of the devices to fetch. The query response reuses its operation
 * code.
 */
package com.bradenia.ihome.protocol.gateway.xml.plcdevice;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

public class GetPlcDevicesRequest extends XmlMessage{

	public static final int OPERATION = 0x03;
	
	private static final Random GENERATOR = new Random();
	
	private long[] aids;
	
	public GetPlcDevicesRequest(int transId) {
		super(transId);
	}
	
	public GetPlcDevicesRequest() {
		super(GENERATOR.nextInt());
	}

	/**
	 * @return the operation
	 */
	@Override
	protected int getOperationType() {
		return OPERATION;
	}
	
	public void setAids(long ... aids) {
		this.aids = aids;
	}
	
	public long[] getAids() {
		return aids;
	}

	/**
	 * ALL_AID is a String, so it cannot be placed in the long aids array.
	 */
	public interface Constants {
		public static final String ALL_AID = "all";
	}
}
