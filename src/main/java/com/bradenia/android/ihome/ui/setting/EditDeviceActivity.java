/*
 * Lets the user edit one device taken from the IntentSession: its name, password and room and,
 * depending on its category, a list of virtual devices or a plugin configuration fragment.
 * onCreate reads the device and derives the joined and needs-virtual-devices flags. init then
 * builds the views in initView, fills them in intiViewData and keeps the save button disabled
 * until an edit sets isEditDevice. Saving starts in OnTitleClick.OnRightClick, which validates the
 * fields and then runs EditControlDeviceTask for control devices or EditDeviceTask for the others.
 * Task callbacks write results into the shared ArchivesInfo collections and close the screen;
 * change and sync callbacks replace deviceInfo and rerun init.
 */
package com.bradenia.android.ihome.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.api.Messenger;
import com.bradenia.android.ihome.channel.core.BindChannelHelper;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.channel.util.task.AbstrastChannelTask;
import com.bradenia.android.ihome.channel.util.task.AddScenarioTask;
import com.bradenia.android.ihome.channel.util.task.ChangeDeviceTask;
import com.bradenia.android.ihome.channel.util.task.DelVDeviceAidTask;
import com.bradenia.android.ihome.channel.util.task.UpdateDeviceTask;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.ui.common.changdev.ChangeDevUtil;
import com.bradenia.android.ihome.ui.common.changdev.IChangeDevice;
import com.bradenia.android.ihome.ui.common.scan.DecodeResult;
import com.bradenia.android.ihome.ui.common.scan.IScan;
import com.bradenia.android.ihome.ui.common.task.MyDeleteInfraredMatchResultInfosTask;
import com.bradenia.android.ihome.ui.common.update.UpdateTool;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.PluginLoader;
import com.bradenia.android.ihome.ui.sdk.possword.BaseActivity;
import com.bradenia.android.ihome.ui.setting.MyTask.MyAddRoomTask;
import com.bradenia.android.ihome.ui.setting.MyTask.MyAddVDeviceAidTask;
import com.bradenia.android.ihome.ui.setting.MyTask.MyPollDevicePlcTask;
import com.bradenia.android.ihome.ui.setting.adapter.ChoseVerDeviceAdapter;
import com.bradenia.android.ihome.ui.setting.adapter.RoomListAdapter;
import com.bradenia.android.ihome.ui.setting.adapter.VerDeviceAdapter;
import com.bradenia.android.ihome.ui.setting.util.AddDeviceUtil;
import com.bradenia.android.ihome.ui.setting.util.IntentSession;
import com.bradenia.android.ihome.ui.setting.view.HorizontalListView;
import com.bradenia.ihome.protocol.gateway.data.InfraredUnicodeFormat;
import com.bradenia.ihome.protocol.gateway.data.Scenario;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 编辑设备
 */
public class EditDeviceActivity extends BaseActivity implements View.OnTouchListener {

    private Logger LOGGER = LoggerFactory.getLogger(EditDeviceActivity.class);

    private ImageView deviceIconImage;//设备图标

    private EditText devNameEt;//设备名称
    private EditText devIdEt;//设备ID

    //设备密码
    private EditText devPasswordEt;
    /**
     * Shown instead of the virtual-device list and plugin frame while the device is not joined;
     * its button starts onClickPoolDev.
     */
    private RelativeLayout joinLayout;
    private Button devChangDevBtn;//更换设备

    private Button devAddRoomBtn;//新建房间

    private Button devAddDevBtn;//添加虚拟设备

    /**
     * Looked up with the same view id as roomNameEt, so both fields refer to one view, and the
     * room name set here is the text the room entry field shows.
     */
    private TextView roomName;

    private RelativeLayout showRoom;//房间按钮

    private ListView listViewRoom;//房间popupwindows弹出的listview

    private ImageView triangleView;//右边的小三角

    private ListView toBeAddVdeviceListView;//需要添加的虚拟设备列表

    /**
     * Room that a save assigns to the device. It starts as the device's own room, then becomes a
     * row picked from the popup, or a RoomInfo built from the typed name when a new room is saved.
     */
    private RoomInfo currRoomInfo;//当前房间

    private PopupWindow roomPopupWindow;//房间选择弹出框

    private EditText roomNameEt;

    private ImageView roomIcon;

    /**
     * True after the new-room button is pressed, until a popup row is picked or MyAddRoomTask
     * succeeds. While true, saving first builds a room from roomNameEt, and EditControlDeviceTask
     * is told the room does not exist yet.
     */
    private boolean isNewRoom = false;

    private Button btnScan;//扫描

    private View layout_2;//选择新设备布局
    private HorizontalListView vdevice_list;//选择新设备列表
    /**
     * Virtual devices ticked in the selection dialog. The list is created or cleared on each press
     * of the add button, filled by the check callback and moved into the list adapter when OK is
     * pressed.
     */
    List<VdeviceInfo> SelecttedVdeviceInfos;//已经选择好的设备列表

    private long lcdAid;//lcd面板Aid

    private short lcdNum;//lcd按键数量

    boolean isAddSuccess = true;

    /**
     * Device being edited. It is replaced when joining, changing or syncing succeeds, and it is
     * handed back to onCreate after a configuration change through
     * onRetainCustomNonConfigurationInstance.
     */
    private DeviceInfo deviceInfo;

    private FrameLayout frameContain;

    /**
     * Main-looper handler, created only for devices shown through a plugin fragment. Message 1
     * finishes the screen, and the handler is passed to the plugin when saving starts.
     */
    private Handler handler;

    /**
     * Room the device had when the screen opened; EditControlDeviceTask puts it back on the device
     * when a save does not succeed.
     */
    private RoomInfo oldRoomInfo;

    /**
     * Set to the device's own virtual-device list when the views are filled.
     */
    List<VdeviceInfo> originalVdeviceInfos;

    /**
     * 全局listener引用  用来注册、注销JAVA回调接口
     */
    private final ChannelManager.ChannelListener channelListener = ArchivesInfo.getListener(this);

    ScrollView rootView;

    /**
     * Configuration fragment for devices that are neither control nor no-view devices. It stays
     * null when the loader returns none, and then saving finishes right after the device update.
     */
    private PluginFragment pluginFragment = null;

    /**
     * Whether anything has been edited since the last init; notificationEditStataChange copies it
     * to the save button, so the button stays disabled until an edit.
     */
    private boolean isEditDevice = false;

    public boolean pullLcdScenariosFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLeftText("取消");
        restoreActionBar("返回", "编辑设备", 0, 0, "保存");

        setContentView(R.layout.edit_dev);
        rootView = (ScrollView) findViewById(R.id.editLay);
        // Touches on the scroll view go to onTouch, which hides the soft keyboard.
        rootView.setOnTouchListener(this);

        IntentSession intentSession = IntentSession.getIntentSession();
        // A recreated screen (e.g. on rotation) takes back the device it kept, as the session entry is gone.
        Object deviceObject = savedInstanceState == null ? intentSession.get(IntentSession.INTENT_DEVICEIFFO) : getLastCustomNonConfigurationInstance();
        // The flags come from the device as read. It only counts as joined when its category is
        // also non-zero, and a zero category means its virtual devices must be fetched after
        // joining (see onClickPoolDev). Later setup dereferences deviceInfo, so the entry is
        // expected to hold a DeviceInfo.
        if (deviceObject instanceof DeviceInfo) {
            deviceInfo = (DeviceInfo) deviceObject;
            if (deviceInfo.isJoined() && deviceInfo.getCategory() != 0L) {
                isDeviceJoined = true;
            } else {
                isDeviceJoined = false;
            }
            if (deviceInfo.getCategory() != 0) {
                isNeedAddVdevice = false;
            } else {
                isNeedAddVdevice = true;
            }
            if (deviceInfo.getRoom() != null) {
                oldRoomInfo = deviceInfo.getRoom();
            }
        }
        // The session entry is removed right after it is read, so this screen consumes it once; a
        // recreated screen relies on the retained object instead.
        intentSession.remove(IntentSession.INTENT_DEVICEIFFO);
        originalVdeviceInfos = new ArrayList<VdeviceInfo>();

