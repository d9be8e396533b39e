/*
 * Reads whether an LCD panel's lamp is switched on, using one PLC query with a single
 * SwitchLampManegerSection. The state from the first reply section is kept in fields and passed to
 * the subclass's postResult after the base class's postTransactionResults.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class LcdPlcReadSwitchTask extends AbstractPlcTask {
    /**
     * Becomes true only once a reply's first section is a switch section; otherwise postResult
     * gets false for both values.
     */
    private boolean result = false;
    private boolean on;

    public LcdPlcReadSwitchTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String remoteAddress) {
        super(context, proxy, targetAid, remoteAddress);
    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> sections = new ArrayList<Section>(1);
        sections.add(new Section.SwitchLampManegerSection());
        return new PlcRequestor(true, sections);
    }

    @Override
    protected boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response) {
        List<Section> sections = response.getPayload().getSections();
        if (null == sections || sections.size() <= 0) {
            return false;
        }
        Section sec = sections.get(0);
        // Any other first section type rejects the whole reply.
        if (!(sec instanceof Section.SwitchLampManegerSection))
            return false;

        Section.SwitchLampManegerSection s = (Section.SwitchLampManegerSection) sec;
        on = s.isOn();
        result = true;
        return true;
    }

    @Override
    protected void postTransactionResults(int[] transResults) {
        super.postTransactionResults(transResults);
        postResult(result, on);
    }

    protected abstract void postResult(boolean result, boolean on);
}
