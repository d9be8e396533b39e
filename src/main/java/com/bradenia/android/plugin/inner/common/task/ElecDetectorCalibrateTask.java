/*
 * Sends the rated voltage and current to the target device as a single write request. The base
 * write task carries out the send, and this subclass only supplies the request contents through
 * getPlcRequestor.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.payload.Section;
import com.bradenia.ihome.protocol.plc.payload.Section.ElecMonitorCalibrateSection;

import java.util.ArrayList;
import java.util.List;

public abstract class ElecDetectorCalibrateTask extends AbstractPlcWriteTask {
    private float ratedVoltage;
    private float ratedCurrent;

    public ElecDetectorCalibrateTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, float ratedVoltage, float ratedCurrent) {
        // The channel tag is this class's name rather than a value given by the caller.
        super(context, proxy, targetAid, ElecDetectorCalibrateTask.class.getName());
        this.ratedCurrent = ratedCurrent;
        this.ratedVoltage = ratedVoltage;
    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> sections = new ArrayList<Section>(1);
        sections.add(new ElecMonitorCalibrateSection(ratedVoltage, ratedCurrent));
        // Passes false, as the other write tasks here do; the read tasks pass true with their
        // query sections.
        return new PlcRequestor(false, sections);
    }
}
