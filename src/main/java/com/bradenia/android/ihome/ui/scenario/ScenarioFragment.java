/*
 * Shows the gateway's scenarios as a grid and handles starting, adding, editing and deleting them.
 * The scenario list is shared with ArchivesInfo. fresh rebuilds the grid from it on every resume,
 * and a successful delete removes the entry from that same list before refreshing. Tapping a tile
 * starts the scenario, and a long press opens an edit/delete dialog. Delete confirmation runs a
 * DeleteScenarioTask subclass whose result handler updates the list and the grid.
 */
package com.bradenia.android.ihome.ui.scenario;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.channel.util.task.DeleteScenarioTask;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.detail.util.CallMenu;
import com.bradenia.android.ihome.ui.common.scenario.startScenario.StartScenario;
import com.bradenia.android.ihome.ui.scenario.ScenarioAllGridAdapter.SceAllGridAdapterHolder;
import com.bradenia.android.ihome.ui.scenario.one.ScenarioOneActivity;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.ResultFragment;
import com.bradenia.android.ihome.ui.util.CommonMethod;
import com.bradenia.ihome.protocol.gateway.data.PlcTimingTaskInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class ScenarioFragment extends ResultFragment {
	
	private View root;
	private View title_add;
	private View title_menu;
	private GridView gridview; // 场景列表

	/**
	 * The same list object as ArchivesInfo.scenarios, so removals and setDrawable calls here are
	 * seen by every other user of it.
	 */
	private List<Scenario> scenarios = ArchivesInfo.scenarios;
	private ImageView animImageView;
	private LinkedList<DeviceInfo> devices = new LinkedList<DeviceInfo>();
	private List<VdeviceInfo> vdeviceInfos = new LinkedList<VdeviceInfo>();
	private Scenario curScenario;
	/**
	 * Read once when the fragment is constructed and used as the prefix of each scenario icon file
	 * name.
	 */
	private final int gatewayId = ChannelManager.getChannel().getAccount().getGatewayId();
	private CallMenu callmenu;
	
	public ScenarioFragment() {}
	
	public ScenarioFragment(CallMenu callmenu) {
		this.callmenu = callmenu;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.all, container, false);
		title_add = root.findViewById(R.id.title_add);
		title_menu = root.findViewById(R.id.title_menu);
		gridview = (GridView) root.findViewById(R.id.gridview);
		// Copies the device map into a list, which is passed along when a scenario is started.
		devicesMap2List();
		if (ArchivesInfo.vdeviceInfos != null) vdeviceInfos = ArchivesInfo.vdeviceInfos;
		initEvent();
		return root;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so scenarios added or edited in ScenarioOneActivity appear when
		// the user returns.
		fresh();
	}
	
	private void initEvent() {
		
		title_menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (callmenu != null) {
					callmenu.call();
				}
			}
		});
		
		title_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Passes -1 instead of an existing scenario serial number.
				startScenarioOneActivity(-1);
			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SceAllGridAdapterHolder scenarioAllGridAdapterHolder = (SceAllGridAdapterHolder) view.getTag();
				// Only one tile animates at a time, so the previously tapped tile's animation is
				// stopped first.
				clearLastAnimation();
				
				// Remembered so the next tap can stop this animation.
				animImageView = scenarioAllGridAdapterHolder.animImageView;

				curScenario = (Scenario) scenarioAllGridAdapterHolder.data.getAttachment();
				
				StartScenario.startCurScenario(getActivity(), curScenario, devices,
						scenarioAllGridAdapterHolder.animImageView);
			}

			private void clearLastAnimation() {
				if (animImageView != null) {
					animImageView.clearAnimation();
					animImageView.setVisibility(View.INVISIBLE);
				
				}
			}
		});
		// Returning true consumes the long press, so the ordinary item click does not also start
		// the scenario.
		gridview.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				SceAllGridAdapterHolder scenarioAllGridAdapterHolder = (SceAllGridAdapterHolder) view.getTag();
				
				curScenario = (Scenario) scenarioAllGridAdapterHolder.data.getAttachment();
				showEditDeleteDialog(curScenario);
				return true;
			}
		});
		
	}

	private void startScenarioOneActivity(int scenarioSno) {
		Intent intent = new Intent(getActivity(), ScenarioOneActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("scenarioSno", scenarioSno);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 获取所有模块清单。
	 */
	private void devicesMap2List() {
		// Cleared first so that repeated calls do not append duplicate devices.
		devices.clear();
		if (ArchivesInfo.deviceMap.size() > 0) {
			Collection<DeviceInfo> entryMapSets = ArchivesInfo.deviceMap.values();
			for (DeviceInfo device : entryMapSets) {
				devices.add(device);
			}
		} else {
			return;
		}
	}

	/**
	 * 设置界面。
	 */
	public void fresh() {

		List<ScenarioAllGridItemData> gridviewScenarios = new LinkedList<ScenarioAllGridItemData>();
		// Nothing is shown when the shared list is null, and the adapter is left unchanged.
		if (scenarios == null) return;
		
		for (int i = 0; i < scenarios.size(); i++) {
			// Only scenarios whose flag is 0 get a tile; others are skipped.
			if (scenarios.get(i).getScenarioFlag() == 0) {
				ScenarioAllGridItemData mScenarioGridItemData = new ScenarioAllGridItemData();
				mScenarioGridItemData.setAttachment(scenarios.get(i));
				mScenarioGridItemData.setName(scenarios.get(i).getScenarioName());
				// Timers are keyed by the serial number as a string. A scenario is marked only if
				// at least one of its timers has isState true. For example, sno 3 with timers
				// [off, on] maps to key "3" and gets the marker, while [off, off] does not.
				if (ArchivesInfo.scenarioTimers != null 
						&& ArchivesInfo.scenarioTimers.size() > 0
						&& ArchivesInfo.scenarioTimers.get(String.valueOf(scenarios.get(i).getScenarioSno())) != null
						&& ArchivesInfo.scenarioTimers.get(String.valueOf(scenarios.get(i).getScenarioSno())).size() > 0) {
					mScenarioGridItemData.setIsTimer(false);
					for (PlcTimingTaskInfo plcTimer : ArchivesInfo.scenarioTimers.get(String.valueOf(scenarios.get(i).getScenarioSno()))) {
						if (plcTimer.isState()) {
							mScenarioGridItemData.setIsTimer(true);
							break;
						}
					}
				} else {
					mScenarioGridItemData.setIsTimer(false);
				}
					
				// For example, gateway 12 and scenario 3 give the file "12scenario3" in the app
				// files dir. When that file is missing, the default icon is used.
				File file = new File(getActivity().getFilesDir(), gatewayId + "scenario" + scenarios.get(i).getScenarioSno());
				if (file.exists()) {
					BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapFactory
							.decodeFile(getActivity().getFilesDir() + "/" + gatewayId
									+ "scenario" + scenarios.get(i).getScenarioSno()));
					mScenarioGridItemData.setIcon(bitmapDrawable);
					// The chosen icon is also stored on the shared Scenario object, so other
					// screens can use it.
					scenarios.get(i).setDrawable(bitmapDrawable);
				} else {
					mScenarioGridItemData.setIcon(getResources().getDrawable(R.drawable.scenario_icon_defult));
					scenarios.get(i).setDrawable(getResources().getDrawable(R.drawable.scenario_icon_defult));
				}
				
				gridviewScenarios.add(mScenarioGridItemData);
			}
		}
		// A new adapter is built on each refresh instead of updating the old one.
		gridview.setAdapter(new ScenarioAllGridAdapter(getActivity(), gridviewScenarios));
	}
	
	/**
	 * The long press opens a two-step flow: this dialog offers edit or delete, and delete opens a
	 * second confirmation dialog.
	 */
	private void showEditDeleteDialog(final Scenario curScenario) {
		MyDialog myDia = new MyDialog(getActivity());

		View view = myDia.getDialogView(R.layout.all_dialog_edit_delete);
		final Dialog dialog = myDia.getDialog();
		dialog.setContentView(view);
		
		view.findViewById(R.id.edit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startScenarioOneActivity(curScenario.getScenarioSno());
				dialog.cancel();
			}
		});
		view.findViewById(R.id.delete).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The first dialog is closed before the confirmation opens, so the two never
				// stack.
				dialog.cancel();
				showDeleteDialog();
			}

			private void showDeleteDialog() {
				MyDialog myDialog = new MyDialog(getActivity());
				View view = myDialog.getDialogView(R.layout.all_dialog_cancel_delete);
				final Dialog dialog = myDialog.getDialog();
				dialog.setContentView(view);

				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.CENTER);
				// The width comes from a fixed dimension and the height wraps the content, centred
				// on screen.
				lp.width = (int) getResources().getDimension(R.dimen.width250);
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				dialogWindow.setAttributes(lp);

				view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.cancel();
					}
				});
				view.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						deleteCurSceanrio();
						dialog.cancel();
					}
					private void deleteCurSceanrio() {
						MyDeleteScenarioTask task = new MyDeleteScenarioTask(getActivity(),
								MyDeleteScenarioTask.class.getName(), curScenario);
						// A shared progress dialog from ArchivesInfo is attached to the task, and
						// the task then runs asynchronously.
						task.setDialog(ArchivesInfo.getStaticDialog(getActivity()));
						task.execute();
					}
				});
		        dialog.show();
			}
		});
        dialog.show();
	}
	
	/**
	 * Keeps its own reference to the deleted scenario so that postResult can find and remove it
	 * from the shared list.
	 */
	private class MyDeleteScenarioTask extends DeleteScenarioTask {

		private final Scenario deletedScenario;

		public MyDeleteScenarioTask(Context context, String channelId,
				Scenario scenario) {
			super(context, channelId, scenario);
			this.deletedScenario = scenario;
		}

		@Override
		protected void postResult(boolean result) {
			// Scans from the end and removes only the first match. Index shifts are then harmless,
			// and a duplicate serial number keeps any other copies.
			if (result && scenarios != null) {
				// This reads the scenario given to the task.
				int sno = deletedScenario.getScenarioSno();
				for (int i = scenarios.size() - 1; i >= 0; i--) {
					if (scenarios.get(i).getScenarioSno() == sno) {
						scenarios.remove(i);
						break;
					}
				}
				// Asks CommonMethod to remove the stored picture tied to this scenario's serial
				// number.
				CommonMethod.delPicFile(cxt, "scenario" + sno);
				// The list is already updated at this point, but the grid is refreshed only while
				// the fragment is still attached.
				if (getActivity() == null) return;
				fresh();
			}
			// Failure is reported only while attached, since the toast needs the activity context.
			if (!result && getActivity() != null) {
				Toast.makeText(getActivity(), "失败，请重试！", Toast.LENGTH_SHORT).show();
			}
		}
		
	}

	/**
	 * Copies the bytes written so far into a new array. flip sets limit to the write position and
	 * position to 0. For example, 5 bytes put into a 64-byte buffer give a 5-byte array. The
	 * buffer must still be in write mode when passed in.
	 */
	public static byte[] bufferToByte(ByteBuffer plcDataBuffer) {
		plcDataBuffer.flip();
		byte[] sendMsg = new byte[plcDataBuffer.limit()];
		plcDataBuffer.get(sendMsg, 0, plcDataBuffer.limit());
		return sendMsg;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Lets the hosting menu callback show its content area once this view exists.
		if (callmenu != null) {
			callmenu.showContent();
		}
	}
	
}
