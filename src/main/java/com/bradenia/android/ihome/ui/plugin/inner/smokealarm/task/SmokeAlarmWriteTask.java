/*
 * Builds a PLC write request for a smoke alarm, choosing between setting the report status and
 * starting an alarm test according to model. With model 1 (REPORT) it sends a
 * SetSmokeAlarmReportStatusSection set to On or Off by the on flag. With model 2 (ALARM) it sends
 * a SetupSmokeAlarmTestReqSection. Any other model yields an empty section list, and every case
 * passes false as the requestor's first argument.
 */
package com.bradenia.android.ihome.ui.plugin.inner.smokealarm.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcTask;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcWriteTask;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class SmokeAlarmWriteTask extends AbstractPlcWriteTask {
    /**
     * Defaults to false, so a REPORT task made with the five-argument constructor switches
     * reporting off.
     */
    private boolean on;
    private int model;
    /**
     * These values are compared against model in getPlcRequestor; any other model produces a
     * request with no sections.
     */
    private static final int REPORT = 1;
    private static final int ALARM = 2;

    public SmokeAlarmWriteTask(Context context, PluginFragment.IhomeContext ihomeContext, long targetAid,
        String protocolString, int model) {
        super(context, ihomeContext, targetAid, protocolString);
        this.model = model;
    }

    public SmokeAlarmWriteTask(Context context, PluginFragment.IhomeContext ihomeContext, long targetAid,
        String protocolString, int model, boolean on) {
        super(context, ihomeContext, targetAid, protocolString);
        this.model = model;
        this.on = on;
    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> sections = new ArrayList<Section>();
        switch (model) {
        case REPORT:
            if (on) {
                sections.add(new Section.SetSmokeAlarmReportStatusSection(
                    Section.ReadSmokeAlarmStatusReqSection.MySensorType.SmokerSensor,
                    Section.SetSmokeAlarmReportStatusSection.ReportStatus.On));
            } else {
                sections.add(new Section.SetSmokeAlarmReportStatusSection(
                    Section.ReadSmokeAlarmStatusReqSection.MySensorType.SmokerSensor,
                    Section.SetSmokeAlarmReportStatusSection.ReportStatus.Off));
            }
            break;
        case ALARM:
            // The test request carries only the sensor type, and on is ignored for this model.
            sections.add(new Section.SetupSmokeAlarmTestReqSection(
                Section.ReadSmokeAlarmStatusReqSection.MySensorType.SmokerSensor));
            break;
        // An unknown model leaves the list empty, and the empty list is still wrapped in a
        // requestor and returned.
        default:
            break;
        }
        return new PlcRequestor(false, sections);
    }

}
