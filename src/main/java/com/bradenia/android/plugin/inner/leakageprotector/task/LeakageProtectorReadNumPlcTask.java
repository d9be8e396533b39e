/*
 * Asks the device over PLC for its circuit-breaker information with one GetLeakageCBInfoSection
 * query, and hands the number it reports to the subclass.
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
 * 漏电保护器获取回路数 <br>
 * Section: {@link Section.GetLeakageCBInfoSection}
 */
public abstract class LeakageProtectorReadNumPlcTask extends AbstractPlcTask {

    /**
     * Stays -1 when no reply section matched, and that -1 is then what postSuccessResult receives.
     */
    private int circuitBreakerNumber = -1;

    public LeakageProtectorReadNumPlcTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String mac) {
        super(context, proxy, targetAid, mac);
    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> l = new ArrayList<>(1);
        l.add(new Section.GetLeakageCBInfoSection());
        return new PlcRequestor(true, l);
    }

    /**
     * Accepts a reply only when its payload has exactly one section and that section is a
     * GetLeakageCBInfoSection. Any other shape returns false and leaves the stored number
     * unchanged.
     */
    @Override
    protected boolean handlePlcTransaction(PlcAppMessage requestMessage, PlcAppMessage responseMessage) {
        boolean successed = true;
        List<Section> l = responseMessage.getPayload().getSections();
        if (l.size() == 1) {
            Section section = l.get(0);
            if (section instanceof Section.GetLeakageCBInfoSection) {
                Section.GetLeakageCBInfoSection s = (Section.GetLeakageCBInfoSection) section;
                this.circuitBreakerNumber = s.getWhichCircleBreaker();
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
     * Posts the stored number whatever transResults holds, so a caller can tell that no reply was
     * accepted only by the value -1.
     */
    @Override
    protected void postTransactionResults(int[] transResults) {
        postSuccessResult(this.circuitBreakerNumber);
    }

    protected abstract void postSuccessResult(int circuitBreakerNumber);
}
