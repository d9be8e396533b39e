/*
 * Lets the user create a scenario, or edit the stored one whose serial arrives in the
 * "scenarioSno" intent extra, covering its name, icon, optional room, per-device settings and
 * timers. onCreate copies the scenario and its timers from the shared ArchivesInfo statics into
 * fields, then builds an expandable device list with an editable header. Tapping a device or the
 * timer row shows a fragment in an overlay frame, and that fragment reports back through a
 * ScenarioListener. The finish button validates the name, rebuilds the scenario from the screen,
 * encodes it into every timer and sends them all in a background task, whose result decides
 * whether the shared in-memory data is updated before the screen closes. Icon pictures come
 * through camera, gallery and crop results in onActivityResult.
 */
package com.bradenia.android.ihome.ui.scenario.one;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.FrameLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.channel.core.ChannelManager.ChannelListener;
import com.bradenia.android.ihome.channel.util.task.AddScenarioTimingTask;
import com.bradenia.android.ihome.channel.util.task.StartScenarioTask;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.PluginFragment.ScenarioListener;
import com.bradenia.android.ihome.plugin.detail.lcd.ExListAdapter;
import com.bradenia.android.ihome.plugin.detail.lcd.ExListAdapter.ExListAdapterHolder;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.plugin.detail.util.VdeviceData;
import com.bradenia.android.ihome.ui.common.scenario.timer.TimerListFragment;
import com.bradenia.android.ihome.ui.scenario.MyDialog;
import com.bradenia.android.ihome.ui.scenario.R;
import com.bradenia.android.ihome.ui.scenario.one.RoomSpinnerListAdapter.RoomSpinAdapterHolder;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.PluginLoader;
import com.bradenia.android.ihome.ui.sdk.icon.IconEditPopupWindow;
import com.bradenia.android.ihome.ui.sdk.possword.BaseActivity;
import com.bradenia.android.ihome.ui.util.CommonMethod;
import com.bradenia.android.ihome.ui.util.CropActivity;
import com.bradenia.ihome.protocol.gateway.data.PlcTimingTaskInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.gateway.data.Scenario.DeviceConfig;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Extends BaseActivity. Edits stay in this activity's fields and in copies until the gateway task
 * reports back.
 */
public class ScenarioOneActivity extends BaseActivity {

	/**
	 * These aliases are read from ArchivesInfo's static lists when the activity is constructed.
	 * The scenario alias is reassigned in changeMemeryData if the static list was null.
	 */
	private List<Scenario> scenarios = ArchivesInfo.scenarios;
	private List<RoomInfo> rooms = ArchivesInfo.rooms;
	private List<VdeviceInfo> vDevices = ArchivesInfo.vdeviceInfos;

	private View scenarioIcon;//情景模式图标
	private View scenarioIconBg;//情景模式图标
	/**
	 * Camera capture target, named by CommonMethod.getPhotoFileName under external storage. It is
	 * deleted in onDestroy.
	 */
	private File tempFile;

	/**
	 * Working copy edited by this screen. initCurScenario sets it either from a matching stored
	 * scenario or as a fresh one, so it is non-null after onCreate.
	 */
	public Scenario curScenario = null;//当前scenario对象
	/**
	 * Stays true unless initCurScenario finds a stored scenario with the requested serial. It
	 * chooses between the add and update paths in buildHeaderView and changeMemeryData.
	 */
	private boolean isAddScenario = true;
	private EditText scenarioName;

	private RoomSlipButton slipbtn;
	private RoomSpinnerPopwin spinnerPop;
	private RelativeLayout SpinnerRelativeLayout;
	private TextView spinnerTv;
	private View spinnerTriangle;

	/**
	 * Copies of the scenario's timers. The same list instance is handed to TimerListFragment,
	 * encoded with the scenario before sending, and stored in ArchivesInfo.scenarioTimers on
	 * success.
	 */
	private List<PlcTimingTaskInfo> curPlcTimingTaskInfos = new LinkedList<PlcTimingTaskInfo>();

	private FrameLayout frameLayout;

	private ExpandableListView expandableListView;
	private ExListAdapter expandableAdapter;

