/*
 * Lets the user add a new room or edit an existing one by setting its name and icon, then saves it
 * through an asynchronous channel task. In edit mode, onCreate takes the RoomInfo from the shared
 * IntentSession, and onDestroy removes that entry once the screen is finishing. The icon can come
 * from the camera or the gallery (both pass through a crop step in onActivityResult) or be the
 * default. The icon popup and onActivityResult set isIconChanged and isUseDefaultIcon, and at save
 * time these flags decide whether the icon is written to a file named by the room id or that file
 * is deleted. The channel listener is registered in onResume and unregistered in onDestroy.
 */
package com.bradenia.android.ihome.ui.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.channel.util.task.AbstrastChannelTask;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.icon.IconEditPopupWindow;
import com.bradenia.android.ihome.ui.sdk.possword.BaseActivity;
import com.bradenia.android.ihome.ui.setting.MyTask.MyAddRoomTask;
import com.bradenia.android.ihome.ui.setting.MyTask.MyEditRoomTask;
import com.bradenia.android.ihome.ui.setting.util.IntentSession;
import com.bradenia.android.ihome.ui.setting.util.ShareFinals;
import com.bradenia.android.ihome.ui.util.CommonMethod;
import com.bradenia.android.ihome.ui.util.CropActivity;

import java.io.File;
import java.util.Random;

public class AddAndEditRoomActivity extends BaseActivity {
	private ImageView edit, currentRoom;
	private Button local, defaultIcon, camera;
	private View dialogView;
	private Dialog dialog;
	private EditText editText;
	/**
	 * Set from the intent extra, defaulting to false, which means add mode. When true, initView
	 * and OnRightClick both read from roomInfo.
	 */
	private boolean isEditRoom = false;
	/**
	 * In edit mode this is the object held by IntentSession, so it is changed in place. In add
	 * mode it is created fresh when Save is pressed.
	 */
	private RoomInfo roomInfo = null;
	/** 拍照的照片 */
	private File tempFile;

	/** 照片修改弹窗 */
	private IconEditPopupWindow iconEditWindow;

	/** 裁剪 */
	private final int FROM_CAMERA = 1;
	/**
	 * onActivityResult switches on these request codes, so each value must stay distinct.
	 * FROM_CAMERA and FROM_GALLERY start cropping, and the two crop codes are handled in the same
	 * way.
	 */
	private final int FROM_GALLERY = 2;
	private final int AFTER_CROP = 3;
	/**
	 * Used only when a camera photo reports a non-zero rotation and is sent to CropActivity.
	 */
	private final int AFTER_CROP_PLUS = 4;

	// 情况，1.编辑当前房间，修改了头像
	// 2.添加房间，修改了默认头像
	// 3.添加房间，直接使用默认头像
	// 4.编辑当前房间，没有修改头像,直接返回，不做任何操作

	/** 房间图标 */
	private Bitmap bitmap;

	int maxRoomId = 0;
	/** 是否修改了头像 */
	private boolean isIconChanged = false;
	/** 是否使用默认图片 */
	private boolean isUseDefaultIcon = true;
	/** 界面信息是否已改动 */
	private boolean isEditDevice = false;

