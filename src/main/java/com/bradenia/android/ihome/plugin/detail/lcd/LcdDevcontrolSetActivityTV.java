/*
 * Lets the user pick which virtual devices one button or channel of a controller device should
 * drive, then saves that choice. The category long passed in the Intent chooses one of four
 * branches, whose state lives in TouchSwitchFragment, CurtainControlFragment, BodyInfraredFragment
 * or LCDFragment. onCreate reads the Intent, sets up the header, builds one tile per candidate
 * device and marks the tiles that are already configured. Each tap updates the shared selection in
 * myVdevices and selectVdevicelist. The save button calls sendTask. The body-infrared branch
 * returns an IDWithChannel result at once, while the other three branches run a write task whose
 * postResult updates the static maps of that fragment and closes the screen.
 */
package com.bradenia.android.ihome.plugin.detail.lcd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.bodyinfrared.BodyInfraredFragment;
import com.bradenia.android.ihome.plugin.detail.curtaincontrol.CurtainControlFragment;
import com.bradenia.android.ihome.plugin.detail.switchconfig.VdeviceData;
import com.bradenia.android.ihome.plugin.detail.touchswich.TouchSwitchFragment;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.plugin.inner.common.task.CurtainControllerWriteTask;
import com.bradenia.android.plugin.inner.common.task.LcdPlcWriteTask;
import com.bradenia.android.plugin.inner.common.task.TouchSwitchPlcWriteTask;
import com.bradenia.android.plugin.inner.common.task.model.IDWithChannel;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * TV配置各路界面
 */
public class LcdDevcontrolSetActivityTV extends FragmentActivity {


	private Context mContext;

	private LayoutInflater inflater;

	private LinearLayout scenarioDevContainer;

	/**
	 * Device name from the Intent, shown in the header. The touch-switch branch replaces it with
	 * the name of the matching DeviceInfo.
	 */
	private String deviceNameString;

	/**
	 * Overwritten with DetailStaticInfo.rooms in initdevice.
	 */
	private List<RoomInfo> roomInfos = new ArrayList<RoomInfo>();

	private TextView headerName;


	private ExpandableListView lstView;


	protected boolean singlesign; // 单选标志

	/**
	 * Selected entries in tap order. It is created only at the end of initdevice, after the click
	 * listeners are attached, so the listeners must not fire before initdevice returns.
	 */
	private List<VdeviceData> selectVdevicelist = null;

	/**
	 * Filled only in the LCD branch and passed to LcdWriteTask.
	 */
	private List<DeviceInfo> devices = new LinkedList<DeviceInfo>();

	/**
	 * deviceType is the "category" extra that chooses the branch everywhere; aid is the
	 * "deviceaid" extra, the target address of every write task.
	 */
	private long deviceType, aid;

	/**
	 * One entry per tile, in the same order as the child views of scenarioDevContainer. Click
	 * handlers use the tile index as an index into this list.
	 */
	private List<VdeviceData> myVdevices;

	/**
	 * Index of the button or slot being configured. It is a key into the static maps of
	 * TouchSwitchFragment, LCDFragment and CurtainControlFragment.
	 */
	private int selFlag;

	/**
	 * Fixed pixel size given to each tile when it is added to the container.
	 */
	private int addwidth = 170,
			addheight = 220;

	private long rid;

	private long configAid;

	/**
	 * Present only in the body-infrared branch; sendTask edits it in place and sends it back as
	 * the "setaddress" result.
	 */
	private IDWithChannel idWithChannel;

	private boolean[] channels;

	/**
	 * Holds the aid of the last selected entry, so a second runway of the same motor can be added
	 * without clearing the first.
	 */
	private long twoWayCheckId = -1;// 保持当前检测到的双向电机ID

