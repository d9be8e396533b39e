/*
 * Edits or creates the scenario bound to one LCD key, which is identified by lcdAid and the key
 * code lcdNum, and sends it to the device. onCreateView first runs initData. That looks up any
 * existing scenario for this key in the shared DetailStaticInfo lists and builds the
 * per-virtual-device entries; the header with icon and name and the expandable device list are
 * built after it. Tapping a device opens its plugin fragment in the frame, and the plugin's
 * callback stores the chosen sections back into myVdeviceDatas. The finish button validates the
 * name, assembles curOrdinaryScenario from the configured entries and sends it with CtrlLcdTask,
 * whose success handler updates the shared scenario list.
 */
package com.bradenia.android.ihome.plugin.detail.lcd;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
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

public class LCDNewOrEditScenarioFragment extends Fragment {
	/**
	 * Address of the target LCD; together with lcdNum it is the key used to find an existing
	 * scenario in initScenario.
	 */
	private long lcdAid;
	/**
	 * Key code on the LCD; stored in the scenario as its decimal string and also used to pick the
	 * default header icon.
	 */
	private short lcdNum;
	private List<Scenario> lcdScenarios = new LinkedList<Scenario>();	//LCD的情景数据
	/**
	 * rooms and vDevices take whatever lists the shared DetailStaticInfo fields reference when the
	 * fragment is constructed.
	 */
	private List<RoomInfo> rooms = DetailStaticInfo.rooms;	//读取全局的房间数据
	private List<VdeviceInfo> vDevices = DetailStaticInfo.vdeviceInfos;		//读取全局的虚拟设备数据
	private List<DeviceInfo> devices = new LinkedList<DeviceInfo>();	//虚拟设备所属的所有设备
	private ExpandableListView expandableListView;
	private ExListAdapterFragment expandableAdapter;							//ExpandableListView的适配器
	/**
	 * Read from LCDFragment's static field at construction and passed to CtrlLcdTask as its proxy.
	 */
	private PluginFragment.IhomeContext ihomeContext = LCDFragment.ihomeContext;			//远程连接的接口
	/**
	 * Filled by ValidateInput from the trimmed name field and read afterwards by updateScenario
	 * and CtrlLcdTask, so validation must run before either of them.
	 */
	private String lcdKeyName = null;
	/**
	 * Null until initScenario finds a match or createScenario makes a new one; getHearderView and
	 * initDevices read it, so they must run after initScenario.
	 */
	private Scenario curOrdinaryScenario;		//表示当前所创建或修改的情景
	private List<VdeviceData> myVdeviceDatas = new ArrayList<VdeviceData>();			//当前虚拟设备加载的场景信息与数据
	/*标记作用｜编辑情景的时候，如果是起初有情景，则为false，新建的时候，如果原先无情景则为true*/
	private boolean createNewScenarioFlag = true;
	private EditText scenarioName;
	
	//创建lcd时候的图标
	private int[] lcdIconGreen = new int[]{R.drawable.lcd_icon_0_green,R.drawable.lcd_icon_1_green,
			R.drawable.lcd_icon_2_green,R.drawable.lcd_icon_3_green,R.drawable.lcd_icon_4_green,
			R.drawable.lcd_icon_5_green,R.drawable.lcd_icon_6_green,R.drawable.lcd_icon_7_green,
			R.drawable.lcd_icon_8_green,R.drawable.lcd_icon_9_green,R.drawable.lcd_icon_10_green,
			R.drawable.lcd_icon_11_green,R.drawable.lcd_icon_12_green,R.drawable.lcd_icon_13_green,
			R.drawable.lcd_icon_14_green};
	
	/**  替换插件界面时使用的空fragment  */
	private PluginFragment nullFragment = new PluginFragment() {
		@Override
		public String getSectionType(Section section) {
			// Returns null for every section; this fragment only serves to empty the plugin frame.
			return null;
		}
	};
	
