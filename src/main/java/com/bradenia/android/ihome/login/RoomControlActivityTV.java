/*
 * Builds a TV screen with two rows of tiles. The top row has one tile per room in
 * ArchivesInfo.rooms plus a trailing add tile. The bottom row shows the devices of whichever room
 * tile has focus, plus its own add tile. onResume rebuilds the room row, and each focus change on
 * a room tile rebuilds the device row by filtering ArchivesInfo.vdeviceInfos by room id. A long
 * press opens a dialog that edits or deletes the room or device through background tasks, and
 * their callbacks update ArchivesInfo and then patch or rebuild the rows. The fields
 * indexEditOrDeleteRoom, indexEditOrDeleteDev and dlg are shared between the tile listeners and
 * those callbacks.
 */
package com.bradenia.android.ihome.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.util.task.AbstrastChannelTask.ResultEnum;
import com.bradenia.android.ihome.channel.util.task.DelRoomTask;
import com.bradenia.android.ihome.channel.util.task.DelVDeviceSingleTask;
import com.bradenia.android.ihome.channel.util.task.UpdateVDeviceTask;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.ui.common.task.MyDeleteInfraredMatchResultInfosTask;
import com.bradenia.android.ihome.ui.control.ControlFragment;
import com.bradenia.android.ihome.ui.control.EditDeviceActivity;
import com.bradenia.android.ihome.ui.control.RoomActivity;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.setting.MyTask.MyEditRoomTask;
import com.bradenia.android.ihome.ui.util.CommonMethod;
import com.bradenia.ihome.protocol.gateway.data.InfraredUnicodeFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the click listener only for the two header layouts. Every room and device
 * tile gets its own anonymous listeners instead.
 */
