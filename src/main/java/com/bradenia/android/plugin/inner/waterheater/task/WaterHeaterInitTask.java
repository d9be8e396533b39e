/*
 * Reads a water heater's on/off state and outlet water temperature with one PLC request and
 * reports them to a subclass. getPlcRequestor sends a single read-status section,
 * handlePlcTransaction copies values from the all-status reply into fields, and
 * postTransactionResults posts them together with a success flag.
 */
package com.bradenia.android.plugin.inner.waterheater.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcTask;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class WaterHeaterInitTask extends AbstractPlcTask {

    private boolean on;

    private int currentTemperature;

    /**
     * Becomes true only when an all-status section is parsed and is never reset on this instance.
     */
    private boolean success = false;

    public WaterHeaterInitTask(final Context context, final PluginFragment.IhomeContext ihomeContext,
            long targetAid) {
        super(context, ihomeContext, targetAid, WaterHeaterInitTask.class.getName());
    }

    @Override
    protected AbstractPlcTask.PlcRequestor getPlcRequestor() {
        List<Section> sections = new ArrayList<Section>(1);
        Section.WaterHeaterReadStatusReqSection section = new Section.WaterHeaterReadStatusReqSection();
        sections.add(section);
        return new AbstractPlcTask.PlcRequestor(true, sections);
    }

    @Override
    protected boolean handlePlcTransaction(PlcAppMessage startMessage,
            PlcAppMessage finalMessage) {
        Payload payload = finalMessage.getPayload();
        List<Section> sections = payload.getSections();
        for (Section section : sections) {
            if (section instanceof Section.WaterHeaterAllStatusSection) {
                Section.WaterHeaterAllStatusSection sec = (Section.WaterHeaterAllStatusSection) section;
                on = sec.isOn();
                currentTemperature = sec.getOutWaterTemp();
                success = true;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void postTransactionResults(int[] transResult) {
        super.postTransactionResults(transResult);
        // Posts whatever transResult holds; if no status was parsed, success is false and on and
        // currentTemperature keep their defaults of false and 0.
        postResult(success, on, currentTemperature);
    }

    abstract protected void postResult(boolean isSuccess, boolean isOn, int currentTemperature);

}
