/*
 * Checks the security tab on a logged-in main screen against the gateway stub. One test waits
 * until the deployment switch shows its state (tag TRUE), taps it to arm and then disarm, and
 * checks that the stub's security_deployment:1 record ends with state false. The other adds a bare
 * SecurityFragment to a plain FragmentActivity and checks that its camera grid is inflated. Each
 * test starts its own stub, and tearDown stops it.
 */
package com.bradenia.android.ihome.ui.security;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.android.ihome.main.MainActivity;
import com.bradenia.android.ihome.main.PhoneSession;
import com.bradenia.gatewaystub.GatewayStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Security tab: disarming the intrusion sensors is kept at the gateway. */
@RunWith(RobolectricTestRunner.class)
public class SecurityFragmentTest {
    /**
     * Assigned inside each test, so tearDown stops whichever stub that test started.
     */
    private GatewayStub gateway;

    @After
    public void tearDown() {
        TestGateway.stop(gateway);
    }

    @Test
    public void disarmingIsKeptAtTheGateway() throws Exception {
        gateway = TvHost.startGateway();
        MainActivity main = PhoneSession.main(gateway);
        main.findViewById(com.bradenia.android.ihome.R.id.security_layout).performClick();
        // A TRUE tag marks that the current state is shown; waiting for it makes sure the taps
        // below meet that state.
        assertTrue(TvHost.waitFor(() -> main.findViewById(R.id.deployment_switch_sb) != null
                && Boolean.TRUE.equals(main.findViewById(R.id.deployment_switch_sb).getTag()), 10000));
        View armSwitch = main.findViewById(R.id.deployment_switch_sb);
        // The first touch after the state is shown only clears the shown state's mark; the second arms.
        TvHost.tap(armSwitch, 5, 5);
        // The taps land at (5, 5), inside the switch's bounds.
        TvHost.tap(armSwitch, 5, 5);
        assertTrue(TvHost.waitFor(() -> main.getString(R.string.deployment_success).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A third tap disarms, which shows the undeployment toast.
        TvHost.tap(armSwitch, 5, 5);
        assertTrue(TvHost.waitFor(() -> main.getString(R.string.undeployment_success).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The stub keeps the record as JSON text, so a substring check on the state field is
        // enough.
        assertTrue(TvHost.waitFor(() -> gateway.home().modelInfos().get("security_deployment:1").contains("\"state\":false"), 10000));
    }

    @Test
    public void theSecurityTabShowsWhenRestoredWithoutItsMenu() throws Exception {
        gateway = TvHost.startGateway();
        // The returned MainActivity is not used; only the logged-in session it sets up is needed.
        PhoneSession.main(gateway);
        // The system restores a fragment through its no-argument constructor, so the menu callback is unset.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SecurityFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // A non-null grid shows the fragment's view was built without the menu callback.
        assertNotNull(host.findViewById(R.id.ip_camara_gridview));
    }
}
