/*
 * Deletes devices by aid through DelDeviceTask and, on success, removes them from ArchivesInfo and
 * tells the list to refresh.
 */
package com.bradenia.android.ihome.ui.setting.MyTask;

import android.content.Context;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.util.task.DelDeviceTask;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;

import java.util.List;

/**
 * 删除设备
 *
 */
public class MyDelDevieTask extends DelDeviceTask{


    IListViewDateChange iListViewDateChange;
    List<Long> aids;
    Context context;

    public MyDelDevieTask(Context context, String channelId, List<Long> devices,IListViewDateChange iListViewDateChange) {
        super(context, channelId, devices);
        this.iListViewDateChange=iListViewDateChange;
        this.aids=devices;
        this.context=context;
    }

    @Override
    protected void postResult(boolean delResult) {

        if(delResult){

            // The in-memory store is updated before the callback so that a list reloading in
            // onListViewDataChange no longer sees the deleted devices.
            ArchivesInfo.delDevice(aids);

            iListViewDateChange.onListViewDataChange(true);

        }else{

            // On failure the callback is not called; only a toast is shown.
            Toast.makeText(context,"失败，请重试！",Toast.LENGTH_LONG).show();
        }

    }
}
