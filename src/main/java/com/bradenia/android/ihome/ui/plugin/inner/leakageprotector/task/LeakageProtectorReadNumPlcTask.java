/*
 * Asks the device over PLC which circuit breaker number the leakage protector reports. It then
 * posts that number through postSuccessResult.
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
 * 读取回路漏保数目的 PLC 任务
 */
public abstract class LeakageProtectorReadNumPlcTask extends AbstractPlcTask {

    /**
     * Starts at -1 and only changes when a reply passes both checks in handlePlcTransaction, so -1
     * reaches postSuccessResult if no valid reply was handled.
     */
    private int circuitBreakerNumber = -1;

    public LeakageProtectorReadNumPlcTask(Context context, PluginFragment.IhomeContext proxy,
            long targetAid, String channelId) {
        super(context, proxy, targetAid, channelId);
    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> sections = new ArrayList<Section>(1);
        Section.GetLeakageCBInfoSection section = new Section.GetLeakageCBInfoSection();
        sections.add(section);
        // The request holds a single info query section and passes the same true flag as the other
        // read tasks here.
        return new PlcRequestor(true, sections);
    }

    @Override
    protected boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response) {

        List<Section> sections = response.getPayload().getSections();
        // Rejects a reply unless it has exactly one section and that section is the breaker-info
        // type.
        if (sections.size() != 1) {
            return false;
        }
        Section section = sections.get(0);
        if (!(section instanceof Section.GetLeakageCBInfoSection)) {
            return false;
        }
        Section.GetLeakageCBInfoSection infoSection = (Section.GetLeakageCBInfoSection) section;
        circuitBreakerNumber = infoSection.getWhichCircleBreaker();
        return true;
    }

    @Override
    protected void postTransactionResults(int[] transResults) {
        // transResults is not consulted, so the current number is posted however the transactions
        // turned out.
        postSuccessResult(circuitBreakerNumber);
    }

    protected abstract void postSuccessResult(int circuitBreakerNumber);
}
