/*
 * Reads one circuit's hourly history over PLC, using the breaker number, value count and interval
 * given by the caller. The list of hourly values is passed to postSuccessResult.
 */
package com.bradenia.android.ihome.ui.plugin.inner.leakageprotector.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcTask;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * 漏保历史数据读取任务
 */
public abstract class LeakageProtetorReadHourDataPlcTask extends AbstractPlcTask {

    private int whichCircleBreaker;
    private int count;
    private int interval;
    /**
     * Set only from a valid reply. It stays null if no reply passes the checks, and null is what
     * gets posted then.
     */
    private List<Float> hourData;

    public LeakageProtetorReadHourDataPlcTask(Context context, PluginFragment.IhomeContext proxy,
            long targetAid, String channelId, int whichCircleBreaker, int count,
            int interval) {
        super(context, proxy, targetAid, channelId);
        this.whichCircleBreaker = whichCircleBreaker;
        this.count = count;
        this.interval = interval;
    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> sections = new ArrayList<Section>(1);
        // Builds the same hourly request section that the XML read task uses in its PLC fallback,
        // but with all three arguments taken from the caller.
        Section.ReadLeakageHourElecReqSection section = new Section.ReadLeakageHourElecReqSection(
                whichCircleBreaker, count, interval);
        sections.add(section);
        return new PlcRequestor(true, sections);
    }

    @Override
    protected boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response) {
        List<Section> sections = response.getPayload().getSections();
        // Accepts only a reply with exactly one section of the hourly response type.
        if (sections.size() != 1) {
            return false;
        }
        Section section = sections.get(0);
        if (!(section instanceof Section.ReadLeakageHourElecRespSection)) {
            return false;
        }
        Section.ReadLeakageHourElecRespSection infoSection = (Section.ReadLeakageHourElecRespSection) section;
        hourData = infoSection.getHourData();

        return true;
    }

    @Override
    protected void postTransactionResults(int[] transResults) {
        // transResults is ignored, so the posted list alone tells the subclass whether data
        // arrived.
        postSuccessResult(hourData);
    }

    protected abstract void postSuccessResult(List<Float> hourData);

}