	/**
	 * The same instance is passed to registerListener and unRegisterListner, so it must be created
	 * once per activity.
	 */
	private final ChannelManager.ChannelListener channelListener = ArchivesInfo
			.getListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_room);
		Intent getIntent = getIntent();
		isEditRoom = getIntent.getBooleanExtra(
				ShareFinals.EXTRA_ROOM_ISNEWROOM, false);

		if (isEditRoom) {
			IntentSession intentSession = IntentSession.getIntentSession();
			Object tempObject = intentSession
					.get(IntentSession.INTENT_ROOMIFFO);
			if (tempObject != null) {
				if (tempObject instanceof RoomInfo) {
					roomInfo = (RoomInfo) tempObject;
					// The stored default-image flag is the starting value, so saving without
					// touching the icon keeps the room's current choice.
					isUseDefaultIcon = roomInfo.isUserDefaultImg();
				}
			}
		}

		initView();
	}

	@Override
	protected void onResume() {

		super.onResume();
		ChannelManager.registerListener(channelListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		DetailStaticInfo.hideInputbord(event, this);
		return super.onTouchEvent(event);
	}

	private void initView() {

		currentRoom = (ImageView) findViewById(R.id.im_room_icon);
		edit = (ImageView) findViewById(R.id.im_edit_room_icon);
		editText = (EditText) findViewById(R.id.editText_roomName);

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only non-empty text enables Save, and clearing the field does not disable it
				// again. OnRightClick rejects a blank name separately.
				if (!s.toString().equals("")) {
					isEditDevice = true;
					notificationEditStataChange();
				}
				ArchivesInfo.textCheck(s);
			}
		});
		// 照片的命令裁剪
		tempFile = new File(Environment.getExternalStorageDirectory(),
				CommonMethod.getPhotoFileName());

		currentRoom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyboard is hidden first so the popup is not shown behind it.
				if (getCurrentFocus() != null
						&& getCurrentFocus().getWindowToken() != null) {
					InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					manager.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// Tapping the icon alone enables Save, even if the user then picks nothing.
				isEditDevice = true;
				notificationEditStataChange();
				editIcon();
			}
		});
		if (isEditRoom) {

			// The TextWatcher is already attached when setText runs, so loading a non-empty stored
			// name passes through the watcher as well.
			currentRoom.setImageDrawable(roomInfo.getIcon());
			editText.setText(roomInfo.getName());
		} else {
			currentRoom.setImageResource(R.drawable.room_default_icon);
		}
	}

	/**
	 * 修改图标
	 */
	private void editIcon() {
		iconEditWindow = new IconEditPopupWindow(AddAndEditRoomActivity.this,
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// The popup is dismissed before any button is handled.
						iconEditWindow.dismiss();
						if (view.getId() == R.id.take_photo) {

							Intent cameraintent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							cameraintent.putExtra(
									MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(tempFile));
							// The capture is started only if some activity can handle the intent.
							if (cameraintent
									.resolveActivity(getPackageManager()) != null) {
								startActivityForResult(cameraintent,
										FROM_CAMERA);
							}
							isUseDefaultIcon = false;
						} else if (view.getId() == R.id.upload_photo) {
							Intent intent = new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							if (intent.resolveActivity(getPackageManager()) != null) {
								startActivityForResult(intent, FROM_GALLERY);
							}

							isUseDefaultIcon = false;
						} else if (view.getId() == R.id.defult_photo) {
							// Choosing the default clears isIconChanged, so a later save deletes
							// the room's icon file instead of writing one.
							currentRoom
									.setImageResource(R.drawable.room_default_icon);
							isIconChanged = false;
							isUseDefaultIcon = true;

						}

					}
				});
		iconEditWindow.showAtLocation((View) AddAndEditRoomActivity.this
				.findViewById(R.id.main), Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@SuppressLint("NewApi")
	@SuppressWarnings({ "deprecation", "resource" })
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The switch checks the result code first. Every RESULT_OK, including the first camera or
		// gallery step before cropping ends, marks the icon as changed and not default.
		switch (resultCode) {
		// 点击取消按钮
		case RESULT_CANCELED:
			break;
		// 点击确定按钮
		case RESULT_OK:
			isIconChanged = true;
			isUseDefaultIcon = false;
			switch (requestCode) {
			case FROM_CAMERA:
				// A non-zero rotation sends the file Uri under "data" to CropActivity. A rotation
				// of 0 goes straight to startPhotoZoom.
				int degree = CommonMethod.readPictureDegree(tempFile
						.getAbsolutePath());
				if(degree!=0){
					Intent intent=new Intent(this, CropActivity.class);
					Bundle bundle = new Bundle();
					bundle.putParcelable("data",Uri.fromFile(tempFile));
					intent.putExtras(bundle);
					startActivityForResult(intent, AFTER_CROP_PLUS);
				}else{
					CommonMethod.startPhotoZoom(this, Uri.fromFile(tempFile));
				}
			
				break;
			case FROM_GALLERY:
				// The gallery returns the chosen image's content Uri in data.
				CommonMethod.startPhotoZoom(this, data.getData());
				break;
			case AFTER_CROP:
				if (data != null) {// 读取返回的图片
					// The cropped bitmap is read from the "data" extra. It is kept in the bitmap
					// field for saving and is shown at once.
					bitmap = data.getExtras().getParcelable("data");
					BitmapDrawable drawable = new BitmapDrawable(bitmap);
					currentRoom.setImageDrawable(drawable);
				}
				break;
			case AFTER_CROP_PLUS:
				if (data != null) {// 读取返回的图片
					bitmap = data.getExtras().getParcelable("data");
					BitmapDrawable drawable = new BitmapDrawable(bitmap);
					currentRoom.setImageDrawable(drawable);
				}
				break;
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The dialog is closed if it is showing, and the key still goes on to super, so normal
		// back handling also runs.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (dialog != null && dialog.isShowing())) {
			dialog.dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		String titleString;
		if (isEditRoom) {
			titleString = "房间编辑";
		} else {
			titleString = "添加房间";
		}
		setLeftText("取消");
		restoreActionBar("返回", titleString, 0, 0, "保存");
		// Save starts disabled. notificationEditStataChange enables it after the first edit.
		setRightBtnClikable(false);
		setOnclick(new OnTitleClick());
		return true;
	}

	class OnTitleClick implements IOnTitleClick {

		@Override
		public void OnLeftClick(View view) {
			// Cancel runs no task. It resets roomInfo's drawables to the defaults only when both
			// flags are true, then closes.
			if (isUseDefaultIcon && isIconChanged) {
				roomInfo.setIcon(getResources().getDrawable(
						R.drawable.room_default_icon));
				roomInfo.setIconRoundDrawable(getResources().getDrawable(
						R.drawable.room_default));
			}
			finish();
		}

		@Override
		public void OnRightClick(View view) {

			final String roomName = editText.getText().toString().trim();
			// The name is trimmed first, so a name made only of spaces is rejected.
			if (roomName.isEmpty()) {
				Toast.makeText(AddAndEditRoomActivity.this, "房间名称不能为空！",
						Toast.LENGTH_SHORT).show();
			} else {
				// When no cropped bitmap exists, it is taken from the ImageView's current
				// drawable. If that drawable is null, the default icon resource is used.
				if (bitmap == null) {
					BitmapDrawable bd = ((BitmapDrawable) currentRoom
							.getDrawable());
					if (bd != null) {
						bitmap = bd.getBitmap();
					} else {
						bitmap = ((BitmapDrawable) getResources().getDrawable(
								R.drawable.room_default_icon)).getBitmap();
					}
				}

				Drawable iconRoundDrawable;
				// The round icon is the default resource when the default is chosen. Otherwise it
				// is a round copy of bitmap.
				if (isUseDefaultIcon) {

					iconRoundDrawable = getResources().getDrawable(
							R.drawable.room_default);
				} else {
					Bitmap roundBitmap = CommonMethod.toRoundBitmap(bitmap);

					iconRoundDrawable = new BitmapDrawable(roundBitmap);
				}
				if (isEditRoom) {
					// roomInfo is changed before the edit task runs, so its old icon, round icon,
					// name and default-image flag are copied here for the failure branch to put back.
					final RoomInfo roomInfoTemp = new RoomInfo();

					roomInfoTemp.setIcon(roomInfo.getIcon());
					roomInfoTemp.setIconRoundDrawable(roomInfo
							.getIconRoundDrawable());
					roomInfoTemp.setName(roomInfo.getName());
					roomInfoTemp.setUserDefaultImg(roomInfo.isUserDefaultImg());

					// roomInfo is updated before the edit task runs, so the task receives the new
					// name, icons and flag.
					roomInfo.setIcon(currentRoom.getDrawable());
					roomInfo.setName(roomName);
					roomInfo.setIconRoundDrawable(iconRoundDrawable);
					roomInfo.setUserDefaultImg(isUseDefaultIcon);

					MyEditRoomTask myEditRoomTask = new MyEditRoomTask(
							AddAndEditRoomActivity.this,
							MyEditRoomTask.class.getName(), roomInfo,
							new MyEditRoomTask.IEditRoom() {
								@Override
								public void onEditRoomEdit(
										AbstrastChannelTask.ResultEnum b) {

									// On success the icon file is saved and the archive updated.
									// On faild the copied old values are put back and the screen
									// stays open. On recordNotExist the room goes to
									// deleteCurObject and the screen closes.
									switch (b) {
									case success:
										// A changed icon is saved under the gateway id and room id as its name;
										// choosing the default deletes that same file instead.
										if (isIconChanged) {
											CommonMethod
													.saveBitmap(
															AddAndEditRoomActivity.this,
															bitmap,
															roomInfo.getId()
																	+ "");
										} else if (isUseDefaultIcon) {

											CommonMethod.delPicFile(
													AddAndEditRoomActivity.this,
													roomInfo.getId() + "");

										}
										ArchivesInfo.updateRoom(roomInfo);
										finish();
										break;
									case faild:
										roomInfo.setIcon(roomInfoTemp.getIcon());
										roomInfo.setIconRoundDrawable(roomInfoTemp
												.getIconRoundDrawable());
										roomInfo.setName(roomInfoTemp.getName());
										roomInfo.setUserDefaultImg(roomInfoTemp.isUserDefaultImg());
										Toast.makeText(
												AddAndEditRoomActivity.this,
												"失败，请重试！", Toast.LENGTH_LONG)
												.show();
										break;
									case recordNotExist:
										deleteCurObject(UpdateType.updateRoom,
												roomInfo);
										finish();
										break;
									default:
										break;
									}

								}
							});

					// A dialog from ArchivesInfo is attached before execute so it covers the task
					// while it runs.
					myEditRoomTask
							.setDialog(ArchivesInfo
									.getStaticDialog(AddAndEditRoomActivity.this));
					myEditRoomTask.execute();

				} else {
					roomInfo = new RoomInfo();
					// The generator is seeded with the current time in milliseconds. Its first
					// value is drawn and discarded, and the second value, which may be negative,
					// becomes the room id.
					Random random = new Random(System.currentTimeMillis());
					random.nextInt();
					roomInfo.setId(random.nextInt());
					roomInfo.setName(roomName);
					roomInfo.setIconRoundDrawable(iconRoundDrawable);
					roomInfo.setIcon(currentRoom.getDrawable());
					roomInfo.setUserDefaultImg(isUseDefaultIcon);

					MyAddRoomTask myAddRoomTask = new MyAddRoomTask(
							AddAndEditRoomActivity.this,
							MyAddRoomTask.class.getName(), roomInfo,
							new MyAddRoomTask.ISaveRoom() {

								@Override
								public void onSaveRoom(boolean isSaveSuccess) {
									if (isSaveSuccess) {
										// The room joins ArchivesInfo.rooms only after the save
										// succeeds.
										ArchivesInfo.rooms.add(roomInfo);
										if (isIconChanged) {
											CommonMethod
													.saveBitmap(
															AddAndEditRoomActivity.this,
															bitmap,
															roomInfo.getId()
																	+ "");
										} else if (isUseDefaultIcon) {

											CommonMethod.delPicFile(
													AddAndEditRoomActivity.this,
													roomInfo.getId() + "");

										}
										finish();
									} else {
										Toast.makeText(
												AddAndEditRoomActivity.this,
												"失败，请重试！", Toast.LENGTH_LONG)
												.show();
									}

								}
							});

					myAddRoomTask
							.setDialog(ArchivesInfo
									.getStaticDialog(AddAndEditRoomActivity.this));
					myAddRoomTask.execute();

				}

			}
		}
	}

	private void notificationEditStataChange() {
		// isEditDevice is only ever set to true here, so once Save is enabled it stays enabled.
		setRightBtnClikable(isEditDevice);
	}

	@Override
	protected void onDestroy() {

		// The camera's temporary photo is deleted whenever the activity is destroyed.
		if (tempFile != null && tempFile.exists()) {
			tempFile.delete();
		}
		ChannelManager.unRegisterListner(channelListener);
		// The room entry stays while the screen lives, so a rotation still finds it.
		if (isFinishing()) {
			IntentSession.getIntentSession().remove(IntentSession.INTENT_ROOMIFFO);
		}
		super.onDestroy();
	}

}