	/**
	 * Both lists are replaced in initData before the adapter is built. myVdeviceDatas is the flat
	 * list that the adapter's getPosition indexes into.
	 */
	private List<List<VdeviceInfo>> myVdeviceList = new LinkedList<List<VdeviceInfo>>();//存放二级列表的数据的集合
	private List<VdeviceData> myVdeviceDatas = new ArrayList<VdeviceData>();

	/**
	 * Room of the last selection. It is written into the scenario only while the room text is
	 * visible, so a value left over after switching off is ignored by buildScenario.
	 */
	private String roomId = "";
	private String inputsString = "情景模式";//场景名称
	/**
	 * Request codes told apart in onActivityResult, so they must stay distinct.
	 */
	private final int FROM_CAMERA = 1;
	private final int FROM_GALLERY = 2;
	private final int AFTER_CROP = 3;
	private final int AFTER_CROP_PLUS = 4;

	private IconEditPopupWindow iconEditWindow;

	/**
	 * Rounded cropped image held until saveBitmap writes it. The two flags record whether a new
	 * picture or the default icon replaces the stored one; both false keeps the copied drawable.
	 */
	private Bitmap bitmap = null;
	private boolean isIconChanged = false;
	private boolean isUseDefaultIcon = false;
	
	/**
	 * Created with the activity, registered in onResume and unregistered in onDestroy.
	 */
	private final ChannelListener channelListener = ArchivesInfo.getListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the platform throws. initData runs before initView
		// because the adapter and header read the lists and curScenario that it fills.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.one);
		initData();
		initView();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		ChannelManager.registerListener(channelListener);
	}


	@Override
	protected void onPause() {
		super.onPause();
	}


	/**初始化视图*/
	private void initView() {
		// The path is fixed once per activity, so the result handler reads the same file the
		// capture intent wrote.
		tempFile = new File(Environment.getExternalStorageDirectory(),
				CommonMethod.getPhotoFileName());
		frameLayout = (FrameLayout) findViewById(R.id.framlayout);
		initExpandListview();
		initTitle();
	}


	/**初始化expandableListView*/
	private void initExpandListview() {
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView1);
		expandableAdapter = new ExListAdapter(this, expandableListView,
				myVdeviceList, myVdeviceDatas, rooms);
		// The header is added before setAdapter, which older platform versions require for list
		// headers.
		expandableListView.addHeaderView(getHeaderView());
		expandableListView.setAdapter(expandableAdapter);
		buildExListview();
	}


	private View getHeaderView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated against the list with attachToRoot false, so layout params come from the list
		// while addHeaderView does the attaching.
		View hearderView = inflater.inflate(
				R.layout.one_exlistview_headerview, expandableListView, false);
		scenarioIcon = hearderView.findViewById(R.id.scenario_one_icon);
		scenarioIconBg = hearderView.findViewById(R.id.scenario_one_icon_bg);
		scenarioName = (EditText) hearderView
				.findViewById(R.id.scenario_one_name);
		scenarioName.addTextChangedListener(ArchivesInfo.textWatcher);
		SpinnerRelativeLayout = (RelativeLayout) hearderView
				.findViewById(R.id.spinner_ly);
		spinnerTv = (TextView) hearderView.findViewById(R.id.spinner_tv);
		spinnerTriangle = hearderView.findViewById(R.id.spinner_triangle);
		slipbtn = (RoomSlipButton) hearderView.findViewById(R.id.spinner_slipbtn);
		View timerly = hearderView.findViewById(R.id.timer_ly);
		// Only dismissal has an effect here. Timer edits land directly in curPlcTimingTaskInfos,
		// the list the fragment receives.
		final ScenarioListener scenarioListener = new ScenarioListener() {
			
			@Override
			public void configDismiss() {
				showFragment(nullFragment);
				frameLayout.setVisibility(View.INVISIBLE);
			}

			@Override
			public void configChanged(List<Section> sections, String switchStatus) {

			}
		};
		timerly.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				inputDismiss();
				frameLayout.setVisibility(View.VISIBLE);
				// Hides the keyboard, shows the overlay frame and places the timer editor in it,
				// keyed by the working scenario's serial.
				showFragment(new TimerListFragment(curScenario.getScenarioSno(),curPlcTimingTaskInfos,scenarioListener));
			}
		});
		buildHeaderView();
		return hearderView;
	}

	/**初始化标题*/
	private void initTitle() {
		findViewById(R.id.title_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				save();

			}
		});

		findViewById(R.id.title_finish).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						// Flow: validate the name, copy screen state into curScenario, encode it
						// into every timer, then send timers and scenario in one background task.
						// In-memory data changes only in its postResult.
						inputsString = scenarioName.getText().toString();
						if (ValidateInput(inputsString)) {
							buildScenario();
							Scenario[] curScenarioParams = new Scenario[]{curScenario};
							List<DeviceInfo> devices = new LinkedList<DeviceInfo>();
							// Snapshot of the known devices passed to
							// StartScenarioTask.parseScenario. A null or empty map gives an empty
							// list.
							if(ArchivesInfo.deviceMap != null && ArchivesInfo.deviceMap.size() > 0){
								for(DeviceInfo device :  ArchivesInfo.deviceMap.values()){
									devices.add(device);
								}
							}
							// Each timer carries the encoded scenario as its frame body, so this
							// must follow buildScenario. With no timers the loop does nothing and
							// only the scenario is sent.
							for(PlcTimingTaskInfo timer : curPlcTimingTaskInfos){
								timer.setFrameBody(StartScenarioTask.parseScenario(curScenario,devices));
							}
							MyAddScenarioTimingTask myAddScenarioTimingTask = new MyAddScenarioTimingTask(ScenarioOneActivity.this, MyAddScenarioTimingTask.class.getName(), curPlcTimingTaskInfos,curScenarioParams);
							myAddScenarioTimingTask.setDialog(ArchivesInfo.getStaticDialog(ScenarioOneActivity.this));
							myAddScenarioTimingTask.execute();
						}
					}

					/**根据界面输入构建当前scenario*/
					private void buildScenario() {
						curScenario.setScenarioName(inputsString);
						if (spinnerTv.getVisibility() == View.VISIBLE) {
							curScenario.setRoomId(roomId);
							curScenario.setScenarioFlag(0);
						} else {
							curScenario.setRoomId("");
							curScenario.setScenarioFlag(0);
						}
						List<DeviceConfig> myConfigs = new ArrayList<DeviceConfig>();
						// Only entries marked configured become DeviceConfig pairs of vdevice aid
						// and section; for example, five listed devices with two configured yield
						// two configs. The new list replaces any configs copied from the stored
						// scenario.
						if (myVdeviceDatas != null) {
							for (VdeviceData myVdevice : myVdeviceDatas) {
								if (myVdevice.getIsConfiged()) {
									DeviceConfig config = new DeviceConfig(
											((VdeviceInfo) myVdevice
													.getAttachment()).getAid(),
											myVdevice.getSection());
									myConfigs.add(config);
								}
							}
							curScenario.setDeviceConfigs(myConfigs);
						}
					}

				});

	}

	/**构建header*/
	private void buildHeaderView() {

		// New scenario: default icon, room switch off. With no rooms the whole room row is
		// invisible, so the slip listener's rooms.get(0) cannot be reached by a tap.
		if (isAddScenario) {
			scenarioIcon
					.setBackgroundResource(R.drawable.scenario_icon_defult);
			if (rooms.size() == 0) {
				SpinnerRelativeLayout.setVisibility(View.INVISIBLE);
			} else {
				SpinnerRelativeLayout.setVisibility(View.VISIBLE);
				slipbtn.setChecked(false);
				spinnerTv.setVisibility(View.INVISIBLE);
				spinnerTriangle.setVisibility(View.INVISIBLE);
			}
		} else {
			// Existing scenario: the stored icon and name are shown, then the room is restored. A
			// null or empty id means no room. A positive id such as "3" is matched against each
			// RoomInfo id, restoring text, switch and roomId on a match; no match leaves the row
			// as laid out.
			scenarioIcon.setBackgroundDrawable((Drawable) curScenario.getDrawable());
			scenarioName.setText(curScenario.getScenarioName());
			if (rooms.size() == 0) {
				SpinnerRelativeLayout.setVisibility(View.INVISIBLE);
			} else if (curScenario.getRoomId() == null
					|| "".equals(curScenario.getRoomId())) {
				slipbtn.setChecked(false);
				spinnerTv.setVisibility(View.INVISIBLE);
				spinnerTriangle.setVisibility(View.INVISIBLE);
			} else if (Integer.parseInt(curScenario.getRoomId()) > 0) {
				for (RoomInfo myroom : rooms) {
					if (myroom.getId() == Integer.parseInt(curScenario
							.getRoomId())) {
						spinnerTv.setText(myroom.getName());
						slipbtn.setChecked(true);
						spinnerTv.setVisibility(View.VISIBLE);
						roomId = curScenario.getRoomId();
						// The dropdown triangle appears only when there is another room to pick.
						if (rooms.size() == 1) {
							spinnerTriangle.setVisibility(View.INVISIBLE);
						} else {
							spinnerTriangle.setVisibility(View.VISIBLE);
						}
						break;
					}
				}
			}

		}
	
		scenarioIconBg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				inputDismiss();
				editIcon();
			}
		});
		spinnerTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				inputDismiss();
				// With a single room there is nothing to choose, so taps are ignored.
				if(rooms.size() > 1){
					editRoom();
				}
			}
		});
		slipbtn.setOnChangedListener(new RoomSlipButton.OnChangedListener() {

			@Override
			public void OnChanged(RoomSlipButton wiperSwitch, boolean checkState) {
				inputDismiss();
				// Switching on always starts from the first room, replacing any earlier choice.
				if (checkState) {
					spinnerTv.setVisibility(View.VISIBLE);
					spinnerTv.setText(rooms.get(0).getName());
					roomId = String.valueOf(rooms.get(0).getId());
					if (rooms.size() > 1) {
						spinnerTriangle.setVisibility(View.VISIBLE);
					} else {
						spinnerTriangle.setVisibility(View.INVISIBLE);
					}
				} else {
					spinnerTv.setVisibility(View.INVISIBLE);
					spinnerTriangle.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * Acts only if some view has focus and is attached to a window. Besides hiding the keyboard,
	 * it sets the window's soft input mode to always hidden.
	 */
	private void inputDismiss() {
		if (getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	/**构建expandableList的监听事件*/
	private void buildExListview() {
		expandableListView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Only the down event hides the keyboard. Returning false lets the list still
				// scroll and handle clicks.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					inputDismiss();
				}
				return false;
			}
		});
		expandableListView
				.setOnGroupClickListener(new OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View view, int position, long id) {
						// Toggles the group here and returns true, so the default handler does not
						// toggle it a second time.
						if (expandableListView.isGroupExpanded(position)) {
							expandableListView.collapseGroup(position);
						} else {
							expandableListView.expandGroup(position);
						}
						return true;
					}
				});
		expandableListView
				.setOnChildClickListener(new OnChildClickListener() {
					@Override
					public boolean onChildClick(

					ExpandableListView parent, View vChild, int groupPosition,
							int childPosition, long id) {
						// Each child row's tag holds the adapter holder, whose data is that
						// device's VdeviceData entry.
						ExListAdapterHolder holder = (ExListAdapterHolder) vChild
								.getTag();
						VdeviceData vdeviceData = holder.data;
						loadFragment(groupPosition, childPosition, vdeviceData);
						return true;
					}

				});
	}

	/**加载隐藏fragment*/
	private void loadFragment(final int groupPosition,
			final int childPosition, VdeviceData vdeviceData) {
		// The plugin editor starts from the device's current sections. On a change, the overlay
		// closes, the group and child pair is mapped to the flat index in myVdeviceDatas, switch
		// status and sections are stored there, and the adapter's changeStatus gets true for that
		// row.
		PluginLoader pluginLoader = new PluginLoader(
				(VdeviceInfo) vdeviceData.getAttachment());
		pluginLoader.setScenarioInitsections(vdeviceData.getSection());
		ScenarioListener scenarioListener = new ScenarioListener() {

			@Override
			public void configChanged(List<Section> sections, String switchStatus) {
				frameLayout.setVisibility(View.INVISIBLE);
				showFragment(nullFragment);
				int position = expandableAdapter.getPosition(groupPosition, childPosition);
				myVdeviceDatas.get(position).setSwitchSatus(switchStatus);
				myVdeviceDatas.get(position).setSection(sections);
				expandableAdapter.changeStatus(groupPosition, childPosition, true);
			}

			@Override
			public void configDismiss() {

				showFragment(nullFragment);
				frameLayout.setVisibility(View.INVISIBLE);
			}

		};
		pluginLoader.setScenarioListener(scenarioListener);
		showFragment(pluginLoader.load());
		frameLayout.setVisibility(View.VISIBLE);
	}

	/**显示接口*/
	private void showFragment(Fragment pluginFragment) {
		// Replaces whatever occupies the overlay frame; passing nullFragment clears it. The commit
		// is scheduled and runs on a later main-thread pass.
		FragmentManager fragManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragManager.beginTransaction();
		transaction.replace(R.id.framlayout, pluginFragment);
		transaction.commit();
	}


	private void editRoom() {
		// The triangle is hidden while the popup is open and restored by the dismiss listener. A
		// pick sets the room text and roomId from the tapped row's holder.
		spinnerTriangle.setVisibility(View.INVISIBLE);
		spinnerPop = new RoomSpinnerPopwin(this, new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,

					View view, int position, long id) {
						spinnerPop.dismiss();
						RoomSpinAdapterHolder holder = (RoomSpinAdapterHolder) view
								.getTag();
						spinnerTv.setText(holder.roomName.getText());
						roomId = holder.roomId;
					}
				}, rooms);
		spinnerPop.showAsDropDown(spinnerTv);
		spinnerPop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				spinnerTriangle.setVisibility(View.VISIBLE);
			}
		});
	}


	private void editIcon() {
		// Camera capture writes into tempFile and gallery picks an image, each started only if
		// some activity can handle the intent. The default choice resets the icon at once and
		// flags it for saveBitmap.
		iconEditWindow = new IconEditPopupWindow(this, new OnClickListener() {

			// 实现onClick方法
					@Override
					public void onClick(View v) {
						iconEditWindow.dismiss();
						if (v.getId() == R.id.take_photo) {
							Intent cameraintent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							cameraintent.putExtra(
									MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(tempFile));
							if (cameraintent.resolveActivity(getPackageManager()) != null) {
								startActivityForResult(cameraintent,
										FROM_CAMERA);
							}
						} else if (v.getId() == R.id.upload_photo) {
							Intent intent = new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							if (intent.resolveActivity(getPackageManager()) != null) {
								startActivityForResult(intent, FROM_GALLERY);
							}
						} else if (v.getId() == R.id.defult_photo) {
							scenarioIcon
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.scenario_icon_defult));
							isIconChanged = false;
							isUseDefaultIcon = true;
						}
					}
				});
		iconEditWindow.showAtLocation((View) findViewById(R.id.main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}


	/**
	 * Returns true only for a non-empty name without a comma or colon, and shows a toast
	 * otherwise. For example, "Home:1" and "" fail, while a name of spaces passes because nothing
	 * is trimmed.
	 */
	private boolean ValidateInput(String inputsString) {
		boolean isValidated = false;
		if (inputsString.isEmpty()) {
			Toast.makeText(this, "名字不能为空", Toast.LENGTH_SHORT).show();
		} else if (inputsString.contains(",") || inputsString.contains(":")) {
			Toast.makeText(this, "名字不能包含\":\"或者\",\"", Toast.LENGTH_SHORT).show();
		} else {
			isValidated = true;
		}
		return isValidated;
	}

	private void initData() {
		// curScenario must exist first, because getMyVdeviceData pairs it with the per-room device
		// lists.
		initCurScenario();
		myVdeviceList = DetailStaticInfo.getVdeviceInfoLists(rooms,
				vDevices, DetailStaticInfo.getDevices(ArchivesInfo.deviceMap));
		myVdeviceDatas = DetailStaticInfo.getMyVdeviceData(
				curScenario, myVdeviceList);
		
	}


	private void initCurScenario() {
		// A match becomes a fresh Scenario with the stored fields set on it. The shared list entry
		// is therefore replaced only through ArchivesInfo.updateScenario after a save.
		if (scenarios != null) {
			for (Scenario scenario : scenarios) {
				if (scenario.getScenarioSno() == getScenarioSno()) {
					isAddScenario = false;
					curScenario = new Scenario();
					curScenario.setDeviceConfigs(scenario
							.getDeviceConfigs());
					curScenario.setDrawable(scenario.getDrawable());
					curScenario.setRoomId(scenario.getRoomId());
					curScenario.setScenarioFlag(scenario.getScenarioFlag());
					curScenario.setScenarioName(scenario.getScenarioName());
					curScenario.setScenarioSno(scenario.getScenarioSno());
					break;
				}
			}
		}
		if (isAddScenario) {
			createNewScenario();
		}
		// Timers are stored by the serial as a string, for example key "42". Each is copied into a
		// new PlcTimingTaskInfo, so edits here leave the stored ones alone until postResult puts
		// the list back.
		if(ArchivesInfo.scenarioTimers != null && ArchivesInfo.scenarioTimers.size() > 0 && ArchivesInfo.scenarioTimers.get(String.valueOf(curScenario.getScenarioSno())) != null){
			for(PlcTimingTaskInfo plc : ArchivesInfo.scenarioTimers.get(String.valueOf(curScenario.getScenarioSno()))){
				PlcTimingTaskInfo myPlcTimingTaskInfo = new PlcTimingTaskInfo(plc.isState(),plc.getDescription(),plc.getMinutes(),plc.getHour(),plc.isRepeat());
				myPlcTimingTaskInfo.setTaskNo(plc.getTaskNo());
				myPlcTimingTaskInfo.setWeeks(plc.getWeeks());
				myPlcTimingTaskInfo.setMonth(plc.getMonth());
				myPlcTimingTaskInfo.setYear(plc.getYear());
				curPlcTimingTaskInfos.add(myPlcTimingTaskInfo);
			}
		}else{
			curPlcTimingTaskInfos = new LinkedList<PlcTimingTaskInfo>();
		}
	}


	private void createNewScenario() {
		curScenario = new Scenario();
		// The cast keeps only the low 32 bits of the millisecond clock. The serial can therefore
		// be negative, and the same value recurs every 2^32 ms, about 49.7 days.
		int newScenarioNo = (int) System.currentTimeMillis();
		curScenario.setScenarioSno(newScenarioNo);
	}


	private int getScenarioSno() {
		// getInt returns 0 when the "scenarioSno" key is absent from the extras.
		int scenarioSno = this.getIntent().getExtras().getInt("scenarioSno");
		return scenarioSno;
	}
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open overlay and leaves the screen only when none is shown. The
		// method returns false for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(frameLayout.getVisibility() == View.VISIBLE){
				showFragment(nullFragment);
				frameLayout.setVisibility(View.INVISIBLE);
			}else{
				save();
			}
		}
		return false;
	}
	
	/**
	 * Leaves without sending anything, dropping unsent edits.
	 */
	private void save(){
		finish();
	}

	@SuppressLint("NewApi")
	private void showExitDialog() {
		final MyDialog myDialog = new MyDialog(this);
		View view = myDialog
				.getDialogView(R.layout.all_dialog_cancel_delete);
		final Dialog dialog = myDialog.getDialog();
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		Resources resource = this.getResources();
		lp.width = (int) resource.getDimension(R.dimen.width250);
		lp.height = LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialog.show();
		TextView delBtnText = (TextView) view
				.findViewById(R.id.dialog_title);
		delBtnText.setText("确定要放弃编辑？");
		view.findViewById(R.id.cancel).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
		view.findViewById(R.id.ok).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						finish();
					}
				});
	}


	/**
	 * Empty plugin fragment used to clear the overlay frame; it reports no section type.
	 */
	private PluginFragment nullFragment = new PluginFragment() {
		@Override
		public String getSectionType(Section section) {
			return null;
		}
	};

	/**
	 * True when at least one device entry is configured; for example, three entries with one
	 * configured count to 1.
	 */
	private boolean isDeviceConfiged() {
		int deviceConfigedNum = 0;
		for (VdeviceData vdeviceData : myVdeviceDatas) {
			if (vdeviceData.getIsConfiged()) {
				deviceConfigedNum++;
			}
		}
		return deviceConfigedNum != 0;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {// 通过requestCode区分是否来自相机或者相册
		// Results other than RESULT_OK are ignored. The icon flags are set only once a cropped
		// bitmap arrives.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			// A camera photo with nonzero rotation goes to CropActivity and returns as
			// AFTER_CROP_PLUS. An upright photo goes straight to the 167 by 167 zoom crop, as does
			// a gallery pick.
			case FROM_CAMERA:
				int degrees = CommonMethod.readPictureDegree(tempFile
						.getAbsolutePath());
				if (degrees != 0) {
					// 跳到裁剪
					Intent intent = new Intent(ScenarioOneActivity.this,
							CropActivity.class);
					Bundle bundle = new Bundle();
					bundle.putParcelable("data", Uri.fromFile(tempFile));
					intent.putExtras(bundle);
					startActivityForResult(intent, AFTER_CROP_PLUS);
				} else {
					CommonMethod.startPhotoZoom(ScenarioOneActivity.this,
							Uri.fromFile(tempFile), 167, 167);
				}

				break;
			case FROM_GALLERY:
				CommonMethod.startPhotoZoom(ScenarioOneActivity.this,
						data.getData(), 167, 167);
				break;
			// The stored bitmap is rounded once, and the drawable shown is built from a second
			// rounding of it. AFTER_CROP_PLUS shows the once-rounded bitmap.
			case AFTER_CROP:
				if (data != null) {
					Bitmap bitmap = data.getExtras()
							.getParcelable("data");
					ScenarioOneActivity.this.bitmap = CommonMethod
							.toRoundBitmap(bitmap);
					isIconChanged = true;
					isUseDefaultIcon = false;
					BitmapDrawable drawable = new BitmapDrawable(
							CommonMethod.toRoundBitmap(this.bitmap));
					scenarioIcon.setBackgroundDrawable(drawable);
				}
				break;
			case AFTER_CROP_PLUS:
				if (data != null) {
					Bitmap bitmap = data.getExtras()
							.getParcelable("data");
					ScenarioOneActivity.this.bitmap = CommonMethod
							.toRoundBitmap(bitmap);
					isIconChanged = true;
					isUseDefaultIcon = false;
					BitmapDrawable drawable = new BitmapDrawable(
							this.bitmap);
					scenarioIcon.setBackgroundDrawable(drawable);
				}
				break;
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The image file is named "scenario" plus the serial, for example "scenario42". Choosing the
	 * default deletes that file instead.
	 */
	private void saveBitmap() {
		if (isIconChanged) {
			CommonMethod.saveBitmap(this, bitmap, "scenario"
					+ curScenario.getScenarioSno());
			BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
			curScenario.setDrawable(bitmapDrawable);
		} else if (isUseDefaultIcon) {
			CommonMethod.delPicFile(this, "scenario"
					+ curScenario.getScenarioSno());
			curScenario.setDrawable(getResources().getDrawable(
					R.drawable.scenario_icon_defult));
		}

	}


	private void changeMemeryData() {
		// The icon is resolved first, so the scenario added or updated already carries its final
		// drawable.
		saveBitmap();
		if (isAddScenario) {
			// If the shared list was null, a new one is created and assigned to both the static
			// and the alias.
			if (scenarios == null) {
				scenarios = ArchivesInfo.scenarios = new LinkedList<Scenario>();
			}
			scenarios.add(curScenario);
		} else {
			ArchivesInfo.updateScenario(curScenario);
		}
	}

	@Override
	protected void onDestroy()  {
		super.onDestroy();
		// Removes the camera capture file and stops the channel events registered in onResume.
		if (tempFile != null && tempFile.exists()) {
			tempFile.delete();
		}
		ChannelManager.unRegisterListner(channelListener);
	}
	
	/**
	 * Gateway task that sends the timers and the scenario; postResult decides what reaches
	 * in-memory data.
	 */
	private class MyAddScenarioTimingTask extends AddScenarioTimingTask{

		public MyAddScenarioTimingTask(Context context, String channelId,
				List<PlcTimingTaskInfo> times, Scenario[] scenarios) {
			super(context, channelId, times, scenarios);
		}

		@Override
		protected void postResult(AddScenarioTimingTask.ResultEnum resultEnum) {
			switch(resultEnum){
			// Success stores the scenario and timers, then closes. Failure keeps the screen open
			// for a retry with nothing changed. When the gateway lacks timing support, the
			// scenario is still stored but the timers are not.
			case success:
				changeMemeryData();
				ArchivesInfo.scenarioTimers.put(String.valueOf(curScenario.getScenarioSno()), curPlcTimingTaskInfos);
				ScenarioOneActivity.this.finish();
				break;
			case faild:
				Toast.makeText(ScenarioOneActivity.this, "更新失败，请重试！", Toast.LENGTH_SHORT).show();
				break;
			case operationNotExist:
				Toast.makeText(ScenarioOneActivity.this, "此网关暂不支持定时功能,请先升级网关程序！", Toast.LENGTH_SHORT).show();
				changeMemeryData();				
				ScenarioOneActivity.this.finish();
				break;
			}
		}

	}



}
