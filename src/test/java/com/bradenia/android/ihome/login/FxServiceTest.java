/*
 * Covers FxService: MyBroadcastReceiver must start it, and once set up against a GatewayStub its
 * scene ListView must list as many items as the gateway has modelInfos keys beginning with
 * gateway:scenario:. The other two tests use TvHost.noGateway so no gateway answers, and check
 * that the login timeout toast appears while the service runs but not after it is destroyed. Both
 * clear the ihome.discovery.port property in finally so it does not carry into later tests.
 */
package com.bradenia.android.ihome.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.gatewaystub.GatewayStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The floating window: a broadcast starts it; it logs in and lists the scenes. */
@RunWith(RobolectricTestRunner.class)
public class FxServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void floatingWindowListsTheScenes() throws Exception {
        GatewayStub gateway = TvHost.startGateway();
        try {
            TvHost.wifi();
            // The action string is arbitrary; only the class of the started service is checked.
            new MyBroadcastReceiver().onReceive(app, new Intent("any"));
            assertEquals(FxService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

            // setupService creates and starts a new instance without the recorded intent.
            FxService service = Robolectric.setupService(FxService.class);
            ListView scenes = (ListView) service.mFloatLayout.findViewById(R.id.list_scene);
            long count = gateway.home().modelInfos().keySet().stream().filter(k -> k.startsWith("gateway:scenario:")).count();
            // The adapter stays null until the scenes arrive, for up to 30 s.
            assertTrue(TvHost.waitFor(() -> scenes.getAdapter() != null, 30000));
            assertEquals(count, scenes.getAdapter().getCount());
        } finally {
            TestGateway.stop(gateway);
        }
    }

    @Test
    public void noGatewayTimesOut() throws Exception {
        TvHost.noGateway();
        try {
            TvHost.wifi();
            Robolectric.setupService(FxService.class);
            // The toast text is compared exactly, within 10 s.
            assertTrue(TvHost.waitFor(() -> "登录超时,请重新登录. ".equals(ShadowToast.getTextOfLatestToast()), 10000));
        } finally {
            System.clearProperty("ihome.discovery.port");
        }
    }

    @Test
    public void noTimeoutToastOnceTheWindowIsClosed() throws Exception {
        TvHost.noGateway();
        try {
            TvHost.wifi();
            ServiceController<FxService> fx = Robolectric.buildService(FxService.class).create();
            // 500 ms lets the service's login get under way before it is destroyed.
            TvHost.waitFor(() -> false, 500);
            // the user presses back before a gateway answers
            fx.destroy();
            TvHost.waitFor(() -> false, 6000);
            // showedToast checks every toast shown so far, not only the latest, so one shown and
            // then covered would still fail the test.
            assertFalse(ShadowToast.showedToast("登录超时,请重新登录. "));
        } finally {
            System.clearProperty("ihome.discovery.port");
        }
    }
}
