/*
 * Tests the safe settings screen: the number lock behind its switch and the gateway login password
 * change. setUp opens the screen from the main screen's settings list and keeps its controller so
 * that a test can cycle the lifecycle. numLock builds the NumLockActivity the safe screen asked
 * for and types codes into its four digit fields. If the lock finishes, it passes the result back
 * to the safe screen by hand. numPassword reads the stored code from the per-gateway preferences,
 * so each test can check whether a lock was stored, kept or cleared.
 */
package com.bradenia.android.ihome.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.android.ihome.main.MainActivity;
import com.bradenia.android.ihome.main.PhoneSession;
import com.bradenia.android.ihome.ui.sdk.possword.NumLockActivity;
import com.bradenia.gatewaystub.GatewayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SafeActivityTest {
    private GatewayStub gateway;
    private ActivityController<SafeActivity> controller;
    private SafeActivity safe;

    @Before
    public void setUp() throws Exception {
        gateway = TvHost.startGateway();
        MainActivity main = PhoneSession.main(gateway);
        main.findViewById(com.bradenia.android.ihome.R.id.internet_layout).performClick();
        TvHost.waitFor(() -> main.findViewById(R.id.list_set) != null, 2000);
        ((ListView) main.findViewById(R.id.list_set)).getChildAt(1).findViewById(R.id.set_item).performClick();
        // The controller is kept because aWrongCodeDoesNotUnlock drives pause and resume through
        // it.
        controller = Robolectric.buildActivity(SafeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        safe = controller.get();
    }

    @After
    public void tearDown() {
        TestGateway.stop(gateway);
    }

    /** Opens the number lock the safe screen asked for and types the codes into it. */
    private Activity numLock(String... codes) {
        // The next started activity must be the number lock. If the safe screen started nothing,
        // getComponent would fail on a null intent.
        Intent request = shadowOf(safe).getNextStartedActivity();
        assertEquals(NumLockActivity.class.getName(), request.getComponent().getClassName());
        Activity lock = Robolectric.buildActivity(NumLockActivity.class, request).setup().get();
        int[] fields = {R.id.edittext_num_pwd0, R.id.edittext_num_pwd1, R.id.edittext_num_pwd2, R.id.edittext_num_pwd3};
        // Several codes go into the same lock one after another, such as a code and its
        // confirmation. Each code needs at least four characters, or substring throws.
        for (String code : codes) {
            for (int i = 0; i < 4; i++) {
                ((EditText) lock.findViewById(fields[i])).setText(code.substring(i, i + 1));
            }
        }
        // Robolectric does not deliver results between activities built separately, so a finished
        // lock's result code and intent are handed to the safe screen here.
        if (lock.isFinishing()) {
            shadowOf(safe).receiveResult(request, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
        }
        return lock;
    }

    private String numPassword() {
        // The preference file is named per gateway id. The empty default is what the tests treat
        // as no number lock stored.
        return safe.getSharedPreferences("device_password" + gateway.gid(), 0).getString("num_password", "");
    }

    @Test
    public void setsAndVerifiesANumberLock() {
        safe.findViewById(R.id.slipbtn).performClick();
        // The switch click opens a dialog, and text_password_btn picks the number lock from it.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_password_btn).performClick();
        // Typing the same code twice finishes the lock and leaves 1234 stored.
        assertTrue(numLock("1234", "1234").isFinishing());
        assertEquals("1234", numPassword());

        // Switching the lock off asks for the code first.
        safe.findViewById(R.id.slipbtn).performClick();
        Activity verify = numLock("1234");
        assertTrue(verify.isFinishing());
        // One matching code finishes the verifying lock and clears the stored code to the empty
        // default.
        assertEquals("", numPassword());
    }

    @Test
    public void aSecondCodeThatDiffersSetsNoLock() {
        safe.findViewById(R.id.slipbtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_password_btn).performClick();
        Activity lock = numLock("1234", "5678");
        assertEquals("两次输入的密码不正确,请重新输入！", ShadowToast.getTextOfLatestToast());
        // The lock stays open after a mismatch, so no result reaches the safe screen and nothing
        // is stored.
        assertTrue(!lock.isFinishing());
        assertEquals("", numPassword());
    }

    @Test
    public void aWrongCodeDoesNotUnlock() {
        // commit writes the code synchronously, so it is in place before the lifecycle is cycled.
        safe.getSharedPreferences("device_password" + gateway.gid(), 0).edit().putString("num_password", "1234").commit();
        // Pausing and resuming runs the screen's resume path with the code already stored, before
        // the switch is clicked.
        controller.pause().resume();
        safe.findViewById(R.id.slipbtn).performClick();
        Activity verify = numLock("9999");
        // After one wrong code the lock stays open and reports the tries left, and the stored code
        // is unchanged.
        assertEquals("密码输入错误，还可以输入2次", ((TextView) verify.findViewById(R.id.textView)).getText().toString());
        assertEquals("1234", numPassword());
    }

    @Test
    public void changesTheGatewayPassword() throws Exception {
        safe.findViewById(R.id.change_login_assword).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.oldPassword)).setText(gateway.password());
        ((EditText) dialog.findViewById(R.id.newPassword)).setText("654321");
        ((EditText) dialog.findViewById(R.id.newPasswordConfirm)).setText("654321");
        dialog.findViewById(R.id.ok).performClick();
        // The change goes through the gateway, so the test polls the gateway's own password for up
        // to ten seconds.
        assertTrue(TvHost.waitFor(() -> "654321".equals(gateway.password()), 10000));
    }

    @Test
    public void refusedChangeKeepsTheLoginPassword() throws Exception {
        String old = gateway.password();
        // Emptying the gateway's account table makes the change fail, so the failure toast is
        // expected.
        gateway.home().table("account").clear();
        safe.findViewById(R.id.change_login_assword).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.oldPassword)).setText(old);
        ((EditText) dialog.findViewById(R.id.newPassword)).setText("654321");
        ((EditText) dialog.findViewById(R.id.newPasswordConfirm)).setText("654321");
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(TvHost.waitFor(() -> "失败，请重试！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The channel's account must still hold the old password, so a refused change is not
        // applied on the phone side.
        assertEquals(old, ChannelManager.getChannel().getAccount().getPassword());
    }
}
