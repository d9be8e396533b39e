/*
 * Treats any error-free matching reply as a successful write, and after the base prompt reports
 * success as a single boolean through postResult.
 */
package com.bradenia.android.plugin.inner.common.task;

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
	protected void postTransactionResults(int[] transResults) {
		super.postTransactionResults(transResults);
        // Slot 0 is filled by the last transaction sent, so with several transactions only that
        // one decides the boolean passed to postResult.
        if(transResults[0] == RESULT_SUCCESS)
        	this.postResult(true);
        else
        	this.postResult(false);
	}
	
	public abstract void postResult(boolean success);
}
