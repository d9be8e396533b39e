/*
 * Request that deletes rooms, carrying a Room list and a random transaction id. Unlike the add and
 * update requests, its list is replaced as a whole through setRooms.
 */
package com.bradenia.ihome.protocol.gateway.xml.room;

import com.bradenia.ihome.protocol.gateway.data.Room;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 删除房间信息请求
 */
public class DeleteRoomInfoRequest extends XmlMessage {
	public static final int OPERATION = 68;

	private static final Random GENERATOR = new Random();

	private List<Room> rooms = new LinkedList<Room>();

	public DeleteRoomInfoRequest() {
		super(GENERATOR.nextInt());
	}

	@Override
	protected int getOperationType() {
		return OPERATION;
	}

	/**
	 * Stores the caller's list itself, so setRooms(null) makes getRooms return null.
	 */
	public void setRooms(List<Room> rooms) {
		this.rooms = rooms;
	}

	public List<Room> getRooms() {
		return rooms;
	}
}