	/**  包含ListView的Fragment，提供了ExpandableListView的适配器，用于显示情景插件  */
	public LCDNewOrEditScenarioFragment(){
		
	}

	/**
	 * The only constructor that sets the target; the no-argument one leaves lcdAid and lcdNum at
	 * 0.
	 */
	public LCDNewOrEditScenarioFragment(long lcdAid,short lcdNum) {
		this.lcdAid = lcdAid;
		this.lcdNum = lcdNum;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.lcd_scenario_all, null);
		// initData must come before the header and the adapter: the header reads
		// curOrdinaryScenario and createNewScenarioFlag, and the adapter receives the devices and
		// myVdeviceDatas lists that initDevices replaces.
		initData();
		expandableListView = (ExpandableListView) root.findViewById(R.id.expandableListView1);	
		expandableListView.addHeaderView(getHearderView());
		
		expandableAdapter = new ExListAdapterFragment(getActivity(), expandableListView,
				DetailStaticInfo.getVdeviceInfoLists(rooms, vDevices, devices), myVdeviceDatas, rooms);
		expandableListView.setAdapter(expandableAdapter);
		buildExListview();
		initTitle(root);
		return root;
	}

	//横盘切换的重绘
	public void onConfigurationChanged(Configuration newConfig) {
		expandableAdapter.notifyDataSetChanged();
		super.onConfigurationChanged(newConfig);
	}
	//初始化一切该初始化的
	private void initData() {
		initScenario();
		initDevices();
	}
	private View getHearderView(){
		View hearderView = LayoutInflater.from(getActivity()).inflate(R.layout.lcd_scenario_exlistview_headerview, expandableListView, false);
		View scenarioIcon = hearderView.findViewById(R.id.lcd_scenario_icon);
		// The default icon position comes from the key code, e.g. key 2 maps to position 8; a
		// saved picture number other than -1 overrides it.
		int iconPos = LCDUtil.convertKeyCodeToPos(lcdNum);
		if(null != curOrdinaryScenario && curOrdinaryScenario.getPicNo() != -1){
			iconPos = curOrdinaryScenario.getPicNo();
		}
		scenarioIcon.setBackgroundResource(lcdIconGreen[iconPos]);
		 scenarioName = (EditText) hearderView.findViewById(R.id.lcd_scenario_name);//已创建的情景名称
			// Shares LCDFragment's static text watcher; initScenarioName then fills in the name of
			// an existing scenario.
			scenarioName.addTextChangedListener(LCDFragment.textWatcher);
		initScenarioName();
		return hearderView;
	}
	//标题栏的监听和初始化
	private void initTitle(View root) {
		root.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back reports a result to the LCD screen and pops this fragment without sending
				// anything.
				LCDFragment.lcdScenarioListener.onResult(true);//返回，不发送
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
		root.findViewById(R.id.title_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ValidateInput()) {
					// For a new scenario createScenario first builds it with a free number;
					// updateScenario runs in both cases, filling the name and device configs
					// before the task is sent.
					if (createNewScenarioFlag) {// 新建情景
						createScenario();
					} 
						updateScenario();
						CtrlLcdTask ctrlLcdTask = new CtrlLcdTask(getActivity(),
								ihomeContext, lcdAid, CtrlLcdTask.class.getName(),1,
								lcdNum, curOrdinaryScenario, lcdKeyName,devices);
						ctrlLcdTask.execute();
					
				}
			}
		});
	}
	public void createScenario(){
		curOrdinaryScenario=new Scenario();
		int newScenarioNo = 0;
		// Scans upward from 0 for the first number no loaded scenario uses, e.g. existing numbers
		// 0, 1 and 3 give 2; with a null or empty list the result is 0.
		for(int i =0;;i++){	//取第一个未被占用的情景号
			boolean flag = false;
			if(lcdScenarios != null){
				for (Scenario scenario : lcdScenarios) {
						if(scenario.getScenarioSno() == i){
							flag = true;
							break;
						}
					
				}
			}
			if(!flag){
				newScenarioNo = i;
				break;
			}
		}
		curOrdinaryScenario.setLcdAid(lcdAid);
		curOrdinaryScenario.setLcdKeyCode(String.valueOf(lcdNum));
		curOrdinaryScenario.setScenarioSno(newScenarioNo);
		curOrdinaryScenario.setScenarioFlag(1);
	}
	private void updateScenario(){
		List<Scenario.DeviceConfig> myConfigs=new ArrayList<Scenario.DeviceConfig>();
		// Only entries marked as configured become device configs, each pairing the virtual
		// device's aid with its sections; the others are left out of the scenario.
		for (VdeviceData myVdevice : myVdeviceDatas) {
			if(myVdevice.getIsConfiged()){
				Scenario.DeviceConfig config=new Scenario.DeviceConfig(((VdeviceInfo)myVdevice.getAttachment()).getAid(),
						myVdevice.getSection());
				myConfigs.add(config);
			}
		}
		curOrdinaryScenario.setScenarioName(lcdKeyName);
		curOrdinaryScenario.setDeviceConfigs(myConfigs);
		
	}
	/** 初始化新建或切换页面时情景的名称 */
	private void initScenarioName() {
		// For a new scenario the name field is left as inflated.
		if (!createNewScenarioFlag) {		//情景存在
			scenarioName.setText(curOrdinaryScenario.getScenarioName());
		}
	}

	/** ExpandableListView的监听操作，监听键盘 */
	private void buildExListview() {
		expandableListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {		//隐藏键盘
				// Returns false so the touch still reaches the list for scrolling and clicks after
				// the keyboard is hidden.
				DetailStaticInfo.hideInputbord(event, getActivity());
				return false;
			}
		});

		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int position, long id) {
				// Toggles the group by hand and returns true, so the list's own expand handling
				// does not also run.
				if (expandableListView.isGroupExpanded(position)) {	//合并
					expandableListView.collapseGroup(position);
				} else {
					expandableListView.expandGroup(position);			//扩展
				}
				return true;
			}

		});

		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View vChild,
					final int groupPosition, final int childPosition, long id) {
				ExListAdapterFragment.ExListAdapterHolder holder = (ExListAdapterFragment.ExListAdapterHolder) vChild
						.getTag();										//虚拟设备项点击后
				// getPosition turns the group and child indices into the flat index that
				// myVdeviceDatas uses.
				int p = expandableAdapter.getPosition(groupPosition,childPosition);  //在所有虚拟设备列表中的位置
				expandableAdapter.setCurClickItem(p);			//这是点击的当前项的标记
				VdeviceData vdeviceData = holder.data;				
				initCurrentPlugin(vdeviceData, groupPosition, childPosition);	//点击进入之后，开始setScenarioListener
				return true;
			}
		});
	}
	

	/** 当前插件的初始化，replaceFragment */
	protected void initCurrentPlugin(VdeviceData vdeviceData, final int groupPosition,
			final int childPosition) {
		VdeviceInfo vdevice = (VdeviceInfo)vdeviceData.getAttachment();								//获取该设备的虚拟设备信息
		PluginFragment currentPluginFragment = getPluginFragment(vdevice);
		// Devices whose category has no plugin yield null, so the click then does nothing.
		if (currentPluginFragment == null) {
			return;
		}
		currentPluginFragment.setVdeviceInfo(vdevice);
		// The plugin opens preloaded with the sections already chosen for this device.
		currentPluginFragment.setScenarioInitsections(vdeviceData.getSection());	//设置情景的初始数据
		currentPluginFragment.setModel(1);
		currentPluginFragment.setScenarioListener(new PluginFragment.ScenarioListener() {	//情景监听回调
			@Override
			public void configDismiss() {
				showFragment(nullFragment);
			}
			@Override
			public void configChanged(List<Section> sections, String switchStatus) {
				showFragment(nullFragment);//先给一个空的fragment，避免出现两个视图。然后保存数据，刷新状态
				// The flat index is recomputed from the captured group and child positions; the
				// new sections and switch status replace the stored ones, and changeStatus
				// refreshes that row.
				int p = expandableAdapter.getPosition(groupPosition,childPosition);
				myVdeviceDatas.get(p).setSwitchSatus(switchStatus);						//修改当前项的状态
				myVdeviceDatas.get(p).setSection(sections);
				expandableAdapter.changeStatus(groupPosition,childPosition,true);
			}
		});
		showFragment(currentPluginFragment);
	}
	/**
	 * 显示插件
	 */
	private void showFragment(PluginFragment pluginFragment) {
		// Replaces whatever is in R.id.framlayout, so only one plugin view shows at a time;
		// nullFragment is passed here to empty it.
		FragmentManager fragManager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fragManager.beginTransaction();
		transaction.replace(R.id.framlayout, pluginFragment);
		transaction.commit();
	}

	/**  输入判断，检查名字是否为空、是否超长、是否包含非法字符  */
    private Boolean ValidateInput(){
	 Boolean b;
		// The trimmed name is stored in lcdKeyName even when validation fails.
		lcdKeyName=scenarioName.getText().toString().trim();
    		   	if(lcdKeyName.isEmpty()){
        		Toast.makeText(getActivity(),"名字不能为空", Toast.LENGTH_LONG).show();
        		b = false;
        	}else{
        		//判断名字是否超长6个英文字符或者三个汉字
            	try {
            		// The length is counted in GBK bytes of the trimmed name. At most 6 bytes
            		// means 6 ASCII letters or 3 Chinese characters of 2 bytes each. If GBK is
            		// unavailable, this check is skipped.
            		if(lcdKeyName.getBytes("GBK").length > 6) {
                        Toast.makeText(getActivity(), "名字最长三个汉字或者六个字母", Toast.LENGTH_SHORT).show();
    					return false;
    				}
    			} catch (UnsupportedEncodingException e) {
    				e.printStackTrace();
    			}
            	int j=0;
            	// Rejects names that contain a comma or a colon.
            	if(lcdKeyName.contains(",") || lcdKeyName.contains(":")){
    				j=1;
    			}
            	if(j==1){		
        			b = false;
        			Toast.makeText(getActivity(), "名字不能包含\":\"或者\";\"", Toast.LENGTH_LONG).show();
        		}else{
        			b=true;
        		}
        	}        	
    	return b;   	
	}

	/** 获取情景插件，子类覆盖 */
	protected PluginFragment getPluginFragment(VdeviceInfo vdevice) {
		// Matches the device's category against fixed values; for the last category only virtual
		// device type 3 gets a plugin, and any unmatched case returns null.
		PluginFragment currentPluginFragment=null;
		if(vdevice.getDeviceInfo().getCategory() == 281471084396800l || vdevice.getDeviceInfo().getCategory() == 281471000510464l){
			currentPluginFragment = new LightFragment();
		}else if(vdevice.getDeviceInfo().getCategory() == 281471017287680l){
			currentPluginFragment = new BrightLightFragment();
		}else if(vdevice.getDeviceInfo().getCategory() == 281471034064896l){
			currentPluginFragment = new ColorlightFragment();
		}else if(vdevice.getDeviceInfo().getCategory() == 281470748852480l){
			currentPluginFragment = new CurtainOneWayFragment();
		}else if(vdevice.getDeviceInfo().getCategory() == 281470748852736l){
			currentPluginFragment = new CurtainTwoWayFragment();
		}else if(vdevice.getDeviceInfo().getCategory() == 281470883070208l){
			currentPluginFragment = new SmartsocketFragment();
		}else if(vdevice.getDeviceInfo().getCategory() == 281471168282624l){
			currentPluginFragment = new ElecMonitorFragment();
		}else if(vdevice.getDeviceInfo().getCategory() == 281471050842112l){
			currentPluginFragment = new BodyInfraredFragment();
		}else if(vdevice.getDeviceInfo().getCategory() == 281470832738560l){
			if(Integer.parseInt(vdevice.getType()) == 3){
				currentPluginFragment=new InfraredAirFragment();
			}
		}
		return currentPluginFragment;
	}
	/** 初始化设备中的插件信息 */
	private void initDevices() {
		// Replaces devices with all devices in the shared map, then builds one VdeviceData per
		// virtual device, passing the current scenario, which is null for a new one.
		devices = DetailStaticInfo.getDevices(DetailStaticInfo.deviceMap);
		myVdeviceDatas = DetailStaticInfo.getMyVdeviceData(curOrdinaryScenario,DetailStaticInfo.getVdeviceInfoLists(rooms, vDevices, devices));
	}
	/** 从全局数据获得情景数据 */
	private void initScenario() {
		// Uses the shared list when present; otherwise the empty local list is kept.
		if(DetailStaticInfo.lcdScenario != null){
			lcdScenarios=DetailStaticInfo.lcdScenario;
		}
		if(lcdScenarios != null&&lcdScenarios.size()>0){
			for (Scenario scenario : lcdScenarios) {		//更新所有情景信息
				// Each scenario with the same LCD address and key code is copied field by field
				// into curOrdinaryScenario, so if several match the last one's values remain;
				// finding one switches the fragment to edit mode.
				if((scenario.getLcdAid() == lcdAid) && (scenario.getLcdKeyCode().equals(String.valueOf(lcdNum)))){ //情景已经存在  
					if(curOrdinaryScenario == null){
						curOrdinaryScenario = new Scenario();
					}
					curOrdinaryScenario.setDeviceConfigs(scenario.getDeviceConfigs());
					curOrdinaryScenario.setRoomId(scenario.getRoomId());
					curOrdinaryScenario.setScenarioFlag(1);
					curOrdinaryScenario.setScenarioName(scenario.getScenarioName());
					curOrdinaryScenario.setScenarioSno(scenario.getScenarioSno());
					curOrdinaryScenario.setLcdAid(scenario.getLcdAid());
					curOrdinaryScenario.setLcdKeyCode(scenario.getLcdKeyCode());
					curOrdinaryScenario.setPicNo(scenario.getPicNo());
					createNewScenarioFlag = false;		//抓取到了当前情景，
				}
			}			
		}
	}	

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}
	/**
	 * Sends the scenario to the LCD, with the class name as channel id and mode 1.
	 */
	private class CtrlLcdTask extends LcdPlcWriteTask{

		public CtrlLcdTask(Context context, PluginFragment.IhomeContext proxy, long targetAid,
				String channelId, int lcdmode,short lcdNum, Scenario scenarios, String settingName,
				List<DeviceInfo> devices) {
			super(context, proxy, targetAid, channelId,lcdmode, lcdNum,scenarios,  settingName,devices);
		}

		@Override
		public void postResult(boolean result) {
			// On success the scenario is saved through the listener. It is then appended to the
			// shared list if new, adopting the local list when the shared one is null, or copied
			// into the matching entries if edited. A failed send changes nothing and leaves the
			// fragment open.
			if(result){
				Scenario [] scenarioArray = new Scenario[]{curOrdinaryScenario};
				LCDFragment.lcdScenarioListener.saveLcdScenario(scenarioArray);
				if(createNewScenarioFlag){
					if(DetailStaticInfo.lcdScenario == null){
						DetailStaticInfo.lcdScenario = lcdScenarios;
					}
					DetailStaticInfo.lcdScenario.add(curOrdinaryScenario);
				}else{
					LCDUtil.updataLcdScenario(curOrdinaryScenario);
				}
				LCDFragment.lcdScenarioListener.onResult(true);
			}
		}
	}
}
