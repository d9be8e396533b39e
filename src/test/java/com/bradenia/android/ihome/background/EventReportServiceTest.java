/*
 * Logs in on the phone screens through MainActivity against a GatewayStub and presses back until
 * the app is left. It then builds EventReportService from the service start the activity left
 * queued, and checks that alarms raised at the gateway become notifications after each of two
 * gateway restarts. The gateway and service fields are shared with tearDown, which unregisters the
 * service's channel listener and ends the session, so neither carries into the next test.
 */
package com.bradenia.android.ihome.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.KeyEvent;

import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.android.ihome.main.MainActivity;
import com.bradenia.android.ihome.main.PhoneSession;
import com.bradenia.gatewaystub.GatewayStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** After the app is left, the background service notifies the alarms, also after the gateway drops and comes back. */
@RunWith(RobolectricTestRunner.class)
public class EventReportServiceTest {
    /**
     * Replaced by a new GatewayStub in each reconnect round, so tearDown always stops the instance
     * that is current.
     */
    private GatewayStub gateway;
    private EventReportService service;

    @After
    public void tearDown() {
        // service is still null if the test fails before the service is built, and then there is
        // no listener to unregister; this also runs before TestGateway.stop closes the channel.
        if (service != null) ChannelManager.unRegisterListner(service.getChannelListener());
        TestGateway.stop(gateway);
    }

    @Test
    public void alarmsAreNotifiedAfterEachReconnect() throws Exception {
        gateway = TvHost.startGateway();
        // The login intent takes the running gateway's own id and password, so the credentials
        // match whatever that gateway was started with; setup() takes the activity through create,
        // start and resume.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                PhoneSession.loading(PhoneSession.login(PhoneSession.launcher(), String.valueOf(gateway.gid()), gateway.password()))).setup();
        // Back closes the menu, then twice leaves the app; the background service takes over the alarms.
        for (int i = 0; i < 3; i++) {
            main.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        main.pause().stop().destroy();
        // getNextStartedService returns the earliest recorded service start, and its intent is
        // handed to buildService so the service gets the same extras; startCommand takes flags 0
        // and start id 1.
        service = Robolectric.buildService(EventReportService.class, shadowOf(main.get()).getNextStartedService())
                .create().startCommand(0, 1).get();
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int drop = 0; drop < 2; drop++) {
            // Clearing every notification first means one found afterwards was posted after this
            // restart, not left over from the previous round.
            nm.cancelAll();
            gateway.stop();
            gateway = TvHost.startGateway();
            // The condition calls alarm on every check, so the alarm is raised again on each poll
            // until id 1213 appears, not just once before the service may have reconnected.
            assertTrue(TvHost.waitFor(() -> alarm(16777222, nm, 1213) != null, 30000));
        }
        // The intrusion notification still opens the intrusion list once a smoke alarm is notified.
        assertTrue(TvHost.waitFor(() -> alarm(16777223, nm, 1214) != null, 10000));
        Notification intrusion = shadowOf(nm).getNotification(1213);
        // getIntExtra defaults to 0, so a missing "type" extra fails the check for 2 as well.
        assertEquals(2, shadowOf(intrusion.contentIntent).getSavedIntent().getIntExtra("type", 0));
    }

    /**
     * Raises alarm aid at the gateway on every call, then returns whatever is posted under
     * notification id, or null.
     */
    private Notification alarm(long aid, NotificationManager nm, int id) {
        gateway.alarm(aid, true);
        return shadowOf(nm).getNotification(id);
    }
}
