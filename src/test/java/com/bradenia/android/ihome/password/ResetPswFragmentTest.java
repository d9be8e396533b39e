/*
 * Tests Launcherold's reset screen against a plain UDP socket that stands in for the gateway.
 * setUp points discovery at a port where nothing answers, routes the reset traffic to the socket,
 * enters the id 12345 and opens the reset screen. Each test then reads the app's frames with
 * frame(), and may reply to the port recorded in from. frame() must run before any reply, because
 * from only holds a port after a frame has been received.
 */
package com.bradenia.android.ihome.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.login.Launcherold;
import com.bradenia.android.ihome.login.TvHost;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The password reset screen of Launcherold against a gateway that takes the frames and never answers. */
@RunWith(RobolectricTestRunner.class)
public class ResetPswFragmentTest {
    private DatagramSocket gateway;
    private ActivityController<Launcherold> launcher;
    /**
     * Source port of the last frame received; replies go back to it, and a change of port shows
     * the app sent from a new socket.
     */
    private int from;

    @Before
    public void setUp() throws Exception {
        // Discovery goes to an empty port, so no gateway is found during these tests.
        TvHost.noGateway();
        gateway = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        // With a 5 s timeout, frame() throws SocketTimeoutException when the app sends nothing,
        // instead of blocking the test.
        gateway.setSoTimeout(5000);
        System.setProperty("ihome.reset.host", "127.0.0.1");
        System.setProperty("ihome.reset.port", String.valueOf(gateway.getLocalPort()));
        // A count of 1 marks Launcherold as past its first run, so the introduction is skipped.
        RuntimeEnvironment.getApplication().getSharedPreferences("count", 0).edit().putInt("count", 1).commit();
        TvHost.wifi();
        launcher = Robolectric.buildActivity(Launcherold.class).setup();
        ((EditText) launcher.get().findViewById(R.id.edit_login_user)).setText("12345");
        launcher.get().findViewById(R.id.repsw_tv).performClick();
        // Runs the posted work so the reset screen is in place before a test begins.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // The properties are global to the JVM, so they are cleared before later tests run.
        System.clearProperty("ihome.reset.host");
        System.clearProperty("ihome.reset.port");
        gateway.close();
    }

    /**
     * Reads one datagram of at most 128 bytes (a longer one is cut off) and decodes it with the
     * platform's default charset.
     */
    private String frame() throws Exception {
        DatagramPacket p = new DatagramPacket(new byte[128], 128);
        gateway.receive(p);
        from = p.getPort();
        return new String(p.getData(), 0, p.getLength());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    // At the large font the failure text takes two lines, so the next text changes the view's height.
    @Config(qualifiers = "w360dp-h640dp-port-xhdpi", fontScale = 1.3f)
    public void retryingAfterNoAnswerSendsTheResetAgain() throws Exception {
        // Waits up to 8 s for the unanswered reset to show 重新恢复 on the button.
        assertTrue(TvHost.waitFor(() -> launcher.get().findViewById(R.id.timecount_text) != null
                && "重新恢复".equals(((Button) launcher.get().findViewById(R.id.timecount_text)).getText().toString()), 8000));
        // The two frames sent before the retry are read off first, so the next frame read is the
        // one the click sends.
        frame();
        frame();
        launcher.get().findViewById(R.id.timecount_text).performClick();
        assertEquals("12345:start_reset_gateway_key", frame());
    }

    @Test
    public void theRecreatedResetScreenSearchesForTheSameGateway() throws Exception {
        frame();
        // Remembers the port of the first screen's sender to compare after recreation.
        int before = from;
        launcher.recreate();
        assertEquals("12345:start_reset_gateway_key", frame());
        // A different source port shows that the recreated screen sends from its own socket.
        assertNotEquals(before, from);
    }

    @Test
    public void leavingWhileWaitingForTheKeyStaysOnTheLogin() throws Exception {
        frame();
        byte[] ready = "12345:ready_to_reset".getBytes();
        // The reply goes back to the port the frame came from.
        gateway.send(new DatagramPacket(ready, ready.length, InetAddress.getByName("127.0.0.1"), from));
        assertTrue(TvHost.waitFor(() -> ((TextView) launcher.get().findViewById(R.id.timecount_info)).getText().toString().startsWith("请在120秒"), 5000));
        // The reference is kept because the button can no longer be found once the screen has
        // left.
        Button count = (Button) launcher.get().findViewById(R.id.timecount_text);
        launcher.get().onBackPressed();
        TvHost.waitFor(() -> false, 500);
        assertNull(launcher.get().findViewById(R.id.timecount_info));
        // the countdown of the left screen has stopped: it neither ticks nor ends in 重新恢复
        String left = count.getText().toString();
        // Advances the main looper by 121 s, one second past the 120 named in the info text, to
        // show the countdown no longer changes the button.
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        assertEquals(left, count.getText().toString());
    }
}
