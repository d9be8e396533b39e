/*
 * Maps between the gateway protocol's data types (PlcDevice, Room, VirtualDevice) and the app's
 * model types (DeviceInfo, RoomInfo, VdeviceInfo) by copying fields one by one. It also turns a
 * filled ByteBuffer into a byte array. The room methods are written as a pair: copyFromRoomInfo
 * packs an optional icon number into the room info string, and copyFromPlcRoom unpacks it.
 */
package com.bradenia.android.ihome.channel.util;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.ihome.protocol.gateway.data.PlcDevice;
import com.bradenia.ihome.protocol.gateway.data.Room;
import com.bradenia.ihome.protocol.gateway.data.VirtualDevice;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class Converter {

	private Converter(){
		
	}

	/**
	 * 转换PlcDevice 到 DeviceInfo
	 * @param plcDevice
	 * @return
	 */
	public static DeviceInfo copyFromPlcDevice(PlcDevice plcDevice) {
		DeviceInfo device = new DeviceInfo(plcDevice.getAid());
		device.setName(plcDevice.getName());
		device.setSid(plcDevice.getSid());
		device.setCategory(plcDevice.getCategory());
		device.setCategroySubjoin(plcDevice.getCategroySubjoin());
		device.setDescr(plcDevice.getDescr());
		device.setJoined(plcDevice.isJoined());
		device.setPassword(plcDevice.getPassword());
		device.setRegisterProp(plcDevice.getRegisterProp());
		device.setSync(plcDevice.isNeedSync());
		// Only the room ID is carried over; the room name is always the fixed label "默认", because
		// PlcDevice holds nothing beyond the room value.
		device.setRoom(new RoomInfo(Integer.valueOf(plcDevice.getRoom()), "默认"));
		return device;
	}

	/**
	 * 与copyFromRoomInfo方法相反
	 * @param plcRoom
	 * @return
	 */
	public static RoomInfo copyFromPlcRoom(Room plcRoom) {
		RoomInfo room;
		// The info string has the form "name" or "name:icon". For example, "Kitchen:3" gives the
		// name "Kitchen" and icon 3, and "A:B:5" gives the name "A:B" and icon 5. A last segment
		// that is not numeric makes Integer.valueOf throw NumberFormatException.
		String[] values = plcRoom.getRinfo().split(":");
		if(values.length>1){
			String icon = values[values.length - 1];
			// The name is cut at the last ":icon", so colons inside the name itself are kept.
			room = new RoomInfo(Integer.valueOf(plcRoom.getRid()).intValue(), plcRoom.getRinfo().substring(0, plcRoom.getRinfo().lastIndexOf(":" + icon)));
			room.setIconSerNo(Integer.valueOf(icon));
		}else{
			room = new RoomInfo(Integer.valueOf(plcRoom.getRid()).intValue(), plcRoom.getRinfo());
		}
		return room;
	}
	
	/**
	 * 与copyFromPlcRoom  相反
	 * @param roomInfo
	 * @return
	 */
	public static Room copyFromRoomInfo(RoomInfo roomInfo) {
		// The icon is appended only when one is set. A room named "Kitchen" with icon 3 becomes
		// "Kitchen:3", which copyFromPlcRoom splits back into the same name and icon.
		String value = roomInfo.getIconSerNo() == null ? roomInfo.getName() : roomInfo.getName() + ":" + roomInfo.getIconSerNo();
		return new Room(String.valueOf(roomInfo.getId()), value) ;
	}
	/**
	 * 把buffer转换成为byte数组结构
	 * @param plcDataBuffer
	 * @return
	 */
	public static byte[] bufferToByte(ByteBuffer plcDataBuffer){
		((Buffer) plcDataBuffer).flip();
		// The flip above sets limit to the number of bytes written and resets position to 0. The
		// caller must pass a buffer still in write mode. Afterward the buffer is fully read, with
		// position equal to limit.
		byte[] sendMsg = new byte[plcDataBuffer.limit()];
		plcDataBuffer.get(sendMsg, 0, plcDataBuffer.limit());
		return sendMsg;
	}
	/**
	 * VdeviceInfo to VirtualDevice
	 * @param vdeviceInfo
	 * @return
	 */
	public static VirtualDevice copyFromVDInfo(VdeviceInfo vdeviceInfo) {
		VirtualDevice virtualDevice = new VirtualDevice();
		virtualDevice.setAid(vdeviceInfo.getAid());
		virtualDevice.setChannel(vdeviceInfo.getChannel());
		virtualDevice.setName(vdeviceInfo.getName());
		// The room is sent as its numeric ID in string form; copyFromVdevice parses it back into
		// an integer.
		virtualDevice.setRid(vdeviceInfo.getRoomInfo().getId()+"");
		virtualDevice.setType(vdeviceInfo.getType());
		virtualDevice.setId(vdeviceInfo.getId());
		return virtualDevice;
	}
	/**
	 * 与copyFromVDInfo相反
	 * @param virtualDevice
	 * @return
	 */
	public static VdeviceInfo copyFromVdevice(VirtualDevice virtualDevice) {
		VdeviceInfo vdeviceInfo = new VdeviceInfo();
		vdeviceInfo.setAid(virtualDevice.getAid());
		vdeviceInfo.setChannel(virtualDevice.getChannel());
		vdeviceInfo.setId(virtualDevice.getId());
		vdeviceInfo.setName(virtualDevice.getName());
		vdeviceInfo.setType(virtualDevice.getType());
		// As in copyFromPlcDevice, only the room ID survives the round trip, and the name becomes
		// the fixed label "默认".
		vdeviceInfo.setRoomInfo(new RoomInfo(Integer.valueOf(virtualDevice.getRid()), "默认"));
		return vdeviceInfo;
	}
}
