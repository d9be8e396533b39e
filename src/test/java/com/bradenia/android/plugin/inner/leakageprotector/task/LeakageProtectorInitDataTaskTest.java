/*
 * Checks that LeakageProtectorInitDataTask reports failure when the month freeze reply carries an
 * error and the other replies never come. The task is subclassed so that postResult only records
 * its result. handleTransaction is fed the month reply and then a null packet, and postExecute
 * then reports the outcome.
 */
package com.bradenia.android.plugin.inner.leakageprotector.task;

import static org.junit.Assert.*;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.ihome.protocol.gateway.data.LeakageProtectionMap;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The leakage protector's first read: map infos, day and month freeze data. */
@RunWith(RobolectricTestRunner.class)
public class LeakageProtectorInitDataTaskTest {

    @Test
    public void aMonthWithNoRecordIsNoSuccessWhenTheOtherRepliesNeverCome() throws Exception {
        // This starts as true, so the final assertion fails both when postResult reports true and
        // when it is never called.
        final boolean[] reported = {true};
        LeakageProtectorInitDataTask task = new LeakageProtectorInitDataTask(null, null, "test", new int[]{1},
                new ArrayList<LeakageProtectionMap>(), new ArrayList<LeakageProtectionMap>()) {
            @Override
            protected void postResult(boolean result, List<LeakageProtectionMap> maps, List<LeakageProtectionMap> day,
                    List<LeakageProtectionMap> month) {
                reported[0] = result;
            }
        };
        byte[] month = "<message transactionId=\"1\"><operation type=\"132\"><error type=\"6\"/></operation></message>"
                .getBytes(StandardCharsets.UTF_8);
        // The month reply, operation 132 with an error element, must return false: the task does
        // not finish on this reply alone.
        assertFalse(task.handleTransaction(null, new DatagramPacket(month, 0, month.length, 9)));
        // the map-info and day replies time out
        assertTrue(task.handleTransaction(null, null));
        // postExecute is what calls postResult, so the captured value is read only after it.
        task.postExecute();
        assertFalse(reported[0]);
    }
}
