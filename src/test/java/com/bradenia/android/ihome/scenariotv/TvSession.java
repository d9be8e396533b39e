package com.bradenia.android.ihome.scenariotv;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.login.Launcher;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.gatewaystub.GatewayStub;

import org.robolectric.Robolectric;

/** The app logged in to the gateway stand-in with its data pulled, as the TV start (Launcher) leaves it. */
public final class TvSession {
    private TvSession() {
    }

    public static GatewayStub login() throws Exception {
        GatewayStub gateway = TvHost.startGateway();
        TvHost.wifi();
        Activity launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Intent next = TvHost.nextStarted(launcher, 30000);
        assertTrue(next != null && next.getBooleanExtra("login_succeed", false));
        return gateway;
    }

    public static void logout(GatewayStub gateway) {
        TestGateway.stop(gateway);
    }
}
