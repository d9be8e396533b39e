/*
 * Picks which lock screen to open. It reads the stored gesture and numeric passwords for the
 * current account, then either starts the single screen that applies or shows a chooser dialog.
 * GestureLockActivity and NumLockActivity are both started for result with the mode and request
 * code, so the caller's onActivityResult receives what they return. Dismissing the chooser is
 * reported through the IDialog callback.
 */
package com.bradenia.android.ihome.ui.sdk.possword;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.ui.sdk.R;

/**
 * 密码验证框
 */

public class SafeDialog {
	Activity activity;
	/**
	 * Stored gesture and numeric passwords; changeDevPassWord reads them again on each call, and
	 * the start methods check them.
	 */
	String password, numpassword;
	AlertDialog dialog;
	int requestCode;
	boolean isSetPassword;

	private IDialog iDialog;

	public SafeDialog(Activity activity, boolean isSetPassword, IDialog iDialog) {
		this.activity = activity;
		this.isSetPassword = isSetPassword;
		this.iDialog = iDialog;
	}

	/**
	 * In verify mode with exactly one password stored, that screen starts directly, and with
	 * neither stored nothing happens. Otherwise the chooser is built once; when dialog is already
	 * set, a later call neither rebuilds nor re-shows it.
	 */
	public void changeDevPassWord(String titleString, int requestCode) {
		this.requestCode = requestCode;
		SharedPreferences settings = activity.getSharedPreferences(
				ShareConstant.SHAREPREFERENCE_NAME
						+ ChannelManager.getChannel().getAccount().getUsername(), Activity.MODE_PRIVATE);
		password = settings.getString(ShareConstant.SHAREPREFERENCE_GESPASSWORD, "");
		numpassword = settings.getString(ShareConstant.SHAREPREFERENCE_NUMPASSWORD, "");
		// 解锁时只设置了一种密码，则直接跳转至该密码的界面
		if (!isSetPassword && (password.isEmpty() || numpassword.isEmpty())) {
			if (password.isEmpty() && !numpassword.isEmpty()) {
				startNumActivity();
			} else if (!password.isEmpty() && numpassword.isEmpty()) {
				startGuesActivity();
			}
		} else {
			// 设置密码或解锁时两种密码均已设置，弹出选择对话框
			if (dialog == null) {
				dialog = new AlertDialog.Builder(activity).create();
				// The custom layout goes onto the window after show(), because AlertDialog
				// installs its own content when first shown and would replace a layout set
				// earlier.
				dialog.show();
				Window window = dialog.getWindow();
				window.setContentView(R.layout.lock_dialog);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setCancelable(true);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						iDialog.OnDialogDismissListener();
					}
				});
				TextView textView = (TextView) window.findViewById(R.id.title);
				// An empty title keeps the text from the layout.
				if (!titleString.isEmpty()) {
					textView.setText(titleString);
				}
				window.findViewById(R.id.pic_password_btn).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 手势密码
						startGuesActivity();
						dialog.dismiss();
					}
				});
				window.findViewById(R.id.text_password_btn).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 数字密码
						startNumActivity();
						dialog.dismiss();
					}
				});
			}
		}
	}

	private void startGuesActivity() {
		// In verify mode with no gesture password stored, a toast replaces the launch; in set mode
		// the screen always opens.
		if (password.isEmpty() && !isSetPassword) {
			Toast.makeText(activity, "尚未设置手势密码！", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(activity, GestureLockActivity.class);
			intent.putExtra(ShareConstant.EXTRA_LOCK_RESQUST_ISSETPASSWORD, isSetPassword);
			intent.putExtra(ShareConstant.EXTRA_LOCK_RESQUST_WHORESQUEST, requestCode);
			// requestCode is both the startActivityForResult code and the extra that the lock
			// screen echoes back.
			activity.startActivityForResult(intent, requestCode);
		}
	}

	private void startNumActivity() {
		if (numpassword.isEmpty() && !isSetPassword) {
			Toast.makeText(activity, "尚未设置密码！", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(activity, NumLockActivity.class);
			intent.putExtra(ShareConstant.EXTRA_LOCK_RESQUST_ISSETPASSWORD, isSetPassword);
			intent.putExtra(ShareConstant.EXTRA_LOCK_RESQUST_WHORESQUEST, requestCode);
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * dialog stays null until changeDevPassWord takes the chooser path.
	 */
	public boolean isDialogShowing() {
		return dialog.isShowing();
	}

	/**
	 * 对话框消失的监听器
	 */
	public interface IDialog {

		/**
		 * Runs on every dismissal, including the one that follows choosing a lock screen.
		 */
		void OnDialogDismissListener();
	}
}