public class RoomControlActivityTV extends FragmentActivity implements
		OnClickListener {

	private LinearLayout layoutMonthElec;
	private LinearLayout layoutDevMan;
	private LinearLayout layoutRoomContainer;
	private LinearLayout layoutDevContainer;

	/**
	 * Devices of the focused room, in the order they occur in ArchivesInfo.vdeviceInfos. Entry i
	 * matches child i of layoutDevContainer, and the add tile comes after the last entry.
	 * initDeviceData clears and refills this same list, so listeners read whichever contents are
	 * current when they fire.
	 */
	private List<VdeviceInfo> devInRoomlist;
	/**
	 * Starts at 0, so the first build focuses the first room. initRoomData caps it at list.size(),
	 * which is the index of the add tile.
	 */
	private int indexEditOrDeleteRoom;// 编辑删除某一个房间时，记录当前选定的房间的索引  用来编辑图片
	/**
	 * Position of the device whose dialog was opened by long press. The update callback uses it
	 * to find that device's tile.
	 */
	private int indexEditOrDeleteDev;
	/**
	 * Holds the most recently shown dialog. Buttons and task callbacks dismiss whatever this field
	 * holds at the moment they run.
	 */
	private Dialog dlg;
	/**
	 * The room tile whose arrow is visible, kept so the focus listener can hide that arrow when
	 * another room gains focus.
	 */
	private View layoutCurrentRoom;
	/**
	 * roomInfoEdit and deleteRoom are both set to the same list entry on a long press. Editing
	 * changes that shared RoomInfo in place, and deleting hands it to MyDelRoomTask.
	 */
	private RoomInfo roomInfoEdit;
	private RoomInfo deleteRoom;

	/**
	 * Refers to ArchivesInfo.rooms itself, not a copy, so changes made there are seen on the next
	 * rebuild.
	 */
	List<RoomInfo>list;
	List<RoomInfo>listInfoTest;
	List<VdeviceInfo>listDevinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_room_control_tv);

		layoutMonthElec = (LinearLayout) findViewById(R.id.layout_month_elect);
		layoutDevMan = (LinearLayout) findViewById(R.id.layout_dev_manager);
		layoutRoomContainer = (LinearLayout) findViewById(R.id.layout_room);
		layoutDevContainer = (LinearLayout) findViewById(R.id.layout_device_container);
		// Created once here. Later code clears and refills this instance rather than replacing it.
		devInRoomlist = new ArrayList<VdeviceInfo>();
		layoutMonthElec.setOnClickListener(this);
		layoutDevMan.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilding on every resume picks up room changes made while another activity, such as
		// one opened from an add tile, was in front.
		initRoomData();
	}

	// 初始化房间信息
	private void initRoomData() {


		// Old tiles are removed first so that repeated resumes do not stack duplicate rooms.
		layoutRoomContainer.removeAllViews();
		list = ArchivesInfo.rooms;

		
		// Child i of layoutRoomContainer is list entry i. Both the focus restore at the end and
		// the edit callback, which reads child indexEditOrDeleteRoom, depend on this.
		for (int i = 0; i < list.size(); i++) {
			
			final View view = LayoutInflater.from(this).inflate(
					R.layout.room_info_item_tv, null);
			LinearLayout layoutView = (LinearLayout) view
					.findViewById(R.id.layout_view);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.image_room_logo);
			TextView textView = (TextView) view
					.findViewById(R.id.text_room_name);
			final ImageView imageArrow = (ImageView) view.findViewById(R.id.image_arrow);
			imageView
					.setBackground(list.get(i).getIcon());
			textView.setText(list.get(i).getName());
			// LinearLayout.LayoutParams sizes are in pixels, so every room tile is 238 by 300 px
			// whatever the screen density.
			LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(238,
					300);
			
			// Final copy of i, captured by the anonymous listeners below.
			final int indexRoom = i;
			layoutView.setFocusable(true);
			layoutView.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					editOrDelRoominfo(indexRoom);
					return true;
				}
			});
			// A plain click on a room tile does nothing. A room is selected by focus and edited or
			// deleted by long press.
			layoutView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
			layoutView.setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						// The remembered index lets the next initRoomData restore focus to this
						// room. It also tells the edit callback which tile to change.
						indexEditOrDeleteRoom = indexRoom;	
						// fillAfter keeps the tile scaled up while it has focus. clearAnimation in
						// the else branch returns it to normal size.
						Animation animationselect = AnimationUtils
								.loadAnimation(RoomControlActivityTV.this,
										R.anim.image_scale_tv);
						animationselect.setFillAfter(true);
						v.startAnimation(animationselect);
						
						// Hides the arrow of the previously focused room. The check skips this
						// when the same tile regains focus, so its arrow is not hidden and then
						// shown again.
						if (layoutCurrentRoom != null && layoutCurrentRoom!= view) {
							layoutCurrentRoom.findViewById(R.id.image_arrow).setVisibility(View.INVISIBLE);
						}
						// Every focus gain on a room tile rebuilds the whole device row for that
						// room.
						initDeviceData(list.get(indexRoom));
						imageArrow.setVisibility(View.VISIBLE);	
						layoutCurrentRoom = view;
					}else {
						v.clearAnimation();
					}
				}
			});
			
			
			layoutRoomContainer.addView(view, lps);

		}

		//创建最后一个 新建房间view
		View view = LayoutInflater.from(this).inflate(
				R.layout.room_info_item_tv, null);
		LinearLayout layoutView = (LinearLayout) view
				.findViewById(R.id.layout_view);
		ImageView imageView = (ImageView) view.findViewById(R.id.image_room_logo);
		TextView textView = (TextView) view.findViewById(R.id.text_room_name);

		// The add tile is appended after the rooms, so its index is list.size().
		imageView.setBackgroundResource(R.drawable.add);
		textView.setText("新建房间");
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(238, 300);
		
		layoutView.setFocusable(true);
		layoutView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The new-room tile opens DeviceManagerActivityTV without extras.
				Intent intent = new Intent(RoomControlActivityTV.this, DeviceManagerActivityTV.class);
				startActivity(intent);
			}
		});
		layoutView.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Animation animationselect = AnimationUtils
							.loadAnimation(RoomControlActivityTV.this,
									R.anim.image_scale_tv);
					animationselect.setFillAfter(true);
					v.startAnimation(animationselect);
					
				}else {
					v.clearAnimation();
				}
			}
		});
		
		// Requesting focus after the row is built fires the room tile's focus listener, which
		// loads that room's devices. For example, with 3 rooms and a remembered index of 5,
		// Math.min gives 3, which is the add tile.
		layoutRoomContainer.addView(view, lps);

		//焦点定位
		layoutRoomContainer.getChildAt(Math.min(indexEditOrDeleteRoom, list.size())).requestFocus();
	}

	// 编辑或删除某一个房间
	private void editOrDelRoominfo(final int mcurIndex) {
								// Opens the edit dialog for room mcurIndex. The dialog is shown
								// first, and its content view is set only at the end of this
								// method, after every listener is attached.
								roomInfoEdit = list.get(mcurIndex);
								deleteRoom = list.get(mcurIndex);
								dlg = new Dialog(this, R.style.Transparent);
								dlg.show();
								Window window = dlg.getWindow();
								View view = getLayoutInflater().inflate(R.layout.layout_dlg_add_room_tv, null);
								
								final LinearLayout layoutRoomIcon = (LinearLayout) view.
										findViewById(R.id.layout_room_logo);
								final ImageView imageRoomIcon = (ImageView) view.findViewById(R.id.image_room_logo);
								
								final EditText editroomName = (EditText) view.findViewById(R.id.edit_room_name);
								final Button btnConfirmEdit = (Button) view.findViewById(R.id.btn_confirm);
								btnConfirmEdit.setText("确定");
								final Button btnDelete = (Button)view.findViewById(R.id.btn_delete);
								final Button btnCancelEdit = (Button) view.findViewById(R.id.btn_cancel);
								
								
								// The cursor is placed at the end of the current name.
								editroomName.setText(roomInfoEdit.getName());
								editroomName.setSelection(roomInfoEdit.getName().length());
	
								// D-pad left and right move focus to the confirm and cancel
								// buttons and consume the key, so the cursor does not move. The
								// delete key clears the whole name, and the event is still passed
								// on because the listener returns false.
								editroomName.setOnKeyListener(new OnKeyListener() {
	
									@Override
									public boolean onKey(View v, int keyCode,
											KeyEvent event) {
										if (event.getAction() == KeyEvent.ACTION_DOWN) {
											
											if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
												btnConfirmEdit.requestFocus();
												return true;
											}
											
											if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
												btnCancelEdit.requestFocus();
												return true;
											}
											
											if (keyCode == KeyEvent.KEYCODE_DEL) {
												editroomName.setText("");
											}
										}
										return false;
									}
								});
								
	
								// The preview starts with the room's current icon drawable.
								imageRoomIcon.setBackground(roomInfoEdit.getIcon());
	
								imageRoomIcon.setOnKeyListener(new OnKeyListener() {
									// iconIndex belongs to this listener and always starts at 0,
									// whatever the room's current icon is. It wraps across the
									// nine default icons: left from 0 goes to 8
									// (room_default_icon9), and right from 8 goes back to 0
									// (icon1). The first right press therefore shows icon2.
									int iconIndex = 0;
	
									@Override
									public boolean onKey(View v, int keyCode,
											KeyEvent event) {
										if (v != imageRoomIcon)
											return false;
	
										if (event.getAction() == KeyEvent.ACTION_DOWN) {
											Log.v("skzh", "key code ======="
													+ event.getKeyCode());
											if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
												if (iconIndex == 0) {
													iconIndex = 8;
												} else
													iconIndex--;
											} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
												if (iconIndex == 8) {
													iconIndex = 0;
												} else
													iconIndex++;
											} else {
												// Keys other than left and right are left to the
												// system, so the center key and vertical navigation
												// keep working.
												return false;
											}
	
											switch (iconIndex) {
												case 0:
													imageRoomIcon
															.setBackgroundResource(R.drawable.room_default_icon1);
													break;
												case 1:
													imageRoomIcon
															.setBackgroundResource(R.drawable.room_default_icon2);
													break;
												case 2:
													imageRoomIcon
															.setBackgroundResource(R.drawable.room_default_icon3);
													break;
												case 3:
													imageRoomIcon
															.setBackgroundResource(R.drawable.room_default_icon4);
													break;
												case 4:
													imageRoomIcon
															.setBackgroundResource(R.drawable.room_default_icon5);
													break;
												case 5:
													imageRoomIcon
															.setBackgroundResource(R.drawable.room_default_icon6);
													break;
												case 6:
													imageRoomIcon
															.setBackgroundResource(R.drawable.room_default_icon7);
													break;
												case 7:
													imageRoomIcon
															.setBackgroundResource(R.drawable.room_default_icon8);
													break;
												case 8:
													imageRoomIcon
															.setBackgroundResource(R.drawable.room_default_icon9);
													break;
	
												default:
													break;
											}
										}
										// Also returns false after switching the icon, so the
										// default handling of the same left or right key still
										// runs.
										return false;
									}
	
								});
								
								// The frame layout shows the focus state, because the icon view's
								// own background is the chosen icon.
								imageRoomIcon.setOnFocusChangeListener(new OnFocusChangeListener() {
									
									@Override
									public void onFocusChange(View v, boolean hasFocus) {
										if (v != imageRoomIcon) {
										}else if (hasFocus) {
											layoutRoomIcon.setBackgroundResource(R.drawable.tvicon_addroom_room_icon_focus);
										}else {
											layoutRoomIcon.setBackgroundResource(R.drawable.tvicon_addroom_room_icon_default);
										}
									}
								});
								
								btnConfirmEdit.setOnClickListener(new OnClickListener() {
	
									@Override
									public void onClick(View v) {
										final RoomInfo roomInfoTemp = new RoomInfo(); // 用于当如果编辑房间失败时，恢复roomInfoEdit的原始信息
										roomInfoTemp.setIcon(roomInfoEdit
												.getIcon());
										roomInfoTemp.setIconRoundDrawable(roomInfoEdit
												.getIconRoundDrawable());
										roomInfoTemp
												.setName(roomInfoEdit.getName());
										roomInfoTemp.setUserDefaultImg(roomInfoEdit.isUserDefaultImg());
	
										// Because roomInfoEdit is the object held in the list, the
										// new icon and name are in place before the task answers.
										// The saved icon is taken from the preview's background
										// drawable.
										roomInfoEdit.setIcon(imageRoomIcon
												.getBackground());
										roomInfoEdit.setName(editroomName.getText()
												.toString());
										// The flag is set to true on every confirm, whether or not
										// the icon was changed.
										roomInfoEdit.setUserDefaultImg(true);
	
										MyEditRoomTask myEditRoomTask = new MyEditRoomTask(
												RoomControlActivityTV.this,
												MyEditRoomTask.class.getName(),
												roomInfoEdit,
												new MyEditRoomTask.IEditRoom() {
	
													@Override
													public void onEditRoomEdit(
															ResultEnum resultEnum) {
														switch (resultEnum) {
															case success:// 修改房间成功
	
																// The icon view is drawn into its drawing cache, and
																// createBitmap copies the result before the cache is
																// turned off. The copy is saved under the room id as
																// a string, for example id 12 becomes "12".
																imageRoomIcon
																		.setDrawingCacheEnabled(true);
																Bitmap bitmap = Bitmap
																		.createBitmap(imageRoomIcon
																				.getDrawingCache());
																imageRoomIcon
																		.setDrawingCacheEnabled(false);
																CommonMethod.saveBitmap(
																		RoomControlActivityTV.this,
																		bitmap,
																		roomInfoEdit.getId()
																				+ "");
																ArchivesInfo.updateRoom(roomInfoEdit);
	
																// The tile to patch is found by
																// indexEditOrDeleteRoom. That index was set when the
																// tile gained focus before the long press.
																layoutRoomContainer
																		.getChildAt(indexEditOrDeleteRoom)
																		.findViewById(
																				R.id.image_room_logo)
																		.setBackground(
																				imageRoomIcon
																						.getBackground());
																((TextView) layoutRoomContainer
																		.getChildAt(indexEditOrDeleteRoom)
																		.findViewById(
																				R.id.text_room_name))
																		.setText(editroomName
																				.getText()
																				.toString());
																dlg.dismiss();
																break;
	
															// Restores the icon, the round drawable, the name and the flag
															// from the copy taken before editing. The dialog
															// stays open so the user can retry.
															case faild:
																roomInfoEdit.setIcon(roomInfoTemp
																		.getIcon());
																roomInfoEdit.setIconRoundDrawable(roomInfoTemp
																		.getIconRoundDrawable());
																roomInfoEdit.setName(roomInfoTemp
																		.getName());
																roomInfoEdit.setUserDefaultImg(roomInfoTemp.isUserDefaultImg());
	
																Toast.makeText(
																		RoomControlActivityTV.this,
																		"失败，请重试！", Toast.LENGTH_LONG)
																		.show();
																break;
	
															// Shows only a toast. The dialog stays open and the
															// row is not rebuilt.
															case recordNotExist: // 房间已被删除
	
																Toast.makeText(
																				RoomControlActivityTV.this,
																				"此房间已被删除，无法完成此操作！",
																				Toast.LENGTH_LONG)
																		.show();
																break;
														}
													}
												});
										// The shared dialog from ArchivesInfo is attached before
										// execute so the task can show it while it runs.
										myEditRoomTask
												.setDialog(ArchivesInfo.getStaticDialog(RoomControlActivityTV.this));
										myEditRoomTask.execute();
	
									}
								});
	
								btnDelete.setOnClickListener(new OnClickListener() {
	
									@Override
									public void onClick(View v) {
										// Deletion works on deleteRoom, the entry captured when
										// the dialog was opened. The dialog is dismissed only in
										// the task's success callback.
										MyDelRoomTask removeRoomTask = new MyDelRoomTask(
												RoomControlActivityTV.this,
												ControlFragment.class.getName(),
												deleteRoom);
										removeRoomTask
												.setDialog(ArchivesInfo.getStaticDialog(RoomControlActivityTV.this));
										removeRoomTask.execute();
									}
								});
	
								btnCancelEdit.setOnClickListener(new OnClickListener() {
	
									@Override
									public void onClick(View v) {
										dlg.dismiss();
									}
								});
								// Clearing FLAG_ALT_FOCUSABLE_IM lets the name field bring up the
								// input method in this dialog window.
								window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
								window.setContentView(view);
	}

	// 初始化某个房间下面的设备信息
	private void initDeviceData(RoomInfo roomInfo) {

		// Rebuilds the device row for roomInfo. Old tiles and old entries are dropped first, so
		// switching rooms never mixes devices.
		layoutDevContainer.removeAllViews();
		devInRoomlist.clear();
	
		for(VdeviceInfo infoModel:ArchivesInfo.vdeviceInfos){
			// Matching is by room id, not by object identity, so any RoomInfo with the same id
			// selects the same devices.
			if (infoModel.getRoomInfo().getId() == roomInfo.getId()) {
			
				devInRoomlist.add(infoModel);
			}
		}
		
		//生成设备view 
		for (int i = 0; i < devInRoomlist.size(); i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.device_info_item_tv, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.image_device_logo);
			TextView textView = (TextView) view
					.findViewById(R.id.text_device_name);
			imageView.setBackground(devInRoomlist.get(i).getIconDefault());
			imageView.setScaleType(ScaleType.FIT_XY);
			textView.setText(devInRoomlist.get(i).getName());
			// Device tiles are 125 by 125 px with a 50 px left margin and a 20 px top margin, the
			// same as the add tile below.
			LayoutParams lps = new LayoutParams(125, 125);
			lps.leftMargin = 50;
			lps.topMargin = 20;

			// curIndex is read from devInRoomlist when the click or long press happens, not when
			// the tile is built.
			final int curIndex = i;

			view.setFocusable(true);

			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(RoomControlActivityTV.this,
							DeviceControlActivity.class);
					// The control screen receives the device's aid and id under the keys dev_Aid
					// and dev_id.
					intent.putExtra("dev_Aid", devInRoomlist.get(curIndex)
							.getAid());
					intent.putExtra("dev_id", devInRoomlist.get(curIndex)
							.getId());
					startActivity(intent);

				}
			});

			view.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// Recorded before the dialog opens, so the update callback knows which tile to
					// rename.
					indexEditOrDeleteDev = curIndex;
					showEditOrDelDevDlg(devInRoomlist.get(curIndex));
					return true;
				}
			});
			
			layoutDevContainer.addView(view, lps);

		}
		
		//创建最后一个 新建设备view
		View view = LayoutInflater.from(this).inflate(
				R.layout.device_info_item_tv, null);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.image_device_logo);
		TextView textView = (TextView) view
				.findViewById(R.id.text_device_name);
		imageView.setBackgroundResource(R.drawable.add);
		textView.setText("添加设备");
		LayoutParams lps = new LayoutParams(125, 125);
		lps.leftMargin = 50;
		lps.topMargin = 20;
		view.setFocusable(true);
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RoomControlActivityTV.this, DeviceManagerActivityTV.class);
				// Unlike the new-room tile, this tile passes index_fragment with the value 2.
				intent.putExtra("index_fragment", 2);
				startActivity(intent);
			}
		});
		
		layoutDevContainer.addView(view, lps);
	}

	// 编辑某一个删除某一个设备
	private void showEditOrDelDevDlg(final VdeviceInfo devInfo) {
		// Opens the edit dialog for one device. As with the room dialog, it is shown before its
		// content view is set at the end.
		final VdeviceInfo devInfoTmp = devInfo;
		dlg = new Dialog(this, R.style.Transparent);
		dlg.show();
		Window window = dlg.getWindow();

		View view = getLayoutInflater().inflate(R.layout.layout_dlg_edit_dev_tv, null);

		final ImageView imageDevLogo = (ImageView) view
				.findViewById(R.id.image_dev_logo);
		final EditText editDevName = (EditText) view
				.findViewById(R.id.edit_dev_name);
		final Button btnSave = (Button) view
				.findViewById(R.id.btn_confirm);
		final Button btnDelete = (Button) view.findViewById(R.id.btn_delete);
		final Button btnCancel = (Button) view
				.findViewById(R.id.btn_cancel);

		Drawable myDrawable = devInfoTmp.getIconDefault();
		imageDevLogo.setBackground(myDrawable);

		// The original name is kept so that a failed update can put it back.
		final String dev_name = new String(devInfo
				.getName());
		editDevName.setText(dev_name);
		editDevName.setSelection(dev_name.length());

		// This listener does not check the key action, so it handles both the down and up events
		// of these keys.
		editDevName.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode,
							 KeyEvent event) {
				Log.v("skzh", "dlg keycode ====== "
						+ keyCode);
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					btnSave.requestFocus();
					return true;
				}
				if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					btnCancel.requestFocus();
					return true;
				}
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					editDevName.setText("");
				}
				return false;
			}
		});

		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Names that are empty or only whitespace are rejected. An accepted name is saved
				// untrimmed.
				if (TextUtils.isEmpty(editDevName
						.getText().toString().trim())) {
					Toast.makeText(
							RoomControlActivityTV.this,
							"设备名称不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// The new name is written to the shared VdeviceInfo and the dialog is dismissed
				// before the update task even runs.
				devInfo.setName(editDevName.getText()
						.toString());
				dlg.dismiss();

				// Local class so that onPostResult can reach devInfo, dev_name and editDevName
				// from this click.
				class MyUpdataVDeviceTask extends UpdateVDeviceTask{

					public MyUpdataVDeviceTask(Context context, String channelId, VdeviceInfo vdeviceInfo) {
						super(context, channelId, vdeviceInfo);
					}

					@Override
					protected void onPostResult(ResultEnum resultEnum) {
						switch (resultEnum) {
							case success: // 编辑设备,成功
								dlg.dismiss();

								((TextView) ((LinearLayout) layoutDevContainer
										.getChildAt(indexEditOrDeleteDev))
										.getChildAt(1)).setText(editDevName
										.getText()
										.toString());

								break;

							case faild: // 编辑设备,失败

								// Only the model is restored. The tile text was not changed yet,
								// so it still shows the old name.
								devInfo.setName(dev_name);

								Toast.makeText(
										RoomControlActivityTV.this,
										"失败，请重试！", Toast.LENGTH_SHORT)
										.show();
								break;

							// The device is removed from local data and the row is rebuilt from
							// the device's own room, so its tile disappears.
							case recordNotExist: // 编辑虚拟设备,要进行编辑和删除的虚拟设备不存在,已被删除
								Toast.makeText(
										getApplicationContext(),
										"此虚拟设备已被删除，无法完成此操作！",
										Toast.LENGTH_SHORT)
										.show();

								if (devInfo instanceof VdeviceInfo) {
									ArchivesInfo
											.delOneVdevice(devInfo);
								}
								dlg.dismiss();
								initDeviceData(devInfo.getRoomInfo());

								break;
						}
					}
				}

				MyUpdataVDeviceTask myUpdataVDeviceTask = new MyUpdataVDeviceTask(RoomControlActivityTV.this,
						EditDeviceActivity.class
								.getName(), devInfo);
				myUpdataVDeviceTask.setDialog(ArchivesInfo
						.getStaticDialog(RoomControlActivityTV.this));
				myUpdataVDeviceTask.execute();

			}
		});
		btnDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Anonymous subclass that overrides postResult to react to the outcome of the
				// delete.
				DelVDeviceSingleTask delVDeviceSingleTask = new DelVDeviceSingleTask(
						RoomControlActivityTV.this,
						RoomActivity.class.getName(), devInfo) {

					@Override
					protected void postResult(
							boolean delVdeviceResult) {
						if (delVdeviceResult) {

							// 红外遥控设备需同时删除其红外匹配结果
							if(devInfo.getDeviceInfo().getCategory()==281470832738560L)
							{
								// The request holds a single entry with the device's aid and id as
								// decimal strings. The task starts without waiting for a result,
								// and local removal below goes ahead regardless of its outcome.
								List<InfraredUnicodeFormat> iufInfoReq=new ArrayList<InfraredUnicodeFormat>();
								InfraredUnicodeFormat iUnicodeFormat=new  InfraredUnicodeFormat();
								iUnicodeFormat.setAid(new StringBuilder().append(devInfo.getAid()).toString());
								iUnicodeFormat.setVdeviceId(new StringBuilder().append(devInfo.getId()).toString());
								iufInfoReq.add(iUnicodeFormat);
								MyDeleteInfraredMatchResultInfosTask matchResultInfosTask=new MyDeleteInfraredMatchResultInfosTask(RoomControlActivityTV.this,new RoomActivity.MyIhomeContext(), MyDeleteInfraredMatchResultInfosTask.class.getName(),iufInfoReq);
								matchResultInfosTask.execute();
							}
							// Local data is removed and the row rebuilt only when the delete
							// reports success.
							ArchivesInfo.delOneVdevice(devInfo);
							dlg.dismiss();

							initDeviceData(devInfo.getRoomInfo());

						} else {

							// On failure the dialog stays open so the user can retry.
							Toast.makeText(
									RoomControlActivityTV.this,
									"失败，请重试！",
									Toast.LENGTH_SHORT).show();

						}

					}

				};
				// Uses the same shared dialog from ArchivesInfo as the other tasks.
				delVDeviceSingleTask.setDialog(
						ArchivesInfo.getStaticDialog(RoomControlActivityTV.this));
				delVDeviceSingleTask.execute();
			}
		});
		btnCancel
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dlg.dismiss();
					}
				});

		// Same input-method flag handling as the room dialog, so the name field can take text
		// input.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(view);

	}

	// 删除某一个房间
	private class MyDelRoomTask extends DelRoomTask {

		/**
		 * Deletes deleteRoom. On success it removes the room from ArchivesInfo, deletes its saved
		 * icon file named by the room id, and rebuilds the row.
		 */
		public MyDelRoomTask(Context context, String channelId,
				RoomInfo roomInfo) {
			super(context, channelId, roomInfo);
		}

		@Override
		protected void postResult(boolean delRoomResult) {
			// The device row is emptied before initRoomData, because the restored focus reloads
			// only the focused room's devices. For example, after deleting the third of three
			// rooms, indexEditOrDeleteRoom is 2 and two rooms remain, so Math.min picks child 2,
			// the add tile, and the device row stays empty.
			if (delRoomResult) {
				dlg.dismiss();
				ArchivesInfo.delRoom(deleteRoom);
				CommonMethod.delPicFile(RoomControlActivityTV.this, deleteRoom.getId()
						+ "");
				layoutDevContainer.removeAllViews();
				devInRoomlist.clear();
				initRoomData();
				Toast.makeText(RoomControlActivityTV.this, "房间删除成功",
						Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(RoomControlActivityTV.this, "失败，请重试！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Scans every device in ArchivesInfo.deviceMap. A device with the first category sets
		// hasLeakProc and is remembered, and if several match, the last one seen wins. A device
		// with the second category only sets hasElectDetect.
		if (v == layoutMonthElec) {
			DeviceInfo  deviceInfo = null;
			boolean hasLeakProc = false;
			boolean hasElectDetect = false;
		
			// 查找漏电保护器和电量检测设备
			for (Long key:ArchivesInfo.deviceMap.keySet()) {
				if (ArchivesInfo.deviceMap.get(key).getCategory() == 281471101173760L) {
					deviceInfo = ArchivesInfo.deviceMap.get(key);
					hasLeakProc = true;
				}else if (ArchivesInfo.deviceMap.get(key).getCategory() == 281470899847168L) {
					hasElectDetect = true;
				}
			}

			// If neither kind of device exists, a toast is shown and no screen is opened.
			if (!hasLeakProc && !hasElectDetect) {
				Toast.makeText(this, "未添加此类设备", Toast.LENGTH_SHORT).show();
				return;
			}

			Intent intent = new Intent(this,
					ElectProtectActivityTV.class);
			intent.putExtra("has_leak_protect", hasLeakProc);
			intent.putExtra("has_elec_detect", hasElectDetect);

			// protect_aid is added only when a leak device was found, which is the only case where
			// deviceInfo is non-null here.
			if (hasLeakProc) {
				intent.putExtra("protect_aid", deviceInfo.getAid());
			}

			startActivity(intent);
		}
		else if (v == layoutDevMan)
		{
			// The device-manager header opens DeviceManagerActivityTV with no extras, the same as
			// the new-room tile.
			Intent intent = new Intent(RoomControlActivityTV.this, DeviceManagerActivityTV.class);
			startActivity(intent);
		}
	}

}
