/*
 * Runs a service that shows a right-edge overlay window and, in the background, finds a gateway,
 * logs in to it and pulls its rooms, devices and scenarios into the shared ArchivesInfo fields.
 * onCreate builds the pull task and the overlay, and autoLogin then starts a 5-second timeout and
 * a ProbeTask. The first gateway id the probe reports cancels the timeout and starts a
 * FloatWinLoginTask and the pull task together. The login task gets the same pull task, so a
 * failed login can cancel it. A successful pull swaps the loading text for a clickable scenario
 * list; the start button opens RoomControlActivityTV, and it or the back key stops the service.
 */
package com.bradenia.android.ihome.login;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.adapter.FloatWinSceneListAdapter;
import com.bradenia.android.ihome.channel.core.Account;
import com.bradenia.android.ihome.channel.core.Channel;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.channel.util.task.LoginBroadCastTask;
import com.bradenia.android.ihome.channel.util.task.PollInfoFromGateWayTask;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.ui.common.scenario.startScenario.StartScenario;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.util.ResourcesMap;
import com.bradenia.ihome.protocol.gateway.data.PlcTimingTaskInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FxService extends Service {

    private static final String TAG = "FxService";
    WindowManager.LayoutParams wmParams;
    WindowManager mWindowManager;
    LinearLayout mFloatLayout;
    /**
     * Set by the first gateway id handled, so later ids from the probe start no second login; the
     * single pull task could not be executed twice anyway, as an AsyncTask runs only once.
     */
    private boolean bFlgLogin;
    private ProbeTask probeTask;
    FloatWinLoginTask loginTask;
    PullDataFromGatewayTask pullingPlcdevicesTask;
    private Timer mytimer;
    private TimerTask myTask;
    /**
     * Filled from ArchivesInfo.deviceMap after a successful pull and passed to StartScenario
     * whenever a scenario is tapped.
     */
    private LinkedList<DeviceInfo> devices = new LinkedList<DeviceInfo>();

    // ArchivesIcon
    private PollInfoFromGateWayTask.ArchivesIcon archivesIcon = new PollInfoFromGateWayTask.ArchivesIcon() {

        @Override
        public void getVDeviceIcon(VdeviceInfo vdeviceInfo) {
            // 获取虚拟设备icon
            ResourcesMap.searchVirtualDeviceIcon(FxService.this, vdeviceInfo);
        }

        @Override
        public void getDeviceIcon(DeviceInfo deviceInfo) {
            // 获取设备icon
            ResourcesMap.searchDeviceIcon(FxService.this, deviceInfo);
        }

        @Override
        public void getRoomIcon(RoomInfo roomInfo) {
            // 获取房间icon
            ResourcesMap.searchDeviceIcon(FxService.this, roomInfo);
        }

        @Override
        public void getScenarioIcon(Scenario scenario) {
        }
    };
    @Override
    public void onCreate() {
        super.onCreate();
        bFlgLogin = false;
        
        // Built once and handed to both the login task and pullPlcDevices, so the login can cancel
        // exactly the pull running beside it.
        pullingPlcdevicesTask = new PullDataFromGatewayTask(FxService.this,
                PullDataFromGatewayTask.class.getName(),
                archivesIcon);
        
        
        createFloatView();
        // autoLogin runs on a fresh thread, so the timer and the probe are set up off the main
        // thread after the overlay is already shown.
        new Thread(new Runnable() {
            public void run()
            {
                autoLogin();
            }
        }).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void createFloatView()
    {
        wmParams = new WindowManager.LayoutParams();

        //获取WindowManager服务
        mWindowManager = (WindowManager)getApplication().getSystemService(getApplication().WINDOW_SERVICE);
        //设置LayoutParams(全局变量）相关参数
        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        wmParams.format = 1;
        //ps: 调整悬浮窗口至右侧垂直居中
        wmParams.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
        //设置x、y初始值
        wmParams.x = 0;
        wmParams.y = 0;

        //设置悬浮窗口长宽数据
        wmParams.width = 200;
        // With the 200-pixel width above, the overlay spans the full screen height, held to the
        // right edge at vertical centre by the gravity.
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        // Inflated without a parent because WindowManager.addView attaches it directly as an
        // overlay with wmParams.
        LayoutInflater inflater = LayoutInflater.from(getApplication());
        //获取浮动窗口视图所在布局
        mFloatLayout = (LinearLayout) inflater.inflate(R.layout.layout_float_win_tv, null);
        //添加mFloatLayout
        mWindowManager.addView(mFloatLayout, wmParams);

        /**
         * 浮动窗口按钮
         */
        Button btnStart = (Button)mFloatLayout.findViewById(R.id.btn_start);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service;
        // stopping the service afterwards removes the overlay in onDestroy.
        btnStart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FxService.this, RoomControlActivityTV.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				stopSelf();
				
			}
		});
        
        /**
    	 * 对返回键进行监听
    	 */
    	btnStart.setOnKeyListener(new View.OnKeyListener() {
    		
    		@Override
    		public boolean onKey(View v, int keyCode, KeyEvent event) {
    			// Returning false leaves the key event unconsumed, so it still reaches other
    			// handlers.
    			if (keyCode == KeyEvent.KEYCODE_BACK) {
    				stopSelf();
    			}
    			return false;
    		}
    	});
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mFloatLayout != null){
            //移除悬浮窗口
            mWindowManager.removeView(mFloatLayout);
        }
        if (mytimer != null) {
            mytimer.cancel();
        }
        if (probeTask != null) {
            probeTask.cancel(true);
        }
        // A login and pull already started go on: the control screen that 进入控制 opens uses them.

    }
    
    /**
     * 自动连接网关
     */
    private void autoLogin() {
		// Fires once after 5000 ms unless handleOneGid cancels the timer first, that is when no
		// gateway was reported in time; it stops the probe and queues the timeout toast on the
		// main thread.
		myTask = new TimerTask() {
			@Override
			public void run() {
				// 判断是否连接成功，超时显示重新连接
				if (probeTask != null) {
					probeTask.cancel(true);
					// 定时器线程没有Looper，在主线程提示
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							Toast.makeText(FxService.this, "登录超时,请重新登录. ", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		};
		mytimer = new Timer();
		mytimer.schedule(myTask, 5000);
		// The probe starts once the timer exists: a gateway may answer before this thread goes on.
		probeTask = new ProbeTask(FxService.this);
		probeTask.execute();
    }
    
    // 拉取设备
 	private void pullPlcDevices() {
 		pullingPlcdevicesTask.execute();
 	}
    
    private class ProbeTask extends LoginBroadCastTask {

		public ProbeTask(Context ctx) {
			super(ctx);
		}

		@Override
		public void handlerResult(List<Long> gids) {
		}

		@Override
		public void handleOneGid(final long gid) {
			Log.v("skzh","gateway id =="+gid);
			// 开始登录
			if (!bFlgLogin) {
				mytimer.cancel();//任务结束 取消定时器
				bFlgLogin = true;
				// The gateway id becomes the login task's userName and the account username as
				// decimal text, while setGatewayId receives it narrowed to int; the login and the
				// pull are started back to back, not one after the other.
				loginTask = new FloatWinLoginTask(FxService.this,
						gid + "", pullingPlcdevicesTask);
				Account account = new Account();
				account.setGatewayId((int) gid);
				account.setUsername(gid + "");
				account.setPassword("123456");
				loginTask.execute(account);
				pullPlcDevices();// 登录同时拉起设备数据
			}
		}
	}

    // 拉取数据task
 	private class PullDataFromGatewayTask extends PollInfoFromGateWayTask {

 		public PullDataFromGatewayTask(Context context, String channelId,
 				PollInfoFromGateWayTask.ArchivesIcon archivesIcon) {
 			super(context, channelId, archivesIcon);
 		}

 		@SuppressWarnings("rawtypes")
 		@Override
 		protected void postResult(List[] result,
 				PollInfoFromGateWayTask.PollInfoEnum saveDeviceErrorEnum,
 				Map<Long, DeviceInfo> deviceMap2,
 				List<DeviceInfo> failedDeviceInfos,
 				Map<String, List<PlcTimingTaskInfo>> timingMaps) {
 			// The results go into the static ArchivesInfo fields first, because the scenario
 			// adapter and devicesMap2List below read them from there.
 			if (saveDeviceErrorEnum == PollInfoFromGateWayTask.PollInfoEnum.POLL_SUCESS) {
 				ArchivesInfo.rooms = result[0];// 房间
 				ArchivesInfo.vdeviceInfos = result[1];// 虚拟设备(窗帘，情景模式等)
 				ArchivesInfo.scenarios = result[2];// 场景
 				ArchivesInfo.deviceMap = deviceMap2;// 设备
 				ArchivesInfo.failedDeviceInfos = failedDeviceInfos;// 添加失败设备
 				ArchivesInfo.scenarioTimers = timingMaps;
 				bFlgLogin = true;
 				
 				//加载页面
 				TextView textLoading = (TextView) mFloatLayout.findViewById(R.id.text_loading);
 				 textLoading.setVisibility(View.GONE);
 				 
 				 ListView listScene = (ListView) mFloatLayout.findViewById(R.id.list_scene);
 				 listScene.setBackgroundColor(getResources().getColor(R.color.float_listview_bg));
 				 // The adapter wraps ArchivesInfo.scenarios itself, so a tapped position indexes
 				 // the same list in the click handler.
 				 FloatWinSceneListAdapter adapter = new FloatWinSceneListAdapter(ArchivesInfo.scenarios, FxService.this);
  			     listScene.setAdapter(adapter);
  			     
  			     // Must follow the deviceMap assignment above; it fills the devices list that each
  			     // scenario start receives.
  			     devicesMap2List();
  			     
  			     listScene.setOnItemClickListener(new AdapterView.OnItemClickListener() {

  						@Override
  						public void onItemClick(AdapterView<?> parent, View view, int position,
  								long id) {
  						
  							StartScenario.startCurScenario(FxService.this, ArchivesInfo.scenarios.get(position), devices, null);
  						 
  					}
  						
  				});
  			     
     			/**
             	 * 对返回键进行监听
             	 */
             	listScene.setOnKeyListener(new View.OnKeyListener() {
             		
             		@Override
             		public boolean onKey(View v, int keyCode, KeyEvent event) {
             			if (keyCode == KeyEvent.KEYCODE_BACK) {
             				stopSelf();
             			}
             			return false;
             		}
             	});
 			}else {
 				Toast.makeText(FxService.this, "加载数据失败，请重新登录！", Toast.LENGTH_LONG)
 				.show();
 				// 处理完数据关闭连接
 				int staus = ChannelManager.getChannel().getStatus();
 				if (staus == Channel.CONNECTED_LAN
 						|| staus == Channel.CONNECTED_PUNCH_HOLE
 						|| staus == Channel.CONNECTED_SERVER_RELAY) {
 					ChannelManager.closeChannel();
 				}
 				
 			}
 		}
 	}
 	
 	/**
 	 * HashMap设备转List
 	 */
 	private void devicesMap2List() {
 		// An empty map leaves devices unchanged; each call appends without clearing the list.
 		if (ArchivesInfo.deviceMap.size() > 0) {
 			for(DeviceInfo deviceInfo : ArchivesInfo.deviceMap.values()) {
 				devices.add(deviceInfo);
 			}
 		}
 	}
}
