/*
 * Sends one progress message to the download service's private handler, reached by reflection.
 * After the main looper runs the message, the test checks that a notification with id 0 has been
 * posted.
 */
package com.bradenia.android.ihome.ui.common.update;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The upgrade download's progress notification. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void theFirstProgressMessageShowsTheNotification() throws Exception {
        DownloadService service = Robolectric.setupService(DownloadService.class);
        // The handler field is private, so reflection reads it; renaming the field makes
        // getDeclaredField throw NoSuchFieldException.
        Field field = DownloadService.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(service);
        // What the download loop posts after its first block: MSG_WHAT_PROGRESSBAR_UPDATE (5), 40 %, 1024 bytes.
        handler.sendMessage(handler.obtainMessage(5, 40, 1024));
        // sendMessage only queues the message; idling the main looper runs handleMessage before
        // the notification is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The progress notification is expected under id 0.
        assertNotNull(shadowOf(manager).getNotification(0));
    }
}
