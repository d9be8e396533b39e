package com.bradenia.android.ihome.ui.security;

import static org.junit.Assert.*;

import android.widget.ListView;

import com.bradenia.android.ihome.login.TvHost;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.HistoryFtpServer;

/** Monitoring history: the recordings on the history FTP server (its stand-in), one row per time. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringHistoryActivity2Test {

    @Test
    public void historyListsTheServersRecordings() throws Exception {
        File root = Files.createTempDirectory("history").toFile();
        File videos = new File(root, "ecloudcamera/video/1001");
        videos.mkdirs();
        Files.write(new File(videos, "2026121508-door.mp4").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(videos, "2026121509-door.mp4").toPath(), new byte[]{4, 5, 6});
        HistoryFtpServer ftp = new HistoryFtpServer();
        System.setProperty("ihome.history.ftp.host", "127.0.0.1");
        System.setProperty("ihome.history.ftp.port", String.valueOf(ftp.start(0, root)));
        try {
            ((IhomeApplication) RuntimeEnvironment.getApplication()).setGateWayId("1001");
            MonitoringHistoryActivity2 activity = Robolectric.setupActivity(MonitoringHistoryActivity2.class);
            ListView list = (ListView) activity.findViewById(R.id.listView);
            assertTrue(TvHost.waitFor(() -> list.getAdapter().getCount() == 2, 10000));
        } finally {
            ftp.stop();
            System.clearProperty("ihome.history.ftp.host");
            System.clearProperty("ihome.history.ftp.port");
        }
    }
}
