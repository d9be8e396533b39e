/*
 * Builds a TV screen with a horizontal row of scenario tiles and a row of device tiles beneath it.
 * Each row ends with an "add" tile. Focusing a scenario tile stores its position in
 * DataSaveTV.scenarioIndex and rebuilds the device row from DataSaveTV.myVdeviceDatas. Clicking a
 * scenario starts it; a long click opens ScenarioAddDialogTV for editing. Device tiles open
 * DeviceSetActivityTV or a delete dialog. updateScenario and refresh use the indices stored in
 * DataSaveTV to put focus back after dialogs or other screens return.
 */
package com.bradenia.android.ihome.scenariotv;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.detail.util.VdeviceData;
import com.bradenia.android.ihome.ui.common.scenario.startScenario.StartScenario;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ScenarioActivityTV extends FragmentActivity {
	/**
	 * Static so other classes can reach the open add dialog; dismisDeviceAddDialog uses it and
	 * onDestroy clears it.
	 */
	public static ScenarioDeviceaddDialogTV deviceaddDialogTV = null;
	private Context context;
	private LayoutInflater inflater;
	private LinearLayout scenarioLinearLayout;
	private LinearLayout deviceLinearLayout;
	/**
	 * Refers to the shared ArchivesInfo list itself, so the drawables set in initScenarioScroll
	 * become visible to other holders of that list.
	 */
	private List<Scenario> scenarios = ArchivesInfo.scenarios;
	private LinkedList<DeviceInfo> devices = new LinkedList<DeviceInfo>();

	private boolean isRefresh = false;// 判断新建才刷新,初始不刷新

	/**
	 * Read when the activity object is constructed, before onCreate; it prefixes the scenario
	 * image file names.
	 */
	private final int gatewayId = ChannelManager.getChannel().getAccount()
			.getGatewayId();

	
	/**
	 * The last focused scenario tile, whose arrow image is shown; static, so it outlives one
	 * instance until onDestroy clears it.
	 */
	private static View arrowView = null;
	/**
	 * Tile sizes in pixels, applied through ViewGroup.LayoutParams when tiles are added.
	 */
	private int addviewWidth = 240;
	private int addviewHeight = 340;
	private int addviewdevWidth = 170;
	private int addviewdevHeight = 220;
	/**
	 * Stays 0 until a scenario tile first gains focus; then arrowView is seeded with that tile.
	 */
	private int firstin = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scenario_tv);
		inflater = LayoutInflater.from(this);
		context = this;
		initScenario();
	}

	private void initScenario() {
		// All DataSaveTV indices start at 0 whenever the screen is built.
		DataSaveTV.setPageIndex(0);
		DataSaveTV.setScenarioIndex(0);
		DataSaveTV.devicePageIndex = 0;
		
		scenarioLinearLayout = (LinearLayout) findViewById(R.id.viewpager_scenario);
		deviceLinearLayout = (LinearLayout) findViewById(R.id.viewpager_scenario_device);

		

		// Runs before the tiles are built, because scenario click handlers pass the devices list.
		devicesMap2List();
		initScenarioScroll();
	}

	/**
	 * Runs len + 1 times, and the last pass adds the add tile. With 3 scenarios, children 0 to 2
	 * are scenarios and child 3 is add, so a child index equals a scenario index, which
	 * updateScenario and refresh rely on.
	 */
	private void initScenarioScroll() {
		final int len = scenarios.size();
		for (int i = 0; i < len + 1; i++) {
			final int currentPosition = i;
			if (i == len) {
				final View view =  inflater.inflate(
						R.layout.scenario_item_layout_tv, null);
				LinearLayout containerLayout = (LinearLayout) view.findViewById(R.id.scenarioFrame);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.ScenarioimageViewItem);
				TextView textView = (TextView) view
						.findViewById(R.id.ScenariotextViewItem);
				
				imageView.setImageResource(R.drawable.add);
				textView.setText("添加");
				
				containerLayout.setFocusable(true);
				scenarioLinearLayout.addView(view,new ViewGroup.LayoutParams(addviewWidth, addviewHeight)); 
				
				containerLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							Animation animationselect = AnimationUtils.loadAnimation(context, R.anim.scenario_selected_anim_tv);
							animationselect.setFillAfter(true);
							animationselect.setFillEnabled(true);
							v.startAnimation(animationselect);
							
							// The add tile has no devices, so the device row is emptied and the
							// arrow of the previously focused scenario is hidden.
							clearDeviceScroll();
							
							if (arrowView != null) {
								((ImageView)arrowView.findViewById(R.id.scenarioArrowimage)).setVisibility(View.INVISIBLE);
							}
						}else {
							v.clearAnimation();
						}
					}
				});
				
				containerLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// -1 is passed for a new scenario; the long-click handler passes the
						// scenario's scenarioSno for editing.
						ScenarioAddDialogTV addDialogTV = new ScenarioAddDialogTV(context, -1);
						addDialogTV.show();
						
					}
				});
			} else {
				final View view =  inflater.inflate(
						R.layout.scenario_item_layout_tv, null);
				LinearLayout containerLayout = (LinearLayout) view.findViewById(R.id.scenarioFrame);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.ScenarioimageViewItem);
				TextView textView = (TextView) view
						.findViewById(R.id.ScenariotextViewItem);
				
				// Image file name is gatewayId, "scenario" and scenarioSno joined; gateway 5 with
				// sno 2 gives "5scenario2" in the app files directory.
				File sFile = new File(this.getFilesDir(), gatewayId+"scenario"+scenarios.get(i).getScenarioSno());
				BitmapDrawable tempimage;
				if (sFile.exists()) {
					tempimage = new BitmapDrawable(BitmapFactory.decodeFile(getFilesDir()+"/"+gatewayId+"scenario"+scenarios.get(i).getScenarioSno()));
					scenarios.get(i).setDrawable(tempimage);
				}else {
					// Falls back to the bundled default icon when no saved image exists; the
					// scenario gets its own drawable instance.
					tempimage = (BitmapDrawable) getResources().getDrawable(R.drawable.scenario_icon_defult);
					scenarios.get(i).setDrawable(getResources().getDrawable(R.drawable.scenario_icon_defult));
				}
				
				imageView.setImageDrawable(tempimage);
				textView.setText(scenarios.get(i).getScenarioName());

				containerLayout.setFocusable(true);
				scenarioLinearLayout.addView(view,new ViewGroup.LayoutParams(addviewWidth, addviewHeight)); 
				
				containerLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							Animation animationselect = AnimationUtils.loadAnimation(context, R.anim.scenario_selected_anim_tv);
							animationselect.setFillAfter(true);
							animationselect.setFillEnabled(true);
							v.startAnimation(animationselect);
							
							// Stored before initDeviceScroll rebuilds the device row for this
							// scenario.
							DataSaveTV.scenarioIndex = currentPosition;
							initDeviceScroll();
							
							// On the very first focus arrowView becomes this tile, so the hide
							// step below skips it; on later focus changes the old tile's arrow is
							// hidden and this one's shown.
							if (firstin == 0) {
								arrowView = view;
								firstin = 1;
							}
							
							if (arrowView != view) {
								((ImageView)arrowView.findViewById(R.id.scenarioArrowimage)).setVisibility(View.INVISIBLE);
								
							}
							arrowView = view;
							((ImageView)view.findViewById(R.id.scenarioArrowimage)).setVisibility(View.VISIBLE);
							
						}else {
							v.clearAnimation();
						}
					}
				});
				
				containerLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						StartScenario.startCurScenario(context, scenarios.get(currentPosition), devices, null);
					}
				});
				containerLayout.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						ScenarioAddDialogTV addDialogTV = new ScenarioAddDialogTV(context, scenarios.get(currentPosition).getScenarioSno());
						addDialogTV.show();
						return true;
					}
				});
			}
		}
	}

	/**
	 * Appends every device in ArchivesInfo.deviceMap; when the map is empty the list stays empty.
	 */
	private void devicesMap2List() {
		if (ArchivesInfo.deviceMap.size() > 0) {
			for (DeviceInfo devInfo : ArchivesInfo.deviceMap.values()) {
				devices.add(devInfo);
			}
		} else {
			return;
		}
	}

	private void clearDeviceScroll(){
		deviceLinearLayout.removeAllViews();
	}
	private void clearScenarioScroll(){
		scenarioLinearLayout.removeAllViews();
	}
	
	
	/**
	 * Only configured vdevices get tiles, plus one add tile. With 4 vdevices of which 2 are
	 * configured, deviceNum is 3: children 0 and 1 are devices and child 2 is add.
	 */
	private void initDeviceScroll(){
		DataSaveTV.init();
		final List<VdeviceData> myVdevices = DataSaveTV.myVdeviceDatas;
		int deviceNum = 0;
		List<VdeviceData> myVdevicesNew = new ArrayList<VdeviceData>();
		for (int i = 0; i < myVdevices.size(); i++) {
			if (myVdevices.get(i).getIsConfiged()) {
				deviceNum++;
				myVdevicesNew.add(myVdevices.get(i));
			}
		}
		deviceNum ++;//添加设备按钮添加
		// Old tiles are removed before rebuilding, so focusing another scenario does not stack
		// rows.
		clearDeviceScroll();
		
		for (int i = 0; i < deviceNum; i++) {
			final int curIndex = i;
			if (i == deviceNum - 1) {
				View viewitem = inflater.inflate(R.layout.scenario_device_item_tv, null);
				LinearLayout containerLayout = (LinearLayout) viewitem.findViewById(R.id.deviceFrame);
				ImageView imageView = (ImageView) viewitem.findViewById(R.id.deviceimageViewItem);
				TextView textView = (TextView) viewitem.findViewById(R.id.devicetextViewItem);
				
				imageView.setImageResource(R.drawable.add);
				textView.setText("添加");
				
				containerLayout.setFocusable(true);
				deviceLinearLayout.addView(viewitem,new ViewGroup.LayoutParams(addviewdevWidth, addviewdevHeight)); 
				
				containerLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							// Recorded so refresh can restore focus to this tile.
							DataSaveTV.deviceIndex = curIndex;
						}
					}
				});
				
				containerLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The add dialog opens only if at least one vdevice is not configured.
						// With 4 vdevices and 2 configured it opens; with none, or all configured,
						// a toast is shown instead.
						if (myVdevices.size() > 0 && myVdevicesNew.size() < myVdevices.size()) {
							deviceaddDialogTV = new ScenarioDeviceaddDialogTV(context, myVdevices);
							deviceaddDialogTV.show();
						}else {
							Toast.makeText(context, "没有可用的设备添加了！", 2000).show();
						}
						
					}
				});

			} else {
				
				View viewitem = inflater.inflate(R.layout.scenario_device_item_tv, null);
				LinearLayout containerLayout = (LinearLayout) viewitem.findViewById(R.id.deviceFrame);
				ImageView imageView = (ImageView) viewitem.findViewById(R.id.deviceimageViewItem);
				TextView textView = (TextView) viewitem.findViewById(R.id.devicetextViewItem);
				imageView.setImageDrawable((myVdevicesNew.get(i).getIcon()));
				textView.setText(myVdevicesNew.get(i).getName());

				containerLayout.setFocusable(true);
				deviceLinearLayout.addView(viewitem,new ViewGroup.LayoutParams(addviewdevWidth, addviewdevHeight)); 
				
				containerLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							DataSaveTV.deviceIndex = curIndex;
						}
					}
				});
				
				containerLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// curIndex is the position within the configured subset, not within
						// myVdeviceDatas.
						startDevicesetActivity(curIndex);
					}
				});
				containerLayout.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						// The dialog gets the full vdevice list plus the id and aid read from this
						// tile's attachment, which is cast to VdeviceInfo.
						ScenarioDevicedelDialogTV devicedelDialogTV = new ScenarioDevicedelDialogTV(
								context,
								myVdevices,
								((VdeviceInfo)myVdevicesNew.get(curIndex).getAttachment()).getId(),
								((VdeviceInfo)myVdevicesNew.get(curIndex).getAttachment()).getAid());
						devicedelDialogTV.show();
						
						return true;
					}
				});

			}
			}
		}

	/**
	 * Passes the index as extra "device" and 0 as extra "from".
	 */
	public void startDevicesetActivity(int index) {
		Intent i = new Intent(context, DeviceSetActivityTV.class);
		i.putExtra("device", index);
		i.putExtra("from", 0);
		context.startActivity(i);
	}

	public void setBackground(int index) {
	}

	public void clearDevicePager() {
	}

	/**
	 * Rebuilds the scenario row and refocuses the tile at DataSaveTV.scenarioIndex, which must
	 * still be in range of the new children.
	 */
	public void updateScenario() {
		clearScenarioScroll();
		initScenarioScroll();
		scenarioLinearLayout.getChildAt(DataSaveTV.scenarioIndex).requestFocus();
	}

	/** 关闭设备添加对话框
	 *
	 */
	public void dismisDeviceAddDialog() {
		// Uses the static field, so this is only valid while an add dialog has been created and
		// not cleared.
		deviceaddDialogTV.dismiss();
	}

	

	/**
	 * The first call, from the first onResume, only sets the flag. Later calls refocus the stored
	 * scenario tile, and refocus the device tile only if its index is below the device row's child
	 * count.
	 */
	public void refresh() {
		if (isRefresh) {
			scenarioLinearLayout.getChildAt(DataSaveTV.scenarioIndex).requestFocus();
			if (DataSaveTV.deviceIndex < deviceLinearLayout.getChildCount()) {
				deviceLinearLayout.getChildAt(DataSaveTV.deviceIndex).requestFocus();
			}
		} else {
			isRefresh = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only when the tile belongs to this instance, so the static field does not keep a
		// view of a destroyed activity.
		if (arrowView != null && arrowView.getContext() == this) {
			arrowView = null;
		}
		deviceaddDialogTV = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume after the first restores focus through refresh.
		refresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
