/*
 * Lets the user create or edit the scenario bound to one key of an LCD panel, then write it to the
 * panel. onCreate reads the panel id and key code from the intent and looks for an existing
 * scenario for that pair in the shared static lists. It also builds one config entry per device
 * before any view is made. Tapping a device in the room list opens its editor fragment in an
 * overlay frame, and the editor's result is stored back into the entry list. The finish button
 * checks the name, fills the scenario from the configured entries and runs a write task; when the
 * write succeeds, the scenario is stored and the screen closes.
 */
package com.bradenia.android.ihome.plugin.detail.lcd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.bodyinfrared.BodyInfraredFragment;
import com.bradenia.android.ihome.plugin.detail.brightlight.BrightLightFragment;
import com.bradenia.android.ihome.plugin.detail.colorlight.ColorlightFragment;
import com.bradenia.android.ihome.plugin.detail.curtainoneway.CurtainOneWayFragment;
import com.bradenia.android.ihome.plugin.detail.curtaintwoway.CurtainTwoWayFragment;
import com.bradenia.android.ihome.plugin.detail.elecmonitor.ElecMonitorFragment;
import com.bradenia.android.ihome.plugin.detail.light.LightFragment;
import com.bradenia.android.ihome.plugin.detail.smartsocket.SmartsocketFragment;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.plugin.detail.util.VdeviceData;
import com.bradenia.android.ihome.plugin.infrared.InfraredAirFragment;
import com.bradenia.android.plugin.inner.common.task.LcdPlcWriteTask;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LCDNewOrEditScenarioActivity extends FragmentActivity {

	/**
	 * Replaced in initScenario by the shared DetailStaticInfo list when that list exists, so
	 * adding to it in postResult changes the shared list.
	 */
	private List<Scenario> lcdScenarios = new LinkedList<Scenario>();
	/**
	 * Read from shared static state when the activity is built, so DetailStaticInfo must be filled
	 * before this screen opens.
	 */
	private List<RoomInfo> rooms = DetailStaticInfo.rooms;
	private List<VdeviceInfo> vDevices = DetailStaticInfo.vdeviceInfos;
	private List<DeviceInfo> devices = new LinkedList<DeviceInfo>();

	private Scenario curOrdinaryScenario = null;
	private ExpandableListView expandableListView;
	private ExListAdapter expandableAdapter;
	private PluginFragment.IhomeContext ihomeContext = LCDFragment.ihomeContext;
	private long lcdAid;
	private short lcdNum;
	private FrameLayout frameLayout;
	private EditText scenarioName;
	private String lcdKeyName = null;
	/**
	 * This initial empty list is replaced in initDevices; the adapter is built afterwards, so the
	 * adapter and this field hold the same list object.
	 */
	private List<VdeviceData> myVdeviceDatas = new ArrayList<VdeviceData>();;
	/**
	 * Stays true unless initScenario finds a saved scenario for this panel and key; it decides
	 * whether the finish button creates a scenario or edits one.
	 */
	private boolean createNewScenarioFlag = true;
	/**
	 * Fifteen icons; the header picks one by the position from LCDUtil or by the scenario's stored
	 * picture number.
	 */
	private int lcdIconGreen[] = {
			R.drawable.lcd_icon_0_green,
			R.drawable.lcd_icon_1_green, R.drawable.lcd_icon_2_green,
			R.drawable.lcd_icon_3_green, R.drawable.lcd_icon_4_green,
			R.drawable.lcd_icon_5_green, R.drawable.lcd_icon_6_green,
			R.drawable.lcd_icon_7_green, R.drawable.lcd_icon_8_green,
			R.drawable.lcd_icon_9_green, R.drawable.lcd_icon_10_green,
			R.drawable.lcd_icon_11_green, R.drawable.lcd_icon_12_green,
			R.drawable.lcd_icon_13_green, R.drawable.lcd_icon_14_green };
	/**
	 * Placeholder put into the overlay frame to drop the current editor fragment once it reports a
	 * result or is dismissed.
	 */
	private PluginFragment nullFragment = new PluginFragment() {

		@Override
		public String getSectionType(Section setion) {
			return null;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lcd_scenario_all);
		// Data comes first because the header and the adapter read lcdNum, curOrdinaryScenario and
		// myVdeviceDatas while they are built.
		initData();
		initView();

	}

	private void initView() {
		frameLayout = (FrameLayout) findViewById(R.id.framlayout);
		initExpandListview();
		initTitle();
	}

	private void initExpandListview() {
		new DetailStaticInfo();
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView1);
		// The header is added before setAdapter, so it sits above the room groups.
		expandableListView.addHeaderView(getHearderView());
		expandableAdapter = new ExListAdapter(this, expandableListView,
				DetailStaticInfo.getVdeviceInfoLists(rooms, vDevices, devices),
				myVdeviceDatas, rooms);
		expandableListView.setAdapter(expandableAdapter);
		buildExListview();
	}

	/**
	 * Builds the list header with the scenario icon and the name field; the name is filled only
	 * when an existing scenario is being edited.
	 */
	private View getHearderView() {
		View hearderView = LayoutInflater.from(this).inflate(
				R.layout.lcd_scenario_exlistview_headerview, expandableListView,
				false);
		View scenarioIcon = hearderView.findViewById(R.id.lcd_scenario_icon);
		int iconPos = LCDUtil.convertKeyCodeToPos(lcdNum);
		if (curOrdinaryScenario != null) {
			// A picture number of -1 means none is stored, so the icon position derived from the
			// key code is kept.
			if (curOrdinaryScenario.getPicNo() != -1) {
				iconPos = curOrdinaryScenario.getPicNo();
			}
		}
		scenarioIcon.setBackgroundResource(lcdIconGreen[iconPos]);
		scenarioName = (EditText) hearderView
				.findViewById(R.id.lcd_scenario_name);
		scenarioName.addTextChangedListener(LCDFragment.textWatcher);// 添加监听
		initScenarioName();
		return hearderView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While an editor fragment is showing, back only hides the overlay; otherwise the activity
		// finishes without writing anything.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (frameLayout.getVisibility() == View.VISIBLE) {
				frameLayout.setVisibility(View.INVISIBLE);
			} else {
				save();
			}
		}
		return false;
	}

	private void initTitle() {
		findViewById(R.id.title_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						save();
					}
				});
		findViewById(R.id.title_finish).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// On a name that fails the check, a toast is shown and nothing is written.
						if (ValidateInput()) {
							if (createNewScenarioFlag)
								createScenario();
							// Runs for both new and existing scenarios, so the name and device
							// configs always reflect the current edits before the write task is
							// started.
							updateScenario();
							CtrlLcdTask ctrlLcdTask = new CtrlLcdTask(
									LCDNewOrEditScenarioActivity.this,
									ihomeContext, lcdAid,
									CtrlLcdTask.class.getName(), 1, lcdNum,
									curOrdinaryScenario, lcdKeyName, devices);
							ctrlLcdTask.execute();
						}
					}
				});
	}

	/**
	 * Picks the smallest scenario number not used by any known scenario. For example, with numbers
	 * 0, 1 and 3 taken, the loop stops at 2; with a null or empty list it picks 0.
	 */
	public void createScenario() {

		curOrdinaryScenario = new Scenario();
		int newScenarioNo = 0;
		// 查找未被占用的最小情景编号
		A: for (int i = newScenarioNo;; i++) {
			boolean status = false;
			if (lcdScenarios != null) {
				for (Scenario scenario : lcdScenarios) {
					if (scenario.getScenarioSno() == i) {
						status = true;
						break;
					}
				}
			}
			if (!status) {
				newScenarioNo = i;
				break A;
			}
		}
		// The key code is stored as a string; initScenario later matches scenarios by comparing it
		// with String.valueOf(lcdNum).
		curOrdinaryScenario.setPicNo(LCDUtil.convertKeyCodeToPos(lcdNum));
		curOrdinaryScenario.setLcdAid(lcdAid);
		curOrdinaryScenario.setLcdKeyCode(String.valueOf(lcdNum));// 记录LCD按键号
		curOrdinaryScenario.setScenarioSno(newScenarioNo);
		curOrdinaryScenario.setScenarioFlag(1);
	}

	/**
	 * Rebuilds the device config list from scratch, using only the entries marked configured. Each
	 * entry's attachment is taken as a VdeviceInfo, and its aid is paired with the sections the
	 * editor returned.
	 */
	private void updateScenario() {
		List<Scenario.DeviceConfig> myConfigs = new ArrayList<Scenario.DeviceConfig>();
		Scenario.DeviceConfig config;
		for (VdeviceData myVdevice : myVdeviceDatas) {
			if (myVdevice.getIsConfiged()) {
				config = new Scenario.DeviceConfig(
						((VdeviceInfo) (myVdevice.getAttachment())).getAid(),
						myVdevice.getSection());
				myConfigs.add(config);
			}
		}
		curOrdinaryScenario.setScenarioName(lcdKeyName);
		curOrdinaryScenario.setDeviceConfigs(myConfigs);
	}

	private void initScenarioName() {

		if (!createNewScenarioFlag) {
			scenarioName.setText(curOrdinaryScenario.getScenarioName());
		}
	}

	private void buildExListview() {
		expandableListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				DetailStaticInfo.hideInputbord(event,
						LCDNewOrEditScenarioActivity.this);
				return false;
			}
		});
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView arg0, View arg1,
					int position, long arg3) {

				// Returning true means the listener handles expand and collapse itself, toggling
				// the tapped group.
				if (expandableListView.isGroupExpanded(position)) {
					expandableListView.collapseGroup(position);
				} else {
					expandableListView.expandGroup(position);
				}
				return true;
			}
		});
		expandableListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View vChild, int groupPosition, int childPosition,
							long id) {
						// The row's tag is an ExListAdapterHolder set by the adapter, and it
						// carries the device entry for that row.
						ExListAdapter.ExListAdapterHolder holder = (ExListAdapter.ExListAdapterHolder) vChild
								.getTag();

						VdeviceData vdeviceData = holder.data;

						initCurrentPlugin(vdeviceData, groupPosition,
								childPosition);

						return true;
					}
				});

	}

	/**
	 * Opens the editor fragment for the tapped device in the overlay, starting from the device's
	 * current sections. Its listener writes the result back into the same entry.
	 */
	protected void initCurrentPlugin(VdeviceData vdeviceData,
			final int groupPosition, final int childPosition) {

		final VdeviceInfo vdevice = (VdeviceInfo) vdeviceData.getAttachment();
		PluginFragment currentPluginFragment;
		currentPluginFragment = getPluginFragment(vdevice);
		// Devices with no matching editor are ignored, and the overlay stays hidden.
		if (currentPluginFragment == null) {
			return;
		}
		currentPluginFragment.setVdeviceInfo(vdevice);
		currentPluginFragment.setScenarioInitsections(vdeviceData.getSection());
		currentPluginFragment.setModel(1);
		currentPluginFragment
				.setScenarioListener(new PluginFragment.ScenarioListener() {

					@Override
					public void configChanged(List<Section> sections,
							String switchStatus) {
						// The editor is swapped for the placeholder before the frame is hidden, so
						// the next tap starts with a fresh fragment.
						showFragment(nullFragment);
						frameLayout.setVisibility(View.INVISIBLE);
						// Turns the group and child position into an index in the flat
						// myVdeviceDatas list, which the adapter shares.
						int p = expandableAdapter.getPosition(groupPosition,
								childPosition);
						myVdeviceDatas.get(p).setSwitchSatus(switchStatus);
						myVdeviceDatas.get(p).setSection(sections);
						// Marking the row as configured is what makes updateScenario include this
						// device in the saved scenario.
						expandableAdapter.changeStatus(groupPosition,
								childPosition, true);
					}

					@Override
					public void configDismiss() {
						showFragment(nullFragment);
						frameLayout.setVisibility(View.INVISIBLE);
					}
				});
		showFragment(currentPluginFragment);
	}

	/**
	 * Replaces whatever sits in the overlay frame and shows it; the commit is queued, not run at
	 * once.
	 */
	private void showFragment(PluginFragment pluginFragment) {
		FragmentManager fragManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragManager.beginTransaction();
		transaction.replace(R.id.framlayout, pluginFragment);
		transaction.commit();
		frameLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Trims the name into lcdKeyName and checks that it is not empty, is at most 6 bytes in GBK
	 * and contains no comma or colon.
	 */
	private Boolean ValidateInput() {
		Boolean flag = true;
		lcdKeyName = scenarioName.getText().toString().trim();
		if (lcdKeyName.isEmpty()) {
			Toast.makeText(LCDNewOrEditScenarioActivity.this, "名字不能为空",
					Toast.LENGTH_LONG).show();
			flag = false;
		} else {// 验证名字的长度，最长为3个汉字或者6个字母（或数字）
			try {
				// In GBK, an ASCII character takes 1 byte and a Chinese character 2, so "ab中" is 4
				// bytes and passes, while four Chinese characters are 8 bytes and fail.
				if (lcdKeyName.getBytes("GBK").length > 6) {
					Toast.makeText(LCDNewOrEditScenarioActivity.this,
							"名字最长三个汉字或者六个字母", Toast.LENGTH_SHORT).show();
					flag = false;
					// An early return here skips the comma and colon check, so only one toast is
					// shown.
					return flag;
				}
			} catch (UnsupportedEncodingException e) {
				// If GBK is not supported, the length check is skipped and checking goes on with
				// the comma and colon rule.
				e.printStackTrace();
			}
			// 验证名字中不能包含 : ,
			if (lcdKeyName.contains(",") || lcdKeyName.contains(":")) {
				Toast.makeText(LCDNewOrEditScenarioActivity.this,
						"名字不能包含\":\"或者\";\"", Toast.LENGTH_LONG).show();
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * Chooses the editor fragment from the device's category value. For one category, the editor
	 * is chosen only when the type string parses to 3; any category not listed gives null.
	 */
	protected PluginFragment getPluginFragment(VdeviceInfo vdevice) {
		PluginFragment currentPluginFragment = null;
		if (vdevice.getDeviceInfo().getCategory() == 281471084396800L
				|| vdevice.getDeviceInfo().getCategory() == 281471000510464L) {
			currentPluginFragment = new LightFragment();
		} else if (vdevice.getDeviceInfo().getCategory() == 281471017287680L) {
			currentPluginFragment = new BrightLightFragment();
		} else if (vdevice.getDeviceInfo().getCategory() == 281471034064896L) {
			currentPluginFragment = new ColorlightFragment();
		} else if (vdevice.getDeviceInfo().getCategory() == 281470748852480L) {
			currentPluginFragment = new CurtainOneWayFragment();
		} else if (vdevice.getDeviceInfo().getCategory() == 281470748852736L) {
			currentPluginFragment = new CurtainTwoWayFragment();
		} else if (vdevice.getDeviceInfo().getCategory() == 281470883070208L) {
			currentPluginFragment = new SmartsocketFragment();
		} else if (vdevice.getDeviceInfo().getCategory() == 281471168282624L) {
			currentPluginFragment = new ElecMonitorFragment();
		} else if (vdevice.getDeviceInfo().getCategory() == 281471050842112L) {
			// Because of &&, the type string is parsed only when the category matches, and a
			// non-numeric type then throws NumberFormatException.
			currentPluginFragment = new BodyInfraredFragment();
		} else if (vdevice.getDeviceInfo().getCategory() == 281470832738560L
				&& Integer.parseInt(vdevice.getType()) == 3) {
			currentPluginFragment = new InfraredAirFragment();
		}
		return currentPluginFragment;
	}

	/**
	 * Leaves without writing; any unsaved edits are lost.
	 */
	private void save() {

		this.finish();
	}

	/**
	 * The panel id and key must be read before initScenario matches on them, and initScenario must
	 * run before initDevices, which uses curOrdinaryScenario.
	 */
	private void initData() {

		initAidNum();
		initScenario();
		initDevices();
	}

	/**
	 * Builds one entry per device from the shared device map, preset from the current scenario's
	 * configs when one was found.
	 */
	private void initDevices() {
		this.devices = DetailStaticInfo.getDevices(DetailStaticInfo.deviceMap);
		this.myVdeviceDatas = DetailStaticInfo.getMyVdeviceData(
				curOrdinaryScenario,
				DetailStaticInfo.getVdeviceInfoLists(rooms, vDevices, devices));
	}

	/**
	 * Adopts the shared scenario list and copies the scenario saved for this panel and key, if
	 * any. If several match, the last one wins.
	 */
	private void initScenario() {

		if (DetailStaticInfo.lcdScenario != null) {
			this.lcdScenarios = DetailStaticInfo.lcdScenario;
		}
		if (lcdScenarios != null && lcdScenarios.size() > 0) {
			for (Scenario scenario : lcdScenarios) {
				if (scenario.getLcdAid() == lcdAid
						&& scenario.getLcdKeyCode().equals(
								String.valueOf(lcdNum))) {
					// A copy is edited instead of the shared object, so cancelling leaves the
					// stored scenario untouched; the copy's device config list is still the same
					// object.
					curOrdinaryScenario = new Scenario();
					curOrdinaryScenario.setDeviceConfigs(scenario
							.getDeviceConfigs());
					curOrdinaryScenario.setRoomId(scenario.getRoomId());
					curOrdinaryScenario.setScenarioFlag(1);
					curOrdinaryScenario.setScenarioName(scenario
							.getScenarioName());
					curOrdinaryScenario.setScenarioSno(scenario
							.getScenarioSno());
					curOrdinaryScenario.setLcdAid(scenario.getLcdAid());
					curOrdinaryScenario.setLcdKeyCode(scenario.getLcdKeyCode());
					curOrdinaryScenario.setPicNo(scenario.getPicNo());
					createNewScenarioFlag = false;
				}
			}
		}
	}

	/**
	 * Missing extras default to 0 for both the panel id and the key code.
	 */
	private void initAidNum() {
		Intent intent = getIntent();
		lcdAid = intent.getLongExtra("lcdAid", 0);
		lcdNum = intent.getShortExtra("lcdNum", (short) 0);
	}

	/**
	 * Writes the scenario to the LCD panel through the inherited task; only the result handling is
	 * defined here.
	 */
	private class CtrlLcdTask extends LcdPlcWriteTask {
		public CtrlLcdTask(Context context, PluginFragment.IhomeContext ihomeContext,
				long lcdAid, String taskName, int mode, short keyCode,
				Scenario scenario, String lcdKeyName,
				List<DeviceInfo> deviceList) {
			super(context, ihomeContext, lcdAid, taskName, mode, keyCode,
					scenario, lcdKeyName, deviceList);
		}

		/**
		 * On failure nothing is stored and the screen stays open, so the user can retry.
		 */
		@Override
		public void postResult(boolean result) {
			if (result) {
				Scenario scenarioArray[] = { curOrdinaryScenario };
				LCDFragment.lcdScenarioListener.saveLcdScenario(scenarioArray);
				if (createNewScenarioFlag) {
					// When no shared list exists yet, this activity's own list is made the shared
					// one before the new scenario is added.
					if (DetailStaticInfo.lcdScenario == null) {
						DetailStaticInfo.lcdScenario = lcdScenarios;
					}
					DetailStaticInfo.lcdScenario.add(curOrdinaryScenario);
				} else {
					// An edited scenario goes through LCDUtil instead of being added, so the
					// shared list does not get a second entry for the same key.
					LCDUtil.updataLcdScenario(curOrdinaryScenario);
				}
				LCDNewOrEditScenarioActivity.this.finish();
			}
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
