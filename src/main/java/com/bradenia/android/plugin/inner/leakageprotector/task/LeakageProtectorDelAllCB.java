/*
 * Builds the PLC write request for one leakage-protector circuit breaker. The constructor stores
 * the breaker number, and getPlcRequestor wraps a single GetLeakageCBInfoSection for that number
 * in a PlcRequestor. The class stays abstract, so a subclass supplies the rest of the task
 * behaviour.
 */
package com.bradenia.android.plugin.inner.leakageprotector.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcTask;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcWriteTask;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class LeakageProtectorDelAllCB extends AbstractPlcWriteTask {

	private int circuitBreakerNumber = -1;
	
	public LeakageProtectorDelAllCB(Context context,PluginFragment.IhomeContext ihomeContext,
			long targetAid, String channelId, int circuitBreakerNumber) {
		super(context, ihomeContext, targetAid, channelId);
		this.circuitBreakerNumber = circuitBreakerNumber;
		
	}
	@Override
	protected AbstractPlcTask.PlcRequestor getPlcRequestor() {
		// The capacity is 1 because exactly one section goes into the request.
		List<Section> sections = new ArrayList<Section>(1);
		sections.add(new Section.GetLeakageCBInfoSection(this.circuitBreakerNumber));
					
		return new AbstractPlcTask.PlcRequestor(false, sections);
	}

}
