/*
 * Edits the scenario bound to one LCD key, identified by the lcdAid and lcdNum intent extras. init
 * looks for a cached scenario matching both values and copies it; otherwise curOrdinaryScenario
 * stays null until createScenario builds one when the user saves. The device list lives in the
 * static myVdeviceDatas, which LcdDevceSetActivityTV and the add/delete dialogs also use, and
 * onResume redraws the device strip from it each time. Saving validates the name, fills the
 * scenario from the configured devices and runs CtrlLcdTask. On success, that task saves through
 * LCDFragment's listener, updates the static cache and closes the screen.
 */
package com.bradenia.android.ihome.plugin.detail.lcd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.plugin.detail.util.VdeviceData;
import com.bradenia.android.plugin.inner.common.task.LcdPlcWriteTask;
import com.bradenia.ihome.protocol.gateway.data.Scenario;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 编辑LCD子场景
 * 
 * 
 */

public class LcdScenarioSetActivityTV extends FragmentActivity {
	//用来传递编辑下的场景
	public static List<VdeviceData> myVdeviceDatas = new ArrayList<VdeviceData>();
	//插件界面的对话框，需要在场景中退出
	public static LcdDevAddDialogTV devAddDialogTV = null;
	private Context context;
	// lcd关联的场景
	private List<Scenario> lcdScenarios = new LinkedList<Scenario>();
	// 所有的房间
	private List<RoomInfo> rooms = DetailStaticInfo.rooms;
	// 所有的vdevice
	private List<VdeviceInfo> vDevices = DetailStaticInfo.vdeviceInfos;
	// 所有的devices
	private List<DeviceInfo> devices = new LinkedList<DeviceInfo>();
	// 编辑下的场景
	// 确定完后写进数据库
	private Scenario curOrdinaryScenario = null;

	private LinearLayout scenarioDevContainer;
	private ExpandableListView expandableListView;
	private LayoutInflater inflater;
	/**
	 * Read from LCDFragment's static field when this activity is constructed, then handed to
	 * CtrlLcdTask on save.
	 */
	private PluginFragment.IhomeContext ihomeContext = LCDFragment.ihomeContext;
	private ExListAdapter expandableAdapter;
	/**
	 * Together with lcdNum, taken from the intent in initAidNum; both default to 0 when the extras
	 * are missing.
	 */
	private long lcdAid;
	private short lcdNum;
	private EditText scenarioName;
	private String lcdKeyName = null;
	// 用于判断保存时是向list里新加场景还是直接对现有场景进行修改
	private boolean createNewScenarioFlag = true;

	/**
	 * Pixel width and height given to every tile added to the device strip.
	 */
	private int addwidth = 170; 
	private int addheight = 220;
	////获取的是item的index值，给按键处理事件使用，给监听事件使用的
	private int currDevIndex = 0;
	
