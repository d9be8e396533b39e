/*
 * Sends a single water heater priority-set section as a write request; the section carries no
 * arguments, and response handling and result reporting are inherited from AbstractPlcWriteTask or
 * left to subclasses.
 */
package com.bradenia.android.ihome.ui.plugin.inner.waterheater.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcTask;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcWriteTask;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class WaterHeaterPrioritySetTask extends AbstractPlcWriteTask{

	public WaterHeaterPrioritySetTask(Context ctx, PluginFragment.IhomeContext proxy,
			long deviceDaId) {
		super(ctx, proxy, deviceDaId, WaterHeaterPrioritySetTask.class.getName());
	}

	@Override
	protected AbstractPlcTask.PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(1);
		sections.add(new Section.WaterHeaterPrioritySetSection());
		// Passes false, as WaterHeaterWriteTask does, where the read tasks pass true.
		return new AbstractPlcTask.PlcRequestor(false, sections);
	}

}
