/*
 * Taps the first scenario in the main screen's grid. The test then checks that the gateway stub
 * reported success and stored the single byte 1 under key 0x12C0 for device 16777217. The stub is
 * started before each test and stopped after it.
 */
package com.bradenia.android.ihome.ui.scenario;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.android.ihome.main.MainActivity;
import com.bradenia.android.ihome.main.PhoneSession;
import com.bradenia.gatewaystub.GatewayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScenarioFragmentTest {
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
    public void tappingAScenarioStartsItOnTheGateway() throws Exception {
        MainActivity main = PhoneSession.main(gateway);
        // Waits for nothing; the grid's first child must already exist once PhoneSession.main
        // returns.
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        // "回家" switches the living-room light (16777217) on.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(TvHost.waitFor(() -> "执行成功！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // assertArrayEquals compares the stored bytes by content; a single byte 1 is the light's
        // on state named in the comment above.
        assertArrayEquals(new byte[] {1}, gateway.home().plc(16777217).get((short) 0x12C0));
    }
}
