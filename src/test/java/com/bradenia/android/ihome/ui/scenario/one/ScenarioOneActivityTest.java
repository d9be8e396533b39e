/*
 * Builds a new scenario from start to finish. The main screen's add button yields an intent with
 * scenarioSno set to -1, ScenarioOneActivity is built from it, and a device action and a Monday
 * timer are added. Finishing must then store both at the gateway stub. Each step that posts work
 * is followed by ShadowLooper.idleMainLooper, so the next findViewById sees its result.
 */
package com.bradenia.android.ihome.ui.scenario.one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.android.ihome.main.MainActivity;
import com.bradenia.android.ihome.main.PhoneSession;
import com.bradenia.android.ihome.ui.scenario.R;
import com.bradenia.gatewaystub.GatewayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScenarioOneActivityTest {
    private GatewayStub gateway;

    @Before
    public void setUp() throws Exception {
        gateway = TvHost.startGateway();
    }

    @After
    public void tearDown() {
        TestGateway.stop(gateway);
    }

    @Test
    public void createsAScenarioWithADeviceActionAndATimer() throws Exception {
        MainActivity main = PhoneSession.main(gateway);
        main.findViewById(R.id.title_add).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        // -1 marks a new scenario; using 0 as the default means a missing extra fails this check.
        assertEquals(-1, add.getIntExtra("scenarioSno", 0));
        ScenarioOneActivity one = Robolectric.buildActivity(ScenarioOneActivity.class, add).setup().get();
        ((EditText) one.findViewById(R.id.scenario_one_name)).setText("晚安");

        // The living room's light, switched on.
        ExpandableListView devices = (ExpandableListView) one.findViewById(R.id.expandableListView1);
        devices.expandGroup(0);
        ShadowLooper.idleMainLooper();
        // The flat position is computed after group 0 is expanded, because flat positions count
        // only visible rows.
        int child = devices.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        // The adapter builds the child view that is passed to the click, since the list may have
        // no laid-out row for it yet.
        devices.performItemClick(devices.getExpandableListAdapter().getChildView(0, 0, false, null, devices), child, 0);
        ShadowLooper.idleMainLooper();
        one.findViewById(R.id.on).performClick();
        // on selects the action and add appends it to the scenario.
        one.findViewById(R.id.add).performClick();

        // A timer on Mondays at the picker's time.
        one.findViewById(R.id.timer_ly).performClick();
        ShadowLooper.idleMainLooper();
        one.findViewById(R.id.title_left_add_timer).performClick();
        ShadowLooper.idleMainLooper();
        android.view.View timer = one.findViewById(R.id.add_timer_fragment);
        GridView days = (GridView) timer.findViewById(R.id.weekday_gv);
        // Grid cell 1 is the Monday named above; getView builds the cell, and its weekday_listitem
        // is clicked.
        days.getAdapter().getView(1, null, days).findViewById(R.id.weekday_listitem).performClick();
        timer.findViewById(R.id.add).performClick();
        ShadowLooper.idleMainLooper();

        one.findViewById(R.id.title_finish).performClick();
        assertTrue(TvHost.waitFor(one::isFinishing, 15000));
        // Passes if any stored model info starts with the name and mentions the device id; the
        // map's text serves as the failure message.
        assertTrue(gateway.home().modelInfos().toString(), gateway.home().modelInfos().values().stream().anyMatch(v -> v.startsWith("晚安") && v.contains("16777217")));
        // The timing table must hold exactly two rows after the one Monday timer; its text serves
        // as the failure message.
        assertEquals(gateway.home().table("timing").toString(), 2, gateway.home().table("timing").size());
    }
}
