/*
 * Polls one device's state through PollDevicePlcTask. On success postResult stores the polled
 * DeviceInfo in ArchivesInfo.deviceMap, drops the device from failedDeviceInfos, looks up its
 * icon, marks the originally clicked DeviceInfo as joined with the new category, and passes the
 * polled object to IOnPollDevice; on failure it only shows a toast.
 */
package com.bradenia.android.ihome.ui.setting.MyTask;

import android.content.Context;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.util.task.PollDevicePlcTask;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.util.ResourcesMap;

import java.util.Iterator;

/**
 * 获取单个的设备状态信息
 *
 */
public class MyPollDevicePlcTask extends PollDevicePlcTask
{


    /**
     * PLC轮训
     */
    public interface IOnPollDevice {
        public void OnPollDeviceSuccess(DeviceInfo newDeviceInfo);
    }

    IOnPollDevice iOnPollDevice;
    Context mContext;
    DeviceInfo clickDeviceInfo;


    public MyPollDevicePlcTask(Context context, String channelId, DeviceInfo deviceInfo) {
        super(context, channelId, deviceInfo);
        this.mContext=context;
        this.clickDeviceInfo = deviceInfo;
    }


    /**
     * Must be set before a successful poll result arrives, since postResult calls the listener
     * without a null check.
     */
    public void setOnPollResult(IOnPollDevice iOnPollDevice) {
        this.iOnPollDevice = iOnPollDevice;
    }

    @Override
    protected void postResult(boolean pollResult, DeviceInfo deviceInfo) {
        if (pollResult) {
            if (ArchivesInfo.deviceMap != null) {
                ArchivesInfo.deviceMap.put(deviceInfo.getAid(), deviceInfo);
            }

            if (ArchivesInfo.failedDeviceInfos != null) {
                for (Iterator<DeviceInfo> it = ArchivesInfo.failedDeviceInfos.iterator(); it.hasNext(); ) {
                    if (it.next().getAid() == deviceInfo.getAid()){
                        it.remove();
                    }
                }
            }
            // The device icon is looked up as the data pull's ArchivesIcon does.
            ResourcesMap.searchDeviceIcon(mContext, deviceInfo);
            // clickDeviceInfo is updated too, for code that still holds the object passed to the
            // constructor.
            clickDeviceInfo.setJoined(true);
            clickDeviceInfo.setCategory(deviceInfo.getCategory());
            iOnPollDevice.OnPollDeviceSuccess(deviceInfo);


        } else {
            // The listener is not called on failure.
            Toast.makeText(mContext, "失败，请重试！ ", Toast.LENGTH_SHORT).show();
        }


    }
}
