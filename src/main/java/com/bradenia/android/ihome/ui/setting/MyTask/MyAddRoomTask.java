/*
 * Saves a room through AddRoomTask and passes the base task's boolean result straight to an
 * ISaveRoom callback.
 */
package com.bradenia.android.ihome.ui.setting.MyTask;

import android.content.Context;

import com.bradenia.android.ihome.channel.util.task.AddRoomTask;
import com.bradenia.android.ihome.model.api.RoomInfo;

/**
 * 保存房间信息
 *
 */
public class MyAddRoomTask extends AddRoomTask {

    /**
     * 保存房间信息接口
     *
     */
    public interface ISaveRoom{
        public void onSaveRoom(boolean result);
    }
    Context context;
    // 回调
    ISaveRoom iSaveRoom;
    RoomInfo roomInfo;

    /**
     * roomInfo goes only to the base task.
     */
    public MyAddRoomTask(Context context, String channelId, RoomInfo roomInfo, ISaveRoom iSaveRoom) {
        super(context, channelId, roomInfo);
        this.context=context;
        this.iSaveRoom=iSaveRoom;
    }

    /**
     * 实现抽象方法
     */
    @Override
    protected void postResult(boolean result) {

        // No local state is changed here; the callback receives result unchanged.
        iSaveRoom.onSaveRoom(result);

    }
}
