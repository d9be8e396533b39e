/*
 * Adds a device to the gateway as a step machine kept in stepInt, where getRequest builds the
 * datagram for the current step and handleTransaction decodes the matching reply and picks the
 * next step until step 0 ends the run. The path is an optional room add (1) and a device add (2).
 * If the add reports error type 5, it goes on to an update (4) and a PLC type query (5).
 * Otherwise, unless the call came from search, it runs up to two PLC type queries (7, 8). Both
 * branches finish with an XML device lookup (6). XML requests go out on port 9 and PLC queries on
 * port 18, and currentPort and currentTransId hold the last request so replies for other ports or
 * transactions are ignored. onPostExecute then hands the room, whether it was created, the device
 * and a SaveDeviceErrorEnum outcome to postResult.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.channel.util.Converter;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.ihome.protocol.gateway.Message;
import com.bradenia.ihome.protocol.gateway.data.ErrorInfo;
import com.bradenia.ihome.protocol.gateway.data.PlcDevice;
import com.bradenia.ihome.protocol.gateway.data.Room;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageDecoder;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.AddPlcDevicesRequest;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.AddPlcDevicesResponse;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.GetPlcDevicesRequest;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.GetPlcDevicesResponse;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.UpdatePlcDevicesRequest;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.UpdatePlcDevicesResponse;
import com.bradenia.ihome.protocol.gateway.xml.room.AddRoomInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.room.AddRoomInfoResponse;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.nio.ByteBuffer;

import javax.xml.transform.TransformerException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 应用层添加新设备异步任务
 *
 */
public abstract class AddNewDeviceTask extends AbstrastChannelTask<Void, Void, Boolean> {

	/**
	 * Set true when the add succeeds on the search path or step 6 reads a category.
	 */
	private boolean saveResult = false;// 保存设备（绑定机器）结果
	/**
	 * True only after the gateway accepted a new room at step 1; passed to postResult.
	 */
	private boolean isSaveRoom = false;
	/**
	 * Current step: 1 to 8 select the request to send, and 0 means finished, so getRequest returns
	 * null.
	 */
	private int stepInt = 1;// 步骤
	/**
	 * Port of the last request sent; a reply on any other port is not handled.
	 */
	private int currentPort = 9;// 用于判断当前的端口
	/**
	 * Transaction id of the last request; a decoded reply with another id is not handled.
	 */
	private int currentTransId = 0;// 用于判断当前的transid
	private boolean roomExist;// 当前房间是否存在
	/**
	 * Copied from selectroomInfo when step 1 runs, so it is null until the first getRequest.
	 */
	private RoomInfo roominfo;
	private int maxroomid;
	/**
	 * Set once the device add succeeds outside the search path; a later timeout then reports
	 * ADD_XMLSUCCESS instead of GATEWAY_TIMEOUT.
	 */
	private boolean isSaveXMLDev = false;
	private RoomInfo selectroomInfo;
	private DeviceInfo deviceInfo;
	/**
	 * Each ending branch overwrites this, except the search-path success in
	 * addDeviceResponseProcess, which leaves UNKNOWNERROR.
	 */
	private SaveDeviceErrorEnum saveErrorEnum = SaveDeviceErrorEnum.UNKNOWNERROR;
	private final Logger LOG = LoggerFactory.getLogger(AddNewDeviceTask.class);
	/**
	 * When true, a successful device add ends the run with no PLC or XML polling.
	 */
	private boolean isFromSearch;

	/**
	 * The room argument is kept as selectroomInfo; roomExist decides whether step 1 sends it to
	 * the gateway.
	 */
	public AddNewDeviceTask(Context context, String uuid, boolean roomExist, RoomInfo roominfo,
			DeviceInfo deviceInfo, boolean isFromSearch) {
		super(context, uuid);
		this.roomExist = roomExist;
		this.selectroomInfo = roominfo;
		this.deviceInfo = deviceInfo;
		this.isFromSearch = isFromSearch;
	}

	/**
	 * The Boolean result is not used; the outcome comes from the fields set during the
	 * transactions.
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		postResult(roominfo, isSaveRoom, deviceInfo, saveErrorEnum);
	}

	/**
	 * onPostExecute的调用，处理返回的结果
	 */
	protected abstract void postResult(RoomInfo roominfo, boolean isSaveRoom, DeviceInfo deviceInfo,
			SaveDeviceErrorEnum saveErrorEnum);

