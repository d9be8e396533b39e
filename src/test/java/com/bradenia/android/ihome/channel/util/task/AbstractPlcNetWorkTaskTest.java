/*
 * Runs PLC channel tasks on the test thread by calling doInBackground and onPostExecute directly.
 * One test runs SyncDeviceinfoTask with nobody logged in and checks that postTransactionSuccess is
 * never reached. The other, between PanelHost.connect and disconnect, sends a burst of queries
 * whose replies nobody reads, then checks that GetGateWayInfoTask still gets a true result on the
 * same channel.
 */
package com.bradenia.android.ihome.channel.util.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.plugin.PanelHost;
import com.bradenia.ihome.protocol.gateway.data.Gateway;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.gateway.GetGatewayInfoRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What a PLC network task reports when its exchange cannot take place. */
@RunWith(RobolectricTestRunner.class)
public class AbstractPlcNetWorkTaskTest {

    @Test
    public void anExchangeThatFailsIsNotReportedAsSuccess() {
        // A one-element array, because the anonymous subclass cannot assign a local variable.
        final boolean[] success = new boolean[1];
        // No gateway is logged in, so binding the channel fails.
        SyncDeviceinfoTask task = new SyncDeviceinfoTask(RuntimeEnvironment.getApplication(), "sync", new DeviceInfo(1)) {
            @Override
            public void onSyncBack(boolean isRollSuccess, boolean isSyncSuccess) {
            }

            @Override
            protected void postTransactionSuccess() {
                // Reaching this would mean the failed exchange was reported as a success.
                success[0] = true;
            }
        };
        // Calling both AsyncTask steps directly keeps them on the test thread, so success[0] is
        // settled when it is checked.
        task.onPostExecute(task.doInBackground());
        assertFalse(success[0]);
    }

    @Test
    public void repliesLeftUnreadDoNotStopTheChannel() throws Exception {
        PanelHost.connect();
        try {
            final int[] sent = {0};
            // Eleven queries sent without waiting; their replies arrive while the task is still bound.
            AbstrastChannelTask<Void, Void, Void> unread = new AbstrastChannelTask<Void, Void, Void>(RuntimeEnvironment.getApplication(), "unread") {
                @Override
                protected Request getRequest() throws Exception {
                    // Calls 0 through 10 each return a request, eleven in all; call 11 sleeps a
                    // second so the task stays bound while the replies arrive, and then returns
                    // null.
                    if (sent[0]++ == 11) {
                        Thread.sleep(1000);
                        return null;
                    }
                    byte[] xml = new XmlEncoder().encode(new GetGatewayInfoRequest());
                    Request request = new Request();
                    request.dp = new DatagramPacket(xml, 0, xml.length, 9);
                    request.timeout = 0;
                    return request;
                }

                @Override
                protected boolean handleTransaction(Request request, DatagramPacket response) {
                    // Accepts any reply without reading it.
                    return true;
                }
            };
            // Only doInBackground runs, because the task's result type is Void and nothing reads
            // it.
            unread.doInBackground();
            final boolean[] answered = new boolean[1];
            GetGateWayInfoTask info = new GetGateWayInfoTask(RuntimeEnvironment.getApplication(), "info") {
                @Override
                protected void postResult(boolean result, Gateway gateway) {
                    answered[0] = result;
                }
            };
            // Run after the flood on the same channel, so a true result shows the unread replies
            // did not stop the channel.
            info.onPostExecute(info.doInBackground());
            assertTrue(answered[0]);
        } finally {
            // In finally, so the panel connection ends even when an assertion fails.
            PanelHost.disconnect();
        }
    }
}
