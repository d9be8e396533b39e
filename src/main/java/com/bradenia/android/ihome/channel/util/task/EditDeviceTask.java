/*
 * Saves edits to one PLC device as a chain of up to four gateway requests, with the current step
 * held in stepInt. Step 1 adds the room when roomExist is false. Step 2 updates the device's name,
 * password and room. Step 3 deletes the virtual devices under the device's aid, and step 4 adds
 * the supplied virtual devices. getRequest builds the request for the current step.
 * handleTransaction checks the reply, then either advances stepInt or sets it to 0 with an
 * EditDevice outcome. onPostExecute passes that outcome and isSaveRoom to postResult.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.channel.util.Converter;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.ihome.protocol.gateway.data.PlcDevice;
import com.bradenia.ihome.protocol.gateway.data.Room;
import com.bradenia.ihome.protocol.gateway.data.VirtualDevice;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.UpdatePlcDevicesRequest;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.UpdatePlcDevicesResponse;
import com.bradenia.ihome.protocol.gateway.xml.room.AddRoomInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.room.AddRoomInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.virtuadevice.AddVirtualDevicesRequest;
import com.bradenia.ihome.protocol.gateway.xml.virtuadevice.AddVirtualDevicesResponse;
import com.bradenia.ihome.protocol.gateway.xml.virtuadevice.DeleteVirtualDevicesRequest;
import com.bradenia.ihome.protocol.gateway.xml.virtuadevice.DeleteVirtualDevicesResponse;

import java.nio.ByteBuffer;
import java.util.List;

import javax.xml.transform.TransformerException;

public abstract class EditDeviceTask extends AbstrastChannelTask<Void, Void, Boolean> {
	
	/**
	 * Decides whether step 1 runs; true skips straight to the device update.
	 */
	private boolean roomExist; // 该房间是否存在
	/**
	 * Added to the gateway in step 1 when needed, and its id is always written as the device's
	 * room in step 2.
	 */
	private RoomInfo roominfo;//保存的房间
	private DeviceInfo deviceInfo;
	/**
	 * Supplies the virtual devices added in step 4; an empty list ends the task right after step
	 * 3.
	 */
	private List<VdeviceInfo> vdeviceInfos;
	/**
	 * Every step sends on 9, so handleTransaction rejects packets from any other port.
	 */
	private int currentPort = 9;
	/**
	 * Transaction id of the most recent request; a reply with another id is not accepted for the
	 * current step.
	 */
	private int currentTransId = 0;
	/**
	 * True only once step 1 has succeeded, and it stays true even if a later step fails, so the
	 * caller can still learn that a room was created.
	 */
	private boolean isSaveRoom = false;
	private int stepInt = 1;
	/**
	 * Starts as UNKNOWN_ERROR; every branch of handleTransaction that sets stepInt to 0 also
	 * assigns a specific value.
	 */
	private EditDevice editDevice = EditDevice.UNKNOWN_ERROR;
	private RoomInfo selectroomInfo;

	/**
	 * Outcome handed to postResult: each failure value names the step that failed, and
	 * GATEWAY_TIMEOUT is set when a null response arrives.
	 */
	public enum EditDevice {
		/**
		 * 添加虚拟设备失败
		 */
		ADD_VDEVICE_ERROR,

		/**
		 * 保存成功
		 */
		EDIT_SUCESS,
		DEL_VDEVICE_ERROR,
		UNKNOWN_ERROR,
		UPDATE_DEVICE_FAILED_ERROR,//更新设备失败
		GATEWAY_TIMEOUT,
		ADD_ROOM_FAILED_ERROR,//添加房间错误
		UPDATE_DEVICE_RECORD_NOT_EXIST,//记录不存在
	}

	public EditDeviceTask(Context context, String channelId, boolean roomExist,
			RoomInfo roominfo, DeviceInfo deviceInfo,
			List<VdeviceInfo> vdeviceInfos) {
		super(context, channelId);
		this.roomExist = roomExist;
		this.roominfo = roominfo;
		this.deviceInfo = deviceInfo;
		this.vdeviceInfos = vdeviceInfos;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		postResult(editDevice, isSaveRoom);
	}

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder xmlencoder = new XmlEncoder();
		Request request = new Request();
		if (stepInt == 0) {
			request = null;
		} else {
			// When the room already exists, stepInt jumps to 2 here without waiting for a reply,
			// so the next check builds the device update in this same call.
			if (stepInt == 1) {
				if (!roomExist) {// 保存房间
					saveRoomRequest(xmlencoder, request);
				} else {
					stepInt = 2;
				}
			}
			// These are separate ifs rather than else-if so that the 1 to 2 jump above falls
			// through; steps 3 and 4 are reached only after handleTransaction advances stepInt.
			if(stepInt == 2){//设备信息
				updateDevice(xmlencoder, request);
			}
			if (stepInt == 3) {//删除虚拟设备
				DelVDeviceAid(xmlencoder, request);
			}
			if (stepInt == 4) {//添加虚拟设备
				AddVdeviceAid(xmlencoder, request);
			}
		}
		return request;
	}

	/**
	 * 添加虚拟设备
	 * @param xmlencoder
	 * @param request
	 * @throws TransformerException
	 */
	private void AddVdeviceAid(XmlEncoder xmlencoder, Request request)
			throws TransformerException {
		AddVirtualDevicesRequest addVdevices = new AddVirtualDevicesRequest();
		// One protocol device per VdeviceInfo, converted by Converter; this step only runs with a
		// non-empty list.
		for(VdeviceInfo vdeviceInfo : vdeviceInfos){
			VirtualDevice virtualDevice = Converter.copyFromVDInfo(vdeviceInfo);
			addVdevices .addDevice(virtualDevice);
		}
		
		byte[] xmlData = xmlencoder.encode(addVdevices );
		request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
		currentPort = 9;
		currentTransId = addVdevices.getTransId();
	}
	/**
	 * 删除虚拟设备
	 * @param xmlencoder
	 * @param request
	 * @throws TransformerException
	 */
	private void DelVDeviceAid(XmlEncoder xmlencoder, Request request)
			throws TransformerException {
		DeleteVirtualDevicesRequest deleteVirtualDevicesRequest = new DeleteVirtualDevicesRequest();
		// Deletes by the device's aid rather than by listing individual virtual devices.
		deleteVirtualDevicesRequest.setAids(deviceInfo.getAid());
		byte[] xmlData = xmlencoder.encode(deleteVirtualDevicesRequest);
		request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
		currentPort = 9;
		currentTransId = deleteVirtualDevicesRequest.getTransId();
	}
	/**
	 * 保存房间
	 * @param encoder
	 * @param request
	 * @throws Exception
	 */
	private void saveRoomRequest(XmlEncoder encoder, Request request)
			throws Exception {
		AddRoomInfoRequest addRoomInfoRequest = new AddRoomInfoRequest();
			// Converted to the gateway Room type before being added to the request.
			Room plcRoom = Converter.copyFromRoomInfo(roominfo);
			addRoomInfoRequest.addRooms(plcRoom);
			byte[] xmlData = encoder.encode(addRoomInfoRequest);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
			currentPort = 9;
			currentTransId = addRoomInfoRequest.getTransId();

	}
	/**
	 * 修改设备信息
	 * @param xmlencoder
	 * @param request
	 * @throws Exception
	 */
	private void updateDevice(XmlEncoder xmlencoder, Request request)
			throws Exception {
		UpdatePlcDevicesRequest updatePlcDevicesRequest = new UpdatePlcDevicesRequest();
		// The device is identified by its aid, and only name, password and room are set on it; the
		// room is sent as the decimal string of roominfo's id, so an id of 12 becomes "12".
		PlcDevice device = new PlcDevice(deviceInfo.getAid());
			//更新设备名称
			device.setName(deviceInfo.getName());
			device.setPassword(deviceInfo.getPassword());
			//更新设备房间
			device.setRoom(""+roominfo.getId());
			
			updatePlcDevicesRequest.addDevice(device);
			byte[] xmlData = xmlencoder.encode(updatePlcDevicesRequest);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
			currentPort = 9;
			currentTransId = updatePlcDevicesRequest.getTransId();
	}
	
	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response)
			throws Exception {
		XmlDecoder xmldecoder = new XmlDecoder();
		// A null response at any step stops the chain as GATEWAY_TIMEOUT, even after earlier steps
		// succeeded; isSaveRoom still reports a room added in step 1.
		if (response == null ) {
			stepInt = 0;
			editDevice = EditDevice.GATEWAY_TIMEOUT;
			return true;
		} else if(response.getPort() != currentPort){
			// A packet from the wrong port returns false and leaves stepInt unchanged, so the
			// reply for the same step is still expected.
			return false;
		} else if (stepInt == 1) {
			// stepInt still names the step whose request was sent, so it decides which response
			// class to decode.
			AddRoomInfoResponse addRoomResponse = xmldecoder
					.decode(ByteBuffer.wrap(response.getData(),
							response.getOffset(), response.getLength()), AddRoomInfoResponse.class);
			if (addRoomResponse == null || addRoomResponse.getTransId() != currentTransId)
			{
				return false;
			}else{
				// A room error stops the chain; success moves to step 2, so the next getRequest
				// sends the device update.
				if (addRoomResponse.hasErrors()) {
					stepInt = 0;
					editDevice = EditDevice.ADD_ROOM_FAILED_ERROR;
				} else {
					isSaveRoom = true;
					stepInt = 2;
				}
			}
		}else if (stepInt == 2) {
			UpdatePlcDevicesResponse UpdateDeviceResponse = xmldecoder
					.decode(ByteBuffer.wrap(response.getData(),
							response.getOffset(), response.getLength()), UpdatePlcDevicesResponse.class);

			if (UpdateDeviceResponse == null || UpdateDeviceResponse.getTransId() != currentTransId) {
				return false;
			} else {
				if (UpdateDeviceResponse.hasErrors()) {
					// When the first error is a missing record, a dedicated outcome is reported;
					// any other error becomes UPDATE_DEVICE_FAILED_ERROR.
					if (UpdateDeviceResponse.getErrorInfos().get(0)
							.getErrorType() == RECORD_NOT_EXIST) {
						editDevice = EditDevice.UPDATE_DEVICE_RECORD_NOT_EXIST;
					} else {
						editDevice = EditDevice.UPDATE_DEVICE_FAILED_ERROR;
					}
					stepInt = 0;
				} else {
					stepInt = 3;
				}
			}
		}else if (stepInt == 3) {
			DeleteVirtualDevicesResponse deleteVirtualDevicesResponse
							= xmldecoder
									.decode(ByteBuffer.wrap(response.getData(),response.getOffset(), response.getLength()), DeleteVirtualDevicesResponse.class);
			if (deleteVirtualDevicesResponse == null || deleteVirtualDevicesResponse.getTransId() != currentTransId)
			{
				return false;
			}else{
				// The delete counts as done when the reply has no errors or its first error is
				// RECORD_NOT_EXIST; only other errors stop the chain here.
				if (deleteVirtualDevicesResponse.hasErrors()
						&& deleteVirtualDevicesResponse.getErrorInfos().get(0)
								.getErrorType() != RECORD_NOT_EXIST) {
					editDevice = EditDevice.DEL_VDEVICE_ERROR;
					stepInt = 0;
				}else{
					// Example: with roomExist true and an empty list, the update and delete
					// succeed and the task ends here as EDIT_SUCESS after two requests.
					if(vdeviceInfos.size() == 0){
						editDevice = EditDevice.EDIT_SUCESS;
						stepInt = 0;
						return true;
					}
					stepInt = 4;
				}
			}
		}
		else if (stepInt == 4) {
			AddVirtualDevicesResponse addVirtualDevicesResponse = xmldecoder
					.decode(ByteBuffer.wrap(response.getData(),
							response.getOffset(), response.getLength()), AddVirtualDevicesResponse.class);
			if (addVirtualDevicesResponse == null || addVirtualDevicesResponse.getTransId() != currentTransId)
			{
				return false;
			}else{
				// Step 4 is the last step, so the chain ends whether or not the add succeeded.
				if (addVirtualDevicesResponse.hasErrors()) {
					editDevice = EditDevice.ADD_VDEVICE_ERROR;
				}else{
					editDevice = EditDevice.EDIT_SUCESS;
				}
				stepInt = 0;
			}
		}
		// Accepted replies return true whether the chain continues or ends; stepInt alone tells
		// the next getRequest what to send.
		return true;
	}
	
	protected abstract void postResult(EditDevice editDevice, boolean isSaveRoom);
}
