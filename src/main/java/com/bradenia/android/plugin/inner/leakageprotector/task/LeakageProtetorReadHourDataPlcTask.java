/*
 * Reads one circuit's stored hourly electricity values over PLC and hands the returned floats to
 * the subclass. It sends a single ReadLeakageHourElecReqSection built from the circuit number,
 * count and interval given to the constructor. LeakageProtectorReadDataXmlTask sends the same
 * section with interval 4.
 */
package com.bradenia.android.plugin.inner.leakageprotector.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcTask;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * 漏保器Plc 获取小时数据
 */
public abstract class LeakageProtetorReadHourDataPlcTask extends AbstractPlcTask {
    private int whichCircleBreaker;
    private int count;
    private int interval;
    private List<Float> hourData;//小时数据

    public LeakageProtetorReadHourDataPlcTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String mac, int whichCircleBreaker, int count, int interval) {
        super(context, proxy, targetAid, mac);
        this.whichCircleBreaker = whichCircleBreaker;
        this.count = count;
        this.interval = interval;
    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> l = new ArrayList<Section>(1);
        l.add(new Section.ReadLeakageHourElecReqSection(whichCircleBreaker, count, interval));
        return new PlcRequestor(true, l);
    }

    /**
     * Only a reply whose payload is exactly one ReadLeakageHourElecRespSection is accepted and its
     * values stored. Anything else returns false and leaves hourData as it was.
     */
    @Override
    protected boolean handlePlcTransaction(PlcAppMessage requestMessage, PlcAppMessage responseMessage) {
        boolean successed = true;
        List<Section> l = responseMessage.getPayload().getSections();
        if (l.size() == 1) {
            Section section = l.get(0);
            if (section instanceof Section.ReadLeakageHourElecRespSection) {
                Section.ReadLeakageHourElecRespSection s = (Section.ReadLeakageHourElecRespSection) section;
                this.hourData = s.getHourData();
                successed = true;
            } else {
                successed = false;
            }
        } else {
            successed = false;
        }
        return successed;
    }

    /**
     * Posts whatever hourData holds, regardless of transResults. It is null when no reply was
     * accepted.
     */
    @Override
    protected void postTransactionResults(int[] transResults) {
        postSuccessResult(this.hourData);
    }

    protected abstract void postSuccessResult(List<Float> hourData);
}
