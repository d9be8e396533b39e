/*
 * Runs the login splash screen. It chains three animations (logo, then slogan, then a progress
 * image), logs in with the gateway number and password passed in the intent, and loads the
 * gateway's rooms, devices and scenarios. LoginTask and PullDataFromGatewayTask both start in
 * onCreate, and LoginTask holds the pull task so it can cancel it when the connection fails. The
 * pull task's result picks the next screen: on success the data goes into ArchivesInfo's static
 * fields and MainActivity opens; on failure, or on the back key, Launcherold opens with isNormal
 * false.
 */
package com.bradenia.android.ihome.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.core.Account;
import com.bradenia.android.ihome.channel.core.Channel;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.channel.util.task.PollInfoFromGateWayTask;
import com.bradenia.android.ihome.main.MainActivity;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.util.ResourcesMap;
import com.bradenia.ihome.protocol.gateway.data.PlcTimingTaskInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>文件名称:LoginBackGroundActivity.java</p>    
 * <p>内容摘要: 登陆界面背景activity</p>    
 */
public class LoginBackGroundActivity extends Activity {
	public static final Logger LOGGER = LoggerFactory.getLogger(LoginBackGroundActivity.class);
	/**
	 * Kept so the back key can mute its toasts and onDestroy can cancel it.
	 */
	LoginTask loginTask;
	/**
	 * Created before loginTask because LoginTask needs this reference to cancel the pull when
	 * login fails.
	 */
	PullDataFromGatewayTask pullingPlcdevicesTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_container);
		ImageView logo = (ImageView)findViewById(R.id.main_logo);
		final Animation animation_img = AnimationUtils.loadAnimation(LoginBackGroundActivity.this, R.anim.img_anim);
		animation_img.setDuration(1500);
		logo.startAnimation(animation_img);
		// startAnimation only schedules the animation for later frames, so the listener attached
		// here still receives onAnimationEnd.
		animation_img.setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}
			
			public void onAnimationRepeat(Animation animation) {
			}
			
			// The slogan stays hidden until the logo has finished, so the steps run in sequence:
			// logo for 1500 ms, then slogan for 800 ms, then the progress image.
			public void onAnimationEnd(Animation animation) {
		    	TextView slogan = (TextView)findViewById(R.id.slogan);
		    	slogan.setVisibility(View.VISIBLE);

		    	Animation animation_slogan = AnimationUtils.loadAnimation(LoginBackGroundActivity.this, R.anim.text_anim);
		    	animation_slogan.setDuration(800);
		    	slogan.startAnimation(animation_slogan);
		    	animation_slogan.setAnimationListener(new AnimationListener() {
		    		public void onAnimationStart(Animation animation) {
		    		}
		    		
		    		public void onAnimationRepeat(Animation animation) {
		    		}
		    		
		    		public void onAnimationEnd(Animation animation) {
		    			ImageView progressBar = (ImageView)findViewById(R.id.main_progressbar);
		    			progressBar.setVisibility(View.VISIBLE);
		    			
		    			Animation animation_dialog = AnimationUtils.loadAnimation(LoginBackGroundActivity.this, R.anim.dialog_anim);
		    			progressBar.startAnimation(animation_dialog);
		    		}
		    	});

			}
		});
				
		Intent dataIntent = this.getIntent();
		String edtusername = dataIntent.getStringExtra("edtusername");
		String edtpw = dataIntent.getStringExtra("edtpw");
		Account account = new Account();
		// The username is parsed as a long and narrowed to int, so only its low 32 bits survive:
		// "4294967297" becomes 1. A missing or non-numeric username makes parseLong throw, and
		// onCreate fails.
		int usernameint = (int)Long.parseLong(edtusername);
		account.setGatewayId(usernameint);
		account.setUsername(edtusername);
		account.setPassword(edtpw);
		// archivesIcon is a field initializer, so it is already set when onCreate runs even though
		// it is declared below.
		pullingPlcdevicesTask = new PullDataFromGatewayTask(this, PullDataFromGatewayTask.class.getName(),
				archivesIcon);
		loginTask = new LoginTask(this,edtusername,pullingPlcdevicesTask);
		loginTask.execute(account);
		this.pullPlcDevices();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	//获取网关的设备信息
	private void pullPlcDevices() {
		pullingPlcdevicesTask.execute();
	}
	
	/**
	 * Lets the pull task attach icons to each loaded room, device and virtual device through
	 * ResourcesMap; scenarios get no icon.
	 */
	private PollInfoFromGateWayTask.ArchivesIcon archivesIcon = new PollInfoFromGateWayTask.ArchivesIcon() {
		
		@Override
		public void getRoomIcon(RoomInfo room) {
			ResourcesMap.searchDeviceIcon(LoginBackGroundActivity.this, room);
		}
		
		@Override
		public void getScenarioIcon(Scenario s) {
		}
		
		@Override
		public void getDeviceIcon(DeviceInfo d) {
			ResourcesMap.searchDeviceIcon(LoginBackGroundActivity.this, d);
		}

		@Override
		public void getVDeviceIcon(VdeviceInfo v) {
			ResourcesMap.searchVirtualDeviceIcon(LoginBackGroundActivity.this, v);
		}

	};
	/**
	 * 网关中的plc,无线设备数据加载类，加载后将跳转到应用管理界面
	 * 
	 */
	private class PullDataFromGatewayTask extends PollInfoFromGateWayTask {

		public PullDataFromGatewayTask(Context ctx, String name, PollInfoFromGateWayTask.ArchivesIcon archivesIcon) {
			super(ctx, name, archivesIcon);
		}

		@Override
		protected void postResult(List[] result, PollInfoEnum saveDeviceErrorEnum, Map<Long, DeviceInfo> deviceMap2,
				List<DeviceInfo> failedDeviceInfos, Map<String, List<PlcTimingTaskInfo>> timingMaps) {
			// Only POLL_SUCESS counts as success; any other outcome returns to the login screen.
			if (saveDeviceErrorEnum != PollInfoEnum.POLL_SUCESS) {
				Intent intent = new Intent(LoginBackGroundActivity.this,Launcherold.class);	
				intent.putExtra("isNormal", false);
				Toast.makeText(LoginBackGroundActivity.this, "加载数据失败，请重新登录！", Toast.LENGTH_LONG).show();
				// The channel is closed only in one of the three connected states, so a failed
				// load does not leave a live connection open.
				int staus = ChannelManager.getChannel().getStatus();
				if(staus == Channel.CONNECTED_LAN || staus == Channel.CONNECTED_PUNCH_HOLE ||
						staus == Channel.CONNECTED_SERVER_RELAY){
					ChannelManager.closeChannel();
				}
				LoginBackGroundActivity.this.startActivity(intent);
				LoginBackGroundActivity.this.finish();
			}else{

	            // The result array is read by position: index 0 holds rooms, 1 virtual devices and
	            // 2 scenarios. MainActivity's screens then read these static fields.
	            ArchivesInfo.rooms = result[0];
	            ArchivesInfo.vdeviceInfos = result[1];
	            ArchivesInfo.scenarios = result[2];
	            ArchivesInfo.deviceMap = deviceMap2;
	            ArchivesInfo.failedDeviceInfos = failedDeviceInfos;
				ArchivesInfo.scenarioTimers = timingMaps;
                Intent intent = new Intent(LoginBackGroundActivity.this, MainActivity.class);/*应用管理界面*/
                LoginBackGroundActivity.this.startActivity(intent);
                LoginBackGroundActivity.this.finish();
			}
		}
	}


	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(loginTask != null){
				// Only silences the login task's queued toasts; both tasks are cancelled in
				// onDestroy once finish() destroys the activity.
				loginTask.setCanceled(true);
			}
			Intent intent = new Intent(this.getApplicationContext(), Launcherold.class);
			intent.putExtra("isNormal", false);
			LoginBackGroundActivity.this.startActivity(intent);
			LoginBackGroundActivity.this.finish();
	        return true;
	    }
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each task is cancelled with interruption, so one still working in the background may be
		// stopped mid-run.
		if(loginTask != null){
			loginTask.cancel(true);
		}
		if(pullingPlcdevicesTask != null){
			pullingPlcdevicesTask.cancel(true);
		}
	}
	
}
