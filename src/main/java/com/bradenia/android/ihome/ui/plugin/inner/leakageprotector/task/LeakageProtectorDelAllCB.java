/*
 * Builds the PLC request for one circuit breaker. getPlcRequestor wraps a single
 * GetLeakageCBInfoSection for the stored number in a PlcRequestor, while the target aid and
 * channel go to AbstractPlcWriteTask.
 */
package com.bradenia.android.ihome.ui.plugin.inner.leakageprotector.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcTask;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcWriteTask;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class LeakageProtectorDelAllCB extends AbstractPlcWriteTask {

	// 漏保编号
	private int circuitBreakerNumber = -1;

	public LeakageProtectorDelAllCB(Context context, PluginFragment.IhomeContext ihomeContext,
			long targetAid, String channelId, int circuitBreakerNumber) {
		super(context, ihomeContext, targetAid, channelId);
		this.circuitBreakerNumber = circuitBreakerNumber;

	}

	@Override
	protected AbstractPlcTask.PlcRequestor getPlcRequestor() {
		// The capacity is 1 because exactly one section is added.
		List<Section> sections = new ArrayList<Section>(1);
		sections.add(new Section.GetLeakageCBInfoSection(circuitBreakerNumber));
		return new AbstractPlcTask.PlcRequestor(false, sections);
	}
}
