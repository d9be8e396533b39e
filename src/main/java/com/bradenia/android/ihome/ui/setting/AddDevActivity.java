/*
 * Screen for adding a device: it collects an AID, a name, a numeric password and either an
 * existing room from a drop-down popup or a new room name, then hands them to MyAddNewDeviceTask.
 * The AID, password and room id start from the launching intent's extras, and a scan started
 * through ScanTask and read back by DecodeResult can overwrite the AID and password. The title's
 * right button stays disabled until the AID, name and password fields are all non-empty. Its click
 * handler validates the fields in order and stops at the first failure with a toast. The task's
 * callback updates the shared ArchivesInfo room list, device map or failed-device list, and the
 * back button reports isAddSuccess to the caller.
 */
package com.bradenia.android.ihome.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.ui.common.scan.DecodeResult;
import com.bradenia.android.ihome.ui.common.scan.IScan;
import com.bradenia.android.ihome.ui.common.scan.ScanTask;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.possword.BaseActivity;
import com.bradenia.android.ihome.ui.setting.MyTask.MyAddNewDeviceTask;
import com.bradenia.android.ihome.ui.setting.adapter.RoomListAdapter;
import com.bradenia.android.ihome.ui.setting.util.ShareFinals;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddDevActivity extends BaseActivity implements View.OnTouchListener,
		TextWatcher {

	private EditText devIdEt, devNameEt, devPasswordEt, roomNameEt;

	ImageView roomIconImage;

	private Button btnScan;

	// 改变设备按钮
	private Button devChangDevBtn;
	// 添加房间按钮
	private Button devAddRoomBtn;
	/**
	 * Room the device will be saved into; set by preselection, by a popup choice, or freshly built
	 * in OnRightClick when isNewRoom is true.
	 */
	private RoomInfo currRoomInfo;
	/* 显示房间列表的按钮 */
	private RelativeLayout showRoom;
	private ListView listViewRoom;

	private ImageView triangleView;
	private PopupWindow roomPopupWindow;
	private Intent intent;

	/**
	 * True while the user is typing a new room name instead of using a listed room; initView
	 * clears it as soon as any room exists, and a successful room save clears it again.
	 */
	private boolean isNewRoom = true;
	/**
	 * Set once the task reports either the room or the device as saved, and returned to the caller
	 * by onBackPressed.
	 */
	private boolean isAddSuccess = false;

	/**
	 * Room to preselect, from EXTRA_ROOMID; 0 when the extra is absent.
	 */
	private int currentRoomId = 0;

	private String deviceAidString = "";
	private String devicePasswordString = "";

	/**
	 * Once notificationEditStataChange sets this to true, only onCreate sets it back to false, so
	 * emptying a field later does not disable the right button again.
	 */
	private boolean isEditDevice = false;

	/**
	 * Registered on every resume and removed only in onDestroy.
	 */
	private final ChannelManager.ChannelListener channelListener = ArchivesInfo.getListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		restoreActionBar("返回", "添加设备", R.drawable.title_back_sel, 0, "完成");
		setContentView(R.layout.edit_dev);
		View rootView = findViewById(R.id.editLay);
		rootView.setOnTouchListener(this);
		// The intent must be stored before intiViewData reads its extras, and intiViewData must
		// run before initView, which copies those extras into the fields.
		intent = getIntent();
		intiViewData();
		initView();

		setOnclick(new OnTitleClick());

		isEditDevice = false;
		// Runs after initView so the three EditTexts exist; with prefilled AID and password but no
		// name, the right button starts disabled.
		notificationEditStataChange();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ChannelManager.registerListener(channelListener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		ChannelManager.unRegisterListner(channelListener);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The key is the request-code constant turned into a string, and the boolean tells the
		// caller whether anything was saved; the title's left button finishes without setting this
		// result.
		Intent data =new Intent();
		data.putExtra(ShareFinals.ADD_NEWDEV_RESQUEST_CODE+"", isAddSuccess);
		setResult(Activity.RESULT_OK, data);
		super.onBackPressed();
	}

	private void initView() {
		ImageView v = (ImageView) findViewById(R.id.notes);
		v.setImageResource(R.drawable.twonotes);
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.height = (int) getResources().getDimension(R.dimen.width228);
		v.setLayoutParams(params);
		
		View view = findViewById(R.id.ver_dev_layout);
		view.setVisibility(View.INVISIBLE);
		View view2 = findViewById(R.id.ver_dev_layout_top);
		view2.setVisibility(View.INVISIBLE);
		
		devIdEt = (EditText) findViewById(R.id.device_id_et);
		devIdEt.addTextChangedListener(this);
		
		devNameEt = (EditText) findViewById(R.id.device_name_et);
		devNameEt.addTextChangedListener(this);
		
		devPasswordEt = (EditText) findViewById(R.id.device_password_et);
		devPasswordEt.addTextChangedListener(this);
		
		roomNameEt = (EditText) findViewById(R.id.room_name_edit);
		roomIconImage = (ImageView) findViewById(R.id.room_icon_edit);
		
		btnScan = (Button) findViewById(R.id.btn_scan);
		btnScan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startScanActivity();
			}
		});

		// 改变设备按钮的设置
		devChangDevBtn = (Button) findViewById(R.id.device_changdev_btn);
		devChangDevBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// These look up the same views as roomIconImage and roomNameEt, and the room-selection
		// code below writes through these local references.
		final ImageView icon = (ImageView) findViewById(R.id.room_icon_edit);
		final TextView name = (TextView) findViewById(R.id.room_name_edit);
		/**
		 * 选择房间的PopupWindow按钮
		 */
		triangleView = (ImageView) findViewById(R.id.triangle);
		LayoutInflater lay = getLayoutInflater();
		View roomPopView = lay.inflate(R.layout.edit_dev_room_pop, null);
		listViewRoom = (ListView) roomPopView
				.findViewById(R.id.room_pop_listview);
		roomPopupWindow = new PopupWindow(roomPopView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		roomPopupWindow.setFocusable(true);
		// Any touch on the popup content closes it and resets the arrow; returning false leaves
		// the event unconsumed so the touch still reaches the views inside.
		roomPopView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				roomPopupWindow.dismiss();
				triangleView.setBackgroundResource(R.drawable.right_triangle);
				return false;
			}
		});

		devAddRoomBtn = (Button) findViewById(R.id.device_addroom_btn);
		devAddRoomBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching to new-room mode clears the name field so the user types a fresh room
				// name; OnRightClick later builds the RoomInfo from that text.
				roomNameEt.setEnabled(true);
				roomNameEt.requestFocus();
				roomNameEt.setText("");
				isNewRoom = true;
				notificationEditStataChange();
			}
		});
		showRoom = (RelativeLayout) findViewById(R.id.show_roomlist_relativelayout);
		showRoom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!roomPopupWindow.isShowing()) {
					roomPopupWindow.showAsDropDown(view);
					triangleView
							.setBackgroundResource(R.drawable.bottom_triangle);
				} else {
					roomPopupWindow.dismiss();
					triangleView
							.setBackgroundResource(R.drawable.right_triangle);
				}
			}
		});
		// The adapter works on the shared ArchivesInfo.rooms list, so rooms added by the callback
		// in OnRightClick appear here as well.
		final List<RoomInfo> rooms = ArchivesInfo.rooms;
		final RoomListAdapter adapter = new RoomListAdapter(rooms,
				getApplicationContext());
		listViewRoom.setAdapter(adapter);
		listViewRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The room comes from the row view's tag; if the tag is not a RoomInfo, only the
				// name field is disabled and the current selection stays.
				if (v != null) {
					roomNameEt.setEnabled(false);
					Object lo = v.getTag();
					if (lo instanceof RoomInfo) {
						isNewRoom = false;
						currRoomInfo = (RoomInfo) lo;
						icon.setImageDrawable(currRoomInfo
								.getIconRoundDrawable());
						name.setText(currRoomInfo.getName());
						triangleView
								.setBackgroundResource(R.drawable.right_triangle);
						roomPopupWindow.dismiss();
					}
					notificationEditStataChange();
				}
			}
		});
		listViewRoom.setDivider(null);

		// setText here fires afterTextChanged, which already re-evaluates whether the right button
		// can be enabled.
		if (deviceAidString != null) {
			devIdEt.setText(deviceAidString);
		}
		if (devicePasswordString != null) {
			devPasswordEt.setText(devicePasswordString);
		}
		// With rooms present, the room whose id equals currentRoomId is preselected, otherwise the
		// first room; for example, ids 3 and 7 with currentRoomId 0 select id 3. With no rooms,
		// isNewRoom stays true and the user must type a room name.
		if (rooms != null && rooms.size() > 0) {
			boolean isSelectRoom = false;
			for (RoomInfo roomInfo : rooms) {
				if (roomInfo.getId() == currentRoomId) {
					roomNameEt.setEnabled(false);
					isNewRoom = false;
					currRoomInfo = roomInfo;
					icon.setImageDrawable(currRoomInfo.getIconRoundDrawable());
					name.setText(currRoomInfo.getName());
					triangleView
							.setBackgroundResource(R.drawable.right_triangle);
					roomPopupWindow.dismiss();
					isSelectRoom = true;
					break;
				}
			}
			if(!isSelectRoom){
				roomNameEt.setEnabled(false);
				isNewRoom = false;
				currRoomInfo = rooms.get(0);
				icon.setImageDrawable(currRoomInfo.getIconRoundDrawable());
				name.setText(currRoomInfo.getName());
				triangleView
						.setBackgroundResource(R.drawable.right_triangle);
				roomPopupWindow.dismiss();
			}
		}
	}

	/**
	 * A missing AID or password extra yields null, and initView then leaves that field empty.
	 */
	private void intiViewData() {
		deviceAidString = intent.getStringExtra(ShareFinals.EXTRA_DEV_AID);
		devicePasswordString = intent
				.getStringExtra(ShareFinals.EXTRA_DEV_PASSWORD);
		currentRoomId = intent.getIntExtra(ShareFinals.EXTRA_ROOMID, 0);
	}

	private void startScanActivity() {
		new ScanTask(AddDevActivity.this).scan();
	}

	class OnTitleClick implements BaseActivity.IOnTitleClick {

		@Override
		public void OnLeftClick(View view) {
			finish();
		}

		@Override
		public void OnRightClick(View view) {
			// Checks run in the order name, AID, duplicate AID, password, room name; each failure
			// shows one toast and returns before the task is created.
			if (devNameEt.getText() == null
					|| "".equals(devNameEt.getText().toString())) {
				Toast.makeText(AddDevActivity.this, "设备名称不能为空",
						Toast.LENGTH_SHORT).show();
				return;
			}
			String devName = devNameEt.getText().toString();
			Long aid = Long.valueOf(0);
			if (devIdEt.getText() == null
					|| "".equals(devIdEt.getText().toString())) {
				Toast.makeText(AddDevActivity.this, "AID不能为空",
						Toast.LENGTH_SHORT).show();
				return;
			}

			String devAid = devIdEt.getText().toString();
			try {
				// A non-numeric or out-of-range AID such as "12a" makes parseLong throw, and the
				// catch shows the invalid-AID toast.
				aid = Long.parseLong(devAid);
				boolean isExist = false;
				// The AID counts as a duplicate when any device already in ArchivesInfo.deviceMap
				// has the same AID.
				Iterator<Map.Entry<Long, DeviceInfo>> iterator = ArchivesInfo.deviceMap
						.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<Long, DeviceInfo> entry = iterator.next();
					if (entry.getValue().getAid() == aid) {
						isExist = true;
						break;
					}
				}
				if (isExist) {
					Toast.makeText(AddDevActivity.this, "设备已存在",
							Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
				Toast.makeText(AddDevActivity.this, "AID不正确",
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
				return;
			}
			if (devPasswordEt.getText() == null
					|| "".equals(devPasswordEt.getText().toString())) {
				Toast.makeText(AddDevActivity.this, "密码不能为空",
						Toast.LENGTH_SHORT).show();
				return;
			}

			String passwd = devPasswordEt.getText().toString();

			try {
				// The password must parse as an int no greater than 65536; "70000" and non-numeric
				// text both get the same too-long toast.
				int pass = Integer.parseInt(passwd);
				if (pass > 65536) {
					Toast.makeText(AddDevActivity.this, "密码位数太长",
							Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
				Toast.makeText(AddDevActivity.this, "密码位数太长",
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
				return;
			}

			DeviceInfo deviceInfo = new DeviceInfo(aid);
			deviceInfo.setName(devName);
			deviceInfo.setPassword(passwd);

			if (isNewRoom) {
				if (roomNameEt.getText() == null
						|| "".equals(roomNameEt.getText().toString())) {
					Toast.makeText(AddDevActivity.this, "新建房间名称不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				String newRoomName = roomNameEt.getText().toString();
				currRoomInfo = new RoomInfo();
				currRoomInfo.setName(newRoomName);
				currRoomInfo
						.setIcon(getResources().getDrawable(
								R.drawable.room_default_icon));
				currRoomInfo.setIconRoundDrawable(getResources().getDrawable(
						R.drawable.room_default));

				// The new room id is one more than the largest existing id, starting from 0: ids
				// 2, 5 and 3 give 6, and an empty list gives 1.
				int maxRoomId = 0;

				for (RoomInfo rmInfo : ArchivesInfo.rooms) {
					if (maxRoomId > rmInfo.getId()) {
						continue;
					}
					maxRoomId = rmInfo.getId();
				}
				currRoomInfo.setId(maxRoomId + 1);
			} else {
				if (roomNameEt.getText() == null
						|| "".equals(roomNameEt.getText().toString())) {
					Toast.makeText(AddDevActivity.this, "房间名称不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// The task receives whether the room already exists (the negation of isNewRoom), the
			// chosen or new room, the device and the callback below.
			MyAddNewDeviceTask myAddNewDeviceTask = new MyAddNewDeviceTask(
					AddDevActivity.this, EditDeviceActivity.class.getName(),
					!isNewRoom, currRoomInfo, deviceInfo, false,
					new MyAddNewDeviceTask.IAddDev() {

						@Override
						public void OnAddResult(RoomInfo roomInfo,
								boolean isSaveRoom, DeviceInfo deviceInfo,
								boolean isSaveDev, boolean isAddToFailList) {
							// After a room is saved it is added to the popup list and new-room
							// mode ends, so pressing the right button again reuses that room
							// instead of building another one.
							if (isSaveRoom) {
								ListAdapter listAdapter = listViewRoom
										.getAdapter();
								((RoomListAdapter) listAdapter)
										.addItem(roomInfo);
								((RoomListAdapter) listAdapter)
										.notifyDataSetChanged();
								isNewRoom = false;
								roomNameEt.setEnabled(false);
							}

							if (isSaveRoom || isSaveDev) {
								isAddSuccess = true;
							}

							// A saved device is recorded under its AID and the screen stays open;
							// only the failed-list path finishes the activity.
							if (isSaveDev) {
								ArchivesInfo.deviceMap.put(deviceInfo.getAid(),
										deviceInfo);
							} else if (isAddToFailList) {
								// Earlier failed entries with the same AID are removed first, so
								// the failed list holds at most one entry per AID.
								Iterator<DeviceInfo> failDeviceIterator = ArchivesInfo.failedDeviceInfos
										.iterator();
								while (failDeviceIterator.hasNext()) {
									DeviceInfo deviceInfo2 = failDeviceIterator
											.next();
									if (deviceInfo2.getAid() == deviceInfo
											.getAid()) {
										failDeviceIterator.remove();
									}
								}
								ArchivesInfo.failedDeviceInfos
										.add(deviceInfo);
								finish();
							}
						}
					}, AddDevActivity.this);
			// The dialog has to be attached before execute so the task can use it while it runs.
			myAddNewDeviceTask.setDialog(ArchivesInfo
					.getStaticDialog(AddDevActivity.this));
			myAddNewDeviceTask.execute();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		DetailStaticInfo.hideInputbord(event, this);
		return super.onTouchEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v("onActivityResult", "sss");
		// 当前类的对象，主要是传给处理类一个对象，用来在处理类里添加上下文
		new DecodeResult(requestCode, resultCode, data, new IScan() {

			@Override
			public void OnScanResult(DeviceInfo info) {
				if (info != null) {
					devIdEt.setText(info.getAid() + "");
					devPasswordEt.setText(info.getPassword());
				}

			}
		}, this);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Hides the keyboard on touches to the root layout; returning false lets the touch carry
		// on to other handlers.
		DetailStaticInfo.hideInputbord(event, this);
		return false;
	}

	private void notificationEditStataChange() {
		// Enables the right button only when all three device fields are non-empty; the room name
		// is checked later in OnRightClick instead.
		if (!devIdEt.getText().toString().equals("")
				&& !devNameEt.getText().toString().equals("")
				&& !devPasswordEt.getText().toString().equals("")) {
			isEditDevice = true;
		}
		setRightBtnClikable(isEditDevice);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		notificationEditStataChange();
		// Runs on every edit of the AID, name and password fields, after the button state has been
		// updated.
		ArchivesInfo.textCheck(s);
	}

}
