/*
 * Security settings screen. A slip switch shows whether a gesture or numeric lock password is
 * stored in the current user's SharedPreferences. Toggling it opens a SafeDialog that either sets
 * a lock or verifies one, and the result comes back through onActivityResult, which updates the
 * switch and clears the stored passwords after a verified unlock. Separately, the login-password
 * dialog checks the typed fields against the account's current password and runs
 * MyChangePasswordTask. onCreate must set account before onResume, because the preference file
 * name is built from its username.
 */
package com.bradenia.android.ihome.ui.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.core.Account;
import com.bradenia.android.ihome.channel.core.Channel;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.possword.BaseActivity;
import com.bradenia.android.ihome.ui.sdk.possword.SafeDialog;
import com.bradenia.android.ihome.ui.setting.MyTask.MyChangePasswordTask;
import com.bradenia.android.ihome.ui.setting.util.ShareFinals;
import com.bradenia.android.ihome.ui.setting.view.EditPasswordTextWithVisibleButtom;
import com.bradenia.android.ihome.ui.setting.view.SlipButton;

public class SafeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds the switch state last passed to SafeDialog.
	 */
	private boolean isSetPassword = true;
	private SlipButton slipButton;
	private boolean isFirstResum = true;

	EditPasswordTextWithVisibleButtom oldPassword;
	EditPasswordTextWithVisibleButtom newPassword;
	EditPasswordTextWithVisibleButtom newPasswordConfirm;

	Dialog dialog;
	Account account;
	View root;
	/**
	 * Registered in onResume and removed in onDestroy.
	 */
	private final ChannelManager.ChannelListener channelListener = ArchivesInfo
			.getListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safe_layout);
		slipButton = (SlipButton) this.findViewById(R.id.slipbtn);
		findViewById(R.id.change_login_assword).setOnClickListener(this);
		findViewById(R.id.change_dev_assword).setOnClickListener(this);
		initView();
		
		
		Channel channel = ChannelManager.getChannel();
		// onResume calls account.getUsername(), so the channel must yield a non-null account here.
		account = channel.getAccount();
	}

	protected void onDestroy() {
		super.onDestroy();
		ChannelManager.unRegisterListner(channelListener);
	}

	@Override
	protected void onResume() {
		// The file name is the shared prefix plus the username, so each user keeps separate lock
		// settings.
		SharedPreferences settings = getSharedPreferences(
				ShareFinals.SHAREPREFERENCE_NAME + account.getUsername(), MODE_PRIVATE);
		String password = settings.getString(ShareFinals.SHAREPREFERENCE_GESPASSWORD, "");
		String numpassword = settings.getString(ShareFinals.SHAREPREFERENCE_NUMPASSWORD,
				"");
		// The switch is off only when both stored passwords are empty; for example, a numeric
		// password with no gesture still turns it on.
		if (password.isEmpty() && numpassword.isEmpty()) {
			slipButton.setChecked(false);
		} else {
			slipButton.setChecked(true);
		}

		ChannelManager.registerListener(channelListener);
		super.onResume();
	}

	private void initView() {
		slipButton.setOnChangedListener(new SlipButton.OnChangedListener() {
			public void OnChanged(SlipButton wiperSwitch, boolean checkState) {
				isSetPassword = checkState;
				// When the dialog calls back through OnDialogDismissListener, the switch reverts
				// to its previous state.
				SafeDialog safeDialog = new SafeDialog(SafeActivity.this,
						isSetPassword, new SafeDialog.IDialog() {

							public void OnDialogDismissListener() {
								slipButton.revert();
							}

						});
				// Turning on asks the user to choose a lock, while turning off asks them to
				// verify; each request code picks its branch in onActivityResult.
				if (checkState) {
					safeDialog.changeDevPassWord("选择设备管理锁",
							ShareFinals.SET_REQUST_CODE_SET);
				} else {
					safeDialog.changeDevPassWord("验证权限",
							ShareFinals.SET_REQUST_CODE_UNCLOCK);
				}
			}

		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		restoreActionBar("返回", "安全设置", R.drawable.title_back_sel, 0, "");
		setRightBtnClikable(true);
		setOnclick(new OnTitleClick());
		return true;
	}

	class OnTitleClick implements BaseActivity.IOnTitleClick {

		@Override
		public void OnLeftClick(View view) {
			finish();
		}

		@Override
		public void OnRightClick(View view) {

		}

	}

	public void onClick(View v) {
		// Only change_login_assword leads to an action; the other ids fall through to break.
		switch (v.getId()) {
		case R.id.text_password_btn:
			break;
		case R.id.pic_password_btn:
			break;
		case R.id.change_dev_assword:
			break;
		case R.id.change_login_assword:
			// Reads the account from the channel afresh instead of using the field set in
			// onCreate.
			Channel channel = ChannelManager.getChannel();
			Account account = channel.getAccount();
			showChangePasswordDialog(account);
			break;
		default:
			break;
		}
	}

	private void showChangePasswordDialog(final Account accountInfo) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is set, so the custom layout replaces the
		// content the AlertDialog installs.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.all_dialog_changepassword);
		TextView title = (TextView) window
				.findViewById(R.id.dialog_title);
		// These fields are reassigned each time the dialog opens, and validateData flashes
		// warnings on them, so they always refer to the latest dialog.
		oldPassword = (EditPasswordTextWithVisibleButtom) window
				.findViewById(R.id.oldPassword);
		newPassword = (EditPasswordTextWithVisibleButtom) window
				.findViewById(R.id.newPassword);
		newPasswordConfirm = (EditPasswordTextWithVisibleButtom) window
				.findViewById(R.id.newPasswordConfirm);
		// With no account the title reports it and OK is made unclickable; the click handler also
		// checks for null.
		if (accountInfo == null) {
			title.setText("账户为空！");
			window.findViewById(R.id.ok).setClickable(false);
		} else {
			window.findViewById(R.id.ok).setClickable(true);
		}

		window.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
		window.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (accountInfo != null) {
					String oldPasswordString = oldPassword
							.getText().toString();
					String newPasswordString = newPassword.getText()
							.toString();
					String newPasswordConfirmString = newPasswordConfirm
							.getText().toString();

					// The typed old password is compared with the one stored on the account.
					if (validateData(accountInfo.getPassword(),
							oldPasswordString, newPasswordString,
							newPasswordConfirmString)) {
						dialog.cancel();
						// The task gets a copy with the new password; the account takes it only when
						// the gateway accepts. On failure only a toast is shown.
						final Account changed = new Account();
						changed.setUsername(accountInfo.getUsername());
						changed.setPassword(newPasswordConfirmString);

						MyChangePasswordTask myChangePasswordTask = new MyChangePasswordTask(
								SafeActivity.this,
								MyChangePasswordTask.class.getName(),
								changed,
								new MyChangePasswordTask.IUpdatePassword() {

									@Override
									public void onUpdateSuccess(
											boolean success) {
										// The account keeps its old password unless the task
										// reports success.
										if (success == false) {
											Toast.makeText(
													SafeActivity.this,
													"失败，请重试！",
													Toast.LENGTH_LONG)
													.show();
										} else {
											accountInfo.setPassword(changed.getPassword());
										}
									}
								});

						// The shared progress dialog is attached before execute so the task can
						// show it.
						myChangePasswordTask
								.setDialog(ArchivesInfo
										.getStaticDialog(SafeActivity.this));
						myChangePasswordTask.execute();
					}
				}
			}
		});

		dialog.setCanceledOnTouchOutside(false);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the password fields
		// inside the AlertDialog.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	/**
	 * Checks run in order (empty old, empty new, empty confirm, wrong old password, new and
	 * confirm differing), and only the first failure is reported with a toast and a warning on its
	 * field; for example, with stored "abc", typed old "abc", new "x1" and confirm "x2", the
	 * confirm field is warned and false is returned.
	 */
	private boolean validateData(String oldPasswordCurrent,
			String oldPasswordString, String newPasswordString,
			String newPasswordConfirmString) {

		boolean result = false;

		if (oldPasswordString.equals("")) {
			Toast.makeText(SafeActivity.this, "请输入原始密码！", Toast.LENGTH_LONG)
					.show();
			oldPassword.startWarning();
		} else if (newPasswordString.equals("")) {
			Toast.makeText(SafeActivity.this, "请输入新密码！", Toast.LENGTH_LONG)
					.show();
			newPassword.startWarning();
		} else if (newPasswordConfirmString.equals("")) {
			Toast.makeText(SafeActivity.this, "请输入确认密码！", Toast.LENGTH_LONG)
					.show();
			newPasswordConfirm.startWarning();
		} else if (oldPasswordString.equals(oldPasswordCurrent)) {
			if (newPasswordString.equals(newPasswordConfirmString)) {
				result = true;
			} else {
				Toast.makeText(SafeActivity.this, "两次输入的密码不一致！",
						Toast.LENGTH_LONG).show();
				newPasswordConfirm.startWarning();
			}
		} else {
			Toast.makeText(SafeActivity.this, "原始密码不正确！", Toast.LENGTH_LONG)
					.show();
			oldPassword.startWarning();
		}
		return result;
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is acted on, and then data must be non-null; any other result leaves the
		// switch as SafeDialog's callback set it.
		if (requestCode == ShareFinals.SET_REQUST_CODE_SET) {
			if (resultCode == RESULT_OK) {
				boolean result = data.getBooleanExtra(ShareFinals.EXTRA_LOCK_RESULT, false);
				// After a set request the switch follows the reported result, even if the stored
				// passwords are unchanged.
				if (result)
					slipButton.setChecked(true);
				else {
					slipButton.setChecked(false);
				}
			}
		} else if (requestCode == ShareFinals.SET_REQUST_CODE_UNCLOCK) {
			if (resultCode == RESULT_OK) {
				boolean result = data.getBooleanExtra(ShareFinals.EXTRA_LOCK_RESULT, false);
				if (result) {
					slipButton.setChecked(false);
					SharedPreferences sharedPreferences = getSharedPreferences(
							ShareFinals.SHAREPREFERENCE_NAME + account.getUsername(),
							MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					// Empty strings are exactly what onResume tests with isEmpty, so the switch
					// stays off on later visits.
					editor.putString(ShareFinals.SHAREPREFERENCE_GESPASSWORD, "");
					editor.putString(ShareFinals.SHAREPREFERENCE_NUMPASSWORD, "");
					editor.commit();
					slipButton.setChecked(false);
				} else {
					// A failed verification keeps the lock, so the switch goes back on.
					slipButton.setChecked(true);
					Toast.makeText(SafeActivity.this, "密码不正确！", Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}
}
