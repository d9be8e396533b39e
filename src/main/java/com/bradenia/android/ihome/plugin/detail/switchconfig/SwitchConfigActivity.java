/*
 * Lets the user choose which virtual device, channel or curtain runway a panel button or sensor
 * should control, then writes that choice to the device or returns it to the caller. onCreate runs
 * initData, which reads the intent extras keyed on "category", then initListView and addClick, in
 * that order, because every later step branches on deviceType and reads selFlag or idWithChannel.
 * initListView groups the virtual devices in DetailStaticInfo by room, wraps each as a VdeviceData
 * marked configured from the current state in static maps of TouchSwitchFragment,
 * CurtainControlFragment or LCDFragment (or from the passed IDWithChannel), and shows them in an
 * ExpandableListView whose callback maintains selectVdevicelist. The finish button calls sendTask,
 * which either returns an IDWithChannel at once or starts a PLC write task whose postResult
 * updates those shared static maps and closes the activity.
 */
package com.bradenia.android.ihome.plugin.detail.switchconfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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

/**
 * 设置配置的功能
 * 触摸开关 ： 选择watchAid
 * 红外开关 :  id 和相对应的通道
 *
 */
public class SwitchConfigActivity extends Activity {

    /**
     * Created in initListView; the child click listener calls changeStatus on it so the tapped row
     * toggles its selection.
     */
    private ExListAdapter adapter;

    private ExpandableListView lstView;

    /**
     * Replaced in initListView by DetailStaticInfo.rooms and handed to the adapter as the group
     * rows, in the same order as the lists built by getRoomlst.
     */
    private List<RoomInfo> roomInfos = new ArrayList<RoomInfo>();

    /**
     * Read from the "category" extra with default 0; every branch in this class compares against
     * it, so an absent extra matches no branch and the list stays empty.
     */
    private long deviceType;

    /**
     * Aid of the panel being configured, passed as the target of every write task.
     */
    private long aid;

    private boolean[] channels;

    private long rid;

    /**
     * Set only when deviceType is 281471050842112L, from the serialized "setaddress" extra;
     * copyFromVdevice and isInSetList read it, and sendTask rewrites it and returns it under the
     * same key.
     */
    private IDWithChannel idWithChannel;

    /**
     * Current user selection. It stays null until initListView, which assigns it after the adapter
     * exists and seeds it with the entries already configured; the adapter callback and sendTask
     * add to it, clear it and read it.
     */
    private List<VdeviceData> selectVdevicelist = null;

    /**
     * Name field in the list header; it is editable only in the 281471067619584L branch, where its
     * text becomes the alias sent to the LCD task.
     */
    private TextView headerName;

    /**
     * Which button or slot of the panel is being configured, from the "selFlag" extra; it is the
     * key into the fragments' static maps and is passed to the write tasks.
     */
    private int selFlag;

    /**
     * True puts the adapter and the selection callback in single-choice mode; initListView sets it
     * per category before the adapter is built, since the constructor receives it.
     */
    protected boolean singlesign;

    /**
     * Filled only in the 281471067619584L branch, with every DeviceInfo in
     * DetailStaticInfo.deviceMap, and passed on to LcdWriteTask.
     */
    private List<DeviceInfo> devices = new LinkedList<DeviceInfo>();

    /**
     * Starts as the "deviceName" extra; initData replaces it with the name of the deviceMap entry
     * whose aid equals aid in the 281470715298048L branch.
     */
    private String deviceNameString;
    /**
     * Aid already stored in TouchSwitchFragment.mapTouchButton for selFlag, or 0 when none is
     * stored; only handlerRoominfo sets and reads it.
     */
    private long configAid;
    
