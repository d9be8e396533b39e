/*
 * Holds shared static state for the security screens and a few helpers that read it. The state
 * covers accounts, cameras, infrared devices, deployments, the current camera, the selected
 * devices and the room-to-device map. Camera lookup and replacement match entries in the shared
 * cameraInfos list by UUID. parse7EPacket cuts a fixed frame around a raw response, decodes the
 * middle with PlcDecoder and turns motion or smoke alarm sections into Chinese alert text naming
 * the given device. getDeviceInfoByAid searches ArchivesInfo.deviceMap, and falls back to
 * IhomeApplication.reportDeviceInfos when that map is null or empty.
 */
package com.bradenia.android.ihome.ui.security.util;

import android.os.Environment;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.security.IhomeApplication;
import com.bradenia.ihome.protocol.gateway.data.CameraInfo;
import com.bradenia.ihome.protocol.gateway.data.Deployment;
import com.bradenia.ihome.protocol.gateway.data.SecurityAccountInfo;
import com.bradenia.ihome.protocol.plc.codec.PlcDecoder;
import com.bradenia.ihome.protocol.plc.codec.data.Sensor;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SecurityUtil {
	public final static String REMOTE_BASE_PATH = "ecloudcamera/";
	/**
	 * Built once, when the class loads, from the external storage directory plus "/bradenia/".
	 */
	public final static String LOCAL_BASE_PATH = Environment
			.getExternalStorageDirectory() + "/bradenia/";

	public final static String CAMERA_CONFIGE = "camera_confige";

	/**
	 * 视频观看
	 */
	public static final int FLAG_VIDEO = 0;
	/**
	 * 图像观看
	 */
	public static final int FLAG_IMAGE = 1;

	/**
	 * 帐号管理信息
	 */
	public static List<SecurityAccountInfo> accountInfos = new ArrayList<SecurityAccountInfo>();
	/**
	 * 当前的监控信息
	 */
	public static CameraInfo currentCameraInfo;
	/**
	 * 监控信息
	 */
	public static List<CameraInfo> cameraInfos = new ArrayList<CameraInfo>();
	/**
	 * 红外线列表
	 */
	public static List<DeviceInfo> bodyInfaredList;
	/**
	 * 布防列表
	 */
	public static List<Deployment> deploymentList;

	/**
	 * 
	 * 选择的 多个布防
	 */
	public static Map<Long, DeviceInfo> selecedBodyInfaredMap = new HashMap<Long, DeviceInfo>();

	public static Map<RoomInfo, List<DeviceInfo>> roomDeviceInfoMap;

	public final static int PLAYER_FLAG_BAIDUT5 = 0X01;
	public final static int PLAYER_FLAG_INNER = 0X02;
	/**
	 * Mutable selection that starts at PLAYER_FLAG_BAIDUT5 (0x01); the other defined value is
	 * PLAYER_FLAG_INNER (0x02).
	 */
	public static int PLAYER_FLAG = PLAYER_FLAG_BAIDUT5;

	/**
	 * 得到cameraUUID 得到监控信息
	 */
	public static CameraInfo getCameraByUuid(String uuid) {
		// Returns the first camera whose UUID matches, or null if the list is null or nothing
		// matches. uuid must be non-null, because equals is called on it.
		CameraInfo cameraInfo = null;
		if (cameraInfos != null) {
			for (CameraInfo info : cameraInfos) {
				if (uuid.equals(info.getUuid())) {
					cameraInfo = info;
					break;
				}
			}
		}
		return cameraInfo;
	}

	/**
	 * A match is removed and the new object is appended, so the replaced camera moves to the end
	 * of the list. If no UUID matches, the list is left unchanged. The break stops the index loop
	 * right after the list has been changed.
	 */
	public static void replaceCameraInfo(CameraInfo cameraInfo) {
		for (int i = 0; i < cameraInfos.size(); i++) {
			if (cameraInfo.getUuid().equals(cameraInfos.get(i).getUuid())) {
				cameraInfos.remove(i);
				cameraInfos.add(cameraInfo);
				break;
			}
		}
	}

	/**
	 * Skips the first 11 bytes and drops the last one. For example, a 20-byte response yields the
	 * 8 bytes at indices 11 to 18. A response shorter than 12 bytes makes a negative array size.
	 */
	public static String parse7EPacket(byte[] response, DeviceInfo device) {
		byte[] data = new byte[response.length - 12];
		System.arraycopy(response, 11, data, 0, data.length);

		ByteBuffer buffer = ByteBuffer.wrap(data);

		PlcDecoder decoder = new PlcDecoder();
		Payload payload = null;
		// A decode failure is only printed; payload stays null and the method returns null.
		try {
			payload = decoder.decode(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (payload != null) {
			StringBuffer buf = new StringBuffer();
			List<Section> sections = payload.getSections();
			for (Section sec : sections) {
				if (sec instanceof Section.ReadSensorDataRespSection) {
					Section.ReadSensorDataRespSection respSec = (Section.ReadSensorDataRespSection) sec;
					List<?> sensors = respSec.getSensors();
					// Only the first sensor of each sensor-data section is examined. A
					// human-motion reading of 1 adds a "person detected" message.
					Sensor sensor = (Sensor) sensors.get(0);
					if (sensor.getSensorType() == Section.ReadSensorDataReqSection.SensorType.HumanMotionSensor) { // 人体红外
						if (sensor.getData() == 1) {
							String result = "设备:" + device.getName() + " 检测到有人！";
							buf.append(result);
						}
					}

				} else if (sec instanceof Section.ReadSmokeAlarmStatusRespSection) {
					Section.ReadSmokeAlarmStatusRespSection respSec = (Section.ReadSmokeAlarmStatusRespSection) sec;

					// Stays -1 for any sensor type other than smoke, becomes 1 on Alarm and 0
					// otherwise; only 1 adds a message.
					int newdata = -1;
					if (respSec.getSensorType() == Section.ReadSmokeAlarmStatusReqSection.MySensorType.SmokerSensor) {
						newdata = (respSec.getSmokeAlarmStatus() == Section.ReadSmokeAlarmStatusRespSection.SmokeAlarmStatus.Alarm ? 1
								: 0);
					}

					if (newdata == 1) {// 1表示有烟雾告警。
						buf.append("设备：" + device.getName() + " 有烟雾告警！");
					}
				}
			}
			// Messages from several sections are joined with no separator. If decoding succeeded
			// but nothing alarmed, the result is an empty string rather than null.
			return buf.toString();
		} else {
			return null;
		}
	}

	/**
	 * Linear scan that returns the first device with the given aid, or null.
	 */
	public static DeviceInfo getDeviceInfoByAid(long aid) {
		Map<Long, DeviceInfo> deviceList = ArchivesInfo.deviceMap;
		if (deviceList != null && deviceList.size() != 0) {
			Iterator<DeviceInfo> iterator = deviceList.values().iterator();
			while (iterator.hasNext()) {
				DeviceInfo deviceInfo = iterator.next();
				if (deviceInfo.getAid() == aid) {
					return deviceInfo;
				}
			}
		} else {
			// The fallback list is used only when deviceMap is null or empty. If deviceMap holds
			// entries but none has this aid, the result is null.
			Iterator<DeviceInfo> iterator = IhomeApplication.reportDeviceInfos
					.iterator();
			while (iterator.hasNext()) {
				DeviceInfo deviceInfo = iterator.next();
				if (deviceInfo.getAid() == aid) {
					return deviceInfo;
				}
			}
		}
		return null;
	}
}
