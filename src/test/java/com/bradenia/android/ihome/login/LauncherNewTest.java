/*
 * Builds LauncherNew from an intent carrying login_succeed and gate_id, and checks that the
 * Control button shows a re-login toast and starts nothing without a login but starts
 * RoomControlActivityTV with one.
 */
package com.bradenia.android.ihome.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bradenia.android.ihome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The hub lets Control (and Scenario) open only after a login. */
@RunWith(RobolectricTestRunner.class)
public class LauncherNewTest {

    private LauncherNew hub(boolean loggedIn) {
        // Only the two extras decide the hub's state; no gateway runs in these tests.
        Intent intent = new Intent().putExtra("login_succeed", loggedIn).putExtra("gate_id", loggedIn ? "1001" : "");
        return Robolectric.buildActivity(LauncherNew.class, intent).setup().get();
    }

    @Test
    public void controlIsRefusedWithoutLogin() {
        LauncherNew hub = hub(false);
        hub.findViewById(R.id.btn_control).performClick();
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        // null means no activity start was recorded for the hub.
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void controlOpensRoomsAfterLogin() {
        LauncherNew hub = hub(true);
        hub.findViewById(R.id.btn_control).performClick();
        assertEquals(RoomControlActivityTV.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
