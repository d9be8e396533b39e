/*
 * Lists rooms as groups and their devices as children in an expandable list, built from the shared
 * ArchivesInfo room list, device map and failed-device list. From it the user can add, edit, scan
 * for or delete rooms and devices. group and child are parallel lists given to the adapter once,
 * so each refresh clears and refills those same objects and then calls adapter.dataSetChange. Adds
 * and edits open other activities for a result, and any result triggers a refresh; deletes run as
 * tasks whose OnListDataChange callback refreshes. A channel listener is registered in onResume
 * and removed in onDestroy.
 */
package com.bradenia.android.ihome.ui.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.ui.common.scan.DecodeResult;
import com.bradenia.android.ihome.ui.common.scan.IScan;
import com.bradenia.android.ihome.ui.common.scan.ScanTask;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.possword.BaseActivity;
import com.bradenia.android.ihome.ui.setting.MyTask.IListViewDateChange;
import com.bradenia.android.ihome.ui.setting.MyTask.MyDelDevieTask;
import com.bradenia.android.ihome.ui.setting.MyTask.MyDelRoomTask;
import com.bradenia.android.ihome.ui.setting.adapter.MExpandableListAdapter;
import com.bradenia.android.ihome.ui.setting.util.IntentSession;
import com.bradenia.android.ihome.ui.setting.util.ShareFinals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DevAndroomSetActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * group.get(i) is the room whose devices are child.get(i). The adapter holds these list
	 * references, so they are refilled in place and never replaced.
	 */
	MExpandableListAdapter adapter;
	List<RoomInfo> group;
	List<List<DeviceInfo>> child;
	private DeviceInfo clickDeviceInfo;
	PopupWindow popupWindow;
	int width;
	int height;
	ExpandableListView listView;
	private boolean isLegitimateUsers = false;
	/**
	 * Room id passed to the add-device screen. It starts at 0, becomes the first room's id in
	 * intiView, and then follows whichever room header was tapped last.
	 */
	private int currentRoomId = 0;

	/**
	 * Built when the activity object is constructed, so the same listener instance is both
	 * registered and unregistered.
	 */
	private final ChannelManager.ChannelListener channelListener = ArchivesInfo
			.getListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.devroom_set);

		// The popup is sized to the full display in pixels, so width and height must be measured
		// before intiPopView runs.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;
		height = metric.heightPixels;
		group = new ArrayList<RoomInfo>();
		child = new ArrayList<List<DeviceInfo>>();
		// Data is loaded before intiView so that the adapter and the initial currentRoomId see
		// filled lists.
		getRoomAndDevData();
		intiView();
		intiPopView();

	}

	@Override
	protected void onResume() {
		super.onResume();

		ChannelManager.registerListener(channelListener);

	}

	@Override
	protected void onDestroy() {
		ChannelManager.unRegisterListner(channelListener);

		super.onDestroy();
	}

	private void intiView() {

		listView = (ExpandableListView) findViewById(R.id.expand_listview);
		adapter = new MExpandableListAdapter(group, child, this);
		listView.setAdapter(adapter);
		listView.setGroupIndicator(null);
		listView.setDivider(null);
		// With no rooms, currentRoomId stays 0.
		if (group != null && group.size()>0) {
			currentRoomId = group.get(0).getId();
		}
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
			    // Room header views carry their RoomInfo as a tag. Returning false leaves the
			    // normal expand and collapse to the list.
			    Object tagObject = v.getTag();
			    if(tagObject!=null&&tagObject instanceof RoomInfo){
			        RoomInfo roomInfo = (RoomInfo) tagObject;
			        currentRoomId = roomInfo.getId();
			    }
				return false;
			}
		});

		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				if (v != null) {
					Object tag = v.getTag();
					// instanceof is false for a null tag, so an untagged child view is ignored.
					if (tag instanceof DeviceInfo) {
						clickDeviceInfo = (DeviceInfo) tag;
						startEditDeviceActivity(clickDeviceInfo);

					}
				}

				return false;
			}
		});

		// A long press on a device that is joined and has a non-zero category offers edit or
		// delete. Any other device goes straight to delete confirmation, and a room header offers
		// edit or delete. Returning true marks the long press as handled.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
			    Object tagObject = view.getTag();
			    if(tagObject instanceof DeviceInfo){
			        DeviceInfo deviceInfo = (DeviceInfo) tagObject;
			        if(deviceInfo.isJoined()&&deviceInfo.getCategory()!=0){
			            showEditDeleteDialog(tagObject);
			        }else{
			            showDeleteDialog(tagObject);
			        }

			    }if(tagObject instanceof RoomInfo){
			        showEditDeleteDialog(tagObject);
			    }
				return true;
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The title bar is set up here rather than in onCreate; its right button toggles the add
		// popup.
		restoreActionBar("返回",
				"房间设备管理", R.drawable.title_back_sel,
				R.drawable.title_add_scen_sel,"");

		setOnclick(new OnTitleClick());
		return true;
	}

	private void intiPopView() {
		LayoutInflater layoutInflater = getLayoutInflater();
		View rootView = layoutInflater.inflate(R.layout.popwindow, null);
		rootView.findViewById(R.id.im_add_dev).setOnClickListener(this);
		rootView.findViewById(R.id.im_addroom).setOnClickListener(this);
		rootView.findViewById(R.id.im_scan_dev).setOnClickListener(this);
		popupWindow = new PopupWindow(rootView, width, height);
		// Touches that the three buttons do not take reach the full-screen root view and close the
		// popup; returning false does not consume the event.
		rootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				popupWindow.dismiss();
				return false;
			}
		});
	}

	/**
	 * Rebuilds group and child from ArchivesInfo. For each room in order, it gathers the devices
	 * from deviceMap whose room id matches, in the map's iteration order, and then appends the
	 * matching failed devices. Example: rooms A(1) and B(2), map devices d1 in room 1 and d2 in
	 * room 2, and failed f1 in room 1 give group [A, B] and child [[d1, f1], [d2]]. A room with no
	 * devices still gets an empty child list, which keeps both lists the same length. If rooms is
	 * null, both lists stay empty.
	 */
	private void getRoomAndDevData() {
		group.clear();
		child.clear();
		Map<Long, DeviceInfo> deviceMap = ArchivesInfo.deviceMap;
		List<RoomInfo> rooms = ArchivesInfo.rooms;
		if(rooms!=null){
		for (RoomInfo roomInfo : rooms) {
			List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
			for (DeviceInfo deviceInfo : deviceMap.values()) {
			    if ((deviceInfo.getRoom().getId()==(roomInfo).getId())) {
					deviceInfos.add((deviceInfo));
				}
			}
			if (ArchivesInfo.failedDeviceInfos != null) {
				for (DeviceInfo deviceInfo : ArchivesInfo.failedDeviceInfos) {
					if (deviceInfo.getRoom().getId()==(roomInfo).getId()) {
						deviceInfos.add((deviceInfo));
					}
				}
			}
			addInfo(roomInfo, deviceInfos);
		}
		}
	}

	/**
	 * Copies the devices into a new list, so the child row does not share the caller's list.
	 */
	private void addInfo(RoomInfo roomInfo, List<DeviceInfo> deviceInfos) {
		group.add(roomInfo);
		List<DeviceInfo> childitem = new ArrayList<DeviceInfo>();
		for (int i = 0; i < deviceInfos.size(); i++) {
			childitem.add(deviceInfos.get(i));
		}
		child.add(childitem);
	}

	@Override
	public void onClick(View arg0) {
		// Add device passes currentRoomId, add room passes no extras, and scan starts a ScanTask.
		// In every case the popup is dismissed afterwards, including for taps on other views.
		if (arg0.getId() == R.id.im_add_dev) {
			Intent intent = new Intent(DevAndroomSetActivity.this,
					AddDevActivity.class);
			intent.putExtra(ShareFinals.EXTRA_ROOMID, currentRoomId);
			startActivityForResult(intent, ShareFinals.ADD_NEWDEV_RESQUEST_CODE);

		} else if (arg0.getId() == R.id.im_addroom) {
			Intent intent = new Intent(DevAndroomSetActivity.this,
					AddAndEditRoomActivity.class);
			startActivityForResult(intent, ShareFinals.ADD_NEWROOM_RESQUEST_CODE);
		} else if (arg0.getId() == R.id.im_scan_dev){
			ScanTask task = new ScanTask(DevAndroomSetActivity.this);
			task.scan();
		}
		popupWindow.dismiss();
	}

	/**
	 * A null tag shows nothing. Edit opens the matching editor and closes the dialog; delete
	 * closes this dialog first and then opens the delete confirmation.
	 */
	private void showEditDeleteDialog(final Object tagObject) {

		if (tagObject != null) {
			final Dialog dialog = new Dialog(DevAndroomSetActivity.this,
					R.style.dialog);
			dialog.show();
			final View window = LayoutInflater.from(this).inflate(
					R.layout.all_dialog_edit_delete, null);
			dialog.setContentView(window);
			View edit = window.findViewById(R.id.edit);
			View delete = window.findViewById(R.id.delete);
			edit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (tagObject instanceof DeviceInfo) {
						DeviceInfo deviceInfo = (DeviceInfo) tagObject;
						startEditDeviceActivity(deviceInfo);
					} else if (tagObject instanceof RoomInfo) {
						RoomInfo roomInfo = (RoomInfo) tagObject;
						startEditRoomActivity(roomInfo);
					}
					dialog.cancel();
				}
			});
			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.cancel();
					showDeleteDialog(tagObject);
				}
			});
		}

	}

	private void showDeleteDialog(final Object tagObject) {

		final Dialog dialog = new Dialog(DevAndroomSetActivity.this,
				R.style.dialog);
		dialog.show();

		final View view = LayoutInflater.from(this).inflate(
				R.layout.all_dialog_cancel_delete, null);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		// getDimension returns a pixel float, and the cast truncates it; the height wraps the
		// content.
		lp.width = (int) getResources().getDimension(R.dimen.width250);
		lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		TextView titleTextView = (TextView) view.findViewById(R.id.dialog_title);
		TextView titleDeviceTextView = (TextView) view.findViewById(R.id.dialog_title_devices_detele);
		// A null tag gets an empty-content title. A device hides the extra line, while a room
		// fills it with a note that all devices in the room will be deleted.
		if (tagObject == null) {
			titleTextView.setText("内容为空！");
			view.findViewById(R.id.ok).setClickable(false);
		} else {
			String nameString = "";
			if (tagObject instanceof DeviceInfo) {
				DeviceInfo deviceInfo = (DeviceInfo) tagObject;
				nameString = deviceInfo.getName();
				titleDeviceTextView.setVisibility(View.INVISIBLE);
			} else if (tagObject instanceof RoomInfo) {
				RoomInfo roomInfo = (RoomInfo) tagObject;
				nameString = roomInfo.getName();
				titleDeviceTextView.setText("（"+nameString+"内所有设备将会被删除）");
				titleDeviceTextView.setVisibility(View.VISIBLE);
			}
			titleTextView.setText("确认删除:" + nameString + "吗？");
			view.findViewById(R.id.ok).setClickable(true);
		}

		view.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.cancel();

					}
				});
		view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// A device is deleted by its aid, sent as a one-item list; a room is deleted as a
				// whole RoomInfo. Both tasks get the shared progress dialog and an
				// OnListDataChange that refreshes the list. The confirmation closes as soon as the
				// task is started, not when it finishes.
				if (tagObject instanceof DeviceInfo) {
					DeviceInfo deviceInfo = (DeviceInfo) tagObject;
					List<Long> aids = new ArrayList<Long>();
					aids.add(deviceInfo.getAid());
					MyDelDevieTask task = new MyDelDevieTask(

							DevAndroomSetActivity.this,
							MyDelDevieTask.class.getName(),
							aids,
							new OnListDataChange());
					task.setDialog(ArchivesInfo.getStaticDialog(DevAndroomSetActivity.this));
					task.execute();
				} else if (tagObject instanceof RoomInfo) {
					RoomInfo roomInfo = (RoomInfo) tagObject;
					MyDelRoomTask task = new MyDelRoomTask(
							DevAndroomSetActivity.this,
							MyDelDevieTask.class.getName(),
							roomInfo,new OnListDataChange());
					task.setDialog(ArchivesInfo.getStaticDialog(DevAndroomSetActivity.this));
					task.execute();
				}
				dialog.cancel();

			}
		});
	}

	private void startEditDeviceActivity(DeviceInfo deviceInfo) {
		Intent intent = new Intent(DevAndroomSetActivity.this,
				EditDeviceActivity.class);
		// The DeviceInfo is handed over through the IntentSession singleton under
		// INTENT_DEVICEIFFO; the intent itself carries no extras.
		IntentSession intentSession = IntentSession.getIntentSession();
		intentSession.put(IntentSession.INTENT_DEVICEIFFO, deviceInfo);
		startActivityForResult(intent, ShareFinals.EDITE_DEV_RESQUEST_CODE);
	}

	private void startEditRoomActivity(RoomInfo roomInfo) {
		Intent intent = new Intent(DevAndroomSetActivity.this,
				AddAndEditRoomActivity.class);
		intent.putExtra(ShareFinals.EXTRA_ROOM_ISNEWROOM, true);
		IntentSession intentSession = IntentSession.getIntentSession();
		// The room goes through IntentSession in the same way as devices, while the intent carries
		// only the boolean extra.
		intentSession.put(IntentSession.INTENT_ROOMIFFO, roomInfo);
		startActivityForResult(intent, ShareFinals.EDITE_ROOM_RESQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// Every result reloads rooms and devices and notifies the adapter before the per-request
		// branches below, whatever the request code or result code, including a cancel.
		super.onActivityResult(requestCode, resultCode, data);
		getRoomAndDevData();
		adapter.dataSetChange();
		if (requestCode == ShareFinals.ADD_NEWDEV_RESQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				data.getBooleanExtra(ShareFinals.ADD_NEWDEV_RESQUEST_CODE + "", true);

			}
		} else if (requestCode == ShareFinals.ADD_NEWROOM_RESQUEST_CODE) {

		} else if (requestCode == ShareFinals.EDITE_DEV_RESQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				data.getBooleanExtra(ShareFinals.EDITE_DEV_RESQUEST_CODE + "", true);
			}
		} else if(requestCode == 49374){
		    // result of the barcode scan started by ScanTask
		    new DecodeResult(requestCode, resultCode, data, new IScan() {

                @Override
                public void OnScanResult(DeviceInfo deviceInfo) {
                    Intent intent = new Intent(DevAndroomSetActivity.this,
                            AddDevActivity.class);
                    if(deviceInfo!=null){
                        intent.putExtra(ShareFinals.EXTRA_DEV_AID, deviceInfo.getAid()+"");
                        intent.putExtra(ShareFinals.EXTRA_DEV_PASSWORD, deviceInfo.getPassword());
                    }
                    intent.putExtra(ShareFinals.EXTRA_ROOMID, currentRoomId);
                    startActivityForResult(intent, ShareFinals.ADD_NEWDEV_RESQUEST_CODE);
                }
            }, DevAndroomSetActivity.this);
        }else if(requestCode == ShareFinals.SEARCH_DEV_RESQUEST_CODE){

		}else if(requestCode == ShareFinals.EDITE_ROOM_RESQUEST_CODE){

		}else if(requestCode == ShareFinals.DEV_REQUST_CODE_UNCLOCK){

		}
	}

	/**
	 * Callback from the delete tasks. It ignores its boolean argument and always rebuilds the
	 * lists and notifies the adapter.
	 */
	class OnListDataChange implements IListViewDateChange{

		@Override
		public void onListViewDataChange(boolean bo) {
			getRoomAndDevData();
			adapter.dataSetChange();

		}

	}

	class OnTitleClick implements IOnTitleClick {

		@Override
		public void OnLeftClick(View view) {
			DevAndroomSetActivity.this.finish();

		}

		@Override
		public void OnRightClick(View view) {
			// The popup is toggled: shown under the tapped title view if hidden, dismissed if
			// already showing.
			if (!popupWindow.isShowing()) {
				// 显示到指定View的下面
				popupWindow.showAsDropDown(view);

			} else {
				popupWindow.dismiss();
			}
		}

	}

}
