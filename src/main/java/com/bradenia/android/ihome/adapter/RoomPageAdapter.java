/*
 * Shows rooms as ViewPager pages of up to five tiles, with an add-room entry (id -100) appended to
 * the backing list. It also lets the user edit or delete a room in a dialog. Focusing a tile
 * animates it and asks the CallBack to refresh that room's devices, clicking the add tile opens
 * DeviceManagerActivityTV, and long-pressing another tile opens the edit/delete dialog. getCount
 * computes the page count that initData uses to rebuild all pages, while mChildCount links
 * notifyDataSetChanged to getItemPosition. Edit and delete run as tasks whose results update
 * ArchivesInfo, the saved room picture and the CallBack.
 */
package com.bradenia.android.ihome.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.util.task.AbstrastChannelTask;
import com.bradenia.android.ihome.channel.util.task.DelRoomTask;
import com.bradenia.android.ihome.login.DeviceManagerActivityTV;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.ui.control.ControlFragment;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.setting.MyTask.MyEditRoomTask;
import com.bradenia.android.ihome.ui.util.CommonMethod;

import java.util.ArrayList;
import java.util.List;

public class RoomPageAdapter extends PagerAdapter {

	private List<RoomInfo> list;
	private Context mContext;
	private List<View> viewList;
	private int page;
	private int mChildCount = 0;
	private CallBack mCallback;
	/**
	 * Both this and deleteRoom are set to the same long-pressed room by editOrDelRoominfo; the
	 * dialog buttons and MyDelRoomTask read them later.
	 */
	private RoomInfo roomInfoEdit;
	private RoomInfo deleteRoom;
	/**
	 * The open edit dialog, closed by the cancel button, a successful edit or a successful delete.
	 */
	private AlertDialog dlg;

	public interface CallBack {
		void onRefreshRoom();

		void onRefreshDevice(int roomId, int index, boolean isFromBar);
	}

	/**
	 * On success, removes the room from ArchivesInfo and deletes its picture file named by room
	 * id, then closes the dialog and asks the CallBack to reload rooms. On failure only a toast is
	 * shown and the dialog stays open.
	 */
	private class MyDelRoomTask extends DelRoomTask {

		public MyDelRoomTask(Context context, String channelId, RoomInfo roomInfo) {
			super(context, channelId, roomInfo);
		}

