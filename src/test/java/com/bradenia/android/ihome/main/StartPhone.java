package com.bradenia.android.ihome.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.login.Launcherold;
import com.bradenia.gatewaystub.GatewayStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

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
        GatewayStub gateway = PhoneSession.gateway();
        try {
            Launcherold launcher = PhoneSession.launcher();
            PhoneSession.waitFor(() -> false, 4000);
            show(1, "Launcherold", launcher);
            Intent loading = PhoneSession.login(launcher, String.valueOf(gateway.gid()), gateway.password());
            Intent next = PhoneSession.loading(loading);
            if (next == null || !next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                System.out.println("login did not reach MainActivity; last toast: " + ShadowToast.getTextOfLatestToast());
                return;
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            show(2, "menu", main);
            int n = 3;
            for (int tab : new int[] {R.id.scenario_layout, R.id.control_layout, R.id.security_layout,
                    R.id.energy_layout, R.id.internet_layout}) {
                main.findViewById(tab).performClick();
                PhoneSession.waitFor(() -> false, 1500);
                show(n++, main.getResources().getResourceEntryName(tab), main);
            }
        } finally {
            PhoneSession.stop(gateway);
        }
    }

    private static void show(int n, String name, Activity activity) throws Exception {
        name = String.format("%02d-%s", n, name);
        View root = activity.getWindow().getDecorView();
        System.out.println("==== " + name + " ====");
        StringBuilder sb = new StringBuilder();
        text(root, sb);
        System.out.print(sb);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/phone-start/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(" + file + ")");
    }

    private static void text(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
