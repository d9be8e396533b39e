/*
 * Edits one room's name and icon, with the room taken from the shared list in ArchivesInfo.
 * onCreate finds the room whose id equals the "position" extra, fills the preview and text field,
 * and wires the back, complete and icon handlers. The icon can come from the camera, the gallery
 * or the default drawable; camera and gallery images go on to a crop step, and a cropped bitmap
 * becomes the preview and sets the icon flags. Complete sends a copy of the room through an update
 * task, and only its success callback writes icon, round icon and name back into the shared
 * RoomInfo and saves or deletes the stored picture. The channel listener is registered in onResume
 * and removed in onDestroy, which also deletes the temporary photo file.
 */
package com.bradenia.android.ihome.ui.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.channel.core.ChannelManager.ChannelListener;
import com.bradenia.android.ihome.channel.util.task.AbstrastChannelTask;
import com.bradenia.android.ihome.channel.util.task.UpdateRoomTask;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.icon.IconEditPopupWindow;
import com.bradenia.android.ihome.ui.sdk.possword.BaseActivity;
import com.bradenia.android.ihome.ui.util.CommonMethod;
import com.bradenia.android.ihome.ui.util.CropActivity;

import java.io.File;
import java.util.List;

/**
 * 
 *  edit room
 * 
 */
public class EditRoomActivity extends BaseActivity {
	
	/**
	 * The field holds the same list object as ArchivesInfo.rooms, so entries changed here are the
	 * ones other code reading that list sees.
	 */
	private List<RoomInfo> rooms = ArchivesInfo.rooms;
	
	/**
	 * Set only when a room's id matches current_room_id and otherwise stays null; it is changed
	 * only after a successful update.
	 */
	private RoomInfo currentRoomInfo;
	/**
	 * Compared against room ids, not used as a list index; -1 when the extra is absent, in which
	 * case complete sends nothing.
	 */
	private int current_room_id;
	/**
	 * Latest cropped bitmap, kept so a successful update can save it and build the round icon from
	 * it.
	 */
	private Bitmap bitmap;
	private ImageView currentRoom;
	private Button back , complete ;
	private EditText editText;
	
	private IconEditPopupWindow iconEditWindow;
	
	/**
	 * Request codes that route onActivityResult; AFTER_CROP_PLUS is the code used when
	 * CropActivity is started for a rotated camera shot.
	 */
	private final int FROM_CAMERA = 1 ;
	private final int FROM_GALLERY = 2 ;
	private final int AFTER_CROP = 3 ;
	private final int AFTER_CROP_PLUS = 4 ;
	
	/**
	 * Camera output target, built once in onCreate and deleted in onDestroy if it exists.
	 */
	private File tempFile;
	/**
	 * The two flags are kept exclusive. Choosing the default icon sets isUseDefaultIcon and clears
	 * isIconChanged, and a successful crop that returns data does the reverse.
	 */
	private boolean isIconChanged = false;
	private boolean isUseDefaultIcon = false;
	
