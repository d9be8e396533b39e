/*
 * Request that changes rooms, built the same way as the add request: addRooms appends Room
 * entries, the transaction id is random and OPERATION is the type.
 */
package com.bradenia.ihome.protocol.gateway.xml.room;

import com.bradenia.ihome.protocol.gateway.data.Room;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 修改房间信息请求
 */
public class UpdateRoomInfoRequest extends XmlMessage {
	public static final int OPERATION = 67;

	private static final Random GENERATOR = new Random();

	private List<Room> rooms = new LinkedList<Room>();

	public UpdateRoomInfoRequest() {
		super(GENERATOR.nextInt());
	}

	@Override
	protected int getOperationType() {
		return OPERATION;
	}

	public void addRooms(Room room) {
		rooms.add(room);
	}

	/**
	 * The returned list is the one addRooms appends to.
	 */
	public List<Room> getRooms() {
		return rooms;
	}
}
