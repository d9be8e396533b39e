/*
 * Abstract base for the room responses. It owns the Room list that addRooms fills and leaves the
 * operation type to each subclass.
 */
package com.bradenia.ihome.protocol.gateway.xml.room;

import com.bradenia.ihome.protocol.gateway.data.Room;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

/**
 * 房间信息响应
 */
public abstract class RoomInfoResponse extends XmlMessage {
	private List<Room> rooms = new LinkedList<Room>();

	public RoomInfoResponse(int transId) {
		super(transId);
	}

	public void addRooms(Room room) {
		rooms.add(room);
	}

	public List<Room> getRooms() {
		return rooms;
	}
}
