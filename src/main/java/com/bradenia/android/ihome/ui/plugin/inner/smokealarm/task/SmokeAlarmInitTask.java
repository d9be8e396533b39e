/*
 * Reads a smoke alarm's status and its report setting in one PLC exchange and passes both to a
 * subclass. getPlcRequestor builds two sections for the smoke sensor type: a status read, and a
 * report-status section with only the sensor type set. handlePlcTransaction scans every reply
 * section and keeps the last value seen of each kind. postTransactionResults calls the parent,
 * then hands both values to postSuccessResult.
 */
package com.bradenia.android.ihome.ui.plugin.inner.smokealarm.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcTask;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class SmokeAlarmInitTask extends AbstractPlcTask {

    /**
     * Both fields stay null when the reply lacks the matching section and are passed to
     * postSuccessResult as they are.
     */
    private Section.ReadSmokeAlarmStatusRespSection.SmokeAlarmStatus status;
    private Section.SetSmokeAlarmReportStatusSection.ReportStatus on;

    public SmokeAlarmInitTask(Context context, PluginFragment.IhomeContext ihomeContext, long targetAid,
        String protocolString) {
        super(context, ihomeContext, targetAid, protocolString);
    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        // The capacity of 1 is only an initial size; two sections are added and the list grows.
        List<Section> sections = new ArrayList<Section>(1);
        Section.ReadSmokeAlarmStatusReqSection s =
            new Section.ReadSmokeAlarmStatusReqSection(Section.ReadSmokeAlarmStatusReqSection.MySensorType.SmokerSensor);
        sections.add(s);
        // Only the sensor type is set here, and handlePlcTransaction reads the report status from
        // a reply section of this same type.
        Section.SetSmokeAlarmReportStatusSection section = new Section.SetSmokeAlarmReportStatusSection();
        section.setSensorType(Section.ReadSmokeAlarmStatusReqSection.MySensorType.SmokerSensor);

        sections.add(section);
        return new PlcRequestor(true, sections);
    }

    @Override
    protected boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response) {
        List<Section> sections = response.getPayload().getSections();
        // Sections of other types are skipped and the method returns true anyway, so a reply with
        // neither section still succeeds and leaves both values null.
        for (Section sec : sections) {
            if (sec instanceof Section.ReadSmokeAlarmStatusRespSection) {
                Section.ReadSmokeAlarmStatusRespSection srs = (Section.ReadSmokeAlarmStatusRespSection) sec;
                status = srs.getSmokeAlarmStatus();
            } else if (sec instanceof Section.SetSmokeAlarmReportStatusSection) {
                Section.SetSmokeAlarmReportStatusSection section = (Section.SetSmokeAlarmReportStatusSection) sec;
                on = section.getReportStatus();
            }
        }
        return true;
    }

    @Override
    protected void postTransactionResults(int[] transResults) {
        // The parent runs first. postSuccessResult then receives whatever the fields hold,
        // whatever transResults contains.
        super.postTransactionResults(transResults);
        this.postSuccessResult(status, on);
    }

    protected abstract void postSuccessResult(Section.ReadSmokeAlarmStatusRespSection.SmokeAlarmStatus status,
        Section.SetSmokeAlarmReportStatusSection.ReportStatus on);

}
