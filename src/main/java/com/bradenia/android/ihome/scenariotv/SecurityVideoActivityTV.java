/*
 * Lists the IP cameras for a TV screen and starts playback of the chosen one. onCreate fetches
 * camera information; the task stores the result in SecurityUtil.cameraInfos and then calls
 * refreshGridView, which keeps only cameras with a non-empty alias, sizes the grid and binds the
 * adapter. A tap passes the camera at that position of the filtered list to playVideo, which
 * checks the camera, the device ABI and the URL before opening PlayVideoActivity with the address.
 */
package com.bradenia.android.ihome.scenariotv;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.ui.inner.camera.task.GetCameraInfosTask;
import com.bradenia.android.ihome.ui.sdk.IhomeContextNoAnimation;
import com.bradenia.android.ihome.ui.security.MyApplication;
import com.bradenia.android.ihome.ui.security.PlayVideoActivity;
import com.bradenia.android.ihome.ui.security.SecurityFragment;
import com.bradenia.android.ihome.ui.security.adapter.IPCamaraGridViewAdapter;
import com.bradenia.android.ihome.ui.security.util.SecurityUtil;
import com.bradenia.ihome.protocol.gateway.data.CameraInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/***
 * 视频
 * */
public class SecurityVideoActivityTV extends FragmentActivity {

	private Context context;
	private GridView ipCamaraGridView;
	/**
	 * Filtered list bound to the adapter; the item click listener reads positions from this same
	 * list, so they line up with the grid.
	 */
	private List<CameraInfo> cameraInfos=null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_video_tv);
		context=this;
		ipCamaraGridView = (GridView) findViewById(R.id.gridViewVideo);

		MyGetCameraInfosTask myGetTask = new MyGetCameraInfosTask(this, IhomeContextNoAnimation.getIhomeContext(),
				SecurityFragment.class.getName());
		myGetTask.setReportDeviceAid(1);
		myGetTask.execute();
	}
	
	/**
	 * 刷新IpCamara列表及相关属性
	 */
	private void refreshGridView() {
		cameraInfos = new ArrayList<CameraInfo>();
		// Reads the shared list, so it must run after the task has stored a non-null result, as
		// postResult ensures.
		for (CameraInfo info : SecurityUtil.cameraInfos) {
			if (info.getAlias() == null || "".equals(info.getAlias()))
				continue;
			cameraInfos.add(info);
		}
		// 调整Ipcamara布防区列表的高度
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ipCamaraGridView
				.getLayoutParams();
		// More than two named cameras get the taller height resource, and two or fewer get the
		// shorter one; three cameras, for example, use width265.
		if (cameraInfos.size() > 2) {
			lp.height = getResources().getDimensionPixelSize(R.dimen.width265);
		} else {
			lp.height = getResources().getDimensionPixelSize(R.dimen.width145);
		}
		ipCamaraGridView.invalidate();
		IPCamaraGridViewAdapter gridViewAdapter = new IPCamaraGridViewAdapter(
				this, cameraInfos);
		ipCamaraGridView.setAdapter(gridViewAdapter);
		ipCamaraGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 播放视频
				playVideo(cameraInfos.get(position));
			}
		});

	}

	/**
	 * 播放视频方法
	 * */
	private void playVideo(CameraInfo accountInfo) {
		// Checks run in order: a missing camera, then an x86 CPU ABI, then an empty URL; each
		// shows its own toast and stops.
		if (accountInfo == null) {
			Toast.makeText(this, MyApplication.getStringFromResouse(R.string.camera_info_no_implete),
					Toast.LENGTH_SHORT).show();
		} else if(Build.CPU_ABI.contains("x86")){
			Toast.makeText(this, MyApplication.getStringFromResouse(R.string.mobile_not_suppor),
					Toast.LENGTH_SHORT).show();
		}else{
			String url=accountInfo.getUrl();
			String username=accountInfo.getUsername();
			String password=accountInfo.getPassword();
			if (url==null||"".equals(url)) {
				Toast.makeText(this, MyApplication.getStringFromResouse(R.string.camera_info_no_implete_retry),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (username!=null&&
					!"".equals(username)) {
				// 将用户名和密码作为字面文本插入到地址中
				url=url.replaceFirst("://", Matcher.quoteReplacement("://" + username + ":" + password + "@"));
			}				
			Intent intent = new Intent();
			intent.setClass(this, PlayVideoActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 自定义的Task，用于获取结果后刷新界面
	 * */
	class MyGetCameraInfosTask extends GetCameraInfosTask {

		public MyGetCameraInfosTask(Context context, PluginFragment.IhomeContext ihomeContext, String channelId) {
			super(context, ihomeContext, channelId);
		}


		@Override
		protected void postResult(List<CameraInfo> cInfos) {
			// A null result keeps the previous shared list and skips the refresh.
			if (cInfos != null) {
				SecurityUtil.cameraInfos = cInfos;
			} else {
				Toast.makeText(context, MyApplication.getStringFromResouse(R.string.failed_retry), Toast.LENGTH_SHORT).show();
				return;
			}
			refreshGridView();
		}
	}
}
