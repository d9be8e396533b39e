/*
 * Keeps app-wide static caches of devices (keyed by aid), virtual devices, rooms, scenarios,
 * scenario timers and infrared formats, plus the helpers that keep them consistent on delete or
 * rename. Deletes cascade: delRoom and delDevice drop matching devices from deviceMap and
 * failedDeviceInfos and call delVdevice per aid, which strips virtual devices from the flat list
 * and from each device's own list. deleteCurObject ties this to a toast and removal of a per-item
 * file. It also supplies a one-slot serial executor, an input filter for text fields, a
 * loading-dialog factory and a listener that reacts to gateway disconnection.
 */
package com.bradenia.android.ihome.ui.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.core.Channel;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.ihome.protocol.gateway.data.InfraredUnicodeFormat;
import com.bradenia.ihome.protocol.gateway.data.PlcTimingTaskInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArchivesInfo {
	
	public final static Logger LOGGER = LoggerFactory
			.getLogger(ArchivesInfo.class);

	/**
	 * The list may be garbage-collected once nothing else holds it strongly, so a reader must
	 * check get() for null.
	 */
	public static WeakReference<List<Scenario>> lcdScenario;

	/**
	 * Target activity class for the Intent built when the user answers the disconnect dialog.
	 */
	public static Class<?> class1;
	
	
	public static void regesterWeakLCDScenarios(List<Scenario> list){
		lcdScenario = new WeakReference<List<Scenario>>(list);
	}
	
	/**
	 * Keyed by aid; delVdevice and delOneVdevice look devices up here by a virtual device's aid.
	 */
	public static Map<Long, DeviceInfo> deviceMap = new HashMap<Long, DeviceInfo>();

	public static List<VdeviceInfo> vdeviceInfos = new LinkedList<VdeviceInfo>();

	public static List<RoomInfo> rooms = new LinkedList<RoomInfo>();

	public static List<Scenario> scenarios = new LinkedList<Scenario>();

	/**
	 * Kept apart from deviceMap; every delete path searches this list as well.
	 */
	public static List<DeviceInfo> failedDeviceInfos = new ArrayList<DeviceInfo>();

	public static String PULL_DATA_HINT_MSG = "初始化数据...";
	
	public static String CTRL_HINT_MSG = "控制中...";

	public static Map<String, List<PlcTimingTaskInfo>> scenarioTimers = new HashMap<String, List<PlcTimingTaskInfo>>();
	
	public static List<InfraredUnicodeFormat> infraredUnicodeFormats = new ArrayList<InfraredUnicodeFormat>();

	/**
	 * Modifying the Editable inside afterTextChanged fires the watchers again, so each pass of
	 * textCheck removes one disallowed char and the re-entry removes the next until none remain.
	 */
	public static final TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			ArchivesInfo.textCheck(s);
		}
	};

	/**
	 * Runs at most one task on the wrapped executor at a time, with at most one more waiting;
	 * further submissions while that slot is full are dropped.
	 */
	public static class SerialExecutor implements Executor {
		final BlockingQueue<Runnable> mTasks = new ArrayBlockingQueue<Runnable>(
				1);
		/**
		 * Wrapper currently handed to the wrapped executor; null means idle, and execute uses that
		 * to start the queue itself.
		 */
		Runnable mActive;
		private Executor executor;
		private boolean taskStatus ;

		public SerialExecutor(Executor executor) {
			this.executor = executor;
		}

		/**
		 * Discards the waiting task, if any, without running it.
		 */
		public void poll() {
			mTasks.poll();
		}

		/**
		 * Example: A is submitted while idle, queued and at once polled and run; B arrives while A
		 * runs and waits; C arrives too, offer fails and C is dropped with taskStatus false; when
		 * A ends, its finally block starts B.
		 */
		public synchronized void execute(final Runnable r) {
			// 队列只容纳一个待执行任务，队列已满时新任务被丢弃，taskStatus 记录是否入队成功
			taskStatus = mTasks.offer(new Runnable() {
				public void run() {
					try {
						r.run();
					} finally {
						// In finally so the next queued task still starts when r throws.
						scheduleNext();
					}
				}
			});
			if (mActive == null) {
				scheduleNext();
			}
		}

		protected synchronized void scheduleNext() {
			// When the queue is empty this sets mActive to null, marking the executor idle for the
			// next execute call.
			if ((mActive = mTasks.poll()) != null) {
				executor.execute(mActive);
			}

		}

		/**
		 * Reflects only the most recent execute call.
		 */
		public boolean isTaskStatus() {
			return taskStatus;
		}

	}

	public static SerialExecutor serialExecutor = new SerialExecutor(
			AsyncTask.THREAD_POOL_EXECUTOR);

	public enum UpdateType {
		updateSceanrio, updateDevice, updateVdevice, updateRoom
	};

	/**
	 * 删除输入中第一个不允许的 ASCII 符号或控制字符，并删除以 \ud83d 开头的表情字符
	 */
	public static void textCheck(Editable s) {
		// The length and chars are re-read from s on every step because deletions shift later
		// chars. Example: for "ab,c" the comma at index 2 is deleted and the loop stops; the
		// watcher's re-entry then rescans "abc" and finds nothing.
		for (int i = 0; i < s.toString().toCharArray().length; i++) {
			if (isCharacter(s.toString().toCharArray()[i])) {
				s.delete(i, i + 1);
				break;
			}
			if (s.toString().toCharArray()[i] == '\ud83d') {
				s.delete(i, i + 2);
			}
		}
	}

	/**
	 * Returns true for chars to reject: NUL, tab, line breaks, and the ASCII space and punctuation
	 * ranges between digits and letters. ASCII digits and letters, and other BMP chars such as
	 * CJK, pass.
	 */
	private static boolean isCharacter(char codePoint) {
		return codePoint == '\0' || codePoint == '\t' || codePoint == '\n'
				|| codePoint == '\r'
				|| (codePoint >= ' ' && codePoint <= '/')
				|| (codePoint >= ':' && codePoint <= '@')
				|| (codePoint >= '[' && codePoint <= '`')
				|| (codePoint >= '{' && codePoint <= '~')
				|| (codePoint >= 65536 && codePoint <= 1114111);
	}

	/**
	 * Copies the fields into the cached instance in place, so other holders of that object see the
	 * change; every entry with the same sno is updated, and curScenario must not be null.
	 */
	public static void updateScenario(final Scenario curScenario) {
		if (scenarios != null) {
			for (int i = 0; i < scenarios.size(); i++) {
				
				if (curScenario.getScenarioSno() == scenarios.get(i)
						.getScenarioSno()) {
					
					scenarios.get(i).setDeviceConfigs(
							curScenario.getDeviceConfigs());
					scenarios.get(i).setRoomId(curScenario.getRoomId());
					scenarios.get(i).setScenarioFlag(
							curScenario.getScenarioFlag());
					scenarios.get(i).setScenarioName(
							curScenario.getScenarioName());
					scenarios.get(i).setScenarioSno(
							curScenario.getScenarioSno());
					scenarios.get(i).setDrawable(curScenario.getDrawable());
				}
			}
		}
	}

	/**
	 * Scans from the end and returns after the first hit, so only the last entry with that sno is
	 * removed.
	 */
	public static void deleteScenario(final Scenario curScenario) {
		int sno = curScenario.getScenarioSno();
		if (scenarios != null) {
			for (int i = scenarios.size() - 1; i >= 0; i--) {
				if (scenarios.get(i).getScenarioSno() == sno) {
					scenarios.remove(i);
					return;
				}
			}
		}
	}

	/**
	 * Room removal cascades: every device in deviceMap or failedDeviceInfos whose room id matches
	 * is removed along with its virtual devices. Each such device must have a non-null room.
	 */
	public static void delRoom(final RoomInfo roomInfo) {
		Iterator<RoomInfo> roomIterator = rooms.iterator();
		while (roomIterator.hasNext()) {
			if (roomIterator.next().getId() == roomInfo.getId()) {
				roomIterator.remove();
				// Iterator.remove on the values view removes the whole map entry.
				Iterator<DeviceInfo> devIterator = deviceMap.values()
						.iterator();
				while (devIterator.hasNext()) {
					DeviceInfo deviceInfo = devIterator.next();
					if (deviceInfo.getRoom().getId() == roomInfo.getId()) {
						// Called while the device is still in deviceMap, so delVdevice can find it
						// by aid and prune its own virtual-device list.
						delVdevice(deviceInfo.getAid());
						devIterator.remove();
					}
				}

				Iterator<DeviceInfo> failedDevicesInIterator = failedDeviceInfos
						.iterator();
				while (failedDevicesInIterator.hasNext()) {
					DeviceInfo failedDeviceInfo = failedDevicesInIterator
							.next();
					if (failedDeviceInfo.getRoom().getId() == roomInfo.getId()) {
						delVdevice(failedDeviceInfo.getAid());
						failedDevicesInIterator.remove();
					}
				}

			}
		}
	}

	/**
	 * Besides copying icon and name, devices and virtual devices in that room are pointed at the
	 * cached RoomInfo, so all of them share one object.
	 */
	public static void updateRoom(final RoomInfo roomInfo) {

		Iterator<RoomInfo> roomIterator = rooms.iterator();
		while (roomIterator.hasNext()) {
			RoomInfo roomInfoItem = roomIterator.next();
			if (roomInfoItem.getId() == roomInfo.getId()) {
				roomInfoItem.setIcon(roomInfo.getIcon());
				roomInfoItem.setIconRoundDrawable(roomInfo
						.getIconRoundDrawable());
				roomInfoItem.setName(roomInfo.getName());
				Iterator<DeviceInfo> devIterator = deviceMap.values()
						.iterator();
				while (devIterator.hasNext()) {
					DeviceInfo deviceInfo = devIterator.next();
					if (deviceInfo.getRoom().getId() == roomInfo.getId()) {
						deviceInfo.setRoom(roomInfoItem);
					}
				}

				Iterator<VdeviceInfo> vdevIterator = vdeviceInfos.iterator();
				while (vdevIterator.hasNext()) {
					VdeviceInfo vdeviceInfo = vdevIterator.next();
					if (vdeviceInfo.getRoomInfo().getId() == roomInfo.getId()) {
						vdeviceInfo.setRoomInfo(roomInfoItem);
					}
				}
			}
		}
	}

	/**
	 * For each aid, matches on the device's own aid rather than the map key, and clears matches
	 * from both deviceMap and failedDeviceInfos.
	 */
	public static void delDevice(final List<Long> aids) {
		Iterator<DeviceInfo> failedDevicesIterator;
		long aid;
		Iterator<DeviceInfo> deviceIterator;
		for (Iterator<Long> deviceAidsIterator = aids.iterator(); deviceAidsIterator
				.hasNext(); ) {
			aid = deviceAidsIterator.next();
			deviceIterator = deviceMap.values().iterator();
			while (deviceIterator.hasNext()) {
				DeviceInfo deviceInfo = deviceIterator.next();
				if (deviceInfo.getAid() == aid) {
					// Runs before the map entry is removed, for the same reason as in delRoom.
					delVdevice(aid);
					deviceIterator.remove();
				}
			}

			failedDevicesIterator = failedDeviceInfos.iterator();
			while (failedDevicesIterator.hasNext()) {
				DeviceInfo failedDeviceInfo = failedDevicesIterator.next();
				if (failedDeviceInfo.getAid() == aid) {
					delVdevice(aid);
					failedDevicesIterator.remove();
				}
			}

		}

	}

	/**
	 * Example: aid 7 has virtual devices 1 and 2 in the flat list; each is removed from
	 * deviceMap.get(7)'s list, from any failed device's list holding the same id, then from the
	 * flat list.
	 */
	public static void delVdevice(final long aid) {
		Iterator<VdeviceInfo> vdeviceInfoIterator = vdeviceInfos.iterator();
		VdeviceInfo vinfo;
		Iterator<VdeviceInfo> vIterator;
		while (vdeviceInfoIterator.hasNext()) {
			vinfo = vdeviceInfoIterator.next();
			if (vinfo.getAid() == aid) {

				if (deviceMap.get(aid) != null
						&& deviceMap.get(aid).getVdeviceInfos() != null) {
					vIterator = deviceMap.get(aid).getVdeviceInfos()
							.iterator();
					while (vIterator.hasNext()) {
						VdeviceInfo vdeviceInfo = vIterator.next();
						if (vdeviceInfo.getId() == vinfo.getId()) {
							vIterator.remove();
						}
					}
				}

				// Every failed device's list is searched, matching by virtual-device id only, not
				// by aid.
				if (failedDeviceInfos != null) {
					Iterator<DeviceInfo> failedIterator = failedDeviceInfos
							.iterator();
					DeviceInfo failDeviceInfo;
					while (failedIterator.hasNext()) {
						failDeviceInfo = failedIterator.next();
						if (failDeviceInfo != null
								&& failDeviceInfo.getVdeviceInfos() != null) {
							vIterator = failDeviceInfo.getVdeviceInfos()
									.iterator();
							while (vIterator.hasNext()) {
								VdeviceInfo vdeviceInfo = vIterator.next();
								if (vdeviceInfo.getId() == vinfo.getId()) {
									vIterator.remove();
								}
							}
						}
					}
				}

				vdeviceInfoIterator.remove();

			}
		}

	}

	/**
	 * Removes only the first virtual device with this id, removes it by object from its owner's
	 * list, then removes the first failed device whose aid matches.
	 */
	@Deprecated
	public static void delOneVdevice(final int id) {

		Iterator<VdeviceInfo> vdeviceInfoIterator = vdeviceInfos.iterator();
		VdeviceInfo vinfo;
		Iterator<DeviceInfo> failedIterator;
		while (vdeviceInfoIterator.hasNext()) {
			vinfo = vdeviceInfoIterator.next();
			if (vinfo.getId() == id) {
				for (long key : deviceMap.keySet()) {
					if (vinfo.getAid() == key) {
						deviceMap.get(key).getVdeviceInfos().remove(vinfo);
						break;
					}
				}
				failedIterator = failedDeviceInfos.iterator();
				while (failedIterator.hasNext()) {
					if (vinfo.getAid() == failedIterator.next().getAid()) {
						failedIterator.remove();
						break;
					}
				}
				vdeviceInfoIterator.remove();
				break;
			}
		}

	}

	/**
	 * deviceMap must hold the virtual device's aid, or the lookup returns null and the call
	 * throws. Removal from both lists goes by equals.
	 */
	public static void delOneVdevice(final VdeviceInfo vdeviceInfo) {
		deviceMap.get(vdeviceInfo.getAid()).getVdeviceInfos()
				.remove(vdeviceInfo);
		vdeviceInfos.remove(vdeviceInfo);
	}

	public static Dialog getStaticDialog(final Context context) {
		return getStaticDialog(context, DetailStaticInfo.PLEASE_WAIT);
	}

	/**
	 * The toast is shown even when curObject does not match the type; only a matching object is
	 * removed from the cache.
	 */
	public static void deleteCurObject(final Context context,
			final UpdateType updateType, final Object curObject) {
		switch (updateType) {
			case updateSceanrio:
				Toast.makeText(context, "此情景模式已被删除，无法完成此操作！", Toast.LENGTH_SHORT)
						.show();
				if (curObject instanceof Scenario) {
					Scenario scenario = (Scenario) curObject;
					ArchivesInfo.deleteScenario((Scenario) curObject);
					// Example: sno 12 removes the file "scenario12" under the app's files dir.
					deleteFiles(context, "scenario" + scenario.getScenarioSno());

				}
				break;
			case updateDevice:
				Toast.makeText(context, "此设备已被删除，无法完成此操作！", Toast.LENGTH_SHORT).show();
				if (curObject instanceof DeviceInfo) {
					DeviceInfo deviceInfo = (DeviceInfo) curObject;
					List<Long> aids = new LinkedList<Long>();
					aids.add(deviceInfo.getAid());
					ArchivesInfo.delDevice(aids);
				}
				break;
			case updateVdevice:
				Toast.makeText(context, "此虚拟设备已被删除，无法完成此操作！", Toast.LENGTH_SHORT)
						.show();
				if (curObject instanceof VdeviceInfo) {
					ArchivesInfo.delOneVdevice((VdeviceInfo) curObject);

				}
				break;
			case updateRoom:
				Toast.makeText(context, "此房间已被删除，无法完成此操作！", Toast.LENGTH_SHORT).show();
				if (curObject instanceof RoomInfo) {
					RoomInfo room = (RoomInfo) curObject;
					ArchivesInfo.delRoom(room);
					// Room files are named by the bare id, e.g. id 5 gives "5"; devices and
					// virtual devices have no file deleted.
					deleteFiles(context, room.getId() + "");
				}
				break;
			default:
				break;
		}
	}

	private static void deleteFiles(Context context, String name) {
		File file = new File(context.getFilesDir(), name);
		if (file.exists()) {
			file.delete();
		}
	}

	public static Dialog getStaticDialog(final Context context,
			final String msg) {
		return getStaticDialog(context, msg, null);
	}

	/**
	 * Returns an unshown dialog; the caller must call show(). Without an asyncTask the dialog
	 * cannot be cancelled at all; with one, Back cancels it and calls cancel(true) on the task.
	 * Outside touches never cancel it.
	 */
	public static Dialog getStaticDialog(final Context context,
			final String msg, final AsyncTask asyncTask) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog, null);
		RelativeLayout layout1 = (RelativeLayout) v
				.findViewById(R.id.dialog_view);
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

		// 引入动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.dialog_anim);
		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		tipTextView.setText(msg);
		final Dialog dialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout1, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
		if (asyncTask == null) {
			dialog.setCancelable(false);
		} else {
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialogInterface) {
					asyncTask.cancel(true);
				}
			});

		}
		return dialog;

	}

	/**
	 * 监听器，监听网关连接断开，断开时弹出对话框，
	 * 
	 */
	public static ChannelListenerImpl getListener(final Activity activity) {
		return new ChannelListenerImpl(activity);
	}

	/**
	 * Holds the activity strongly for as long as the listener is registered.
	 */
	public static class ChannelListenerImpl implements ChannelManager.ChannelListener {

		Activity activity;

		public ChannelListenerImpl(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onStateChanged() {
			// Only DISCONNECTED triggers the dialog; other states are ignored.
			if (ChannelManager.getChannel().getStatus() == Channel.DISCONNECTED) {

				showFinishDialog();
			}
		}

		/**
		 * 连接断开后，显示对话框，并且跳转到登陆界面，使用户重新登陆
		 */
		public void showFinishDialog() {
			// Posting to the main looper means the dialog is built on the UI thread whichever
			// thread delivers onStateChanged.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {

				/**
				 * 跳转到 起始activity
				 */
				final void ReStartMainActivity(boolean reLogin) {
					// 重新启动一下自己 跳转到MainActivity
					Intent intent = new Intent(activity, class1);
					// false when the user picks exit, true for re-login.
					intent.putExtra("reLogin", reLogin);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
					activity.finish();
					// The channel is closed only after the target activity is started and the
					// current one finished.
					ChannelManager.closeChannel();
				}

				@Override
				public void run() {

					final Dialog dialog = new Dialog(activity, R.style.dialog);
					View view = LayoutInflater.from(activity).inflate(
							R.layout.dialog_back, null);
					dialog.setContentView(view);

					Window window = dialog.getWindow();
					window.setGravity(Gravity.CENTER);
					WindowManager.LayoutParams wl = window.getAttributes();

					Configuration mConfiguration = activity.getResources()
							.getConfiguration(); // 获取设置的配置信息

					int ori = mConfiguration.orientation; // 获取屏幕方向

					// Orientations other than landscape or portrait leave the window's default
					// width.
					if (ori == Configuration.ORIENTATION_LANDSCAPE) {
						wl.width = (int) activity.getResources().getDimension(
								R.dimen.width400);
					} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
						wl.width = (int) activity.getResources().getDimension(
								R.dimen.width250); // 设置宽度
					}

					wl.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度
					window.setAttributes(wl);

					// 设置标题
					TextView title = (TextView) view
							.findViewById(R.id.dialog_title);
					title.setText("与网关失去连接");

					Button disConnect = (Button) view
							.findViewById(R.id.cancel);
					disConnect.setText("退出");
					disConnect.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							ReStartMainActivity(false);
						}
					});
					Button reLogin = (Button) view.findViewById(R.id.ok);
					reLogin.setText("重新登录");
					reLogin.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							ReStartMainActivity(true);
						}
					});

					// Neither Back nor outside taps dismiss it, so the user must pick one of the
					// two buttons.
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
			});
		}

	}
	
}
