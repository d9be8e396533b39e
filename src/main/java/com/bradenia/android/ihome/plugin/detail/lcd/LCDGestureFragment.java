/*
 * Lets the user pick, for each of two swipe directions on the LCD panel given by aid, which key
 * the gesture triggers, and turn gestures on or off. onCreateView inflates the layout, fills the
 * view arrays and labels them from DetailStaticInfo.lcdScenario and LCDFragment.lampMapLcd. The
 * first onResume starts a read task whose result stores the on flags and keys, highlights a key
 * and sets the slide switch, and it may then start a lamp read that writes LCDFragment's static
 * lamp fields. Key clicks become config values (0–4, 16–20, 32) stored for the direction picked in
 * the radio group, and the finish button sends both keys and flags through a write task.
 */
package com.bradenia.android.ihome.plugin.detail.lcd;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.plugin.detail.util.view.SlipButton;
import com.bradenia.android.ihome.plugin.detail.util.view.SlipButton.OnChangedListener;
import com.bradenia.android.plugin.inner.common.task.LcdGestureReadTask;
import com.bradenia.android.plugin.inner.common.task.LcdGestureWriteTask;
import com.bradenia.android.plugin.inner.common.task.LcdPlcReadTask;
import com.bradenia.ihome.protocol.gateway.data.Scenario;

import java.util.Map;

/**
 * Serves as the single click listener for every key area, both arrows and both circles, and
 * onClick tells them apart by view id.
 */
public class LCDGestureFragment extends Fragment implements OnClickListener {

	/**
	 * Labels of the first-row keys, indexed by scenario key code 0–5.
	 */
	private TextView[] firstTV = new TextView[6];

	private TextView[] secondTV = new TextView[5];

	/**
	 * Six key icons, with the first-row circle kept at index 6.
	 */
	private ImageView[] firstIM = new ImageView[7];

	private ImageView[] secondIM = new ImageView[6];

	/**
	 * Address of the LCD device; passed to every task and used to match scenarios to this panel.
	 */
	private long aid;
	
	// 整个fragment的rootview
	private View rootView;
	// 本页面的滑块按钮
	private SlipButton slipButton;
	
	/**
	 * Read from LCDFragment's static field when the instance is created, so that field must
	 * already be set.
	 */
	private PluginFragment.IhomeContext ihomeContext = LCDFragment.ihomeContext;
	
	// 从左向右的手势配置
	private int leftToRightConfigureKey = -1;
	// 从右向左的手势配置
	private int rightToLeftConfigureKey = -1;
	
	// 两个方向的手势是否打开
	private boolean leftToRightOn;
	/**
	 * Set by the read result and by the slide switch, and adjusted again in the finish handler
	 * before being written.
	 */
	private boolean rightToLeftOn;
	
	// 当前是否在配置从左向右的手势
	private boolean isLeftToRightGesture = true;
	
	// 是否显示灯光配置区域
	private boolean showLight = true;
	
	/**
	 * The orange highlight now shown; kept so orangeClickViewVisible can hide it before showing
	 * another, leaving at most one visible.
	 */
	private View clickView;
	
	/**
	 * Because this is an instance field, returning to the fragment does not read again and
	 * overwrite keys chosen in the meantime.
	 */
	private boolean hasPullGesture = false; // 是否已经第一次拉取了数据
	
	// 默认的构造函数，供系统调用
	public LCDGestureFragment(){}
	
	// 显示配置手势的界面
	public LCDGestureFragment(long aid, boolean showLight){
		this.aid = aid;
		// When false, onCreateView hides the lamp row and initFirstLayoutClick shows a sixth
		// first-row key instead of the next arrow.
		this.showLight = showLight;
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		// The flag is set after the check, so only the first resume of this instance starts the
		// read.
		if(!hasPullGesture){
			// 开始读取手势配置
			MyLcdGestureReadTask myLcdGestureReadTask = new MyLcdGestureReadTask(getActivity(), ihomeContext, aid, MyLcdGestureReadTask.class
					.getName());
			myLcdGestureReadTask.execute();
		}
		
		hasPullGesture = true;
	}
	
	/**
	 * Receives the device's gesture settings and pushes them into this fragment's fields and
	 * views.
	 */
	private class MyLcdGestureReadTask extends LcdGestureReadTask{
		public MyLcdGestureReadTask(Context context,
				com.bradenia.android.ihome.plugin.PluginFragment.IhomeContext proxy,
				long targetAid, String channelId) {
			super(context, proxy, targetAid, channelId);
		}

