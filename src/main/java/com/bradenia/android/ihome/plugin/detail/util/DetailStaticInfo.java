/*
 * Keeps shared device, sub-device and room data in static fields and turns them into row lists
 * tied to a Scenario. getVdeviceInfoLists groups the supported sub-devices and supported whole
 * devices by room. getMyVdeviceData flattens those groups into VdeviceData rows, marks each row
 * that the given Scenario already configures, and fills its status text from getStatus. getStatus
 * reads the relevant Section of a device config and maps it to an on/off, motor or mode label by
 * device category. initStaticInfo should run before the static collections are read as current
 * data; destroyStaticInfo leaves them null.
 */
package com.bradenia.android.ihome.plugin.detail.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.gateway.data.Scenario.DeviceConfig;
import com.bradenia.ihome.protocol.plc.payload.Section;
import com.bradenia.ihome.protocol.plc.payload.Section.BodyInfraredModeControlSection;
import com.bradenia.ihome.protocol.plc.payload.Section.BodyInfraredModeControlSection.Mode;
import com.bradenia.ihome.protocol.plc.payload.Section.ElectroMotorSection;
import com.bradenia.ihome.protocol.plc.payload.Section.ElectroMotorSection.Rotation;
import com.bradenia.ihome.protocol.plc.payload.Section.ElectroMotorSection.Runway;
import com.bradenia.ihome.protocol.plc.payload.Section.GroupSection;
import com.bradenia.ihome.protocol.plc.payload.Section.InfraredDirectSendSection;
import com.bradenia.ihome.protocol.plc.payload.Section.SwitchReqSection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DetailStaticInfo {
	/**
	 * Shared by static reference: initStaticInfo swaps in the caller's map by plain assignment,
	 * and destroyStaticInfo sets it to null.
	 */
	public static Map<Long, DeviceInfo> deviceMap=new HashMap<Long, DeviceInfo>();
	public static List<VdeviceInfo> vdeviceInfos=new LinkedList<VdeviceInfo>();
	public static List<RoomInfo> rooms=new LinkedList<RoomInfo>();
	/**
	 * Neither initStaticInfo nor destroyStaticInfo touches this list, so it keeps its contents
	 * across both calls.
	 */
	public static List<Scenario> lcdScenario=new LinkedList<Scenario>();
	/**
	 * Progress hint texts; they are static but not final, so any code can reassign them.
	 */
	public static String CTRL_HINT_MSG="控制中...";
	public static String PULL_DATA_HINT_MSG="更新数据...";
	public static String CHANGE_CONFIG_HINT_MSG="更改配置...";
	public static String UPDATE_STATUS_HINT_MSG="更新状态...";
	public static String PLEASE_WAIT="请稍候...";
	/**
	 * Stores the three given references as they are, so later changes the caller makes to these
	 * collections show through the static fields.
	 */
	public static void initStaticInfo(Map<Long, DeviceInfo> deviceMap2,List<VdeviceInfo> vdeviceInfos2,List<RoomInfo> rooms2){
		deviceMap=deviceMap2;
		vdeviceInfos=vdeviceInfos2;
		rooms=rooms2;
	}
	/**
	 * Reading deviceMap, vdeviceInfos or rooms after this and before the next initStaticInfo call
	 * yields null.
	 */
	public static void destroyStaticInfo(){
		deviceMap=null;
		vdeviceInfos=null;
		rooms=null;
	}
	/**
	 * 单击屏幕其他位置隐藏输入法
	 * @param event
	 * @param activity
	 */
	public static  void hideInputbord(MotionEvent event,Activity activity) {
		// Acts only on the press, so move and release events of the same touch leave the keyboard
		// alone.
		if (event.getAction() ==MotionEvent.ACTION_DOWN)
		{
			if (activity.getCurrentFocus() != null) 
			{
				// The focused view and its window token must both exist, because
				// hideSoftInputFromWindow needs the token of the window holding focus.
				if (activity.getCurrentFocus().getWindowToken() != null) {
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(
							Context.INPUT_METHOD_SERVICE);
					// HIDE_NOT_ALWAYS keeps the keyboard up if it was shown with SHOW_FORCED.
					imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
	}
	/**
	 * Returns one inner list per room, in roomInfos order; a null roomInfos gives an empty outer
	 * list, and a room with no matches gets an empty inner list, so outer indexes line up with
	 * room positions.
	 */
	public static List<List<VdeviceInfo>> getVdeviceInfoLists(
			List<RoomInfo> roomInfos, List<VdeviceInfo> vDevices,
			List<DeviceInfo> devices) {
		List<List<VdeviceInfo>> child = new LinkedList<List<VdeviceInfo>>();
		if(roomInfos!=null){
		for (RoomInfo room : roomInfos) {
			List<VdeviceInfo> myList=new ArrayList<VdeviceInfo>();
			// Supported sub-devices come first within each room; the filter runs again for every
			// room.
			for (VdeviceInfo vdevice : getSupportVdevices(vDevices)) {
				if(room.getId()==vdevice.getRoomInfo().getId()){
					myList.add(vdevice);
				}
			}
			// Supported whole devices go after the sub-devices, each wrapped in a new VdeviceInfo.
			for (DeviceInfo deviceInfo :  getSupportDevice(devices)) {
				if(room.getId()==deviceInfo.getRoom().getId()){
					VdeviceInfo vdeviceInfo=new VdeviceInfo();	
					vdeviceInfo.setAid(deviceInfo.getAid());
					// Channel 1 lets the wrapper pass the channel-1 >= 0 check in
					// getMyVdeviceData; the empty type is never parsed, because getStatus parses
					// type only for a category that getSupportDevice does not admit.
					vdeviceInfo.setChannel(1);
					vdeviceInfo.setDeviceInfo(deviceInfo);
					vdeviceInfo.setIconDefault(deviceInfo.getIconDefault());
					vdeviceInfo.setIconSelected(deviceInfo.getIconSelected());
					vdeviceInfo.setId(0);
					vdeviceInfo.setName(deviceInfo.getName());
					vdeviceInfo.setRoomInfo(deviceInfo.getRoom());
					vdeviceInfo.setType("");
					myList.add(vdeviceInfo);
				}
			}
			child.add(myList);
		}
		}
		return child;
	}

	public static List<DeviceInfo> getDevices(
			Map<Long, DeviceInfo> deviceMap) {
		List<DeviceInfo> devices=new LinkedList<DeviceInfo>();
		// A null or empty map gives an empty list, never null.
		if(deviceMap==null||deviceMap.size()<=0)	return devices;
		Collection<DeviceInfo> list=deviceMap.values();
		// Order follows the map's own value iteration.
		for(DeviceInfo deviceInfo:list){
			devices.add(deviceInfo);
		}
		return devices;
	}
	/**
	 * 返回子设备列表，并标记当前场景已配置的子设备
	 * @param scenario
	 * @param child
	 * @return
	 */
	public static List<VdeviceData> getMyVdeviceData(Scenario scenario,
			List<List<VdeviceInfo>> child) {
		// Makes one row per VdeviceInfo, flattening all inner lists in order; a null child gives
		// an empty list.
		List<VdeviceData> myVdevices=new ArrayList<VdeviceData>();
		if(child!=null){
		for(List<VdeviceInfo> vdevices:child){
			for(VdeviceInfo vdevice:vdevices){
				VdeviceData vdeviceData=new VdeviceData();
				vdeviceData.setIcon(vdevice.getIconDefault());
				vdeviceData.setName(vdevice.getName());
				vdeviceData.setAttachment(vdevice);
				// Rows start unconfigured with the default status; a non-null scenario must return
				// a non-null config list here.
				if(scenario!=null&&scenario.getDeviceConfigs().size()>0){
					for(DeviceConfig deviceConfig:scenario.getDeviceConfigs()){
						// Matches by aid, and the break makes the first config that passes the
						// checks below the one used.
						if (vdevice.getAid()==deviceConfig.getAid()&&vdevice.getDeviceInfo()!=null) {
							// A channel below 1 has no index in the channel state array, so such
							// configs are skipped.
							if(vdevice.getChannel()-1<0)	continue;
							// 多通道设备只在对应通道已配置时才算已配置
							if(vdevice.getDeviceInfo().getCategory()==281471000510464L&&(deviceConfig.getSections()==null||deviceConfig.getSections().isEmpty()
									||!(deviceConfig.getSections().get(0) instanceof SwitchReqSection)
									||!((SwitchReqSection)deviceConfig.getSections().get(0)).getChannelsState()[vdevice.getChannel()-1])){
								// For this category the config counts only when its first section
								// is a SwitchReqSection whose state for this channel is true; for
								// example, channel 2 reads channelsState[1].
								continue;
							}
							vdeviceData.setIsConfiged(true);
							vdeviceData.setSwitchSatus(getStatus(vdevice,deviceConfig));
							// The row keeps the config's own section list, not a copy.
							vdeviceData.setSection(deviceConfig.getSections());
							break;
						}
					}
				}
				myVdevices.add(vdeviceData);
			}
		}
		}
		return myVdevices;
	}
	/**
	 * 选出情景支持的子设备
	 * @param vDevices
	 * @return
	 */
	private static List<VdeviceInfo> getSupportVdevices(List<VdeviceInfo> vDevices) {
		// Keeps sub-devices whose parent device has one of the listed categories; those without a
		// DeviceInfo are dropped.
		List<VdeviceInfo> filterVdevices=new LinkedList<VdeviceInfo>();
		if(vDevices!=null){
			for(VdeviceInfo vDevice:vDevices){
				if(vDevice.getDeviceInfo()==null){
					continue;
				}
				long category=vDevice.getDeviceInfo().getCategory();
					if(category==281470748852480L||category==281470748852736L||category==281471084396800L
							||category==281470883070208L||category==281471000510464L
							||category==281471034064896L||category==281471017287680L
							||category==281471168282624L){
						filterVdevices.add(vDevice);
						continue;
					}
					// For this category a sub-device is kept only when its type parses to 3; a
					// non-numeric type throws NumberFormatException.
					if(category==281470832738560L&&Integer.parseInt(vDevice.getType())==3){
						filterVdevices.add(vDevice);
						continue;
					}
			}
		}
		return filterVdevices;
	}
	/**
	 * 选出情景支持的设备
	 * @param devices
	 * @return
	 */
	private static List<DeviceInfo> getSupportDevice(List<DeviceInfo> devices) {
		// Only devices of this single category pass; a null list gives an empty result.
		List<DeviceInfo> filterDevices=new LinkedList<DeviceInfo>();
		if(devices!=null){
			for(DeviceInfo deviceInfo:devices){
				long category=deviceInfo.getCategory();
				if(category==281471050842112L){
					filterDevices.add(deviceInfo);
				}
			}
		}
		return filterDevices;
	}
	
	/**
	 * 返回开或关字符串
	 * @param ison
	 * @return
	 */
	private static String getStatusString(boolean ison){
		// true maps to 开 (on) and false to 关 (off).
		String status="";
		if(ison){
			status="开";
		}else{
			status="关";
		}
		return status;
	}
	/**
	 * 返回子设备状态字符串
	 * @param vdevice
	 * @param deviceConfig
	 * @return
	 */
	public static String getStatus(VdeviceInfo vdevice,DeviceConfig deviceConfig){
		List<Section> sections=deviceConfig.getSections();
		// This default (not added) is returned for empty sections, a missing DeviceInfo, or a
		// category whose expected section is absent.
		String status="未添加";
		if(sections==null||sections.size()==0) return status;
		if(vdevice.getDeviceInfo()==null) return status;
		//红外控制装置
		if (vdevice.getDeviceInfo().getCategory()==281470832738560L&&Integer.parseInt(vdevice.getType()) == 3) {
			Section section = sections.get(0);
			// If the first section has another type, no later branch matches this category, so the
			// default is returned.
			if (section instanceof InfraredDirectSendSection) {
				InfraredDirectSendSection sec = (InfraredDirectSendSection) section;
				// Function number 0x1021 gives on and 0x1022 gives off; any other number returns
				// the default.
				if (sec.getFuncNo() == 0x1021) {
					status = "开";
				} else if (sec.getFuncNo() == 0x1022) {
					status = "关";
				}
				return status;
			}
		}
		//灯
		if(vdevice.getDeviceInfo().getCategory()==281471084396800L){
			Section powerSwitchSection=sections.get(0);
			if(powerSwitchSection instanceof SwitchReqSection){
				status=getStatusString(((SwitchReqSection)powerSwitchSection).isSwitchOn());
				return status;
			}
			if(powerSwitchSection instanceof GroupSection){
				// Unwraps the group's inner section and reads its switch state.
				status=getStatusString(((SwitchReqSection)((GroupSection)powerSwitchSection).getSection()).isSwitchOn());
				return status;
			}
		}
		//多通道零火插座
		if (vdevice.getDeviceInfo().getCategory()==281471034064896L) {
			SwitchReqSection srSection = null;
			// Takes the first SwitchReqSection anywhere in the list, not only at index 0; with
			// none, the default is returned.
			for (Iterator<Section> iterator = sections.iterator(); iterator
					.hasNext();) {
				Section section = iterator.next();
				if (section instanceof SwitchReqSection) {
					srSection = (SwitchReqSection) section;
					break;
				}
			}
			if (srSection != null) {
				status = getStatusString(srSection.isSwitchOn());
				return status;
			}
		}
		//零火插座
		if(vdevice.getDeviceInfo().getCategory()==281471017287680L){
			SwitchReqSection tmpsection = null;
			// Same search as above, returning on the first SwitchReqSection found.
			for (Iterator<Section> iterator = sections.iterator(); iterator
					.hasNext();) {
				Section section = iterator.next();
				if (section instanceof SwitchReqSection) {
					tmpsection = (SwitchReqSection) section;
					status = getStatusString(tmpsection.isSwitchOn());
					return status;
				}
			}
		}
		//电灯开关
		if(vdevice.getDeviceInfo().getCategory()==281471000510464L){
			Section lightSwitchSection=sections.get(0);
			if(lightSwitchSection instanceof SwitchReqSection){
				status=getStatusString(((SwitchReqSection)lightSwitchSection).isSwitchOn());
				return status;
			}
		}
		//电机
		if(vdevice.getDeviceInfo().getCategory()==281470748852480L){
			Section sec=sections.get(0);
			if(sec instanceof ElectroMotorSection){
				ElectroMotorSection msec=(ElectroMotorSection)sec;
				// Clockwise reads as on and anticlockwise as off; any other rotation keeps the
				// default.
				if(msec.getRotation()==ElectroMotorSection.Rotation.Clockwise){
					status="开";
				}else if(msec.getRotation()==ElectroMotorSection.Rotation.AntiClockwise){
					status="关";
				}
				return status;
			}
		}
		//双路电机
		if (vdevice.getDeviceInfo().getCategory() == 281470748852736L) {
			String topStatus = "";
			String bottomStatus = "";
			// Scans every section, so a later section for the same runway overwrites an earlier
			// one.
			for (int i = 0; i < sections.size(); i++) {
				Section section = sections.get(i);
				if (section != null && section instanceof ElectroMotorSection) {
					ElectroMotorSection msec = (ElectroMotorSection) section;
					if (msec.getRunway() == Runway.First
							&& msec.getRotation() == Rotation.Clockwise) {
						topStatus = "外开  ";
					} else if (msec.getRunway() == Runway.First
							&& msec.getRotation() == Rotation.AntiClockwise) {
						topStatus = "外关  ";
					}

					if (msec.getRunway() == Runway.Second
							&& msec.getRotation() == Rotation.Clockwise) {
						bottomStatus = "内开";
					} else if (msec.getRunway() == Runway.Second
							&& msec.getRotation() == Rotation.AntiClockwise) {
						bottomStatus = "内关";
					}
				}
			}
			// Outer part first, then inner: first runway clockwise and second anticlockwise gives
			// 外开  内关; with no motor sections the result is an empty string, not the default.
			status = topStatus + bottomStatus;
			return status;
		}					
		//智能插座
		if(vdevice.getDeviceInfo().getCategory()==281470883070208L){
			Section switchReqSectionSmart=sections.get(0);
			if(switchReqSectionSmart instanceof SwitchReqSection){
				status=getStatusString(((SwitchReqSection)switchReqSectionSmart).isSwitchOn());
				return status;
			}
		}
		if(vdevice.getDeviceInfo().getCategory()==281471168282624L){
			Section switchReqSection=sections.get(0);
			if(switchReqSection instanceof SwitchReqSection){
				status=getStatusString(((SwitchReqSection)switchReqSection).isSwitchOn());
				return status;
			}
		}
		//人体感应灯
		if (vdevice.getDeviceInfo().getCategory() == 281471050842112L) {
			// Only this branch falls through to the final return; a mode other than the two
			// checked keeps the default.
			Section section = sections.get(0);
			if (section instanceof BodyInfraredModeControlSection) {
				BodyInfraredModeControlSection sec = (BodyInfraredModeControlSection) section;
				if (sec.getMode() == Mode.ReportGateway) {
					status = "红外感应报警";
				} else if (sec.getMode() == Mode.ControlDevice) {
					status = "感应关联设备";
				}
			}
		}
		return status;
	}
}
