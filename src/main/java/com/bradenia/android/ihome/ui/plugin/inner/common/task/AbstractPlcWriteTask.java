/*
 * Base for PLC tasks that only need to know whether a command succeeded: any matching non-error
 * reply ends the wait, and the outcome reaches postResult as a boolean.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;

public abstract class AbstractPlcWriteTask extends AbstractPlcTask {

    public AbstractPlcWriteTask(Context cxt, PluginFragment.IhomeContext proxy, long targetAid, String channelId) {
        super(cxt, proxy, targetAid, channelId);
    }

    @Override
    protected boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response) {
        return true;
    }

    @Override
    protected void postTransactionResults(int[] transResults2) {
        super.postTransactionResults(transResults2);
        // Slot 0 is filled by the last transaction sent, so for a single-transaction task it is
        // the only result.
        if (transResults2[0] == RESULT_SUCCESS) {
            postResult(true);
        } else {
            postResult(false);
        }

    }

    public abstract void postResult(boolean result);
}
