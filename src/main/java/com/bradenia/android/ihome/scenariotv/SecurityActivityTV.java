/*
 * Shows a TV security menu whose focusable tiles open the video, history and message screens, and
 * whose toggle button turns deployment on or off for every body-infrared device selected in the
 * current deployment. Each time the screen resumes, it rebuilds the list of joined body-infrared
 * devices from ArchivesInfo.deviceMap and then fetches the deployments. That result fills
 * SecurityUtil.selecedBodyInfaredMap with the matching devices and sets the button text. A toggle
 * creates one change task per selected device and runs them one at a time: each task posts its
 * index and outcome to the Handler, which starts the next task or, after the last one or any
 * failure, shows a toast and updates the button and the first shared deployment. Camera
 * information fetched in onCreate is stored in SecurityUtil.cameraInfos.
 */
package com.bradenia.android.ihome.scenariotv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.ui.inner.camera.task.GetCameraInfosTask;
import com.bradenia.android.ihome.ui.inner.deployment.task.GetDeploymentInfosTask;
import com.bradenia.android.ihome.ui.plugin.inner.common.task.BodyInductorModelChangeTask;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.IhomeContextNoAnimation;
import com.bradenia.android.ihome.ui.security.CameraListActivity;
import com.bradenia.android.ihome.ui.security.DeploymentActivity;
import com.bradenia.android.ihome.ui.security.MonitoringHistoryActivity2;
import com.bradenia.android.ihome.ui.security.MsgListActivity;
import com.bradenia.android.ihome.ui.security.MyApplication;
import com.bradenia.android.ihome.ui.security.SecurityFragment;
import com.bradenia.android.ihome.ui.security.util.SecurityUtil;
import com.bradenia.ihome.protocol.gateway.data.CameraInfo;
import com.bradenia.ihome.protocol.gateway.data.Deployment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SecurityActivityTV extends FragmentActivity {
	/** 开启布防操作 */
	private static final int SWITCH_DEPLOYMENT = 0;
	/** 关闭布防操作 */
	private static final int SWITCH_UN_DEPLOYMENT = 1;
	
	private static final int SMOKE_FALG=1;
	private static final int INTRUSION_FALG=2;

	/**
	 * Values placed in Message.arg2 by the change tasks; the handler treats only
	 * SWITCH_DEPLOYMENT_SUCCESS as success, and the fallback in switchDeployment sends 1 directly.
	 */
	private static final int SWITCH_DEPLOYMENT_SUCCESS = 0;
	private static final int SWITCH_DEPLOYMENT_FAILED = 1;
	
	// 布防状态
	// true为布防开,false为布防关
	private boolean deploymentState = false;

	private Context context;
	private LinearLayout linearVideo;
	private LinearLayout linearWarning;
	private LinearLayout linearHistory;
	private LinearLayout linearSmoke;
	private Button btnCamero;
	private Button btnBodyinfrared;
	private Button btnOpenorclose;
	private Handler handler;
	/**
	 * Built anew by each switchDeployment call, with one task per selected device in the key order
	 * of the selection map; the handler indexes into it with each message's arg1 to start the next
	 * task, so it must stay unchanged while a chain runs.
	 */
	private List<MyBodyInductorModelChangeTask> changeTasks = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.security_activity_tv);
		
		linearVideo = (LinearLayout) findViewById(R.id.SecurityVideo);
		linearHistory = (LinearLayout) findViewById(R.id.SecurityHistory);
		linearWarning = (LinearLayout) findViewById(R.id.SecurityWarning);
		linearSmoke=(LinearLayout) findViewById(R.id.SecuritySmoke);
		btnCamero = (Button) findViewById(R.id.SecurityCamero);
		btnBodyinfrared = (Button) findViewById(R.id.SecurityBodyinfrared);
		btnOpenorclose = (Button) findViewById(R.id.SecurityOpenorclose);

		linearVideo.setFocusable(true);
		linearHistory.setFocusable(true);
		linearWarning.setFocusable(true);
		linearSmoke.setFocusable(true);
		
		// A focused tile plays the selection animation and holds its final frame; losing focus
		// clears the animation so the tile returns to its resting look. The other three tiles use
		// the same pair of behaviours.
		linearVideo.setOnFocusChangeListener(
				new View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View arg0, boolean arg1) {
						if(arg1){
							Animation animationselect = AnimationUtils
									.loadAnimation(context, R.anim.scenario_selected_anim_tv);
							// 默认为false，当动画结束后，恢复到动画开始的状态
							animationselect.setFillAfter(true);
							// 对于有些动画，如果想让它动画结束的时候暂停在结束位置的话，就加上如一句。
							animationselect.setFillEnabled(true);
							arg0.startAnimation(animationselect);	
						}else{
							arg0.clearAnimation();
						}
					}
				}
				
				);
		linearVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, SecurityVideoActivityTV.class);
				context.startActivity(intent);
			}
		});
		linearHistory.setOnFocusChangeListener(
				new View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View arg0, boolean arg1) {
						if(arg1){
							Animation animationselect = AnimationUtils
									.loadAnimation(context, R.anim.scenario_selected_anim_tv);
							// 默认为false，当动画结束后，恢复到动画开始的状态
							animationselect.setFillAfter(true);
							// 对于有些动画，如果想让它动画结束的时候暂停在结束位置的话，就加上如一句。
							animationselect.setFillEnabled(true);
							arg0.startAnimation(animationselect);	
						}else{
							arg0.clearAnimation();
						}
					}
				}

				);
		linearHistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, MonitoringHistoryActivity2.class);
				context.startActivity(intent);
			}
		});
		linearWarning.setOnFocusChangeListener(
				new View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View arg0, boolean arg1) {
						if(arg1){
							Animation animationselect = AnimationUtils
									.loadAnimation(context, R.anim.scenario_selected_anim_tv);
							// 默认为false，当动画结束后，恢复到动画开始的状态
							animationselect.setFillAfter(true);
							// 对于有些动画，如果想让它动画结束的时候暂停在结束位置的话，就加上如一句。
							animationselect.setFillEnabled(true);
							arg0.startAnimation(animationselect);	
						}else{
							arg0.clearAnimation();
						}
					}
				}

				);
		// The warning and smoke tiles both open MsgListActivity and differ only in the title and
		// type extras: 0 and 2 here, 1 and 1 for smoke.
		linearWarning.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, MsgListActivity.class);
				intent.putExtra("title", 0);
				intent.putExtra("type", 2);
				context.startActivity(intent);
			}
		});

		linearSmoke.setOnFocusChangeListener(
				new View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View arg0, boolean arg1) {
						if(arg1){
							Animation animationselect = AnimationUtils
									.loadAnimation(context, R.anim.scenario_selected_anim_tv);
							// 默认为false，当动画结束后，恢复到动画开始的状态
							animationselect.setFillAfter(true);
							// 对于有些动画，如果想让它动画结束的时候暂停在结束位置的话，就加上如一句。
							animationselect.setFillEnabled(true);
							arg0.startAnimation(animationselect);	
						}else{
							arg0.clearAnimation();
						}
					}
				}

				);
		linearSmoke.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, MsgListActivity.class);
				intent.putExtra("title", 1);
				intent.putExtra("type", 1);
				context.startActivity(intent);
			}
		});
		
		btnOpenorclose.setOnClickListener(new View.OnClickListener() {
			/**
			 * 布防开关操作
			 * */
			@Override
			public void onClick(View v) {
				
				// With no selected devices (nothing loaded yet, or the deployment lists no joined
				// body-infrared device), the toggle only warns and shows the off text.
				if (SecurityUtil.selecedBodyInfaredMap==null||
						SecurityUtil.selecedBodyInfaredMap.size()==0) {
					Toast.makeText(context, R.string.body_infrared_tips_nodevice, Toast.LENGTH_SHORT).show();
					btnOpenorclose.setText("布防关闭");
					return;
				}
				// 设置点击顺序
				if (!Boolean.TRUE.equals(v.getTag())) {
					// The button text holds the deployment state: the off text requests
					// deployment, and any other text requests undeployment.
					if (btnOpenorclose.getText().equals("布防关闭")) {
						switchDeployment(SWITCH_DEPLOYMENT);
					} else {
						switchDeployment(SWITCH_UN_DEPLOYMENT);
					}
				} else {
					// A TRUE tag, set after deployments load and after a failed switch, makes this
					// click only reset the tag, so the switch happens on the following click.
					v.setTag(false);
				}
			}
		});
		btnCamero.setOnClickListener(new View.OnClickListener() {
			/***
			 * 跳转到视频界面
			 * */
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, CameraListActivity.class);
				context.startActivity(intent);
			}
		});

		btnBodyinfrared.setOnClickListener(new View.OnClickListener() {
			/**
			 * 跳转到布防设置
			 * */
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, DeploymentActivity.class);
				context.startActivity(intent);
			}
		});

		/** 监听自定义的Task参数回来的消息，然后刷新界面 */
		handler = new Handler() {
			// Runs on the thread that created the handler, here the main thread from onCreate, so
			// toasts and button updates happen there. msg.what is the requested mode, arg1 the
			// index of the task that finished and arg2 its outcome.
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SWITCH_DEPLOYMENT:
					// 布防成功
					if (msg.arg2 == SWITCH_DEPLOYMENT_SUCCESS) {
						// With devices left, start the next task and wait for its message. With
						// three selected devices, index 0 succeeding gives 3 > 1 and runs task 1;
						// index 2 gives 3 > 3, which is false, so the chain ends here.
						if (changeTasks.size()>msg.arg1+1) {
							MyBodyInductorModelChangeTask task=changeTasks.get(msg.arg1+1);
							task.execute();
							return;
						}
						Toast.makeText(
								context,
								MyApplication
										.getStringFromResouse(R.string.deployment_success),
								Toast.LENGTH_SHORT).show();
						deploymentState = true;
						// Clearing the tag lets the next click toggle straight away.
						btnOpenorclose.setTag(false);			
						// Mirrors the outcome into the first shared deployment, the same one whose
						// state and device ids were loaded in MyGetDeploymentTask.
						if (SecurityUtil.deploymentList!=null&&
								SecurityUtil.deploymentList.size()!=0) {
							SecurityUtil.deploymentList.get(0).setState(deploymentState);
						}
					} else {
						// A failure ends the chain without running the remaining tasks; the state
						// becomes off and the tag is set so the next click is absorbed.
						Toast.makeText(
								context,
								MyApplication
										.getStringFromResouse(R.string.deployment_failed),
								Toast.LENGTH_SHORT).show();
						deploymentState = false;
						btnOpenorclose.setTag(true);
						if (SecurityUtil.deploymentList!=null&&
								SecurityUtil.deploymentList.size()!=0) {
							SecurityUtil.deploymentList.get(0).setState(deploymentState);
						}
					}
					// The button text follows deploymentState, and the next click reads it back as
					// the current state.
					if (deploymentState) {
						btnOpenorclose.setText("布防打开");
					} else {
						btnOpenorclose.setText("布防关闭");
					}
					break;

				case SWITCH_UN_DEPLOYMENT:
					// 取消布防成功
					if (msg.arg2 == SWITCH_DEPLOYMENT_SUCCESS) {
						// Same chaining as for deployment: a success with tasks left starts the
						// next one.
						if (changeTasks.size()>msg.arg1+1) {
							MyBodyInductorModelChangeTask task=changeTasks.get(msg.arg1+1);
							task.execute();
							return;
						}
						Toast.makeText(
								context,
								MyApplication
										.getStringFromResouse(R.string.undeployment_success),
								Toast.LENGTH_SHORT).show();
						deploymentState = false;
						btnOpenorclose.setTag(false);						
						if (SecurityUtil.deploymentList!=null&&
								SecurityUtil.deploymentList.size()!=0) {
							SecurityUtil.deploymentList.get(0).setState(deploymentState);
						}
					} else {
						Toast.makeText(
								context,
								MyApplication
										.getStringFromResouse(R.string.undeployment_failed),
								Toast.LENGTH_SHORT).show();
						// A failed undeployment leaves the state on and sets the tag, as a
						// deployment failure does.
						deploymentState = true;
						btnOpenorclose.setTag(true);
						if (SecurityUtil.deploymentList!=null&&
								SecurityUtil.deploymentList.size()!=0) {
							SecurityUtil.deploymentList.get(0).setState(deploymentState);
						}
					}
					if (deploymentState) {
						btnOpenorclose.setText("布防打开");
					} else {
						btnOpenorclose.setText("布防关闭");
					}
					break;
				}
			}
		};
		// 加载视频数据
		MyGetCameraInfosTask myGetTask = new MyGetCameraInfosTask(context,
				IhomeContextNoAnimation.getIhomeContext(),
				SecurityFragment.class.getName());
		myGetTask.setReportDeviceAid(1);
		myGetTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 加载布防数据
		initDeploymentData();
		// Runs after initDeploymentData because its result matches deployment ids against
		// SecurityUtil.bodyInfaredList, which that call has just rebuilt.
		MyGetDeploymentTask getTask = new MyGetDeploymentTask(this,
				IhomeContextNoAnimation.getIhomeContext(),
				SecurityFragment.class.getName(), null);
		getTask.execute();
	}

	/**
	 * Replaces the shared body-infrared list and room map on every resume, so devices no longer in
	 * ArchivesInfo.deviceMap drop out. Only joined devices whose category equals the constant
	 * below are kept, grouped by room with one list per room value.
	 */
	private void initDeploymentData() {
		SecurityUtil.roomDeviceInfoMap = new HashMap<>();
		SecurityUtil.bodyInfaredList = new ArrayList<DeviceInfo>();
		Iterator<DeviceInfo> deviceIt = ArchivesInfo.deviceMap.values()
				.iterator();
		while (deviceIt.hasNext()) {
			DeviceInfo dev = deviceIt.next();
			// 人体红外设备
			if (dev.getCategory() == 281471050842112L
					&& dev.isJoined()) {
				SecurityUtil.bodyInfaredList.add(dev);
				// The first device in a room creates that room's list; later ones append to it.
				if (SecurityUtil.roomDeviceInfoMap.get(dev.getRoom()) == null) {
					List<DeviceInfo> devList = new ArrayList<DeviceInfo>();
					devList.add(dev);
					SecurityUtil.roomDeviceInfoMap.put(dev.getRoom(), devList);
				} else {
					SecurityUtil.roomDeviceInfoMap.get(dev.getRoom()).add(dev);
				}
			}
		}
	}

	/**
	 * 开关布防
	 * */
	private void switchDeployment(int model) {
		// Keys of the selection map are device aids; each gets a task carrying its position so the
		// handler can find the next one.
		if (SecurityUtil.selecedBodyInfaredMap != null) {
			changeTasks=new LinkedList<MyBodyInductorModelChangeTask>();
			Iterator<Long> ids = SecurityUtil.selecedBodyInfaredMap.keySet()
					.iterator();
			int index=0;
			while (ids.hasNext()) {
				long id = ids.next();
				MyBodyInductorModelChangeTask task = new MyBodyInductorModelChangeTask(
						this, IhomeContextNoAnimation.getIhomeContext(), id,
						SecurityFragment.class.getName(), model,index);
				changeTasks.add(task);
				index++;
			}
			// Only the first task starts here; the rest run from the handler as each one succeeds.
			if (changeTasks.size()>0&&
					changeTasks.get(0)!=null) {
				changeTasks.get(0).execute();
			}
		} else {
			// Without a selection map, the handler receives a failure for the requested mode
			// directly, with arg1 left at 0.
			Message msg = new Message();
			msg.what = model;
			msg.arg2 = 1;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 自定义的Task，用于获取结果后发送消息，然后由Handler 刷新界面
	 * */
	class MyBodyInductorModelChangeTask extends BodyInductorModelChangeTask {
		/**
		 * Position of this task in changeTasks, returned as arg1 so the handler knows which task
		 * comes next.
		 */
		private int index;
		private int model;
		public MyBodyInductorModelChangeTask(Context context,
				PluginFragment.IhomeContext proxy, long targetAid, String channelId, int model,int index) {
			super(context, proxy, targetAid, channelId, model);	
			this.index=index;
			this.model=model;
		}

		@Override
		public void postResult(boolean result) {
			// Every result, success or not, goes back through the handler with this task's mode as
			// what.
			Message msg = new Message();
			msg.what = model;
			if (result) {
				msg.arg1=index;
				msg.arg2 = SWITCH_DEPLOYMENT_SUCCESS;
			} else {
				msg.arg1=index;
				msg.arg2 = SWITCH_DEPLOYMENT_FAILED;
			}
			handler.sendMessage(msg);
		}
	}

	/**
	 * 自定义的Task，用于获取摄像头信息后保存
	 * */
	class MyGetCameraInfosTask extends GetCameraInfosTask {

		public MyGetCameraInfosTask(Context context, PluginFragment.IhomeContext ihomeContext,
				String channelId) {
			super(context, ihomeContext, channelId);
		}

		@Override
		protected void postResult(List<CameraInfo> cInfos) {
			// A null list means the fetch failed; the earlier shared camera list is then kept.
			if (cInfos != null) {
				SecurityUtil.cameraInfos = cInfos;
			} else {
				Toast.makeText(context,
						MyApplication.getStringFromResouse(R.string.failed_retry),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 自定义的Task，用于获取结果后刷新界面
	 * */
	class MyGetDeploymentTask extends GetDeploymentInfosTask {

		public MyGetDeploymentTask(Context context, PluginFragment.IhomeContext ihomeContext,
				String channelId, List<String> ids) {
			super(context, ihomeContext, channelId, ids);
		}

		@Override
		protected void postResult(boolean result, List<Deployment> deps) {
			// On success, the fetched list replaces SecurityUtil.deploymentList, and only its
			// first deployment is used.
			if (result) {
				SecurityUtil.deploymentList=deps;
				// An empty list leaves the old selection and button text in place.
				if (SecurityUtil.deploymentList.isEmpty()) {
					return;
				}
				Deployment dep=SecurityUtil.deploymentList.get(0);
				// Rebuilds the selection from the first deployment's aid strings, keeping only
				// those that match a device in bodyInfaredList. An aid with no such device is
				// skipped, and a non-numeric aid makes Long.parseLong throw NumberFormatException.
				SecurityUtil.selecedBodyInfaredMap=new HashMap<Long, DeviceInfo>();
				for (String aid : dep.getAids()) {
					for (DeviceInfo info : SecurityUtil.bodyInfaredList) {
						if (info.getAid()==Long.parseLong(aid)) {
							SecurityUtil.selecedBodyInfaredMap.put(info.getAid(), info);
						}
					}
				}			
				/** ---------------设置布防---------------- */
				deploymentState = dep.isState();
				// A TRUE tag makes the next toggle click only clear it rather than switch.
				btnOpenorclose.setTag(true);
				if (deploymentState) {
					btnOpenorclose.setText("布防打开");
				} else {
					btnOpenorclose.setText("布防关闭");
				}
			} else {
				Toast.makeText(
						context,
						MyApplication.getStringFromResouse(R.string.get_safe_info_failed),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
