/*
 * An Android screen for editing one device record: name, password and room, plus either a list of
 * virtual sub-devices or a plugin configuration fragment, depending on the device category.
 * onCreate takes the device from the shared IntentSession, then init builds the views and fills
 * them from the record. Saving checks the input and then starts a chain of asynchronous tasks:
 * creating a room if needed, updating the device, then deleting and re-adding virtual devices or
 * handing off to the plugin. Most branches close the screen when that chain succeeds. The
 * isEditDevice flag records unsaved changes and controls the title bar's right button, and a
 * successful control-device edit also updates the shared lists in ArchivesInfo.
 */
package com.bradenia.android.ihome.scenariotv;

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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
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
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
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
import com.bradenia.android.ihome.ui.setting.MyTask.IListViewDateChange;
import com.bradenia.android.ihome.ui.setting.MyTask.MyAddRoomTask;
import com.bradenia.android.ihome.ui.setting.MyTask.MyAddVDeviceAidTask;
import com.bradenia.android.ihome.ui.setting.MyTask.MyDelDevieTask;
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
 * The activity is also a touch listener. It only passes each event to the keyboard-hiding helper
 * and never consumes the event.
 */
public class DeviceManageEditTV extends BaseActivity implements View.OnTouchListener{
	private Logger LOGGER= LoggerFactory.getLogger(DeviceManageEditTV.class);
	
	/**
	 * The device being edited. Its name, password and room are overwritten just before each save
	 * task starts. Poll, change-device and sync callbacks replace the whole object with the
	 * instance they return.
	 */
	private DeviceInfo deviceInfo;
	private FrameLayout frameContain;
	private EditText devNameEt,devPasswordEt,devIdEt;
	private EditText roomNameEt;
	private ImageView deviceIconImage;
	private ImageView roomIcon;
	
	private TextView roomName;
	private Context context;
	
	private ListView listViewRoom,toBeAddVdeviceListView;
	private View layout;
	private Button devAddDevBtn;
	private RelativeLayout showRoom,joinLayout;
	private long lcdAid;
	private short lcdNum;
	/**
	 * SelecttedVdeviceInfos is a scratch list for the selection dialog. The add button creates or
	 * clears it, and OK empties it after copying its items into the adapter. originalVdeviceInfos
	 * ends up referring to the device's own virtual-device list.
	 */
	List<VdeviceInfo> SelecttedVdeviceInfos,originalVdeviceInfos;
	private HorizontalListView vdevice_list;
	/**
	 * oldRoomInfo is the device's room when the screen opened, put back onto deviceInfo when a
	 * control-device save fails. currRoomInfo is the room picked in the popup, or the room built
	 * for a new-room save.
	 */
	private RoomInfo oldRoomInfo,currRoomInfo;
	private PopupWindow roomPopupWindow;
	boolean isAddSuccess=true;
	private final ChannelManager.ChannelListener channelListener=ArchivesInfo.getListener(this);

