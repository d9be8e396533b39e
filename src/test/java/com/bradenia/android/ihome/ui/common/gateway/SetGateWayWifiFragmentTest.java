/*
 * Checks the failure path of setting up a gateway from its own access point, using a loopback UDP
 * socket that never replies. The socket's host and port reach SetGateWayWifiFragment through
 * system properties. The shadow WifiManager reports a connection whose SSID is APName, and the
 * fragment is added to a plain FragmentActivity. After choosing automatic addressing and pressing
 * finish, the test waits up to 20 s for the connection-failure toast. The properties are cleared
 * in finally, even when the test fails.
 */
package com.bradenia.android.ihome.ui.common.gateway;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.FragmentActivity;

import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.android.ihome.ui.common.R;

import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Setting up the gateway's network from its own access point (Launcherold's AP button). */
@RunWith(RobolectricTestRunner.class)
public class SetGateWayWifiFragmentTest {

    @Test
    public void aGatewayThatDoesNotAnswerEndsInAFailure() throws Exception {
        // Port 0 takes any free port, and try-with-resources closes the socket at the end. Nothing
        // ever reads from the socket, so no datagram sent to it gets an answer.
        try (DatagramSocket silentGateway = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("ihome.apgateway.host", "127.0.0.1");
            System.setProperty("ihome.apgateway.port", String.valueOf(silentGateway.getLocalPort()));
            TvHost.wifi();
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            WifiInfo onTheGatewaysAp = ShadowWifiInfo.newInstance();
            // The connection's SSID is set to the fragment's own APName, so the fragment sees the
            // device as joined to the gateway's access point.
            shadowOf(onTheGatewaysAp).setSSID(SetGateWayWifiFragment.APName);
            shadowOf((WifiManager) host.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(onTheGatewaysAp);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SetGateWayWifiFragment()).commit();
            // executePendingTransactions runs the commit immediately, so the fragment's views
            // exist for the findViewById calls below.
            host.getSupportFragmentManager().executePendingTransactions();
            host.findViewById(R.id.auto_obtain_ip).performClick();
            host.findViewById(R.id.title_finish).performClick();
            assertTrue(TvHost.waitFor(() -> "连接网关失败".equals(ShadowToast.getTextOfLatestToast()), 20000));
        } finally {
            System.clearProperty("ihome.apgateway.host");
            System.clearProperty("ihome.apgateway.port");
        }
    }
}
