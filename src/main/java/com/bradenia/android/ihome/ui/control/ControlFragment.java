/*
 * Shows the shared room list in one of two views, a Gallery or a GridView, switched by a button.
 * Both adapters wrap the same list. Tapping a room opens RoomActivity with that room's id. A long
 * press opens an edit/delete dialog, and a confirmed delete runs MyDelRoomTask, whose postResult
 * removes the room from ArchivesInfo and refreshes both adapters. Each onResume refreshes the
 * visible adapter, hides the message banner and, one second later, shows it again if a device of
 * one fixed category exists, remembering that device's id for DetailActivity. callMenu is optional
 * and every use checks it for null.
 */
package com.bradenia.android.ihome.ui.control;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.util.task.DelRoomTask;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.plugin.detail.util.CallMenu;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.ResultFragment;
import com.bradenia.android.ihome.ui.util.CommonMethod;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 房间模块
 */
public class ControlFragment extends ResultFragment {

	/**
	 * Both adapters are created in onCreateView, which the lifecycle runs before onResume, so
	 * onResume can use them directly.
	 */
	private RoomGalleryAdapter galleryAdapter;
	private RoomGridviewAdapter gridviewAdapter;

	// 房間列表
	private List<RoomInfo> list = ArchivesInfo.rooms;
	// 檔案資訊
	private Map<Long, DeviceInfo> deviceMap = ArchivesInfo.deviceMap;

	// 选中的房间
	private RoomInfo seletedRoom;
	// 房間佈局模式
	private final int GRIDVIEW_MODEL = 0, GALLERY_MODEL = 1;
	/**
	 * Gallery mode is the default, which is why onCreateView hides the grid at the start.
	 */
	private int currModel = GALLERY_MODEL;
	
	/**
	 * Set by the delayed scan in onResume; it stays 0 until a matching device is found and is sent
	 * as the "aid" extra.
	 */
	private long firstElecdAid;
	
	private RelativeLayout messageLayout;

	/**
	 * Null when the no-argument constructor is used; every use is guarded.
	 */
	private CallMenu callMenu;

	public ControlFragment() {
		super();
	}

	public ControlFragment(CallMenu callMenu) {
		super();
		this.callMenu = callMenu;
	}

