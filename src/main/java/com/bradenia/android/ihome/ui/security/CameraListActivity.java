/*
 * Lists the cameras cached in the static SecurityUtil.cameraInfos and lets the user fetch, probe,
 * open or delete them. The first onResume asks the gateway for the camera list, and the detect
 * button probes for cameras. Each task's postResult replaces the shared cache and posts an empty
 * message to the main-looper handler, which rebuilds the list through initData. Tapping a row
 * sends that camera as JSON to CameraConfigeActivity. A long press asks for confirmation, then
 * runs a delete task and drops the camera from the cache. initView has to run first, since the
 * click setup, initData and the task callbacks use the views and handler it creates.
 */
package com.bradenia.android.ihome.ui.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.ui.inner.camera.task.DeleteCameraInfoTask;
import com.bradenia.android.ihome.ui.inner.camera.task.GetCameraInfosTask;
import com.bradenia.android.ihome.ui.inner.camera.task.ProbeCameraInfosTask;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.IhomeContextNoAnimation;
import com.bradenia.android.ihome.ui.security.util.SecurityUtil;
import com.bradenia.android.inner.camera.task.WriteCameraInfoTask;
import com.bradenia.ihome.protocol.gateway.data.CameraInfo;
import com.bradenia.ihome.protocol.gateway.data.SecurityAccountInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CameraListActivity extends Activity {

	public final static Logger LOGGER= LoggerFactory.getLogger(CameraListActivity.class);

	private Button detectButton;

	private SecurityAccountInfo newAccInfo=null;
	private CameraInfo currCamraInfo=null;

	public List<SecurityAccountInfo> accountInfos=null;

	ListView camaraListView;

	List<Map<String, Object>> contents;

	SimpleAdapter adapter;

	/**
	 * True until the first onResume, so the gateway fetch runs once per activity instance while
	 * the list is redrawn from the cache on every resume.
	 */
	private boolean isInit = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.camera_set);
		initView();
		initOnclick();
		initData();
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds new row maps and a fresh adapter from the current cache on each call, one row per
	 * camera in list order, so row N stands for SecurityUtil.cameraInfos.get(N) until the cache is
	 * replaced. When the cache is null it only shows a toast and leaves whatever adapter the list
	 * already has.
	 */
	private void initData() {
		contents = new ArrayList<Map<String, Object>>();
		if ((SecurityUtil.cameraInfos)!=null) {
			Map<String, Object> map;

			for (CameraInfo info : SecurityUtil.cameraInfos) {
				map = new HashMap<String,Object>();
				// Only the alias is shown; the "Name" key is bound to R.id.name through the
				// adapter below.
				map.put("Name", info.getAlias());
				contents.add(map);
			}



			adapter = new SimpleAdapter(
					this,
					contents, R.layout.camera_item,
					new String[]{"Name"},
					new int[]{ R.id.name});
			camaraListView.setAdapter(adapter);
			camaraListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// Reads the live cache at press time, so the camera picked is whatever sits at
					// that index now, which matches the rows only as long as the cache has not
					// been replaced since the last initData.
					currCamraInfo=SecurityUtil.cameraInfos.get(position);
					deleteConfirmDialog(currCamraInfo,position);
					return true;
				}

			});

			camaraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					currCamraInfo=SecurityUtil.cameraInfos.get(position);
					Intent intent=new Intent();
					// The whole camera record is serialized with Gson and passed as one string
					// under the "camera_confige" extra rather than as an object.
					Gson gson=new Gson();
					String cameraInfoJson = gson.toJson(currCamraInfo);
					intent.putExtra("camera_confige",cameraInfoJson);
					intent.setClass(CameraListActivity.this, CameraConfigeActivity.class);
					startActivity(intent);
				}
			});
		} else {
			Toast.makeText(this, MyApplication.getStringFromResouse(R.string.no_camera_info), Toast.LENGTH_SHORT).show();
		}

	}

	private void initOnclick() {
		detectButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The channel id is this activity's class name; the outcome arrives in
				// MyProbeCameraInfosTask.postResult.
				MyProbeCameraInfosTask task = new MyProbeCameraInfosTask(CameraListActivity.this, IhomeContextNoAnimation.getIhomeContext(), CameraListActivity.class.getName());
				task.execute();
			}
		});
	}

	private Handler handler;

	private void initView() {
		detectButton=(Button) findViewById(R.id.SecurityDetect);
		camaraListView=(ListView) findViewById(R.id.camera_list);
		// Reloads the list on the main thread whenever camera data changes
		handler = new Handler(this.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The message content is ignored; any message just triggers a rebuild from the
				// current cache.
				initData();
			}
		};
	}

	private void limitInput(EditText etText) {

		//设置文本改变监听，限制输入
		etText.addTextChangedListener(ArchivesInfo.textWatcher);

	}

	private void deleteConfirmDialog(CameraInfo cameraInfo, int position) {
		// DelCameraInfoTask removes this camera itself, not the position, from the cache after the
		// gateway confirms.
		final int deletePos = position;
		final Dialog dialog = new Dialog(this, R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.smartsocket_dialog, null);
		dialog.setContentView(layout);

		Button conBtn = (Button) layout.findViewById(R.id.confirm_dialog_confirm);
		Button canBtn = (Button) layout.findViewById(R.id.confirm_dialog_cancle);
		TextView titleTv = (TextView) layout.findViewById(R.id.confirm_dialog_title);
		titleTv.setText(R.string.dialog_tips);
		final CameraInfo cameraInfoo = cameraInfo;
		conBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The delete task takes a list, so the single camera is wrapped in a one-element
				// list, the same list postResult later removes from the cache.
				List<CameraInfo> lst = new LinkedList<CameraInfo>();
				lst.add(cameraInfoo);
				CameraListActivity.DelCameraInfoTask task = new CameraListActivity.DelCameraInfoTask(CameraListActivity.this, IhomeContextNoAnimation.getIhomeContext(), CameraListActivity.class.getName(), lst, deletePos);
				task.execute();
				// The dialog closes as soon as the task starts; success or failure is reported
				// later by DelCameraInfoTask.postResult, not in the dialog.
				dialog.dismiss();
			}
		});
		canBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 判断URL是否正确
	 */
	private boolean checkUrl(String url) {
		String check = "((http|ftp|https|rtsp|rtp)://)[a-zA-Z0-9]";
		Pattern p = Pattern.compile(check);
		Matcher m = p.matcher(url);
		return m.find();
	}


	@Override
	protected void onResume() {
		if(this.isInit){
			MyGetCameraInfosTask myGetCameraInfos = new MyGetCameraInfosTask(this, IhomeContextNoAnimation.getIhomeContext(), CameraListActivity.class.getName());
			myGetCameraInfos.execute();
			this.isInit = false;
		}
		// Runs on every resume, including the first, so the cached list (or the no-camera toast)
		// shows until the fetched list arrives and the handler redraws.
		initData();
		super.onResume();
	}

	/**
	 * Fetches the full camera list from the gateway on the first resume and feeds it into the
	 * shared cache.
	 */
	class MyGetCameraInfosTask extends GetCameraInfosTask {

		public MyGetCameraInfosTask(Context context,
									PluginFragment.IhomeContext ihomeContext, String channelId) {
			super(context, ihomeContext, channelId);
		}

		/**
		 * 返回的摄像机信息

		 * @param cInfos 获取的摄像机信息

		 */
		@Override
		protected void postResult(List<CameraInfo> cInfos) {
			// Null means the fetch failed and the cache is kept; a non-null list, even an empty
			// one, replaces the cache and triggers a redraw.
			if (null!= cInfos) {
				SecurityUtil.cameraInfos = cInfos;
				Message msg = new Message();
				// The redraw goes through the main-looper handler rather than calling initData
				// directly.
				handler.sendMessage(msg);
			} else {
				Toast.makeText(CameraListActivity.this, MyApplication.getStringFromResouse(R.string.failed_retry), Toast.LENGTH_SHORT).show();
			}
		}
	}


	/**
	 * 查找摄像机任务
	 */
	class MyProbeCameraInfosTask extends ProbeCameraInfosTask {
		public MyProbeCameraInfosTask(Context context,
									  PluginFragment.IhomeContext ihomeContext, String channelId) {
			super(context, ihomeContext, channelId);
		}

		/**
		 * 返回的查找摄像机结果
		 *
		 * @param result 0：执行成功；1：执行失败； 2：此版本不支持
		 */
		@Override
		protected void postResult(int result, List<CameraInfo> cameraInfos) {
			// Result codes other than 0, 1 and 2 fall through with no message and no change.
			if (result == 0) {
				// A successful probe with a null list shows the no-camera toast and leaves the
				// previous cache in place.
				if (null!=cameraInfos) {
					SecurityUtil.cameraInfos  = cameraInfos;
					Toast.makeText(CameraListActivity.this, MyApplication.getStringFromResouse(R.string.probr_success), Toast.LENGTH_SHORT).show();
					Message msg = new Message();
					handler.sendMessage(msg);
				} else {
					Toast.makeText(CameraListActivity.this, MyApplication.getStringFromResouse(R.string.probr_no_camera), Toast.LENGTH_SHORT).show();
				}
			} else if (result == 1) {
				Toast.makeText(CameraListActivity.this, MyApplication.getStringFromResouse(R.string.failed_retry), Toast.LENGTH_SHORT).show();
			}else if (result == 2) {
				Toast.makeText(CameraListActivity.this, MyApplication.getStringFromResouse(R.string.failed_donot_support), Toast.LENGTH_SHORT).show();
			}
		}
	}


	/**
	 * 添加摄像机账号信息任务

	 */
	class AddAccountInfosTask extends WriteCameraInfoTask {
		/**
		 * 构造方法

		 * @param account 添加的账号信息
		 */
		public AddAccountInfosTask(Context context,
								   PluginFragment.IhomeContext ihomeContext, String channelId,
								   SecurityAccountInfo account) {
			super(context, ihomeContext, channelId, account);
		}

		/**
		 * 返回添加成功与否

		 * @param writeResult 添加成功与否：true：成功；false：失败
		 */
		@Override
		protected void postResult( boolean writeResult ) {
			if ( writeResult ) {
				SecurityUtil.accountInfos.add(newAccInfo);
				if(settingDialog!=null) settingDialog.dismiss();
				Message msg = new Message();
				handler.sendMessage(msg);
			} else {
				Toast.makeText(CameraListActivity.this, MyApplication.getStringFromResouse(R.string.failed_retry), Toast.LENGTH_SHORT).show();
			}
		}
	}


	/**
	 * 删除摄像机任务

	 */
	class DelCameraInfoTask extends DeleteCameraInfoTask {
		int position;
		/**
		 * The same list handed to the delete request, kept so postResult removes exactly those
		 * cameras.
		 */
		List<CameraInfo> deletedInfos;

		public DelCameraInfoTask(Context context,
				PluginFragment.IhomeContext ihomeContext, String channelId,
				List<CameraInfo> cameraInfos, int position) {
			super(context, ihomeContext, channelId, cameraInfos);
			this.position = position;
			this.deletedInfos = cameraInfos;
		}

		@Override
		protected void postResult(boolean delResult) {
			if (delResult) {
				LOGGER.debug("+++++++++delete camerainfo success!");
				// Removes the deleted camera itself, so the cached list may change before this runs.
				SecurityUtil.cameraInfos.removeAll(deletedInfos);
				// Called directly here rather than through the handler; it builds a new adapter
				// from the shrunk cache.
				initData();
			}else {
				// On failure the cache and the list stay unchanged and only a toast appears.
				Toast.makeText(CameraListActivity.this, R.string.prompt_msg_delete_fialed, Toast.LENGTH_SHORT).show();
			}
		}

	}

	private AlertDialog settingDialog;
}
