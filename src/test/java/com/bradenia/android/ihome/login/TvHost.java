package com.bradenia.android.ihome.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bradenia.gatewaystub.GatewayStub;

import java.io.File;
import java.io.FileOutputStream;
import java.net.DatagramSocket;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The host's part for the TV start under Robolectric: gateway stand-in, Wi-Fi, waiting, screens. */
public final class TvHost {
    private TvHost() {
    }

    /** Starts the gateway stand-in on 127.0.0.1 (settings as key=value) and points discovery at it. */
    public static GatewayStub startGateway(String... settings) throws Exception {
        Properties props = new Properties();
        props.setProperty("gateway.discovery.port", String.valueOf(noGateway()));
        props.setProperty("gateway.reset.port", "0");
        props.setProperty("gateway.wifi.port", "0");
        for (String s : settings) {
            props.setProperty(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
        }
        return GatewayStub.start(props);
    }

    /** A TV is driven by a remote, not by touch: focus moves as on the box (not in touch mode). */
    public static void tv() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    /**
     * Opens a TV screen. Robolectric reports touch mode for views not yet in a window, so focus that
     * the first onResume requests is dropped; resuming once more (window attached) gives the focus
     * the box gives.
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().pause().resume().get();
    }

    /** Points the app's discovery at a free port of this machine, where no gateway answers; returns it. */
    public static int noGateway() throws Exception {
        int port;
        try (DatagramSocket free = new DatagramSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("ihome.discovery.host", "127.0.0.1");
        System.setProperty("ihome.discovery.port", String.valueOf(port));
        return port;
    }

    /** The app talks to the LAN only over an active Wi-Fi network. */
    public static void wifi() {
        Context ctx = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
    }

    /** A tap (down, then up) at x, y of the view. */
    public static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the main looper until the condition holds (false after the timeout). */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The next activity the given one starts, waiting for it up to the timeout, or null. */
    public static Intent nextStarted(Activity activity, long millis) throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /** Runs Launcher against the running gateway until it starts LauncherNew; returns that intent. */
    public static Intent login() throws Exception {
        tv();
        wifi();
        Activity launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        return nextStarted(launcher, 30000);
    }

    /** The text of every shown TextView (buttons and edit fields too), one per line. */
    public static String visibleText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view.getContentDescription() != null && !(view instanceof ViewGroup)) {
            sb.append('[').append(view.getContentDescription()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** Draws the activity's window into target/FOLDER/NAME.png and returns the file. */
    public static File png(Activity activity, String folder, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        // Lays out what the screen added since its last layout pass, as the next frame would.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/" + folder + "/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
