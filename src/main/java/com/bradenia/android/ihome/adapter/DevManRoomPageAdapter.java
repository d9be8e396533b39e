/*
 * Shows rooms in a ViewPager, up to five per page in a single row, and tells the CallBack which
 * room gained focus so the host can load that room's devices. As in the device adapters, getCount
 * stores the page count in page, instantiateItem rebuilds every page through initData, and
 * notifyDataSetChanged with getItemPosition forces the pager to recreate its pages. It also holds
 * a room edit dialog whose confirm button saves the change through MyEditRoomTask and puts back
 * the old values on failure. A delete task removes the room from ArchivesInfo and deletes its
 * picture file on success.
 */
package com.bradenia.android.ihome.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.setting.MyTask.MyEditRoomTask;
import com.bradenia.android.ihome.ui.util.CommonMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * ClassName: 	 DevManRoomPageAdapter
 * Function: 	 房间列表分页显示适配器
 *
 */
public class DevManRoomPageAdapter extends PagerAdapter{
	private List<RoomInfo> list;        				//数据链表
	private Context mContext;
	private CallBack mCallback;
	private List<View> viewList;
	private int page, mChildCount = 0;
	/**
	 * The room object inside list that is being edited. The dialog's values are written straight
	 * into it, so the change shows in the list before the task reports back.
	 */
	private RoomInfo roomInfoEdit;						//需要编辑的房间
	/**
	 * MyDelRoomTask.postResult reads deleteRoom and dlgDel, so both have to be assigned before
	 * that task runs.
	 */
	private RoomInfo deleteRoom;
	private AlertDialog dlgDel;
	
	public interface CallBack{
		public void  onRefreshDevice(int roomId, int position);
		public void  onRefreshRoom();
		
	}
	
	
	/**
	 * Handles the result of deleting a room. On success it closes the delete dialog, drops the
	 * room from ArchivesInfo, removes the picture file named after the room id and asks the host
	 * to reload the rooms. On failure it only shows a toast and leaves the dialog open.
	 */
	private class MyDelRoomTask extends DelRoomTask{

		public MyDelRoomTask(Context context, String channelId,
				RoomInfo roomInfo) {
			super(context, channelId, roomInfo);
		}

		@Override
		protected void postResult(boolean delRoomResult) {
			if(delRoomResult){    	//删除房间成功
				dlgDel.dismiss();
				ArchivesInfo.delRoom(deleteRoom);
				CommonMethod.delPicFile(mContext, deleteRoom.getId() + "");
				mCallback.onRefreshRoom();
			}
			else{			//删除房间失败
				Toast.makeText(mContext, "失败，请重试！", Toast.LENGTH_SHORT)
				.show();
			}
		}
		
	};
	
	/**
	 * 
	 * @param mlist 传入的数据链表
	 * @param context 调用的上下文环境
	 * @param mcallback 回调函数，当选定某一个图标后，可以根据返回的房间id去查找所属房间的device list
	 */
	public DevManRoomPageAdapter(List<RoomInfo> mlist, Context context, CallBack mcallback)
	{
		list = mlist;
		mContext = context;
		mCallback = mcallback;
		viewList = new ArrayList<View>();
	}
	
	/**
	 * Rebuilds all pages. Page i holds items i*5 to i*5+4 in one horizontal row, so 7 rooms give
	 * page 0 indexes 0 to 4 and page 1 indexes 5 and 6.
	 */
	private void initData(){
		if(viewList != null){
			viewList.clear();
		}
		for(int i=0; i<page; i++){
			LinearLayout layout = new LinearLayout(mContext);
			//每页最多显示5个房间
			for(int j = i*5; (j<i*5 + 5) && (j < list.size()); j++ )
			{
				View view = LayoutInflater.from(mContext).inflate(R.layout.devman_room_info_item_tv, null);
				ImageView imageView = (ImageView)view.findViewById(R.id.image_room_logo);
				TextView textView = (TextView)view.findViewById(R.id.text_room_name);
				imageView.setBackground(list.get(j).getIcon());
				textView.setText(list.get(j).getName());
				LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(152, 188);
				lps.leftMargin = 40;
				lps.topMargin = 30;
				final int curIndex = j;							//该变量作为内部类索引
				
				view.setFocusable(true);
				view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Focus drives the device list. Each time a room tile gains focus it
						// animates and reports the room id and its index, so moving the selection
						// reloads the devices without a click.
						if(hasFocus){
							Animation animationselect = AnimationUtils.loadAnimation(mContext, R.anim.image_scale_tv);
				        	animationselect.setFillAfter(true);
				        	v.startAnimation(animationselect);
				        	//获取当前房间的设备信息
				        	mCallback.onRefreshDevice(list.get(curIndex).getId(), curIndex);
						}else{
							v.clearAnimation();
						}
						
					}
				});
				
