/*
 * Fetches the gateway's rooms, virtual devices, scenarios, PLC devices and timing tasks, then
 * links them together for postResult. getRequest sends one XML request per call on port 9,
 * advancing stepInt from 1 to 5 itself, and returns null once all five are sent. handleTransaction
 * sorts each decoded reply by type into result, deviceMap, failedDeviceInfos or timingMaps, and
 * counts it in receiveNum. When the count reaches TRANS_TIMES, it calls handlerDataInfos to wire
 * rooms and virtual devices into the device objects and sets pollEnum to POLL_SUCESS. ArchivesIcon
 * is called for each converted item so the caller can attach icons.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.channel.util.Converter;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.ihome.protocol.gateway.data.PlcDevice;
import com.bradenia.ihome.protocol.gateway.data.PlcTimingTaskInfo;
import com.bradenia.ihome.protocol.gateway.data.Room;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.gateway.data.VirtualDevice;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;
import com.bradenia.ihome.protocol.gateway.xml.extrainfo.ExtraInfoErrorResponse;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.GetPlcDevicesRequest;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.GetPlcDevicesResponse;
import com.bradenia.ihome.protocol.gateway.xml.room.GetRoomInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.room.GetRoomInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.scenario.GetScenarioRequest;
import com.bradenia.ihome.protocol.gateway.xml.scenario.GetScenarioResponse;
import com.bradenia.ihome.protocol.gateway.xml.timingtask.GetPlcTimingTaskInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.timingtask.GetPlcTimingTaskInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.virtuadevice.GetVirtualDevicesInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.virtuadevice.GetVirtualDevicesInfoResponse;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 轮询网关，返回房间、设备、子设备、情景信息
 */
