/*
 * Runs the app's main screen: a left sliding menu whose entries swap fresh content fragments into
 * R.id.contents, starting with a ScenarioFragment. On creation it starts background work: a
 * gateway time check, reading LCD scenarios and infrared match results into static holders, and,
 * when message reception is on, one ReportHandlerTask per matching device found in
 * ArchivesInfo.deviceMap, whose reports become system notifications that open MsgListActivity.
 * Fragments reach the menu and the report setup through the shared callMenu object. A channel
 * listener is registered on resume and removed in onDestroy, which also unbinds report channels,
 * clears static archive data when finishing, and starts or stops EventReportService.
 */
package com.bradenia.android.ihome.main;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.background.EventReportService;
import com.bradenia.android.ihome.channel.api.Messenger;
import com.bradenia.android.ihome.channel.core.BindChannelHelper;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.channel.util.task.PollInfoFromGateWayTask;
import com.bradenia.android.ihome.channel.util.task.ProofreadGatewayTask;
import com.bradenia.android.ihome.channel.util.task.ReportTask;
import com.bradenia.android.ihome.login.Launcherold;
import com.bradenia.android.ihome.login.LoginBackGroundActivity;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.util.CallMenu;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.ui.control.ControlFragment;
import com.bradenia.android.ihome.ui.energymanagement.EnergyManagementFragmentPlus;
import com.bradenia.android.ihome.ui.scenario.ScenarioFragment;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.UtilityInfo;
import com.bradenia.android.ihome.ui.security.IhomeApplication;
import com.bradenia.android.ihome.ui.security.MsgListActivity;
import com.bradenia.android.ihome.ui.security.SecurityFragment;
import com.bradenia.android.ihome.ui.security.util.MyDeviceInfo;
import com.bradenia.android.ihome.ui.setting.fragment.SetFragment;
import com.bradenia.android.ihome.util.ResourcesMap;
import com.bradenia.android.inner.infraredmatch.task.ReadInfraredMatchResultInfosTask;
import com.bradenia.android.plugin.inner.common.task.PollLcdScenarioTask;
import com.bradenia.ihome.protocol.gateway.data.InfraredUnicodeFormat;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivity extends FragmentActivity{

	private ControlFragment controlFragment;
	private SetFragment setFragment;
	private ScenarioFragment scenarioFragment;
	private SlidingMenu menu;
	private View currentBtn;
	/**
	 * getDeviceInfos returns this same list, not a copy, so every caller shares it and sees any
	 * other caller's changes.
	 */
	private List<DeviceInfo> devices = new LinkedList<DeviceInfo>();
	/**
	 * Lets onPostResume open the menu only on the first resume after creation.
	 */
	private boolean isInit = true;
	
	public List<DeviceInfo> getDeviceInfos() {
		return devices;
	}
	
	@Override
	protected void onPostResume(){
		if(isInit){
			menu.showMenu();
			isInit = false;
		}
		super.onPostResume();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_container);
		// Records this activity class and raises IhomeApplication.isActivity before the menu,
		// fragments and tasks below start.
		ArchivesInfo.class1 = MainActivity.class;
		IhomeApplication.isActivity=true;
		// menu is null until initSlidingMenu runs, so it must come before the showMenu call here
		// and before any fragment uses callMenu.
		initSlidingMenu();
		showFragment(new ScenarioFragment(callMenu));
		menu.showMenu();
		// Report tasks start only when UtilityInfo.isRecvMsg says this context should receive
		// messages.
		if(UtilityInfo.isRecvMsg(this))
			setReportListener();
		setUpProofreadGateway();
		// One MyIhomeContext is shared by both tasks; it routes channel bind and unbind to
		// BindChannelHelper and dialogs to ArchivesInfo.
		final MyIhomeContext ihomeContext = new MyIhomeContext();
		PollLcdScenariosTask pllLcdScenariosTask = new PollLcdScenariosTask(this, ihomeContext, PollLcdScenariosTask.class.getName());
		pllLcdScenariosTask.execute();
		// Passes null as the request list and uses the LoginBackGroundActivity class name as the
		// task name.
		GetInfraredMatchResultTask getInfraredMatchResultTask = new GetInfraredMatchResultTask(this, ihomeContext, LoginBackGroundActivity.class.getName(),null);
		getInfraredMatchResultTask.execute();
	}
	/**
	 * Bridge handed to every content fragment so they can drive the sliding menu; hideAndShow,
	 * raplaceFragment and removeFragment do nothing here.
	 */
	private CallMenu callMenu = new CallMenu() {
		
		@Override
		public void changeMenuSlideEnable(boolean enable) {
			menu.setSlidingEnabled(enable);
		}
		@Override
		public void showContent() {
			menu.showContent();
		}
		@Override
		public boolean isMenuShown() {
			return menu.isMenuShowing();
		}
		@Override
		public void hideAndShow(Fragment hide, Fragment show) {
			
		}
		@Override
		public void raplaceFragment(Fragment fragment) {
		}
		@Override
		public void call() {
			// Toggles the menu; the MENU key in onKeyDown also comes through here.
			if (menu.isMenuShowing())
				menu.showContent();
			else
				menu.showMenu();
		}
		@Override
		public void removeFragment() {
			
		}
		@Override
		public void registerReportListener(long category, long aid) {
			// Starts one report task for a single device, the same path setReportListener uses for
			// each device it finds.
			setReportNewDeviceListener(category, aid);
		}
	};
	/**
	 * 创建PollLcdScenariosTask对象，
	 * 连接网关发读取Lcd联动请求并传递回调对象
	 */
	private class PollLcdScenariosTask extends PollLcdScenarioTask {		
		public PollLcdScenariosTask(Context context, PluginFragment.IhomeContext ihomeContext,
				String taskName) {
			super(context, ihomeContext, taskName);
			setNewDialog(false);
		}
		@Override
		protected void postResult(List<Scenario> lcdScenarios, boolean isSuccess) {
			// On failure DetailStaticInfo.lcdScenario keeps whatever list it held before.
			if (isSuccess) {
				DetailStaticInfo.lcdScenario = lcdScenarios;
			}
		}
		
	}
	/**
	 * Static, so it holds no reference to the activity and logs through the static LOGGER.
	 */
	public static class GetInfraredMatchResultTask extends ReadInfraredMatchResultInfosTask {

		public GetInfraredMatchResultTask(Context context,
				PluginFragment.IhomeContext ihomeContext,
				String taskName, List<InfraredUnicodeFormat> reqInfos) {
			super(context, ihomeContext, taskName, reqInfos);
			setNewDialog(false);
		}

		@Override
		protected void postResult(boolean reponse, List<InfraredUnicodeFormat> iufInfos) {
			// On failure ArchivesInfo.infraredUnicodeFormats keeps its previous value.
			if (reponse) {
				ArchivesInfo.infraredUnicodeFormats = iufInfos;
				LOGGER.info("++++++++++++++get infrared match result success");
			} else {
				LOGGER.info("++++++++++++++get infrared match result failed");
			}
		}

	}
	/**
	 * Passed to SetFragment; scenario icons are ignored, while rooms and devices both go through
	 * ResourcesMap.searchDeviceIcon.
	 */
	private final PollInfoFromGateWayTask.ArchivesIcon archivesIcon = new PollInfoFromGateWayTask.ArchivesIcon() {
		
		@Override
		public void getVDeviceIcon(VdeviceInfo vdeviceInfo) {
			ResourcesMap.searchVirtualDeviceIcon(MainActivity.this, vdeviceInfo);
		}
		
		@Override
		public void getScenarioIcon(Scenario scenario) {}
		
		@Override
		public void getRoomIcon(RoomInfo roomInfo) {
			ResourcesMap.searchDeviceIcon(MainActivity.this, roomInfo);
		}
		
		@Override
		public void getDeviceIcon(DeviceInfo deviceInfo) {
			ResourcesMap.searchDeviceIcon(MainActivity.this, deviceInfo);
		}
	};
	/**
	 * Replaces whatever fragment is in R.id.contents and hides the logo view; the commit is
	 * scheduled, not run at once.
	 */
	private void showFragment(Fragment fragment) {
		findViewById(R.id.logo).setVisibility(View.GONE);
		FragmentTransaction fragmentTransaction=this.getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.contents, fragment);
		fragmentTransaction.commit();
	}

	private void initSlidingMenu() {
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setTouchModeBehind(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setBehindScrollScale(1);
		menu.setBehindWidthRes(R.dimen.width250);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setShadowWidth(5);
		menu.setMenu(R.layout.sliding_homepage);
		// buttons_layout is ignored for sliding now and re-added on each open, but the close
		// listener clears all ignored views, so after the first close it is ignored only while the
		// menu is open.
		menu.addIgnoredView(findViewById(R.id.buttons_layout));
		menu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
			@Override
			public void onOpen() {
				menu.addIgnoredView(findViewById(R.id.buttons_layout));
				// With the energy entry current, sliding is turned on when the menu opens and off
				// when it closes, so the closed menu cannot be dragged open over that content.
				if(currentBtn==findViewById(R.id.energy_layout))
				menu.setSlidingEnabled(true);
			}
		});
		menu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
			@Override
			public void onClose() {
				menu.clearIgnoredViews();
				if(currentBtn==findViewById(R.id.energy_layout))
				menu.setSlidingEnabled(false);
			}
		});
		// Starts at the scenario entry to match the ScenarioFragment shown in onCreate, so
		// clicking that entry first only closes the menu.
		currentBtn = findViewById(R.id.scenario_layout);
		((TextView)findViewById(R.id.gateway_id)).setText("账号：" + ChannelManager.getChannel().getAccount().getGatewayId());
		findViewById(R.id.scenario_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each menu entry follows one pattern: choosing a new entry builds a fresh
				// fragment; clicking the current entry only shows the content.
				if(currentBtn!=v){
				currentBtn=v;
				scenarioFragment=new ScenarioFragment(callMenu);
				showFragment(scenarioFragment);
				// Cleared so onActivityResult stops forwarding results to the SetFragment that was
				// just replaced.
				setFragment=null;
				}
				else {
					menu.showContent();
				}
			}
		});

		findViewById(R.id.control_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(currentBtn!=v){
				currentBtn=v;
				controlFragment=new ControlFragment(callMenu);
				showFragment(controlFragment);}
				else {
					menu.showContent();
				}
			}
		});
		// Returning false leaves the touch unconsumed, so the click listener above still fires.
		findViewById(R.id.control_layout).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		findViewById(R.id.security_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(currentBtn!=v){
				currentBtn=v;
				showFragment(new SecurityFragment(callMenu));
				}
				else {
					menu.showContent();
				}
			}
		});
		findViewById(R.id.internet_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(currentBtn!=v){
				currentBtn=v;
				setFragment=new SetFragment(callMenu,archivesIcon,Launcherold.class);
				showFragment(setFragment);
				// Cleared for the same reason as setFragment in the scenario handler; this entry
				// also closes the menu right after switching.
				scenarioFragment=null;
				menu.showContent();
				}
				else {
					menu.showContent();
				}
			}
		});
		findViewById(R.id.energy_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(currentBtn!=v){
				DeviceInfo deviceInfo=null;
				// look for the first energy management device
				for(long aid:ArchivesInfo.deviceMap.keySet()){
					// Takes the first device with this category in the key set's iteration order;
					// with several such devices, which one is picked depends on the map's order.
					if(ArchivesInfo.deviceMap.get(aid).getCategory()==281471101173760L){
						deviceInfo=ArchivesInfo.deviceMap.get(aid);
						break;
					}
				}
				if (deviceInfo!=null) {
					EnergyManagementFragmentPlus fragment = new EnergyManagementFragmentPlus(callMenu, deviceInfo.getAid());
					showFragment(fragment);
					menu.showContent();
					// currentBtn moves only when a device was found; otherwise a toast is shown
					// and the earlier entry is re-checked, and that cast requires the earlier
					// entry's view to be a RadioButton.
					currentBtn=v;
					return ;
				}
				else {
					Toast.makeText(MainActivity.this, "未添加此类设备", Toast.LENGTH_SHORT).show();
					((RadioButton)currentBtn).setChecked(true);
				}
				}
				else{
					menu.showContent();
				}
			}
		});
		menu.showMenu();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume; onPause leaves it registered, and only onDestroy unregisters
		// it.
		registerChannelStateListener();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void registerChannelStateListener() {
		ChannelManager.registerListener(channelListener);
	}
	/**
	 * Built during field initialization, before onCreate runs, from ArchivesInfo.getListener with
	 * this activity.
	 */
	private final ChannelManager.ChannelListener channelListener = ArchivesInfo.getListener(this);
	public void setReportNewDeviceListener(long category, long aid) {
			ReportTask reportTask = new ReportHandlerTask(reportHandler, aid);
			// The category travels to the task as its decimal string, for example
			// "281471050842112".
			reportTask.execute(new String[]{category+""});
	}
	private class ReportHandlerTask extends ReportTask{

		public ReportHandlerTask(Handler reportHandler, long aid) {
			super(reportHandler, aid);
		}
		@Override
		public void AddNotification(long category,String pushMessage) {
			// Kept in a field so onDestroy can cancel both alarm notifications.
			nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Notification n = new Notification();
			int icon = R.drawable.bradenia_icon_01;
			String tickerText = "我的程序";
			if (category == 281471050842112L) {
				tickerText = "入侵报警信息";
			}else if(category == 281470849515520L){
				tickerText = "烟雾报警信息";
			}
			long when = System.currentTimeMillis();
			n.icon = icon;
			n.tickerText = tickerText;
			n.defaults = Notification.DEFAULT_SOUND;
			n.when = when;
			// Auto-cancel removes the notification once the user taps it.
			n.flags |= Notification.FLAG_AUTO_CANCEL;
			Intent it = new Intent(MainActivity.this, MsgListActivity.class);
			if (category == 281471050842112L) {
				it.putExtra("type", 2);
				it.putExtra("title", "入侵报警信息");
				PendingIntent pi = PendingIntent.getActivity(MainActivity.this, BODY_ID, it, PendingIntent.FLAG_UPDATE_CURRENT);
				n.setLatestEventInfo(MainActivity.this, "ihome", pushMessage, pi);
				nm.notify(BODY_ID, n);
			}else if (category == 281470849515520L) {
				it.putExtra("type", 1);
				it.putExtra("title", "烟雾报警信息");
				PendingIntent pi = PendingIntent.getActivity(MainActivity.this, SMOKE_ID, it, PendingIntent.FLAG_UPDATE_CURRENT);
				n.setLatestEventInfo(MainActivity.this, "ihome", pushMessage, pi);
				nm.notify(SMOKE_ID, n);
			}
		}
	}
	
	/**
	 * Bound to the main looper, so whatever ReportTask posts through it runs on the UI thread.
	 */
	Handler reportHandler = new Handler(Looper.getMainLooper());

	/**
	 * Each helper both collects matching aids into its list and saves them to preferences; for
	 * example, two body devices with aids 5 and 9 start two tasks, each given "281471050842112".
	 */
	public void setReportListener() {
		if (checked(281471050842112L)) {
			for (long aid : bodyAids) {
				ReportTask reportTask = new ReportHandlerTask(reportHandler, aid);
				reportTask.execute(new String[]{"281471050842112"});
			}
		}
		if (checkedSmoke(281470849515520L)) {
			for (long aid : smokeAids) {
				ReportTask reportTask = new ReportHandlerTask(reportHandler, aid);
				reportTask.execute(new String[]{"281470849515520"});
			}
		}
	}

	/**
	 * Kept after setReportListener so unBindChannel can release every report channel in onDestroy.
	 */
	private List<Long> bodyAids = new ArrayList<Long>();
	private List<Long> smokeAids = new ArrayList<Long>();
	/**
	 * Returns true when smokeAids is non-empty after the scan and then also saves the devices
	 * found in this call; result itself stays false.
	 */
	private boolean checkedSmoke(long type) {
		List<MyDeviceInfo> lst = new ArrayList<MyDeviceInfo>();
		boolean result = false;
		for (Long aid : ArchivesInfo.deviceMap.keySet()) {
			if (ArchivesInfo.deviceMap.get(aid).getCategory() == type) {
				DeviceInfo deviceInfo = ArchivesInfo.deviceMap.get(aid);
				this.smokeAids.add(deviceInfo.getAid());
				MyDeviceInfo dev = new MyDeviceInfo(deviceInfo.getAid());
				dev.setCategory(deviceInfo.getCategory());
				dev.setName(deviceInfo.getName());
				lst.add(dev);
			}
		}
		if (smokeAids.size() > 0) {
			saveReportDeviceInfos(type, lst);
			return true;
		}
		return result;
	}
	
	/**
	 * 下发对比网关时间的任务
	 */
	private void setUpProofreadGateway() {
		// Sends the current device time with this class name as the task name.
		ProofreadGatewayTask proofreadGatewayTask = new MyProofreadGatewayTask(this, MainActivity.class.getName(), new Date());
		proofreadGatewayTask.execute();
	}
	
	/**
	 * 接受自动对比网关时间任务的执行结果
	 */
	class MyProofreadGatewayTask extends ProofreadGatewayTask{
		public MyProofreadGatewayTask(Context context, String taskName, Date date) {
			super(context, taskName, date);
		}
		@Override
		protected void postResult(boolean result) {
			// The outcome is only logged; nothing else depends on it.
			LOGGER.info("+++++proofreadgateway result:{}", result ? "success": "failed");
		}
		
	}
	private boolean checked(long type) {
		List<MyDeviceInfo> lst = new ArrayList<MyDeviceInfo>();
		boolean result = false;
		for (Long aid : ArchivesInfo.deviceMap.keySet()) {
			if (ArchivesInfo.deviceMap.get(aid).getCategory() == type) {
				DeviceInfo deviceInfo = ArchivesInfo.deviceMap.get(aid);
				this.bodyAids.add(deviceInfo.getAid());
				MyDeviceInfo dev = new MyDeviceInfo(deviceInfo.getAid());
				dev.setCategory(deviceInfo.getCategory());
				dev.setName(deviceInfo.getName());
				lst.add(dev);
			}
		}
		if (bodyAids.size() > 0) {
			saveReportDeviceInfos(type, lst);
			return true;
		}
		return result;
	}
	
	/**
	 * Stores the list as a JSON array in the "report_aids" preferences, under "bodys_aids" or
	 * "smokes_aids"; other types write nothing, and each call overwrites the earlier value for
	 * that key.
	 */
	private void saveReportDeviceInfos(long type, List<MyDeviceInfo> deviceInfos) {
		SharedPreferences sp = getSharedPreferences("report_aids", MODE_PRIVATE);
		Gson gson = new Gson();
		String str = gson.toJson(deviceInfos);
		if (type == 281471050842112L) {
			sp.edit().putString("bodys_aids", str).apply();
		}else if (type == 281470849515520L) {
			sp.edit().putString("smokes_aids", str).apply();
		}
		sp.edit().commit();
	}
	
	private void unregisterChannelStateListener() {
		ChannelManager.unRegisterListner(channelListener);
	}
	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * always shows the toast.
	 */
	private long mExitTime;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays true for BACK, so the default back handling never runs; for other keys it takes
		// the superclass result.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menu!=null && menu.isMenuShowing()) {
				menu.showContent();
			}else {
				// Example: a press at 10000 ms shows the toast; a second press at 11500 ms (1500
				// ms later) finishes, while one at 12500 ms shows the toast again and restarts the
				// window.
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					mExitTime = System.currentTimeMillis();
				} else {
					// UtilityInfo.isActivity is cleared before finishing.
					UtilityInfo.isActivity = false;
					finish();
				}
			}
		} else {
			// MENU toggles the menu and is still passed to the superclass.
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				callMenu.call();
			}
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	private NotificationManager nm;
	/**
	 * Also used as PendingIntent request codes, so the two alarm kinds keep separate pending
	 * intents.
	 */
	private static final int BODY_ID = 1213;
	private static final int SMOKE_ID = 1214;
	public static final Logger LOGGER = LoggerFactory.getLogger(MainActivity.class);
	private static final int DEVICE_BODY_TYPE = 2;
	private static final int DEVICE_SMOKE_TYPE = 1;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterChannelStateListener();
		// Static archive data is cleared when the activity finishes, so any reader of these fields
		// afterwards sees null; a recreated activity (e.g. on a configuration change) keeps it.
		if (isFinishing()) {
			ArchivesInfo.deviceMap = null;
			ArchivesInfo.lcdScenario = null;
			ArchivesInfo.rooms = null;
			ArchivesInfo.vdeviceInfos = null;
			ArchivesInfo.scenarios = null;
			ArchivesInfo.scenarioTimers = null;
			DetailStaticInfo.lcdScenario = null;
		}
		// Unbinds every aid gathered by checked and checkedSmoke.
		unBindChannel();
		if (nm!=null) {
			nm.cancel(BODY_ID);
			nm.cancel(SMOKE_ID);
		}
		// The report service keeps running after this screen only when background reception is
		// enabled; otherwise it is stopped.
		if (UtilityInfo.isRecvInBackground(this)) {
			Intent intent = new Intent();
			intent.setClass(this, EventReportService.class);
			startService(intent);
		}else {
			Intent intent = new Intent(); 
	        intent.setClass(this, EventReportService.class);
	        stopService(intent);
		}
		// Deleted on every destroy, not only when finishing.
		File file = getDatabasePath("MessageShow");
    	if(file.exists())
    		file.delete();
	}
	
	private void unBindChannel() {
		for (Long aid : bodyAids) {
			// intValue narrows the long aid to int for unbindChannel; an aid beyond int range
			// would wrap.
			BindChannelHelper.unbindChannel("281471050842112", aid.intValue());
		}
		for (Long aid : smokeAids) {
			BindChannelHelper.unbindChannel("281470849515520", aid.intValue());
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		//结束主界面时关闭所有activity(登陆界面除外）
		if((intent.getFlags()&Intent.FLAG_ACTIVITY_CLEAR_TOP)!=0){
			boolean isFinish = intent.getBooleanExtra("reLogin", false);
			if(isFinish){
				Intent iIntent = new Intent(this,Launcherold.class);
				startActivity(iIntent);
			}
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only fragments still referenced get results; control, security and energy fragments are
		// never forwarded here.
		if (scenarioFragment != null)
			scenarioFragment.onActivityResult(requestCode, resultCode, data);
		if (setFragment != null) 
			setFragment.onActivityResult(requestCode, resultCode, data);
	
	super.onActivityResult(requestCode, resultCode, data);

	}
	
	/**
	 * Adapter that sends channel binding to BindChannelHelper and dialogs to ArchivesInfo;
	 * full-screen fragments and task start and end hooks do nothing, and refresh animation is off.
	 */
	public static class MyIhomeContext implements PluginFragment.IhomeContext {

		@Override
		public void unbind(String type) {
			BindChannelHelper.unbindChannel(type);
		}

		@Override
		public Messenger bind(Messenger.Receiveable receiver, String type)
				throws Exception {
			return BindChannelHelper.bindChannel(receiver, type);
		}

		@Override
		public Messenger bind(Messenger.Receiveable receiver, String type, int aid)
				throws Exception {
			return BindChannelHelper.bindChannel(receiver, type, aid);
		}

		@Override
		public void unbind(String type, int aid) {
			BindChannelHelper.unbindChannel(type, aid);
		}

		@Override
		public void startFullScreenFragment(Fragment fragment) {
		}

		@Override
		public Dialog getDialog(Context context, String msg) {
			return ArchivesInfo.getStaticDialog(context, msg);
		}

		@Override
		public Dialog getDialog(Context context, String msg,
				AsyncTask asyncTask) {
			return ArchivesInfo.getStaticDialog(context, msg, asyncTask);
		}

		@Override
		public void onTaskStart(AsyncTask asyncTask) {
		}
		
		@Override
		public void onTaskEnd(int taskHashCode) {
			
		}

		@Override
		public boolean showRefreshAnimation() {
			return false;
		}
		
	}
}