	/**
	 * Stays null unless the device is joined and its category is neither a control nor a no-view
	 * category. The result paths check it before delegating to it.
	 */
	private PluginFragment pluginFragment=null;
	/**
	 * Set by any change to a field, room, virtual device or plugin setting.
	 * notificationEditStataChange passes it to setRightBtnClikable.
	 */
	private boolean isEditDevice=false;
	public boolean pullLcdScenariosFlag=false;
	/**
	 * True only when the device reports joined and its category is non-zero. While false, initView
	 * shows the join layout instead of the editors.
	 */
	private boolean isDeviceJoined=false;
	/**
	 * True only for category zero. After a successful poll it decides whether virtual devices are
	 * generated and registered for the device.
	 */
	private boolean isNeedAddVdevice=false;
	/**
	 * Created only in the plugin branch of initView, on the main looper. A message with what equal
	 * to 1 closes the screen, so the plugin can finish the page after saving its configuration.
	 */
	private Handler handler;
	/**
	 * On first creation the device comes from the session. After a configuration change it comes
	 * from the retained instance, because savedInstanceState is then non-null. The joined and
	 * virtual-device flags are derived before init runs, because initView reads them to choose
	 * which panel to show.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.dev_manager_edit_tv);
		
		IntentSession intentSession=IntentSession.getIntentSession();
		// A recreated screen takes back the device it kept, as the session entry is gone.
		Object obj=savedInstanceState==null?intentSession.get(IntentSession.INTENT_DEVICEIFFO):getLastCustomNonConfigurationInstance();
		if(obj instanceof com.bradenia.android.ihome.model.api.DeviceInfo){
			deviceInfo=(DeviceInfo) obj;
			// For example, a device that reports joined but has category 0 still counts as not
			// joined here, so it gets the join layout.
			if(deviceInfo.isJoined()&&deviceInfo.getCategory()!=0){
				isDeviceJoined=true;
			}else{
				isDeviceJoined=false;
			}
			if(deviceInfo.getCategory()!=0){
				isNeedAddVdevice=false;
			}else{
				isNeedAddVdevice=true;
			}
			if(deviceInfo.getRoom()!=null){
				oldRoomInfo=deviceInfo.getRoom();
			}
		}
		
		// The session entry is removed so a later screen does not pick up this device again. A
		// rotation relies on the retained instance instead.
		intentSession.remove(IntentSession.INTENT_DEVICEIFFO);
		originalVdeviceInfos=new ArrayList<VdeviceInfo>();
		
		// Deletes only this device's aid. OnListDataChange closes the screen whatever value the
		// task reports.
		findViewById(R.id.deviceEditDelbtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<Long> aids=new ArrayList<Long>();
				aids.add(Long.valueOf(deviceInfo.getAid()));
				MyDelDevieTask task=new MyDelDevieTask(context, MyDelDevieTask.class.getName(), aids, new OnListDataChange());
				task.setDialog(ArchivesInfo.getStaticDialog(context));
				task.execute();
			}
		});
		init();
	}
	/**
	 * Returns the current device so the recreated activity can read it back through
	 * getLastCustomNonConfigurationInstance in onCreate.
	 */
	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		return deviceInfo;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Runs initView before intiViewData because the latter fills adapters that the former creates.
	 * The change and sync callbacks call init again, which rebuilds every listener and adapter
	 * from scratch.
	 */
	private void init(){
		initView();
		intiViewData();
		findViewById(R.id.deviceEditSavebtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checks run in this order, and each failure shows a toast and returns: name
				// non-empty; aid non-empty and parseable as long; password non-empty, parseable as
				// int and not above 65536. For example, "70000" parses but is rejected, and "12a"
				// fails to parse. The parsed aid is used only for validation.
				if(devNameEt.getText()==null||"".equals(devNameEt.getText().toString())){
					Toast.makeText(DeviceManageEditTV.this, "设备名称不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				String devName=devNameEt.getText().toString();
				Long devId=0L;
				if(devIdEt.getText()==null||"".equals(devIdEt.getText().toString())){
					Toast.makeText(DeviceManageEditTV.this, "AID不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				String devAid=devIdEt.getText().toString();
				try {
					devId=Long.parseLong(devAid);
				} catch (Exception e) {
					Toast.makeText(DeviceManageEditTV.this, "AID不正确", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
					return;
				}
				String passwd;
				int password=0;
				if(devPasswordEt.getText()==null||"".equals(devPasswordEt.getText().toString())){
					Toast.makeText(DeviceManageEditTV.this, "密码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				passwd=devPasswordEt.getText().toString();
				try {
					password=Integer.parseInt(passwd);
				} catch (Exception e) {
					Toast.makeText(DeviceManageEditTV.this, "密码不正确", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
					return;
				}
				if(password>65536){
					Toast.makeText(DeviceManageEditTV.this, "密码位数太长", Toast.LENGTH_SHORT).show();
					return;
				}
				// Control-device categories save through editDeviceMethord, which also sends the
				// virtual-device list. All other categories use EditDeviceTask, creating the room
				// first when isNewRoom is set.
				if(isContrlDev(deviceInfo.getCategory())){
					deviceInfo.setName(devName);
					deviceInfo.setPassword(passwd);
					deviceInfo.setRoom(currRoomInfo);
					editDeviceMethord();
				}else{
					if(isNewRoom){
						if(roomNameEt.getText()==null||"".equals(roomNameEt.getText().toString())){
							Toast.makeText(DeviceManageEditTV.this, "新建房间名称不能为空", Toast.LENGTH_SHORT).show();
							return;
						}
						String newRoomName=roomNameEt.getText().toString();
						currRoomInfo=new RoomInfo();
						currRoomInfo.setName(newRoomName);
						currRoomInfo.setIconRoundDrawable(getResources().getDrawable(R.drawable.room_default));
						currRoomInfo.setIcon(getResources().getDrawable(R.drawable.room_default_icon));
						// The new room's id is the first int from a generator seeded with the
						// current time in milliseconds.
						Random random=new Random(System.currentTimeMillis());
						currRoomInfo.setId(random.nextInt());
						deviceInfo.setName(devName);
						deviceInfo.setPassword(passwd);
						deviceInfo.setRoom(currRoomInfo);
						MyAddRoomTask myAddRoomTask=new MyAddRoomTask(DeviceManageEditTV.this, MyAddRoomTask.class.getName(), currRoomInfo, new MyAddRoomTask.ISaveRoom() {
							
							@Override
							public void onSaveRoom(boolean addRoomResult) {
								// The room is added to the popup list, and the device update
								// started, only when the room was saved. On failure nothing else
								// runs and isNewRoom stays true. This update task is started
								// without a progress dialog.
								if(addRoomResult){
									final RoomListAdapter roomListAdapter=(RoomListAdapter) listViewRoom.getAdapter();
									roomListAdapter.addItem(currRoomInfo);
									listViewRoom.setSelection(roomListAdapter.getCount()-1);
									isNewRoom=false;
									roomListAdapter.notifyDataSetChanged();
									EditDeviceTask editDeviceTask=new EditDeviceTask(DeviceManageEditTV.this, DeviceManageEditTV.class.getName(), deviceInfo);
									editDeviceTask.execute();
									
								}
							}
						});
						myAddRoomTask.setDialog(ArchivesInfo.getStaticDialog(DeviceManageEditTV.this));
						myAddRoomTask.execute();
					}else{
						deviceInfo.setName(devName);
						deviceInfo.setPassword(passwd);
						deviceInfo.setRoom(currRoomInfo);
						EditDeviceTask editDeviceTask=new EditDeviceTask(DeviceManageEditTV.this, DeviceManageEditTV.class.getName(), deviceInfo);
						editDeviceTask.setDialog(ArchivesInfo.getStaticDialog(DeviceManageEditTV.this));
						editDeviceTask.execute();
					}
				}
			}
		});
		
		// Clears the flag after the views are filled, so the right button starts in its unedited
		// state. The field texts set from the record match it, so the watchers do not flag them.
		isEditDevice=false;
		notificationEditStataChange();
		devNameEt.setSelection(devNameEt.getText().toString().length());
		// Returning true consumes the key, so neither the default left focus move nor the
		// single-character delete also runs.
		devNameEt.setOnKeyListener(new View.OnKeyListener() {  
            public boolean onKey(View v, int keyCode, KeyEvent event) {  
                //左键保持焦点，删除键清空输入
                if (event.getAction() == KeyEvent.ACTION_DOWN) {  
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {   
                        devNameEt.requestFocus();      
                    	return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DEL) { 
                    	devNameEt.setText("");
                        return true;  
                    } 
                }  
                return false;  
            }  
        });  
		
		devPasswordEt.setSelection(devPasswordEt.getText().toString().length());
		devPasswordEt.setOnKeyListener(new View.OnKeyListener() {  
            public boolean onKey(View v, int keyCode, KeyEvent event) {  
                //左键保持焦点，删除键清空输入
                if (event.getAction() == KeyEvent.ACTION_DOWN) {  
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {   
                    	devPasswordEt.requestFocus();      
                    	return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DEL) {    
                    	devPasswordEt.setText("");
                        return true;  
                    } 
                }  
                return false;  
            }  
        });  
		
		// Gives the save button initial focus instead of the first text field.
		findViewById(R.id.deviceEditSavebtn).requestFocus();
	}
	
	private void initHandle(){
		handler=new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				// A message with what equal to 0 is accepted and ignored. Every message also goes
				// through the base handler afterwards.
				if(msg.what==0){
				}else if(msg.what==1){
					finish();
				}
				super.handleMessage(msg);
			}
		};
	}

	


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	
	/**
	 * Binds the views, then sets up the text watchers, the room popup, the virtual-device list and
	 * its add button. It then picks one panel: an update link for unsupported devices, the join
	 * layout for devices not joined, the virtual-device list for control categories, nothing for
	 * no-view categories, and otherwise a plugin fragment.
	 */
	private void initView(){ 
		frameContain=(FrameLayout) findViewById(R.id.frame_contain_configer);
		joinLayout=(RelativeLayout) findViewById(R.id.layout_join);
		devIdEt=(EditText) findViewById(R.id.device_id_et);
		devNameEt=(EditText) findViewById(R.id.device_name_et);
		devNameEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only a name that differs from the stored one flags an edit. Nothing here clears
				// the flag, so typing the original name back leaves it set.
				if(!s.toString().equals(deviceInfo.getName())){
					isEditDevice=true;
					notificationEditStataChange();
				}
				
				ArchivesInfo.textCheck(s);
			}
		});
		// The aid field is made display-only: transparent, unfocusable and without a cursor.
		// Tapping it just hides the soft keyboard.
		devIdEt.setBackgroundColor(Color.parseColor("#00000000"));
		devIdEt.setFocusable(false);
		devIdEt.setCursorVisible(false);
		devIdEt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)   
				                getSystemService(Context.INPUT_METHOD_SERVICE);    
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
			}
		});
		deviceIconImage=(ImageView) findViewById(R.id.device_icon_im);
		devPasswordEt=(EditText) findViewById(R.id.device_password_et);
		devPasswordEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(!s.toString().equals(deviceInfo.getPassword())){
					isEditDevice=true;
					notificationEditStataChange();
				}
				ArchivesInfo.textCheck(s);
			}
		});
		roomNameEt=(EditText) findViewById(R.id.room_name_edit);
		roomNameEt.setFocusable(true);
		roomNameEt.setEnabled(false);
		roomNameEt.addTextChangedListener(ArchivesInfo.textWatcher);
		roomIcon=(ImageView) findViewById(R.id.room_icon_edit);
		// roomName is looked up by the same id as roomNameEt, so both fields refer to one view.
		roomName=(TextView) findViewById(R.id.room_name_edit);
		View roomPopView=getLayoutInflater().inflate(R.layout.edit_dev_room_pop, null);
		listViewRoom=(ListView) roomPopView.findViewById(R.id.room_pop_listview);
		roomPopupWindow = new PopupWindow(roomPopView, WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
		roomPopupWindow.setFocusable(true);
		// The popup gets a background drawable so that, like any focusable PopupWindow, it closes
		// on outside touches. A touch on its content also dismisses it, and returning false lets
		// the list still receive that touch.
		ColorDrawable dw = new ColorDrawable(0x888e8e8e);  
		roomPopupWindow.setBackgroundDrawable(dw);
		roomPopView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				roomPopupWindow.dismiss();
				return false;
			}
		});
		toBeAddVdeviceListView=(ListView) findViewById(R.id.ver_dev_list);
		toBeAddVdeviceListView.setItemsCanFocus(true);
		// The adapter starts empty, and intiViewData adds the device's existing virtual devices.
		// Its image argument is the room background view.
		List<VdeviceInfo> mList=new ArrayList<VdeviceInfo>();
		
		final VerDeviceAdapter adapter=new VerDeviceAdapter(mList, this, (ImageView) findViewById(R.id.room_name_bg));
		// Recomputes which virtual devices could still be added, then enables or greys out the add
		// button. For the category capped at two, a list of one enables it and a list of two
		// disables it. For the four-type category, three present types leave one candidate, and
		// the button stays enabled while isShowSelectDialog finds a type missing. When no
		// candidate remains, the else branch disables it. Any size change counts as an edit.
		adapter.setOnListSizeChangeListener(new VerDeviceAdapter.ISizeChange() {
			
			@Override
			public void OnSizeChangeListener(int size) {
				List<VdeviceInfo> mList=null;
				mList=createVdeviceInfos(deviceInfo.getCategory());
				if(mList!=null&&mList.size()>0){
					VerDeviceAdapter adapter=(VerDeviceAdapter) toBeAddVdeviceListView.getAdapter();
					if(mList.size()==1){
						if(deviceInfo.getCategory()==281471000510464L){
							if(adapter.getList().size()<2){
								devAddDevBtn.setBackgroundResource(R.drawable.devmanage_adddev_button_tv);
								devAddDevBtn.setFocusable(true);
								devAddDevBtn.setClickable(true);
							}else{
								devAddDevBtn.setBackgroundResource(R.drawable.addnew_btn_disable);
								devAddDevBtn.setFocusable(false);
								devAddDevBtn.setClickable(false);
							}
								
						}else if(deviceInfo.getCategory()==281470832738560L){
							if(isShowSelectDialog(adapter.getList())){
								devAddDevBtn.setBackgroundResource(R.drawable.devmanage_adddev_button_tv);
								devAddDevBtn.setFocusable(true);
								devAddDevBtn.setClickable(true);
							}else{
								devAddDevBtn.setBackgroundResource(R.drawable.addnew_btn_disable);
								devAddDevBtn.setFocusable(false);
								devAddDevBtn.setClickable(false);
							}
						}else{
							if(adapter.getList().size()<1){
								devAddDevBtn.setBackgroundResource(R.drawable.devmanage_adddev_button_tv);
								devAddDevBtn.setFocusable(true);
								devAddDevBtn.setClickable(true);
							}else{
								devAddDevBtn.setBackgroundResource(R.drawable.addnew_btn_disable);
								devAddDevBtn.setFocusable(false);
								devAddDevBtn.setClickable(false);
							}
						}
					}
				}else{
					if(deviceInfo.getCategory()==281470832738560L){
						if(mList.size()>0){
							devAddDevBtn.setBackgroundResource(R.drawable.devmanage_adddev_button_tv);
							devAddDevBtn.setFocusable(true);
							devAddDevBtn.setClickable(true);
						}else{
							devAddDevBtn.setBackgroundResource(R.drawable.addnew_btn_disable);
							devAddDevBtn.setFocusable(false);
							devAddDevBtn.setClickable(false);
						}
					}
				}
				isEditDevice=true;
				notificationEditStataChange();
			}

			@Override
			public void OnTextChangeListener() {
				isEditDevice=true;
				notificationEditStataChange();
			}
		});
		toBeAddVdeviceListView.setAdapter(adapter);
		
		setChangDevBtnText();
		// 添加虚拟设备的按钮
		devAddDevBtn=(Button) findViewById(R.id.device_adddev_btn);
		// With a single candidate, the item is added directly with a cap. The cap is two for one
		// category, one for the other single-item categories, and none for the four-type category,
		// since its candidates already exclude present types. With several candidates the
		// selection dialog opens. For example, with TV and fan present, the box and air
		// conditioner are offered.
		devAddDevBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(SelecttedVdeviceInfos==null){
					SelecttedVdeviceInfos=new ArrayList<VdeviceInfo>();
				}else{
					SelecttedVdeviceInfos.clear();
				}
				LayoutInflater inflater = LayoutInflater.from(DeviceManageEditTV.this);
				// The dialog layout and its list are inflated again on every click.
				// initVDeviceSelectDialog uses both fields, so they must be set before it runs.
				layout = inflater.inflate(R.layout.select_ver_dev, null);
				vdevice_list=(HorizontalListView) layout.findViewById(R.id.vdevice_list);
				List<VdeviceInfo> mList=null;
				mList=createVdeviceInfos(deviceInfo.getCategory());
				if(mList!=null&&mList.size()>0){
					if(mList.size()==1){
						VerDeviceAdapter adapter=(VerDeviceAdapter) toBeAddVdeviceListView.getAdapter();
						if(deviceInfo.getCategory()==281471000510464L){
							if(adapter.getList().size()<2){
								adapter.addItem(mList.get(0));
								adapter.notifyDataSetChanged();
							}else{
								Toast.makeText(DeviceManageEditTV.this, "最多只能添加2个设备", Toast.LENGTH_SHORT).show();
							}
							
						}else if(deviceInfo.getCategory()==281470832738560L){
							adapter.addItem(mList.get(0));
							adapter.notifyDataSetChanged();
						}else{
							if(adapter.getList().size()<1){
								adapter.addItem(mList.get(0));
								adapter.notifyDataSetChanged();
							}else{
								Toast.makeText(DeviceManageEditTV.this, "最多只能添加1个设备", Toast.LENGTH_SHORT).show();
							}
						}
					}else{
						initVDeviceSelectDialog(mList);
					}
				}
				isEditDevice=true;
				notificationEditStataChange();
 			}
		});
		
		// Toggles the room popup, anchored below the room icon.
		findViewById(R.id.room_name_bg).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!roomPopupWindow.isShowing())
					roomPopupWindow.showAsDropDown(roomIcon);
				else 
					roomPopupWindow.dismiss() ;
			}
		});
		
		List<RoomInfo> roomList=new ArrayList<RoomInfo>();
		RoomListAdapter roomAdapter=new RoomListAdapter(roomList, getApplicationContext());
		listViewRoom.setAdapter(roomAdapter);
		// A row changes the room only when its view tag is a RoomInfo. Any click, even one without
		// such a tag, still flags an edit.
		listViewRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(view!=null){
					roomNameEt.setEnabled(false);
					Object obj=view.getTag();
					if(obj instanceof RoomInfo){
						isNewRoom=false;
						currRoomInfo=(RoomInfo) obj;
						roomIcon.setImageDrawable(currRoomInfo.getIconRoundDrawable());
						roomName.setText(currRoomInfo.getName());
						roomPopupWindow.dismiss();
					}
				}
				isEditDevice=true;
				notificationEditStataChange();
			}
		});
		listViewRoom.setDivider(null);
		// For unsupported devices the join button becomes an underlined link that starts the app
		// update check, and the panels keep their layout visibility.
		if(deviceInfo.isUnSupport()){
			Button joinButton=(Button) findViewById(R.id.btn_join);
			joinButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					updataApp();
				}
			});
			joinButton.setText(Html.fromHtml("<u>当前版本软件不支持该设备，请更新软件</u>"));
			
		}else{
			// A device that is not joined gets only the join layout. Pressing join polls the
			// device, and a success rebuilds the screen.
			if(!isDeviceJoined){
				toBeAddVdeviceListView.setVisibility(View.GONE);
				frameContain.setVisibility(View.GONE);
				devAddDevBtn.setVisibility(View.GONE);
				joinLayout.setVisibility(View.VISIBLE);
				joinLayout.setFocusable(true);
				findViewById(R.id.btn_join).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onClickPoolDev();
					}
				});
			}else{
				joinLayout.setFocusable(false);
				joinLayout.setVisibility(View.GONE);
				if(isContrlDev(deviceInfo.getCategory())){
					//控制设备
					toBeAddVdeviceListView.setVisibility(View.VISIBLE);
					frameContain.setVisibility(View.GONE);
					devAddDevBtn.setVisibility(View.VISIBLE);
				}else{
					if(isNoViewDev(deviceInfo.getCategory())){
						toBeAddVdeviceListView.setVisibility(View.INVISIBLE);
						frameContain.setVisibility(View.GONE);
						devAddDevBtn.setVisibility(View.INVISIBLE);
					}else{
						// The handler is created here because EditDeviceTask later passes it to
						// the plugin's beginSaveConfigure.
						initHandle();
						devAddDevBtn.setVisibility(View.GONE);
						toBeAddVdeviceListView.setVisibility(View.GONE);
						frameContain.setVisibility(View.VISIBLE);
						PluginLoader pluginLoader=new PluginLoader(deviceInfo);
						// Scenarios the plugin asks to save are sent by MyAddScenarioTask, whose
						// result is ignored. The other two listener callbacks do nothing.
						pluginLoader.setLcdScenarioListener(new PluginFragment.LcdScenarioListener() {
							
							@Override
							public void saveLcdScenario(Scenario[] scenarioarray) {
								MyAddScenarioTask myAddScenarioTask=new MyAddScenarioTask(DeviceManageEditTV.this,MyAddScenarioTask.class.getName(),scenarioarray);
								myAddScenarioTask.execute();
							}

							@Override
							public void replaceLcdFragment(Fragment fragment) {
							}

							@Override
							public void onResult(boolean isOk) {
							}
						});
						pluginFragment=pluginLoader.loadDeviceFragment();
						// Only a configuration change reported as true by the plugin flags an
						// edit. The size-change callback posts an empty runnable.
						pluginFragment.setIPluginFragment(new PluginFragment.IPluginFragment() {
							
							@Override
							public void OnViewSizeChange() {
								handler.post(new Runnable() {
									
									@Override
									public void run() {
										
									}
								});
							}
							@Override
							public void OnStartSwitchConfig(Intent intent,
									int typeCode) {
							}
							
							@Override
							public void OnConfigChange(boolean isConfig) {
								if(isConfig){
									isEditDevice=true;
									notificationEditStataChange();
								}
							}
						});
						// The plugin receives the shared room list, device map and virtual-device
						// list before it is shown.
						pluginFragment.setRooms(ArchivesInfo.rooms);
						pluginFragment.setDeviceMap(ArchivesInfo.deviceMap);
						pluginFragment.setVdeviceInfos(ArchivesInfo.vdeviceInfos);
						if(pluginFragment!=null){
							showFragment(pluginFragment);
						}
					}
				}
			}
		}
	}
	
	private void setChangDevBtnText(){
			if(deviceInfo!=null){
				deviceInfo.isSync();
			}
	}
	
	protected void updataApp() {
		UpdateTool updateTool=new UpdateTool(this);
		updateTool.checkUpdate("mobile");
	}
	/**
	 * Returns true when at least one of types 11, 4, 3 and 7 is absent from the list. For example,
	 * a list holding 11, 4 and 3 gives true, a list holding all four gives false, and an empty or
	 * null list gives true.
	 */
	protected boolean isShowSelectDialog(List<VdeviceInfo> list) {
		boolean beshow=false;
		if(!isTypeInList(list,11)){
			beshow=true;
		}
		if(!isTypeInList(list,4)){
			beshow=true;
		}
		if(!isTypeInList(list,3)){
			beshow=true;
		}
		if(!isTypeInList(list,7)){
			beshow=true;
		}
		return beshow;
	}

	private Activity getLcdActivityInstance(){
		
		return this;
	}
	
	/**
	 * Prefers the default icon and falls back to the selected one. The device must have a room
	 * here, because its icon and name are read directly.
	 */
	private void intiViewData(){
		
		if(deviceInfo.getIconDefault()!=null){
			deviceIconImage.setImageDrawable(deviceInfo.getIconDefault());
		}else if(deviceInfo.getIconSelected()!=null){
			deviceIconImage.setImageDrawable(deviceInfo.getIconSelected());
		}
		
		devNameEt.setText(deviceInfo.getName());
		devPasswordEt.setText(deviceInfo.getPassword());
		devIdEt.setText(deviceInfo.getAid()+"");
		roomIcon.setImageDrawable(deviceInfo.getRoom().getIconRoundDrawable());
		roomName.setText(deviceInfo.getRoom().getName());
		currRoomInfo=deviceInfo.getRoom();
		final List<RoomInfo> rooms=ArchivesInfo.rooms;
		final RoomListAdapter roomListAdapter=(RoomListAdapter) listViewRoom.getAdapter();
		final VerDeviceAdapter adapter=(VerDeviceAdapter) toBeAddVdeviceListView.getAdapter();
		// Copies the device's current virtual devices into the list adapter one by one.
		if(deviceInfo.getVdeviceInfos()!=null&&deviceInfo.getVdeviceInfos().size()>0){
			for(VdeviceInfo vdeviceInfo:deviceInfo.getVdeviceInfos()){
				adapter.addItem(vdeviceInfo);
			}
		}
		originalVdeviceInfos=deviceInfo.getVdeviceInfos();
		// The room adapter is given the shared ArchivesInfo.rooms list itself, so items added
		// later through the adapter may also reach that list.
		roomListAdapter.setmList(rooms);
		roomListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Replaces whatever is in the configuration container. The commit is asynchronous, so the
	 * fragment attaches on a later main-thread pass.
	 */
	private void showFragment(PluginFragment pluginFragment){
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.frame_contain_configer, pluginFragment);
		fragmentTransaction.commit();
	}
	
	/**
	 * The plugin gets the result first. When the change-device helper is showing its dialog, the
	 * result is also decoded as a scan, and a non-null scanned device is handed to that helper.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(pluginFragment!=null){
			pluginFragment.onActivityResult(requestCode, resultCode, data);
		}
		final ChangeDevUtil changeDevUtil=ChangeDevUtil.getInstance(deviceInfo);
		if(changeDevUtil.isShowChangeDialog()){
			new DecodeResult(requestCode, resultCode, data, new IScan() {
				
				@Override
				public void OnScanResult(DeviceInfo deviceInfo) {
					if(deviceInfo!=null){
						changeDevUtil.setDeviceInfo(deviceInfo);
					}
				}
			}, this);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Polls the device. On success it replaces the record, marks it joined and rebuilds the views.
	 * For category zero it first generates and registers virtual devices through
	 * MyAddVDeviceAidTask, then rebuilds whatever that task reports. The result listener is
	 * attached after execute is called.
	 */
	private void onClickPoolDev(){
		MyPollDevicePlcTask myPollDevicePlcTask=new MyPollDevicePlcTask(this, MyPollDevicePlcTask.class.getName(), deviceInfo);
		myPollDevicePlcTask.setDialog(ArchivesInfo.getStaticDialog(DeviceManageEditTV.this));
		myPollDevicePlcTask.execute();
		myPollDevicePlcTask.setOnPollResult(new MyPollDevicePlcTask.IOnPollDevice() {
			
			@Override
			public void OnPollDeviceSuccess(DeviceInfo deviceInfo) {
				DeviceManageEditTV.this.deviceInfo=deviceInfo;
				isDeviceJoined=true;
				List<VdeviceInfo> vdeviceInfos=null;
				if(isNeedAddVdevice){
					vdeviceInfos=AddDeviceUtil.getinstance(DeviceManageEditTV.this).getVdevices(deviceInfo);
				}
				if(vdeviceInfos!=null&&vdeviceInfos.size()>0){
					MyAddVDeviceAidTask myAddVDeviceAidTask=new MyAddVDeviceAidTask(DeviceManageEditTV.this,MyAddVDeviceAidTask.class.getName(),vdeviceInfos,deviceInfo,null,new MyAddVDeviceAidTask.IAddVdevice() {
						
						@Override
						public void OnAddVdeviceBack(boolean isAddSucccess) {
							initView();
							intiViewData();
						}
					});
					myAddVDeviceAidTask.execute();
				}else{
					initView();
					intiViewData();
					if(pluginFragment!=null){
						showFragment(pluginFragment);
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
	 * Returns the old entries whose type string matches no entry in the new list. Names and ids
	 * are ignored. For example, old types 11 and 7 against new type 11 give only the type 7 entry.
	 * A null old list gives an empty result, and a null new list returns every old entry.
	 */
	public List<VdeviceInfo> getTobeDeleteVdevlist(List<VdeviceInfo> VdeviceInfos,List<VdeviceInfo> newVdeviceInfos){
		List<VdeviceInfo> tobeDeleteVdevs=new ArrayList<VdeviceInfo>();
		if(VdeviceInfos!=null){
			for(VdeviceInfo vdeviceInfo:VdeviceInfos){
				if(!isInNewVdevList(vdeviceInfo,newVdeviceInfos)){
					tobeDeleteVdevs.add(vdeviceInfo);
				}
			}
			return tobeDeleteVdevs;
		}else{
			return tobeDeleteVdevs;
		}
	}
	
	private boolean isInNewVdevList(VdeviceInfo vdeviceInfo, List<VdeviceInfo> newVdeviceInfos) {
		boolean isIn=false;
		if(newVdeviceInfos!=null){
			for(VdeviceInfo newDeInfo:newVdeviceInfos){
				if(vdeviceInfo.getType().equals(newDeInfo.getType())){
					isIn=true;
					break;
				}
			}
		}
		return isIn;
	}
	
	/**
	 * The left button just closes the screen. The right button runs the same checks and save path
	 * as the save button listener in init, so the two must stay in step.
	 */
	class OnTitleClick implements BaseActivity.IOnTitleClick{


		@Override
		public void OnLeftClick(View view) {
			finish();
		}
		@Override
		public void OnRightClick(View view) {
			if(devNameEt.getText()==null||"".equals(devNameEt.getText().toString())){
				Toast.makeText(DeviceManageEditTV.this, "设备名称不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			String devName=devNameEt.getText().toString();
			Long devId=0L;
			if(devIdEt.getText()==null||"".equals(devIdEt.getText().toString())){
				Toast.makeText(DeviceManageEditTV.this, "AID不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			String devAid=devIdEt.getText().toString();
			try {
				devId=Long.parseLong(devAid);
			} catch (Exception e) {
				Toast.makeText(DeviceManageEditTV.this, "AID不正确", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
				return;
			}
			String passwd;
			int password=0;
			if(devPasswordEt.getText()==null||"".equals(devPasswordEt.getText().toString())){
				Toast.makeText(DeviceManageEditTV.this, "密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			passwd=devPasswordEt.getText().toString();
			try {
				password=Integer.parseInt(passwd);
			} catch (Exception e) {
				Toast.makeText(DeviceManageEditTV.this, "密码不正确", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
				return;
			}
			if(password>65536){
				Toast.makeText(DeviceManageEditTV.this, "密码位数太长", Toast.LENGTH_SHORT).show();
				return;
			}
			if(isContrlDev(deviceInfo.getCategory())){
				//控制设备
				deviceInfo.setName(devName);
				deviceInfo.setPassword(passwd);
				deviceInfo.setRoom(currRoomInfo);
				editDeviceMethord();
			}else{
				//非控制设备
				if(isNewRoom){
					//新建房间
					if(roomNameEt.getText()==null||"".equals(roomNameEt.getText().toString())){
						Toast.makeText(DeviceManageEditTV.this, "新建房间名称不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
					String newRoomName=roomNameEt.getText().toString();
					currRoomInfo=new RoomInfo();
					currRoomInfo.setName(newRoomName);
					currRoomInfo.setIconRoundDrawable(getResources().getDrawable(R.drawable.room_default));
					currRoomInfo.setIcon(getResources().getDrawable(R.drawable.room_default_icon));
					Random random=new Random(System.currentTimeMillis());
					currRoomInfo.setId(random.nextInt());
					deviceInfo.setName(devName);
					deviceInfo.setPassword(passwd);
					deviceInfo.setRoom(currRoomInfo);
					MyAddRoomTask myAddRoomTask=new MyAddRoomTask(DeviceManageEditTV.this, MyAddRoomTask.class.getName(), currRoomInfo, new MyAddRoomTask.ISaveRoom() {
						
						@Override
						public void onSaveRoom(boolean addRoomResult) {
							if(addRoomResult){
								final RoomListAdapter roomListAdapter=(RoomListAdapter) listViewRoom.getAdapter();
								roomListAdapter.addItem(currRoomInfo);
								listViewRoom.setSelection(roomListAdapter.getCount()-1);
								isNewRoom=false;
								roomListAdapter.notifyDataSetChanged();
								EditDeviceTask editDeviceTask=new EditDeviceTask(DeviceManageEditTV.this, DeviceManageEditTV.class.getName(), deviceInfo);
								editDeviceTask.execute();
								
							}
						}
					});
					myAddRoomTask.setDialog(ArchivesInfo.getStaticDialog(DeviceManageEditTV.this));
					myAddRoomTask.execute();
				}else{
					deviceInfo.setName(devName);
					deviceInfo.setPassword(passwd);
					deviceInfo.setRoom(currRoomInfo);
					EditDeviceTask editDeviceTask=new EditDeviceTask(DeviceManageEditTV.this, DeviceManageEditTV.class.getName(), deviceInfo);
					editDeviceTask.setDialog(ArchivesInfo.getStaticDialog(DeviceManageEditTV.this));
					editDeviceTask.execute();
				}
			}

		}

}
	
	
	/**
	 * Closes the screen whatever the delete task reports.
	 */
	class OnListDataChange implements IListViewDateChange{

		@Override
		public void onListViewDataChange(boolean isDataChang) {
			finish();
		}
		
	}

	/**
	 * Membership test over a fixed set of ten category codes. A match shows the virtual-device
	 * list and routes saves through editDeviceMethord.
	 */
	public boolean isContrlDev(long cateGory){
		if( cateGory==281471017287680L
				||cateGory==281471084396800L 
				||cateGory==281471000510464L
				||cateGory==281470832738560L
				||cateGory==281471034064896L
				||cateGory==281470748852480L
				||cateGory==281471168282624L
				||cateGory==281470883070208L
				||cateGory==281470748852736L
				||cateGory==281471117950976L){
			return true;
		}else{
			return false;
		}
						
	}
	/**
	 * When true, the save paths build a new room from the text in roomNameEt before updating the
	 * device.
	 */
	private boolean isNewRoom=false;
	
	/**
	 * Returns without saving when a new room has no name or any virtual device has an empty name.
	 * Otherwise it numbers the list and starts EditControlDeviceTask, passing whether the room
	 * already exists.
	 */
	public void editDeviceMethord(){
		if(!isNewRoom||handlerRoomInfo()){
			if(checkVdevice()){
				final VerDeviceAdapter adapter=(VerDeviceAdapter) toBeAddVdeviceListView.getAdapter();
				for(int i=0;i<adapter.getList().size();i++){
					// The id depends on type: 11 becomes 10, 4 becomes 20, 3 becomes 30 and 7
					// becomes 40. Any other type gets its position plus one. The channel is always
					// the position plus one. For example, TV then fan gives ids 10 and 40 on
					// channels 1 and 2, and a single light of type 1 gets id 1 on channel 1.
					int id=i+1;
					if(adapter.getList().get(i).getType().equals("11")){
						id=10;
					}else if(adapter.getList().get(i).getType().equals("4")){
						id=20;
					}else if(adapter.getList().get(i).getType().equals("3")){
						id=30;
					}else if(adapter.getList().get(i).getType().equals("7")){
						id=40;
					}
					adapter.getList().get(i).setId(id);
					adapter.getList().get(i).setChannel(i+1);
					adapter.getList().get(i).setAid(deviceInfo.getAid());
					adapter.getList().get(i).setRoomInfo(deviceInfo.getRoom());
					adapter.getList().get(i).setDeviceInfo(deviceInfo);
					adapter.getList().get(i).setRoomInfo(deviceInfo.getRoom());
					adapter.getList().get(i).setAid(deviceInfo.getAid() );
				}
				EditControlDeviceTask editControlDeviceTask=new EditControlDeviceTask(DeviceManageEditTV.this, EditControlDeviceTask.class.getName(), !isNewRoom, currRoomInfo, deviceInfo, adapter.getList());
				editControlDeviceTask.setDialog(ArchivesInfo.getStaticDialog(DeviceManageEditTV.this));
				editControlDeviceTask.execute();
			}
		}else{
			return ;
		}
		
	}
	
	private class EditControlDeviceTask extends com.bradenia.android.ihome.channel.util.task.EditDeviceTask{

		public EditControlDeviceTask(Context context, String channelId,
				boolean isExistRoom, RoomInfo roominfo, DeviceInfo deviceInfo,
				List<VdeviceInfo> vdeviceInfos) {
			super(context, channelId, isExistRoom, roominfo, deviceInfo,
					vdeviceInfos);
		}

		/**
		 * A saved room is added to the popup list. Otherwise the old room is restored on the
		 * device before the edit result is examined.
		 */
		@Override
		protected void postResult(com.bradenia.android.ihome.channel.util.task.EditDeviceTask.EditDevice editDevice, boolean onSaveRoomResult) {
			if(onSaveRoomResult){
				final RoomListAdapter roomListAdapter=(RoomListAdapter) listViewRoom.getAdapter();
				roomListAdapter.addItem(currRoomInfo);
				roomListAdapter.notifyDataSetChanged();
			}else{
				deviceInfo.setRoom(oldRoomInfo);
			}
			if(editDevice==com.bradenia.android.ihome.channel.util.task.EditDeviceTask.EditDevice.EDIT_SUCESS){
				VerDeviceAdapter adapter=(VerDeviceAdapter) toBeAddVdeviceListView.getAdapter();
				// Deletions are computed before setVdeviceInfos replaces the device's list, so the
				// comparison is old list against edited list. Each removed virtual device turns
				// into an infrared request that carries its aid and id as decimal strings.
				List<VdeviceInfo> tobeDeleteVdevs=getTobeDeleteVdevlist(deviceInfo.getVdeviceInfos(), adapter.getList());
				if(tobeDeleteVdevs!=null&&tobeDeleteVdevs.size()>0){
					List<InfraredUnicodeFormat> iufInfoReq=new ArrayList<InfraredUnicodeFormat>();
					for(VdeviceInfo vdeviceInfo:tobeDeleteVdevs){
						InfraredUnicodeFormat iUnicodeFormat=new InfraredUnicodeFormat();
						iUnicodeFormat.setAid(vdeviceInfo.getAid()+"");
						iUnicodeFormat.setVdeviceId(vdeviceInfo.getId()+"");
						iufInfoReq.add(iUnicodeFormat);
					}
					MyDeleteInfraredMatchResultInfosTask matchResultInfosTask=new MyDeleteInfraredMatchResultInfosTask(DeviceManageEditTV.this, newContext(), MyDeleteInfraredMatchResultInfosTask.class.getName(), iufInfoReq);
					matchResultInfosTask.execute();
					matchResultInfosTask.setOnDelectBack(new MyDeleteInfraredMatchResultInfosTask.OnDeleteBack() {
						
						@Override
						public void OnDeleteInfraedBack(boolean delectResult,List<InfraredUnicodeFormat> iufInfoReq) {
							finish();
						}
					});
				}else{
					// finish only schedules the close, so the map and list updates below still run
					// on this call.
					finish();
				}
				
				deviceInfo.setRoom(currRoomInfo);
				deviceInfo.setVdeviceInfos(adapter.getList());
				ArchivesInfo.deviceMap.put(deviceInfo.getAid(), deviceInfo);
				List<VdeviceInfo> vdeviceInfoAlls=ArchivesInfo.vdeviceInfos;
				// Every shared virtual device with this aid is dropped and the edited list
				// appended, so the shared list matches the edit exactly.
				for(Iterator<VdeviceInfo> iterator=vdeviceInfoAlls.iterator();iterator.hasNext();){
					VdeviceInfo vdeviceInfo=iterator.next();
					if(vdeviceInfo.getAid()==deviceInfo.getAid()){
						iterator.remove();
					}
				}
				for(VdeviceInfo vdeviceInfo:adapter.getList()){
					ArchivesInfo.vdeviceInfos.add(vdeviceInfo);
				}
			}else if(editDevice==com.bradenia.android.ihome.channel.util.task.EditDeviceTask.EditDevice.UPDATE_DEVICE_RECORD_NOT_EXIST){
				deleteCurObject(BaseActivity.UpdateType.updateDevice, deviceInfo);
				finish();
			}else{
				deviceInfo.setRoom(oldRoomInfo);
				Toast.makeText(getApplicationContext(), "失败，请重试！", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	/**
	 * 有效性验证
	 * @return
	 */
	public boolean checkVdevice(){
		// Passes when the list is empty or every virtual device has a non-empty name. Otherwise it
		// shows a toast and returns false.
		boolean canDo=false;
		boolean isTrue=true;
		final VerDeviceAdapter adapter=(VerDeviceAdapter) toBeAddVdeviceListView.getAdapter();
		if(adapter.getList()!=null&&adapter.getList().size()>0){
			for(VdeviceInfo vdeviceInfo:adapter.getList()){
				if(vdeviceInfo.getName().equals("")){
					isTrue=false;
				}
			}
		}
		if(!isTrue){
			Toast.makeText(this, "请输入家用电器名称", Toast.LENGTH_SHORT).show();
		}else{
			canDo=true;
		}
		return canDo;
	}
	
	/**
	 * 判断新建房间名称
	 * @return
	 */
	public boolean handlerRoomInfo(){
		// Fails with a toast on an empty name. Otherwise it builds currRoomInfo from that name,
		// uses the room icon's current drawable for both icons, and gives it a random id seeded
		// with the current time.
		boolean canDo=false;
		if(roomNameEt.getText()==null||"".equals(roomNameEt.getText().toString())){
			Toast.makeText(this, "新建房间名称不能为空", Toast.LENGTH_SHORT).show();
		}else{
			String newRoomName=roomNameEt.getText().toString();
			 currRoomInfo=new RoomInfo();
			currRoomInfo.setName(newRoomName);
			currRoomInfo.setIconRoundDrawable(roomIcon.getDrawable());
			currRoomInfo.setIcon(roomIcon.getDrawable());
			Random random=new Random(System.currentTimeMillis());
			currRoomInfo.setId(random.nextInt());
			canDo=true;
		}
		return canDo;
	}
	
	/**
	 * True for two category codes. Those devices show neither the list nor a plugin, and they
	 * close as soon as the update succeeds.
	 */
	public boolean isNoViewDev(long category) {
		if(category==281470899847168L||category==281471101173760L){
			return true;
		}
		return false;
	}
	/**
	 * Ticking an item adds it to SelecttedVdeviceInfos and unticking removes it. OK appends the
	 * selection to the list adapter in ticking order and clears it. Cancel only dismisses, and the
	 * next add-button press clears the selection.
	 */
	private void initVDeviceSelectDialog(List<VdeviceInfo> mList) {
		final Dialog alertDialog = new Dialog(this,R.style.dialog);
		final ChoseVerDeviceAdapter adapter=new ChoseVerDeviceAdapter(mList, this, new ChoseVerDeviceAdapter.IListCheck() {
			
			@Override
			public void OnItemCheckListener(VdeviceInfo vdeviceInfo,
					boolean isChecked) {
				if(isChecked){
					SelecttedVdeviceInfos.add(vdeviceInfo);
				}else{
					SelecttedVdeviceInfos.remove(vdeviceInfo);
				}
			}
		});
		vdevice_list.setAdapter(adapter);
		alertDialog.setContentView(layout);
        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // The dialog width comes from a dimension resource, and its height wraps the content.
        lp.width = (int) DeviceManageEditTV.this.getResources().getDimension(R.dimen.width335);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        alertDialog.setCancelable(true); 
        alertDialog.show();
        Button OKButton = (Button) layout.findViewById(R.id.okButton);
        OKButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				
				final VerDeviceAdapter adapter=(VerDeviceAdapter) toBeAddVdeviceListView.getAdapter();
				for(VdeviceInfo selectedVdeviceInfo:SelecttedVdeviceInfos){
					adapter.addItem(selectedVdeviceInfo);
				}
				adapter.notifyDataSetChanged();
				SelecttedVdeviceInfos.clear();
			}
		});
        Button cancleButton = (Button) layout.findViewById(R.id.cancleButton);
        cancleButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}
	
	private void notificationEditStataChange(){
		setRightBtnClikable(isEditDevice);
	}
	
	/**
	 * Maps a category to the virtual devices it may offer, each with a name, a type string and an
	 * icon. The four-type category offers only the types missing from the current list. For
	 * example, with type 11 present it offers 4, 3 and 7. Any category not listed gives an empty
	 * list.
	 */
	private List<VdeviceInfo> createVdeviceInfos(long category) {
		List<VdeviceInfo> reList=new ArrayList<VdeviceInfo>();
		if(category==281471084396800L){
			reList.add(new VdeviceInfo("灯","1",getResources().getDrawable(R.drawable.v_light_default)));
		}else if(category==281471000510464L){
			reList.add(new VdeviceInfo("灯控制器一路","1",getResources().getDrawable(R.drawable.v_light_default)));
		}else if(category==281470832738560L){
			VerDeviceAdapter adapter=(VerDeviceAdapter) toBeAddVdeviceListView.getAdapter();
			if(!isTypeInList(adapter.getList(),11)){
				reList.add(new VdeviceInfo("电视", "11",getResources().getDrawable(R.drawable.v_tv_default)));
			}
			if(!isTypeInList(adapter.getList(),4)){
				reList.add(new VdeviceInfo("机顶盒", "4",getResources().getDrawable(R.drawable.v_box_default)));
			}
			if(!isTypeInList(adapter.getList(),3)){
				reList.add(new VdeviceInfo("空调", "3",getResources().getDrawable(R.drawable.v_aircondition_default)));
			}
			if(!isTypeInList(adapter.getList(),7)){
				reList.add(new VdeviceInfo("风扇", "7",getResources().getDrawable(R.drawable.v_blower_default)));
			}
		}else if(category==281471034064896L){
			reList.add(new VdeviceInfo("调色灯","9",getResources().getDrawable(R.drawable.v_color_default)));
		}else if(category==281471017287680L){
			reList.add(new VdeviceInfo("调光灯","8",getResources().getDrawable(R.drawable.v_bright_default)));
		}else if(category==281470748852736L||category==281470748852480L){
			reList.add(new VdeviceInfo("窗帘", "10",getResources().getDrawable(R.drawable.v_curtain_default)));
		}else if(category==281470883070208L){
			// The last three categories reuse the device's own default icon instead of a
			// virtual-device drawable.
			reList.add(new VdeviceInfo("智能插座", "12",deviceInfo.getIconDefault()));
		}else if(category==281471168282624L){
			reList.add(new VdeviceInfo("用电监控器", "13",deviceInfo.getIconDefault()));
		}else if(category==281471117950976L){
			reList.add(new VdeviceInfo("热水器", "15",deviceInfo.getIconDefault()));
		}
		return reList;
	}
	/**
	 * Compares each type string with the decimal form of the number, so 11 matches "11" but not
	 * "011". A null list gives false.
	 */
	private boolean isTypeInList(List<VdeviceInfo> mList,int type) {
		boolean isIn=false;
		if(mList!=null){
			for(VdeviceInfo vdeviceInfo:mList){
				if(vdeviceInfo.getType().equals(type+"")){
					isIn=true;
					break;
				}
			}
		}
		return isIn;
	}

	/**
	 * Releases the change-device helper held for this activity before the base teardown.
	 */
	@Override
	protected void onDestroy() {
		ChangeDevUtil.release(this);
		super.onDestroy();
		
	}
	


	/**
	 * A successful change replaces the device and marks it synced but not joined, then rebuilds,
	 * so the join layout appears. A failure shows one toast for an old gateway and another for
	 * everything else.
	 */
	class OnChangeDevice implements IChangeDevice{

		@Override
		public void onChangeDevBack(boolean isChangeSuccess,
				DeviceInfo newdeviceInfo, ChangeDeviceTask.ERRTYPE errtype) {
			if(isChangeSuccess){
				deviceInfo=newdeviceInfo;
				deviceInfo.setSync(true);
				deviceInfo.setJoined(false);
				setChangDevBtnText();
				isDeviceJoined=false;
				init();
			}else{
				if(errtype==ChangeDeviceTask.ERRTYPE.oldgateway){
					Toast.makeText(DeviceManageEditTV.this, "当前版本不支持更换设备", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(DeviceManageEditTV.this, "更换设备失败", Toast.LENGTH_SHORT).show();
				}
			}
		}

		/**
		 * A failed roll asks for the device to be powered, and a failed sync asks for a retry.
		 * Only when both succeed is the returned device adopted as joined and unsynced, and the
		 * screen rebuilt.
		 */
		@Override
		public void onSyncDevBack(boolean isRollSuccess,boolean isSyncScccess,DeviceInfo deviceInfo) {
			if(!isRollSuccess){
				Toast.makeText(DeviceManageEditTV.this, "失败，设备需要通电", Toast.LENGTH_SHORT).show();
			}else{
				if(!isSyncScccess){
					Toast.makeText(DeviceManageEditTV.this, "失败，请重试", Toast.LENGTH_SHORT).show();
				}else{
					deviceInfo.setSync(false);
					DeviceManageEditTV.this.deviceInfo=deviceInfo;
					isDeviceJoined=true;
					init();
				}
			}
		}

		@Override
		public void onDialogDismiss(boolean isDialogDismiss) {
			
		}
	}
	
	/**
	 * Supplies the plugin context used by the infrared delete task. Binding and unbinding go to
	 * BindChannelHelper, dialogs come from ArchivesInfo, the refresh animation is off, and the
	 * remaining callbacks do nothing.
	 */
	public PluginFragment.IhomeContext newContext() {
		return new PluginFragment.IhomeContext() {
			
			@Override
			public void unbind(final String channelid) {
				BindChannelHelper.unbindChannel(channelid);
			}
			
			@Override
			public Messenger bind(Messenger.Receiveable receiveable, String channelid) throws Exception {
				return BindChannelHelper.bindChannel(receiveable, channelid);
			}
			
			@Override
			public Messenger bind(Messenger.Receiveable receiveable, String channelid, int taskid) throws Exception {
				return BindChannelHelper.bindChannel(receiveable, channelid,taskid);
			}
			
			@Override
			public void unbind(final String channelid, final int taskid) {
				BindChannelHelper.unbindChannel(channelid, taskid);
			}
			
			@Override
			public boolean showRefreshAnimation() {
				return false;
			}
			
			@Override
			public void startFullScreenFragment(Fragment fragment) {
			}
			
			@Override
			public void onTaskStart(AsyncTask task) {
			}
			
			@Override
			public void onTaskEnd(int hashCode) {
            }
			
			@Override
			public Dialog getDialog(Context context, String message, AsyncTask asyncTask) {
				return ArchivesInfo.getStaticDialog(context, message, asyncTask);
			}
			
			@Override
			public Dialog getDialog(Context context, String message) {
				return ArchivesInfo.getStaticDialog(context, message);
			}
		};
	}

	/**
	 * Runs after all virtual devices under the aid have been removed on the device side. It
	 * carries the edited list so it can be registered again afterwards.
	 */
	class DeleteVirtualDeviceTask extends DelVDeviceAidTask{

		List<VdeviceInfo> vdeviceInfos;
		
		public DeleteVirtualDeviceTask(Context context, String channelId,
				long aid,List<VdeviceInfo> vdeviceInfos) {
			super(context, channelId, aid);
			this.vdeviceInfos=vdeviceInfos;
		}

		@Override
		protected void postResult(boolean delVdeviceResult) {
			if(delVdeviceResult){
				// With a non-empty list, the screen closes only if re-adding succeeds. With an
				// empty list, the device's list is replaced, it is put back in the shared map, its
				// shared virtual devices are stripped, and the screen closes.
				if(vdeviceInfos!=null&&vdeviceInfos.size()>0){
					MyAddVDeviceAidTask myAddVDeviceAidTask=new MyAddVDeviceAidTask(DeviceManageEditTV.this,DeviceManageEditTV.class.getName(),vdeviceInfos,deviceInfo,DeviceManageEditTV.this,new MyAddVDeviceAidTask.IAddVdevice() {
						@Override
						public void OnAddVdeviceBack(boolean isAddSucccess) {
							if(isAddSucccess){
								finish();
							}else{
								Toast.makeText(getApplicationContext(), "失败，请重试", Toast.LENGTH_SHORT).show();
							}
						}
					});
					myAddVDeviceAidTask.setDialog(ArchivesInfo.getStaticDialog(DeviceManageEditTV.this));
					myAddVDeviceAidTask.execute();
				}else{
					deviceInfo.setVdeviceInfos(vdeviceInfos);
					ArchivesInfo.deviceMap.put(deviceInfo.getAid(), deviceInfo);
					List<VdeviceInfo> vdeviceInfoAlls=ArchivesInfo.vdeviceInfos;
					for(Iterator<VdeviceInfo> iterator=vdeviceInfoAlls.iterator();iterator.hasNext();){
						VdeviceInfo vdeviceInfo=iterator.next();
						if(vdeviceInfo.getAid()==deviceInfo.getAid()){
							iterator.remove();
						}
					}
					finish();
				}
			}else{
				Toast.makeText(getApplicationContext(), "失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Updates the base device record, then finishes the save by category. Control devices go on to
	 * delete and re-add their virtual devices, no-view devices close, and plugin devices hand off
	 * to the plugin's save.
	 */
	class EditDeviceTask extends UpdateDeviceTask{

		public EditDeviceTask(Context context, String channelId,
				DeviceInfo deviceInfo) {
			super(context, channelId, deviceInfo);
		}

		@Override
		protected void onPostResult(AbstrastChannelTask.ResultEnum resultEnum) {
			if(resultEnum==AbstrastChannelTask.ResultEnum.success){
				// A device that already has virtual devices has them deleted before the list is
				// re-added. A device with none has the list added directly, or the screen closes
				// when the list is empty.
				if(isContrlDev(deviceInfo.getCategory())){
					VerDeviceAdapter adapter=(VerDeviceAdapter) toBeAddVdeviceListView.getAdapter();
					boolean isTrue=true;
					if(adapter.getList()!=null&&adapter.getList().size()>0){
						for(VdeviceInfo vdeviceInfo:adapter.getList()){
							if(vdeviceInfo.getName().equals("")){
								isTrue=false;
							}
						}
					}
					if(!isTrue){
						Toast.makeText(DeviceManageEditTV.this, "虚拟设备名称不能为空", Toast.LENGTH_SHORT).show();
					}else{
						if(deviceInfo.getVdeviceInfos()!=null&&deviceInfo.getVdeviceInfos().size()>0){
							DeleteVirtualDeviceTask deleteVirtualDeviceTask=new DeleteVirtualDeviceTask(DeviceManageEditTV.this,DeviceManageEditTV.class.getName(), deviceInfo.getAid(), adapter.getList());
							deleteVirtualDeviceTask.setDialog(ArchivesInfo.getStaticDialog(DeviceManageEditTV.this));
							deleteVirtualDeviceTask.execute();
						}else{
							if(adapter.getList()!=null&&adapter.getList().size()>0){
								MyAddVDeviceAidTask myAddVDeviceAidTask=new MyAddVDeviceAidTask(DeviceManageEditTV.this,DeviceManageEditTV.class.getName(),adapter.getList(),deviceInfo,DeviceManageEditTV.this,new MyAddVDeviceAidTask.IAddVdevice() {
									@Override
									public void OnAddVdeviceBack(boolean isAddSucccess) {
										if(isAddSucccess){
											finish();
										}else{
											Toast.makeText(getApplicationContext(), "失败，请重试", Toast.LENGTH_SHORT).show();
										}
									}
								});
								myAddVDeviceAidTask.setDialog(ArchivesInfo.getStaticDialog(DeviceManageEditTV.this));
								myAddVDeviceAidTask.execute();
							}else{
								finish();
							}
						}
					}
				}else if(isNoViewDev(deviceInfo.getCategory())){
					finish();
				}else{
					// When beginSaveConfigure returns false, the plugin has no save in progress,
					// so the screen closes at once.
					if(pluginFragment!=null){
						// 插件开始保存配置时由handler负责关闭页面
						if(!pluginFragment.beginSaveConfigure(handler)){
							finish();
						}
					}else{
						finish();
					}
				}
			}else if(resultEnum==AbstrastChannelTask.ResultEnum.faild){
				Toast.makeText(getApplicationContext(), "失败，请重试！", Toast.LENGTH_SHORT).show();
			}else if(resultEnum==AbstrastChannelTask.ResultEnum.recordNotExist){
				deleteCurObject(BaseActivity.UpdateType.updateDevice, deviceInfo);
				finish();
			}
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		DetailStaticInfo.hideInputbord(event, this);
		return false;
	}
	
	/**
	 * Sends plugin scenarios. postResult ignores the outcome, so nothing on screen changes after
	 * sending.
	 */
	private class MyAddScenarioTask extends AddScenarioTask{

		private Scenario[] sceanrioParams=null;
		public MyAddScenarioTask(Context context, String channelId,
				Scenario[] params) {
			super(context, channelId, params);
			sceanrioParams=params;
		}

		@Override
		protected void postResult(boolean isSuccess) {
		}
	}
}
