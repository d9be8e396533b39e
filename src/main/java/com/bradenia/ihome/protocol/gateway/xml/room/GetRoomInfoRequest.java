/*
 * Request with operation code 0x41 that carries an array of room id strings. The array stays null
 * until setRoomIds is called.
 */
package com.bradenia.ihome.protocol.gateway.xml.room;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

public class GetRoomInfoRequest extends XmlMessage {
	public static final int OPERATION = 0x41;

	private static final Random GENERATOR = new Random();

	private String[] roomIds;

	public GetRoomInfoRequest(int transId) {
		super(transId);
	}

	public GetRoomInfoRequest() {
		super(GENERATOR.nextInt());
	}

	@Override
	protected int getOperationType() {
		return OPERATION;
	}

	/**
	 * Keeps the caller's array itself, so later changes to that array show in this request.
	 */
	public void setRoomIds(String[] roomIds) {
		this.roomIds = roomIds;
	}

	public String[] getRoomIds() {
		return roomIds;
	}

}
