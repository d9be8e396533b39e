/*
 * Writes one calibration command to the device at targetAid, carrying the rated voltage and
 * current given to the constructor. getPlcRequestor builds that single-section request, and the
 * base write task runs the exchange.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class ElecDetectorCalibrateTask extends AbstractPlcWriteTask {
    private float ratedCurrent;
    private float ratedVoltage;

    public ElecDetectorCalibrateTask(Context context, PluginFragment.IhomeContext ihomeContext, long targetAid, float ratedVoltage, float ratedCurrent) {
        super(context, ihomeContext, targetAid, ElecDetectorCalibrateTask.class.getName());
        this.ratedCurrent = ratedCurrent;
        this.ratedVoltage = ratedVoltage;
    }

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> lstSection = new ArrayList<Section>(1);
		lstSection.add(new Section.ElecMonitorCalibrateSection(ratedVoltage, ratedCurrent));
        // The false flag is the one every write task here passes. The read tasks pass true.
        return new PlcRequestor(false, lstSection);
	}
}
