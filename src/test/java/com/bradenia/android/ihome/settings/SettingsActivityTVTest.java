/*
 * Drives the TV settings screen: the update check runs against a VersionServer on a loopback port,
 * and the password dialog runs both offline and against a gateway stub after a login. checkAgainst
 * and passwordDialog each build a fresh activity. checkAgainst sets ihome.version.url before
 * creating the activity, and tearDown stops the server and clears the property. Each gateway test
 * starts the stub, logs in through TvHost and stops the stub in finally, because no @After method
 * covers it. The toast checks read ShadowToast's latest toast, so each check must follow the
 * action that shows that toast.
 */
package com.bradenia.android.ihome.settings;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.EditText;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.channel.core.ChannelManager;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.gatewaystub.GatewayStub;

import standin.VersionServer;

/** Settings: the tiles' words; the update check against the version server's stand-in; the password dialog's checks. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTVTest {
    /**
     * Set only by checkAgainst; it stays null in the password tests, which tearDown allows for.
     */
    private VersionServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        System.clearProperty("ihome.version.url");
    }

    /**
     * Serves the given version number, points the screen at it and presses update. It returns at
     * once, leaving the asynchronous check to the caller's wait.
     */
    private SettingsActivityTV checkAgainst(int version) throws Exception {
        server = new VersionServer(version, new File("ihome.apk"));
        System.setProperty("ihome.version.url", "http://127.0.0.1:" + server.start(0) + "/api/version.php?name=ihome");
        SettingsActivityTV activity = Robolectric.setupActivity(SettingsActivityTV.class);
        activity.findViewById(R.id.btn_app_update).performClick();
        return activity;
    }

    @Test
    public void updateCheckFindsANewerVersion() throws Exception {
        // The tests treat a served 2 as newer than the installed version and a served 1 (next
        // test) as the same version.
        SettingsActivityTV activity = checkAgainst(2);
        // Checked before the wait, so it sees only the four tiles' texts, which must match the
        // content view's visible text exactly and in order.
        assertEquals("修改密码\n[修改密码]\n使用帮助\n[使用帮助]\n软件更新\n[软件更新]\n关于我们\n[关于我们]\n",
                TvHost.visibleText(activity.findViewById(android.R.id.content)));
        // The latest dialog must carry btn_confirm, which marks it as the update prompt rather
        // than any other dialog.
        assertTrue(TvHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null, 10000));
    }

    @Test
    public void sameVersionIsTheNewest() throws Exception {
        checkAgainst(1);
        // When the versions are equal, no dialog is expected; the screen only shows a toast.
        assertTrue(TvHost.waitFor(() -> "已是最新版本.".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /**
     * Opens a new settings activity, fills the latest dialog's three fields and presses confirm.
     * The dialog is returned so that callers can check whether it stayed open.
     */
    private static Dialog passwordDialog(String old, String pwd, String confirm) {
        SettingsActivityTV activity = Robolectric.setupActivity(SettingsActivityTV.class);
        activity.findViewById(R.id.btn_change_pwd).performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        ((EditText) dlg.findViewById(R.id.edit_old_pwd)).setText(old);
        ((EditText) dlg.findViewById(R.id.edit_new_pwd)).setText(pwd);
        ((EditText) dlg.findViewById(R.id.edit_confirm_new_pwd)).setText(confirm);
        dlg.findViewById(R.id.btn_confirm).performClick();
        return dlg;
    }

    @Test
    public void passwordChangedAtTheGateway() throws Exception {
        GatewayStub gateway = TvHost.startGateway();
        // The login_succeed extra of the intent returned by TvHost.login must be true before the
        // dialog can reach the gateway.
        assertTrue(TvHost.login().getBooleanExtra("login_succeed", false));
        try {
            // 123456 is the stub's starting password, as wrongOldPasswordIsRefused confirms by
            // finding it unchanged.
            Dialog dlg = passwordDialog("123456", "654321", "654321");
            // Success closes the dialog and stores the new password in the stub.
            assertTrue(TvHost.waitFor(() -> !dlg.isShowing(), 10000));
            assertEquals("654321", gateway.password());
            assertEquals("修改密码成功！", ShadowToast.getTextOfLatestToast());
        } finally {
            TestGateway.stop(gateway);
        }
    }

    @Test
    public void refusedChangeKeepsTheDialog() throws Exception {
        GatewayStub gateway = TvHost.startGateway();
        assertTrue(TvHost.login().getBooleanExtra("login_succeed", false));
        try {
            // Clearing the stub's account table makes the gateway refuse the change. The channel's
            // cached account still holds 123456, so the old-password check passes and a request is
            // sent.
            gateway.home().table("account").clear();
            Dialog dlg = passwordDialog("123456", "654321", "654321");
            assertTrue(TvHost.waitFor(() -> "失败，请重试！".equals(ShadowToast.getTextOfLatestToast()), 10000));
            // After a refusal the dialog stays open and the channel's cached account keeps the old
            // password.
            assertTrue(dlg.isShowing());
            assertEquals("123456", ChannelManager.getChannel().getAccount().getPassword());
        } finally {
            TestGateway.stop(gateway);
        }
    }

    @Test
    public void passwordDialogChecksItsFields() {
        // Empty fields and a confirmation that differs by one digit are both caught with no
        // gateway running; each call builds its own activity.
        passwordDialog("", "", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        passwordDialog("123456", "654321", "654320");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        GatewayStub gateway = TvHost.startGateway();
        assertTrue(TvHost.login().getBooleanExtra("login_succeed", false));
        try {
            Dialog dlg = passwordDialog("000000", "654321", "654321");
            // Checked without waiting, so this refusal happens synchronously on the click, and the
            // gateway's password stays 123456.
            assertEquals("原始密码不正确！", ShadowToast.getTextOfLatestToast());
            assertTrue(dlg.isShowing());
            assertEquals("123456", gateway.password());
        } finally {
            TestGateway.stop(gateway);
        }
    }
}
