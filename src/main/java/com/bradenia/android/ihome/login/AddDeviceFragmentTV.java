/*
 * Adds a device from a TV form. The user enters a name, a numeric AID and a numeric password, and
 * picks a room from a list. addNewDevice checks these in that order and stops with a toast at the
 * first failure. A valid entry becomes a DeviceInfo that is handed to MyAddNewDeviceTask along
 * with the chosen room. The task's callback writes the outcome into shared ArchivesInfo state:
 * deviceMap on success, failedDeviceInfos on failure.
 */
package com.bradenia.android.ihome.login;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.adapter.RoomSpinnerAdapter;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.setting.EditDeviceActivity;
import com.bradenia.android.ihome.ui.setting.MyTask.MyAddNewDeviceTask;

import java.util.Iterator;
import java.util.Map;

public class AddDeviceFragmentTV extends Fragment implements View.OnClickListener {
	private EditText editDevID;
	private EditText editDevName;
	private EditText editDevPwd;
	private Button btnAddDev;
	private ListView listRoom;
	/**
	 * Index into ArchivesInfo.rooms. It stays 0, the first room, until the user taps a row, so
	 * rooms must hold at least one entry when a device is added.
	 */
	private int indexSelectRoom = 0;// 用户选择的房间
	private RoomSpinnerAdapter roomAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_add_device_tv, container,
				false);
		editDevName = (EditText) view.findViewById(R.id.edit_dev_name);
		editDevID = (EditText) view.findViewById(R.id.edit_dev_id);
		editDevPwd = (EditText) view.findViewById(R.id.edit_dev_pwd);
		btnAddDev = (Button) view.findViewById(R.id.btn_confirm_dev);

		listRoom = (ListView) view.findViewById(R.id.list_room);
		roomAdapter = new RoomSpinnerAdapter(ArchivesInfo.rooms, getActivity());
		listRoom.setAdapter(roomAdapter);
		listRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter highlights the tapped row and the fragment keeps the same position
				// for the add task. Both must change together, or the highlighted room and the
				// room sent to the task would differ.
				roomAdapter.setIndexSelect(position);
				roomAdapter.notifyDataSetChanged();
				indexSelectRoom = position;
			}
		});
		btnAddDev.setOnClickListener(this);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == btnAddDev) {
			addNewDevice();
		}

	}

	private void addNewDevice() {
		// The name is checked after trimming, so a name of only whitespace counts as empty, but
		// the untrimmed text is what gets stored.
		if (TextUtils.isEmpty(editDevName.getText().toString().trim())) {
			Toast.makeText(getActivity(), "设备名称不能为空", Toast.LENGTH_SHORT)
					.show();
		} else {
			final String devName = editDevName.getText().toString();
			Long aid = 0L;
			if (TextUtils.isEmpty(editDevID.getText().toString().trim())) {
				Toast.makeText(getActivity(), "AID不能为空", Toast.LENGTH_SHORT)
						.show();
			} else {
				final String devAid = editDevID.getText().toString();
				// A non-numeric or out-of-range AID makes parseLong throw. Control then lands in
				// the catch below, which shows the incorrect-AID toast and stops.
				try {
					aid = Long.parseLong(devAid);
					// Only deviceMap is searched for the same AID, so entries in failedDeviceInfos
					// do not block a new add.
					for (Map.Entry<Long, DeviceInfo> sub : ArchivesInfo.deviceMap
							.entrySet()) {
						if (sub.getValue().getAid() == aid.longValue()) {
							Toast.makeText(getActivity(), "设备已存在",
									Toast.LENGTH_SHORT).show();

							return;
						}
					}
				} catch (Exception e) {
					Toast.makeText(getActivity(), "AID不正确", Toast.LENGTH_SHORT)
							.show();
					e.printStackTrace();
					return;
				}
				if (TextUtils.isEmpty(editDevPwd.getText().toString().trim())) {
					Toast.makeText(getActivity(), "密码不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					final String passwd = editDevPwd.getText().toString();
					int lPasswd = 0;
					// Any text that is not an int ends here with the too-long toast, whether it
					// holds letters or too many digits.
					try {
						lPasswd = Integer.parseInt(passwd);
					} catch (Exception e) {
						Toast.makeText(getActivity(), "密码位数太长",
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
						return;
					}
					// Example: "70000" parses to 70000, which is above 0x10000 (65536), so it is
					// refused, while "1234" passes. The password is stored as the original string,
					// not as the parsed number.
					if (lPasswd > 0x10000) {
						Toast.makeText(getActivity(), "密码位数太长",
								Toast.LENGTH_SHORT).show();
					} else {
						DeviceInfo deviceInfo = new DeviceInfo(aid);
						deviceInfo.setName(devName);
						deviceInfo.setPassword(passwd);
						MyAddNewDeviceTask myTask = new MyAddNewDeviceTask(
								getActivity(), EditDeviceActivity.class
										.getName(), true,
								ArchivesInfo.rooms.get(indexSelectRoom),
								deviceInfo, false,
								new MyAddNewDeviceTask.IAddDev() {

									@Override
									public void OnAddResult(RoomInfo roomInfo,
											boolean bIsSaveRoom,
											DeviceInfo deviceInfo,
											boolean bIsSaveDev,
											boolean bIsFailDev) {
										// bIsSaveDev marks success. The device gets a default icon
										// only for the two category values tested here, and it
										// goes into deviceMap under its AID, replacing any entry
										// with that key.
										if (bIsSaveDev) {
											if (deviceInfo.getCategory() == 281471050842112L) {
												deviceInfo
														.setIconDefault(getActivity()
																.getResources()
																.getDrawable(
																		R.drawable.d_bodyinfrared_default));
											} else if (deviceInfo
													.getCategory() == 281470849515520L) {
												deviceInfo
														.setIconDefault(getActivity()
																.getResources()
																.getDrawable(
																		R.drawable.d_smoke_alarm_default));
											}
											ArchivesInfo.deviceMap.put(
													deviceInfo.getAid(),
													deviceInfo);
											Toast.makeText(getActivity(),
													"添加新设备成功",
													Toast.LENGTH_SHORT).show();
										} else {
											// On failure, any earlier failed entry with the same
											// AID is removed first, so this path leaves one failed
											// record per AID. If neither flag is set, nothing is
											// recorded or shown.
											if (bIsFailDev) {
												for (Iterator<DeviceInfo> iterator = ArchivesInfo.failedDeviceInfos
														.iterator(); iterator
														.hasNext();) {
													DeviceInfo deviceinfo = iterator
															.next();
													if (deviceinfo.getAid() == deviceInfo
															.getAid()) {
														iterator.remove();
													}
												}
												ArchivesInfo.failedDeviceInfos
														.add(deviceInfo);
												Toast.makeText(getActivity(),
														"添加新设备失败",
														Toast.LENGTH_SHORT)
														.show();
											}
										}
									}

								}, getActivity());
						myTask.setDialog(ArchivesInfo.getStaticDialog(getActivity()));
						myTask.execute();
					}
				}
			}
		}
	}

}