    /**
     * Every list entry across all rooms, in display order; the 281470715298048L and
     * 281471067619584L paths of sendTask and their postResult methods take the first entry whose
     * isConfiged flag is set.
     */
    private List<VdeviceData> myVdevices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initListView and addClick look up views by id.
        setContentView(R.layout.switchconfigure_all);
        initData();
        initListView();
        addClick();
    }

    /**
     * For deviceType 281470715298048L, builds roomInfos with the room of the device stored for
     * selFlag first, followed by every other room. When nothing is stored for that button, and for
     * all other categories, it uses DetailStaticInfo.rooms as is.
     */
    private void handlerRoominfo() {
        if (deviceType == 281470715298048L) {
            // A missing map entry counts as 0, which the next check treats as "not configured".
            configAid = TouchSwitchFragment.mapTouchButton.get(selFlag) == null ? 0 : TouchSwitchFragment.mapTouchButton
                    .get(selFlag);

            if (configAid == 0) {
                for (RoomInfo roomInfo : DetailStaticInfo.rooms) {

                }
                roomInfos = DetailStaticInfo.rooms;
                return;
            }

            // Example: if the stored device sits in room 4 and rooms are [1, 4, 7], the result is
            // [4, 1, 7], because the loop skips the room already added.
            roomInfos.add(DetailStaticInfo.deviceMap.get(configAid).getRoom());
            for (RoomInfo r : DetailStaticInfo.rooms) {
                if (DetailStaticInfo.deviceMap.get(configAid).getRoom().getId() == r.getId()) {

                } else {
                    roomInfos.add(r);
                }
            }

        } else {
            roomInfos = DetailStaticInfo.rooms;
        }
    }

    /**
     * 生成listview
     */
    private void initListView() {
        // Builds the header, the grouped data and the adapter, then seeds the selection from
        // entries that are already configured. It relies on initData having set deviceType,
        // selFlag and idWithChannel.
        lstView = (ExpandableListView) findViewById(R.id.expandableListView1);
        
        // 头文件
        View headview = LayoutInflater.from(this).inflate(R.layout.switchconfigure_headerview, null);
        headerName = (EditText) headview.findViewById(R.id.name);
        // The "未配置" placeholder from the caller is not copied into the field, so it stays empty in
        // that case.
        if (!deviceNameString.equals("未配置")) {
            headerName.setText(deviceNameString);
        }
        // Disabled by default; only the LCD branch below enables it again and attaches
        // LCDFragment.textWatcher to follow edits.
        headerName.setEnabled(false);
        ImageView icon = (ImageView) headview.findViewById(R.id.icon);
        // Picks the header icon and the selection mode per category; only 281471050842112L allows
        // several selected rows, which sendTask then merges into one IDWithChannel.
        if (deviceType == 281470715298048L) {
            singlesign = true;
            icon.setImageDrawable(TouchSwitchFragment.deviceIcon);
        } else if (deviceType == 281470715298304L) {
            singlesign = true;
            icon.setImageDrawable(CurtainControlFragment.deviceIcon);
        } else if (deviceType == 281471050842112L) {
            singlesign = false;
            icon.setImageDrawable(BodyInfraredFragment.deviceIcon);
        } else if (deviceType == 281471067619584L) {
            singlesign = true;
            icon.setImageResource(R.drawable.lcd_light_icon);
            headerName.setEnabled(true);
            headerName.addTextChangedListener(LCDFragment.textWatcher);
        }
        lstView.addHeaderView(headview);
        // One list per room of DetailStaticInfo.rooms, possibly empty, already filtered by type
        // for this category.
        List<List<VdeviceInfo>> lstRooms = getRoomlst();
        myVdevices = getMyDevices(lstRooms);
        // This overwrites any room order built earlier, so the group rows always follow
        // DetailStaticInfo.rooms, matching lstRooms index for index.
        roomInfos = DetailStaticInfo.rooms;
        adapter = new ExListAdapter(this, lstRooms, myVdevices, roomInfos, new ExListAdapter.IExList() {

            @Override
            public void OnItemSelect(VdeviceData myVdeviceData, boolean isSelected) {
                // In single mode, selecting a row of category 281470748852736L clears the earlier
                // choice only if the last selected row belongs to a different aid, so both runway
                // rows of one device can be held together; selecting any other category clears the
                // list first. Example: runway 1 of aid 10 is held and runway 2 of aid 10 is
                // picked, giving two rows, which sendTask turns into way "3".
                if (isSelected) {
                    // 判断是否只能单选的
                    if (singlesign) {
                        VdeviceInfo vdeviceInfo = (VdeviceInfo) myVdeviceData.getAttachment();
                        if (vdeviceInfo.getDeviceInfo().getCategory() == 281470748852736L) {
                            if (selectVdevicelist != null && selectVdevicelist.size() > 0) {
                                if (((VdeviceInfo) selectVdevicelist.get(selectVdevicelist.size() - 1).getAttachment())
                                        .getAid() != vdeviceInfo.getAid()) {
                                    selectVdevicelist.clear();
                                }
                            }
                        } else {
                            selectVdevicelist.clear();
                        }

                    }
                    selectVdevicelist.add(myVdeviceData);
                } else {
                    // Deselecting removes the row by equality; rows are distinct VdeviceData
                    // objects, so only that runway or channel row is dropped.
                    selectVdevicelist.remove(myVdeviceData);
                }
            }
        }, singlesign);
        lstView.setAdapter(adapter);
        // 默认展开第一个
        if (lstRooms != null && lstRooms.size() > 0) {
            // Only the first room is opened initially; the guard avoids expanding a group when
            // there are no rooms.
            lstView.expandGroup(0);
        }

        lstView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // changeStatus must run before the holder is read, so the adapter's selection has
                // already changed when the header shows the tapped device name in the
                // 281470715298048L branch.
                adapter.changeStatus(groupPosition, childPosition);
                ExListAdapter.ExListAdapterHolder holder = (ExListAdapter.ExListAdapterHolder) v.getTag();
                if (deviceType == 281470715298048L) {
                    VdeviceInfo vdevice = (VdeviceInfo) holder.data.getAttachment();
                    headerName.setText(vdevice.getName());
                }
                // Returning false leaves the click unconsumed, so the default child click handling
                // still runs.
                return false;
            }
        });
        // Assigned after the adapter is built; the callback only fires on later user taps, by
        // which time the list exists.
        selectVdevicelist = new ArrayList<VdeviceData>();

        if (myVdevices != null) {
            for (VdeviceData vdeviceData : myVdevices) {
                // Rows already configured start selected, and setTwowayCheck is told their aid so
                // the adapter can show them as checked.
                if (vdeviceData.getIsConfiged()) {
                    selectVdevicelist.add(vdeviceData);
                    adapter.setTwowayCheck(((VdeviceInfo) vdeviceData.getAttachment()).getAid());
                }
            }
        }
        // 隐藏键盘
        lstView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // On the first touch of a gesture, hides the soft keyboard if a view holds focus;
                // returning false lets the list still scroll and receive clicks.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (getCurrentFocus() != null) {
                        if (getCurrentFocus().getWindowToken() != null) {
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
                DetailStaticInfo.hideInputbord(event, SwitchConfigActivity.this);
                return false;
            }
        });
    }

    /**
     * Flattens the per-room lists in room order. A category 281470748852736L device yields two
     * rows, one per runway, and every other device yields one row.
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
     * Wraps one virtual device as a single-way row and decides isConfiged from the stored
     * configuration of the category being edited.
     */
    private VdeviceData copyFromVdevice(VdeviceInfo vdeviceInfo) {
        VdeviceData vdeviceData = new VdeviceData();
        vdeviceData.setAttachment(vdeviceInfo);
        vdeviceData.setIcon(vdeviceInfo.getIconDefault());
        vdeviceData.setName(vdeviceInfo.getName());
        vdeviceData.setWay(1);
        if (deviceType == 281470715298048L) {
            // Channel defaults to 1; for category 281471000510464L it becomes the first set flag
            // in the stored channel array, e.g. [false, false, true, false, false, false] gives 3.
            // That path expects mapTouchChannel to hold an array for selFlag.
            int configChannel = 1;
            if (vdeviceInfo.getDeviceInfo().getCategory() == 281471000510464L) {
                for (int i = 0; i < 6; i++) {
                    if (TouchSwitchFragment.mapTouchChannel.get(selFlag)[i]) {
                        configChannel = i + 1;
                        break;
                    }
                }
            }
            // Configured only when a device is stored for this button and both its aid and the
            // derived channel match this row.
            if (TouchSwitchFragment.mapTouchButton.get(selFlag) != null
                    && vdeviceInfo.getAid() == TouchSwitchFragment.mapTouchButton.get(selFlag)
                    && vdeviceInfo.getChannel() == configChannel) {
                vdeviceData.setIsConfiged(true);
            } else {
                vdeviceData.setIsConfiged(false);
            }
        } else if (deviceType == 281471050842112L) {

            // One-device mode: the row matches on aid, then on the flag at index channel - 1 of
            // the first channel array; an empty or null channel list marks every channel of that
            // aid as configured.
            if (idWithChannel.isOneDevice()) {

                if (vdeviceInfo.getDeviceInfo().getAid() == idWithChannel.getAid()) { // 配置的是一个设备 并且通道也相同
                        if(idWithChannel.getChannelList() != null && idWithChannel.getChannelList().size() > 0){
                            if (idWithChannel.getChannelList().get(0)[vdeviceInfo.getChannel() - 1]) {
                                vdeviceData.setIsConfiged(true);
                            }                            
                        }else{
                            vdeviceData.setIsConfiged(true);
                        }
                } else {
                    vdeviceData.setIsConfiged(false); // 配置列表中没有这个设备
                }

            } else {
                // Multi-device mode is delegated to isInSetList, which matches on sid and channel
                // instead of aid.
                if (isInSetList(vdeviceInfo)) {
                    vdeviceData.setIsConfiged(true);
                } else {
                    vdeviceData.setIsConfiged(false);
                }
            }
        } else if(deviceType == 281471067619584L) {
            // Same channel rule as the 281470715298048L branch, reading the stored aid and
            // channels from LCDFragment.lampMapLcd for selFlag, which must hold an entry.
            int configChannel = 1;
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
        } else if (deviceType == 281470715298304L) {
            if ( vdeviceInfo.getDeviceInfo().getCategory() ==     281470748852480L) {
                // Buttons 1 and 2 share an entry under key "1" or "2", and buttons 3 and 4 under
                // "3" or "4" (see CurtainControllWriteTask.postResult), so selFlag 2 is looked up
                // under key "3".
                int btnFlag = selFlag;
                if(selFlag==2){
                    btnFlag=3;
                }
                // A missing key gives 0, so such a row counts as configured only if its aid is 0.
                long selAid = CurtainControlFragment.mapTouchButton.get(btnFlag+"") == null ? 0 : CurtainControlFragment.mapTouchButton
                        .get(btnFlag+"");
                if(vdeviceInfo.getAid() == selAid){
                    vdeviceData.setIsConfiged(true);
                }else{
                    vdeviceData.setIsConfiged(false);
                }
            }
        }

        return vdeviceData;
    }
    
    /**
     * Builds one runway row of a two-runway device: name suffix and way 1, 2 or 3 follow the
     * runway. It is marked configured when the stored aid for this button matches and the stored
     * runway is this one or All, so All marks both rows.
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
        // Same selFlag-to-key mapping as in copyFromVdevice: selFlag 2 reads key "3".
        int btnFlag = selFlag;
        if(selFlag==2){
            btnFlag=3;
        }
        if(CurtainControlFragment.mapTouchButton.get(btnFlag+"") != null
                && vdeviceInfo.getAid() == CurtainControlFragment.mapTouchButton.get(btnFlag+"")){
            if(CurtainControlFragment.mapRunwayButton.get(btnFlag+"") ==  way ||  CurtainControlFragment.mapRunwayButton.get(btnFlag+"")  ==  Section.ElectroMotorSection.Runway.All){
                vdeviceData.setIsConfiged(true);
            }else{
                vdeviceData.setIsConfiged(false);
            }
        }
        return vdeviceData;
    }

    /**
     * Returns true if the row's sid appears in any sid group of idWithChannel and its channel
     * equals that group's channel. The channel is the last set flag of the group's array plus 1,
     * or 0 when none is set. Example: group sids {5, 7} with flags [true, false, ...] matches a
     * row with sid 7 on channel 1.
     */
    private boolean isInSetList(VdeviceInfo vdeviceInfo) {
        boolean isIn = false;
        if (vdeviceInfo != null) {
            for (int i = 0; i < idWithChannel.getSidsList().size(); i++) {
                for (int j = 0; j < idWithChannel.getSidsList().get(i).length; j++) {
                    int channel = 0;
                    // check channel
                    for (int k = 0; k < idWithChannel.getChannelList().get(i).length; k++) {
                        if (idWithChannel.getChannelList().get(i)[k]) {
                            channel = k + 1;
                        }
                    }
                    if (vdeviceInfo.getDeviceInfo().getSid() == idWithChannel.getSidsList().get(i)[j]
                            && vdeviceInfo.getChannel() == channel) {
                        return true;
                    } else {
                        isIn = false;
                    }
                }
            }
        } else {
            return false;
        }
        return isIn;
    }

    /**
     * Builds one list per room in DetailStaticInfo.rooms order, holding that room's virtual
     * devices whose type is accepted for this category: 8, 9 or 1 for three categories and 10 for
     * 281470715298304L. An unknown category yields only empty lists.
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
                                || Integer.valueOf(vdeviceInfo.getType()) == 1) {
                            vdeviceInfos.add(vdeviceInfo);
                        }
                    } else if (deviceType == 281470715298304L) {
                        if (Integer.valueOf(vdeviceInfo.getType()) == 10) {
                            vdeviceInfos.add(vdeviceInfo);
                        }
                    } else if (deviceType == 281471050842112L) {
                        if( Integer.valueOf(vdeviceInfo.getType()) == 8
                                || Integer.valueOf(vdeviceInfo.getType()) == 9
                                || Integer.valueOf(vdeviceInfo.getType()) == 1){
                          vdeviceInfos.add(vdeviceInfo);
                      }                        
                    } else if (deviceType == 281471067619584L) {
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
     * The finish button applies the selection through sendTask; back closes without setting a
     * result.
     */
    private void addClick() {
        findViewById(R.id.title_finish).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendTask();

            }
        });

        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Turns the current selection into a configuration for the active category, either returned at
     * once (281471050842112L) or written through a task whose postResult closes the activity. With
     * no selection it shows a toast and stays open.
     */
    protected void sendTask() {
        if (deviceType == 281471050842112L) {
            if (selectVdevicelist != null && selectVdevicelist.size() > 0) {
                idWithChannel.setSetDevice(true);
                // 选择了设备
                if (selectVdevicelist.size() == 1) { // 如果是配置的是一个通道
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
                    idWithChannel.setAidWithChannel(((VdeviceInfo) selectVdevicelist.get(0).getAttachment()).getAid(), channel);

                } else if (selectVdevicelist.size() > 1){
                        // Two rows with the same sid are merged into one aid with both channel
                        // flags, e.g. channels 1 and 2 give [true, true, false, false, false,
                        // false].
                        if (selectVdevicelist.size() == 2
                                && ((VdeviceInfo) selectVdevicelist.get(0).getAttachment()).getDeviceInfo().getSid() == ((VdeviceInfo) selectVdevicelist
                                        .get(1).getAttachment()).getDeviceInfo().getSid()) { // 双控 只有两个 并且sid相同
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
                            idWithChannel.setAidWithChannel(((VdeviceInfo) selectVdevicelist.get(0).getAttachment()).getAid(), channel);
                        } else {
                            // Otherwise sids are grouped by channel 1 and channel 2 only; rows on
                            // other channels are dropped, and each sid is narrowed to short for
                            // the IDWithChannel arrays.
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
                            // Both lists are cleared before adding groups, so the result holds
                            // only the current selection and none of the earlier configuration.
                            idWithChannel.clearChannel();
                            idWithChannel.clearSids();
                            if (channel1sids.size() > 0) {
                                boolean[] channel = new boolean[6];
                                channel[0] = true;
                                short[] sids = new short[channel1sids.size()];
                                for (int i = 0; i < channel1sids.size(); i++) {
                                    sids[i] = (short) channel1sids.get(i).getDeviceInfo().getSid();
                                }
                                idWithChannel.addSidsWithChannel(sids, channel);
                            }

                            if (channel2sids.size() > 0) {
                                boolean[] channel = new boolean[6];
                                channel[1] = true;
                                short[] sids = new short[channel2sids.size()];
                                for (int i = 0; i < channel2sids.size(); i++) {
                                    sids[i] = (short) channel2sids.get(i).getDeviceInfo().getSid();
                                }
                                idWithChannel.addSidsWithChannel(sids, channel);
                            }
                        }

                }
                Intent data = new Intent();
                
                Bundle mBundle = new Bundle();
                // The caller gets the rewritten IDWithChannel under the same "setaddress" key it
                // passed in.
                mBundle.putSerializable("setaddress", idWithChannel);
                data.putExtras(mBundle);
                // 设置该Activity的返回码和返回值
                setResult(Activity.RESULT_OK, data);
                // 结束当前的activity的生命周期
                finish();

            } else {
                Toast.makeText(this, "请先选择设备", 0).show();
                // Marks idWithChannel as not set, though no result is returned since the activity
                // stays open.
                idWithChannel.setSetDevice(false);
            }
        } else if (deviceType == 281470715298048L) {

            // 不能多选
            boolean[] channel = new boolean[6];
            channel[0] = true;
            
            VdeviceData vData = null;
            // 先查出哪一个被选中
           for(VdeviceData vdeviceData : myVdevices ){
               if(vdeviceData.getIsConfiged()){
                   vData = vdeviceData;
                   break;
               }
              
           }
           if(vData != null){
            if (((VdeviceInfo) vData.getAttachment()).getDeviceInfo().getCategory() == 281471000510464L) {
                for (int i = 0; i < 6; i++) {
                    if (i == ((VdeviceInfo) vData.getAttachment()).getChannel() - 1) {
                        channel[i] = true;
                    } else {
                        channel[i] = false;
                    }
                }
            }
            // The task writes aid and channel for button selFlag; its postResult stores the result
            // and closes the screen.
            TouchSwitchWriteTask touchSwitchWriteTask = new TouchSwitchWriteTask(this, TouchSwitchFragment.ihomeContext, aid,
                    TouchSwitchWriteTask.class.getName(), selFlag, ((VdeviceInfo) vData.getAttachment()).getAid());
            touchSwitchWriteTask.setChannelsFlag(channel);
            touchSwitchWriteTask.execute();
           }else{
               Toast.makeText(this, "请先选择设备", 0).show();
           }
        } else if (deviceType == 281471067619584L) {
            // The name is checked first because the header text is sent to the panel as the alias.
            if(ValidateInput()){
                // 不能多选
                VdeviceData vData = null;
                // 先查出哪一个被选中
               for(VdeviceData vdeviceData : myVdevices ){
                   if(vdeviceData.getIsConfiged()){
                       vData = vdeviceData;
                       break;
                   }
               }
               if(vData != null){
                   String  nameString = headerName.getText().toString();
                   // lcdmode 2, selFlag narrowed to short as the LCD number, no scenario, the
                   // header text as name and the device list gathered in initData.
                   LcdWriteTask lcdWriteTask = new LcdWriteTask(this, LCDFragment.ihomeContext, aid,
                           LcdWriteTask.class.getName(), 2, (short) selFlag, null, nameString, devices);
                   lcdWriteTask.setConfigAid(((VdeviceInfo) vData.getAttachment()).getAid());
                   boolean[] channel = new boolean[6];
                   channel[0] = true;
                    if (((VdeviceInfo) vData.getAttachment()).getDeviceInfo().getCategory() == 281471000510464L) {
                        for (int i = 0; i < 6; i++) {
                            if (i == ((VdeviceInfo) vData.getAttachment()).getChannel() - 1) {
                                channel[i] = true;
                            } else {
                                channel[i] = false;
                            }
                        }
                    }
                   
                   lcdWriteTask.setChannelsFlag(channel);
                   lcdWriteTask.execute();
               }else{
                   Toast.makeText(this, "请先选择设备", 0).show();
               }
            }
        } else if (deviceType == 281470715298304L) {
            // 电动机控制的单双轨配置
            if (selectVdevicelist != null && selectVdevicelist.size() > 0) {
                // The last selected row decides the device aid and category.
                VdeviceInfo vdeviceInfo = (VdeviceInfo) selectVdevicelist.get(selectVdevicelist.size() - 1)
                        .getAttachment();
                String selectedWay = "1";
                boolean isOneWay = true;
                // For two-runway rows, one selection sends its own way ("1" or "2") and two send
                // "3" for both; any other count leaves "1". Rows of any other category keep the
                // defaults, one way on "1".
                if (vdeviceInfo.getDeviceInfo().getCategory() == 281470748852736L) { // 电动机控制
                    isOneWay = false;
                    if (selectVdevicelist.size() == 1) {
                        selectedWay = selectVdevicelist.get(selectVdevicelist.size() - 1).getWay()+"";
                    } else if (selectVdevicelist.size() == 2) {
                        selectedWay = "3";
                    }
                } else if (vdeviceInfo.getDeviceInfo().getCategory() == 281470748852480L) { // 电动机控制单台
                    isOneWay = true;
                    selectedWay = "1";
                }
                CurtainControllWriteTask  controllWriteTask = new CurtainControllWriteTask(this, CurtainControlFragment.ihomeContext, aid,
                        CurtainControllWriteTask.class.getName(), vdeviceInfo.getAid(), isOneWay,
                        selectedWay,selFlag);
                controllWriteTask.execute();
            } else {
                Toast.makeText(this, "请先选择设备", 0).show();
            }

        }

    }

    /**
     * Writes the touch-switch button configuration and, only on success, records it in
     * TouchSwitchFragment's maps and returns to the caller; on failure the activity stays open.
     */
    private class TouchSwitchWriteTask extends TouchSwitchPlcWriteTask {

        public TouchSwitchWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String channelId,
                int selFlag, long configureAid) {
            super(context, proxy, targetAid, channelId, selFlag, configureAid);
        }

        @Override
        public void postResult(boolean result) {
            if (result) {
                // 配置成功
                VdeviceData vData = new VdeviceData();
                // 先查出哪一个被选中
                for (VdeviceData vdeviceData : myVdevices) {
                    if (vdeviceData.getIsConfiged()) {
                        vData = vdeviceData;
                        break;
                    }

                }
                // The channel array is rebuilt with the same rule sendTask used, so the stored
                // state matches what was written.
                VdeviceInfo vdeviceInfo = (VdeviceInfo) (vData.getAttachment());
                boolean[] channel = new boolean[6];
                channel[0] = true;
                if (vdeviceInfo.getDeviceInfo().getCategory() == 281471000510464L) {
                    for (int i = 0; i < 6; i++) {
                        if (i == ((VdeviceInfo) vData.getAttachment()).getChannel() - 1) {
                            channel[i] = true;
                        } else {
                            channel[i] = false;
                        }
                    }
                }
                // These entries are what copyFromVdevice reads the next time this button is
                // configured.
                TouchSwitchFragment.mapTouchButton.put(SwitchConfigActivity.this.selFlag, vdeviceInfo.getAid());
                TouchSwitchFragment.mapTouchChannel.put(SwitchConfigActivity.this.selFlag, channel);
                Intent data = new Intent();
                // The caller receives a success flag and the display name of the configured row.
                data.putExtra("isSetDevice", true);
                data.putExtra("configedName", vData.getName()); // 反馈配置的
                // 设置该Activity的返回码和返回值
                setResult(Activity.RESULT_OK, data);
                // 结束当前的activity的生命周期
                finish();
            }

        }

    }
    
    /**
     * 合法性判断
     */
    private Boolean ValidateInput() {
        // Returns false with a toast when the trimmed name is empty, longer than 6 bytes in GBK,
        // or contains "," or ":".
        String inputName = headerName.getText().toString().trim();
        if (inputName.isEmpty()) {
            Toast.makeText(this, "名字不能为空", Toast.LENGTH_LONG).show();
            return false;
        }
        try {
            // The GBK length is taken on the untrimmed text: three Chinese characters are 6 bytes
            // and pass, while "abcdefg" is 7 bytes and fails.
            if (headerName.getText().toString().getBytes("GBK").length > 6) {
                Toast.makeText(this, "名字最长三个汉字或者六个字母", 0).show();
                return false;
            }
        } catch (UnsupportedEncodingException e) {
            // If GBK is unavailable the length check is skipped and validation goes on with the
            // next rule.
            e.printStackTrace();
        }
        if (inputName.contains(",") || inputName.contains(":")) {
            Toast.makeText(this, "名字不能包含\":\"或者\";\"", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Reads the launch extras; what is read depends on the category, so fields not used by that
     * category keep their defaults.
     */
    private void initData() {
        Intent intent = getIntent();
        deviceType = intent.getLongExtra("category", 0);
        aid = intent.getLongExtra("deviceaid",     0);
        deviceNameString = intent.getStringExtra("deviceName");
        if (deviceType == 281470715298048L) {
            selFlag = intent.getIntExtra("selFlag", 0);
            if (DetailStaticInfo.deviceMap.size() > 0) {
                // Takes the name of the first device whose aid equals the panel aid, replacing the
                // name passed in.
                for(DeviceInfo device : DetailStaticInfo.deviceMap.values()){
                    if (device.getAid() == aid) {
                        deviceNameString = device.getName();
                        break;
                    }    
                }
              
            }
        } else if (deviceType == 281471050842112L) {
            // The IDWithChannel is deserialized from the extra and later rewritten and returned by
            // sendTask.
            idWithChannel = (IDWithChannel) intent.getSerializableExtra("setaddress");

        } else if (deviceType == 281470715298304L) {
            selFlag = intent.getIntExtra("selFlag", 0);
        } else if (deviceType == 281471067619584L) {
            selFlag = intent.getIntExtra("selFlag", 0);
            if (DetailStaticInfo.deviceMap.size() > 0) {
                // Copies every known device so LcdWriteTask receives the full list.
                for(DeviceInfo device : DetailStaticInfo.deviceMap.values()){
                    devices.add(device);
                }
              
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * 电动机控制
     *
     */
    private class CurtainControllWriteTask extends CurtainControllerWriteTask{
        private long setDeviceId;
        private boolean isOneWay;
        private String selectedWay;
        private int selFlag;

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
                // 窗帘设置
                if (result) {
                    Section.ElectroMotorSection.Runway runWay = null;
                    // A selectedWay other than "1", "2" or "3" leaves runWay null, and null is
                    // then stored.
                    if (selectedWay.equals("1")) {
                        runWay = Section.ElectroMotorSection.Runway.First;

                    } else if (selectedWay.equals("2")) {
                        runWay = Section.ElectroMotorSection.Runway.Second;

                    } else if (selectedWay.equals("3")) {
                        runWay = Section.ElectroMotorSection.Runway.All;
                    }

                    // selFlag 1 writes keys "1" and "2", selFlag 2 writes "3" and "4"; the copy
                    // methods read key "1" or "3", so both buttons of a pair show the same device
                    // and runway. Other selFlag values change no map but still finish with
                    // RESULT_OK.
                    if (selFlag == 1) {
                        CurtainControlFragment.mapRunwayButton.put("1", runWay);
                        CurtainControlFragment.mapRunwayButton.put("2", runWay);
                        CurtainControlFragment.mapTouchButton.put("1", setDeviceId);
                        CurtainControlFragment.mapTouchButton.put("2", setDeviceId);
                    } else if (selFlag == 2) {
                        CurtainControlFragment.mapRunwayButton.put("3", runWay);
                        CurtainControlFragment.mapRunwayButton.put("4", runWay);
                        CurtainControlFragment.mapTouchButton.put("3", setDeviceId);
                        CurtainControlFragment.mapTouchButton.put("4", setDeviceId);
                    }
                    Intent data = new Intent();
                    data.putExtra("isSetDevice", true);
                    setResult(Activity.RESULT_OK, data); // 设置该Acitvity的返回码和返回值
                    finish(); // 结束当前的activity的生命周期
                }
        }
    }
    
    /**
     * LCD 面板配置写入
     */
    private class LcdWriteTask extends LcdPlcWriteTask{

        public LcdWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String channelId, int lcdmode,
                short lcdNum, Scenario scenarios, String settingName, List<DeviceInfo> devices) {
            super(context, proxy, targetAid, channelId, lcdmode, lcdNum, scenarios, settingName, devices);
        }

        @Override
        public void postResult(boolean result) {
            if (result) {
                // 配置成功
                VdeviceData vData = new VdeviceData();
                // 先查出哪一个被选中
                for (VdeviceData vdeviceData : myVdevices) {
                    if (vdeviceData.getIsConfiged()) {
                        vData = vdeviceData;
                        break;
                    }

                }
                VdeviceInfo vdeviceInfo = (VdeviceInfo) (vData.getAttachment());
                boolean[] channel = new boolean[6];
                channel[0] = true;
                if (vdeviceInfo.getDeviceInfo().getCategory() == 281471000510464L) {
                    for (int i = 0; i < 6; i++) {
                        if (i == ((VdeviceInfo) vData.getAttachment()).getChannel() - 1) {
                            channel[i] = true;
                        } else {
                            channel[i] = false;
                        }
                    }
                }

                // Aid, channels and alias are written into the existing entry, which
                // copyFromVdevice reads on the next visit, so an entry must already exist for
                // selFlag.
                LCDFragment.lampMapLcd.get(SwitchConfigActivity.this.selFlag).setAid(vdeviceInfo.getAid());
                LCDFragment.lampMapLcd.get(SwitchConfigActivity.this.selFlag).setChannels(channel);
                LCDFragment.lampMapLcd.get(SwitchConfigActivity.this.selFlag).setLcdAlias(headerName.getText().toString());
                finish();
            }
        }
        
    }

}
