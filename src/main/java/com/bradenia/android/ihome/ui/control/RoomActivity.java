/*
 * Shows the virtual devices and scenarios that belong to one room, whose id arrives as the
 * "position" intent extra. onCreate reads the id, sets the room title and wires up the device
 * grid. onResume, which runs after onCreate and after each return to the screen, filters the
 * shared ArchivesInfo lists into roomList and roomScenarios, rebuilds the scenario strip through
 * fresh, and registers the channel listener that onDestroy unregisters. Tapping a device loads its
 * plugin fragment into the control overlay; the back key or the plugin's configDismiss hides the
 * overlay again by swapping in an empty fragment. Long-pressing a device or a scenario opens an
 * edit/delete dialog, and a confirmed delete runs an asynchronous task that removes the item from
 * the shared and room lists when it succeeds.
 */
package com.bradenia.android.ihome.ui.control;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.api.Messenger;
import com.bradenia.android.ihome.channel.core.BindChannelHelper;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.channel.util.task.DelVDeviceSingleTask;
import com.bradenia.android.ihome.channel.util.task.DeleteScenarioTask;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.ui.common.scenario.startScenario.StartScenario;
import com.bradenia.android.ihome.ui.common.task.MyDeleteInfraredMatchResultInfosTask;
import com.bradenia.android.ihome.ui.scenario.one.ScenarioOneActivity;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.PluginLoader;
import com.bradenia.android.ihome.ui.setting.view.HorizontalListView;
import com.bradenia.android.ihome.ui.util.CommonMethod;
import com.bradenia.ihome.protocol.gateway.data.InfraredUnicodeFormat;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RoomActivity extends FragmentActivity {
	/**
	 * Kept so anonymous listeners and tasks can reach the activity, since inside them `this` means
	 * the inner object.
	 */
	private Context context = this;
	private GridView devGridView;
	private View control;
	
	//场景
	private HorizontalListView mHorizontalListView;
	private ScenarioAdapter scenarioAdapter;
	private List<ScenarioAllGridItemData> gridList;
	private ImageView animImageView;
	
	private ImageButton back;
	
	private TextView roomName;
	private int roomId;
	/**
	 * Same list object as ArchivesInfo.rooms, assigned by reference; it is only searched for the
	 * room title.
	 */
	private List<RoomInfo> rooms = ArchivesInfo.rooms;
	private DevGridviewAdapter adapter;
	private Dialog dialog;
	private Dialog confirmDialog;
	private View dialogView;
	private View confirmDialogView;
	private ImageButton devDelete;
	private ImageButton devEdit;
	private Button confirmBn; 
	private Button cancleBn; 
	private View dividingLine;
	// 设备表
	private List<VdeviceInfo> list = ArchivesInfo.vdeviceInfos;
	/**
	 * Devices of this room only; the grid adapter holds this exact list, so grid positions index
	 * into it and it must be refilled in place, never reassigned.
	 */
	private List<VdeviceInfo> roomList = new ArrayList<VdeviceInfo>();
	/**
	 * Set by a tap or long press on a scenario tile; the scenario delete confirmation reads this
	 * field, not the list position.
	 */
	private Scenario curScenario;//当前选中场景
	// 场景表
	private List<Scenario> scenarios = ArchivesInfo.scenarios;
	private List<Scenario> roomScenarios = new ArrayList<Scenario>();
	/**
	 * Snapshot of ArchivesInfo.deviceMap values taken once in onCreate and handed to StartScenario
	 * when a scenario is run.
	 */
	private LinkedList<DeviceInfo> devices=new LinkedList<DeviceInfo>();
	long startTime = 0;
	
	/**
	 * Empty placeholder swapped into control_layout when the overlay closes, so the last plugin
	 * fragment is replaced and detached rather than left behind the hidden view.
	 */
	private PluginFragment nullFragment = new PluginFragment(){

		@Override
		public String getSectionType(Section section) {
			return null;
		}
		
	};
	
	@Override
	protected void onResume() {
		// Both room lists are cleared first; without this every resume would append the same items
		// again. Scenario room ids are strings, so roomId 3 matches getRoomId() equal to "3".
		roomScenarios.clear();
		for(int i=0;i<scenarios.size();i++){
			if (scenarios.get(i).getRoomId().equals(String.valueOf(roomId))) {
				 roomScenarios.add(scenarios.get(i));
			}
		}
		
		roomList.clear();
		if(list!=null){
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getRoomInfo().getId() == roomId) {
					roomList.add(list.get(i));
				}	
			}										
		}
		
		// fresh may replace scenarioAdapter with a new one; the grid adapter stays the same object
		// and only needs to be told that roomList was refilled.
		fresh(roomScenarios);
		if (scenarioAdapter != null) {
			scenarioAdapter.notifyDataSetChanged();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// Paired with the unregister in onDestroy, not with onPause.
		ChannelManager.registerListener(channelListener );  
		super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_device);

		// Must run before any scenario can be started, since the devices list is filled only here.
		devicesMap2List();
		
		findViewById(R.id.root);
		//场景
		roomName=(TextView)findViewById(R.id.room_name);
		mHorizontalListView = (HorizontalListView) findViewById(R.id.room_scenario);
		dividingLine = findViewById(R.id.dividing_line);
		// Defaults to -1 when the extra is missing; then no room matches, the title keeps its
		// layout text and the filters in onResume normally find nothing.
		roomId = getIntent().getIntExtra("position", -1);
		for (int i = 0; i < rooms.size(); i++) {
			if (rooms.get(i).getId() == roomId) {
				roomName.setText(rooms.get(i).getName());
				break;
			}
		}

		control=findViewById(R.id.control_layout);
		// Returning true consumes every touch on the overlay, so taps do not fall through to the
		// grid underneath while a plugin is shown.
		control.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
		
		back=(ImageButton)findViewById(R.id.device_back_bn);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		devGridView=
				(GridView)findViewById(R.id.device_gridview);
		
			// roomList is still empty here; onResume fills it and notifies this adapter.
			adapter=new DevGridviewAdapter(this,roomList);
			devGridView.setAdapter(adapter);		

			devGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					// A loader is built for the tapped device; its configDismiss callback lets the
					// plugin close the overlay by itself in the same way the back key does.
					PluginLoader loader = new PluginLoader(roomList.get(position));
					loader.setContrlListener(new PluginFragment.ControlListener() {
						
						@Override
						public void configDismiss() {
							control.setVisibility(View.GONE);
							showFragment(nullFragment);
						}
					});
					showFragment(loader.load());
					control.setVisibility(View.VISIBLE);
				
				}	
			});
			
			// Returning true marks the long press as handled, so the item click does not also
			// fire.
			devGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						final int position, long id){

					showMyDialog(position, false);
					return true;
				}
			});
	
	}

	@Override
	protected void onDestroy() {
		ChannelManager.unRegisterListner(channelListener);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		// Back first closes an open plugin overlay; only when the overlay is hidden does the
		// default handling finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (control.getVisibility() == View.VISIBLE)) {
			control.setVisibility(View.GONE);
			showFragment(nullFragment);
			return true;
		}
		return super.onKeyDown(keyCode, event);
		
	}
	
	// 长按后弹出的编辑/删除对话框
	private void showMyDialog(final int position,final boolean isScenario) {
		dialog = new Dialog(RoomActivity.this, R.style.dialog);
		dialogView = LayoutInflater.from(this).inflate(
				R.layout.room_dialog, null);
		dialog.setContentView(dialogView);
		devDelete=(ImageButton)dialogView.findViewById(R.id.room_dialog_delete);
		devEdit=(ImageButton)dialogView.findViewById(R.id.room_dialog_edit);
		devDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showConfirmDialog(position,isScenario);//弹出确认删除对话框
			}
		});
		if (isScenario) {
			devEdit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(RoomActivity.this,ScenarioOneActivity.class);
					intent.putExtra("scenarioSno", roomScenarios.get(position).getScenarioSno());
					startActivity(intent);
					dialog.dismiss();
				}
			});
		} else {
			devEdit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(RoomActivity.this,EditDeviceActivity.class);
					intent.putExtra("vDevId", roomList.get(position).getId());
					intent.putExtra("channel", roomList.get(position).getChannel());
					intent.putExtra("aid", roomList.get(position).getAid());
					startActivity(intent);
					dialog.dismiss();

				}
			});
		}
		dialog.show();
	}
	
	/**
	 * The scenario branch names and deletes curScenario and ignores position; the device branch
	 * uses position into roomList.
	 */
	private void showConfirmDialog(final int position,boolean isScenario) {
		confirmDialog = new Dialog(RoomActivity.this, R.style.dialog);
		confirmDialogView = LayoutInflater.from(this).inflate(
				R.layout.room_del_confirm_dialog, null);
		confirmDialog.setContentView(confirmDialogView);
		confirmBn=(Button)confirmDialogView.findViewById(R.id.confirm_dialog_confirm);
		cancleBn=(Button)confirmDialogView.findViewById(R.id.confirm_dialog_cancle);
		TextView title=(TextView)confirmDialogView.findViewById(R.id.confirm_dialog_title);
		if (isScenario) {
			title.setText("确认删除:"+curScenario.getScenarioName()+"吗？");
			confirmBn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DeleteScenarioTask task = new DeleteScenarioTask(context,RoomActivity.class.getName(),curScenario){

						@Override
						protected void postResult(boolean result) {
							if (!result) {
								Toast.makeText(RoomActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
							}
							if (result && scenarios != null) {
								int sno = curScenario.getScenarioSno();
								for (int j = scenarios.size() - 1; j >= 0; j--) {
									if(scenarios.get(j).getScenarioSno() == sno){
										scenarios.remove(j);
										break;
									}
								}
								for (int i = 0; i < roomScenarios.size(); i++) {
									if (roomScenarios.get(i).getScenarioSno()==sno) {
										roomScenarios.remove(i);
										break;
									}
								}
								CommonMethod.delPicFile(context, "scenario"+sno);
							}
							fresh(roomScenarios);
						}};
						// The progress dialog belongs to the task; the confirmation dialog is
						// dismissed right away while the task keeps running.
						task.setDialog(ArchivesInfo.getStaticDialog(context));
						task.execute();
						confirmDialog.dismiss();
				}
			});
		} else {
			
			title.setText("确定删除:"+roomList.get(position).getName()+"吗？");
			confirmBn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					DelVDeviceSingleTask delVDeviceSingleTask = new DelVDeviceSingleTask(context,RoomActivity.class.getName(),roomList.get(position)) {

						@Override
						protected void postResult(boolean delVdeviceResult) {
							if (delVdeviceResult) {
								// 红外设备还需删除其匹配结果
								if (roomList.get(position).getDeviceInfo().getCategory() == 281470832738560L) {
									List<InfraredUnicodeFormat> iufInfoReq=new ArrayList<InfraredUnicodeFormat>();
									InfraredUnicodeFormat iUnicodeFormat=new InfraredUnicodeFormat();
									iUnicodeFormat.setAid(roomList.get(position).getAid()+"");
									iUnicodeFormat.setVdeviceId(roomList.get(position).getId()+"");
									iufInfoReq.add(iUnicodeFormat);
									MyDeleteInfraredMatchResultInfosTask matchResultInfosTask=new MyDeleteInfraredMatchResultInfosTask(RoomActivity.this, new MyIhomeContext(),MyDeleteInfraredMatchResultInfosTask.class.getName() , iufInfoReq);
									matchResultInfosTask.execute();
								}
								// The device is read for the archive removal before
								// roomList.remove(position), since afterwards that index points at
								// a different device.
								ArchivesInfo.delOneVdevice(roomList.get(position));
								roomList.remove(position);
								adapter.notifyDataSetChanged();
							}else{
								Toast.makeText(context,"失败，请重试！",Toast.LENGTH_SHORT).show();
							}
						}
					};
					delVDeviceSingleTask.setDialog(ArchivesInfo.getStaticDialog(RoomActivity.this));
					delVDeviceSingleTask.execute();
					confirmDialog.dismiss();
				}
			});
		}
		
		cancleBn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		confirmDialog.show();
	}


	

	//show extended fragment
	private void showFragment(PluginFragment fragment){
		// Replaces whatever fragment currently fills control_layout; commit is scheduled and does
		// not run immediately.
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.replace(R.id.control_layout, fragment);
		ft.commit();
	}
	

	
	/**
	 * Copies the values of ArchivesInfo.deviceMap into devices; with an empty map devices stays
	 * empty.
	 */
	private void devicesMap2List(){
		if(ArchivesInfo.deviceMap.size()>0){
			for (DeviceInfo device : ArchivesInfo.deviceMap.values()) {
				devices.add(device);
			}
		}
	}
	/**
	 * Field initializer, so the listener exists before onCreate and the same instance is
	 * registered and unregistered.
	 */
	private final ChannelManager.ChannelListener channelListener = ArchivesInfo
			.getListener(this);

	
	/**
	 * flip turns a buffer that has just been written into one ready for reading: the limit moves
	 * to the write position and the position returns to 0. For example, after putting 5 bytes into
	 * a 64-byte buffer, flip sets the limit to 5 and a 5-byte array is returned; afterwards the
	 * buffer's position sits at its limit.
	 */
	public static byte[] bufferToByte(ByteBuffer plcDataBuffer){

		plcDataBuffer.flip();
		
		byte[] sendMsg = new byte[plcDataBuffer.limit()];  

		plcDataBuffer.get(sendMsg, 0, plcDataBuffer.limit());   
		
		return sendMsg;
	}
	
	/**
	 * Passes plugin requests to BindChannelHelper for channel binding and to ArchivesInfo for
	 * progress dialogs; the full-screen and task start/end hooks do nothing and the refresh
	 * animation is turned off. An instance is handed to the match-result cleanup task.
	 */
	public static class MyIhomeContext implements PluginFragment.IhomeContext {

		@Override
		public void unbind(String channelName) {
			BindChannelHelper.unbindChannel(channelName);
		}

		@Override
		public Messenger bind(Messenger.Receiveable receiver, String name)
				throws Exception {
			return BindChannelHelper.bindChannel(receiver, name);
		}

		@Override
		public void startFullScreenFragment(Fragment fragment) {

		}

		@Override
		public void unbind(String name, int aid) {
			BindChannelHelper.unbindChannel(name,aid);
		}

		@Override
		public Dialog getDialog(Context context, String message) {
			return ArchivesInfo.getStaticDialog(context,message);
		}

		@Override
		public Messenger bind(Messenger.Receiveable receiver, String name, int aid) throws Exception {
			return BindChannelHelper.bindChannel(receiver, name,aid);

		}

		@Override
		public Dialog getDialog(Context context, String message, AsyncTask task) {
			return ArchivesInfo.getStaticDialog(context,message,task);
		}

		@Override
		public void onTaskStart(AsyncTask task) {
		}

		@Override
		public void onTaskEnd(int hashCode) {
		}
		@Override
		public boolean showRefreshAnimation() {
			return false;
		}

	
		
	}
	

	
	/*
	 * 场景相关
	 */
		
		/**
		 * 刷新列表
		 * @param sList
		 */
		public void fresh(List<Scenario> sList) {

			// With at least one scenario, builds one tile per scenario, attaching the Scenario
			// itself and copying the icon only when getDrawable returns a Drawable, so a null icon
			// is skipped; a new adapter and new listeners are installed on each call. With an
			// empty list the strip and its divider are hidden.
			if (sList.size() > 0) {
				gridList = new ArrayList<ScenarioAllGridItemData>();
				ScenarioAllGridItemData data;
				for (int i = 0; i < sList.size(); i++) {
					data = new ScenarioAllGridItemData();
					data.setAttachment(sList.get(i));
					data.setName(sList.get(i).getScenarioName());
					if (sList.get(i).getDrawable() instanceof Drawable) {
						data.setIcon((Drawable) sList.get(i)
								.getDrawable());
					}
					gridList.add(data);
				}
				scenarioAdapter = new ScenarioAdapter(this, gridList);
				mHorizontalListView.setAdapter(scenarioAdapter);
				mHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						// The tag holds the holder set in ScenarioAdapter.getView, and holder.data
						// is the item last bound to this view, so the scenario is taken from the
						// view rather than from position.
						ScenarioAdapter.SceAllGridAdapterHolder holder = (ScenarioAdapter.SceAllGridAdapterHolder) view
								.getTag();
						// Stops and hides the animation of the previously tapped tile, so only the
						// scenario just started shows the running animation.
						clearLastAnimation();
						animImageView = (ImageView) holder.animImageView;
						curScenario = (Scenario)(holder.data.getAttachment());
						StartScenario.startCurScenario(RoomActivity.this, curScenario,devices,animImageView);
					}
					private void clearLastAnimation(){
						if (null != animImageView) {
							animImageView.clearAnimation();
							animImageView.setVisibility(View.INVISIBLE);
						}
					}
				});
				
				mHorizontalListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {

						ScenarioAdapter.SceAllGridAdapterHolder holder = (ScenarioAdapter.SceAllGridAdapterHolder) view
								.getTag();
						// curScenario must be set before the dialog opens, because the delete
						// confirmation reads it instead of position.
						curScenario = (Scenario)(holder.data.getAttachment());
						showMyDialog(position, true);
				
						return true;
					}
				});
				mHorizontalListView.setVisibility(View.VISIBLE);
				dividingLine.setVisibility(View.VISIBLE);
			}else {
				mHorizontalListView.setVisibility(View.GONE);
				dividingLine.setVisibility(View.GONE);

			}
		}
		

	
	
}
