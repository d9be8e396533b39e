/*
 * Runs the monitoring history screen against a HistoryFtpServer whose root is a temporary
 * directory. serve starts the server on a free port and publishes its host and port as system
 * properties before the activity is created. stopServing stops the server and clears the
 * properties after each test. The gateway id set on the application selects the folder
 * ecloudcamera/video/<id>. With two files there, the list shows two rows and playing one opens the
 * player on a downloaded copy. With no such folder, the list stays empty.
 */
package com.bradenia.android.ihome.ui.security;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.bradenia.android.ihome.login.TvHost;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.HistoryFtpServer;

/** Monitoring history: the recordings on the history FTP server (its stand-in), one row per time; play one. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringHistoryActivity2Test {

    /**
     * Assigned by serve; stopServing dereferences it, so every test must call serve.
     */
    private HistoryFtpServer ftp;

    /** Serves root from the history FTP stand-in and points the screen at it. */
    private void serve(File root) throws Exception {
        ftp = new HistoryFtpServer();
        System.setProperty("ihome.history.ftp.host", "127.0.0.1");
        // start(0, root) binds a free port and returns it, and that port is published as the
        // property.
        System.setProperty("ihome.history.ftp.port", String.valueOf(ftp.start(0, root)));
    }

    @After
    public void stopServing() {
        ftp.stop();
        System.clearProperty("ihome.history.ftp.host");
        System.clearProperty("ihome.history.ftp.port");
    }

    @Test
    public void historyListsAndPlaysTheServersRecordings() throws Exception {
        File root = Files.createTempDirectory("history").toFile();
        // The folder name joins the fixed prefix with the gateway id set below.
        File videos = new File(root, "ecloudcamera/video/1001");
        videos.mkdirs();
        Files.write(new File(videos, "2026121508-door.mp4").toPath(), new byte[]{1, 2, 3});
        // The two recordings hold different bytes, so the copy the player gets can be told apart
        // by its contents.
        Files.write(new File(videos, "2026121509-door.mp4").toPath(), new byte[]{4, 5, 6});
        serve(root);
        ((IhomeApplication) RuntimeEnvironment.getApplication()).setGateWayId("1001");
        MonitoringHistoryActivity2 activity = Robolectric.setupActivity(MonitoringHistoryActivity2.class);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The rows arrive from a background load, so the test polls for up to 10 s for two of
        // them.
        assertTrue(TvHost.waitFor(() -> list.getAdapter().getCount() == 2, 10000));
        // The play button of a recording opens the player on the downloaded copy.
        View row = list.getAdapter().getView(0, null, list);
        GridView grid = (GridView) row.findViewById(R.id.gridView);
        // Plays the first recording in the first row's grid.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.play_btn).performClick();
        // The start goes through the application context, so the application's shadow holds the
        // intent.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaiduT5PlayingActivity.class.getName(), play.getComponent().getClassName());
        // The copy holds 4, 5, 6, the bytes of the later-named file, so the listing puts that file
        // first.
        assertArrayEquals(new byte[]{4, 5, 6}, Files.readAllBytes(new File(play.getData().getPath()).toPath()));
        // Building the player with the intent checks that it sets up without throwing.
        Robolectric.buildActivity(BaiduT5PlayingActivity.class, play).setup();
    }

    @Test
    public void aGatewayWithoutAFolderHasNoHistory() throws Exception {
        File root = Files.createTempDirectory("history").toFile();
        // The file sits at the root, not under ecloudcamera/video/1002, so gateway 1002 finds no
        // folder.
        Files.write(new File(root, "2026121510-yard.mp4").toPath(), new byte[]{7, 8, 9});
        serve(root);
        ((IhomeApplication) RuntimeEnvironment.getApplication()).setGateWayId("1002");
        MonitoringHistoryActivity2 activity = Robolectric.setupActivity(MonitoringHistoryActivity2.class);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The load runs on a thread named after the kind of record it fetches.
        assertTrue(TvHost.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "video".equals(t.getName())), 10000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
    }
}
