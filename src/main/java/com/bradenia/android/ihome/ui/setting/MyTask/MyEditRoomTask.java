/*
 * Updates a room through UpdateRoomTask and forwards the base task's ResultEnum, unchanged, to an
 * IEditRoom callback.
 */
package com.bradenia.android.ihome.ui.setting.MyTask;

import android.content.Context;

import com.bradenia.android.ihome.channel.util.task.AbstrastChannelTask;
import com.bradenia.android.ihome.channel.util.task.UpdateRoomTask;
import com.bradenia.android.ihome.model.api.RoomInfo;

/**
 * 编辑房间
 *
 */
public class MyEditRoomTask extends UpdateRoomTask{


    /**
     * 回调接口
     */
    public interface IEditRoom{

        public void onEditRoomEdit(AbstrastChannelTask.ResultEnum resultEnum);
    }

    private IEditRoom iEditRoom;

    private Context context;


    public MyEditRoomTask(Context context, String channelId, RoomInfo room,IEditRoom iEditRoom) {
        super(context, channelId, room);
        this.iEditRoom=iEditRoom;
        this.context=context;
    }

    /**
     * This overrides onPostResult, not postResult, so the callback gets the full ResultEnum
     * instead of a boolean; no local data is updated here.
     */
    @Override
    protected void onPostResult(AbstrastChannelTask.ResultEnum result) {

        iEditRoom.onEditRoomEdit(result);

    }
}