        init();

    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Paired with getLastCustomNonConfigurationInstance in onCreate, so the device being
        // edited survives recreation of the screen.
        return deviceInfo;
    }

    @Override
    protected void onResume() {
        // Registers the channel listener each time the screen comes to the front; onDestroy
        // removes it.
        super.onResume();
        // 注册监听
        ChannelManager.registerListener(channelListener);
    }

    private void init() {
        // Views are built and filled before isEditDevice is reset, so a watcher or adapter
        // callback that fires while filling does not leave the save button enabled. init runs
        // again after a device change or sync to rebuild the screen.
        initView();
        intiViewData();
        setOnclick(new OnTitleClick());
        isEditDevice = false;
        notificationEditStataChange();

    }

    private boolean isDeviceJoined = false;

    private boolean isNeedAddVdevice = false;//是否需要添加虚拟设备

    private void initHandle() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 closes the screen; message 0 and any other code do nothing beyond the
                // base handling.
                switch (msg.what) {
                case 0:
                    break;
                case 1:
                    EditDeviceActivity.this.finish();
                    break;
                default:
                    break;
                }
                super.handleMessage(msg);
            }
        };
    }//初始化

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initView() {
        // Every listener, the room popup and both adapters are rebuilt each time this runs,
        // because onClickPoolDev and init call it again after the device changes.
        frameContain = (FrameLayout) findViewById(R.id.frame_contain_configer);
        joinLayout = (RelativeLayout) findViewById(R.id.layout_join);

        devIdEt = (EditText) findViewById(R.id.device_id_et);

        devNameEt = (EditText) findViewById(R.id.device_name_et);
        devNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // An edit counts only when the text differs from the stored name, so intiViewData
                // setting the original name does not enable saving. Typing the original name back
                // does not reset the flag.
                if(!s.toString().equals(deviceInfo.getName())) {
                    isEditDevice = true;
                    notificationEditStataChange();
                }
                ArchivesInfo.textCheck(s);
            }
        });
        // The AID field is shown as plain text: transparent, not focusable and without a cursor,
        // so it cannot be typed into, and a click only hides the keyboard.
        devIdEt.setBackgroundColor(Color.parseColor("#00000000"));
        devIdEt.setFocusable(false);
        devIdEt.setCursorVisible(false);

        devIdEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) EditDeviceActivity.this.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(EditDeviceActivity.this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        deviceIconImage = (ImageView) findViewById(R.id.device_icon_im);

        devPasswordEt = (EditText) findViewById(R.id.device_password_et);
        devPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the name field, but compared against the stored password.
                if(!s.toString().equals(deviceInfo.getPassword())) {
                    isEditDevice = true;
                    notificationEditStataChange();
                }
                ArchivesInfo.textCheck(s);
            }
        });

        roomNameEt = (EditText) findViewById(R.id.room_name_edit);
        roomNameEt.setEnabled(false);//先设为false，当拉到新建选项时，再设置为true
        roomNameEt.addTextChangedListener(ArchivesInfo.textWatcher);
        roomIcon = (ImageView) findViewById(R.id.room_icon_edit);
        roomName = (TextView) findViewById(R.id.room_name_edit);
        triangleView = (ImageView) findViewById(R.id.triangle);

        //房间弹出框listview点击事件
        View roomPopView = getLayoutInflater().inflate(R.layout.edit_dev_room_pop, null);
        listViewRoom = (ListView) roomPopView.findViewById(R.id.room_pop_listview);

        // Full-width popup holding the room list; it is focusable so it takes input while shown.
        roomPopupWindow = new PopupWindow(roomPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        roomPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        roomPopupWindow.setBackgroundDrawable(dw);
        // Any touch on the popup content dismisses it and resets the arrow icon; returning false
        // leaves the touch unconsumed.
        roomPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                roomPopupWindow.dismiss();
                triangleView.setBackgroundResource(R.drawable.right_triangle);
                return false;
            }
        });

        btnScan = (Button) findViewById(R.id.btn_scan);
        btnScan.setVisibility(View.INVISIBLE);

        toBeAddVdeviceListView = (ListView) findViewById(R.id.ver_dev_list);
        List<VdeviceInfo> mList = new ArrayList<VdeviceInfo>();
        // The virtual-device adapter starts empty. intiViewData adds the device's current virtual
        // devices, and the size and text callbacks below keep the add button and the save button
        // in step with the list.
        VerDeviceAdapter adapter = new VerDeviceAdapter(mList, this, null);
        adapter.setOnListSizeChangeListener(new VerDeviceAdapter.ISizeChange() {
            @Override
            public void OnSizeChangeListener(int size) {
                List<VdeviceInfo> mList = new ArrayList<VdeviceInfo>();
                // createVdeviceInfos lists what could still be added for this category, and that
                // decides whether the add button stays usable. With one offered entry, the limit
                // is two items for category 281471000510464L and one for any other single-type
                // category; for 281470832738560L the button stays usable while isShowSelectDialog
                // finds a missing type. Example: two items under 281471000510464L disable the
                // button, and removing one enables it again. With two or more offered entries the
                // button is left as it is.
                mList = createVdeviceInfos(deviceInfo.getCategory());
                if (mList != null && mList.size() > 0) {
                    VerDeviceAdapter adapter = (VerDeviceAdapter) toBeAddVdeviceListView.getAdapter();
                    if (mList.size() == 1) {
                        if (deviceInfo.getCategory() == 281471000510464L) {
                            if (adapter.getList().size() < 2) {
                                devAddDevBtn.setBackgroundResource(R.drawable.addnew_btn_selector);
                                devAddDevBtn.setClickable(true);
                            } else {
                                devAddDevBtn.setBackgroundResource(R.drawable.addnew_btn_disable);
                                devAddDevBtn.setClickable(false);
                            }
                        } else if (deviceInfo.getCategory() == 281470832738560L) {
                            if (isShowSelectDialog(adapter.getList())) {
                                devAddDevBtn.setBackgroundResource(R.drawable.addnew_btn_selector);
                                devAddDevBtn.setClickable(true);
                            } else {
                                devAddDevBtn.setBackgroundResource(R.drawable.addnew_btn_disable);
                                devAddDevBtn.setClickable(false);
                            }


                        } else {
                            if (adapter.getList().size() < 1) {
                                devAddDevBtn.setBackgroundResource(R.drawable.addnew_btn_selector);
                                devAddDevBtn.setClickable(true);
                            } else {
                                devAddDevBtn.setBackgroundResource(R.drawable.addnew_btn_disable);
                                devAddDevBtn.setClickable(false);
                            }
                        }

                    }

                } else {

                    // Reached when createVdeviceInfos offers nothing. For category
                    // 281470832738560L that means all four types are already listed, so the button
                    // is disabled; other categories leave it as it is.
                    if (deviceInfo.getCategory() == 281470832738560L) {
                        if (mList.size() > 0) {
                            devAddDevBtn.setBackgroundResource(R.drawable.addnew_btn_selector);
                            devAddDevBtn.setClickable(true);
                        } else {
                            devAddDevBtn.setBackgroundResource(R.drawable.addnew_btn_disable);
                            devAddDevBtn.setClickable(false);
                        }
                    }
                }
                // Any change in list size, including removing an item, counts as an edit.
                isEditDevice = true;
                notificationEditStataChange();
            }

            @Override
            public void OnTextChangeListener() {
                isEditDevice = true;
                notificationEditStataChange();
            }
        });
        toBeAddVdeviceListView.setAdapter(adapter);

        //更换设备的按钮事件
        devChangDevBtn = (Button) findViewById(R.id.device_changdev_btn);
        // Unlike isDeviceJoined, either condition alone is enough to show the change button.
        if (deviceInfo.isJoined() || deviceInfo.getCategory() != 0) {
            devChangDevBtn.setVisibility(View.VISIBLE);
        } else {
            devChangDevBtn.setVisibility(View.INVISIBLE);
        }
        setChangDevBtnText();
        devChangDevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The change helper is obtained for this device and given OnChangeDevice as its
                // callback before use. Sync devices start the sync directly; others open the
                // change dialog, whose scan result arrives through onActivityResult.
                ChangeDevUtil changeDevUtil = ChangeDevUtil.getInstance(deviceInfo);
                changeDevUtil.setiChangeDevice(new OnChangeDevice());//设置接口回调
                if (deviceInfo.isSync()) {//判断是否是配套设备
                    changeDevUtil.startSyncDeviceinfo(EditDeviceActivity.this,deviceInfo);
                }else {//正常设备
                    changeDevUtil.showChangeDevDialog(EditDeviceActivity.this);//显示更换设备dialog
                }

            }
        });

        //新建房间的按钮事件
        devAddRoomBtn = (Button) findViewById(R.id.device_addroom_btn);
        devAddRoomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LOGGER.trace("new room");
                // Switches the room area into entry mode: the name field is cleared and made
                // editable, and the default icon is shown. The room itself is only built from this
                // text when saving.
                roomNameEt.setEnabled(true);//新建房间名称输入框可编辑
                roomNameEt.setText("");
                roomNameEt.requestFocus();
                roomIcon.setImageResource(R.drawable.room_default);//编辑中的默认房间ICON
                isNewRoom = true;
                isEditDevice = true;
                notificationEditStataChange();

            }
        });

        //添加设备的按钮事件
        devAddDevBtn = (Button) findViewById(R.id.device_adddev_btn);
        devAddDevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The selection list and the dialog layout are recreated on each press, so the
                // dialog never shows ticks or views from an earlier opening;
                // initVDeviceSelectDialog relies on the layout_2 and vdevice_list set here.
                if (SelecttedVdeviceInfos == null) {
                    SelecttedVdeviceInfos = new ArrayList<VdeviceInfo>();
                } else {
                    SelecttedVdeviceInfos.clear();
                }
                LayoutInflater inflater = LayoutInflater.from(EditDeviceActivity.this);
                layout_2 = inflater.inflate(R.layout.select_ver_dev, null);
                vdevice_list = (HorizontalListView) layout_2.findViewById(R.id.vdevice_list);
                List<VdeviceInfo> mList = new ArrayList<VdeviceInfo>();
                // One offered entry is added straight to the list within the per-category limit,
                // and several offered entries open the selection dialog. Example for category
                // 281470832738560L: with types 11 and 4 listed, types 3 and 7 are offered and the
                // dialog opens; with 11, 4 and 3 listed, only 7 is offered and it is added
                // directly. An empty offer adds nothing.
                mList = createVdeviceInfos(deviceInfo.getCategory());
                if (mList != null && mList.size() > 0) {
                    if (mList.size() == 1) {
                        VerDeviceAdapter adapter = (VerDeviceAdapter) toBeAddVdeviceListView.getAdapter();
                        if (deviceInfo.getCategory() == 281471000510464L) {
                            if (adapter.getList().size() < 2) {
                                adapter.addItem(mList.get(0));
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(EditDeviceActivity.this, "最多只能添加2个设备", Toast.LENGTH_SHORT).show();
                            }
                        } else if (deviceInfo.getCategory() == 281470832738560L) {
                            // No count check here, because for this category createVdeviceInfos
                            // only offers types not yet listed, which allows one entry of each
                            // type.
                            adapter.addItem(mList.get(0));
                            adapter.notifyDataSetChanged();
                        } else {
                            if (adapter.getList().size() < 1) {
                                adapter.addItem(mList.get(0));
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(EditDeviceActivity.this, "最多只能添加1个设备", Toast.LENGTH_SHORT).show();
                            }

                        }

                    } else {
                        initVDeviceSelectDialog(mList);
                    }
                }
                isEditDevice = true;
                notificationEditStataChange();
            }
        });

        showRoom = (RelativeLayout) findViewById(R.id.show_roomlist_relativelayout);
        showRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same row toggles the popup, and the arrow icon shows whether it is open.
                if (!roomPopupWindow.isShowing()) {
                    roomPopupWindow.showAsDropDown(view);
                    triangleView.setBackgroundResource(R.drawable.bottom_triangle);
                } else {
                    roomPopupWindow.dismiss();
                    triangleView.setBackgroundResource(R.drawable.right_triangle);
                }
            }
        });

        List<RoomInfo> mList1 = new ArrayList<RoomInfo>();
        RoomListAdapter adapter1 = new RoomListAdapter(mList1, getApplicationContext());
        listViewRoom.setAdapter(adapter1);
        listViewRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows tagged with a RoomInfo change the room. Picking one leaves new-room
                // mode and disables the name field, which then shows the picked room's name. Any
                // click still counts as an edit.
                if (view != null) {
                    roomNameEt.setEnabled(false);
                    Object object = view.getTag();
                    if (object instanceof RoomInfo) {
                        isNewRoom = false;
                        currRoomInfo = (RoomInfo) object;
                        roomIcon.setImageDrawable(currRoomInfo.getIconRoundDrawable());
                        roomName.setText(currRoomInfo.getName());
                        triangleView.setBackgroundResource(R.drawable.right_triangle);
                        roomPopupWindow.dismiss();

                    }
                }
                isEditDevice = true;
                notificationEditStataChange();
            }
        });
        listViewRoom.setDivider(null);


        // Branches on support, join state and category. Unsupported devices get only an update
        // link and unjoined devices get the join layout. Joined devices show the virtual-device
        // list (control devices), nothing extra (no-view devices) or a plugin fragment.
        if (!deviceInfo.isUnSupport()) {
            if (!isDeviceJoined) {//如果该设备没有入网
                toBeAddVdeviceListView.setVisibility(View.GONE);
                frameContain.setVisibility(View.GONE);
                devAddDevBtn.setVisibility(View.GONE);
                joinLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.btn_join).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onClickPoolDev();//将该设备入网
                    }
                });
            } else {// 如果该设备已经入网
                joinLayout.setVisibility(View.GONE);
                if (isContrlDev(deviceInfo.getCategory())) {//如果是控制类设备
                    toBeAddVdeviceListView.setVisibility(View.VISIBLE);
                    frameContain.setVisibility(View.GONE);
                    devAddDevBtn.setVisibility(View.VISIBLE);
                } else if (isNoViewDev(deviceInfo.getCategory())) {//如果是无界面设备
                    toBeAddVdeviceListView.setVisibility(View.INVISIBLE);
                    frameContain.setVisibility(View.GONE);
                    devAddDevBtn.setVisibility(View.INVISIBLE);
                } else {//如果该设备有界面
                    // The handler is created only on this branch, the one whose save path hands it
                    // to the plugin.
                    initHandle();//初始化handle消息
                    devAddDevBtn.setVisibility(View.GONE);
                    toBeAddVdeviceListView.setVisibility(View.GONE);
                    frameContain.setVisibility(View.VISIBLE);
                    PluginLoader pluginLoader = new PluginLoader(deviceInfo);
                    // Scenarios the plugin asks to store are sent with MyAddScenarioTask, whose
                    // result is not acted on.
                    pluginLoader.setLcdScenarioListener(new PluginFragment.LcdScenarioListener() {

                        @Override
                        public void saveLcdScenario(final Scenario[] scenarioArray) {
                            MyAddScenarioTask myAddScenarioTask = new MyAddScenarioTask(EditDeviceActivity.this,
                                    MyAddScenarioTask.class.getName(), scenarioArray);
                            myAddScenarioTask.execute();
                        }

                        @Override
                        public void replaceLcdFragment(Fragment nextFragment) {
                        }

                        @Override
                        public void onResult(boolean result) {

                        }
                    });
                    pluginFragment = pluginLoader.loadDeviceFragment();//获得该设备的插件
                    if (pluginFragment != null) {
                    pluginFragment.setIPluginFragment(new PluginFragment.IPluginFragment() {
                        @Override
                        public void OnViewSizeChange() {
                            // The scroll is posted to the main looper rather than run inline, so
                            // it happens after the current callback returns.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    rootView.fullScroll(View.FOCUS_DOWN);
                                }
                            });

                        }

                        @Override
                        public void OnStartSwitchConfig(Intent intent, int requestCode) {

                        }

                        @Override
                        public void OnConfigChange(boolean isConfig) {
                            if(isConfig) {
                                isEditDevice = true;
                                notificationEditStataChange();
                            }

                        }
                    });
                    // The plugin is given the shared room, device and virtual-device collections
                    // held in ArchivesInfo.
                    pluginFragment.setRooms(ArchivesInfo.rooms);
                    pluginFragment.setDeviceMap(ArchivesInfo.deviceMap);
                    pluginFragment.setVdeviceInfos(ArchivesInfo.vdeviceInfos);
                    }


                    if (pluginFragment != null) {
                        showFragment(pluginFragment);//将该设备的界面显示出来
                    }
                }
            }
        } else {
            // Unsupported devices reuse the join button as an underlined link that checks for an
            // app update.
            Button joinButton = (Button) findViewById(R.id.btn_join);
            joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updataApp();
                }
            });
            joinButton.setText(Html.fromHtml("<u>当前版本软件不支持该设备，请更新软件</u>"));
        }
    }

    private void setChangDevBtnText() {
        // Sync devices get the sync label and others the change label; the click handler in
        // initView branches on the same isSync flag.
        if (deviceInfo != null) {
            if (deviceInfo.isSync()) {
                devChangDevBtn.setText("同步配置");
            }else {
                devChangDevBtn.setText("更换设备");
            }
        }
    }

    protected void updataApp() {
        new UpdateTool(this).checkUpdate("mobile");
    }

    /**
     * 判断是否显示选择添加虚拟设备的dialog
     *
     * @return 电视、机顶盒、空调、风扇中有未添加的类型时为true
     */
    protected boolean isShowSelectDialog(List<VdeviceInfo> list) {
        // True when at least one of types 11, 4, 3 and 7 is missing from the list, as checked by
        // isTypeInList. Example: a list with types 11, 4 and 3 gives true because 7 is missing,
        // and a list with all four gives false. A null or empty list gives true.
        boolean isShow = false;
        if (!isTypeInList(list, 11)) {
            isShow = true;
        }

        if (!isTypeInList(list, 4)) {
            isShow = true;
        }

        if (!isTypeInList(list, 3)) {
            isShow = true;
        }

        if (!isTypeInList(list, 7)) {
            isShow = true;
        }
        return isShow;
    }

    private Activity getLcdActivityInstance() {
        return EditDeviceActivity.this;
    }

    private void intiViewData() {
        // The default icon is preferred, with the selected icon as fallback; when both are null
        // the image is left unchanged.
        if (deviceInfo.getIconDefault() != null) {
            deviceIconImage.setImageDrawable(deviceInfo.getIconDefault());
        } else if (deviceInfo.getIconSelected() != null) {
            deviceIconImage.setImageDrawable(deviceInfo.getIconSelected());
        }
        devNameEt.setText(deviceInfo.getName());//显示设备名字
        devPasswordEt.setText(deviceInfo.getPassword());
        devIdEt.setText(deviceInfo.getAid() + "");
        // Expects the device to have a room. currRoomInfo starts as that room, so saving without
        // picking a room keeps it.
        roomIcon.setImageDrawable(deviceInfo.getRoom().getIconRoundDrawable());
        roomName.setText(deviceInfo.getRoom().getName());
        currRoomInfo = deviceInfo.getRoom();
        List<RoomInfo> rooms = ArchivesInfo.rooms;//获得房间列表
        RoomListAdapter roomListAdapter = (RoomListAdapter) listViewRoom.getAdapter();//给房间选择的列表配置适配器
        VerDeviceAdapter adapter = (VerDeviceAdapter) toBeAddVdeviceListView.getAdapter();//虚拟设备适配器
        if (deviceInfo.getVdeviceInfos() != null && deviceInfo.getVdeviceInfos().size() > 0) {
            for (VdeviceInfo vdeviceInfo : deviceInfo.getVdeviceInfos()) {
                // The device's current virtual devices seed the adapter, and saving later compares
                // the adapter's list with the device's list.
                adapter.addItem(vdeviceInfo);
            }
        }
        originalVdeviceInfos = deviceInfo.getVdeviceInfos();
        // The room popup lists ArchivesInfo.rooms, the shared room list.
        roomListAdapter.setmList(rooms);
        roomListAdapter.notifyDataSetChanged();
    }

    private void showFragment(PluginFragment fragment) {
        FragmentManager fragmentManager = EditDeviceActivity.this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace swaps out whatever fragment the container held, so showing the plugin again
        // after a rebuild leaves one fragment in the frame.
        fragmentTransaction.replace(R.id.frame_contain_configer, fragment);
        fragmentTransaction.commit();
    }

    private void onClickPoolDev() {

        // Joins the device behind a progress dialog. On success the returned device replaces
        // deviceInfo and the screen is rebuilt. When the category was zero at opening, its virtual
        // devices are first fetched with AddDeviceUtil and added with MyAddVDeviceAidTask, and the
        // rebuild waits for that task's callback whatever its result.
        MyPollDevicePlcTask myPollDevicePlcTask = new MyPollDevicePlcTask(this, MyPollDevicePlcTask.class.getName(),
                deviceInfo);
        myPollDevicePlcTask.setDialog(ArchivesInfo.getStaticDialog(this));
        myPollDevicePlcTask.execute();
        myPollDevicePlcTask.setOnPollResult(new MyPollDevicePlcTask.IOnPollDevice() {
            @Override
            public void OnPollDeviceSuccess(DeviceInfo deviceInfo) {
                EditDeviceActivity.this.deviceInfo = deviceInfo;
                isDeviceJoined = true;
                List<VdeviceInfo> vdeviceInfos = null;
                // isNeedAddVdevice was set in onCreate from the original category, not from the
                // device just returned.
                if (isNeedAddVdevice) {
                    vdeviceInfos = AddDeviceUtil.getinstance(EditDeviceActivity.this).getVdevices(deviceInfo);
                }
                if (vdeviceInfos != null && vdeviceInfos.size() > 0) {
                    MyAddVDeviceAidTask myAddVDeviceAidTask = new MyAddVDeviceAidTask(EditDeviceActivity.this,
                            MyAddVDeviceAidTask.class.getName(), vdeviceInfos, deviceInfo, null, new MyAddVDeviceAidTask.IAddVdevice() {
                        @Override
                        public void OnAddVdeviceBack(boolean isAddSucccess) {
                            initView();
                            intiViewData();

                        }
                    });
                    myAddVDeviceAidTask.execute();
                } else {
                    initView();
                    intiViewData();
                    if (pluginFragment != null) {
                        showFragment(pluginFragment);//将该设备的界面显示出来
                    }

                }


            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * 获得要删除虚拟设备列表
     *
     * @param oldVdeviceInfos
     * @param newVdeviceInfos
     * @return
     */
    public List<VdeviceInfo> getTobeDeleteVdevlist(List<VdeviceInfo> oldVdeviceInfos, List<VdeviceInfo> newVdeviceInfos) {
        // Collects the old entries whose type does not occur in the new list, matching by type
        // string rather than by object. Example: old types 11 and 3 against new types 11 and 7
        // give the old type 3 entry. A null old list gives an empty list, and a null new list
        // gives every old entry.
        List<VdeviceInfo> tobeDeleteVdevs = new ArrayList<VdeviceInfo>();
        if (oldVdeviceInfos != null) {
            for (VdeviceInfo vdeviceInfo : oldVdeviceInfos) {
                if (!isInNewVdevList(vdeviceInfo, newVdeviceInfos)) {
                    tobeDeleteVdevs.add(vdeviceInfo);
                }
            }
            return tobeDeleteVdevs;
        }
        return tobeDeleteVdevs;

    }


    private boolean isInNewVdevList(VdeviceInfo vdeviceInfo, List<VdeviceInfo> newVdeviceInfos) {
        boolean isIn = false;
        if (newVdeviceInfos != null) {
            for (VdeviceInfo newDeInfo : newVdeviceInfos) {
                if (vdeviceInfo.getType().equals(newDeInfo.getType())) {
                    isIn = true;
                    break;
                }
            }
        }
        return isIn;
    }

    public PluginFragment.IhomeContext newContext() {
        // Gives tasks the IhomeContext they need. Channel binding and unbinding go through
        // BindChannelHelper and dialogs come from ArchivesInfo; the task start, end, full-screen
        // and refresh hooks do nothing.
        return new PluginFragment.IhomeContext() {

            @Override
            public void unbind(String id) {
                BindChannelHelper.unbindChannel(id);
            }

            @Override
            public Messenger bind(Messenger.Receiveable receiver, String id) throws Exception {
                return BindChannelHelper.bindChannel(receiver, id);
            }

            @Override
            public Messenger bind(Messenger.Receiveable receiver, String id, int aid) throws Exception {
                return BindChannelHelper.bindChannel(receiver, id, aid);
            }

            @Override
            public void startFullScreenFragment(Fragment nextFragment) {

            }

            @Override
            public void unbind(String id, int aid) {
                BindChannelHelper.unbindChannel(id, aid);
            }

            @Override
            public Dialog getDialog(Context context, String content) {
                return ArchivesInfo.getStaticDialog(context, content);
            }

            @Override
            public Dialog getDialog(Context context, String content, AsyncTask asyncTask) {
                return ArchivesInfo.getStaticDialog(context, content, asyncTask);
            }

            @Override
            public void onTaskStart(AsyncTask asyncTask) {

            }

            @Override
            public boolean showRefreshAnimation() {
                return false;
            }

            @Override
            public void onTaskEnd(int hashCode) {

            }
        };
    }

    /**
     * 是否可控类设备
     *
     * @param category
     * @return
     */
    public boolean isContrlDev(long category) {

        // These are the same ten categories for which createVdeviceInfos builds entries; any other
        // category, zero included, is not a control device.
        if (category == 281471084396800L || category == 281471000510464L
                || category == 281470832738560L || category == 281471034064896L
                || category == 281471017287680L || category == 281470748852480L
                || category == 281470748852736L || category == 281470883070208L
                || category == 281471168282624L || category == 281471117950976L) {
            return true;
        } else {
            return false;
        }
    }

    public void editDeviceMethord() {
        // Short-circuit: handlerRoomInfo runs only in new-room mode, and a blank room name stops
        // the save there. checkVdevice then rejects any item with an empty name.
        if (!isNewRoom || handlerRoomInfo()) {
            if (checkVdevice()) {
                VerDeviceAdapter adapter = (VerDeviceAdapter) toBeAddVdeviceListView.getAdapter();
                for (int i = 0; i < adapter.getList().size(); i++) {
                    // 按虚拟设备类型强制修改设备的id
                    int id = i + 1;
                    if (adapter.getList().get(i).getType().equals("11")) {
                        id = 10;
                    } else if (adapter.getList().get(i).getType().equals("4")) {
                        id = 20;
                    } else if (adapter.getList().get(i).getType().equals("3")) {
                        id = 30;
                    } else if (adapter.getList().get(i).getType().equals("7")) {
                        id = 40;
                    }
                    adapter.getList().get(i).setId(id);
                    adapter.getList().get(i).setChannel(i + 1);
                    adapter.getList().get(i).setAid(deviceInfo.getAid());
                    adapter.getList().get(i).setRoomInfo(currRoomInfo);
                    adapter.getList().get(i).setDeviceInfo(deviceInfo);
                    adapter.getList().get(i).setRoomInfo(currRoomInfo);
                    adapter.getList().get(i).setAid(deviceInfo.getAid());
                }
                // roomExist is passed as the inverse of isNewRoom, together with the items just
                // filled in.
                EditControlDeviceTask editControlDeviceTask = new EditControlDeviceTask(EditDeviceActivity.this,
                        EditControlDeviceTask.class.getName(), isNewRoom == false, currRoomInfo, deviceInfo, adapter.getList());
                editControlDeviceTask.setDialog(ArchivesInfo.getStaticDialog(EditDeviceActivity.this));
                editControlDeviceTask.execute();
            }

        }

    }

    /**
     * Written fully qualified because inside this class the simple name EditDeviceTask refers to
     * the nested UpdateDeviceTask subclass below. postResult applies the outcome of a
     * control-device save to the room list, the device and the shared collections.
     */
    private class EditControlDeviceTask extends com.bradenia.android.ihome.channel.util.task.EditDeviceTask {
        public EditControlDeviceTask(Context context, String channelId, boolean roomExist,
                RoomInfo roominfo, DeviceInfo deviceInfo, List<VdeviceInfo> vdeviceInfos) {
            super(context, channelId, roomExist, roominfo, deviceInfo, vdeviceInfos);

        }

        @Override
        protected void postResult(EditDevice editDevice, boolean isSaveRoom) {
            // A saved room is added to the popup list. Otherwise the device falls back to its
            // opening room, and a successful save below then sets currRoomInfo again.
            if (isSaveRoom) {
                RoomListAdapter roomListAdapter = (RoomListAdapter) listViewRoom
                        .getAdapter();
                roomListAdapter.addItem(currRoomInfo);
                roomListAdapter.notifyDataSetChanged();
            } else {
                deviceInfo.setRoom(oldRoomInfo);
            }
            if (editDevice == EditDevice.EDIT_SUCESS) {
                VerDeviceAdapter adapter = (VerDeviceAdapter) toBeAddVdeviceListView.getAdapter();
                // The deletion list is computed before the device's list is replaced with the
                // adapter's list below; after that replacement the two lists would match and
                // nothing would be found.
                List<VdeviceInfo> tobeDeleteVdevlist = getTobeDeleteVdevlist(deviceInfo.getVdeviceInfos(), adapter.getList());
                if (tobeDeleteVdevlist != null && tobeDeleteVdevlist.size() > 0) {
                    // Each removed virtual device becomes a request holding its aid and id as
                    // strings. The screen finishes once the delete callback returns, whatever its
                    // result.
                    List<InfraredUnicodeFormat> iufInfoReq = new ArrayList<InfraredUnicodeFormat>();
                    for (VdeviceInfo vdeviceInfoItem : tobeDeleteVdevlist) {
                        InfraredUnicodeFormat iUnicodeFormat = new InfraredUnicodeFormat();
                        iUnicodeFormat.setAid(vdeviceInfoItem.getAid() + "");
                        iUnicodeFormat.setVdeviceId(vdeviceInfoItem.getId() + "");
                        iufInfoReq.add(iUnicodeFormat);
                    }
                    MyDeleteInfraredMatchResultInfosTask matchResultInfosTask = new MyDeleteInfraredMatchResultInfosTask(
                            EditDeviceActivity.this, newContext(), MyDeleteInfraredMatchResultInfosTask.class.getName(),
                            iufInfoReq);
                    matchResultInfosTask.execute();
                    matchResultInfosTask.setOnDelectBack(new MyDeleteInfraredMatchResultInfosTask.OnDeleteBack() {
                        @Override
                        public void OnDeleteInfraedBack(boolean result, List<InfraredUnicodeFormat> iufInfoReq) {
                            finish();
                        }
                    });
                } else {
                    finish();
                }

                // finish only schedules the close, so these updates still run after it. The device
                // takes the new room and list and is stored in deviceMap under its aid, and every
                // shared virtual-device entry with that aid is replaced by the adapter's items.
                deviceInfo.setRoom(currRoomInfo);
                deviceInfo.setVdeviceInfos(adapter.getList());
                ArchivesInfo.deviceMap.put(deviceInfo.getAid(), deviceInfo);
                List<VdeviceInfo> vdeviceInfoAlls = ArchivesInfo.vdeviceInfos;
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // shared list is being walked.
                Iterator<VdeviceInfo> vdeviceInfoIterator = vdeviceInfoAlls.iterator();
                while (vdeviceInfoIterator.hasNext()) {
                    if (vdeviceInfoIterator.next().getAid() == deviceInfo.getAid()){
                        vdeviceInfoIterator.remove();
                    }
                }
                for (VdeviceInfo vdeviceInfoItem : adapter.getList()) {
                    ArchivesInfo.vdeviceInfos.add(vdeviceInfoItem);
                }

            } else if (editDevice == EditDevice.UPDATE_DEVICE_RECORD_NOT_EXIST) {
                // The device record no longer exists, so the local copy is dropped through
                // deleteCurObject and the screen closes.
                deleteCurObject(UpdateType.updateDevice, deviceInfo);
                finish();
            } else {
                deviceInfo.setRoom(oldRoomInfo);
                Toast.makeText(getApplicationContext(), "失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public boolean checkVdevice() {
        // Fails with a toast when any listed item has an empty name; an empty list passes. The
        // local isAddSuccess holds the result and is separate from the field of the same name.
        boolean isAddSuccess = false;
        boolean validateData = true;
        VerDeviceAdapter adapter = (VerDeviceAdapter) toBeAddVdeviceListView.getAdapter();
        if (adapter.getList() != null && adapter.getList().size() > 0) {
            for (VdeviceInfo vdeviceInfo : adapter.getList()) {
                if (vdeviceInfo.getName().equals("")) {
                    validateData = false;
                }
            }
        }
        if (!validateData) {
            Toast.makeText(EditDeviceActivity.this, "请输入家用电器名称", Toast.LENGTH_SHORT).show();
        } else {
            isAddSuccess = true;
        }
        return isAddSuccess;
    }

    /**
     * 根据输入的名称创建新房间信息
     */
    public boolean handlerRoomInfo() {
        boolean result = false;
        // Builds a new RoomInfo from the typed name, with the icon currently shown and an id from
        // a Random seeded with the current time; the room is not stored here. A null or empty name
        // gives false with a toast and leaves currRoomInfo unchanged.
        if (roomNameEt.getText() != null && !"".equals(roomNameEt.getText().toString())) {
            String newRoomName = roomNameEt.getText().toString();
            currRoomInfo = new RoomInfo();
            currRoomInfo.setName(newRoomName);
            currRoomInfo.setIconRoundDrawable(roomIcon.getDrawable());
            currRoomInfo.setIcon(roomIcon.getDrawable());
            Random random = new Random(System.currentTimeMillis());
            currRoomInfo.setId(random.nextInt());
            result = true;
        } else {
            Toast.makeText(EditDeviceActivity.this, "新建房间名称不能为空", Toast.LENGTH_SHORT).show();
        }
        return result;

    }


    /**
     * Device update started from the non-control save paths in OnTitleClick; onPostResult chooses
     * the next step by category.
     */
    class EditDeviceTask extends UpdateDeviceTask {

        public EditDeviceTask(Context context, String channelId, DeviceInfo deviceInfo) {
            super(context, channelId, deviceInfo);
        }

        @Override
        protected void onPostResult(AbstrastChannelTask.ResultEnum result) {
            if (result == AbstrastChannelTask.ResultEnum.success) {
                // For control devices the virtual-device names are checked again. If the device
                // already had virtual devices, DeleteVirtualDeviceTask removes them all by aid and
                // re-adds the current list; otherwise a non-empty list is added directly and an
                // empty one just closes the screen.
                if (isContrlDev(deviceInfo.getCategory())) {// 如果是控制类设备
                    VerDeviceAdapter adapter = (VerDeviceAdapter) toBeAddVdeviceListView.getAdapter();
                    boolean validateData = true;
                    if (adapter.getList() != null && adapter.getList().size() > 0) {
                        for (VdeviceInfo vdeviceInfo : adapter.getList()) {
                            if (vdeviceInfo.getName().equals("")) {
                                validateData = false;
                            }
                        }
                    }
                    if (!validateData) {
                        Toast.makeText(EditDeviceActivity.this, "虚拟设备名称不能为空", Toast.LENGTH_SHORT).show();
                    } else if (deviceInfo.getVdeviceInfos() != null && deviceInfo.getVdeviceInfos().size() > 0) {
                        DeleteVirtualDeviceTask deleteVirtualDeviceTask = new DeleteVirtualDeviceTask(EditDeviceActivity.this,
                                EditDeviceActivity.class.getName(), deviceInfo.getAid(), adapter.getList());
                        deleteVirtualDeviceTask.setDialog(ArchivesInfo.getStaticDialog(EditDeviceActivity.this));
                        deleteVirtualDeviceTask.execute();
                    } else if (adapter.getList() != null && adapter.getList().size() > 0) {
                        // The screen closes only when adding succeeds; a failure keeps it open
                        // with a toast so the user can retry.
                        MyAddVDeviceAidTask myAddVDeviceAidTask = new MyAddVDeviceAidTask(EditDeviceActivity.this,
                                EditDeviceActivity.class.getName(), adapter.getList(), deviceInfo, EditDeviceActivity.this,
                                new MyAddVDeviceAidTask.IAddVdevice() {

                            @Override
                            public void OnAddVdeviceBack(boolean isAddSucccess) {
                                if (isAddSucccess) {
                                    EditDeviceActivity.this.finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), "失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        myAddVDeviceAidTask.setDialog(ArchivesInfo.getStaticDialog(EditDeviceActivity.this));
                        myAddVDeviceAidTask.execute();
                    } else {
                        EditDeviceActivity.this.finish();
                    }
                } else if (isNoViewDev(deviceInfo.getCategory())) {// 如果是无界面设备
                    EditDeviceActivity.this.finish();
                } else {//有界面设备
                    if (pluginFragment != null) {
                        // beginSaveConfigure receives the handler. When it returns true the screen
                        // stays open until message 1 reaches the handler; false closes the screen
                        // at once.
                        boolean isBegin = pluginFragment.beginSaveConfigure(handler);
                        if(!isBegin) {
                            EditDeviceActivity.this.finish();
                        }
                    }else {
                        EditDeviceActivity.this.finish();
                    }
                }
            } else if (result == AbstrastChannelTask.ResultEnum.faild) {
                Toast.makeText(getApplicationContext(), "失败，请重试！", Toast.LENGTH_SHORT).show();
            }else if(result == AbstrastChannelTask.ResultEnum.recordNotExist) {
                // Handled the same way as a missing record in EditControlDeviceTask.
                deleteCurObject(UpdateType.updateDevice,deviceInfo);
                finish();
            }

        }

    }

    /**
     * 是否无界面类设备
     *
     * @param category
     * @return
     */
    public boolean isNoViewDev(long category) {
        // Two categories that show neither a virtual-device list nor a plugin; neither is among
        // the control categories.
        if (category == 281470899847168L || category == 281471101173760L) {
            return true;
        } else {
            return false;
        }
    }

    private void initVDeviceSelectDialog(List<VdeviceInfo> mList) {
        // Ticking adds the entry to SelecttedVdeviceInfos and unticking removes it, so only the
        // entries ticked when OK is pressed reach the list.
        ChoseVerDeviceAdapter adapter = new ChoseVerDeviceAdapter(mList, EditDeviceActivity.this, new ChoseVerDeviceAdapter.IListCheck() {
            @Override
            public void OnItemCheckListener(VdeviceInfo vdeviceInfo, boolean isChecked) {
                if (isChecked) {
                    SelecttedVdeviceInfos.add(vdeviceInfo);
                } else {
                    SelecttedVdeviceInfos.remove(vdeviceInfo);
                }
            }
        });
        vdevice_list.setAdapter(adapter);
        final Dialog alertDialog = new Dialog(this, R.style.dialog);
        alertDialog.setContentView(layout_2);
        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = (int) getResources().getDimension(R.dimen.width335);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        alertDialog.setCancelable(true);
        alertDialog.show();
        Button OKButton = (Button) layout_2.findViewById(R.id.okButton);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK moves every ticked entry into the list adapter and clears the selection;
                // cancel closes without adding anything.
                alertDialog.dismiss();
                VerDeviceAdapter adapter = (VerDeviceAdapter) toBeAddVdeviceListView.getAdapter();
                for (VdeviceInfo vdeviceInfo : SelecttedVdeviceInfos) {
                    adapter.addItem(vdeviceInfo);
                }
                adapter.notifyDataSetChanged();
                SelecttedVdeviceInfos.clear();
            }
        });
        Button cancleButton = (Button) layout_2.findViewById(R.id.cancleButton);
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 通知当前编辑状态
     */
    private void notificationEditStataChange() {
        // The save button is clickable exactly when isEditDevice is true.
        setRightBtnClikable(isEditDevice);
    }

    /**
     * 通过设备类型获得虚拟设备列表
     *
     * @param category
     * @return
     */
    private List<VdeviceInfo> createVdeviceInfos(long category) {
        List<VdeviceInfo> reList = new ArrayList<VdeviceInfo>();
        // Each known category yields one entry with its type code. Category 281470832738560L
        // yields one entry for each of types 11, 4, 3 and 7 not yet in the list adapter, so the
        // adapter must already be set. Any other category, zero included, yields an empty list,
        // never null.
        if (category == 281471084396800L) {
            reList.add(new VdeviceInfo("灯", "1", getResources().getDrawable(R.drawable.v_light_default)));
        } else if (category == 281471000510464L) {
            reList.add(new VdeviceInfo("灯控制器一路", "1", getResources().getDrawable(R.drawable.v_light_default)));
        } else if (category == 281470832738560L) {
            VerDeviceAdapter adapter = (VerDeviceAdapter) toBeAddVdeviceListView.getAdapter();
            if (!isTypeInList(adapter.getList(), 11)) {
                reList.add(new VdeviceInfo("电视", "11", getResources().getDrawable(R.drawable.v_tv_default)));
            }
            if (!isTypeInList(adapter.getList(), 4)) {
                reList.add(new VdeviceInfo("机顶盒", "4", getResources().getDrawable(R.drawable.v_box_default)));
            }
            if (!isTypeInList(adapter.getList(), 3)) {
                reList.add(new VdeviceInfo("空调", "3", getResources().getDrawable(R.drawable.v_aircondition_default)));
            }
            if (!isTypeInList(adapter.getList(), 7)) {
                reList.add(new VdeviceInfo("风扇", "7", getResources().getDrawable(R.drawable.v_blower_default)));
            }
        } else if (category == 281471034064896L) {
            reList.add(new VdeviceInfo("调色灯", "9", getResources().getDrawable(R.drawable.v_color_default)));
        } else if (category == 281471017287680L) {
            reList.add(new VdeviceInfo("调光灯", "8", getResources().getDrawable(R.drawable.v_bright_default)));
        } else if (category == 281470748852736L || category == 281470748852480L) {
            reList.add(new VdeviceInfo("窗帘", "10", getResources().getDrawable(R.drawable.v_curtain_default)));

        } else if (category == 281470883070208L) {
            // These three categories reuse the device's own default icon for their entry.
            reList.add(new VdeviceInfo("智能插座", "12", deviceInfo.getIconDefault()));
        } else if (category == 281471168282624L) {
            reList.add(new VdeviceInfo("用电监控器", "13", deviceInfo.getIconDefault()));
        } else if (category == 281471117950976L) {
            reList.add(new VdeviceInfo("热水器", "15", deviceInfo.getIconDefault()));
        }
        return reList;
    }

    private boolean isTypeInList(List<VdeviceInfo> list, int virtualDeviceTv) {
        boolean isIn = false;
        if (list != null) {
            for (VdeviceInfo vdeviceInfo : list) {
                // The type string is compared with the number's decimal text, so 11 matches the
                // type "11" only.
                if (vdeviceInfo.getType().equals(virtualDeviceTv + "")) {
                    isIn = true;
                    break;
                }
            }
        }
        return isIn;
    }


    /**
     * Deletes all virtual devices of the aid; postResult then re-adds the given list, or with an
     * empty list clears them locally and closes the screen.
     */
    class DeleteVirtualDeviceTask extends DelVDeviceAidTask {
        List<VdeviceInfo> vdeviceInfos;

        public DeleteVirtualDeviceTask(Context context, String channelId, long aid, List<VdeviceInfo> vdeviceInfos) {
            super(context, channelId, aid);
            this.vdeviceInfos = vdeviceInfos;
        }

        @Override
        protected void postResult(boolean delVdeviceResult) {
            if (delVdeviceResult) {
                if (vdeviceInfos != null && vdeviceInfos.size() > 0) {
                    MyAddVDeviceAidTask myAddVDeviceAidTask = new MyAddVDeviceAidTask(EditDeviceActivity.this, EditDeviceActivity.class.getName(),
                            vdeviceInfos, deviceInfo, EditDeviceActivity.this,new MyAddVDeviceAidTask.IAddVdevice() {
                        @Override
                        public void OnAddVdeviceBack(boolean isAddSucccess) {
                            if (isAddSucccess) {
                                EditDeviceActivity.this.finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    myAddVDeviceAidTask.setDialog(ArchivesInfo.getStaticDialog(EditDeviceActivity.this));
                    myAddVDeviceAidTask.execute();

                } else {
                    // Nothing to re-add: the device keeps the empty list, deviceMap is refreshed,
                    // and the shared list loses every entry with this aid.
                    deviceInfo.setVdeviceInfos(vdeviceInfos);
                    ArchivesInfo.deviceMap.put(deviceInfo.getAid(), deviceInfo);
                    List<VdeviceInfo> vdeviceInfoAlls = ArchivesInfo.vdeviceInfos;
                    Iterator<VdeviceInfo> vdeviceInfoIterator = vdeviceInfoAlls.iterator();
                    while (vdeviceInfoIterator.hasNext()) {
                        if (vdeviceInfoIterator.next().getAid() == deviceInfo.getAid()){
                            vdeviceInfoIterator.remove();
                        }
                    }
                    EditDeviceActivity.this.finish();
                }
            } else {
                Toast.makeText(getApplicationContext(), "失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 添加情景
     */
    private class MyAddScenarioTask extends AddScenarioTask {
        private Scenario[] sceanrioParams;

        public MyAddScenarioTask(Context context, String channelId,
                                 Scenario[] params) {
            super(context, channelId, params);
            this.sceanrioParams = params;
        }

        /**
         * The scenario save result is ignored.
         */
        @Override
        protected void postResult(boolean success) {
        }
    }

    /**
     * 更改设备，同步配置的回调
     */
    class OnChangeDevice implements IChangeDevice {

        /**
         * 更换设备的接口回调
         *
         * @param isChangeSuccess 是否更换成功
         * @param newdeviceInfo   更换的设备
         * @param errtype         失败原因
         */
        @Override
        public void onChangeDevBack(boolean isChangeSuccess, DeviceInfo newdeviceInfo, ChangeDeviceTask.ERRTYPE errtype) {
            // A changed device is treated as new and unjoined. The sync flag makes the change
            // button read as sync, and init then shows the join layout. On failure, the toast
            // depends on whether the error type is oldgateway.
            if (isChangeSuccess) {
                EditDeviceActivity.this.deviceInfo = newdeviceInfo;
                deviceInfo.setSync(true);//刚更换设备，显示同步配置
                deviceInfo.setJoined(false);//更换设备，相当重新配网
                setChangDevBtnText();
                isDeviceJoined = false;
                init();//重新进入设备页面
            } else {
                if (errtype == ChangeDeviceTask.ERRTYPE.oldgateway) {
                    Toast.makeText(EditDeviceActivity.this, "当前版本不支持更换设备", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(EditDeviceActivity.this, "更换设备失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * 同步配置的接口回调
         *
         * @param isRollSuccess 设备是否开启成功
         * @param syncScccess   上传服务器是否成功
         * @param deviceInfo    更换的设备
         */
        @Override
        public void onSyncDevBack(boolean isRollSuccess, boolean syncScccess, DeviceInfo deviceInfo) {
            // Checks run in order: the device must have come up, then the upload must have
            // succeeded. Only then is the synced device adopted as joined and the screen rebuilt.
            if (!isRollSuccess) {
                Toast.makeText(EditDeviceActivity.this, "失败，设备需要通电", Toast.LENGTH_SHORT).show();
            } else if (!syncScccess) {
                Toast.makeText(EditDeviceActivity.this, "失败，请重试", Toast.LENGTH_SHORT).show();
            } else {
                // Here deviceInfo is the callback parameter, which is then stored in the field.
                deviceInfo.setSync(false);
                EditDeviceActivity.this.deviceInfo = deviceInfo;
                isDeviceJoined = true;
                init();//重新进入设备页面
            }
        }

        @Override
        public void onDialogDismiss(boolean isdismiss){
        }
    }

    /**
     * 将结果转给插件；更换设备对话框显示时，把扫描到的设备交给更换设备工具
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        if (pluginFragment != null) {
            pluginFragment.onActivityResult(requestCode, resultCode, data);
        }
        final ChangeDevUtil changeDevUtil = ChangeDevUtil.getInstance(deviceInfo);
        // Scan results matter here only while the change dialog is showing, and a decoded non-null
        // device is handed to the change helper. A loaded plugin still receives every result
        // before this.
        if (changeDevUtil.isShowChangeDialog()){//dialog处于显示状态
            new DecodeResult(requestCode, resultCode, data, new IScan() {
                @Override
                public void OnScanResult(DeviceInfo deviceInfo) {
                    if (deviceInfo != null) {
                        changeDevUtil.setDeviceInfo(deviceInfo);
                    }
                }
            }, this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Undoes the listener registration from onResume and releases the change helper tied to
        // this screen.
        ChannelManager.unRegisterListner(channelListener);
        ChangeDevUtil.release(this);
        super.onDestroy();
    }

    class OnTitleClick implements IOnTitleClick {

        @Override
        public void OnLeftClick(View view) {
            // Cancel closes without saving anything.
            EditDeviceActivity.this.finish();
        }

        @Override
        public void OnRightClick(View view) {
            // Fields are checked in order: the name, then the AID, which must parse as a long,
            // then the password, which must parse as an int and be at most 65536. The first
            // failure shows a toast and stops the save. Example: password 70000 is rejected as too
            // long, and abc as invalid.
            if (devNameEt.getText() != null && !"".equals(devNameEt.getText().toString())) {
                String devName = devNameEt.getText().toString();
                Long devAid = 0L;
                if (devIdEt.getText() != null && !"".equals(devIdEt.getText().toString())) {
                    String devAidString = devIdEt.getText().toString();
                    try {
                        devAid = Long.parseLong(devAidString);
                    } catch (Exception e) {
                        Toast.makeText(EditDeviceActivity.this, "AID不正确", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        return;
                    }

                    if (devPasswordEt.getText() != null && !"".equals(devPasswordEt.getText().toString())) {
                        String devPassword = devPasswordEt.getText().toString();
                        int devPasswdInt = 0;
                        try {
                            devPasswdInt = Integer.parseInt(devPassword);
                        } catch (Exception e){
                            Toast.makeText(EditDeviceActivity.this, "密码不正确", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            return;
                        }

                        if (devPasswdInt > 65536){
                            Toast.makeText(EditDeviceActivity.this, "密码位数太长", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Control devices save through editDeviceMethord, which builds any new
                        // room itself. Other devices in new-room mode store the room with
                        // MyAddRoomTask first and update the device from its callback.
                        if (isContrlDev(deviceInfo.getCategory())) {//如果是控制类设备
                            deviceInfo.setName(devName);
                            deviceInfo.setPassword(devPassword);
                            deviceInfo.setRoom(currRoomInfo);
                            editDeviceMethord();

                        }else {
                            if (isNewRoom) {
                                if (roomNameEt.getText() != null && !"".equals(roomNameEt.getText().toString())) {
                                    String newRoomName = roomNameEt.getText().toString();
                                    // Unlike handlerRoomInfo, this room gets the default icon
                                    // resources rather than the icon shown on screen.
                                    currRoomInfo = new RoomInfo();
                                    currRoomInfo.setName(newRoomName);
                                    currRoomInfo.setIconRoundDrawable(getResources().getDrawable(R.drawable.room_default));
                                    currRoomInfo.setIcon(getResources().getDrawable(R.drawable.room_default_icon));
                                    Random random = new Random(System.currentTimeMillis());
                                    currRoomInfo.setId(random.nextInt());
                                    deviceInfo.setName(devName);
                                    deviceInfo.setPassword(devPassword);
                                    deviceInfo.setRoom(currRoomInfo);
                                    MyAddRoomTask myAddRoomTask = new MyAddRoomTask(EditDeviceActivity.this,
                                            MyAddRoomTask.class.getName(), currRoomInfo, new MyAddRoomTask.ISaveRoom() {

                                        @Override
                                        public void onSaveRoom(boolean result) {
                                            // Only after the room is stored is it added to the
                                            // popup list and selected, and new-room mode is left.
                                            // The device update then runs without a progress
                                            // dialog. A failed room save does nothing further.
                                            if (result) {
                                                RoomListAdapter roomListAdapter = (RoomListAdapter) listViewRoom
                                                        .getAdapter();
                                                roomListAdapter.addItem(currRoomInfo);
                                                listViewRoom.setSelection(roomListAdapter.getCount() - 1);
                                                isNewRoom = false;
                                                roomListAdapter.notifyDataSetChanged();
                                                EditDeviceTask editDeviceTask = new EditDeviceTask(EditDeviceActivity.this,
                                                        EditDeviceActivity.class.getName(), deviceInfo);
                                                editDeviceTask.execute();
                                            }
                                        }
                                    });
                                    myAddRoomTask.setDialog(ArchivesInfo.getStaticDialog(EditDeviceActivity.this));
                                    myAddRoomTask.execute();
                                } else {
                                    Toast.makeText(EditDeviceActivity.this, "新建房间名称不能为空", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                deviceInfo.setName(devName);
                                deviceInfo.setPassword(devPassword);
                                deviceInfo.setRoom(currRoomInfo);
                                EditDeviceTask editDeviceTask = new EditDeviceTask(EditDeviceActivity.this,
                                        EditDeviceActivity.class.getName(), deviceInfo);
                                editDeviceTask.setDialog(ArchivesInfo.getStaticDialog(EditDeviceActivity.this));
                                editDeviceTask.execute();

                            }
                        }
                    } else {
                        Toast.makeText(EditDeviceActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(EditDeviceActivity.this, "AID不能为空", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(EditDeviceActivity.this, "设备名称不能为空", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard on any touch of the scroll view; returning false leaves scrolling to
        // the view.
        DetailStaticInfo.hideInputbord(event , this);
        return false;
    }
}
