package com.bradenia.android.ihome.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.ui.sdk.UtilityInfo;
import com.bradenia.android.ihome.ui.security.IhomeApplication;
import com.bradenia.gatewaystub.GatewayStub;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTaskTest {

    private GatewayStub gateway;
    private Activity activity;
    private final AsyncTask<Void, Void, Void> pull = new AsyncTask<Void, Void, Void>() {
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    };

    @Before
    public void startGateway() throws Exception {
        gateway = TestGateway.start();
        activity = Robolectric.buildActivity(Activity.class).create().get();
        TestGateway.wifi(activity.getApplication());
    }

    @After
    public void stopGateway() {
        TestGateway.stop(gateway);
    }

    private void login(String password) throws Exception {
        assertTrue(new LoginTask(activity, String.valueOf(TestGateway.GID), pull)
                .execute(TestGateway.account(password)).get(15, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logsInWithTheRightPassword() throws Exception {
        login("123456");
        assertTrue(UtilityInfo.isConnectedSuccess());
        IhomeApplication application = (IhomeApplication) activity.getApplication();
        assertSame(ChannelManager.getChannel(), application.getChannel());
        assertEquals(String.valueOf(TestGateway.GID), application.getGateWayId());
        assertEquals("123456", UtilityInfo.getAccount(activity).getPassword());
        assertFalse(pull.isCancelled());
    }

    @Test
    public void wrongPasswordIsRefusedWith1074() throws Exception {
        login("654321");
        assertFalse(UtilityInfo.isConnectedSuccess());
        assertTrue(pull.isCancelled());
        assertEquals("账号验证失败", ShadowToast.getTextOfLatestToast());
    }
}
