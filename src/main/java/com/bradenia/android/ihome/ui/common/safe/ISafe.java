package com.bradenia.android.ihome.ui.common.safe;

/**
 * GestureLockFragment always reports a cancel with isSuccess false.
 */
public interface ISafe {
	/**
	 * 安全验证完毕
	 * @param isSetPassWord 是否是设置密码
	 * @param isSuccess 是否设置成功。比如输入密码验证时，如果密码是错误的，那么就是false，显然用户取消验证也是false
	 * @param isCancel  是否取消了操作
	 */
	void onSafeFinished(boolean isSetPassWord, boolean isSuccess, boolean isCancel);
}
