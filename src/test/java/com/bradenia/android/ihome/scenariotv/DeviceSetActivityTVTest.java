package com.bradenia.android.ihome.scenariotv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.gatewaystub.GatewayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A device's action in a scenario changed (the living-room light of "回家" switched off) and saved. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetActivityTVTest {
    private GatewayStub gateway;

    @Before
    public void open() throws Exception {
        gateway = TvHost.startGateway();
        assertTrue(TvHost.login().getBooleanExtra("login_succeed", false));
    }

    @After
    public void close() {
        TestGateway.stop(gateway);
    }

    @Test
    public void deviceActionChangedAndSaved() throws Exception {
        ScenarioActivityTV scenarios = Robolectric.setupActivity(ScenarioActivityTV.class);
        LinearLayout tiles = (LinearLayout) scenarios.findViewById(R.id.viewpager_scenario);
        tiles.getChildAt(0).findViewById(R.id.scenarioFrame).requestFocus();
        LinearLayout devices = (LinearLayout) scenarios.findViewById(R.id.viewpager_scenario_device);
        devices.getChildAt(0).findViewById(R.id.deviceFrame).performClick();
        Intent next = shadowOf(scenarios).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("device", -1));

        DeviceSetActivityTV set = Robolectric.buildActivity(DeviceSetActivityTV.class, next).setup().get();
        set.findViewById(R.id.off).performClick();
        set.findViewById(R.id.add).performClick();
        assertTrue(TvHost.waitFor(set::isFinishing, 10000));
        assertTrue(gateway.home().modelInfos().get("gateway:scenario:1").contains("16777217,0712C00101"));
    }
}