	/**
	 * Created with this activity; it is registered on every onResume and removed once in
	 * onDestroy.
	 */
	private final ChannelListener channelListener = ArchivesInfo.getListener(this);
	
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_room);
		
		current_room_id = getIntent().getIntExtra("position", -1);
		currentRoom = (ImageView) findViewById(R.id.current_room);
		back = (Button) findViewById(R.id.room_back_bn);
		complete = (Button) findViewById(R.id.room_edit_complete);
		editText = (EditText) findViewById(R.id.room_edittext);
		editText.addTextChangedListener(ArchivesInfo.textWatcher);
		
		// Linear search by id; the break keeps the first match if ids repeat.
		for(int i = 0; i < rooms.size(); i++){
			if(current_room_id == rooms.get(i).getId()){
				currentRoomInfo = rooms.get(i);
				currentRoom.setBackgroundDrawable(currentRoomInfo.getIcon());
				editText.setText(currentRoomInfo.getName());
				break;
			}
		}
		
		tempFile = new File(Environment.getExternalStorageDirectory(), CommonMethod.getPhotoFileName());
		
		back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				if(isUseDefaultIcon && isIconChanged){
					currentRoomInfo.setIcon(getResources().getDrawable(R.drawable.room_default_icon));
					currentRoomInfo.setIconRoundDrawable(getResources().getDrawable(R.drawable.room_default));
				}
				
				finish();
			}
		});
		
		complete.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				String name = editText.getText().toString();
				// Blocks an empty name or a name of exactly one space; other whitespace-only names
				// pass through.
				if(name == null || "".equals(name) || " ".equals(name)){
					Toast.makeText(EditRoomActivity.this, "房间名称不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				
				if(current_room_id != -1){
					
					// the room obj to be update ;
					RoomInfo room = copyRoomInfo(currentRoomInfo);
					room.setName(editText.getText().toString());
					
					MyUpdateRoomTask updateRoomTask = new MyUpdateRoomTask(EditRoomActivity.this , EditRoomActivity.class.getName() , room);
					
					updateRoomTask.setDialog(ArchivesInfo.getStaticDialog(EditRoomActivity.this));
					updateRoomTask.execute();
					
				}
				
			}});
		
		currentRoom.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// Both checks avoid calling getWindowToken on a null focus view before hiding the
				// keyboard.
				if (EditRoomActivity.this.getCurrentFocus()!= null
						&& EditRoomActivity.this.getCurrentFocus().getWindowToken() != null) {  
	                InputMethodManager manager = ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE));  
	                manager.hideSoftInputFromWindow(EditRoomActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);   
	            } 
				
				editIcon();
			}});
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		ChannelManager.registerListener(channelListener);
	}
	
	private void editIcon(){
		iconEditWindow = new IconEditPopupWindow(EditRoomActivity.this , new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The popup is dismissed for any button; the view id then picks the icon source.
				iconEditWindow.dismiss();
				if(view.getId() == R.id.take_photo){
					Intent capturIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// EXTRA_OUTPUT makes the camera write the photo to tempFile, which is why the
					// FROM_CAMERA branch reads the file instead of the returned intent.
					capturIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
					// If no app can handle the intent, nothing starts and no result arrives.
					if (capturIntent.resolveActivity(getPackageManager()) != null) {
				        startActivityForResult(capturIntent, FROM_CAMERA);
				    }
				}
				else if(view.getId() == R.id.upload_photo){
					
					Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					
					if(intent.resolveActivity(getPackageManager()) != null){
						startActivityForResult(intent, FROM_GALLERY);
					}
				}
				else if(view.getId() == R.id.defult_photo){
					// Only the preview and flags change here; the stored picture is deleted only
					// after a successful update.
					currentRoom.setBackgroundDrawable(getResources().getDrawable(R.drawable.room_default_icon));
					isIconChanged = false;
					isUseDefaultIcon = true;
				}
			}
		});

		iconEditWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		DetailStaticInfo.hideInputbord(event, EditRoomActivity.this);
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// The flags change only for a successful crop that returns data. A
		// cancelled pick or crop leaves them as they were.
		switch (resultCode) {
		case Activity.RESULT_OK :
			
			if((requestCode == AFTER_CROP || requestCode == AFTER_CROP_PLUS) && data != null){
				isIconChanged = true;
				isUseDefaultIcon = false;
			}
			
			switch (requestCode) {
			case FROM_CAMERA:
				
				// rotated photos go through the crop activity first
				int degree = CommonMethod.readPictureDegree(tempFile.getAbsolutePath());
				
				if(degree != 0){
					Intent intent = new Intent(EditRoomActivity.this , CropActivity.class);
					Bundle extra = new Bundle();
					extra.putParcelable("data", Uri.fromFile(tempFile));
					intent.putExtras(extra);
					startActivityForResult(intent, AFTER_CROP_PLUS);
				}else{
					CommonMethod.startPhotoZoom(EditRoomActivity.this , Uri.fromFile(tempFile));
				}
				
				break;
			case FROM_GALLERY:
				
				// The picked image's content URI is passed on to the crop step.
				CommonMethod.startPhotoZoom(EditRoomActivity.this , data.getData());
				
				break;
			case AFTER_CROP:
				
				if (data != null) {  
		            // The cropped image comes back as a parcelable under the "data" extra and is
		            // kept in the bitmap field.
		            bitmap = data.getExtras().getParcelable("data");
		            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
		            
		            currentRoom.setBackgroundDrawable(bitmapDrawable);
		            
		        }  
				
				break;
			case AFTER_CROP_PLUS:
				
				if (data != null) {
		            bitmap = data.getExtras().getParcelable("data");
		            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
		            
		            currentRoom.setBackgroundDrawable(bitmapDrawable);
		        }  
				break;
			default:
				break;
			}
			
			break;

		default:
			break;
		}
		// Called for every result, including cancelled ones and unknown request codes.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Closes the dialog field if it is showing, then still hands the key to the
			// superclass.
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
		}
        return super.onKeyDown(keyCode, event);  
    }
	
	/**
	 * Builds a new RoomInfo from icon, round icon, icon serial number, id and name, so renaming
	 * the copy leaves the shared entry's name untouched.
	 */
	private RoomInfo copyRoomInfo(RoomInfo resRoom){
		RoomInfo roomInfo = new RoomInfo();
		roomInfo.setIcon(resRoom.getIcon());
		roomInfo.setIconRoundDrawable(resRoom.getIconRoundDrawable());
		roomInfo.setIconSerNo(resRoom.getIconSerNo());
		roomInfo.setId(resRoom.getId());
		roomInfo.setName(resRoom.getName());
		return roomInfo;
	}
	
	@Override
	protected void onDestroy() {
		if(tempFile != null && tempFile.exists()){
			// Removes the camera photo so a leftover file is not kept after the screen closes.
			tempFile.delete();
		}
		ChannelManager.unRegisterListner(channelListener);
		super.onDestroy();
	}
	
	private class MyUpdateRoomTask extends UpdateRoomTask{

		public MyUpdateRoomTask(Context context, String channelId,
				RoomInfo roomInfo) {
			super(context, channelId, roomInfo);
		}

		@Override
		protected void onPostResult(AbstrastChannelTask.ResultEnum resultEnum) {
			switch (resultEnum) {
			case success:
				// Takes whatever the preview shows, so a camera, gallery, default or unchanged
				// icon is applied the same way.
				currentRoomInfo.setIcon(currentRoom.getBackground());
				if(isIconChanged){
					// The file is keyed by the room id as text, e.g. id 7 gives "7", the same key
					// the default branch deletes.
					CommonMethod.saveBitmap(EditRoomActivity.this, bitmap, "" + current_room_id);
					currentRoomInfo.setIconRoundDrawable(new BitmapDrawable(CommonMethod.toRoundBitmap(bitmap)));
					currentRoomInfo.setUserDefaultImg(false);
				}else if(isUseDefaultIcon){
					CommonMethod.delPicFile(EditRoomActivity.this, "" + current_room_id);
					currentRoomInfo.setIconRoundDrawable(getResources().getDrawable(R.drawable.room_default));
					currentRoomInfo.setUserDefaultImg(true);
				}
				// The name is read again from the field, not from the copy that was sent.
				currentRoomInfo.setName(editText.getText().toString());
				finish();
				break;
				
			case faild:
				Toast.makeText(EditRoomActivity.this, "失败，请重试！", Toast.LENGTH_SHORT).show();
				break;
				
			case recordNotExist:
				// The task reported that the room no longer exists, so the entry goes to
				// deleteCurObject with UpdateType.updateRoom before the screen closes.
				deleteCurObject(UpdateType.updateRoom, currentRoomInfo);
				finish();
				break;
			}
		}
	}
}
