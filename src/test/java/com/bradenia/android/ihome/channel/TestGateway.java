package com.bradenia.android.ihome.channel;

import android.content.Context;
import android.os.AsyncTask;
import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.core.Account;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.gatewaystub.GatewayStub;
import java.util.concurrent.ThreadPoolExecutor;

/** The gateway stand-in on 127.0.0.1 and the app's discovery pointed at it. */
public final class TestGateway {
    public static final int GID = 1001;

    private TestGateway() {}

    public static GatewayStub start() throws Exception {
        return TvHost.startGateway("gateway.gid=" + GID);
    }

    /**
     * Ends a test's session: waits for the app's background tasks to end while the gateway still
     * answers them (so none outlives the test and posts into the next one), then logs out and stops
     * the stand-in.
     */
    public static void stop(GatewayStub gateway) {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10000;
        while ((tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        ChannelManager.closeChannel();
        if (gateway != null) {
            gateway.stop();
        }
    }

    public static Account account(String password) {
        Account account = new Account();
        account.setGatewayId(GID);
        account.setUsername(String.valueOf(GID));
        account.setPassword(password);
        return account;
    }

    /** ChannelManager.connect as the login tasks call it; returns the callback's result code. */
    public static int connect(Context ctx, Account account) throws Exception {
        final int[] result = {0};
        ChannelManager.connect(ctx, account, new ChannelManager.Callback() {
            @Override
            public void onResult(int r) {
                result[0] = r;
            }

            @Override
            public void onProgress(int how) {
            }
        }, R.raw.mobile, R.raw.server_pkey);
        return result[0];
    }
}
