/*
 * Callbacks through which ChangeDevUtil reports dialog closing, with false on both its calls, a
 * finished device change with its error type, and a finished device sync.
 */
package com.bradenia.android.ihome.ui.common.changdev;

import com.bradenia.android.ihome.channel.util.task.ChangeDeviceTask;
import com.bradenia.android.ihome.model.api.DeviceInfo;

public interface IChangeDevice {
	public void onDialogDismiss(boolean isdimissed);
	public void onChangeDevBack(boolean result,DeviceInfo deviceInfo, ChangeDeviceTask.ERRTYPE errtype);
	public void onSyncDevBack(boolean isRollSuccess,boolean isSyncSuccess,DeviceInfo deviceInfo);
}
