/*
 * Reads a smoke alarm's status with one PLC query holding a single status-read section for the
 * smoke sensor type, then passes the status to a subclass. handlePlcTransaction is strict: it
 * returns false unless the reply holds exactly one section and that section is a status response,
 * in which case it stores the status. postTransactionResults calls the parent, then
 * postSuccessResult with the stored status.
 */
package com.bradenia.android.ihome.ui.plugin.inner.smokealarm.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcTask;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class SmokeAlarmReadTask extends AbstractPlcTask {

    /**
     * Stays null until a valid reply is handled, so postSuccessResult may receive null.
     */
    private Section.ReadSmokeAlarmStatusRespSection.SmokeAlarmStatus status;

    public SmokeAlarmReadTask(Context context, PluginFragment.IhomeContext ihomeContext, long targetAid,
        String protocolString) {
        super(context, ihomeContext, targetAid, protocolString);
    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> sections = new ArrayList<Section>(1);
        Section.ReadSmokeAlarmStatusReqSection s =
            new Section.ReadSmokeAlarmStatusReqSection(Section.ReadSmokeAlarmStatusReqSection.MySensorType.SmokerSensor);
        sections.add(s);
        return new PlcRequestor(true, sections);
    }

    @Override
    protected boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response) {
        List<Section> sections = response.getPayload().getSections();
        // For example, a reply with two sections, or with one section of another type, returns
        // false and leaves status unchanged.
        if (sections.size() == 1) {
            Section sec = sections.get(0);
            if (sec instanceof Section.ReadSmokeAlarmStatusRespSection) {
                Section.ReadSmokeAlarmStatusRespSection srs = (Section.ReadSmokeAlarmStatusRespSection) sec;
                status = srs.getSmokeAlarmStatus();
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void postTransactionResults(int[] transResults) {
        super.postTransactionResults(transResults);
        // Called whatever transResults contains, so a failed exchange delivers the earlier value
        // or null.
        this.postSuccessResult(status);
    }

    protected abstract void postSuccessResult(Section.ReadSmokeAlarmStatusRespSection.SmokeAlarmStatus status);

}