	/**
	 * Indexed by the picture position, either from LCDUtil.convertKeyCodeToPos or from a stored
	 * picNo, so that position must lie in 0..14.
	 */
	private int[] lcdIconGreen = new int[] { R.drawable.lcd_icon_0_green, R.drawable.lcd_icon_1_green,
			R.drawable.lcd_icon_2_green, R.drawable.lcd_icon_3_green, R.drawable.lcd_icon_4_green,
			R.drawable.lcd_icon_5_green, R.drawable.lcd_icon_6_green, R.drawable.lcd_icon_7_green,
			R.drawable.lcd_icon_8_green, R.drawable.lcd_icon_9_green, R.drawable.lcd_icon_10_green,
			R.drawable.lcd_icon_11_green, R.drawable.lcd_icon_12_green, R.drawable.lcd_icon_13_green,
			R.drawable.lcd_icon_14_green };


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lcd_scenario_set_tv);
		scenarioDevContainer = (LinearLayout) findViewById(R.id.lcd_scenario_devcontainer);
		scenarioName = (EditText) findViewById(R.id.lcdScenarioName);
		inflater = LayoutInflater.from(this);
		context = this;
		// init must run here because the onResume that follows calls initdevScroll, which reads
		// the list that initDevices fills.
		init();

		// 保存按键
		findViewById(R.id.lcdScenarioSave).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (ValidateInput()) {

					// Only a new scenario needs a number, key code and picture; an existing one
					// kept those from initScenario. updateScenario then sets the name and configs
					// in both cases.
					if (createNewScenarioFlag) {
						createScenario();
					}
					updateScenario();

					CtrlLcdTask task = new CtrlLcdTask(LcdScenarioSetActivityTV.this, ihomeContext, lcdAid,
							CtrlLcdTask.class.getName(), 1, lcdNum, curOrdinaryScenario,
							lcdKeyName, devices);
					task.execute();

				}
			}
		});
	}

	//找出可用的当前配置scenario序号
	public void createScenario() {
		// 先找出可用的scenarioNo值
		curOrdinaryScenario = new Scenario();
		
		// Finds the lowest non-negative number not used by any scenario in lcdScenarios. For
		// example, with 0, 1 and 3 taken, i stops at 2; with an empty list it stays 0.
		int i = 0;
		while (true) {
			boolean flag = false;
			if (lcdScenarios != null) {
				for (Scenario scenario : lcdScenarios) {
					if (scenario.getScenarioSno() == i) {
						flag = true;
						break;
					}
				}
			}

			if (!flag) {
				break;
			}
			i++;
		}
		// The picture number comes from the key's position, the same default that initScenario
		// shows.
		curOrdinaryScenario.setPicNo(LCDUtil.convertKeyCodeToPos(lcdNum));
		curOrdinaryScenario.setLcdAid(lcdAid);
		curOrdinaryScenario.setLcdKeyCode(String.valueOf(lcdNum));
		curOrdinaryScenario.setScenarioSno(i);
		curOrdinaryScenario.setScenarioFlag(1);
	}

	/**
	 * 根据已配置的设备更新场景
	 */
	private void updateScenario() {
		// Builds a fresh config list from the configured entries only, pairing each vdevice aid
		// with its sections. Unconfigured devices are left out, and any configs copied from the
		// cached scenario are replaced.
		List<Scenario.DeviceConfig> myConfigs = new ArrayList<Scenario.DeviceConfig>();
		for(VdeviceData vd : myVdeviceDatas){
			if(vd.getIsConfiged()){
				//创建更新的scenario
				Scenario.DeviceConfig scenariodc = 
						new Scenario.DeviceConfig(((VdeviceInfo)vd.getAttachment()).getAid(), vd.getSection());
				myConfigs.add(scenariodc);
			}
		}
		//给scenario设置名字和配置
		curOrdinaryScenario.setScenarioName(lcdKeyName);
		curOrdinaryScenario.setDeviceConfigs(myConfigs);
	}

	private Boolean ValidateInput() {
	
		// The trimmed name is stored in lcdKeyName because updateScenario and CtrlLcdTask both
		// read it after validation.
		lcdKeyName = scenarioName.getText().toString().trim();
		if (lcdKeyName.isEmpty()) {
			Toast.makeText(this, "名字不能为空", Toast.LENGTH_LONG).show();
			return false;
		}
		// If GBK is unavailable, the stack trace is printed and the length check is skipped rather
		// than rejecting the name.
		try {
			// Measures the trimmed name. In GBK a Chinese character takes 2 bytes and an ASCII
			// letter 1, so 6 bytes allows three characters or six letters.
			if (lcdKeyName.getBytes("GBK").length > 6) {
				Toast.makeText(this, "名字最长三个汉字或者六个字母", Toast.LENGTH_SHORT).show();
				return false;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (lcdKeyName.contains(",") || lcdKeyName.contains(":")) {
			Toast.makeText(this, "名字不能包含\":\"或者\";\"", Toast.LENGTH_LONG).show();
			return false;
		}

		return true;
	}
	//用在场景插件界面的装载实体数据
	public static List<VdeviceData> getdata(){
		return myVdeviceDatas;
	}

	public  void initdevScroll(){
		// There is one slot more than there are devices; the last index is always the add tile.
		int len = myVdeviceDatas.size() + 1;
		clearDeviceScroll();
		for(int i = 0;i < len;i++){
			// Each listener captures its own list position. Because unconfigured entries get no
			// tile, this is a position in myVdeviceDatas, not in the strip.
			final int curIndex = i;
			//是不是到添加了
			if(i==(len-1)){
				View viewitem = inflater.inflate(R.layout.scenario_device_item_tv,null);
				LinearLayout containerLayout = (LinearLayout)viewitem.findViewById(R.id.deviceFrame);
				ImageView imageView = (ImageView) viewitem.findViewById(R.id.deviceimageViewItem);  
	            TextView textView = (TextView) viewitem.findViewById(R.id.devicetextViewItem);  
	            //设置图片
	            imageView.setImageResource(R.drawable.add); 
	            textView.setText("添加");
	            containerLayout.setFocusable(true);
	            //动态的添加组建
	            scenarioDevContainer.addView(viewitem, new ViewGroup.LayoutParams(addwidth, addheight));

	            containerLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if(hasFocus)
							currDevIndex = curIndex;
					}
				});
	            
				
				containerLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With an empty list, only a toast is shown. Otherwise, the dialog is kept
						// in the static field so LcdDevceSetActivityTV can dismiss it after a
						// device is configured.
						if(myVdeviceDatas.size() <= 0){
							Toast.makeText(context, "没有可用的设备添加了！", 2000).show();
						}else{
							devAddDialogTV = new LcdDevAddDialogTV(context, myVdeviceDatas);
							devAddDialogTV.show();
						}
					}
				});
			}else{//其他的机具
				// Unconfigured entries are skipped here, so they appear only through the add
				// dialog.
				if(myVdeviceDatas.get(i).getIsConfiged()){
					View viewitem = inflater.inflate(R.layout.scenario_device_item_tv,null);
					LinearLayout containerLayout = (LinearLayout)viewitem.findViewById(R.id.deviceFrame);
					ImageView imageView = (ImageView) viewitem.findViewById(R.id.deviceimageViewItem);  
		            TextView textView = (TextView) viewitem.findViewById(R.id.devicetextViewItem);  
		            //设置图片
		            imageView.setImageDrawable(myVdeviceDatas.get(i).getIcon()); 
		            textView.setText(myVdeviceDatas.get(i).getName());
		            containerLayout.setFocusable(true);
		            //动态的添加组建
		            scenarioDevContainer.addView(viewitem, new ViewGroup.LayoutParams(addwidth, addheight));
		            
		            containerLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if(hasFocus)
								currDevIndex = curIndex;
						}
					});
		            
					containerLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// LcdDevceSetActivityTV reads this position back from the "device"
							// extra.
							Intent intent = new Intent(context,LcdDevceSetActivityTV.class);
							intent.putExtra("device", curIndex);
							startActivity(intent);
						}
					});
					containerLayout.setOnLongClickListener(new View.OnLongClickListener(){
						@Override
						public boolean onLongClick(View v) {
							// A long press hands the same position to the delete dialog.
							LcdDevDelDialogTV lcdDevDelDialog = new LcdDevDelDialogTV(context,curIndex);
							lcdDevDelDialog.show();
							return true;
						}
					});
				}
			}
		}
	}
	
	/**
	 * 移除所有设备显示
	 */
	private void clearDeviceScroll() {
		scenarioDevContainer.removeAllViews();
	}
	
	private void init() {
		initAidNum();
		initScenario();
		initDevices();
	}
	
	private void initAidNum() {
		Intent intent = getIntent();
		lcdAid = intent.getLongExtra("lcdAid", 0);
		lcdNum = intent.getShortExtra("lcdNum", (short)0);
	}
	
	/**
	 * 初始化场景
	 */
	private void initScenario() {
		
		// The shared cache replaces the initially empty local list whenever it exists, so both
		// then refer to the same list.
		if (DetailStaticInfo.lcdScenario != null) {
			lcdScenarios = DetailStaticInfo.lcdScenario;
		}
		if (lcdScenarios != null && lcdScenarios.size() > 0) {
			for (Scenario scenario : lcdScenarios) {
				// Matches on both LCD aid and key code string. If several scenarios match, the
				// last one wins. The fields are copied into a new Scenario object, and the flag is
				// cleared so saving updates instead of appending.
				if (scenario.getLcdAid() == lcdAid && scenario.getLcdKeyCode().equals(String.valueOf(lcdNum))) {
					curOrdinaryScenario = new Scenario();
					curOrdinaryScenario.setDeviceConfigs(scenario.getDeviceConfigs());
					curOrdinaryScenario.setRoomId(scenario.getRoomId());
					curOrdinaryScenario.setScenarioFlag(1);
					curOrdinaryScenario.setScenarioName(scenario.getScenarioName());
					curOrdinaryScenario.setScenarioSno(scenario.getScenarioSno());
					curOrdinaryScenario.setLcdAid(scenario.getLcdAid());
					curOrdinaryScenario.setLcdKeyCode(scenario.getLcdKeyCode());
					curOrdinaryScenario.setPicNo(scenario.getPicNo());
					createNewScenarioFlag = false;
				}
			}
		}
		if (!createNewScenarioFlag) {
			scenarioName.setText(curOrdinaryScenario.getScenarioName());
		}

		View v = findViewById(R.id.lcd_scenario_name);
		// A picNo of -1 means no picture was stored, so the key's default position is used
		// instead.
		int pos = LCDUtil.convertKeyCodeToPos(lcdNum);
		if (curOrdinaryScenario != null && curOrdinaryScenario.getPicNo() != -1) {
			pos = curOrdinaryScenario.getPicNo();
		}
		v.setBackgroundResource(lcdIconGreen[pos]);

	}

	/**
	 * 初始化devices
	 */
	private void initDevices() {
		// 所有的设备
		devices = DetailStaticInfo.getDevices(DetailStaticInfo.deviceMap);
		// curOrdinaryScenario is still null here when the key has no scenario yet.
		myVdeviceDatas = DetailStaticInfo.getMyVdeviceData(curOrdinaryScenario, 
				DetailStaticInfo.getVdeviceInfoLists(rooms, vDevices, devices));
	}

	private void refresh() {
		initdevScroll();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static dialog so LcdDevceSetActivityTV does not dismiss a dialog left over
		// from this destroyed screen.
		devAddDialogTV = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws on every resume, so devices configured in LcdDevceSetActivityTV or removed
		// through the dialogs appear when the user returns.
		refresh();
	}

	/**
	 * 控制LCD子场景
	 * 
	 */
	private class CtrlLcdTask extends LcdPlcWriteTask {

		public CtrlLcdTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String channelId, int lcdModle,
				short lcdKey, Scenario curOrdinaryScenario, String scenarioName, List<DeviceInfo> devices) {
			super(context, proxy, targetAid, channelId, lcdModle, lcdKey, curOrdinaryScenario, scenarioName, devices);
		}

		@Override
		public void postResult(boolean successful) {

			// On failure, nothing is saved and the editor stays open, so the user can retry.
			if (successful) {
				Scenario[] updataCtrl = new Scenario[1];
				updataCtrl[0] = curOrdinaryScenario;
				LCDFragment.lcdScenarioListener.saveLcdScenario(updataCtrl);
				// A new scenario is appended to the shared cache, which is created from
				// lcdScenarios if it was null. An existing one is updated through LCDUtil instead.
				if (createNewScenarioFlag) {
					if (DetailStaticInfo.lcdScenario == null) {
						DetailStaticInfo.lcdScenario = lcdScenarios;
					}
					DetailStaticInfo.lcdScenario.add(curOrdinaryScenario);
				} else {
					LCDUtil.updataLcdScenario(curOrdinaryScenario);
				}
				finish();
			}
		}
	}

}
