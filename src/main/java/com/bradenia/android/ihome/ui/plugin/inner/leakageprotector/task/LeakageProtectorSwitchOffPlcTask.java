/*
 * Sends a control section that opens the chosen circuit breaker, passing false as its state,
 * through the PLC write task.
 */
package com.bradenia.android.ihome.ui.plugin.inner.leakageprotector.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcWriteTask;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * 漏保分闸任务
 */
public abstract class LeakageProtectorSwitchOffPlcTask extends AbstractPlcWriteTask {
	private int whichCircleBreaker;

	public LeakageProtectorSwitchOffPlcTask(Context context,
			PluginFragment.IhomeContext proxy, long targetAid, String channelId,
			int whichCircleBreaker) {
		super(context, proxy, targetAid, channelId);

		this.whichCircleBreaker = whichCircleBreaker;
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(1);
		Section.SmartCircleBreakerCtrlSection section = new Section.SmartCircleBreakerCtrlSection(
				whichCircleBreaker, false);
		sections.add(section);
		// This request passes false as its first flag, where the read tasks in this package pass
		// true.
		return new PlcRequestor(false, sections);
	}

}
