package com.bradenia.android.ihome.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.ProgressDialog;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.gatewaystub.GatewayStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The TV start (not a test): starts the gateway stand-in and runs the app under Robolectric from
 * Launcher through discovery, login and data pull to LauncherNew, then opens Control, Scenario and
 * Settings as a TV box (960x540 dp at xhdpi, 1920x1080 px) shows them. Each screen
 * reached is printed (its visible text) and drawn to target/tv-start/NN-Screen.png.
 *   mvn -o test -Dtest=StartTV -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class StartTV {

    @Test
    public void start() throws Exception {
        GatewayStub gateway = TvHost.startGateway();
        try {
            TvHost.tv();
            TvHost.wifi();
            Activity launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            show(1, launcher);
            System.out.println("dialog: " + shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
            Intent next = TvHost.nextStarted(launcher, 30000);
            if (next == null) {
                System.out.println("Launcher did not leave the splash; last toast: " + ShadowToast.getTextOfLatestToast());
                return;
            }
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            Activity hub = Robolectric.buildActivity(LauncherNew.class, next).setup().get();
            show(2, hub);
            int n = 3;
            for (int button : new int[]{R.id.btn_control, R.id.btn_scenario, R.id.btn_settings}) {
                hub.findViewById(button).performClick();
                Intent screen = TvHost.nextStarted(hub, 1000);
                if (screen != null) {
                    show(n++, TvHost.open(Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen));
                } else {
                    System.out.println("refused: " + ShadowToast.getTextOfLatestToast());
                }
            }
        } finally {
            ChannelManager.closeChannel();
            gateway.stop();
        }
    }

    private static void show(int n, Activity activity) throws Exception {
        String name = String.format("%02d-%s", n, activity.getClass().getSimpleName());
        System.out.println("==== " + name + " ====");
        System.out.print(TvHost.visibleText(activity.getWindow().getDecorView()));
        System.out.println("(" + TvHost.png(activity, "tv-start", name) + ")");
    }
}
