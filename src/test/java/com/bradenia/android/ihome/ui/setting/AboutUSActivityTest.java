/*
 * Drives the about screen's update check against a local upgrade server that offers a chosen
 * version and a three-byte APK. Each test first calls checkAgainst, which starts the server,
 * points the ihome.upgrade.url system property at it and clicks the check row. tearDown then stops
 * that server and clears the property. With version 2 the download prompt must appear and, once
 * confirmed, a DownloadManager request for the server's APK must be queued. With version 1 the
 * check must end in the already-newest toast.
 */
package com.bradenia.android.ihome.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.widget.TextView;

import com.bradenia.android.ihome.login.TvHost;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.UpgradeServer;

/** Settings -> 关于: the update check against the upgrade server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AboutUSActivityTest {
    private UpgradeServer server;

    @After
    public void tearDown() throws Exception {
        // server is only assigned inside checkAgainst, so every test has to call it before
        // tearDown runs.
        server.stop();
        // Clearing the property keeps a later test from reading a URL whose server has already
        // been stopped.
        System.clearProperty("ihome.upgrade.url");
    }

    private void checkAgainst(int version) throws Exception {
        File apk = new File(Files.createTempDirectory("upgrade").toFile(), "ihome.apk");
        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        server = new UpgradeServer(version, apk);
        // start(0) lets the system choose a free port and returns it. The property is set before
        // the activity is built and clicked, so the URL is in place when the check runs.
        System.setProperty("ihome.upgrade.url", "http://127.0.0.1:" + server.start(0) + "/upgrade-gateway/updateloc.action");
        Robolectric.setupActivity(AboutUSActivity.class).findViewById(R.id.check_update_relativelayout).performClick();
    }

    @Test
    public void aNewerVersionIsOffered() throws Exception {
        // Version 1 is treated as already the newest in the other test, so 2 counts as newer here.
        checkAgainst(2);
        assertTrue(TvHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_title) != null, 10000));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本，是否下载？", ((TextView) offer.findViewById(R.id.confirm_dialog_title)).getText().toString());
        offer.findViewById(R.id.confirm_dialog_confirm).performClick();
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The download must point at the same host and port, at /ihome.apk, in the first request
        // the shadow DownloadManager recorded.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/ihome.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }

    @Test
    public void theSameVersionIsTheNewest() throws Exception {
        checkAgainst(1);
        assertTrue(TvHost.waitFor(() -> "已经是最新版本了！".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
