package com.bradenia.android.ihome.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.login.Launcherold;
import com.bradenia.android.ihome.login.LoginBackGroundActivity;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.android.ihome.ui.scenario.ScenarioFragment;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.gatewaystub.GatewayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private GatewayStub gateway;

    @Before
    public void setUp() throws Exception {
        // With no settings the reset and Wi-Fi ports are "0", and discovery is pointed at a fresh
        // free port of 127.0.0.1.
        gateway = TvHost.startGateway();
    }

    @After
    public void tearDown() {
        TestGateway.stop(gateway);
    }

    @Test
    public void logsInFromLauncheroldAndReachesMainActivity() throws Exception {
        // login() reads the started activity right after the click without running the looper, so
        // the screen must be started inside the click itself.
        Intent loading = PhoneSession.login(PhoneSession.launcher(), String.valueOf(gateway.gid()), gateway.password());
        assertEquals(LoginBackGroundActivity.class.getName(), loading.getComponent().getClassName());
        // loading() gives up after 30 s and returns null, which would make the next line throw
        // instead of failing the comparison.
        Intent next = PhoneSession.loading(loading);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, ArchivesInfo.rooms.size());
        assertEquals(2, ArchivesInfo.scenarios.size());
    }

    @Test
    public void theResetScreenCoversTheLoginForm() throws Exception {
        Launcherold launcher = PhoneSession.launcher();
        ((EditText) launcher.findViewById(R.id.edit_login_user)).setText(String.valueOf(gateway.gid()));
        ((EditText) launcher.findViewById(R.id.edit_login_password)).setText(gateway.password());
        launcher.findViewById(R.id.repsw_tv).performClick();
        // A condition that is never true turns waitFor into a pause: it runs the main looper in 20
        // ms steps for about 300 ms, so the reset screen finishes appearing.
        TvHost.waitFor(() -> false, 300);
        // a tap where the hidden 登录 button lies stays on the reset screen
        int[] at = new int[2];
        // The button's position in the window gives the point to tap; 5 px in from its top-left
        // corner lies inside it.
        launcher.findViewById(R.id.btn_login_login).getLocationInWindow(at);
        View window = launcher.getWindow().getDecorView();
        // The tap goes to the decor view, so the view hierarchy's own hit testing decides which
        // view receives it.
        TvHost.tap(window, at[0] + 5, at[1] + 5);
        assertNull(TvHost.nextStarted(launcher, 300));
    }

    @Test
    public void aGatewayFoundAfterLoggingInOpensNoListOverTheClosedForm() throws Exception {
        Launcherold launcher = PhoneSession.launcher();
        // The started intent is ignored here; only the form closing matters.
        PhoneSession.login(launcher, String.valueOf(gateway.gid()), gateway.password());
        // the probe goes on after the form has closed and still reports the gateway
        assertTrue(TvHost.waitFor(() -> launcher.findViewById(R.id.showidListBtn).getVisibility() == View.VISIBLE, 10000));
        TvHost.waitFor(() -> false, 300);
        // No popup window was ever shown, so the visible list button did not open the gateway
        // list.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void eachAlarmNotificationOpensItsOwnList() throws Exception {
        MainActivity main = PhoneSession.main(gateway);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both alarms are sent again on every poll, about every 40 ms, until exactly two
        // notifications exist; alarms sent before the app listens are therefore retried.
        assertTrue(TvHost.waitFor(() -> {
            gateway.alarm(16777222, true);
            gateway.alarm(16777223, true);
            return shadowOf(nm).getAllNotifications().size() == 2;
        }, 10000));
        // getIntExtra falls back to 0, so a missing "type" extra fails both checks; notification
        // 1213 must carry type 2 and 1214 type 1.
        assertEquals(2, shadowOf(shadowOf(nm).getNotification(1213).contentIntent).getSavedIntent().getIntExtra("type", 0));
        assertEquals(1, shadowOf(shadowOf(nm).getNotification(1214).contentIntent).getSavedIntent().getIntExtra("type", 0));
    }

    @Test
    public void anEmptyIdOrPasswordDoesNotLogIn() {
        Launcherold launcher = PhoneSession.launcher();
        // Nothing is started for an empty id, so login() returns null.
        assertNull(PhoneSession.login(launcher, "", gateway.password()));
        // The toast is posted to the main looper; idling it first makes it the latest toast.
        ShadowLooper.idleMainLooper();
        assertEquals("请完整填写账号信息", ShadowToast.getTextOfLatestToast());
        // An empty password must also start nothing; its toast is not checked.
        assertNull(PhoneSession.login(launcher, String.valueOf(gateway.gid()), ""));
    }

    @Test
    public void backOnTheLoadingScreenReturnsToLogin() throws Exception {
        Intent loading = PhoneSession.login(PhoneSession.launcher(), String.valueOf(gateway.gid()), gateway.password());
        Activity splash = Robolectric.buildActivity(LoginBackGroundActivity.class, loading).setup().get();
        // The back key goes straight to onKeyDown, and the next line reads the started activity
        // without idling, so the start must happen inside the key handling.
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = shadowOf(splash).getNextStartedActivity();
        assertEquals(Launcherold.class.getName(), back.getComponent().getClassName());
        // The default is true, so the check passes only if "isNormal" is present and false.
        assertFalse(back.getBooleanExtra("isNormal", true));
    }

    @Test
    public void aClosedMainScreenLeavesNoChannelListener() throws Exception {
        Intent next = PhoneSession.loading(PhoneSession.login(PhoneSession.launcher(), String.valueOf(gateway.gid()), gateway.password()));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The listener the main screen registered during setup.
        ChannelManager.ChannelListener listener = ChannelManager.getmListener().get();
        main.get().finish();
        // Finishing first and then pausing, stopping and destroying runs the closing path a
        // finished activity takes.
        main.pause().stop().destroy();
        // Passes when the holder is gone or holds any listener other than the one the closed
        // screen registered.
        assertTrue(ChannelManager.getmListener() == null || ChannelManager.getmListener().get() != listener);
    }

    @Test
    public void theMainScreenSurvivesARecreationOnTheEnergyPage() throws Exception {
        Intent next = PhoneSession.loading(PhoneSession.login(PhoneSession.launcher(), String.valueOf(gateway.gid()), gateway.password()));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        main.get().findViewById(R.id.energy_layout).performClick();
        // the page has loaded: its chart is built
        assertTrue(TvHost.waitFor(() -> main.get().findViewById(R.id.energy_lines) != null
                && ((ViewGroup) main.get().findViewById(R.id.energy_lines)).getChildCount() > 0, 15000));
        // recreate() destroys the activity and builds a new instance in its place.
        main.recreate();
        // After recreation the contents container holds a ScenarioFragment.
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.contents) instanceof ScenarioFragment);
        // The static room list is still filled after the recreation.
        assertEquals(3, ArchivesInfo.rooms.size());
    }
}
