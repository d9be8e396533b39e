/*
 * Adds a room from a TV screen. The user names the room and, while the center image has focus,
 * picks one of nine icons with the left and right keys. The key listener keeps iPicIndex in 0..8
 * and redraws three images so the center shows the chosen icon and the sides show its wrapped
 * neighbours. The confirm button builds a RoomInfo from the center image's current background and
 * hands it to MyAddRoomTask. Only when the task reports success is the room added to
 * ArchivesInfo.rooms and a bitmap of the icon saved under the room id.
 */
package com.bradenia.android.ihome.login;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.setting.MyTask.MyAddRoomTask;
import com.bradenia.android.ihome.ui.util.CommonMethod;
import com.bradenia.android.ihome.util.ResourcesMap;

import java.util.Random;

public class AddRoomFragmentTV extends Fragment {
	private ImageView imageLeft;
	private ImageView imageCenter;
	private ImageView imageRight;
	private LinearLayout layoutImageCenter;
	private EditText editRoomName;
	/**
	 * Index of the icon shown in the center, from 0 to 8. Index i stands for the drawable
	 * room_default_icon(i+1) through roomIconRes.
	 */
	private int iPicIndex = 0;// 默认图片

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_add_room_tv, container,
				false);
		imageLeft = (ImageView) view.findViewById(R.id.image_left);
		imageCenter = (ImageView) view.findViewById(R.id.image_center);
		imageRight = (ImageView) view.findViewById(R.id.image_right);
		layoutImageCenter = (LinearLayout) view
				.findViewById(R.id.layout_image_center);
		editRoomName = (EditText) view.findViewById(R.id.edit_room_name);
		Button btnConfirmAdd = (Button) view.findViewById(R.id.btn_confirm_add);

		// Focus is shown by the frame around the center image, so the frame's background is
		// switched, not the image's own.
		imageCenter.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (v == imageCenter) {
					if (hasFocus) {
						layoutImageCenter
								.setBackgroundResource(R.drawable.tvicon_room_item_bg_focus);
					} else {
						layoutImageCenter
								.setBackgroundResource(R.drawable.tvicon_room_item_bg_default);
					}
				}
			}
		});

		// 九张房间图标按索引 0..8 循环切换
		imageCenter.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down is handled, so each press moves by one icon instead of moving
				// again on release.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// Left steps back with wrap: 0 goes to 8, and 3 goes to 2.
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
						if (iPicIndex == 0) {
							iPicIndex = 8;
						} else {
							iPicIndex--;
						}
						// At index 0 the left image wraps to room_default_icon9 and the right is
						// room_default_icon2. At index 8 the left is room_default_icon8 and the
						// right wraps to room_default_icon1.
						if (iPicIndex == 0) {
							imageLeft
									.setBackgroundResource(R.drawable.room_default_icon9);
						} else {
							imageLeft
									.setBackgroundResource(roomIconRes(iPicIndex - 1));
						}

						imageCenter
								.setBackgroundResource(roomIconRes(iPicIndex));
						if (iPicIndex == 8) {
							imageRight
									.setBackgroundResource(R.drawable.room_default_icon1);

						} else {
							imageRight
									.setBackgroundResource(roomIconRes(iPicIndex + 1));
						}

					} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
						if (iPicIndex == 8) {
							iPicIndex = 0;
						} else {
							iPicIndex++;
						}
						if (iPicIndex == 0) {
							imageLeft
									.setBackgroundResource(R.drawable.room_default_icon9);
						} else {
							imageLeft
									.setBackgroundResource(roomIconRes(iPicIndex - 1));
						}

						imageCenter
								.setBackgroundResource(roomIconRes(iPicIndex));
						if (iPicIndex == 8) {
							imageRight
									.setBackgroundResource(R.drawable.room_default_icon1);

						} else {
							imageRight
									.setBackgroundResource(roomIconRes(iPicIndex + 1));
						}

					}
				}
				// Returning false leaves the event unconsumed, so the view's own handling of the
				// key still runs after the icon changes.
				return false;
			}
		});
		btnConfirmAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A name of only whitespace counts as empty, but the untrimmed text is what is set
				// on the room.
				if (TextUtils.isEmpty(editRoomName.getText().toString().trim())) {
					Toast.makeText(getActivity(), "房间名不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					final RoomInfo roomInfo = new RoomInfo();
					// The id comes from a generator seeded with the current time and may be any
					// int, negative ones included. It also becomes the file name of the saved icon
					// bitmap.
					Random random = new Random(System.currentTimeMillis());
					int id = random.nextInt();
					id = random.nextInt();
					roomInfo.setId(id);
					roomInfo.setName(editRoomName.getText().toString());
					roomInfo.setIconRoundDrawable(getResources().getDrawable(
							R.drawable.room_default));
					// The room's icon is whatever drawable the center image holds now, so it
					// reflects the last arrow press before confirm.
					roomInfo.setIcon(imageCenter.getBackground());
					roomInfo.setUserDefaultImg(true);
					MyAddRoomTask myAddRoomTask = new MyAddRoomTask(
							getActivity(), MyAddRoomTask.class.getName(),
							roomInfo, new MyAddRoomTask.ISaveRoom() {

								@Override
								public void onSaveRoom(boolean bSucess) {
									// Rooms join the shared list only after a successful save, so
									// a failure leaves ArchivesInfo.rooms unchanged.
									if (bSucess) {
										ArchivesInfo.rooms.add(roomInfo);
										// The drawing cache must be on while the bitmap is made
										// from it, and it is turned off again afterwards.
										imageCenter.setDrawingCacheEnabled(true);
										Bitmap bitmap = Bitmap
												.createBitmap(imageCenter
														.getDrawingCache());
										imageCenter
												.setDrawingCacheEnabled(false);
										CommonMethod.saveBitmap(getActivity(),
												bitmap, roomInfo.getId() + "");
										Toast.makeText(getActivity(), "房间添加成功！",
												Toast.LENGTH_LONG).show();
									} else {
										Toast.makeText(getActivity(),
												"失败，请重试！", Toast.LENGTH_LONG)
												.show();
									}
								}
							});
					myAddRoomTask.setDialog(ArchivesInfo.getStaticDialog(getActivity()));
					myAddRoomTask.execute();

				}
			}
		});
		return view;
	}

	private int roomIconRes(int index) {
		// Example: index 0 looks up room_default_icon1 and index 8 looks up room_default_icon9.
		// Callers here only pass values from 0 to 8.
		return ResourcesMap.drawableByName(getActivity(), "room_default_icon" + (index + 1));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
