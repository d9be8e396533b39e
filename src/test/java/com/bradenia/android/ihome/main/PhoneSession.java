package com.bradenia.android.ihome.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.login.Launcherold;
import com.bradenia.android.ihome.login.LoginBackGroundActivity;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.gatewaystub.GatewayStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The phone start under Robolectric: the gateway stand-in, Launcherold, the login screen and the main screen. */
public final class PhoneSession {
    private PhoneSession() {
    }

    /** Launcherold past its first run (no introduction), on Wi-Fi. */
    public static Launcherold launcher() {
        RuntimeEnvironment.getApplication().getSharedPreferences("count", 0).edit().putInt("count", 1).commit();
        TvHost.wifi();
        ActivityController<Launcherold> controller = Robolectric.buildActivity(Launcherold.class).create();
        // The gateway list hides the keyboard of the focused field, as a device gives the first field focus.
        shadowOf(controller.get()).setCurrentFocus(controller.get().findViewById(R.id.edit_login_user));
        return controller.start().postCreate(null).resume().visible().get();
    }

    /** Types the id and password into Launcherold and presses login; returns what it started, or null. */
    public static Intent login(Launcherold launcher, String id, String password) {
        ((EditText) launcher.findViewById(R.id.edit_login_user)).setText(id);
        ((EditText) launcher.findViewById(R.id.edit_login_password)).setText(password);
        launcher.findViewById(R.id.btn_login_login).performClick();
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** Runs LoginBackGroundActivity until it leaves; returns the intent it started (null after the timeout). */
    public static Intent loading(Intent intent) throws InterruptedException {
        Activity loading = Robolectric.buildActivity(LoginBackGroundActivity.class, intent).setup().get();
        return TvHost.nextStarted(loading, 30000);
    }

    /** The gateway stand-in and the app logged in to it, on its main screen. */
    public static MainActivity main(GatewayStub gateway) throws Exception {
        Intent next = loading(login(launcher(), String.valueOf(gateway.gid()), gateway.password()));
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }
}
