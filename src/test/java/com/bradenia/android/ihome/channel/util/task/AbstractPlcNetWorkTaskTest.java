package com.bradenia.android.ihome.channel.util.task;

import static org.junit.Assert.assertFalse;

import com.bradenia.android.ihome.model.api.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What a PLC network task reports when its exchange cannot take place. */
@RunWith(RobolectricTestRunner.class)
public class AbstractPlcNetWorkTaskTest {

    @Test
    public void anExchangeThatFailsIsNotReportedAsSuccess() {
        final boolean[] success = new boolean[1];
        // No gateway is logged in, so binding the channel fails.
        SyncDeviceinfoTask task = new SyncDeviceinfoTask(RuntimeEnvironment.getApplication(), "sync", new DeviceInfo(1)) {
            @Override
            public void onSyncBack(boolean isRollSuccess, boolean isSyncSuccess) {
            }

            @Override
            protected void postTransactionSuccess() {
                success[0] = true;
            }
        };
        task.onPostExecute(task.doInBackground());
        assertFalse(success[0]);
    }
}
