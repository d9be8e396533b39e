/*
 * Changes the account password through ChangePasswordTask and hands the base task's boolean result
 * to an IUpdatePassword callback.
 */
package com.bradenia.android.ihome.ui.setting.MyTask;

import android.content.Context;

import com.bradenia.android.ihome.channel.core.Account;
import com.bradenia.android.ihome.channel.util.task.ChangePasswordTask;

/**
 * 修改密码
 *
 */
public class MyChangePasswordTask extends ChangePasswordTask{


    /**
     * 接口回调
     */
    public interface IUpdatePassword{
        public void onUpdateSuccess(boolean result);
    }

    private IUpdatePassword iUpdatePassword;
    private Context context;

    /**
     * The callback must be non-null, since postResult calls it without a check.
     */
    public MyChangePasswordTask(Context context, String channelId, Account accountInfo,IUpdatePassword iUpdatePassword) {
        super(context, channelId, accountInfo);
        this.iUpdatePassword=iUpdatePassword;
        this.context=context;
    }

    @Override
    protected void postResult(boolean result) {

        // Despite the method name, the callback fires for failure too, with result false.
        iUpdatePassword.onUpdateSuccess(result);

    }
}
