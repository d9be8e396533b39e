/*
 * Starts a GatewayStub before each test and stops it after, logs in through TestGateway.connect,
 * and checks the callback code and the resulting channel status. The cases are a LAN login after
 * TvHost.wifi, a login through RelayStandIn when no Wi-Fi is set, and a login with no active
 * network. After a LAN or relay login, assertAddRoomAnswered binds a Messenger, sends an
 * AddRoomInfoRequest and checks both the decoded answer and the gateway's roomInfo table.
 */
package com.bradenia.android.ihome.channel.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.Manifest;
import org.robolectric.RuntimeEnvironment;
import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.channel.api.Messenger;
import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.channel.util.CertificateUtils;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.gatewaystub.GatewayStub;
import com.bradenia.ihome.protocol.gateway.data.Room;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;
import com.bradenia.ihome.protocol.gateway.xml.room.AddRoomInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.room.AddRoomInfoResponse;
import com.bradenia.river.RelayStandIn;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {

    /**
     * The Robolectric application, passed as the Context to connect and given permissions and
     * network state per test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private GatewayStub gateway;

    @Before
    public void startGateway() throws Exception {
        gateway = TestGateway.start();
    }

    @After
    public void stopGateway() {
        TestGateway.stop(gateway);
    }

    @Test
    public void messageAfterLoginReachesGatewayAndItsAnswerComesBack() throws Exception {
        TvHost.wifi();
        assertEquals(ChannelManager.Callback.SUCCESS_LAN, TestGateway.connect(app, TestGateway.account("123456")));
        assertEquals(Channel.CONNECTED_LAN, ChannelManager.getChannel().getStatus());
        assertAddRoomAnswered();
    }

    @Test
    public void relayLoginWhenTheLanIsNotThere() throws Exception {
        // no Wi-Fi: the LAN session gives up and RelaySession goes through router and bridge
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The relay gets the public key read from R.raw.server_pkey, the same resource
        // TestGateway.connect passes to ChannelManager.
        RelayStandIn relay = new RelayStandIn(CertificateUtils.getServerPublicKey(app, R.raw.server_pkey));
        // Both arguments are 0; the router port actually in use is read back from getRouterAddress
        // below.
        relay.start(0, 0);
        try {
            // Points the app's router list at the local relay; the finally block clears the
            // property so later tests do not inherit it.
            System.setProperty("ihome.router.list", "127.0.0.1:" + relay.getRouterAddress().getPort());
            assertEquals(ChannelManager.Callback.SUCCESS_CLOUND, TestGateway.connect(app, TestGateway.account("123456")));
            assertEquals(Channel.CONNECTED_SERVER_RELAY, ChannelManager.getChannel().getStatus());
            assertAddRoomAnswered();
            // The first session is closed so the second connect has to authenticate again rather
            // than reuse the open channel.
            ChannelManager.closeChannel();
            // The same relay path with another password must report ACCOUNT_UNANTHENTICATED, so a
            // success above depends on the password.
            assertEquals(ChannelManager.Callback.ACCOUNT_UNANTHENTICATED,
                    TestGateway.connect(app, TestGateway.account("654321")));
        } finally {
            System.clearProperty("ihome.router.list");
            relay.stop();
        }
    }

    @Test
    public void noNetworkIsReportedAsBadNetwork() throws Exception {
        // With no active network the app sees nothing to connect over; connect must report
        // BAD_NETWORK and leave the channel DISCONNECTED.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(ChannelManager.Callback.BAD_NETWORK, TestGateway.connect(app, TestGateway.account("123456")));
        assertEquals(Channel.DISCONNECTED, ChannelManager.getChannel().getStatus());
    }

    /**
     * Works on whichever channel is current, LAN or relay, by binding a Messenger under the name
     * "ChannelManagerTest" and unbinding it by that same name.
     */
    private void assertAddRoomAnswered() throws Exception {
        // Packets come in through the receiver callback, so a blocking queue hands them to the
        // test thread.
        final BlockingQueue<DatagramPacket> answers = new LinkedBlockingQueue<DatagramPacket>();
        Messenger messenger = BindChannelHelper.bindChannel(new Messenger.Receiveable() {
            @Override
            public void onReceive(DatagramPacket msgFromGateway) {
                answers.add(msgFromGateway);
            }
        }, "ChannelManagerTest");
        AddRoomInfoRequest request = new AddRoomInfoRequest();
        request.addRooms(new Room("77", "Study:2"));
        byte[] xml = new XmlEncoder().encode(request);
        // SEND_SUCCESS_TO_IHOME only confirms the packet was handed to the channel; the answer is
        // checked separately below.
        assertEquals(Messenger.SEND_SUCCESS_TO_IHOME, messenger.send(new DatagramPacket(xml, 0, xml.length, 9)));

        // Waits up to 5 s and returns null on timeout; the unbind runs before assertNotNull so a
        // missing answer still releases the binding.
        DatagramPacket answer = answers.poll(5, TimeUnit.SECONDS);
        BindChannelHelper.unbindChannel("ChannelManagerTest");
        assertNotNull(answer);
        // Only the packet's own slice, from its offset for its length, is decoded.
        XmlMessage response = new XmlDecoder().decode(ByteBuffer.wrap(answer.getData(), answer.getOffset(), answer.getLength()));
        assertTrue(response instanceof AddRoomInfoResponse);
        // Matching transaction ids tie this answer to the request just sent.
        assertEquals(request.getTransId(), response.getTransId());
        // The room with rid 77 and rInfo "Study:2" must be stored at the gateway, so the request
        // took effect and was not only answered.
        assertTrue(gateway.home().table("roomInfo").values().stream()
                .anyMatch(r -> "77".equals(r.get("rid")) && "Study:2".equals(r.get("rInfo"))));
    }
}