public abstract class PollInfoFromGateWayTask extends
		AbstractAsyncChannelTask<Void, Void, List[]> {

	/**
	 * Number of replies expected, one for each of the five request kinds sent by getRequest.
	 */
	private final static int TRANS_TIMES = 5;

	private Context context;

	// 存储房间信息、子设备信息、情景消息的数组
	private List[] result = new List[3];

	// key为aid，值为DeviceInfo
	private Map<Long, DeviceInfo> deviceMap = new HashMap<Long, DeviceInfo>();

	//错误设备数据
	private List<DeviceInfo> failedDeviceInfos = new ArrayList<DeviceInfo>();

	private List<DeviceInfo> devicesInfo = new LinkedList<DeviceInfo>();

	/**
	 * Stays CANCLE unless a null packet sets GATEWAY_TIMEOUT or the fifth counted reply sets
	 * POLL_SUCESS; postResult receives whichever value was set last.
	 */
	private PollInfoEnum pollEnum = PollInfoEnum.CANCLE;

	// 该变量为0时任务就结束
	private int stepInt = 1;

	// 该变量确保5次都收到回复最后返回
	private int receiveNum;

	private ArchivesIcon archivesIcon;

	private final Logger LOG = LoggerFactory
			.getLogger(PollInfoFromGateWayTask.class);

	/**
	 * Set for the first four requests, but handleTransaction matches replies by message type
	 * rather than by this id.
	 */
	private int currentTransId;

	/**
	 *定时任务信息
	 */
	private Map<String, List<PlcTimingTaskInfo>> timingMaps;
	
	/**
	 * Keeps the icon callback used while converting replies and passes 10000 to setTimeout.
	 */
	public PollInfoFromGateWayTask(Context context, String serverChannelId,
			ArchivesIcon archivesIcon) {
		super(context, serverChannelId);
		this.context = context;
		this.archivesIcon = archivesIcon;

		setTimeout(10000);
	}

	/**
	 * Receives the task's own fields. The result array holds rooms at index 0, virtual devices at
	 * 1 and scenarios at 2, and a slot whose reply never arrived stays null.
	 */
	protected abstract void postResult(List[] result, PollInfoEnum pollEnum,
			Map<Long, DeviceInfo> deviceMap, List<DeviceInfo> failedDeviceInfos,Map<String,List<PlcTimingTaskInfo>> timingMaps);

	@Override
	protected void onPostExecute(List[] result) {
		postResult(this.result, pollEnum, deviceMap, failedDeviceInfos,timingMaps);
	}

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder xmlencoder = new XmlEncoder();
		Request request = new Request();

		if (stepInt == 0) {
			request = null;
		} else {
			// Unlike the other tasks, stepInt advances here, when the request is built rather than
			// when its reply arrives, so each call sends the next request in the sequence.
			if (stepInt == 1) {
				GetRoomInfoRequest getRoomRequest = new GetRoomInfoRequest();
				byte[] xmlData = xmlencoder.encode(getRoomRequest);
				request.dp = new DatagramPacket(xmlData, 0, xmlData.length,
						9);
				currentTransId = getRoomRequest.getTransId();
				stepInt++;

				LOG.info("send    get roomInfo");
			} else if (stepInt == 2) {
				GetVirtualDevicesInfoRequest getVirtualDevicesInfoRequest = new GetVirtualDevicesInfoRequest();
				byte[] xmlData = xmlencoder
						.encode(getVirtualDevicesInfoRequest);
				request.dp = new DatagramPacket(xmlData, 0, xmlData.length,
						9);
				currentTransId = getVirtualDevicesInfoRequest.getTransId();
				stepInt++;
				LOG.info("send      get vdevice");
			} else if (stepInt == 3) {
				GetScenarioRequest getScenarioRequest = new GetScenarioRequest();
				byte[] xmldata = xmlencoder.encode(getScenarioRequest);
				request.dp = new DatagramPacket(xmldata, 0, xmldata.length,
						9);
				currentTransId = getScenarioRequest.getTransId();
				stepInt++;
				LOG.info("send    get scenario");
			} else if (stepInt == 4) {
				GetPlcDevicesRequest getDevicesRequest = new GetPlcDevicesRequest();
				byte[] xmlData = xmlencoder.encode(getDevicesRequest);
				request.dp = new DatagramPacket(xmlData, 0, xmlData.length,
						9);
				currentTransId = getDevicesRequest.getTransId();
				stepInt++;
				LOG.info("send    get device");
			} else if (stepInt == 5) {
				GetPlcTimingTaskInfosRequest getTimingTask = new GetPlcTimingTaskInfosRequest();
				byte[] xmlData = xmlencoder.encode(getTimingTask);
				request.dp = new DatagramPacket(xmlData, 0, xmlData.length,
						9);
				// The timing-task request comes last; setting stepInt to 0 makes the following
				// call return null.
				stepInt = 0;
			}

		}
		return request;
	}

	@Override
	protected boolean handleTransaction(DatagramPacket dp) throws Exception {
		XmlDecoder xmldecoder = new XmlDecoder();
		boolean isOk = true;

		// A null packet marks a gateway timeout and reports the exchange as handled, leaving any
		// data received so far in place.
		if (dp == null) {
			pollEnum = PollInfoEnum.GATEWAY_TIMEOUT;
			isOk = true;

		} else if (dp.getPort() != 9) {
			isOk = false;

		} else {

			// The decoder chooses the concrete response class, so replies are sorted by type and
			// may arrive in any order.
			XmlMessage response = xmldecoder.decode(ByteBuffer.wrap(
					dp.getData(), dp.getOffset(), dp.getLength()));
			if (response instanceof GetRoomInfoResponse) {
				List<Room> rooms = ((GetRoomInfoResponse) response).getRooms();
				List<RoomInfo> roomsInfo = new LinkedList<RoomInfo>();
				// Each room is converted and passed to the icon callback before the list is stored
				// at index 0.
				for (Room plcroom : rooms) {
					RoomInfo room = Converter.copyFromPlcRoom(plcroom);
					archivesIcon.getRoomIcon(room);
					roomsInfo.add(room);
				}
				result[0] = roomsInfo;
				LOG.info("receive   room");
				receiveNum++;
			} else if (response instanceof GetVirtualDevicesInfoResponse) {
				result[1] = getVdeviceInfos(response);
				LOG.info("receive   vdevice");
				receiveNum++;

			} else if (response instanceof GetScenarioResponse) {
				List<Scenario> scenarios = ((GetScenarioResponse) response)
						.getScenarios();
				for (Scenario scenario : scenarios) {
					
					archivesIcon.getScenarioIcon(scenario);
				}
				result[2] = scenarios;
				LOG.info("receive   scenario");
				receiveNum++;
			} else if (response instanceof ExtraInfoErrorResponse) {
				// An ExtraInfoErrorResponse is counted as the scenario reply with an empty list,
				// so the total can still reach five.
				List<Scenario> scenarios = new ArrayList<Scenario>();
				result[2] = scenarios;
				LOG.info("receive   scenario");
				receiveNum++;
			} else if (response instanceof GetPlcDevicesResponse) {
				List<PlcDevice> plcdevices = ((GetPlcDevicesResponse) response)
						.getDevices();
				for (PlcDevice plcdevice : plcdevices) {
					DeviceInfo deviceInfo = Converter.copyFromPlcDevice(plcdevice);
					archivesIcon.getDeviceIcon(deviceInfo);
					// A device goes into deviceMap only if the icon callback gave it a default
					// icon. Otherwise it goes to failedDeviceInfos, flagged unsupported when its
					// category is non-zero and left unflagged when the category is 0.
					if(deviceInfo.getIconDefault() != null){
						deviceMap.put(deviceInfo.getAid(), deviceInfo);
					}else{
						if(deviceInfo.getCategory() == 0){
							failedDeviceInfos.add(deviceInfo);
						}else{
							deviceInfo.setUnSupport(true);
							failedDeviceInfos.add(deviceInfo);
						}
					}
				}
				receiveNum++;
			}else if(response instanceof GetPlcTimingTaskInfosResponse){
				timingMaps = ((GetPlcTimingTaskInfosResponse)response).getMaps();
				receiveNum++;
			}

			// 当响应次数等于TRANS_TIMES才返回，
			if (receiveNum == TRANS_TIMES) {
				// Reached only on the fifth counted reply; every earlier reply takes the else
				// branch and returns false.
				handlerDataInfos();
				pollEnum = PollInfoEnum.POLL_SUCESS;
				isOk = true;
			} else {
				isOk = false;
			}
		}

		return isOk;
	}

	// 处理房间 插座 子设备信息 的关系
	private void handlerDataInfos() {

		// Both lists are read directly, so the room and virtual-device replies must already be
		// stored.
		List<RoomInfo> roomInfos = (List<RoomInfo>) result[0];
		List<VdeviceInfo> vdeviceInfos = (List<VdeviceInfo>) result[1];

		Iterator<VdeviceInfo> vdevicesiIterator = vdeviceInfos.iterator();
		while (vdevicesiIterator.hasNext()) {
			VdeviceInfo vdeviceInfo = vdevicesiIterator.next();
			// 判断vdeviceInfo所属的房间信息从房间数组中到到实例
			for (RoomInfo roomInfo : roomInfos) {
				// Replaces the room placeholder from the reply with the full RoomInfo whose id
				// matches; if no room matches, the placeholder stays.
				if (roomInfo.getId() == Integer.valueOf(vdeviceInfo
						.getRoomInfo().getId())) {
					vdeviceInfo.setRoomInfo(roomInfo);
					break;
				}
			}
			// 判断vendDeviceInfo所关联的DeviceInfo，如果设备信息不存在从子设备列表中删除该子设备
			if (deviceMap.get(vdeviceInfo.getAid()) != null) {
				vdeviceInfo.setDeviceInfo(deviceMap.get(vdeviceInfo.getAid()));
			} else {
				vdevicesiIterator.remove();
			}
		}

		// 为设备添加房间对象
		Collection<DeviceInfo> deviceInfos = deviceMap.values();
		// Each accepted device gets its full RoomInfo and a list of the remaining virtual devices
		// that share its aid.
		for (DeviceInfo deviceInfo : deviceInfos) {

			for (RoomInfo roomInfo : roomInfos) {
				if (roomInfo.getId() == Integer.valueOf(deviceInfo.getRoom()
						.getId())) {
					deviceInfo.setRoom(roomInfo);
					break;
				}
			}
			// 为设备添加子设备集合
			List<VdeviceInfo> vEndDeviceInfos = new LinkedList<VdeviceInfo>();
			for (VdeviceInfo vdeviceInfo : vdeviceInfos) {
				if (vdeviceInfo.getAid() == deviceInfo.getAid())
					vEndDeviceInfos.add(vdeviceInfo);
			}
			deviceInfo.setVdeviceInfos(vEndDeviceInfos);
		}
		//为错误数据添加房间信息
		for(DeviceInfo deviceInfo : failedDeviceInfos){
			// Failed devices get only their room link and receive no virtual-device list.
			for (RoomInfo roomInfo : roomInfos) {
				if (roomInfo.getId() == Integer.valueOf(deviceInfo.getRoom()
						.getId())) {
					deviceInfo.setRoom(roomInfo);
					break;
				}
			}			
		}
	}

	/**
	 * Converts each VirtualDevice through Converter and lets the icon callback fill it; the caller
	 * stores the returned list as result[1].
	 */
	private List getVdeviceInfos(XmlMessage response) {
		List<VirtualDevice> virtualDevices = ((GetVirtualDevicesInfoResponse) response)
				.getDevices();
		List<VdeviceInfo> vdeviceInfos = new LinkedList<VdeviceInfo>();
		for (VirtualDevice virtualDevice : virtualDevices) {
			VdeviceInfo vdeviceInfo = Converter.copyFromVdevice(virtualDevice);
			archivesIcon.getVDeviceIcon(vdeviceInfo);
			vdeviceInfos.add(vdeviceInfo);
		}
		return vdeviceInfos;
	}

	/**
	 * Points every virtual device at the deviceMap entry for its aid, which is null when no entry
	 * exists.
	 */
	private void changeVdevice() {
		List<VdeviceInfo> vdeviceInfos = (List<VdeviceInfo>) result[1];
		for (VdeviceInfo vdeviceInfo : vdeviceInfos) {
			vdeviceInfo.setDeviceInfo(deviceMap.get(vdeviceInfo.getAid()));
		}
	}

	// 将plc包转换为子设备对象
	private VdeviceInfo copyFromVdevice(VirtualDevice virtualDevice) {
		// Copies the basic fields and finds the room by rid in result[0], so the room list must be
		// stored first.
		VdeviceInfo vdeviceInfo = new VdeviceInfo();
		vdeviceInfo.setAid(virtualDevice.getAid());
		vdeviceInfo.setChannel(virtualDevice.getChannel());
		vdeviceInfo.setId(virtualDevice.getId());
		vdeviceInfo.setName(virtualDevice.getName());
		List<RoomInfo> roomInfos = (List<RoomInfo>) result[0];
		for (RoomInfo roomInfo : roomInfos) {
			if (roomInfo.getId() == Integer.valueOf(virtualDevice.getRid())) {
				vdeviceInfo.setRoomInfo(roomInfo);
				break;
			}
		}
		vdeviceInfo.setType(virtualDevice.getType());
		return vdeviceInfo;
	}

	// 将plc对象转换为设备
	private DeviceInfo copyFromPlcDevice(PlcDevice plcDevice) {
		// Builds a DeviceInfo from the PLC record, links the room whose id matches from result[0],
		// and collects the virtual devices in result[1] that share its aid, so both lists must be
		// stored first.
		DeviceInfo device = new DeviceInfo(plcDevice.getAid());
		device.setName(plcDevice.getName());
		device.setSid(plcDevice.getSid());
		device.setCategory(plcDevice.getCategory());
		device.setCategroySubjoin(plcDevice.getCategroySubjoin());
		device.setDescr(plcDevice.getDescr());
		device.setJoined(plcDevice.isJoined());
		device.setPassword(plcDevice.getPassword());
		device.setRegisterProp(plcDevice.getRegisterProp());
		List<RoomInfo> roomInfos = (List<RoomInfo>) result[0];
		for (RoomInfo roomInfo : roomInfos) {
			if (roomInfo.getId() == Integer.valueOf(plcDevice.getRoom())) {
				device.setRoom(roomInfo);
				break;
			}
		}
		// 为设备添加子设备集合
		List<VdeviceInfo> vdeviceInfos = (List<VdeviceInfo>) result[1];
		List<VdeviceInfo> vEndDeviceInfos = new LinkedList<VdeviceInfo>();
		for (VdeviceInfo vdeviceInfo : vdeviceInfos) {
			if (vdeviceInfo.getAid() == plcDevice.getAid())
				vEndDeviceInfos.add(vdeviceInfo);
		}
		device.setVdeviceInfos(vEndDeviceInfos);
		return device;
	}

	// 轮询状态枚举
	public static enum PollInfoEnum {
		/**
		 * In this class pollEnum takes only POLL_SUCESS, GATEWAY_TIMEOUT or its starting value
		 * CANCLE.
		 */
		POLL_SUCESS, 
		POLL_DEVICE_FAILED,
		POLL_ROOM_FAILED, 
		POLL_SCENARIO_FAILED, 
		GATEWAY_TIMEOUT, 
		CANCLE
	}

	/**
	 * Callback run as each room, virtual device, scenario and device is converted. For devices,
	 * whether it sets a default icon decides if the device is accepted.
	 */
	public interface ArchivesIcon {
		void getDeviceIcon(DeviceInfo deviceInfo);

		void getRoomIcon(RoomInfo room);

		void getScenarioIcon(Scenario scenario);

		void getVDeviceIcon(VdeviceInfo vdeviceInfo);
		
	}

}
