package com.bradenia.android.ihome.ui.common.safe;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.ui.common.fragment.BaseFragment;
import com.bradenia.android.ihome.ui.common.fragment.IBase;

/**
 * 安全验证组件
 */
public class SafeDialog implements ISafe {

	public static interface IDialog {
		/**
		 * 活动结束回调方法
		 * @param isSetPassWord
		 * @param isSuccess
		 * @param isCancle
		 */
		void onSafeFinished(boolean isSetPassWord, boolean isSuccess,
				boolean isCancle);

		/**
		 * Called when unlocking finds no single lock type to use.
		 */
		void onSlidBack();

		void OnDialogDismissListener();
	}

	/**
	 * Fragment host of the dialog activity
	 */
	IBase iBase;

	/**
	 * Dialog fragment select dialog
	 */
	FragmentSafeSelect fragmentSafeSelect;

	/**
	 * Dialog callback
	 */
	private IDialog iDialog;

	/**
	 * Set or Unlock password
	 */
	boolean isSetPassword;

	/**
	 * Gesture lock password
	 */
	String password;

	/**
	 * Number lock password
	 */
	String numpassword;

	/**
	 * Context of dialog activity
	 */
	Activity activity;

	/**
	 * Request code
	 */
	int requestCode;

	/**
	 * 构造方法
	 *
	 * @param activity
	 * @param isSetPassword
	 * @param iDialog
	 * @param iBase
	 */
	public SafeDialog(Activity activity, boolean isSetPassword, IDialog iDialog,
			IBase iBase) {
		this.activity = activity;
		this.isSetPassword = isSetPassword;
		this.iDialog = iDialog;
		this.iBase = iBase;
	}

	/**
	 * Set or verify the device password
	 *
	 * @param title
	 * @param requestCode
	 */
	public void changeDevPassWord(String title, int requestCode) {
		this.requestCode = requestCode;
		SharedPreferences settings = activity.getSharedPreferences(
				ShareConstant.SHAREPREFERENCE_NAME
						+ ChannelManager.getChannel().getAccount().getUsername(),
				Context.MODE_PRIVATE);
		password = settings.getString(ShareConstant.SHAREPREFERENCE_GESPASSWORD,
				"");
		numpassword = settings.getString(
				ShareConstant.SHAREPREFERENCE_NUMPASSWORD, "");
		if (!isSetPassword && (password.isEmpty() || numpassword.isEmpty())) {
			if (password.isEmpty() && !numpassword.isEmpty()) {
				startNumFragment();
			} else if (!password.isEmpty() && numpassword.isEmpty()) {
				startGuesFragment();
			} else {
				iDialog.onSlidBack();
			}
		} else {
			if (fragmentSafeSelect == null) {
				fragmentSafeSelect = new FragmentSafeSelect(iBase, title,
						iDialog);
				fragmentSafeSelect
						.setOnSelectChoice(new FragmentSafeSelect.OnSafeSelectSelect() {
							@Override
							public void onClick(View view, FragmentSafeSelect.Choice choice) {

								switch (choice) {
								case Gues:
									startGuesFragment();
									break;
								case Num:
									startNumFragment();
									break;
								default:
									break;
								}
							}
						});
				iBase.AddFragment(fragmentSafeSelect, BaseFragment.AddFragMentType.right,
						false);
			}

		}

	}

	/**
	 * Start the fragment of gesture.
	 */
	private void startGuesFragment() {
		if (password.isEmpty() && !isSetPassword) {
			Toast.makeText(activity, "尚未设置手势密码！", Toast.LENGTH_LONG).show();
		} else {
			GestureLockFragment guesBaseFragment = new GestureLockFragment(
					activity, iBase, this, isSetPassword, requestCode);
			iBase.AddFragment(guesBaseFragment, BaseFragment.AddFragMentType.right, true);
		}
	}

	/**
	 * Start the fragment of number.
	 */
	private void startNumFragment() {
		if (numpassword.isEmpty() && !isSetPassword) {
			Toast.makeText(activity, "尚未设置密码！", Toast.LENGTH_LONG).show();
		} else {
			NumLockFragment numBaseFragment = new NumLockFragment(activity,
					iBase, isSetPassword, requestCode, this);
			iBase.AddFragment(numBaseFragment, BaseFragment.AddFragMentType.right, true);
		}
	}

	@Override
	public void onSafeFinished(boolean isSetPassWord, boolean isSuccess,
			boolean isCancle) {
		iDialog.onSafeFinished(isSetPassWord, isSuccess, isCancle);
	}

}
