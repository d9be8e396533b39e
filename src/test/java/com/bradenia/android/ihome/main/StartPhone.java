package com.bradenia.android.ihome.main;

import android.app.Activity;
import android.content.Intent;

import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.login.Launcherold;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.gatewaystub.GatewayStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


/**
 * The phone start (not a test): starts the gateway stand-in and runs the app under Robolectric from
 * Launcherold through login and the data pull to MainActivity, then opens each tab of its menu. Each
 * screen reached is printed (its visible text) and drawn to target/phone-start/NN-name.png.
 *   mvn -o test -Dtest=StartPhone -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class StartPhone {

    @Test
    public void start() throws Exception {
        GatewayStub gateway = TvHost.startGateway();
        try {
            Launcherold launcher = PhoneSession.launcher();
            // A 4 s pause that runs the main looper, so Launcherold's startup work has run before
            // its first shot.
            TvHost.waitFor(() -> false, 4000);
            show(1, "Launcherold", launcher);
            Intent loading = PhoneSession.login(launcher, String.valueOf(gateway.gid()), gateway.password());
            Intent next = PhoneSession.loading(loading);
            // Either a timeout (null) or a start of some other screen ends the run here.
            if (next == null || !next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                System.out.println("login did not reach MainActivity; last toast: " + ShadowToast.getTextOfLatestToast());
                return;
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            show(2, "menu", main);
            int n = 3;
            // The tabs are clicked in this order, so their shots are numbered 03 to 07.
            for (int tab : new int[] {R.id.scenario_layout, R.id.control_layout, R.id.security_layout,
                    R.id.energy_layout, R.id.internet_layout}) {
                main.findViewById(tab).performClick();
                // A 1.5 s pause lets the clicked tab load its content before the shot.
                TvHost.waitFor(() -> false, 1500);
                // The file is named after the tab's resource id; for scenario_layout the shot is
                // 03-scenario_layout.
                show(n++, main.getResources().getResourceEntryName(tab), main);
            }
        } finally {
            TestGateway.stop(gateway);
        }
    }

    private static void show(int n, String name, Activity activity) throws Exception {
        // Pads the number to two digits so the files sort in shot order: n = 3 and "menu" give
        // "03-menu", written to target/phone-start/03-menu.png.
        name = String.format("%02d-%s", n, name);
        System.out.println("==== " + name + " ====");
        System.out.print(TvHost.visibleText(activity.getWindow().getDecorView()));
        System.out.println("(" + TvHost.png(activity, "phone-start", name) + ")");
    }
}
