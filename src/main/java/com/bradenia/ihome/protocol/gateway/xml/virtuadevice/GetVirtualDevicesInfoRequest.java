/*
 * Builds a query for virtual devices under operation code 90. It carries an int id array that
 * stays null until setIds is called, and a transaction id from the caller or from a shared random
 * generator.
 */
package com.bradenia.ihome.protocol.gateway.xml.virtuadevice;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

public class GetVirtualDevicesInfoRequest extends XmlMessage {

	public static final int OPERATION = 90;

	private static final Random GENERATOR = new Random();

	private int[] ids;

	public GetVirtualDevicesInfoRequest(int transId) {
		super(transId);
	}

	public GetVirtualDevicesInfoRequest() {
		super(GENERATOR.nextInt());
	}

	@Override
	protected int getOperationType() {
		return OPERATION;
	}

	public int[] getIds() {
		return ids;
	}

	/**
	 * Stores the given array itself, not a copy, so later edits by the caller are seen here.
	 */
	public void setIds(int[] ids) {
		this.ids = ids;
	}
	
	public interface Constants {
		String ALL_ID = "all";
	}
	
}