				layout.addView(view, lps);
			}
			viewList.add(layout);
		}
	}
	
	
	@Override
	public int getCount() {
		// Rounds up: 5 rooms give 1 page, 6 give 2 and none give 0.
		int len = list.size() / 5;
		if(list.size() % 5 == 0){
			page = len;
		}
		else{
			page = len + 1;
		}
		return page;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
    public void destroyItem(ViewGroup container, int position, Object object) { 
        ((ViewPager)container).removeView((View)object); 
    } 
	
	@Override  
    public Object instantiateItem(ViewGroup container, int position) { 
        initData();
        View view = viewList.get(position); 
        container.addView(view);
        return view; 
    } 

	public void notifyDataSetChanged() { 
        // Marks every current page as changed, so the next getItemPosition calls return
        // POSITION_NONE and the pager rebuilds those pages.
        mChildCount = getCount(); 
        super.notifyDataSetChanged(); 
    } 

    public int getItemPosition(Object object) { 
        if (mChildCount > 0) { 
            mChildCount --; 
            return POSITION_NONE; 
        } 
        return super.getItemPosition(object); 
    } 
    
    /*
     * 编辑房间信息，包括房间的名称，图标
     * mcurIndex表示要编辑的房间在链表中的索引
     */
	private void editRoominfo(int  mcurIndex){
		// Opens the edit dialog for the room at mcurIndex. mContext has to be an Activity, because
		// the method casts it to take its layout inflater.
		roomInfoEdit = list.get(mcurIndex);
		
		AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		
		Window window = dlg.getWindow();
		View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_dlg_add_room_tv, null);
		
		TextView ivTitle = (TextView)view.findViewById(R.id.text_dlg_title);
		ivTitle.setText("编辑房间信息");
		
		final ImageView imageRoomIcon = (ImageView)(view.findViewById(R.id.image_room_logo));
		final EditText editroomName = (EditText)(view.findViewById(R.id.edit_room_name));
		
		Button btnConfirmEdit = (Button)(view.findViewById(R.id.btn_confirm));
		btnConfirmEdit.setText("编辑");
		Button btnCancelEdit = (Button)(view.findViewById(R.id.btn_cancel));
		
		editroomName.setText(roomInfoEdit.getName());
		imageRoomIcon.setBackground(roomInfoEdit.getIcon());
		
		imageRoomIcon.setOnKeyListener(new View.OnKeyListener() {
			// Tracks which of the four preset icons is shown. It starts at 0 whatever icon the
			// room has, so the first right press shows room_default_icon1 and the first left press
			// wraps round to room_default_icon3.
			int iconIndex = 0;
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(v == imageRoomIcon){
					// Only key-down is handled, so one press moves one step. Keys other than left
					// and right return false at once and keep their normal handling.
					if(event.getAction() == KeyEvent.ACTION_DOWN){
						Log.v("skzh", "key code =======" + event.getKeyCode());
						if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT ){   //左方向键，切换房间图标 
							if(iconIndex == 0){
								iconIndex = 3;
							}
							else{
								iconIndex--;
							}
						}
						else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){    //右方向键，切换房间图标
							if(iconIndex == 3){
								iconIndex = 0;
							}
							else{
								iconIndex++;
							}
						}
						else{
							return false;
						}
						switch(iconIndex){
						case 0:
							imageRoomIcon.setBackgroundResource(R.drawable.room_default_icon);
							break;
						case 1:imageRoomIcon.setBackgroundResource(R.drawable.room_default_icon1);
							break;
						case 2:imageRoomIcon.setBackgroundResource(R.drawable.room_default_icon2);
							break;
						case 3:imageRoomIcon.setBackgroundResource(R.drawable.room_default_icon3);
							break;
						default:break;
						}
					}
				}
				// Returns false even after switching icons, so the key event is not consumed and
				// its default handling, such as moving focus, still runs.
				return false;
			}
		});
		
		btnConfirmEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Snapshot of the icon, round drawable, name and flag taken before they are overwritten,
				// used to restore them when the task reports faild or recordNotExist.
				final RoomInfo roomInfoTemp = new RoomInfo();
				roomInfoTemp.setIcon(roomInfoEdit.getIcon());
				roomInfoTemp.setIconRoundDrawable(roomInfoEdit.getIconRoundDrawable());
				roomInfoTemp.setName(roomInfoEdit.getName());
				roomInfoTemp.setUserDefaultImg(roomInfoEdit.isUserDefaultImg());
				
				//将编辑完成后的数据进行保存
				roomInfoEdit.setIcon(imageRoomIcon.getBackground());
				roomInfoEdit.setName(editroomName.getText().toString());
				roomInfoEdit.setUserDefaultImg(true);		//用户设置的房间信息都是用默认图标
				
				MyEditRoomTask myEditRoomTask = new MyEditRoomTask(
						mContext, MyEditRoomTask.class.getName(), roomInfoEdit,
						new MyEditRoomTask.IEditRoom() {
							
							@Override
							public void onEditRoomEdit(AbstrastChannelTask.ResultEnum resultEnum) {
								switch (resultEnum) {

								case success:
									// 修改静态房间信息，成功，更新界面。
									imageRoomIcon.setDrawingCacheEnabled(true);
									// The saved picture comes from the icon view's drawing cache,
									// so it is what the view rendered. It is stored under the room
									// id, which is the same name the delete path removes.
									Bitmap bitmap = Bitmap
											.createBitmap(imageRoomIcon.getDrawingCache());
									imageRoomIcon.setDrawingCacheEnabled(false); 
									CommonMethod.saveBitmap(mContext, bitmap, roomInfoEdit.getId() + "");
									ArchivesInfo.updateRoom(roomInfoEdit);
									mCallback.onRefreshRoom();
									dlg.dismiss();
									break;

								case faild:
									// 失败，恢复原数据并给出提示。
									roomInfoEdit.setIcon(roomInfoTemp.getIcon());
									roomInfoEdit.setIconRoundDrawable(roomInfoTemp.getIconRoundDrawable());
									roomInfoEdit.setName(roomInfoTemp.getName());
									roomInfoEdit.setUserDefaultImg(roomInfoTemp.isUserDefaultImg());
									Toast.makeText(mContext, "失败，请重试！", Toast.LENGTH_LONG).show();
									break;

								case recordNotExist:
									// 此房间已被删除，无法完成此操作
									roomInfoEdit.setIcon(roomInfoTemp.getIcon());
									roomInfoEdit.setIconRoundDrawable(roomInfoTemp.getIconRoundDrawable());
									roomInfoEdit.setName(roomInfoTemp.getName());
									roomInfoEdit.setUserDefaultImg(roomInfoTemp.isUserDefaultImg());
									Toast.makeText(mContext, "此房间已被删除，无法完成此操作！",
											Toast.LENGTH_LONG).show();
									break;

								default:
									break;
								}
							}
						});
				myEditRoomTask.setDialog(ArchivesInfo.getStaticDialog(mContext));
				myEditRoomTask.execute();
			}
		});
		
		btnCancelEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		
		// AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it is created without a text field. Clearing
		// the flag lets the room name field bring up the soft keyboard.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(view);
	}
}
