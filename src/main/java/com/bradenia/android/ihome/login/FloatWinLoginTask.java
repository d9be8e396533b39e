/*
 * Logs in to a gateway on a background thread and, when the login cannot be confirmed, cancels the
 * device-pull task handed in by the caller. doInBackground first waits out any connection attempt
 * already in progress. It then keeps the open channel and only drops the registered listener, or
 * closes the channel and connects afresh with the given account. Only if UtilityInfo reports
 * success afterwards are the gateway id, channel and account stored. Result codes from the connect
 * callback become toasts posted to the main thread, and setCanceled can silence them.
 */
package com.bradenia.android.ihome.login;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.core.Account;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.channel.core.ConnectingChannel;
import com.bradenia.android.ihome.ui.sdk.UtilityInfo;
import com.bradenia.android.ihome.ui.security.IhomeApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// 此类用于登陆网关，登陆失败时取消拉取设备
public class FloatWinLoginTask extends AsyncTask<Account, Void, Boolean> {

    public static final Logger LOGGER =
            LoggerFactory.getLogger(FloatWinLoginTask.class);
    /**
     * Pull task started beside this login by the caller; this task only ever cancels it, on
     * failure or on an exception.
     */
    private AsyncTask pullingPlcdevicesTask;
    /**
     * Read on the main thread when a queued toast runs, so setting it after a message was posted
     * still suppresses that toast.
     */
    private boolean isCanceled = false;
    private Context ctx;
    private String userName;

    public FloatWinLoginTask(Context ctx, String userName,
            AsyncTask pullingPlcdevicesTask) {
        super();
        this.ctx = ctx;
        this.userName = userName;
        this.pullingPlcdevicesTask = pullingPlcdevicesTask;

    }

    @Override
    protected Boolean doInBackground(Account... params) {
        try {
            IhomeApplication application =
                    (IhomeApplication) ctx.getApplicationContext();
            /** 查看当前是否已经处于正在连接状态 */

            if (!UtilityInfo.isConnectedSuccess()) {
                LOGGER.debug("++++++++now connection do not build,we will start connect ");
                // Polls once a second for as long as another attempt holds a ConnectingChannel, so
                // no second connect is started over it; the loop ends only when the channel
                // changes or an interrupt makes sleep throw into the catch block.
                while (ChannelManager.getChannel() instanceof ConnectingChannel) {
                    LOGGER.debug("+++++++++connecting,we will retry after 1 seconds");
                    Thread.sleep(1000);
                }
                if (!UtilityInfo.isConnectedSuccess()) {
                    connect(params[0]);
                }else {
                    if(isEqualWithLastAccount(params[0])){
                        unRegisterListner();
                    }else{
                        // A different gateway: the listener is dropped first, then the old channel
                        // is closed, so connect starts with no channel open; the already-connected
                        // branch below does the same.
                        unRegisterListner();
                        ChannelManager.closeChannel();
                        connect(params[0]);
                    }
                }
            } else {
                LOGGER.debug("++++++++now connection has build ");
               if(isEqualWithLastAccount(params[0])){
                    /** 网关与上一次登录的相同，只注销监听，不重新连接 */
                   unRegisterListner();
               }else{
                   unRegisterListner();
                    ChannelManager.closeChannel();
                    connect(params[0]);
               }
                
            }

            /** 连接完毕，判断当前是否连接成功 */
            if (UtilityInfo.isConnectedSuccess()) {
                // The application keeps userName as its gateway id, not the account's numeric id.
                application.setGateWayId(userName);
                application.setChannel(ChannelManager.getChannel());
                UtilityInfo.saveAccount(params[0], ctx);
            } else {
                // 连接不成功，不能渲染前台界面
                LOGGER.debug("++++++++++Connect failed ,cancel pull plc device");
                // Connection state is read as soon as connect returns; cancel(true) lets the pull
                // task's thread be interrupted.
                pullingPlcdevicesTask.cancel(true);
            }
        } catch (Exception e) {
            // Every failure ends here, including an interrupted sleep: the pull is cancelled, a
            // generic toast is queued and false is returned, though onPostExecute ignores the
            // result.
            LOGGER.error("++++++++++Login failed with exception", e);
            pullingPlcdevicesTask.cancel(true);
            promptMessage("未知异常");
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {} 

    /**
     * Passes the account and the raw resources R.raw.mobile and R.raw.server_pkey to
     * ChannelManager; the callback only logs progress and turns the final code into a toast
     * through handleResult.
     */
    private void connect(final Account account) throws Exception {

        /** 连接目标网关 */
        ChannelManager.connect(ctx, account, new ChannelManager.Callback() {
            @Override
            public void onResult(int result) {
                LOGGER.info(
                        "+++++++++LoginTask+++connected success+++++current gateway ={}",
                        account.getGatewayId());


                handleResult(result);
            }

            @Override
            public void onProgress(int currentProgress) {
                LOGGER.debug("++++++++++LoginTask++++++currentProgress={}",
                        currentProgress);
            }
        }, R.raw.mobile, R.raw.server_pkey);
    }

    /** 注销当前注册的监听 */
    private void unRegisterListner() {
        java.lang.ref.WeakReference<ChannelManager.ChannelListener> ref = ChannelManager.getmListener();
        if (ref != null) {
            ChannelManager
                    .unRegisterListner(ref.get());
        }
    }

    private boolean isEqualWithLastAccount(final Account account) {
        Account acc = UtilityInfo.getAccount(ctx);
        return account.getGatewayId() == acc.getGatewayId();
    }

    /**
     * Codes 1, 2 and 7 show nothing; 3, 4, 5, 6 and 8 each get their own toast; any other value,
     * such as 0 or 9, gets the generic unknown-error toast.
     */
    private void handleResult(int result) {
        switch (result) {
            case 1:
            case 2:
            case 7:
                // 无需提示
                break;
            case 3:
                // 请检查网络连接
                promptMessage("请检查网络连接");
                break;
            case 4:
                // 连接验证失败
                promptMessage("账号验证失败");
                break;
            case 5:
                // 检查网络连接
                promptMessage("登录超时，请检查网络连接？");
                break;
            case 6:
                // 网关不在线
                promptMessage("网关不在线");
                break;
            case 8:
                // 未知错误弹窗提示
                promptMessage("未知错误");
                break;
            default:
                promptMessage("未知异常");
                break;
        }

    }

    private void promptMessage(final String message) {
        // A Toast needs a Looper thread, and doInBackground runs without one, so the toast is
        // posted to the main looper.
        Handler handler = new Handler(Looper.getMainLooper());// 在主线程播放吐丝
        handler.post(new Runnable() {
            public void run() {
                if (!isCanceled) {
                    Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void setCanceled(boolean isCanceled) {
        this.isCanceled = isCanceled;
    }

}
