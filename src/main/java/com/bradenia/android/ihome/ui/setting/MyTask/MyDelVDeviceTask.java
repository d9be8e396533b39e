package com.bradenia.android.ihome.ui.setting.MyTask;

import android.content.Context;

import com.bradenia.android.ihome.channel.util.task.DelVDeviceAidTask;

/** 删除vdevicetask
 *
 */
public class MyDelVDeviceTask extends DelVDeviceAidTask
{

	/**
	 * @param context Context
	 * @param channelId channelId
	 * @param aid aid
	 */
	public MyDelVDeviceTask(Context context, String channelId, long aid)
	{
		super(context, channelId, aid);
	}

	/**
	 * The result is dropped, so callers get no sign of whether the delete succeeded.
	 */
	@Override
	protected void postResult(boolean delVdeviceResult) {
	}
}
