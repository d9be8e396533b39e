/*
 * Starts Launcher against a GatewayStub configured per test and follows it to the activity it
 * starts next, read through TvHost.nextStarted. A gateway with id 4242 must lead to LauncherNew
 * with login_succeed true and fill the app's shared state: channel, gateway id, saved password,
 * rooms and an infrared match. A gateway expecting another password must produce the refusal toast
 * and no next screen, and with no gateway the launcher must still reach LauncherNew, not logged
 * in, with a re-login toast.
 */
package com.bradenia.android.ihome.login;

import static org.junit.Assert.*;

import android.content.Intent;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.UtilityInfo;
import com.bradenia.android.ihome.ui.security.IhomeApplication;
import com.bradenia.gatewaystub.GatewayStub;
import com.bradenia.ihome.protocol.gateway.data.InfraredUnicodeFormat;

import android.widget.TextView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The TV start: discovery, login and data pull end in LauncherNew; its failure branches. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private GatewayStub gateway;

    @After
    public void tearDown() {
        TestGateway.stop(gateway);
    }

    @Test
    public void reachesLauncherNewLoggedInWithTheGatewayId() throws Exception {
        // The id 4242 has to come through as the gate_id extra, the application's gateway id and
        // the hub's text.
        gateway = TvHost.startGateway("gateway.gid=4242");
        // a remote match saved at the gateway in an earlier run
        gateway.home().modelInfos().put("infrared:match:16777224|11", "16385:Sony:0209");
        // Resetting the static list means any match found below was loaded during this test.
        ArchivesInfo.infraredUnicodeFormats = new ArrayList<InfraredUnicodeFormat>();
        TvHost.wifi();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Waits up to 30 s for the activity Launcher starts next.
        Intent next = TvHost.nextStarted(launcher, 30000);

        assertEquals(LauncherNew.class.getName(), next.getComponent().getClassName());
        // Defaults to false, so a missing extra fails.
        assertTrue(next.getBooleanExtra("login_succeed", false));
        assertEquals("4242", next.getStringExtra("gate_id"));
        IhomeApplication app = (IhomeApplication) launcher.getApplication();
        // The application must hold the very channel object ChannelManager holds.
        assertSame(ChannelManager.getChannel(), app.getChannel());
        assertEquals("4242", app.getGateWayId());
        assertEquals("123456", UtilityInfo.getAccount(launcher).getPassword());
        // ArchivesInfo.rooms must have one entry per roomInfo row.
        assertEquals(gateway.home().table("roomInfo").size(), ArchivesInfo.rooms.size());
        // the panels find the saved match
        assertTrue(TvHost.waitFor(() -> ArchivesInfo.infraredUnicodeFormats.stream().anyMatch(
                match -> "16777224".equals(match.getAid()) && match.getDevNo() == 16385), 10000));
        // Feeds the launcher's own intent to LauncherNew so the hub shows the gate id it received.
        LauncherNew hub = Robolectric.buildActivity(LauncherNew.class, next).setup().get();
        assertEquals("4242", ((TextView) hub.findViewById(R.id.text_gateway_id)).getText().toString());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // The gateway expects a password other than the 123456 the first test sees the app log in
        // with, so authentication must fail.
        gateway = TvHost.startGateway("gateway.password=654321");
        TvHost.wifi();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        assertTrue(TvHost.waitFor(() -> "账号验证失败".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // Only 2 s, since the refusal toast has already appeared by then.
        assertNull(TvHost.nextStarted(launcher, 2000));
    }

    @Test
    public void withoutAGatewayItTimesOutToLauncherNewNotLoggedIn() throws Exception {
        TvHost.noGateway();
        TvHost.wifi();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Intent next = TvHost.nextStarted(launcher, 15000);

        assertEquals(LauncherNew.class.getName(), next.getComponent().getClassName());
        // Defaults to true, so a missing extra fails.
        assertFalse(next.getBooleanExtra("login_succeed", true));
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