	/**
	 * The step checks below are separate ifs, not else-ifs, so a step changed inside one branch
	 * can still build its request in this same call.
	 */
	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder xmlencoder = new XmlEncoder();
		PlcMessageEncoder plcMessageEncoder = new PlcMessageEncoder();
		Request request = new Request();
		if (stepInt == 0) {
			request = null;
		} else {
			if (stepInt == 1) {// 添加房间
				roominfo = selectroomInfo;
				if (!roomExist) {//房间不存在就去存房间
					saveRoomRequest(xmlencoder, request);
				}else{
					// With the room already present, step 2 runs at once, and the add-device
					// request is built in this same call by the next if.
					stepInt = 2;
				}
			}
			if (stepInt == 2) {// 添加设备：sid未使用
				// Step 1 always runs first, since stepInt starts at 1, so roominfo is set before
				// getId is read here.
				deviceInfo.setRoom(roominfo);
				saveDevRequest(xmlencoder, request);
			}
			if (stepInt == 3 || stepInt == 6) {// xml查询设备info
				pollDeviceXml(xmlencoder, request);
			}
			if (stepInt == 4) {// 更新设备
				updateDevice(xmlencoder, request);
			}
			// Steps 5, 7 and 8 send the same device type query; only how handleTransaction treats
			// the reply differs.
			if (stepInt == 5 || stepInt == 7 || stepInt == 8) {// plc发送获取设备type
				pollDeviceType(plcMessageEncoder, request);
			}
		}
		return request;
	}

	/**
	 * 步骤4：更新设备到xml
	 */
	private void updateDevice(XmlEncoder xmlencoder, Request request) throws Exception {
		UpdatePlcDevicesRequest updatePlcDevicesRequest = new UpdatePlcDevicesRequest();

		PlcDevice device = new PlcDevice(deviceInfo.getAid());
		device.setName(deviceInfo.getName());
		device.setPassword(deviceInfo.getPassword());
		// The room is sent as its id in decimal text, for example id 3 becomes "3".
		device.setRoom("" + roominfo.getId());
		updatePlcDevicesRequest.addDevice(device);
		byte[] msg = xmlencoder.encode(updatePlcDevicesRequest);
		request.dp = new DatagramPacket(msg, 0, msg.length, 9);
		// Recording port and transaction id lets handleTransaction reject replies to other
		// requests.
		currentPort = 9;
		currentTransId = updatePlcDevicesRequest.getTransId();
	}

	/**
	 * 步骤5,7,8：获取设备type
	 */
	private void pollDeviceType(PlcMessageEncoder plcMessageEncoder, Request request) throws Exception {
		// The message is addressed by the device aid and its payload only asks for the device type
		// section.
		PlcAppMessage message = new PlcAppMessage(true, deviceInfo.getAid());
		Payload paylaod = new Payload();
		paylaod.setQuery(true);
		Section.DeviceTypeSection deviceTypeSection = new Section.DeviceTypeSection();
		paylaod.addSection(deviceTypeSection);
		message.setPayload(paylaod);
		ByteBuffer msg = plcMessageEncoder.encode(message);
		byte[] udpData = Converter.bufferToByte(msg);
		request.dp = new DatagramPacket(udpData, 0, udpData.length, 18);
		currentPort = 18;
		currentTransId = message.getTransId();
	}

	/**
	 * 步骤3,6：获取设备xml信息
	 */
	private void pollDeviceXml(XmlEncoder xmlencoder, Request request) throws Exception {
		GetPlcDevicesRequest getDevicesRequest = new GetPlcDevicesRequest();
		// Asks only for this device's entry, which step 6 reads as the first element of the
		// response.
		getDevicesRequest.setAids(deviceInfo.getAid());
		byte[] msg = xmlencoder.encode(getDevicesRequest);
		request.dp = new DatagramPacket(msg, 0, msg.length, 9);
		currentPort = 9;
		currentTransId = getDevicesRequest.getTransId();
	}

	/**
	 * 步骤2：保存设备xml格式到xml中（绑定机器）
	 */
	private void saveDevRequest(XmlEncoder xmlencoder, Request request) throws TransformerException {
		AddPlcDevicesRequest addPlcDevicesRequest = new AddPlcDevicesRequest();
		PlcDevice device = new PlcDevice(deviceInfo.getAid());
		device.setName(deviceInfo.getName());
		device.setPassword(deviceInfo.getPassword());
		device.setRoom("" + roominfo.getId());
		addPlcDevicesRequest.addDevice(device);
		byte[] msg = xmlencoder.encode(addPlcDevicesRequest);
		request.dp = new DatagramPacket(msg, 0, msg.length, 9);
		currentPort = 9;
		currentTransId = addPlcDevicesRequest.getTransId();
	}

	/**
	 * Appends each byte as two uppercase hex digits and a space after the prefix, for example
	 * "rx:" with bytes 0x0A and 0xFF gives "rx:0A FF ", then writes it to the debug log and to
	 * standard output.
	 */
	public void printMsg(byte[] temp, String ss) {
		String result = ss;
		for (int i = 0; i < temp.length; i++)
			result += String.format("%02X ", temp[i]);
		LOG.debug(result);
		System.out.println(result);
	}

	/**
	 * Returns false to leave a packet unhandled (wrong port, wrong transaction id or undecodable
	 * for the step) and true once it has been used to move the step.
	 */
	@Override
	protected boolean handleTransaction(Request request, DatagramPacket receivedDp) throws Exception {
		boolean handled = false;
		XmlDecoder xmldecoder = new XmlDecoder();
		PlcMessageDecoder plcMessageDecoder = new PlcMessageDecoder();
		if (receivedDp == null) {
			stepInt = 0;
			// A timeout after the device was stored in XML still counts as an XML-level success.
			if(isSaveXMLDev){
				saveErrorEnum = SaveDeviceErrorEnum.ADD_XMLSUCCESS;
			}else{
				saveErrorEnum = SaveDeviceErrorEnum.GATEWAY_TIMEOUT;
			}
			handled =true;
		} else {
			// Checked before decoding, so a PLC reply on port 18 is never parsed as XML, or the
			// reverse.
			if (receivedDp.getPort() != currentPort)
				return false;
			if(stepInt == 1){//步骤一：添加房间
				AddRoomInfoResponse addRoomResponse = xmldecoder.decode(ByteBuffer.wrap(
						receivedDp.getData(), receivedDp.getOffset(), receivedDp.getLength()), AddRoomInfoResponse.class);
				if (addRoomResponse == null || addRoomResponse.getTransId() != currentTransId) {
					handled = false;
				}else{
					// An error response ends the run; a clean one marks the room as saved and
					// moves on to adding the device.
					if (addRoomResponse.hasErrors()) {
						stepInt = 0;
						saveErrorEnum = SaveDeviceErrorEnum.ADD_ROOM_FAILED_ERROR;
					}else{
						isSaveRoom = true;
						stepInt = 2;
					}
					handled = true;
				}
			} else if (stepInt == 2) {// 步骤2：判断添加设备是否成功
				AddPlcDevicesResponse addDeviceResponse = xmldecoder.decode(ByteBuffer.wrap(
						receivedDp.getData(), receivedDp.getOffset(), receivedDp.getLength()), AddPlcDevicesResponse.class);
				if (addDeviceResponse == null || addDeviceResponse.getTransId() != currentTransId) {
					handled = false;
				}else{
					addDeviceResponseProcess(addDeviceResponse);
					handled = true;
				}
			} else if (stepInt==4) {// 步骤4：判断更新是否失败
				UpdatePlcDevicesResponse UpdateDeviceResponse = xmldecoder.decode(ByteBuffer
						.wrap(receivedDp.getData(), receivedDp.getOffset(), receivedDp.getLength()), UpdatePlcDevicesResponse.class);
				if (UpdateDeviceResponse == null || UpdateDeviceResponse.getTransId() != currentTransId) {
					handled = false;
				} else{
					// A failed update ends the run; a successful one moves to the PLC type query
					// of step 5.
					if (UpdateDeviceResponse.hasErrors()) {
						stepInt = 0;
						saveErrorEnum = SaveDeviceErrorEnum.UPDATE_DEVICE_FAILED_ERROR;
					} else {
						stepInt = 5;
					}
					handled = true;
				}
			}else if (stepInt==5) {// 步骤5：再查询一次
				Message messageResult = plcMessageDecoder.decode(ByteBuffer.wrap(
						receivedDp.getData(), receivedDp.getOffset(), receivedDp.getLength()));
				if (messageResult.getTransId() != currentTransId) {
					handled = false;
				}else{
					// Any PlcAppMessage with the right transaction id counts as an answer,
					// whatever it contains; any other message type ends the run.
					if (messageResult instanceof PlcAppMessage) {
						stepInt = 6;
					} else {
						stepInt = 0;
						saveErrorEnum = SaveDeviceErrorEnum.POLL_DEVICE_PLC_ERROR;
					}
					handled = true;
				}
			} else if (stepInt==6) {// 步骤6：获取机器xml
				GetPlcDevicesResponse getPlcDeviceResponse = xmldecoder.decode(ByteBuffer.wrap(
						receivedDp.getData(), receivedDp.getOffset(), receivedDp.getLength()), GetPlcDevicesResponse.class);
				if (getPlcDeviceResponse == null || getPlcDeviceResponse.getTransId() != currentTransId) {
					handled = false;
				}else{
					if(getPlcDeviceResponse.hasErrors()){
						stepInt = 0;
						saveErrorEnum = SaveDeviceErrorEnum.POLL_DEVICE_XML_ERROR;
					}else if(getPlcDeviceResponse.getDevices().get(0).getCategory()>0){
						saveDeviceInfo(getPlcDeviceResponse);
						stepInt = 0;
						saveErrorEnum = SaveDeviceErrorEnum.ADD_SUCESS;
						saveResult = true;
					}else{
						stepInt = 0;
						saveErrorEnum = SaveDeviceErrorEnum.POLL_DEVICE_XML_ERROR;
					}
					handled = true;
				}
			} else if (stepInt==7){
				Message messageResult = plcMessageDecoder.decode(ByteBuffer.wrap(
						receivedDp.getData(), receivedDp.getOffset(), receivedDp.getLength()));
				if (messageResult.getTransId() != currentTransId) {
					handled = false;
				}else{
					// A reply that is not a PlcAppMessage gets one more query at step 8 before the
					// run fails.
					if (messageResult instanceof PlcAppMessage) {
						stepInt = 6;
					} else {
						stepInt = 8;
					}
					handled = true;
				}
			} else if (stepInt==8){
				Message messageResult = plcMessageDecoder.decode(ByteBuffer.wrap(
						receivedDp.getData(), receivedDp.getOffset(), receivedDp.getLength()));
				if (messageResult.getTransId() != currentTransId) {
					handled = false;
				}else{
					if (messageResult instanceof PlcAppMessage) {
						stepInt = 6;
					} else {
						stepInt = 0;
						saveErrorEnum = SaveDeviceErrorEnum.POLL_DEVICE_PLC_ERROR;
					}
					handled = true;
				}
			}
			else{
				// Any other step value, such as 3, uses up the packet without changing the step.
				handled = true;//其他情况
			}
		}
		return handled;
	}

	/**
	 * 错误类型为5时更新设备，否则添加失败
	 */
	private void addDeviceResponseProcess(AddPlcDevicesResponse addDeviceResponse) throws Exception {
		if (addDeviceResponse.hasErrors()) {
			if (addDeviceResponse.getErrorInfos().get(0).getErrorType() == 5) {
				stepInt = 4;
			} else {
				stepInt = 0;
				saveErrorEnum = SaveDeviceErrorEnum.ADD_DEVICE_FAILED_ERROR;
			}
		} else {
			if(isFromSearch){//前驱是搜索进来的
				saveResult = true;
				stepInt=0;
			}else{//前驱不是搜索进来的
				stepInt=7;
				isSaveXMLDev = true;
			}
		}
	}

	/**
	 * 保存设备info
	 */
	private void saveDeviceInfo(GetPlcDevicesResponse getPlcDeviceResponse) {
		// Copies category, its subjoin value, sid and the joined flag from the first listed device
		// into deviceInfo.
		deviceInfo.setCategory(getPlcDeviceResponse.getDevices().get(0).getCategory());
		deviceInfo.setCategroySubjoin(getPlcDeviceResponse.getDevices().get(0).getCategroySubjoin());
		deviceInfo.setSid(getPlcDeviceResponse.getDevices().get(0).getSid());
		deviceInfo.setJoined(getPlcDeviceResponse.getDevices().get(0).isJoined());
	}

	/**
	 * 步骤1
	 */
	private void saveRoomRequest(XmlEncoder xmlencoder, Request request) throws Exception {
		AddRoomInfoRequest addRoomInfoRequest = new AddRoomInfoRequest();
		Room plcRoom = Converter.copyFromRoomInfo(selectroomInfo);
		addRoomInfoRequest.addRooms(plcRoom);
		byte[] msg = xmlencoder.encode(addRoomInfoRequest);
		request.dp = new DatagramPacket(msg, 0, msg.length, 9);
		currentPort = 9;
		currentTransId = addRoomInfoRequest.getTransId();
	}

}
