/*
 * Runs the in-app update flow from a Context. checkUpdate starts a check thread that reports
 * through a Handler on the main looper: a waiting dialog is shown and dismissed, and if the result
 * reports a newer version the user is asked to confirm. A confirmed download is queued with the
 * system DownloadManager and its id is stored in default shared preferences. A receiver for
 * download completion then opens the installer for the matching id. The progress message codes
 * drive the bar, text and cancel button of the inflated notification layout.
 */
package com.bradenia.android.ihome.ui.common.update;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.ui.common.R;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;

public class UpdateTool {
	private Context context;
	private Dialog pdialog = null;
	private Handler handler;
	UpgradeThread upgradeThread;
	View downNotificationView;
	private ProgressBar progressBar;
	private TextView currenPosTv;
	private Button cancelBtn;
	private RelativeLayout updateLayout;
	private String filename = "";

	@SuppressWarnings("deprecation")
	public UpdateTool(Context context) {
		this.context = context;
		// initView and OnCreate run in the constructor so the views and handler exist before
		// checkUpdate passes the handler to the thread.
		initView();
		OnCreate();
	}

	private DownloadManager downloadManager;
	private SharedPreferences prefs;

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		downNotificationView = inflater.inflate(R.layout.download_notification_layout, null);
		updateLayout = (RelativeLayout) downNotificationView.findViewById(R.id.updateLayout);
		currenPosTv = (TextView) downNotificationView.findViewById(R.id.currentPos);
		progressBar = (ProgressBar) downNotificationView.findViewById(R.id.progressbar1);
		cancelBtn = (Button) downNotificationView.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Sets the cancel flag on the thread most recently started by checkUpdate.
				upgradeThread.cancelFlag = true;
			}
		});
	}

	private void OnCreate() {
		// Bound to the main looper, so the thread's messages update views and show dialogs on the
		// UI thread.
		handler = new Handler(context.getMainLooper()) {
			@SuppressWarnings("deprecation")
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case UpdateStaticFinal.MSG_WHAT_DIALOG_SHOW:
					pdialog = ArchivesInfo.getStaticDialog(context, "检测中...");
					pdialog.show();
					break;
				case UpdateStaticFinal.MSG_WHAT_DIALOG_DISMISS:
					// DISMISS may arrive without an earlier SHOW, so pdialog is checked for null.
					if (pdialog != null) {
						pdialog.dismiss();
					}
					// arg1 carries the check outcome. For 0 and 1, msg.obj is shown as toast text.
					// For 2, a newer version was found and msg.obj holds the
					// UpgradeResponseResult.
					switch (msg.arg1) {
					case 0:
						Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
						break;
					case 1:
						Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
						break;
					case 2:// 有新版本
						confirmDialog((UpgradeResponseResult) msg.obj);
						break;
					default:
						break;
					}
					break;
				case UpdateStaticFinal.MSG_WHAT_PROGRESSBAR_SHOW:
					updateLayout.setVisibility(View.VISIBLE);
					break;
				case UpdateStaticFinal.MSG_WHAT_PROGRESSBAR_DISMISS:
					updateLayout.setVisibility(View.INVISIBLE);
					// An arg1 of 1 marks a failed download. The bar and text are reset to 0 either
					// way, so the next download starts from zero.
					if (msg.arg1 == 1) {
						Toast.makeText(context, "下载失败,请重试！", Toast.LENGTH_SHORT).show();
					}
					progressBar.setProgress(0);
					currenPosTv.setText("0%");
					progressBar.invalidate();
					break;
				case UpdateStaticFinal.MSG_WHAT_PROGRESSBAR_UPDATE:
					currenPosTv.setText((new StringBuilder()).append(msg.arg1).append("%").toString());
					progressBar.setProgress(msg.arg1);
					break;
				case UpdateStaticFinal.MSG_WHAT_PROMPT_INSTALL:
					installAPk(msg.obj.toString());
					break;
				default:
					break;
				}
			};
		};
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			long extra = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			// This broadcast fires for any finished download, so only the id saved by download is
			// acted on. Both values default to 0 when missing.
			long beforeId = prefs.getLong(UpdateStaticFinal.DL_ID, 0);
			if (extra == beforeId) {
				installAPk(UpdateStaticFinal.DES_DIR_AB + filename);
				// After a match the receiver unregisters itself, so later completions are ignored
				// until download registers it again.
				context.unregisterReceiver(receiver);
			}
		}
	};

	/** 检查更新 */
	public void checkUpdate(String devType) {
		// downloadManager and prefs are set here and used later by download and the receiver, so
		// checkUpdate must run before any download.
		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		upgradeThread = new UpgradeThread(context, "checkUpgrade", devType, UpdateStaticFinal.THREAD_ARGS_CHECK,
				handler, null);
		upgradeThread.start();
	}

	private void confirmDialog(final UpgradeResponseResult result) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View layout = LayoutInflater.from(context).inflate(R.layout.download_confirm_dialog,
				null);
		dialog.setContentView(layout);
		final Button confirm = (Button) layout.findViewById(R.id.confirm_dialog_confirm);
		final Button cancel = (Button) layout.findViewById(R.id.confirm_dialog_cancle);
		TextView text = (TextView) layout.findViewById(R.id.confirm_dialog_title);
		text.setText("检测到新版本，是否下载？");
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				download(result);
				Toast.makeText(context, "正在下载", Toast.LENGTH_SHORT).show();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void checkNetworkInfo(final UpgradeResponseResult result) {
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Checks only the Wi-Fi network. If it is connected the download starts at once; in any
		// other state the user is asked before using the mobile network.
		NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		if (mobile == NetworkInfo.State.CONNECTED) {
			// wifi网络时直接下载
			download(result);
		} else {
			// 非wifi网络弹出提示框
			final Dialog dialog = new Dialog(context, R.style.dialog);
			View layout = LayoutInflater.from(context).inflate(
					R.layout.download_confirm_dialog, null);
			dialog.setContentView(layout);
			final Button confirm = (Button) layout.findViewById(R.id.confirm_dialog_confirm);
			final Button cancel = (Button) layout.findViewById(R.id.confirm_dialog_cancle);
			TextView text = (TextView) layout.findViewById(R.id.confirm_dialog_title);
			text.setText("下载文件较大，是否在当前移动网络下载？");
			confirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					download(result);
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	private void download(UpgradeResponseResult result) {
		// Returns before registering the receiver when there is nothing to fetch.
		if (result == null || result.getUrl() == null) {
			return;
		}
		String url = result.getUrl();
		context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
		request.setAllowedOverRoaming(false);
		MimeTypeMap singleton = MimeTypeMap.getSingleton();
		// For a URL ending in .apk the extension is apk and the MIME type is looked up for it. An
		// extension with no known mapping gives a null type.
		String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(url);
		String mimeTypeFromExtension = singleton.getMimeTypeFromExtension(fileExtensionFromUrl);
		request.setMimeType(mimeTypeFromExtension);
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(true);
		// A millisecond timestamp in the name keeps each download's file distinct. The receiver
		// later rebuilds the install path from this field.
		filename = "ihome_" + System.currentTimeMillis() + ".apk";
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
		request.setTitle("Ihome下载");
		long id = downloadManager.enqueue(request);
		// commit writes the id synchronously, so it is stored before the completion broadcast is
		// compared against it.
		prefs.edit().putLong(UpdateStaticFinal.DL_ID, id).commit();
	}

	private void installAPk(String absolutePath) {
		UpdateStaticFinal.LOGGER.info("start install{} ", absolutePath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK allows the installer to be started from any Context, not only an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + absolutePath), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
