/*
 * Helpers shared by the panel tests that drive a started gateway through the app's channel.
 * connect() starts the gateway, keeps it in the static field and logs in over LAN; device(),
 * vdevice() and showDevice() build model objects from the gateway's house tables; show() attaches
 * a panel to a fresh activity. await() polls a condition while running the main looper, and
 * held(), firstChannelOn() and body() compare what a device holds against what PlcEncoder would
 * write for a section. connect() must run before any helper that reads gateway, and disconnect()
 * stops it afterwards.
 */
package com.bradenia.android.ihome.plugin;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.support.v4.app.FragmentActivity;

import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.ui.sdk.PluginLoader;
import com.bradenia.gatewaystub.GatewayStub;
import com.bradenia.ihome.protocol.plc.codec.PlcEncoder;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The panels' tests: the app logged in to the gateway stand-in, a panel shown in an activity. */
public final class PanelHost {

    /**
     * Set by connect() and read by every house-reading helper, so it is null until a test
     * connects; tests using it must not run in parallel.
     */
    public static GatewayStub gateway;

    private PanelHost() {
    }

    public static void connect() throws Exception {
        gateway = TestGateway.start();
        Context app = RuntimeEnvironment.getApplication();
        TvHost.wifi();
        // The login must come back as a LAN success; any other callback fails the test before a
        // panel is built.
        assertEquals(ChannelManager.Callback.SUCCESS_LAN, TestGateway.connect(app, TestGateway.account("123456")));
    }

    public static void disconnect() {
        TestGateway.stop(gateway);
    }

    /** A device of the house with this category (its type's upper 48 bits). */
    public static DeviceInfo device(long category) {
        // The category becomes a 12-digit, zero-padded lowercase hex prefix of the device type,
        // e.g. category 0x1 gives "000000000001". The first matching row in the table's iteration
        // order wins.
        String prefix = String.format("%012x", category);
        for (Map<String, String> d : gateway.home().table("device").values()) {
            if (d.get("type") != null && d.get("type").toLowerCase().startsWith(prefix)) {
                DeviceInfo device = new DeviceInfo(Long.parseLong(d.get("aid")));
                device.setCategory(category);
                // Whatever follows the 12 category digits in the type is read as a hex number for
                // the subjoin.
                device.setCategroySubjoin(Integer.parseInt(d.get("type").substring(12), 16));
                device.setName(d.get("name"));
                return device;
            }
        }
        // No matching row fails the test here instead of returning null.
        throw new AssertionError("no device of category " + prefix + " in the house");
    }

    /**
     * Uses the first device of the category, with fixed id 1 and channel 1; only the type string
     * varies per panel.
     */
    public static VdeviceInfo vdevice(long category, String type) {
        DeviceInfo device = device(category);
        VdeviceInfo vdevice = new VdeviceInfo();
        vdevice.setAid(device.getAid());
        vdevice.setId(1);
        vdevice.setChannel(1);
        vdevice.setName("panel");
        vdevice.setType(type);
        vdevice.setDeviceInfo(device);
        return vdevice;
    }

    /** A device's panel as EditDeviceActivity shows it: with the host's callbacks and the house's vdevices. */
    public static View showDevice(DeviceInfo device) {
        // The three host callbacks are no-ops, so a panel asking to open switch config or
        // reporting size or config changes has no effect.
        PluginFragment panel = new PluginLoader(device).loadDeviceFragment();
        panel.setIPluginFragment(new PluginFragment.IPluginFragment() {
            public void OnStartSwitchConfig(Intent i, int requestCode) {
            }

            public void OnViewSizeChange() {
            }

            public void OnConfigChange(boolean isChanged) {
            }
        });
        List<VdeviceInfo> vdevices = new ArrayList<VdeviceInfo>();
        for (Map<String, String> v : gateway.home().table("vdevice").values()) {
            VdeviceInfo vdevice = new VdeviceInfo();
            vdevice.setAid(Long.parseLong(v.get("aid")));
            vdevice.setChannel(Integer.parseInt(v.get("channel")));
            vdevice.setName(v.get("name"));
            vdevice.setDeviceInfo(new DeviceInfo(vdevice.getAid()));
            // Each vdevice's category comes from the first 12 hex digits of its device's type in
            // the house, looked up by aid cast to int.
            vdevice.getDeviceInfo().setCategory(Long.parseLong(gateway.home().type((int) vdevice.getAid()).substring(0, 12), 16));
            vdevices.add(vdevice);
        }
        panel.setVdeviceInfos(vdevices);
        return show(panel).getView();
    }

    public static <T extends PluginFragment> T show(T panel) {
        // Each call builds a new, fully set-up activity, so showing a panel again reads its state
        // afresh.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commit();
        // Running the main looper lets the committed transaction attach the fragment and create
        // its view, so callers can use getView() at once.
        ShadowLooper.idleMainLooper();
        return panel;
    }

    /** Runs the main looper until the tasks' results make done true. */
    public static void await(Callable<Boolean> done) throws Exception {
        // The deadline is wall-clock time, 15 seconds from the call; done is checked first, so an
        // already true condition returns without sleeping.
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Idling the main looper after each 20 ms sleep runs callbacks posted by background
            // work so their results reach the views that done reads.
            ShadowLooper.idleMainLooper();
        }
    }

    /** What the device holds for the section's data id, and what the section would write there. */
    public static byte[] held(long aid, Section section) {
        // The data id is the short at bytes 1 and 2 of the encoded payload; the device's map is
        // looked up by it and yields null when nothing is held there.
        return gateway.home().plc((int) aid).get(encoded(section).getShort(1));
    }

    /** Whether the gateway holds the device's first switch channel on. */
    public static boolean firstChannelOn(long aid) {
        // The section serves only to find the switch data id; the check is bit 0 of the first byte
        // held, and false when nothing is held.
        byte[] held = held(aid, new Section.SwitchReqSection(true, new boolean[]{true, false, false, false, false, false}));
        return held != null && (held[0] & 1) != 0;
    }

    public static byte[] body(Section section) {
        ByteBuffer b = encoded(section);
        // Byte 3 of the encoded payload gives the body length and the body starts at byte 4; a
        // length byte of 2 yields bytes 4 and 5.
        byte[] body = new byte[b.get(3)];
        b.position(4);
        b.get(body);
        return body;
    }

    private static ByteBuffer encoded(Section section) {
        Payload payload = new Payload();
        // The payload is a write, not a query, so its encoding matches what a panel sends to
        // change a device.
        payload.setQuery(false);
        payload.setSections(Collections.singletonList(section));
        try {
            ByteBuffer b = new PlcEncoder().encode(payload);
            // Flipping sets the limit to the bytes written and the position to zero, so the
            // absolute reads in held() and body() see the encoded payload.
            b.flip();
            return b;
        } catch (Exception e) {
            // The encoder's checked exception fails the test as an AssertionError so callers need
            // no throws clause.
            throw new AssertionError(e);
        }
    }
}