		@Override
		protected void postResult(boolean delRoomResult) {
			if (delRoomResult) {
				dlg.dismiss();
				ArchivesInfo.delRoom(deleteRoom);
				CommonMethod.delPicFile(mContext, deleteRoom.getId() + "");
				mCallback.onRefreshRoom();
				Toast.makeText(mContext, "房间删除成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, "失败，请重试！", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * The first time, appends the add-room entry to the list passed in, so holders of that same
	 * list see it too. Then it rebuilds every page, page i covering indices i*5 to i*5+4.
	 */
	private void initData() {

		if (!hasAddEntry()) {
			RoomInfo addIcon = new RoomInfo(-100, "添加房间");
			addIcon.setIcon(mContext.getResources().getDrawable(R.drawable.add));
			list.add(addIcon);
		}
		if (viewList != null) {
			viewList.clear();
		}

		for (int i = 0; i < page; i++) {

			LinearLayout layout = new LinearLayout(mContext);

			for (int j = i * 5; ((j < i * 5 + 5) && (j < list.size())); j++) {
				View view = LayoutInflater.from(mContext).inflate(R.layout.room_info_item_tv, null);

				ImageView imageView = (ImageView) view.findViewById(R.id.image_room_logo);
				TextView textView = (TextView) view.findViewById(R.id.text_room_name);
				imageView.setBackground(list.get(j).getIcon());
				textView.setText(list.get(j).getName());

				LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(190, 235);
				lps.leftMargin = 48;
				lps.topMargin = 20;

				final int curIndex = j;

				// Focus, not click, is what triggers the device refresh, so tiles must be
				// focusable for D-pad navigation.
				view.setFocusable(true);
				//焦点改变
				view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {

						if (hasFocus) {
							Animation animationselect = AnimationUtils.loadAnimation(mContext, R.anim.image_scale_tv);
							animationselect.setFillAfter(true);
							v.startAnimation(animationselect);

							// isFromBar is false here; the add entry also reaches this call when
							// focused, with id -100.
							mCallback.onRefreshDevice(list.get(curIndex).getId(), curIndex, false);

						} else {
							v.clearAnimation();
						}

					}
				});

				//长按事件
				view.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						// The add entry has nothing to edit, but its long press is still consumed.
						if (list.get(curIndex).getId() != -100)
							editOrDelRoominfo(curIndex);
						return true;
					}
				});

				//点击事件
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						//添加房间
						if (list.get(curIndex).getId() == -100) {
							Intent intent = new Intent(mContext, DeviceManagerActivityTV.class);
							mContext.startActivity(intent);
						}
					}
				});

				layout.addView(view, lps);
			}
			viewList.add(layout);
		}

	}

	public RoomPageAdapter(List<RoomInfo> mlist, Context context, CallBack mcallback) {

		list = mlist;
		mContext = context;
		mCallback = mcallback;
		viewList = new ArrayList<View>();
	}

	/** Whether the list already holds the add entry (id -100). */
	private boolean hasAddEntry() {
		for (RoomInfo info : list) {
			if (info.getId() == -100) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int getCount() {

		// Counts the add entry even before initData has appended it, so the count matches what
		// initData builds: 9 rooms give 10 items and 2 pages, 10 rooms give 11 items and 3 pages.
		int size = list.size();
		if (!hasAddEntry()) {
			size++;
		}
		int len = size / 5;
		if (size % 5 == 0) {
			page = len;
		} else {
			page = len + 1;
		}

		return page;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		initData();
		View view = viewList.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		// Same page-recreation scheme as getItemPosition below: every current page is reported as
		// POSITION_NONE once.
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		if (mChildCount > 0) {
			mChildCount--;
			return POSITION_NONE;
		}

		return super.getItemPosition(object);
	}

	/**
	 * Opens the edit/delete dialog for the room at mcurIndex. The dialog is shown before its
	 * content is set, and mContext must be an Activity for the inflater cast.
	 */
	private void editOrDelRoominfo(int mcurIndex) {
		roomInfoEdit = list.get(mcurIndex);
		deleteRoom = list.get(mcurIndex);
		dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		final Window window = dlg.getWindow();

		View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_dlg_add_room_tv, null);
		final LinearLayout layoutRoomIcon = (LinearLayout) view.findViewById(R.id.layout_room_logo);
		final ImageView imageRoomIcon = (ImageView) view.findViewById(R.id.image_room_logo);
		final EditText editroomName = (EditText) view.findViewById(R.id.edit_room_name);
		final Button btnConfirmEdit = (Button) view.findViewById(R.id.btn_confirm);
		btnConfirmEdit.setText("确定");
		final Button btnDelete = (Button) view.findViewById(R.id.btn_delete);

		final Button btnCancelEdit = (Button) view.findViewById(R.id.btn_cancel);

		editroomName.setText(roomInfoEdit.getName());
		// Puts the cursor after the existing name.
		editroomName.setSelection(roomInfoEdit.getName().length());

		editroomName.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Log.v("skzh", "dlg keycode ====== " + keyCode);
				// 21, 22 and 67 are Android's key codes for D-pad left, D-pad right and delete.
				// Left and right move focus to the confirm and cancel buttons, while delete wipes
				// the whole name and then lets the event continue.
				if (keyCode == 21) {
					btnConfirmEdit.requestFocus();
					return true;
				} else if (keyCode == 22) {
					btnCancelEdit.requestFocus();
					return true;
				} else if (keyCode == 67) {
					editroomName.setText("");
					return false;
				} else {
					return false;
				}
			}
		});

		imageRoomIcon.setBackground(roomInfoEdit.getIcon());

		imageRoomIcon.setOnKeyListener(new View.OnKeyListener() {

			// Icon cursor for this dialog, starting at 0 whatever icon the room has, so the first
			// right press shows room_default_icon2.
			int iconIndex = 0;

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (v == imageRoomIcon) {
					if (event.getAction() != KeyEvent.ACTION_DOWN)
						return false;
					Log.v("skzh", "key code =======" + event.getKeyCode());
					// Cycles the four default icons with wrap-around; left from 0 gives 3 and
					// shows room_default_icon4. Only key-down events count, and false is returned
					// even when handled, so other handlers still see the key.
					if (keyCode == 21) {
						if (iconIndex == 0)
							iconIndex = 3;
						else
							iconIndex--;
					} else if (keyCode == 22) {
						if (iconIndex == 3)
							iconIndex = 0;
						else
							iconIndex++;
					} else {
						return false;
					}

					switch (iconIndex) {
					case 0:
						imageRoomIcon.setBackgroundResource(R.drawable.room_default_icon1);
						break;
					case 1:
						imageRoomIcon.setBackgroundResource(R.drawable.room_default_icon2);
						break;
					case 2:
						imageRoomIcon.setBackgroundResource(R.drawable.room_default_icon3);
						break;
					case 3:
						imageRoomIcon.setBackgroundResource(R.drawable.room_default_icon4);
						break;
					}

				}

				return false;
			}
		});

		imageRoomIcon.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (v == imageRoomIcon) {
					if (hasFocus) {
						layoutRoomIcon.setBackgroundResource(R.drawable.tvicon_addroom_room_icon_focus);
					} else {
						layoutRoomIcon.setBackgroundResource(R.drawable.tvicon_addroom_room_icon_default);
					}
				}
			}
		});

		//确定
		btnConfirmEdit.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				//保存原始信息
				final RoomInfo roomInfoTemp = new RoomInfo();
				// Snapshot of the fields about to be overwritten, because roomInfoEdit is the
				// list's own object and is changed before the task reports back.
				roomInfoTemp.setIcon(roomInfoEdit.getIcon());
				roomInfoTemp.setIconRoundDrawable(roomInfoEdit.getIconRoundDrawable());
				roomInfoTemp.setName(roomInfoEdit.getName());
				roomInfoTemp.setUserDefaultImg(roomInfoEdit.isUserDefaultImg());

				// The new icon is the image view's current background: the default icon last
				// chosen, or the room's original icon if none was.
				roomInfoEdit.setIcon(imageRoomIcon.getBackground());
				roomInfoEdit.setName(editroomName.getText().toString());
				roomInfoEdit.setUserDefaultImg(true);

				MyEditRoomTask myEditRoomTask = new MyEditRoomTask(mContext, MyEditRoomTask.class.getName(), roomInfoEdit, new MyEditRoomTask.IEditRoom() {

					@Override
					public void onEditRoomEdit(AbstrastChannelTask.ResultEnum resultEnum) {
						switch (resultEnum) {
						case success:
							// Captures the icon as drawn into a bitmap and saves it under the room
							// id before updating ArchivesInfo and refreshing.
							imageRoomIcon.setDrawingCacheEnabled(true);
							Bitmap bitmap = Bitmap.createBitmap(imageRoomIcon.getDrawingCache());
							imageRoomIcon.setDrawingCacheEnabled(false);

							CommonMethod.saveBitmap(mContext, bitmap, roomInfoEdit.getId() + "");
							ArchivesInfo.updateRoom(roomInfoEdit);
							mCallback.onRefreshRoom();
							dlg.dismiss();
							break;
						case faild:
							// Restores the snapshot so the shared room object does not keep
							// changes the server did not accept.
							roomInfoEdit.setIcon(roomInfoTemp.getIcon());
							roomInfoEdit.setIconRoundDrawable(roomInfoTemp.getIconRoundDrawable());
							roomInfoEdit.setName(roomInfoTemp.getName());
							roomInfoEdit.setUserDefaultImg(roomInfoTemp.isUserDefaultImg());

							Toast.makeText(mContext, "失败，请重试！", Toast.LENGTH_LONG).show();
							break;
						case recordNotExist:
							roomInfoEdit.setIcon(roomInfoTemp.getIcon());
							roomInfoEdit.setIconRoundDrawable(roomInfoTemp.getIconRoundDrawable());
							roomInfoEdit.setName(roomInfoTemp.getName());
							roomInfoEdit.setUserDefaultImg(roomInfoTemp.isUserDefaultImg());
							Toast.makeText(mContext, "此房间已被删除，无法完成此操作！", Toast.LENGTH_LONG).show();
							break;
						default:
							break;
						}
					}
				});
				// A new task is created on each confirm click, so pressing it again starts another
				// task.
				myEditRoomTask.setDialog(ArchivesInfo.getStaticDialog(mContext));
				myEditRoomTask.execute();
			}
		});

		//删除按钮
		btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Deletes deleteRoom, the same room shown for editing; the outcome is handled in
				// MyDelRoomTask.postResult.
				MyDelRoomTask removeRoomTask = new MyDelRoomTask(mContext, ControlFragment.class.getName(), deleteRoom);
				removeRoomTask.setDialog(ArchivesInfo.getStaticDialog(mContext));
				removeRoomTask.execute();

			}
		});

		//取消
		btnCancelEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dlg.dismiss();
			}
		});

		// Clearing FLAG_ALT_FOCUSABLE_IM, which AlertDialog may set, lets the soft keyboard open
		// for the name field; the custom view then replaces the shown dialog's content.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(view);
	}

}
