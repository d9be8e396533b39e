/*
 * Shows rooms and their devices on a TV as two ViewPagers: one of rooms, and one of the devices in
 * the room the room adapter reports. initDevData groups the shared ArchivesInfo devices into
 * devList, one list per room in the same order as ArchivesInfo.rooms. The room callback then picks
 * the matching list by index for a fresh device adapter. A long press opens a delete dialog that
 * runs MyDelDevieTask, whose callback rebuilds devList and refreshes the current room's device
 * page. A plain click opens DeviceManageEditTV and passes the device through IntentSession.
 */
package com.bradenia.android.ihome.login;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.adapter.DevManRoomPageAdapter;
import com.bradenia.android.ihome.adapter.ManagerDevicePageAdapter;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.scenariotv.DeviceManageEditTV;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.setting.MyTask.IListViewDateChange;
import com.bradenia.android.ihome.ui.setting.MyTask.MyDelDevieTask;
import com.bradenia.android.ihome.ui.setting.util.IntentSession;
import com.bradenia.android.ihome.util.ResourcesMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigDeviceFragmentTV extends Fragment {
	private ViewPager viewPagerRoom;
	private ViewPager viewPagerDevice;
	private DevManRoomPageAdapter roomAdapter;
	private ManagerDevicePageAdapter devAdapter;
	/**
	 * devList.get(i) holds the devices of ArchivesInfo.rooms.get(i). The two must be rebuilt
	 * together for the indexes to line up.
	 */
	private List<List<DeviceInfo>> devList;
	/**
	 * The most recent delete dialog, kept so the delete callback can dismiss it.
	 */
	private Dialog dlg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_config_dev_tv, container,
				false);
		viewPagerRoom = (ViewPager) view.findViewById(R.id.viewpager_room);
		viewPagerDevice = (ViewPager) view.findViewById(R.id.viewpager_device);
		// devList is built first because the room adapter's callback indexes into it.
		initDevData();
		initRoomData();
		return view;
	}

	// //////////////////与设备相关//////////////////////////////////////
	private void initDevData() {
		// Rebuilt from scratch on each call, and left empty when rooms is null. Each device must
		// have a non-null room, and a device whose room id matches no room appears in no list.
		devList = new ArrayList<List<DeviceInfo>>();
		Map<Long, DeviceInfo> deviceMap = ArchivesInfo.deviceMap;
		List<RoomInfo> rooms = ArchivesInfo.rooms;
		if (rooms != null) {
			for (RoomInfo roomInfo : rooms) {
				List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
				for (DeviceInfo deviceInfo : deviceMap.values()) {
					if (deviceInfo.getRoom().getId() == roomInfo.getId()) {
						deviceInfos.add(deviceInfo);
					}
				}
				// Failed devices are appended after the saved ones, so they show at the end of
				// each room's page.
				if (ArchivesInfo.failedDeviceInfos != null) {
					for (DeviceInfo deviceInfo : ArchivesInfo.failedDeviceInfos) {
						if (deviceInfo.getRoom().getId() == roomInfo.getId()) {
							deviceInfos.add(deviceInfo);
						}
					}
				}

				List<DeviceInfo> childitem = new ArrayList<DeviceInfo>();
				for (int i = 0; i < deviceInfos.size(); i++) {
					childitem.add(deviceInfos.get(i));
				}
				devList.add(childitem);

			}
		}
	}

	/**
	 * devList is built in onCreateView and again after a delete, so iRoomIndex must be within both
	 * devList and rooms.
	 */
	private void setDevData(RoomInfo roomInfo, int iRoomIndex) {
		// A new adapter is created on each room change instead of refilling the old one. The
		// delete callback later finds the room again through getRoomInfo.
		devAdapter = new ManagerDevicePageAdapter(devList.get(iRoomIndex), // data
				roomInfo, // room
				getActivity(),
				new ManagerDevicePageAdapter.DevCallBack() {

					@Override
					public void onDevLongClick(DeviceInfo devInfo) {
						showDelDevDlg(devInfo);

					}

					@Override
					public void onDevClick(DeviceInfo devInfo) {
						Intent intent = new Intent(getActivity(),
								DeviceManageEditTV.class);
						IntentSession session = IntentSession
								.getIntentSession();
						session.put(IntentSession.INTENT_DEVICEIFFO, devInfo);
						startActivity(intent);
					}
				});
		viewPagerDevice.setAdapter(devAdapter);
	}

	private void showDelDevDlg(final DeviceInfo devInfo) {
		dlg = dlg = new Dialog(getActivity(), R.style.Transparent);
		dlg.show();
		Window window = dlg.getWindow();
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.layout_dlg_devman_deldev_tv, null);
		Button btnDelete = (Button) view.findViewById(R.id.btn_confirm);
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				List<Long> aids = new ArrayList<Long>();
				// Deletion always sends a list of exactly one AID. The dialog stays open until the
				// task's callback dismisses it.
				aids.add(devInfo.getAid());
				MyDelDevieTask myDelDevieTask = new MyDelDevieTask(
						getActivity(), MyDelDevieTask.class.getName(), aids,
						new OnListDataChange());
				myDelDevieTask.setDialog(ArchivesInfo.getStaticDialog(getActivity()));
				myDelDevieTask.execute();

			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.dismiss();
			}
		});
		window.setContentView(view);

	}

	// //////////////////与房间相关//////////////////////////////////////
	private void initRoomData() {
		roomAdapter = new DevManRoomPageAdapter(ArchivesInfo.rooms, // data
				getActivity(), // 上下文
				new DevManRoomPageAdapter.CallBack() {
					@Override
					public void onRefreshDevice(int iRoomID, int iRoomIndex) {
						// iRoomID is not used; both the room and its device list are looked up by
						// iRoomIndex. Background example: index 0 and index 5 both give
						// tvicon_devman_bg1, and index 7 gives tvicon_devman_bg3.
						setDevData(ArchivesInfo.rooms.get(iRoomIndex),
								iRoomIndex);
						// 五张背景图按房间序号轮换
						viewPagerDevice
								.setBackgroundResource(ResourcesMap.drawableByName(getActivity(),
										"tvicon_devman_bg" + (iRoomIndex % 5 + 1)));

					}

					@Override
					public void onRefreshRoom() {
						roomAdapter.notifyDataSetChanged();
					}
				});
		viewPagerRoom.setAdapter(roomAdapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Receives the delete task's result. bIsChange is not read, so the list is rebuilt whatever it
	 * reports.
	 */
	class OnListDataChange implements IListViewDateChange {

		@Override
		public void onListViewDataChange(boolean bIsChange) {
			if (dlg != null) {
				dlg.dismiss();
			}
			// devAdapter must already exist here, which holds because deletion starts from its
			// long press.
			initDevData();
			// The current room's position is looked up again in rooms, so the page keeps showing
			// the same room after devList is rebuilt. Focus then moves to the host's configure
			// button, so the host must be a DeviceManagerActivityTV.
			devAdapter.setDataList(devList.get(ArchivesInfo.rooms.indexOf(devAdapter.getRoomInfo())));
			devAdapter.notifyDataSetChanged();
			((DeviceManagerActivityTV) getActivity()).btnConfigDev
					.requestFocus();
		}

	}

}