	@Override
	public void onResume() {
		// Only the adapter of the view currently shown is refreshed; the other one is refreshed
		// when the mode is switched.
		if (this.currModel == GALLERY_MODEL) {
			 galleryAdapter.notifyDataSetChanged();
		} else {
			gridviewAdapter.notifyDataSetChanged();
		}
		// The banner stays hidden unless the delayed scan below finds a matching device.
		this.messageLayout.setVisibility(View.GONE);
		Handler handler=new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			public void run() {
				// The first match in the map's iteration order wins, and the loop breaks there.
				Iterator<Long>  it=deviceMap.keySet().iterator();
				while(it.hasNext()){
					long aid=it.next();
					DeviceInfo info=deviceMap.get(aid);
					// The category is compared against one fixed value.
					if(info.getCategory()==281470899847168L){
						ControlFragment.this.firstElecdAid=aid;
						ControlFragment.this.messageLayout.setVisibility(View.VISIBLE);
						break;
					}
				}
				
			}
		}, 1000);
		super.onResume();

		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.choose_room, null);
		final Gallery mGallery = (Gallery) root.findViewById(R.id.gallery);
		final GridView mGridView = (GridView) root.findViewById(R.id.gridview);
		// GONE at the start; later switches use INVISIBLE, so the hidden view keeps its layout
		// space.
		mGridView.setVisibility(View.GONE);
		ImageButton menuBn = (ImageButton) root.findViewById(R.id.menu);
		final ImageButton changeMode = (ImageButton) root
				.findViewById(R.id.change_mode);
		ImageButton detail = (ImageButton) root.findViewById(R.id.detail);
		this.messageLayout=(RelativeLayout) root.findViewById(R.id.message_layout);
		menuBn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callMenu != null) {
					callMenu.call();
				}
			}
		});

		changeMode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each press swaps which view is visible, records the new mode, changes the
				// button's background and refreshes the adapter that becomes visible.
				if (currModel == GRIDVIEW_MODEL) {
					mGridView.setVisibility(View.INVISIBLE);
					mGallery.setVisibility(View.VISIBLE);
					currModel = GALLERY_MODEL;
					v.setBackgroundResource(R.drawable.room_gridlayout);
					galleryAdapter.notifyDataSetChanged();
				} else {
					mGallery.setVisibility(View.INVISIBLE);
					mGridView.setVisibility(View.VISIBLE);
					currModel = GRIDVIEW_MODEL;
					v.setBackgroundResource(R.drawable.room_gallerylayout);
					gridviewAdapter.notifyDataSetChanged();
				}

			}
		});
		detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens details for firstElecdAid, which is still 0 if no matching device has been
				// found.
				Intent intent = new Intent(getActivity(), DetailActivity.class);
				intent.putExtra("aid", firstElecdAid);
				startActivity(intent);
			}
		});
		
		this.messageLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), DetailActivity.class);
				intent.putExtra("aid", firstElecdAid);
				startActivity(intent);
			}
		});

		galleryAdapter = new RoomGalleryAdapter(getActivity(), list);
		mGallery.setAdapter(galleryAdapter);
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getIntoRoom receives the room's id, not the list index, and sends it under the
				// "position" extra.
				getIntoRoom(list.get(position).getId());

			}
		});
		mGallery.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				showDialog(position);
				// Returning false leaves the long press unconsumed, unlike the grid listener,
				// which returns true.
				return false;
			}
		});
		mGallery.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// With a menu present, a press lets the side menu slide only while the first room
				// is selected, and a release always allows it again. Returning false lets the
				// Gallery still handle the touch.
				if (callMenu == null) {
					return false;
				}
				int ea = event.getAction();
				switch (ea) {
				case MotionEvent.ACTION_DOWN:
					if (mGallery.getSelectedItemPosition() == 0) {
						callMenu.changeMenuSlideEnable(true);
					} else {
						callMenu.changeMenuSlideEnable(false);
					}
					break;
				case MotionEvent.ACTION_UP:
					callMenu.changeMenuSlideEnable(true);
					break;
				}
				return false;
			}
		});
		// Selection callbacks then fire only after a fling settles, not for every item passed
		// during it.
		mGallery.setCallbackDuringFling(false);
		gridviewAdapter = new RoomGridviewAdapter(getActivity(), list);
		mGridView.setAdapter(gridviewAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				getIntoRoom(list.get(position).getId());

			}
		});
		mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				showDialog(position);
				return true;
			}
		});

		return root;
	}

	private void getIntoRoom(int position) {
		Intent intent = new Intent(getActivity(), RoomActivity.class);
		intent.putExtra("position", position);
		startActivity(intent);
	}

	/**
	 * position is a list index; the edit action sends the room id under "position", and the delete
	 * action closes this dialog before opening the confirmation.
	 */
	private void showDialog(final int position) {
		final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
		View dialogView = LayoutInflater.from(getActivity()).inflate(
				R.layout.room_dialog, null);
		dialog.setContentView(dialogView);
		ImageButton roomDelete = (ImageButton) dialogView
				.findViewById(R.id.room_dialog_delete);
		ImageButton roomEdit = (ImageButton) dialogView
				.findViewById(R.id.room_dialog_edit);
		roomDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showConfirmDialog(position);

			}
		});
		roomEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(), EditRoomActivity.class);
				intent.putExtra("position", list.get(position).getId());
				startActivity(intent);
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	private void showConfirmDialog(final int position) {
		final Dialog confirmDialog = new Dialog(getActivity(), R.style.dialog);
		View confirmDialogView = LayoutInflater.from(getActivity()).inflate(
				R.layout.room_del_confirm_dialog, null);
		confirmDialog.setContentView(confirmDialogView);
		TextView dialogTitle = (TextView) confirmDialogView
				.findViewById(R.id.confirm_dialog_title);
		// Found through the dialog rather than the inflated view; the search works because this
		// view was set as the dialog's content just above.
		TextView dialogSubTitle = (TextView) confirmDialog
				.findViewById(R.id.confirm_sub_dialog_title);
		Button confirmBn = (Button) confirmDialogView
				.findViewById(R.id.confirm_dialog_confirm);
		Button cancleBn = (Button) confirmDialogView
				.findViewById(R.id.confirm_dialog_cancle);
		dialogTitle.setText("确认删除：" + list.get(position).getName() + "吗？");
		dialogSubTitle.setVisibility(View.VISIBLE);
		confirmBn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Kept in a field rather than a local because MyDelRoomTask.postResult reads it
				// when the task finishes.
				seletedRoom = list.get(position);
				MyDelRoomTask removeRoomTask = new MyDelRoomTask(
						getActivity(), ControlFragment.class.getName(),
						seletedRoom);
				// The task runs with the shared progress dialog from ArchivesInfo, and the
				// confirmation closes right after it starts.
				removeRoomTask.setDialog(ArchivesInfo.getStaticDialog(getActivity()));
				removeRoomTask.execute();
				confirmDialog.dismiss();

			}

		});
		cancleBn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();

			}
		});
		confirmDialog.show();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// When a menu is attached, it is told to show the content once this view exists.
		if (callMenu != null) {
			callMenu.showContent();
		}
		
	}
	
	/**
	 * An inner class, so it can reach the adapters and seletedRoom once the delete finishes.
	 */
	private class MyDelRoomTask extends DelRoomTask {

		public MyDelRoomTask(Context context, String eventName, RoomInfo room) {
			super(context, eventName, room);
		}

		@Override
		protected void postResult(boolean result) {
			if (result) {
				
				// The room is removed from the archive first, then both adapters are refreshed,
				// then its picture is deleted by id as text; id 7 gives "7".
				ArchivesInfo.delRoom(seletedRoom);
				galleryAdapter.notifyDataSetChanged();
				gridviewAdapter.notifyDataSetChanged();
				CommonMethod.delPicFile(getActivity(), seletedRoom.getId()+"");

			} else {
				// On failure the list is left as it was and only a short toast is shown.
				Toast.makeText(getActivity(), "失败，请重试！", Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

}