		@Override
		protected void postResult(boolean result, boolean isLefttoright_on, boolean isRighttoleft_on, int[] congfigureKey) {
			// On failure nothing changes: keys stay -1 and the switch keeps its layout state.
			if(result){
				LCDGestureFragment.this.leftToRightOn = isLefttoright_on;
				LCDGestureFragment.this.rightToLeftOn = isRighttoleft_on;
				// 默认从左向右配置
				leftToRightConfigureKey = congfigureKey[0];
				rightToLeftConfigureKey = congfigureKey[1];
				
				// Highlighting assumes left-to-right, so key 32 maps to the before arrow; for
				// example key 17 shows orange_click_second_2.
				isLeftToRightGesture = true;
				orangeClickViewVisible(convertConfigKeyToId(leftToRightConfigureKey));
				
				// 根据手势配置的信息设置滑块
				// 任一方向的手势打开时，滑块也是打开的
				if(leftToRightOn || rightToLeftOn){
					slipButton.setChecked(true);
				}else{  // 两个方向的手势都关闭
					slipButton.setChecked(false);
				}
				// 当灯光不为空时，才初始化拉取灯光信息
				if(showLight && !LCDFragment.pullLampInfoFlag){ // 配置灯光且没灯光信息才获取
					// Mode 2 asks for lamp data; PullLcdPlcReadTask stores it in LCDFragment and
					// relabels the second row.
					PullLcdPlcReadTask pullLcdPlcReadTask = new PullLcdPlcReadTask(getActivity(), ihomeContext, aid,
							PullLcdPlcReadTask.class.getName(), 2);
					pullLcdPlcReadTask.execute();
				}
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.lcd_gesture, null);
		// The find methods must run before setScenariosNameDrawable and setLampsName, which index
		// the arrays; the two layout-click methods assign before and next, which the radio
		// listener uses.
		initTitle();
		initSlipBtn();
		initRadioBtn();
		findFirstImageView();
		findFirstTextView();
		findSecondImageView();
		findSecondTextView();
		setScenariosNameDrawable();
		setLampsName();
		initFirstLayoutClick();
		initSecondLayoutClick();
		
		if(!showLight){
			TextView textviewLamp = (TextView) rootView.findViewById(R.id.tv_lamp);
			textviewLamp.setVisibility(View.GONE);
			rootView.findViewById(R.id.second_rootlay).setVisibility(View.GONE);
		}
		
		return rootView;
	}
	public void setScenariosNameDrawable(){
		// For each scenario of this aid, the key code string picks the index; for example code "2"
		// sets firstTV[2] and firstIM[2]. A later scenario with the same code overwrites an
		// earlier one.
		if(DetailStaticInfo.lcdScenario != null){
			for (Scenario scenario : DetailStaticInfo.lcdScenario) {
				for(int i = 0; i < 6; i++){
					if((scenario.getLcdAid() == aid) && scenario.getLcdKeyCode().equals(String.valueOf(i))){
						if(scenario.getScenarioName() == null){
							firstTV[i].setText("未配置");
						}else{
							firstTV[i].setText(scenario.getScenarioName());
						}
						// 当图片不是默认的图片时才设置
						if(scenario.getPicNo() != -1){
							firstIM[i].setBackgroundResource(LCDFragment.lcdIcon70[scenario.getPicNo()]);
						}

					}
				}
			}
		}
	}
	
	public void setLampsName(){
		if(LCDFragment.lampMapLcd != null){
			// Looks entries up by integer key i from 0 to size-1, so map key i fills secondTV[i].
			for(int i = 0; i < LCDFragment.lampMapLcd.size(); i++){
				// 空灯
				if(LCDFragment.lampMapLcd.get(i).getAid() == 0l){
					secondTV[i].setText("未配置");
					LCDFragment.lampMapLcd.get(i).setLcdAlias("未配置");
				}else{
					secondTV[i].setText(LCDFragment.lampMapLcd.get(i).getLcdAlias());
				}
			}
		}
	}
	
	private class PullLcdPlcReadTask extends LcdPlcReadTask{
		public PullLcdPlcReadTask(Context context, com.bradenia.android.ihome.plugin.PluginFragment.IhomeContext proxy,
				long targetAid, String channelId, int lcdmode) {
			super(context, proxy, targetAid, channelId, lcdmode);
			setNewDialog(false);
		}
		// 重写父类的方法，获得五个灯光的名字
		@Override
		protected void postResult(int lcdmode, Map<Integer, LcdReadingInfo> mapLcd) {
			// Only a full five-lamp answer is accepted; otherwise the flag stays false, so the
			// next successful gesture read requests lamps again.
			if(mapLcd == null || mapLcd.size() != 5){
				LCDFragment.pullLampInfoFlag = false; // 为false，只有读到数据，才为true
			}else if(lcdmode == 2) {
				LCDFragment.lampMapLcd = mapLcd;
				setLampsName();
				
				LCDFragment.pullLampInfoFlag = true;
			}
		}
	}
	