	/**
	 * The order matters. initData sets deviceType, selFlag and idWithChannel; initview reads
	 * deviceType and sets singlesign; initdevice then uses all of these to build and pre-mark the
	 * tiles.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lcd_devcontrol_set_tv);
		mContext = this;

		inflater = LayoutInflater.from(this);
		scenarioDevContainer = (LinearLayout) findViewById(R.id.lcd_devcontrol_devcontainer);
		initData();
		initview();
		initdevice();

		findViewById(R.id.lcdDevcontrolSave).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sendTask();
			}
		});

	}

	/**
	 * Builds the candidate list, inflates one tile per entry, then seeds selectVdevicelist and
	 * twoWayCheckId from the entries already marked configured.
	 */
	private void initdevice() {
		List<List<VdeviceInfo>> lstRooms = getRoomlst();

		myVdevices = getMyDevices(lstRooms);
		roomInfos = DetailStaticInfo.rooms;

		for (int i = 0; i < myVdevices.size(); i++) {
			View viewitem = inflater.inflate(R.layout.lcd_devcontrol_item_tv, null);
			LinearLayout containerLayout = (LinearLayout) viewitem.findViewById(R.id.deviceFrame);
			final ImageView imageView = (ImageView) viewitem.findViewById(R.id.deviceimageViewItem);
			TextView textView = (TextView) viewitem.findViewById(R.id.devicetextViewItem);
			final ImageView selectIcon = (ImageView) viewitem.findViewById(R.id.lcd_devcontrol_select);
			// The tag holds the position in myVdevices, and the shared listener reads it back.
			containerLayout.setTag(i);
			if (myVdevices.get(i).getIsConfiged()) {
				selectIcon.setImageResource(R.drawable.lcd_dev_checked);
			} else {
				selectIcon.setImageResource(R.drawable.lcd_dev_unchecked);
			}

			imageView.setImageDrawable(myVdevices.get(i).getIcon());
			textView.setText(myVdevices.get(i).getName());
			containerLayout.setFocusable(true);
			// Tiles are added in list order, so getChildAt(j) below is the tile for
			// myVdevices.get(j).
			scenarioDevContainer.addView(viewitem, new ViewGroup.LayoutParams(addwidth, addheight));

			containerLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					boolean isSelected = false;
					int index = (Integer) arg0.getTag();

					// For category 281470748852480L, selection is always single: the tapped tile
					// toggles and every other tile is cleared, whatever singlesign says.
					if (((VdeviceInfo) myVdevices.get(index).getAttachment()).getDeviceInfo().getCategory() == 281470748852480L) {
						if (myVdevices.get(index).getIsConfiged()) {
							myVdevices.get(index).setIsConfiged(false);
							selectIcon.setImageResource(R.drawable.lcd_dev_unchecked);
							twoWayCheckId = -1;
						} else {
							myVdevices.get(index).setIsConfiged(true);
							selectIcon.setImageResource(R.drawable.lcd_dev_checked);
							isSelected = true;
							twoWayCheckId = ((VdeviceInfo) myVdevices.get(index).getAttachment()).getDeviceInfo()
							        .getAid();
						}
						for (int j = 0; j < myVdevices.size(); j++) {
							if (j != index) {
								myVdevices.get(j).setIsConfiged(false);
								ImageView imageView = (ImageView) scenarioDevContainer.getChildAt(j).findViewById(
								        R.id.lcd_devcontrol_select);
								imageView.setImageResource(R.drawable.lcd_dev_unchecked);
							}
						}
					}
					else if (((VdeviceInfo) myVdevices.get(index).getAttachment()).getDeviceInfo().getCategory() == 281470748852736L) {
						// 选择的双向电机的ID和配置过的ID不同就直接选择
						if (((VdeviceInfo) myVdevices.get(index).getAttachment()).getAid() == twoWayCheckId) {
							// Same aid as the remembered motor, e.g. runway 2 tapped after runway
							// 1 of that motor. Only this tile toggles and the others stay, so both
							// runways can be selected together.
							if (myVdevices.get(index).getIsConfiged()) {
								myVdevices.get(index).setIsConfiged(false);
								selectIcon.setImageResource(R.drawable.lcd_dev_unchecked);
							} else {
								myVdevices.get(index).setIsConfiged(true);
								selectIcon.setImageResource(R.drawable.lcd_dev_checked);
								isSelected = true;
								twoWayCheckId = ((VdeviceInfo) myVdevices.get(index).getAttachment()).getDeviceInfo()
								        .getAid();
							}
						} else {
							// A different motor: this tile toggles and all others are cleared, so
							// selections never mix two motors.
							if (myVdevices.get(index).getIsConfiged()) {
								myVdevices.get(index).setIsConfiged(false);
								selectIcon.setImageResource(R.drawable.lcd_dev_unchecked);
								twoWayCheckId = -1;
							} else {
								// 每选中一个设备双向电机就可以重新选择
								myVdevices.get(index).setIsConfiged(true);
								selectIcon.setImageResource(R.drawable.lcd_dev_checked);
								isSelected = true;
								twoWayCheckId = ((VdeviceInfo) myVdevices.get(index).getAttachment()).getDeviceInfo()
								        .getAid();
							}
							for (int j = 0; j < myVdevices.size(); j++) {
								if (j != index) {
									myVdevices.get(j).setIsConfiged(false);
									ImageView imageView = (ImageView) scenarioDevContainer.getChildAt(j).findViewById(
									        R.id.lcd_devcontrol_select);
									imageView.setImageResource(R.drawable.lcd_dev_unchecked);
								}
							}
						}
					} else {
						// Any other category toggles only the tapped tile; singlesign then decides
						// whether the other tiles are cleared.
						if (myVdevices.get(index).getIsConfiged()) {
							myVdevices.get(index).setIsConfiged(false);
							selectIcon.setImageResource(R.drawable.lcd_dev_unchecked);
						} else {
							myVdevices.get(index).setIsConfiged(true);
							selectIcon.setImageResource(R.drawable.lcd_dev_checked);
							isSelected = true;
						}
						if (singlesign) {
							for (int j = 0; j < myVdevices.size(); j++) {
								if (j != index) {
									myVdevices.get(j).setIsConfiged(false);
									ImageView imageView = (ImageView) scenarioDevContainer.getChildAt(j).findViewById(
									        R.id.lcd_devcontrol_select);
									imageView.setImageResource(R.drawable.lcd_dev_unchecked);
								}
							}
						}
					}

					// Keeps selectVdevicelist in line with the tiles. Example: runway 1 of motor A
					// is tapped, giving [A1]; then runway 2 of A, with the same aid, so the list
					// is not cleared and becomes [A1, A2]. In single-select mode any other
					// category clears the list first.
					if (isSelected) {
						if (singlesign) {
							VdeviceInfo vdeviceInfo = (VdeviceInfo) myVdevices.get(index).getAttachment();
							if (vdeviceInfo.getDeviceInfo().getCategory() == 281470748852736L) {
								if (selectVdevicelist != null && selectVdevicelist.size() > 0) {
									if (((VdeviceInfo) selectVdevicelist.get(selectVdevicelist.size() - 1)
									        .getAttachment()).getAid() != vdeviceInfo.getAid()) {
										selectVdevicelist.clear();
									}
								}
							} else {
								selectVdevicelist.clear();
							}
						}
						selectVdevicelist.add(myVdevices.get(index));
					} else {
						// Deselection removes the entry; this relies on VdeviceData equality as
						// the list defines it.
						selectVdevicelist.remove(myVdevices.get(index));
					}

					// In the touch-switch branch the header follows the last tapped device's name.
					if (deviceType == 281470715298048L) {
						VdeviceInfo vdevice = (VdeviceInfo) myVdevices.get(index).getAttachment();
						headerName.setText(vdevice.getName());
					}
				}
			});
		}
		// Rebuilds the selection from the pre-marked flags; twoWayCheckId ends as the aid of the
		// last configured entry.
		selectVdevicelist = new ArrayList<VdeviceData>();
		if (myVdevices != null) {
			for (VdeviceData item : myVdevices) {
				if (item.getIsConfiged()) {
					selectVdevicelist.add(item);
					twoWayCheckId = ((VdeviceInfo) item.getAttachment()).getAid();
				}
			}
		}

	}

	private void clearAlldevBut(int index) {

	}

	/**
	 * Returns one list per room in DetailStaticInfo.rooms, including empty lists, holding the
	 * virtual devices of that room whose type suits deviceType. Types 8, 9 and 1 count for three
	 * branches, type 10 for the curtain branch, and any other deviceType gives only empty lists.
	 */
	private List<List<VdeviceInfo>> getRoomlst() {
		List<List<VdeviceInfo>> lstRooms = new ArrayList<List<VdeviceInfo>>(); 

		for (RoomInfo roomInfo : DetailStaticInfo.rooms) {
			List<VdeviceInfo> vdeviceInfos = new ArrayList<VdeviceInfo>();
			for (VdeviceInfo vdeviceInfo : DetailStaticInfo.vdeviceInfos) {
				if (vdeviceInfo.getRoomInfo().getId() == roomInfo.getId()) { 
					if (deviceType == 281470715298048L) {
						if (Integer.valueOf(vdeviceInfo.getType()) == 8
						        || Integer.valueOf(vdeviceInfo.getType()) == 9
						        || Integer.valueOf(vdeviceInfo.getType()) == 1) {// 智能开关配置对象
							vdeviceInfos.add(vdeviceInfo);
						}
					} else if (deviceType == 281470715298304l) {// 窗帘
						if (Integer.valueOf(vdeviceInfo.getType()) == 10) {
							vdeviceInfos.add(vdeviceInfo);
						}
					} else if (deviceType == 281471050842112L) {
						if (Integer.valueOf(vdeviceInfo.getType()) == 8
						        || Integer.valueOf(vdeviceInfo.getType()) == 9
						        || Integer.valueOf(vdeviceInfo.getType()) == 1) {
							vdeviceInfos.add(vdeviceInfo);
						}
					} else if (deviceType == 281471067619584l) {
						if (Integer.valueOf(vdeviceInfo.getType()) == 8
						        || Integer.valueOf(vdeviceInfo.getType()) == 9
						        || Integer.valueOf(vdeviceInfo.getType()) == 1) {
							vdeviceInfos.add(vdeviceInfo);
						}
					}
				}
			}
			lstRooms.add(vdeviceInfos);
		}

		return lstRooms;
	}

	/**
	 * Flattens the room lists into tiles. A device of category 281470748852736L gives two entries,
	 * one per runway, so there may be more tiles than virtual devices.
	 */
	private List<VdeviceData> getMyDevices(List<List<VdeviceInfo>> lstRooms) { 

		List<VdeviceData> myVdevices = new ArrayList<VdeviceData>();

		for (List<VdeviceInfo> vdeviceInfos : lstRooms) {
			for (VdeviceInfo vdeviceInfo : vdeviceInfos) {
				if (vdeviceInfo.getDeviceInfo().getCategory() == 281470748852736L) {
					myVdevices.add(copyTwoWayFromVdevice(vdeviceInfo, Section.ElectroMotorSection.Runway.First));
					myVdevices.add(copyTwoWayFromVdevice(vdeviceInfo, Section.ElectroMotorSection.Runway.Second));
				} else {
					myVdevices.add(copyFromVdevice(vdeviceInfo));
				}
			}
		}
		return myVdevices;
	}

	/**
	 * Wraps one virtual device as a one-way entry and decides whether it starts out configured,
	 * from the static map of the current branch.
	 */
	private VdeviceData copyFromVdevice(VdeviceInfo vdeviceInfo) {
		VdeviceData vdeviceData = new VdeviceData();
		vdeviceData.setAttachment(vdeviceInfo);
		vdeviceData.setIcon(vdeviceInfo.getIconDefault());
		vdeviceData.setName(vdeviceInfo.getName());
		vdeviceData.setWay(1);

		if (deviceType == 281470715298048L) {
			// Configured channel is the first true slot in mapTouchChannel for selFlag, defaulting
			// to 1. E.g. [false,false,true,false,false,false] gives 3. Only category
			// 281471000510464L looks up the slot.
			int configChannel = 1;// 配置的通道
			if (vdeviceInfo.getDeviceInfo().getCategory() == 281471000510464L) {
				for (int i = 0; i < 6; i++) {
					if (TouchSwitchFragment.mapTouchChannel.get(selFlag) != null && TouchSwitchFragment.mapTouchChannel.get(selFlag)[i]) {
						configChannel = i + 1;
						break;
					}
				}
			}
			// Pre-marked only when both the stored aid and the channel match.
			if (TouchSwitchFragment.mapTouchButton.get(selFlag) != null
			        && vdeviceInfo.getAid() == TouchSwitchFragment.mapTouchButton.get(selFlag)
			        && vdeviceInfo.getChannel() == configChannel) {
				vdeviceData.setIsConfiged(true);
			} else {
				vdeviceData.setIsConfiged(false);

			}
		} else if (deviceType == 281471050842112L) {
			// Single-device form: if a channel list exists, the entry's channel picks a slot in
			// the first array. E.g. channel 2 reads index 1, and a false slot leaves the flag
			// untouched. Without a list, every channel of that aid counts as configured.
			if (idWithChannel.isOneDevice()) {
				if (vdeviceInfo.getDeviceInfo().getAid() == idWithChannel.getAid()) {
					if (idWithChannel.getChannelList() != null && idWithChannel.getChannelList().size() > 0) {
						if (idWithChannel.getChannelList().get(0)[vdeviceInfo.getChannel() - 1]) {
							vdeviceData.setIsConfiged(true);
						}
					} else {
						vdeviceData.setIsConfiged(true);
					}
				} else {
					vdeviceData.setIsConfiged(false);
				}
			} else {
				// Multi-device form: matched by sid and channel through isInSetList.
				if (isInSetList(vdeviceInfo)) {
					vdeviceData.setIsConfiged(true);
				} else {
					vdeviceData.setIsConfiged(false);
				}
			}
		} else if (deviceType == 281471067619584l) {
			// Same rule as the touch-switch branch, but it reads the aid and channel slots stored
			// in LCDFragment.lampMapLcd for selFlag.
			int configChannel = 1;// 配置的通道
			if (vdeviceInfo.getDeviceInfo().getCategory() == 281471000510464L) {
				for (int i = 0; i < 6; i++) {
					if (LCDFragment.lampMapLcd.get(selFlag).getChannels()[i]) {
						configChannel = i + 1;
						break;
					}
				}
			}
			if (vdeviceInfo.getAid() == LCDFragment.lampMapLcd.get(selFlag).getAid()
			        && vdeviceInfo.getChannel() == configChannel) {
				vdeviceData.setIsConfiged(true);
			} else {
				vdeviceData.setIsConfiged(false);

			}
		} else if (deviceType == 281470715298304l) {
			// Only category 281470748852480L is pre-marked here. The curtain maps store button
			// pairs under keys "1"/"2" and "3"/"4", so selFlag 2 is looked up under "3"; a missing
			// key leaves selAid 0.
			if (vdeviceInfo.getDeviceInfo().getCategory() == 281470748852480L) {
				// 第二组按钮对应按键3
				int btnFlag = selFlag;
				if (selFlag == 2) {
					btnFlag = 3;
				}
				long selAid = 0;
				if (CurtainControlFragment.mapTouchButton.get(btnFlag + "") != null) {
					selAid = CurtainControlFragment.mapTouchButton.get(btnFlag + "");
				}
				if (vdeviceInfo.getAid() == selAid) {
					vdeviceData.setIsConfiged(true);
				} else {
					vdeviceData.setIsConfiged(false);
				}
			}
		}
		return vdeviceData;
	}

	/**
	 * Scans each sid group of idWithChannel. The group's channel is the last true slot plus one
	 * (e.g. [true,false,...] gives 1, and a group with no true slot gives 0). The result is true
	 * if any sid in that group equals the device's sid and its channel equals the group's.
	 */
	private boolean isInSetList(VdeviceInfo vdeviceInfo) {
		if (vdeviceInfo != null) {
			for (int i = 0; i < idWithChannel.getSidsList().size(); i++) {
				for (int j = 0; j < idWithChannel.getSidsList().get(i).length; j++) {
					int channel = 0;
					for (int k = 0; k < idWithChannel.getChannelList().get(i).length; k++) {
						if (idWithChannel.getChannelList().get(i)[k]) {
							channel = k + 1;
						}
					}
					if (vdeviceInfo.getDeviceInfo().getSid() == idWithChannel.getSidsList().get(i)[j]
					        && vdeviceInfo.getChannel() == channel) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Builds one runway entry of a two-runway motor: the name gets a runway suffix, and way is 1,
	 * 2 or 3 for First, Second or All.
	 */
	private VdeviceData copyTwoWayFromVdevice(VdeviceInfo vdeviceInfo, Section.ElectroMotorSection.Runway way) {
		VdeviceData vdeviceData = new VdeviceData();
		vdeviceData.setAttachment(vdeviceInfo);
		vdeviceData.setIcon(vdeviceInfo.getIconDefault());

		if (way == Section.ElectroMotorSection.Runway.First) {
			vdeviceData.setName(vdeviceInfo.getName() + ":" + 1 + "号轨道");
			vdeviceData.setWay(1);

		} else if (way == Section.ElectroMotorSection.Runway.Second) {
			vdeviceData.setName(vdeviceInfo.getName() + ":" + 2 + "号轨道");
			vdeviceData.setWay(2);

		} else if (way == Section.ElectroMotorSection.Runway.All) {
			vdeviceData.setName(vdeviceInfo.getName() + ":" + "双轨");
			vdeviceData.setWay(3);
		}
		int btnFlag = selFlag;
		if (selFlag == 2) {
			btnFlag = 3;
		}
		// Pre-marked when the stored aid for the button matches and the stored runway is this
		// entry's runway or All, so All marks both runway entries. A different aid leaves the flag
		// untouched.
		if (CurtainControlFragment.mapTouchButton.get(btnFlag + "") != null
		        && vdeviceInfo.getAid() == CurtainControlFragment.mapTouchButton.get(btnFlag + "")) {
			if (CurtainControlFragment.mapRunwayButton.get(btnFlag + "") == way
			        || CurtainControlFragment.mapRunwayButton.get(btnFlag + "") == Section.ElectroMotorSection.Runway.All) {
				vdeviceData.setIsConfiged(true);
			} else {
				vdeviceData.setIsConfiged(false);
			}
		}
		return vdeviceData;
	}

	/**
	 * Sets the header and icon and turns on single-select for every branch except body-infrared.
	 * Only the LCD branch makes the name editable and attaches LCDFragment.textWatcher to it.
	 */
	private void initview() {
		headerName = (EditText) findViewById(R.id.lcddevcontrolName);
		// A name equal to the "未配置" placeholder is not copied into the header.
		if (!deviceNameString.equals("未配置")) {
			headerName.setText(deviceNameString);
		}
		headerName.setEnabled(false);

		ImageView icon = (ImageView) findViewById(R.id.lcd_devcontrol_name);
		if (deviceType == 281470715298048L) {
			singlesign = true;
			icon.setImageDrawable(TouchSwitchFragment.deviceIcon);
		} else if (deviceType == 281470715298304l) { // 窗帘
			singlesign = true;
			icon.setImageDrawable(CurtainControlFragment.deviceIcon);
		} else if (deviceType == 281471050842112L) {
			singlesign = false;
			icon.setImageDrawable(BodyInfraredFragment.deviceIcon);
		} else if (deviceType == 281471067619584l) { // LCD
			singlesign = true;
			icon.setImageResource(R.drawable.lcd_light_icon);
			headerName.setEnabled(true);
			headerName.addTextChangedListener(LCDFragment.textWatcher);
		}


	}

	/**
	 * Reads the common extras, then the extras for the branch. The touch-switch, curtain and LCD
	 * branches read "selFlag", defaulting to 0; the body-infrared branch reads the serialized
	 * "setaddress".
	 */
	private void initData() {
		Intent intent = getIntent();
		deviceType = intent.getLongExtra("category", 0);
		aid = intent.getLongExtra("deviceaid", 0);
		deviceNameString = intent.getStringExtra("deviceName");

		if (deviceType == 281470715298048L) {// 智能开关
			selFlag = intent.getIntExtra("selFlag", 0);
			// Takes the name of the first DeviceInfo whose aid equals the target aid; if none
			// matches, the extra's name stays.
			Iterator<DeviceInfo> iterator = DetailStaticInfo.deviceMap.values().iterator();
			if (DetailStaticInfo.deviceMap.size() > 0) {
				while (iterator.hasNext()) {
					DeviceInfo next = iterator.next();
					if (next.getAid() == aid) {
						deviceNameString = next.getName();
						break;
					}
				}
			}
		} else if (deviceType == 281471050842112L) {// 红外
			idWithChannel = (IDWithChannel) intent.getSerializableExtra("setaddress");
		} else if (deviceType == 281470715298304L) {
			selFlag = intent.getIntExtra("selFlag", 0);
		} else if (deviceType == 281471067619584l) {// LCD
			selFlag = intent.getIntExtra("selFlag", 0);
			// Copies every known device into devices for the LCD write task.
			if (DetailStaticInfo.deviceMap.size() > 0) {
				Iterator<DeviceInfo> iterator = DetailStaticInfo.deviceMap.values().iterator();
				while (iterator.hasNext()) {
					DeviceInfo next = iterator.next();
					devices.add(next);
				}
			}
		}
	}

	/**
	 * LCD write. On success it saves the first configured tile's aid, channel slots and the header
	 * text into lampMapLcd at selFlag, then closes without a result Intent.
	 */
	private class LcdWriteTask extends LcdPlcWriteTask {

		public LcdWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String channelId, int lcdmode,
		        short lcdNum, Scenario scenarios, String settingName, List<DeviceInfo> devices) {
			super(context, proxy, targetAid, channelId, lcdmode, lcdNum, scenarios, settingName, devices);
		}

		@Override
		public void postResult(boolean result) {
			if (result) {
				VdeviceData vData = new VdeviceData();
				for (VdeviceData vdeviceData : myVdevices) {
					if (vdeviceData.getIsConfiged()) {
						vData = vdeviceData;
						break;
					}
				}
				VdeviceInfo vdeviceInfo = (VdeviceInfo) vData.getAttachment();
				// Slot 0 is the default. For category 281471000510464L the array becomes one-hot
				// at channel minus one, e.g. channel 4 gives [false,false,false,true,false,false].
				boolean[] channel = new boolean[6];
				channel[0] = true;
				if (((VdeviceInfo) vData.getAttachment()).getDeviceInfo().getCategory() == 281471000510464L) {
					for (int j = 0; j < 6; j++) {
						if (j == ((VdeviceInfo) vData.getAttachment()).getChannel() - 1) {
							channel[j] = true;
						} else {
							channel[j] = false;
						}
					}
				}

				LCDFragment.lampMapLcd.get(LcdDevcontrolSetActivityTV.this.selFlag).setAid(vdeviceInfo.getAid());
				LCDFragment.lampMapLcd.get(LcdDevcontrolSetActivityTV.this.selFlag).setChannels(channel);
				LCDFragment.lampMapLcd.get(LcdDevcontrolSetActivityTV.this.selFlag).setLcdAlias(headerName.getText().toString());
				LcdDevcontrolSetActivityTV.this.finish();
			}
		}

	}

	/**
	 * Touch-switch write. On success it stores the aid and channel slots for selFlag in the
	 * TouchSwitchFragment maps and returns RESULT_OK with "isSetDevice" and the entry's
	 * "configedName".
	 */
	private class TouchSwitchWriteTask extends TouchSwitchPlcWriteTask {

		public TouchSwitchWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String channelId, int selFlag,
		        long configureAid) {
			super(context, proxy, targetAid, channelId, selFlag, configureAid);

		}

		@Override
		public void postResult(boolean result) {
			if (result) {
				VdeviceData vData = new VdeviceData();
				for (VdeviceData vdeviceData : myVdevices) {
					if (vdeviceData.getIsConfiged()) {
						vData = vdeviceData;
						break;
					}
				}
				VdeviceInfo vdeviceInfo = (VdeviceInfo) vData.getAttachment();
				boolean[] channel = new boolean[6];
				channel[0] = true;
				if (vdeviceInfo.getDeviceInfo().getCategory() == 281471000510464L) {
					for (int j = 0; j < 6; j++) {
						if (j == ((VdeviceInfo) vData.getAttachment()).getChannel() - 1) {
							channel[j] = true;
						} else {
							channel[j] = false;
						}
					}
				}

				TouchSwitchFragment.mapTouchButton.put(LcdDevcontrolSetActivityTV.this.selFlag, vdeviceInfo.getAid());
				TouchSwitchFragment.mapTouchChannel.put(LcdDevcontrolSetActivityTV.this.selFlag, channel);
				Intent data = new Intent();
				data.putExtra("isSetDevice", true);
				data.putExtra("configedName", vData.getName());
				LcdDevcontrolSetActivityTV.this.setResult(Activity.RESULT_OK, data);
				LcdDevcontrolSetActivityTV.this.finish();
			}
		}
	}

	private class CurtainControllWriteTask extends CurtainControllerWriteTask {

		/**
		 * Copies of the constructor arguments, kept so postResult can update the curtain maps.
		 */
		private long setDeviceID;
		private int selFlag;
		private String selectedWay;
		private boolean isOneWay;

		public CurtainControllWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String channelId,
		        long setDeviceId, boolean isOneWay, String selectedWay, int selFlag) {
			super(context, proxy, targetAid, channelId, setDeviceId, isOneWay, selectedWay, selFlag);
			this.setDeviceID = setDeviceId;
			this.isOneWay = isOneWay;
			this.selectedWay = selectedWay;
			this.selFlag = selFlag;

		}

		@Override
		public void postResult(boolean result) {
			if (result) {
				// Turns the "1", "2" or "3" way string back into a Runway; any other string leaves
				// it null.
				Section.ElectroMotorSection.Runway runWay = null;
				if (selectedWay.equals("1")) {
					runWay = Section.ElectroMotorSection.Runway.First;
				} else if (selectedWay.equals("2")) {
					runWay = Section.ElectroMotorSection.Runway.Second;
				} else if (selectedWay.equals("3")) {
					runWay = Section.ElectroMotorSection.Runway.All;
				}
				// Both keys of the button pair get the same runway and aid: keys "1"/"2" for
				// selFlag 1 and "3"/"4" for selFlag 2. These are the keys that copyFromVdevice and
				// copyTwoWayFromVdevice read.
				if (selFlag == 1) {
					CurtainControlFragment.mapRunwayButton.put("1", runWay);
					CurtainControlFragment.mapRunwayButton.put("2", runWay);

					// 设置物理aid
					CurtainControlFragment.mapTouchButton.put("1", setDeviceID);
					CurtainControlFragment.mapTouchButton.put("2", setDeviceID);
				} else if (selFlag == 2) {
					CurtainControlFragment.mapRunwayButton.put("3", runWay);
					CurtainControlFragment.mapRunwayButton.put("4", runWay);
					// 设置物理aid
					CurtainControlFragment.mapTouchButton.put("3", setDeviceID);
					CurtainControlFragment.mapTouchButton.put("4", setDeviceID);
				}

				Intent data = new Intent();
				data.putExtra("isSetDevice", true);
				LcdDevcontrolSetActivityTV.this.setResult(Activity.RESULT_OK, data);
				LcdDevcontrolSetActivityTV.this.finish();
			}
		}

	}

	/*
	 * 保存配置
	 */
	protected void sendTask() {
		// Body-infrared: writes the selection into idWithChannel and returns it at once. An empty
		// selection shows a toast and clears the set-device flag.
		if (deviceType == 281471050842112L) {
			if (selectVdevicelist != null && selectVdevicelist.size() > 0) {
				idWithChannel.setSetDevice(true);
				// One device: a one-hot channel array under that device's aid.
				if (selectVdevicelist.size() == 1) {
					boolean[] channel = new boolean[6];
					for (int i = 0; i < 6; i++) {
						if (i == ((VdeviceInfo) selectVdevicelist.get(0).getAttachment()).getChannel() - 1) {
							channel[i] = true;
						} else {
							channel[i] = false;
						}
					}
					idWithChannel.clearChannel();
					idWithChannel.clearSids();
					idWithChannel.setAidWithChannel(((VdeviceInfo) selectVdevicelist.get(0).getAttachment()).getAid(),
							channel);
				} else if (selectVdevicelist.size() > 1) {
					// Two entries with the same sid are merged under the first one's aid. E.g.
					// channels 1 and 2 give [true,true,false,false,false,false].
					if (selectVdevicelist.size() == 2
							&& ((VdeviceInfo) selectVdevicelist.get(0).getAttachment()).getDeviceInfo().getSid() == ((VdeviceInfo) selectVdevicelist
									.get(1).getAttachment()).getDeviceInfo().getSid()) {
						boolean[] channel = new boolean[6];
						for (VdeviceData vdeviceData : selectVdevicelist) {
							for (int i = 0; i < 6; i++) {
								if (i == ((VdeviceInfo) vdeviceData.getAttachment()).getChannel() - 1) {
									channel[i] = true;
								}
							}
						}
						idWithChannel.clearChannel();
						idWithChannel.clearSids();
						idWithChannel.setAidWithChannel(
								((VdeviceInfo) selectVdevicelist.get(0).getAttachment()).getAid(), channel);
					} else {
						// Otherwise the entries are grouped by sid per channel: channel 1 goes
						// into a group with slot 0 set, channel 2 into one with slot 1 set.
						// Entries on any other channel end up in neither group.
						List<VdeviceInfo> channel1sids = new ArrayList<VdeviceInfo>();
						List<VdeviceInfo> channel2sids = new ArrayList<VdeviceInfo>();
						for (VdeviceData vdeviceData : selectVdevicelist) {
							VdeviceInfo vdeviceInfo = (VdeviceInfo) vdeviceData.getAttachment();
							if (vdeviceInfo.getChannel() == 1) {
								channel1sids.add(vdeviceInfo);
							} else if (vdeviceInfo.getChannel() == 2) {
								channel2sids.add(vdeviceInfo);
							}
						}
						idWithChannel.clearChannel();
						idWithChannel.clearSids();
						short[] sids;
						if (channel1sids.size() > 0) {
							boolean[] channel = new boolean[6];
							channel[0] = true;
							sids = new short[channel1sids.size()];
							for (int i = 0; i < channel1sids.size(); i++) {
								// The sid is narrowed to short for the sid array.
								sids[i] = (short) channel1sids.get(i).getDeviceInfo().getSid();
							}
							idWithChannel.addSidsWithChannel(sids, channel);
						}
						if (channel2sids.size() > 0) {
							boolean[] channel = new boolean[6];
							channel[1] = true;
							sids = new short[channel2sids.size()];
							for (int i = 0; i < channel2sids.size(); i++) {
								sids[i] = (short) channel2sids.get(i).getDeviceInfo().getSid();
							}
							idWithChannel.addSidsWithChannel(sids, channel);

						}
					}
				}

				// The edited idWithChannel goes back under the same "setaddress" key it was read
				// from.
				Intent data = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("setaddress", idWithChannel);
				data.putExtras(mBundle);
				setResult(Activity.RESULT_OK, data);
				finish();
			} else {
				Toast.makeText(LcdDevcontrolSetActivityTV.this, "请先选择设备", Toast.LENGTH_SHORT).show();
				idWithChannel.setSetDevice(false);
			}
		} else if (deviceType == 281470715298048L) {
			// Touch-switch: uses the first configured tile in list order, builds the channel slots
			// as in postResult, and writes to the target aid.
			boolean[] channel = new boolean[6];
			channel[0] = true;
			VdeviceData vData = null;
			for (VdeviceData vdeviceData : myVdevices) {
				if (vdeviceData.getIsConfiged()) {
					vData = new VdeviceData();
					vData = vdeviceData;
					break;
				}
			}
			if (vData != null) {
				if (((VdeviceInfo) vData.getAttachment()).getDeviceInfo().getCategory() == 281471000510464L) {
					for (int j = 0; j < 6; j++) {
						if (j == ((VdeviceInfo) vData.getAttachment()).getChannel() - 1) {
							channel[j] = true;
						} else {
							channel[j] = false;
						}
					}
				}
				TouchSwitchWriteTask touchSwitchWriteTask = new TouchSwitchWriteTask(LcdDevcontrolSetActivityTV.this,
						TouchSwitchFragment.ihomeContext, aid, TouchSwitchWriteTask.class.getName(), selFlag,
						((VdeviceInfo) vData.getAttachment()).getAid());
				touchSwitchWriteTask.setChannelsFlag(channel);
				touchSwitchWriteTask.execute();
			} else {
				Toast.makeText(LcdDevcontrolSetActivityTV.this, "请先选择设备", Toast.LENGTH_SHORT).show();
			}
		} else if (deviceType == 281471067619584l) {

			// LCD: the name must pass ValidateInput before the write starts.
			if (ValidateInput()) {
				VdeviceData vData = null;
				for (VdeviceData vdeviceData : myVdevices) {
					if (vdeviceData.getIsConfiged()) {
						vData = new VdeviceData();
						vData = vdeviceData;
						break;
					}

				}
				if (vData != null) {
					String nameString = headerName.getText().toString();
					// Mode 2 and no scenario; selFlag is narrowed to short as the button number,
					// and the header text is sent as the name.
					LcdWriteTask lcdWriteTask = new LcdWriteTask(LcdDevcontrolSetActivityTV.this,
							LCDFragment.ihomeContext, aid, LcdWriteTask.class.getName(), 2, (short) selFlag, null,
							nameString, devices);
					lcdWriteTask.setConfigAid(((VdeviceInfo) vData.getAttachment()).getAid());
					boolean[] channel = new boolean[6];
					channel[0] = true;
					if (((VdeviceInfo) vData.getAttachment()).getDeviceInfo().getCategory() == 281471000510464L) {
						for (int j = 0; j < 6; j++) {
							if (j == ((VdeviceInfo) vData.getAttachment()).getChannel() - 1) {
								channel[j] = true;
							} else {
								channel[j] = false;
							}
						}
					}

					lcdWriteTask.setChannelsFlag(channel);
					lcdWriteTask.execute();
				} else {
					Toast.makeText(LcdDevcontrolSetActivityTV.this, "请先选择设备", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (deviceType == 281470715298304l) {
			// Curtain: the last selected entry gives the device aid. A two-runway motor with one
			// selected entry sends its way, and with two entries sends "3"; any other case sends
			// way "1" as one-way.
			if (selectVdevicelist != null && selectVdevicelist.size() > 0) {
				VdeviceInfo vdeviceInfo = (VdeviceInfo) selectVdevicelist.get(selectVdevicelist.size() - 1)
						.getAttachment();
				boolean isOneWay = true;
				String selectedWay = "1";
				if (vdeviceInfo.getDeviceInfo().getCategory() == 281470748852736L) {
					isOneWay = false;
					if (selectVdevicelist.size() == 1) {
						selectedWay = selectVdevicelist.get(selectVdevicelist.size() - 1).getWay() + "";
					} else if (selectVdevicelist.size() == 2) {
						selectedWay = "3";
					}
				} else if (vdeviceInfo.getDeviceInfo().getCategory() == 281470748852480L) {
					isOneWay = true;
					selectedWay = "1";
				}
				CurtainControllWriteTask controllWriteTask = new CurtainControllWriteTask(LcdDevcontrolSetActivityTV.this,
						CurtainControlFragment.ihomeContext, aid, CurtainControllWriteTask.class.getName(),
						vdeviceInfo.getAid(), isOneWay, selectedWay, selFlag);
				controllWriteTask.execute();
			} else {
				Toast.makeText(LcdDevcontrolSetActivityTV.this, "请先选择设备", Toast.LENGTH_SHORT).show();
			}
		}
	}


	/**
	 * Accepts a name that is not blank after trimming, is at most 6 bytes in GBK and has no "," or
	 * ":". E.g. two Chinese characters take 4 bytes and pass, while seven ASCII letters take 7 and
	 * fail. An encoding failure skips the length check.
	 */
	private Boolean ValidateInput() {
		String inputName = headerName.getText().toString().trim();
		if (inputName.isEmpty()) {
			Toast.makeText(LcdDevcontrolSetActivityTV.this, "名字不能为空", Toast.LENGTH_LONG).show();
			return false;
		} else {
			try {
				if(headerName.getText().toString().getBytes("GBK").length > 6){
					Toast.makeText(LcdDevcontrolSetActivityTV.this, "名字最长三个汉字或者六个字母", Toast.LENGTH_SHORT).show();
					return false;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if(inputName.contains(",") || inputName.contains(":")){
				Toast.makeText(LcdDevcontrolSetActivityTV.this, "名字不能包含\":\"或者\";\"",
						Toast.LENGTH_LONG).show();
				return false;
			}
			return true;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
