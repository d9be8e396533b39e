package com.bradenia.android.ihome.ui.setting.MyTask;

import com.bradenia.android.ihome.channel.util.task.PollInfoFromGateWayTask;

/**
 * 获取设备或房间的Icon
 *
 */
public interface IAddDeviceDrawable extends PollInfoFromGateWayTask.ArchivesIcon {
}