	private void initTitle(){
		rootView.findViewById(R.id.title_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		
		rootView.findViewById(R.id.title_finish).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Two directions, matching the two entries of keyNum.
				int count = 2;
				short gestureType = 3; // 固定传0x03
				int[] keyNum = {leftToRightConfigureKey, rightToLeftConfigureKey};
				
				// 手势打开时，根据是否选择了按键决定各方向的开关
				if(leftToRightOn || rightToLeftOn){
					if(leftToRightConfigureKey == -1 && rightToLeftConfigureKey == -1){
						// 两个方向都还没选择按键，直接关闭
						leftToRightOn = false;
						rightToLeftOn = false;
					}
					if(leftToRightConfigureKey == -1 && rightToLeftConfigureKey != -1){
						// 只配置了从右向左
						leftToRightOn = false;
						rightToLeftOn = true;
					}
					if(leftToRightConfigureKey != -1 && rightToLeftConfigureKey == -1){
						// 只配置了从左向右
						leftToRightOn = true;
						rightToLeftOn = false;
					}
					if(leftToRightConfigureKey != -1 && rightToLeftConfigureKey != -1){
						// 两个方向都已配置
						leftToRightOn = true;
						rightToLeftOn = true;
					}
				}
				
				// keyNum can still hold -1 for a direction that has no key.
				MyLcdGestureWriteTask myLcdGestureWriteTask = new MyLcdGestureWriteTask(getActivity(), ihomeContext, aid, MyLcdGestureWriteTask.class.getName(),
						count, leftToRightOn, rightToLeftOn, gestureType, keyNum);
				myLcdGestureWriteTask.execute();
			}
		});
	}
	
	private class MyLcdGestureWriteTask extends LcdGestureWriteTask{
		public MyLcdGestureWriteTask(Context context, com.bradenia.android.ihome.plugin.PluginFragment.IhomeContext proxy, long targetAid,
				String channelId, int count, boolean ltoR_on, boolean rtoL_on, short gestureType, int[] keyNum) {
			super(context, proxy, targetAid, channelId, count, ltoR_on, rtoL_on, gestureType, keyNum);
		}

		@Override
		public void postResult(boolean result) {
			// On failure the activity stays open, so the user can press finish again.
			if(result){
				getActivity().finish();
			}
		}
	}
	
	// 初始化开关按钮
	private void initSlipBtn(){
		slipButton = (SlipButton) rootView.findViewById(R.id.slip_btn_gesture);
		slipButton.setOnChangedListener(new OnChangedListener() {
			@Override
			public void OnChanged(SlipButton wiperSwitch, boolean checkState) {
				// Switching on enables both directions; the finish handler later turns off any
				// direction without a key.
				if(checkState){
					leftToRightOn = true;
					rightToLeftOn = true;
				}else{
					leftToRightOn = false;
					rightToLeftOn = false;
				}
			}
		});
	}
	
	private void initRadioBtn(){
		RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.radio_gesture);
		
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// Looked up once when the listener is built, which works because rootView is already
			// inflated.
			TextView leftToRightTextview = (TextView) rootView.findViewById(R.id.left_to_right_textview);
			TextView rightToLeftTextview = (TextView) rootView.findViewById(R.id.right_to_left_textview);
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.left_to_right){
					isLeftToRightGesture = true;
					// before and next are assigned later in onCreateView, but user check changes
					// only arrive after onCreateView returns.
					before.setBackgroundResource(R.drawable.plugin_lcd_lightblue_shape_sel);
					next.setBackgroundResource(R.drawable.plugin_lcd_gesture_gray);
					// 设置从左向右为白色
					leftToRightTextview.setTextColor(Color.parseColor("#ffffff"));
					rightToLeftTextview.setTextColor(Color.parseColor("#959595"));
					// Shows the key stored for the newly chosen direction; 32 maps to a different
					// arrow for each direction.
					orangeClickViewVisible(convertConfigKeyToId(leftToRightConfigureKey));
				}else if(checkedId == R.id.right_to_left){
					isLeftToRightGesture = false;
					before.setBackgroundResource(R.drawable.plugin_lcd_gesture_gray);
					next.setBackgroundResource(R.drawable.plugin_lcd_purple_shape_sel);
					// 设置从右向左为白色
					rightToLeftTextview.setTextColor(Color.parseColor("#ffffff"));
					leftToRightTextview.setTextColor(Color.parseColor("#959595"));
					orangeClickViewVisible(convertConfigKeyToId(rightToLeftConfigureKey));
				}
			}
		});
	}
	
	/**
	 * An id of -1 (View.NO_ID) finds no view, so the old highlight is hidden and none is shown.
	 */
	private void orangeClickViewVisible(int id){
		if(clickView != null){
			clickView.setVisibility(View.INVISIBLE);
		}
		clickView = rootView.findViewById(id);
		if(clickView != null){
			clickView.setVisibility(View.VISIBLE);
		}
	}
	
	// 记录当前方向选中的按键，并高亮对应的位置
	private void changeView(int configConst){
		if(isLeftToRightGesture){ // 如果是从左向右配置
			leftToRightConfigureKey = configConst;
		}else{ // 如果是从右向左配置
			rightToLeftConfigureKey = configConst;
		}
		orangeClickViewVisible(convertConfigKeyToId(configConst));
	}
	
	/**
	 * 32 is resolved first per direction: left-to-right gives orange_click_second_im_before and
	 * right-to-left gives orange_click_first_im_next. Other values go through the switch, and
	 * unknown ones, including -1, return -1.
	 */
	public int convertConfigKeyToId(int configureKey){
		int id = -1;
		
		if(isLeftToRightGesture){
			// 如果是从左到右的手势，那么当configureKey为32的时候，表示翻页手势，页面上显示的是向前的按键
			if(configureKey == 32){
				id = R.id.orange_click_second_im_before;
				return id;
			}
		}else{
			// 如果是从右到左的手势，那么当configureKey为32的时候，显示向后的箭头
			if(configureKey == 32){
				id = R.id.orange_click_first_im_next;
				return id;
			}
		}
		
		switch(configureKey){
			case 0:{
				id = R.id.orange_click_first_1;
				break;
			}
			case 1:{
				id = R.id.orange_click_first_2;
				break;
			}
			case 2:{
				id = R.id.orange_click_first_3;
				break;
			}
			case 3:{
				id = R.id.orange_click_first_4;
				break;
			}
			case 4:{
				id = R.id.orange_click_first_5;
				break;
			}
			case 16:{
				id = R.id.orange_click_second_1;
				break;
			}
			case 17:{
				id = R.id.orange_click_second_2;
				break;
			}
			case 18:{
				id = R.id.orange_click_second_3;
				break;
			}
			case 19:{
				id = R.id.orange_click_second_4;
				break;
			}
			case 20:{
				id = R.id.orange_click_second_5;
				break;
			}
		}
		return id;
	}
	
	/**
	 * The before arrow sits in the second row and the next arrow in the first; their backgrounds
	 * show which direction is being configured.
	 */
	private View before;
	private View next;
	
	/**
	 * Second-row areas map to config values 16–20 in onClick.
	 */
	private void initSecondLayoutClick(){
		rootView.findViewById(R.id.second_ly1).setOnClickListener(this);
		rootView.findViewById(R.id.second_ly2).setOnClickListener(this);
		rootView.findViewById(R.id.second_ly3).setOnClickListener(this);
		rootView.findViewById(R.id.second_ly4).setOnClickListener(this);
		rootView.findViewById(R.id.second_ly5).setOnClickListener(this);
		before = rootView.findViewById(R.id.im_before);
		before.setOnClickListener(this);
	}
	
	private void initFirstLayoutClick(){
		rootView.findViewById(R.id.first_ly1).setOnClickListener(this);
		rootView.findViewById(R.id.first_ly2).setOnClickListener(this);
		rootView.findViewById(R.id.first_ly3).setOnClickListener(this);
		rootView.findViewById(R.id.first_ly4).setOnClickListener(this);
		rootView.findViewById(R.id.first_ly5).setOnClickListener(this);
		next = rootView.findViewById(R.id.im_next);
		next.setOnClickListener(this);
		// Starts gray to match the left-to-right state.
		next.setBackgroundResource(R.drawable.plugin_lcd_gesture_gray);
		// 不显示灯光时，显示第6个按键并隐藏翻页箭头
		if(!showLight){
			View sixLy = rootView.findViewById(R.id.first_ly6);
			sixLy.setBackgroundResource(R.drawable.plugin_lcd_gesture_gray);
			sixLy.setOnClickListener(this);
			sixLy.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.im_next_ly).setVisibility(View.GONE);
		}
	}
	/**
	 * First-row areas give 0–4, second-row areas give 16–20, and each arrow gives 32 only for its
	 * own direction.
	 */
	@Override
	public void onClick(View v) {
		// 被点击按键对应的配置值
		int id = -1;
		if(v.getId() == R.id.first_ly1){
			id = 0;
		}else if(v.getId() == R.id.first_ly2){
			id = 1;
		}else if(v.getId() == R.id.first_ly3){
			id = 2;
		}else if(v.getId() == R.id.first_ly4){
			id = 3;
		}else if(v.getId() == R.id.first_ly5){
			id = 4;
		}else if(v.getId() == R.id.first_ly6){
			Toast.makeText(getActivity(), "此按键不支持手势功能", 0).show();
			return;
		}
		else if(v.getId() == R.id.second_ly1){
			id = 16;
		}else if(v.getId() == R.id.second_ly2){
			id = 17;
		}else if(v.getId() == R.id.second_ly3){
			id = 18;
		}else if(v.getId() == R.id.second_ly4){
			id = 19;
		}else if(v.getId() == R.id.second_ly5){
			id = 20;
		}else if(v.getId() == R.id.im_next){
			// The next arrow is accepted only for right-to-left and the before arrow only for
			// left-to-right, matching convertConfigKeyToId.
			if(isLeftToRightGesture){
				Toast.makeText(getActivity(), "此按键不支持从左向右挥手的手势", 0).show();
				return;
			}else{
				id = 32; // 表示翻页
			}
		}else if(v.getId() == R.id.im_before){
			if(!isLeftToRightGesture){
				Toast.makeText(getActivity(), "此按键不支持从右向左挥手的手势", 0).show();
				return;
			}else{
				id = 32; // 表示翻页
			}
		}else if(v.getId() == R.id.first_circle || v.getId() == R.id.second_circle){
			return;
		}
		// Stores the value for the current direction and moves the highlight to it.
		changeView(id);
	}
	
	private void findSecondImageView(){
		secondIM[0] = (ImageView) rootView.findViewById(R.id.second_im1);
		secondIM[1] = (ImageView) rootView.findViewById(R.id.second_im2);
		secondIM[2] = (ImageView) rootView.findViewById(R.id.second_im3);
		secondIM[3] = (ImageView) rootView.findViewById(R.id.second_im4);
		secondIM[4] = (ImageView) rootView.findViewById(R.id.second_im5);
		
		// The circle goes after the five lamp icons, at index 5.
		secondIM[5] = (ImageView) rootView.findViewById(R.id.second_circle);
		secondIM[5].setOnClickListener(this);
	}
	
	private void findFirstImageView(){
		firstIM[0] = (ImageView) rootView.findViewById(R.id.first_im1);
		firstIM[1] = (ImageView) rootView.findViewById(R.id.first_im2);
		firstIM[2] = (ImageView) rootView.findViewById(R.id.first_im3);
		firstIM[3] = (ImageView) rootView.findViewById(R.id.first_im4);
		firstIM[4] = (ImageView) rootView.findViewById(R.id.first_im5);
		firstIM[5] = (ImageView) rootView.findViewById(R.id.first_im6);
		
		// The circle goes after the six key icons, at index 6.
		firstIM[6] = (ImageView) rootView.findViewById(R.id.first_circle);
		firstIM[6].setOnClickListener(this);
	}
	
	private void findSecondTextView(){
		// Indices match the integer keys of LCDFragment.lampMapLcd.
		secondTV[0] = (TextView) rootView.findViewById(R.id.second_tv1);
		secondTV[1] = (TextView) rootView.findViewById(R.id.second_tv2);
		secondTV[2] = (TextView) rootView.findViewById(R.id.second_tv3);
		secondTV[3] = (TextView) rootView.findViewById(R.id.second_tv4);
		secondTV[4] = (TextView) rootView.findViewById(R.id.second_tv5);
	}
	
	private void findFirstTextView(){
		// Indices match scenario key codes "0" to "5".
		firstTV[0] = (TextView) rootView.findViewById(R.id.first_tv1);
		firstTV[1] = (TextView) rootView.findViewById(R.id.first_tv2);
		firstTV[2] = (TextView) rootView.findViewById(R.id.first_tv3);
		firstTV[3] = (TextView) rootView.findViewById(R.id.first_tv4);
		firstTV[4] = (TextView) rootView.findViewById(R.id.first_tv5);
		firstTV[5] = (TextView) rootView.findViewById(R.id.first_tv6);
	}

}
