/*
 * Deletes a room through DelRoomTask; on success it removes the room from ArchivesInfo, tells the
 * list to refresh and deletes the room's picture file.
 */
package com.bradenia.android.ihome.ui.setting.MyTask;

import android.content.Context;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.util.task.DelRoomTask;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.util.CommonMethod;

/**
 * 删除房间
 *
 */
public class MyDelRoomTask extends DelRoomTask {


    IListViewDateChange iListViewDateChange;
    Context context;
    RoomInfo roomInfo;

    public MyDelRoomTask(Context context, String channelId, RoomInfo room,IListViewDateChange iListViewDateChange) {
        super(context, channelId, room);
        this.iListViewDateChange=iListViewDateChange;
        this.context=context;
        this.roomInfo=room;
    }

    @Override
    protected void postResult(boolean delRoomResult) {

        if(delRoomResult){
            // 更新内存房间数据
            ArchivesInfo.delRoom(roomInfo);

            // Notified after ArchivesInfo.delRoom so the refreshed list no longer holds the room.
            iListViewDateChange.onListViewDataChange(true);

            // 删除以房间id命名的文件
            // The file is named by the gateway id and room id joined, as CommonMethod saves it.
            CommonMethod.delPicFile(context, roomInfo.getId()+"");
        }else{

            // On failure nothing is removed and the callback is not called; only a toast is shown.
            Toast.makeText(context, "失败，请重试！", Toast.LENGTH_LONG).show();
        }

    }
}
