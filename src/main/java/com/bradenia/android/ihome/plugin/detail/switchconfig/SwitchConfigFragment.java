/*
 * Shows a room-grouped list of virtual devices so the user can choose what a button or channel of
 * one device should drive, then either returns that choice or writes it to the device.
 * onCreateView reads the launch Intent from the arguments. initData takes the category, target
 * aid, name and selFlag from it, and initListView builds the list from DetailStaticInfo. Each
 * entry is marked configured from static maps in TouchSwitchFragment, LCDFragment or
 * CurtainControlFragment, or from an IDWithChannel, and configured entries seed the selection. The
 * finish button runs sendTask: for 281471050842112L it packs the selection into the IDWithChannel
 * and returns it, and for the other three categories it starts a write task whose postResult
 * updates the matching static map. Every outcome goes through setResult to the ISwitchConfigBack
 * listener.
 */
package com.bradenia.android.ihome.plugin.detail.switchconfig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.bodyinfrared.BodyInfraredFragment;
import com.bradenia.android.ihome.plugin.detail.curtaincontrol.CurtainControlFragment;
import com.bradenia.android.ihome.plugin.detail.lcd.LCDFragment;
import com.bradenia.android.ihome.plugin.detail.touchswich.TouchSwitchFragment;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.plugin.detail.util.ISwitchConfigBack;
import com.bradenia.android.plugin.inner.common.task.CurtainControllerWriteTask;
import com.bradenia.android.plugin.inner.common.task.LcdPlcWriteTask;
import com.bradenia.android.plugin.inner.common.task.TouchSwitchPlcWriteTask;
import com.bradenia.android.plugin.inner.common.task.model.IDWithChannel;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SwitchConfigFragment extends Fragment {
	private long deviceType;// 设备类型
	private int selFlag;// 选中的通路
	/**
	 * Aid of the device being configured, from the "deviceaid" extra; every write task uses it as
	 * its target.
	 */
	private long aid;
	/**
	 * Aid mapped to selFlag in TouchSwitchFragment.mapTouchButton, or 0 when there is no entry;
	 * only handlerRoominfo sets and reads it.
	 */
	private long configAid;
	/**
	 * Filled only for category 281471067619584L, with every device in DetailStaticInfo.deviceMap,
	 * and handed to LcdWriteTask.
	 */
	private List<DeviceInfo> devices = new LinkedList<DeviceInfo>();
	private TextView headerName;
	private Context context;
	private ExListAdapter adapter;

	private Intent intent;
	private String deviceNameString;
	private long rid;
	/**
	 * Used only for category 281471050842112L: read from the "setaddress" extra, changed by
	 * sendTask, and returned under the same key.
	 */
	private IDWithChannel idWithChannel;
	/**
	 * True where a new pick replaces the old selection; false for 281471050842112L, which allows
	 * several picks; stays false for any unlisted category.
	 */
	protected boolean singlesign;
	private boolean[] channels;
	private ISwitchConfigBack iSwitchConfigBack;
	private ExpandableListView lstView;
	private List<RoomInfo> roomInfos = new ArrayList<RoomInfo>();
	/**
	 * Every selectable entry, in room order; sendTask and the write tasks take the first entry
	 * whose configured flag is set.
	 */
	private List<VdeviceData> myVdevices;
	/**
	 * Null until initListView fills it with the configured entries; after that the adapter
	 * callback adds and removes picks.
	 */
	private List<VdeviceData> selectVdevicelist = null;
	/**
	 * Leaves context and intent null; onCreateView sets both again, from getActivity and the
	 * "intent" argument.
	 */
	public SwitchConfigFragment() {
	}
	public SwitchConfigFragment(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
		// the system rebuilds the fragment with the no-argument constructor and hands the arguments back
		Bundle args = new Bundle();
		args.putParcelable("intent", intent);
		setArguments(args);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Both are read again here, so an instance made through the no-argument constructor
		// behaves like one built with the context and Intent.
		context = getActivity();
		intent = getArguments().getParcelable("intent");
		View rootView = inflater.inflate(R.layout.switchconfigure_all, null);
		// The order matters: initData sets deviceType, selFlag, idWithChannel and
		// deviceNameString, and initListView reads all of them; the buttons are wired last.
		initData(intent);
		initListView(rootView);
		addClick(rootView);
		return rootView;
	};
	public void setOnSelectBackListener(ISwitchConfigBack iSwitchConfigBack) {
		this.iSwitchConfigBack = iSwitchConfigBack;
	}
	/**
	 * For 281470715298048L with a configured button, puts the configured device's room first and
	 * then the other rooms in DetailStaticInfo.rooms order; for example, rooms A, B, C with the
	 * device in B give B, A, C. It appends to roomInfos, so that list must still be empty. Any
	 * other case takes the shared rooms list itself.
	 */
	private void handlerRoominfo() {
		// 根据是否配置，删选列表
		if (deviceType==281470715298048L) {
			configAid = (TouchSwitchFragment.mapTouchButton.get(selFlag) == null) ? 0 : TouchSwitchFragment.mapTouchButton.get(selFlag);// 若能查询到设备信息，表示已配置
			if (configAid == 0) {
				for (RoomInfo info : DetailStaticInfo.rooms) {
				}
				roomInfos = DetailStaticInfo.rooms;
			} else {
				// configAid must have an entry in DetailStaticInfo.deviceMap here, or getRoom is
				// called on null.
				roomInfos.add(DetailStaticInfo.deviceMap.get(configAid).getRoom());
				for (RoomInfo roomInfo : DetailStaticInfo.rooms) {
					if (DetailStaticInfo.deviceMap.get(configAid).getRoom().getId() != roomInfo.getId()) {
						roomInfos.add(roomInfo);
					}
				}
			}
		} else {
			roomInfos = DetailStaticInfo.rooms;
		}
	}
	private void initListView(View rootView) {
		lstView = (ExpandableListView) rootView.findViewById(R.id.expandableListView1);
		View headview = LayoutInflater.from(context).inflate(R.layout.switchconfigure_headerview, null);
		// The view is cast as an EditText, so the LCD branch can make it editable and
		// ValidateInput can read typed text.
		headerName = (EditText)headview.findViewById(R.id.name);
		// The "未配置" placeholder is never shown, so the header keeps its layout default;
		// deviceNameString must not be null here.
		if (!deviceNameString.equals("未配置")) {
			headerName.setText(deviceNameString);
		}
		// Read-only for every category except 281471067619584L, which turns editing back on below.
		headerName.setEnabled(false);
		ImageView icon = (ImageView) headview.findViewById(R.id.icon);
		if (deviceType== 281470715298048L) {
			singlesign = true;
			icon.setImageDrawable(TouchSwitchFragment.deviceIcon);
		} else if (deviceType== 281470715298304L) {
			singlesign = true;
			icon.setImageDrawable(CurtainControlFragment.deviceIcon);
		} else if (deviceType== 281471050842112L) {
			singlesign = false;
			icon.setImageDrawable(BodyInfraredFragment.deviceIcon);
		} else if (deviceType==281471067619584L) {
			singlesign = true;
			icon.setImageResource(R.drawable.lcd_light_icon);
			headerName.setEnabled(true);
			// The watcher is a static one owned by LCDFragment, so typing here reaches that
			// fragment directly.
			headerName.addTextChangedListener(LCDFragment.textWatcher);
		}
		// The header is added before setAdapter, which older platform versions require for list
		// headers.
		lstView.addHeaderView(headview);
		List<List<VdeviceInfo>> lstRooms = getRoomlst();
		myVdevices = getMyDevices(lstRooms);
		// getRoomlst walks this same list, so group i of lstRooms and roomInfos[i] describe the
		// same room.
		roomInfos = DetailStaticInfo.rooms;
		// On a pick in single mode, an entry whose device category is 281470748852736L keeps the
		// existing selection only if the last pick has the same aid. Any other entry clears the
		// selection first. Example: runway 1 of X, then runway 2 of X keeps both; runway 1 of Y
		// then leaves only Y. In multi mode picks simply accumulate.
		adapter = new ExListAdapter(context, lstRooms, myVdevices, roomInfos, new ExListAdapter.IExList() {
			@Override
			public void OnItemSelect(VdeviceData myVdeviceData, boolean isSelected) {
				if (isSelected) {
					if (singlesign) {
						VdeviceInfo vdeviceInfo = (VdeviceInfo) myVdeviceData.getAttachment();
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
					selectVdevicelist.add(myVdeviceData);
				} else {
					selectVdevicelist.remove(myVdeviceData);
				}
			}
		},singlesign);
		lstView.setAdapter(adapter);
		// Opens the first room only when at least one room exists, since expandGroup(0) on an
		// empty list has no group to open.
		if (lstRooms != null && lstRooms.size()>0) {
			lstView.expandGroup(0);
		}
		lstView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				// The adapter toggles the row first; returning false lets the list finish its
				// normal click handling.
				adapter.changeStatus(groupPosition, childPosition);
				ExListAdapter.ExListAdapterHolder holder = (ExListAdapter.ExListAdapterHolder) v.getTag();
				if (deviceType==281470715298048L) {
					VdeviceInfo vdevice = (VdeviceInfo) holder.data.getAttachment();
					headerName.setText(vdevice.getName());
				}
				return false;
			}
		});
		// Created after the adapter; the callback runs only on later clicks, so it always finds a
		// list. Configured entries are preselected, and setTwowayCheck is given their aids.
		selectVdevicelist = new ArrayList<VdeviceData>();
		if (myVdevices != null) {
			for (VdeviceData item : myVdevices) {
				if (item.getIsConfiged()) {
					selectVdevicelist.add(item);
					adapter.setTwowayCheck(((VdeviceInfo) item.getAttachment()).getAid());
				}
			}
		}
		// On a touch-down with a focused window, the soft keyboard is hidden. Returning false
		// keeps scrolling and row clicks working.
		lstView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
						getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
						InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				DetailStaticInfo.hideInputbord(event, getActivity());
				return false;
			}
		});
	}
	/**
	 * Each device of category 281470748852736L yields two entries, runway First then Second, and
	 * every other device yields one. Example: a room with one such device and two others gives
	 * four entries.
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
	 * Builds one entry and sets its configured flag by the screen's category. Cases that match no
	 * branch keep whatever default VdeviceData has.
	 */
	private VdeviceData copyFromVdevice(com.bradenia.android.ihome.model.api.VdeviceInfo vdeviceInfo) {
		VdeviceData vdeviceData = new VdeviceData();
		vdeviceData.setAttachment(vdeviceInfo);
		vdeviceData.setIcon(vdeviceInfo.getIconDefault());
		vdeviceData.setName(vdeviceInfo.getName());
		vdeviceData.setWay(1);
		if (deviceType==281470715298048L) {
			// The channel defaults to 1; for devices of category 281471000510464L it becomes the
			// first true slot plus one. Example: {false,false,true,...} gives channel 3. That
			// device then needs an entry in mapTouchChannel.
			int configChannel = 1;
			if(vdeviceInfo.getDeviceInfo().getCategory()==281471000510464L) {
				for (int i = 0; i < 6; i++) {
					if (TouchSwitchFragment.mapTouchChannel.get(selFlag)[i]) {
						configChannel = i + 1;
						break;
					}
				}
			}
			// The null check comes before the comparison, so a button with no mapping is never
			// unboxed.
			if (TouchSwitchFragment.mapTouchButton.get(selFlag) != null && vdeviceInfo.getAid() == TouchSwitchFragment.mapTouchButton.get(selFlag) && vdeviceInfo.getChannel() ==configChannel ) {
				vdeviceData.setIsConfiged(true);
			} else {
				vdeviceData.setIsConfiged(false);
			}
		} else if (deviceType== 281471050842112L) {
			// With a single target device, every vdevice of that device is configured when no
			// channel list exists. Otherwise a vdevice counts only if the first channel array has
			// slot channel-1 set, so channels 1..6 map to slots 0..5.
			if (idWithChannel.isOneDevice()) {
				if(vdeviceInfo.getDeviceInfo().getAid()==idWithChannel.getAid()) {
					if(idWithChannel.getChannelList() != null&&idWithChannel.getChannelList().size()>0){
						if(idWithChannel.getChannelList().get(0)[vdeviceInfo.getChannel()-1]) {
							vdeviceData.setIsConfiged(true);
						}
					}else {
						vdeviceData.setIsConfiged(true);
					}
				}else {
					vdeviceData.setIsConfiged(false);
				}
			}else {
				if(isInSetList(vdeviceInfo)) {
					vdeviceData.setIsConfiged(true);
				}else {
					vdeviceData.setIsConfiged(false);
				}
			}
		} else if (deviceType== 281471067619584L) {
			int configChannel = 1;
			if(vdeviceInfo.getDeviceInfo().getCategory()==281471000510464L) {
				for (int i = 0; i < 6; i++) {
					// Same first-true-slot rule as the 281470715298048L branch, but taken from the
					// lampMapLcd entry for selFlag, which must exist.
					if (LCDFragment.lampMapLcd.get(selFlag).getChannels()[i]) {
						configChannel = i + 1;
						break;
					}
				}
			}
			if (vdeviceInfo.getAid() == LCDFragment.lampMapLcd.get(selFlag).getAid() && vdeviceInfo.getChannel() ==configChannel ) {
				vdeviceData.setIsConfiged(true);
			} else {
				vdeviceData.setIsConfiged(false);
			}
		} else if(deviceType== 281470715298304L){//窗帘需要需要特殊做判断
			if(vdeviceInfo.getDeviceInfo().getCategory()==281470748852480L) {
				// The curtain maps use string keys: selFlag 2 reads key "3" and any other selFlag
				// reads its own number. Example: selFlag 1 reads "1". This matches the pairs
				// "1"/"2" and "3"/"4" written in CurtainControllWriteTask.postResult.
				int buttonIndex = 0;
				if(selFlag==2) {
					buttonIndex = 3;
				}else {
					buttonIndex = selFlag;
				}
				// Stays 0 when the key is missing, so a missing key cannot unbox null.
				long selAid = 0l;
				if(CurtainControlFragment.mapTouchButton.get(buttonIndex + "")!=null) {
					selAid = CurtainControlFragment.mapTouchButton.get(buttonIndex + "");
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
	 * Builds one runway entry of a two-runway device: the name gets a runway suffix and the way
	 * becomes 1, 2 or 3. The entry is configured when the mapped aid matches and the stored runway
	 * equals this way or All. Example: a stored All marks both entries. If the aid does not match,
	 * the flag is left unset.
	 */
	private VdeviceData copyTwoWayFromVdevice(com.bradenia.android.ihome.model.api.VdeviceInfo vdeviceInfo,
			Section.ElectroMotorSection.Runway way) {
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
			vdeviceData.setName(vdeviceInfo.getName() + ":双轨");
			vdeviceData.setWay(3);
		}
		int buttonIndex = 0;
		if (selFlag == 2) {
			buttonIndex = 3;
		} else {
			buttonIndex = selFlag;
		}
		if (CurtainControlFragment.mapTouchButton.get(buttonIndex + "") != null
				&& vdeviceInfo.getAid() == CurtainControlFragment.mapTouchButton.get(buttonIndex + "")) {
			if (CurtainControlFragment.mapRunwayButton.get(buttonIndex + "") == way
					|| CurtainControlFragment.mapRunwayButton.get(buttonIndex + "") == Section.ElectroMotorSection.Runway.All) {
				vdeviceData.setIsConfiged(true);
			} else {
				vdeviceData.setIsConfiged(false);
			}
		}
		return vdeviceData;
	}
	/**
	 * For group i, the channel is the last true slot plus one; for example {true,true,false,...}
	 * gives 2. The result is true as soon as the device sid equals any sid in that group and the
	 * vdevice channel equals that channel. sidsList and channelList must have the same length.
	 */
	private boolean isInSetList(com.bradenia.android.ihome.model.api.VdeviceInfo vdeviceInfo) {
		boolean isIn = false;
		if(vdeviceInfo!=null) {
			for(int i=0;i<idWithChannel.getSidsList().size();i++) {
				for(int j=0;j<idWithChannel.getSidsList().get(i).length;j++) {				
					int channel = 0;
					for(int k=0;k<idWithChannel.getChannelList().get(i).length;k++) {
						if(idWithChannel.getChannelList().get(i)[k]) {
							channel= k+1;
						}
					}
					if(vdeviceInfo.getDeviceInfo().getSid()==idWithChannel.getSidsList().get(i)[j]&&vdeviceInfo.getChannel()==channel) {
						return true;
					}else {
						isIn=false;
					}
				}
			}
		}
		return isIn;
	}
	/**
	 * Returns one list per room, in DetailStaticInfo.rooms order, including empty ones, so the
	 * group indexes stay aligned. The types kept are 8, 9 or 1 for three categories and 10 for
	 * 281470715298304L; any other category gives empty lists.
	 */
	private List<List<VdeviceInfo>> getRoomlst() {
		List<List<VdeviceInfo>> lstRooms = new ArrayList<List<VdeviceInfo>>();
		for (RoomInfo roomInfo : DetailStaticInfo.rooms) {
			List<VdeviceInfo> vdeviceInfos = new ArrayList<VdeviceInfo>();
			for (VdeviceInfo vdeviceInfo : DetailStaticInfo.vdeviceInfos) {
				if (vdeviceInfo.getRoomInfo().getId() == roomInfo.getId()) {
					if (deviceType==281470715298048L) {
						if (Integer.valueOf(vdeviceInfo.getType()) == 8 || Integer.valueOf(vdeviceInfo.getType()) == 9
								|| Integer.valueOf(vdeviceInfo.getType()) == 1) {
							vdeviceInfos.add(vdeviceInfo);
						}
					} else if (deviceType==281470715298304L) {
						// 窗帘只需要添加电动机窗帘控制器
						if (Integer.valueOf(vdeviceInfo.getType()) == 10) {
							vdeviceInfos.add(vdeviceInfo);
						}
					} else if (deviceType== 281471050842112L) {
						if (Integer.valueOf(vdeviceInfo.getType()) == 8 || Integer.valueOf(vdeviceInfo.getType()) == 9
								|| Integer.valueOf(vdeviceInfo.getType()) == 1) {
							vdeviceInfos.add(vdeviceInfo);
						}
					} else if (deviceType==281471067619584L) {
						if (Integer.valueOf(vdeviceInfo.getType()) == 8 || Integer.valueOf(vdeviceInfo.getType()) == 9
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
	 * Finish runs sendTask; back reports result 0 with no data and false.
	 */
	private void addClick(View rootView) {
		rootView.findViewById(R.id.title_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendTask();
			}
		});
		rootView.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(0, null, false);
			}
		});
	}
	/**
	 * 选择联动设备的任务
	 */
	protected void sendTask() {
		// The multi-select category never writes to a device here; it stores the picks in
		// idWithChannel and returns it at once.
		if(deviceType==281471050842112L) {
			if (selectVdevicelist != null && selectVdevicelist.size() > 0) {
				idWithChannel.setSetDevice(true);//多选联动表示设置了
				if(selectVdevicelist.size()==1) {
					// A single pick gives a one-hot array at channel-1. Example: channel 2 gives
					// {false,true,false,false,false,false}, stored under that vdevice's aid.
					boolean[] channel = new boolean[6];// 通路号特殊处理，1通路为0；
					for (int i = 0; i < 6; i++) {
						if (i == (((VdeviceInfo) selectVdevicelist.get(0).getAttachment()).getChannel() - 1)) {
							channel[i] = true;
						} else {
							channel[i] = false;
						}
					}
					idWithChannel.clearChannel();
					idWithChannel.clearSids();
					idWithChannel.setAidWithChannel(((VdeviceInfo) selectVdevicelist.get(0).getAttachment()).getAid(), channel);
				}else if(selectVdevicelist.size()>1) {
					// Two picks with the same device sid are merged into one array under the first
					// pick's aid. Example: channels 1 and 2 give {true,true,false,...}.
					if(selectVdevicelist.size()==2&&((VdeviceInfo) selectVdevicelist.get(0).getAttachment()).getDeviceInfo().getSid()==((VdeviceInfo) selectVdevicelist.get(1).getAttachment()).getDeviceInfo().getSid()) {
						boolean[] channel = new boolean[6];// 通路号特殊处理，1通路为0；
						for(VdeviceData vdeviceData:selectVdevicelist) {
							for (int i = 0; i < 6; i++) {
								if (i == (((VdeviceInfo) vdeviceData.getAttachment()).getChannel() - 1)) {
									channel[i] = true;
								}
							}
						}
						idWithChannel.clearChannel();
						idWithChannel.clearSids();
						idWithChannel.setAidWithChannel(((VdeviceInfo) selectVdevicelist.get(0).getAttachment()).getAid(), channel);
					}else {
						// Otherwise the sids are grouped by channel 1 or 2 and stored as short
						// values, one group per channel. Picks on any other channel are left out.
						List<VdeviceInfo> channel1sids = new ArrayList<VdeviceInfo>();
						List<VdeviceInfo> channel2sids = new ArrayList<VdeviceInfo>();
						for(VdeviceData vdeviceData:selectVdevicelist) {
							VdeviceInfo vdeviceInfo = (VdeviceInfo) vdeviceData.getAttachment();
							if(vdeviceInfo.getChannel()==1) {
								channel1sids.add(vdeviceInfo);
							}else if(vdeviceInfo.getChannel()==2) {
								channel2sids.add(vdeviceInfo);
							}
						}
						idWithChannel.clearChannel();
						idWithChannel.clearSids();
						if(channel1sids.size()>0) {
							boolean[] channel = new boolean[6];
							channel[0]=true;
							short[] sids = new short[channel1sids.size()];
							for(int i = 0; i < channel1sids.size(); i++) {
								sids[i] = (short) channel1sids.get(i).getDeviceInfo().getSid();
							}
							idWithChannel.addSidsWithChannel(sids, channel);
						}
						if(channel2sids.size()>0) {
							boolean[] channel = new boolean[6];
							channel[1]=true;
							short[] sids = new short[channel2sids.size()];
							for(int i = 0; i < channel2sids.size(); i++) {
								sids[i] = (short) channel2sids.get(i).getDeviceInfo().getSid();
							}
							idWithChannel.addSidsWithChannel(sids, channel);
						}
					}
				}
				Intent data = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("setaddress", idWithChannel);
				data.putExtras(mBundle);
				setResult(-1, data, true);
			} else {
				Toast.makeText(context, "请先选择设备", Toast.LENGTH_SHORT).show();
				// With nothing picked, the call stops here and the flag is cleared, so no result
				// is sent.
				idWithChannel.setSetDevice(false);
			}
		}else {
			// Takes the first entry in myVdevices whose configured flag is set, not
			// selectVdevicelist.
			if (deviceType==281470715298048L) {
				// Slot 0 is the default; for category 281471000510464L it is replaced by a one-hot
				// array at channel-1.
				boolean[] channel = new boolean[6];// 通路号特殊处理，1通路为0；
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
					if(((VdeviceInfo) vData.getAttachment()).getDeviceInfo().getCategory()==281471000510464L) {
						for (int i = 0; i < 6; i++) {
							if (i == (((VdeviceInfo) vData.getAttachment()).getChannel() - 1)) {
								channel[i] = true;
							} else {
								channel[i] = false;
							}
						}
					}
					// The task class name is passed as the channel id; the result arrives later in
					// TouchSwitchWriteTask.postResult.
					TouchSwitchWriteTask touchSwitchWriteTask = new TouchSwitchWriteTask(context,TouchSwitchFragment.ihomeContext, aid,
							TouchSwitchWriteTask.class.getName(), selFlag, ((VdeviceInfo) vData.getAttachment()).getAid());
					touchSwitchWriteTask.setChannelsFlag(channel);
					touchSwitchWriteTask.execute();
				} else {
					Toast.makeText(context, "请先选择设备", Toast.LENGTH_SHORT).show();
				}
			} else if(deviceType==281471067619584L) {
				// Nothing is sent while the name fails validation; the header text becomes the
				// alias, with mode 2 and selFlag narrowed to short.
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
						LcdWriteTask lcdWriteTask = new LcdWriteTask(context, LCDFragment.ihomeContext, aid,
								LcdWriteTask.class.getName(), 2, (short) selFlag, null, nameString, devices);
						lcdWriteTask.setConfigAid(((VdeviceInfo) vData.getAttachment()).getAid());
						boolean[] channel = new boolean[6];// 通路号特殊处理，1通路为0；
						channel[0] = true;
						if(((VdeviceInfo) vData.getAttachment()).getDeviceInfo().getCategory()==281471000510464L) {
							for (int i = 0; i < 6; i++) {
								if (i == (((VdeviceInfo) vData.getAttachment()).getChannel() - 1)) {
									channel[i] = true;
								} else {
									channel[i] = false;
								}
							}
						}
						lcdWriteTask.setChannelsFlag(channel);
						lcdWriteTask.execute();
					} else {
						Toast.makeText(context, "请先选择设备", Toast.LENGTH_SHORT).show();
					}
				} else {
					return;
				}
			}else if(deviceType==281470715298304L){
				//窗帘是通过listview的item来确认选择设备的
				if(selectVdevicelist!=null&&selectVdevicelist.size()>0) {
					// The last pick decides. For a two-runway device, one pick sends its own way
					// ("1" or "2") and two picks send "3"; the selection callback keeps such picks
					// on one aid. Category 281470748852480L and any other category send one way,
					// "1".
					VdeviceInfo vdeviceInfo = (VdeviceInfo) selectVdevicelist.get(selectVdevicelist.size()-1).getAttachment();
					String selectedWay = "1";
					boolean isOneWay = true;
					if(vdeviceInfo.getDeviceInfo().getCategory()==281470748852736L) {
						isOneWay = false;
						if(selectVdevicelist.size()==1) {
							selectedWay = selectVdevicelist.get(selectVdevicelist.size()-1).getWay()+"";
						}else if(selectVdevicelist.size()==2) {
							selectedWay = "3";
						}
					}else if(vdeviceInfo.getDeviceInfo().getCategory()==281470748852480L) {
						isOneWay = true;
						selectedWay = "1";
					}
					CurtainControllWriteTask controllWriteTask = new CurtainControllWriteTask(context,CurtainControlFragment.ihomeContext,
							aid, CurtainControllWriteTask.class.getName(), vdeviceInfo.getAid(),isOneWay, selectedWay, selFlag);
					controllWriteTask.execute();
				}else {
					Toast.makeText(context, "请先选择设备", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	/**
	 * Rejects a trimmed-empty name, then any name over 6 bytes in GBK, then names containing ","
	 * or ":". Example: three Chinese characters are 6 bytes and pass, while seven letters are 7
	 * bytes and fail. The byte check uses the untrimmed text, and if the encoding is missing that
	 * check is only logged.
	 */
	private Boolean ValidateInput() {
		Boolean isValid = true;
		String inputName = headerName.getText().toString().trim();
		if (inputName.isEmpty()) {
			Toast.makeText(context, "名字不能为空", Toast.LENGTH_LONG).show();
			isValid = false;
		} else {
			try {
				if (headerName.getText().toString().getBytes("GBK").length > 6) {
					Toast.makeText(getActivity(), "名字最长三个汉字或者六个字母", Toast.LENGTH_SHORT).show();
					return false;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (inputName.contains(",") || inputName.contains(":")) {
				Toast.makeText(context, "名字不能包含\":\"或者\";\"", Toast.LENGTH_LONG).show();
				isValid = false;
			}
		}
		return isValid;
	}
	private void initData(Intent intent) {
		// selFlag is read only for three categories; for 281471050842112L it stays 0 and the
		// IDWithChannel is read instead.
		deviceType = intent.getLongExtra("category", 0);
		aid = intent.getLongExtra("deviceaid", 0);
		deviceNameString = intent.getStringExtra("deviceName");
		if (deviceType==281470715298048L) {
			selFlag = intent.getIntExtra("selFlag", 0);
			if (DetailStaticInfo.deviceMap.size() > 0) {
				for (DeviceInfo device : DetailStaticInfo.deviceMap.values()) {
					if (device.getAid() == aid) {
						// For 281470715298048L the title comes from the device in deviceMap with
						// the same aid, if one exists.
						deviceNameString = device.getName();
						break;
					}
				}
			}
		} else if (deviceType== 281471050842112L) {
			idWithChannel = (IDWithChannel) intent.getSerializableExtra("setaddress");
		} else if (deviceType==281470715298304L) {
			selFlag = intent.getIntExtra("selFlag", 0);
		} else if (deviceType==281471067619584L) {
			selFlag = intent.getIntExtra("selFlag", 0);
			if (DetailStaticInfo.deviceMap.size() > 0) {
				for (DeviceInfo device : DetailStaticInfo.deviceMap.values()) {
					devices.add(device);
				}
			}
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * -1 and 0 are the platform's result-OK and cancelled values. The listener must be set through
	 * setOnSelectBackListener before either button is pressed.
	 */
	public void setResult(int result_OK, Intent data, boolean isSetDevice) {
		iSwitchConfigBack.OnResult(result_OK, data, isSetDevice);
	}
	/**
	 * Keeps its own copies of the arguments so postResult can update CurtainControlFragment's maps
	 * after the write.
	 */
	private class CurtainControllWriteTask extends CurtainControllerWriteTask{
		private int selFlag;
		private String selectedWay;
		private long setDeviceId;
		private boolean isOneWay;

		public CurtainControllWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String channelId,
				long setDeviceId, boolean isOneWay, String selectedWay, int selFlag) {
			super(context, proxy, targetAid, channelId, setDeviceId, isOneWay, selectedWay, selFlag);
			this.setDeviceId = setDeviceId;
			this.isOneWay = isOneWay;
			this.selectedWay = selectedWay;
			this.selFlag = selFlag;
		}
		@Override
		public void postResult(boolean result) {
			if (result) {
				Section.ElectroMotorSection.Runway runWay = null;
				// "1", "2" and "3" map to First, Second and All; any other string leaves runWay
				// null.
				if(selectedWay.equals("1")) {
					runWay = Section.ElectroMotorSection.Runway.First;
				}else if(selectedWay.equals("2")) {
					runWay = Section.ElectroMotorSection.Runway.Second;
				}else if(selectedWay.equals("3")) {
					runWay = Section.ElectroMotorSection.Runway.All;
				}
				// Each selFlag writes a pair of keys: 1 sets "1" and "2", 2 sets "3" and "4". Any
				// other selFlag leaves both maps unchanged but still reports success.
				if(selFlag==1) {
					CurtainControlFragment.mapRunwayButton.put("1", runWay);
					CurtainControlFragment.mapRunwayButton.put("2", runWay);
					CurtainControlFragment.mapTouchButton.put("1", setDeviceId);//12,34同时配置。
					CurtainControlFragment.mapTouchButton.put("2", setDeviceId);
				}else if(selFlag == 2) {
					CurtainControlFragment.mapRunwayButton.put("3", runWay);
					CurtainControlFragment.mapRunwayButton.put("4", runWay);
					CurtainControlFragment.mapTouchButton.put("3", setDeviceId);//12,34同时配置。
					CurtainControlFragment.mapTouchButton.put("4", setDeviceId);
				}
				Intent data = new Intent();
				data.putExtra("isSetDevice", true);
				SwitchConfigFragment.this.setResult(-1, data, true);
			}
		}
	}
	/**
	 * After a successful write, stores the chosen aid and channel array under selFlag in
	 * TouchSwitchFragment, then returns the entry's name.
	 */
	private class TouchSwitchWriteTask extends TouchSwitchPlcWriteTask {
		public TouchSwitchWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String channelId, int selFlag,
				long configureAid) {
			super(context, proxy, targetAid, channelId, selFlag, configureAid);
		}
		@Override
		public void postResult(boolean result) {
			if (result) {
				// Replaced by the first configured entry; the channel array is rebuilt with the
				// same rule sendTask used, so the stored state matches what was sent.
				VdeviceData vData = new VdeviceData();
				for (VdeviceData vdeviceData : SwitchConfigFragment.this.myVdevices) {
					if (vdeviceData.getIsConfiged()) {
						vData = vdeviceData;
						break;
					}
				}
				VdeviceInfo vdeviceInfo = (VdeviceInfo) vData.getAttachment();
				boolean[] channel = new boolean[6];// 通路号特殊处理，1通路为0；
				channel[0] = true;
				if (((VdeviceInfo) vData.getAttachment()).getDeviceInfo().getCategory() == 281471000510464L) {
					for (int i = 0; i < 6; i++) {
						if (i == (((VdeviceInfo) vData.getAttachment()).getChannel() - 1)) {
							channel[i] = true;
						} else {
							channel[i] = false;
						}
					}
				}
				TouchSwitchFragment.mapTouchButton.put(SwitchConfigFragment.this.selFlag, vdeviceInfo.getAid());// 更改映射关系
				TouchSwitchFragment.mapTouchChannel.put(SwitchConfigFragment.this.selFlag, channel);
				Intent data = new Intent();
				data.putExtra("isSetDevice", true);
				data.putExtra("configedName", vData.getName());
				SwitchConfigFragment.this.setResult(-1, data, true);
			}
		}
	}
	/**
	 * After a successful write, updates the lampMapLcd entry for selFlag with the aid, channel
	 * array and header text, then reports success with no data.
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
				for (VdeviceData vdeviceData : SwitchConfigFragment.this.myVdevices) {
					if (vdeviceData.getIsConfiged()) {
						vData = vdeviceData;
						break;
					}
				}
				VdeviceInfo vdeviceInfo = (VdeviceInfo) vData.getAttachment();
				boolean[] channel = new boolean[6];// 通路号特殊处理，1通路为0；
				channel[0] = true;
				// Same rule as sendTask: slot 0 by default, or a one-hot array at channel-1 for
				// category 281471000510464L.
				if(((VdeviceInfo) vData.getAttachment()).getDeviceInfo().getCategory()==281471000510464L) {
					for (int i = 0; i < 6; i++) {
						if (i == (((VdeviceInfo) vData.getAttachment()).getChannel() - 1)) {
							channel[i] = true;
						} else {
							channel[i] = false;
						}
					}
				}
				LCDFragment.lampMapLcd.get(SwitchConfigFragment.this.selFlag).setAid(vdeviceInfo.getAid());
				LCDFragment.lampMapLcd.get(SwitchConfigFragment.this.selFlag).setChannels(channel);
				LCDFragment.lampMapLcd.get(SwitchConfigFragment.this.selFlag).setLcdAlias(SwitchConfigFragment.this.headerName.getText().toString());
				SwitchConfigFragment.this.setResult(-1, null, true);
			}
		}
	}
}
