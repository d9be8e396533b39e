/*
 * Sends a single priority-set section to a water heater as a write request. Only getPlcRequestor
 * is overridden; reply handling and result posting come from AbstractPlcWriteTask or a subclass.
 */
package com.bradenia.android.plugin.inner.waterheater.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcTask;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcWriteTask;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class WaterHeaterPrioritySetTask extends AbstractPlcWriteTask {

    public WaterHeaterPrioritySetTask(Context context, PluginFragment.IhomeContext ihomeContext, long targetAid) {
        super(context, ihomeContext, targetAid, WaterHeaterPrioritySetTask.class.getName());
    }

    @Override
    protected AbstractPlcTask.PlcRequestor getPlcRequestor() {
        List<Section> sections = new ArrayList<Section>(1);
        // The section is built without arguments, so the request carries no value chosen by the
        // caller.
        Section.WaterHeaterPrioritySetSection section = new Section.WaterHeaterPrioritySetSection();
        sections.add(section);
        // Passes false, as the other write task does.
        return new AbstractPlcTask.PlcRequestor(false, sections);
    }

}
