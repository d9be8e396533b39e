/*
 * Saves a device's VDevices through AddVDeviceAidTask and, on success, mirrors them into the
 * in-memory ArchivesInfo store. The constructor numbers and links each VDevice to its parent
 * device; postResult then attaches the list to the device, replaces that device's entries in
 * ArchivesInfo.vdeviceInfos and registers the device in deviceMap. The IAddVdevice callback runs
 * for both outcomes.
 */
package com.bradenia.android.ihome.ui.setting.MyTask;

import android.app.Activity;
import android.content.Context;

import com.bradenia.android.ihome.channel.util.task.AddVDeviceAidTask;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 添加VDevice
 *
 */
public class MyAddVDeviceAidTask extends AddVDeviceAidTask {

    /**
     * 接口回调
     */
    public interface IAddVdevice {
        public void OnAddVdeviceBack(boolean isAddSucccess);
    }

    private List<VdeviceInfo> vdeviceInfos = new ArrayList<VdeviceInfo>();
    Context context;
    IAddVdevice iAddVdevice;
    DeviceInfo deviceInfo;
    Activity curaActivity;


    public MyAddVDeviceAidTask(Context context, String channelId, List<VdeviceInfo> vdeviceInfos, DeviceInfo deviceInfo,
                               Activity curActivity,IAddVdevice iAddVdevice) {
        super(context, channelId, vdeviceInfos);
        // The list items are changed in place, so the caller's VdeviceInfo objects carry the new
        // ids and links too. Example: types 11, 5, 4 get ids 10, 2, 20 and channels 1, 2, 3.
        for(int i=0;i<vdeviceInfos.size();i++) {
            // 按类型指定固定id，其余按序号
            int id = i + 1;
            if (vdeviceInfos.get(i).getType().equals("11")) {
                id = 10;
            } else if (vdeviceInfos.get(i).getType().equals("4")) {
                id = 20;
            } else if (vdeviceInfos.get(i).getType().equals("3")) {
                id = 30;
            } else if (vdeviceInfos.get(i).getType().equals("7")) {
                id = 40;
            }
            vdeviceInfos.get(i).setId(id);
            vdeviceInfos.get(i).setChannel(i + 1);
            vdeviceInfos.get(i).setAid(deviceInfo.getAid());
            vdeviceInfos.get(i).setRoomInfo(deviceInfo.getRoom());
            vdeviceInfos.get(i).setDeviceInfo(deviceInfo);
            vdeviceInfos.get(i).setRoomInfo(deviceInfo.getRoom());
            vdeviceInfos.get(i).setAid(deviceInfo.getAid());

            this.vdeviceInfos.add(vdeviceInfos.get(i));
            this.deviceInfo = deviceInfo;
            this.context = context;
            this.curaActivity = curActivity;
            this.iAddVdevice = iAddVdevice;
        }
    }

    /**
     * 添加VDevice
     * @param addVDeviceResult
     */
    @Override
    protected void postResult(boolean addVDeviceResult)
    {
        if(addVDeviceResult)
        {
            deviceInfo.setVdeviceInfos(vdeviceInfos);
            List<VdeviceInfo> vdeviceInfoAlls = ArchivesInfo.vdeviceInfos;
            // Entries with this device's aid are removed first so that adding the new list
            // replaces the old VDevices instead of duplicating them.
            for(Iterator<VdeviceInfo> vdeviceInfoIterator = vdeviceInfoAlls.iterator();vdeviceInfoIterator.hasNext();)
            {
                VdeviceInfo vdeviceInfoItem = vdeviceInfoIterator.next();
                if(vdeviceInfoItem.getAid() == deviceInfo.getAid())
                {
                    vdeviceInfoIterator.remove();
                }
            }
            for(VdeviceInfo vdeviceInfoItem:vdeviceInfos)
            {
                ArchivesInfo.vdeviceInfos.add(vdeviceInfoItem);
            }

            // The device, now carrying its VDevices, is stored under its aid, replacing any
            // earlier entry.
            ArchivesInfo.deviceMap.put(deviceInfo.getAid(), deviceInfo);
        }
        // Called on failure as well, after the store update on success.
        iAddVdevice.OnAddVdeviceBack(addVDeviceResult);
    }




}
