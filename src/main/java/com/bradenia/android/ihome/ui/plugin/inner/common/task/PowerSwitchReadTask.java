/*
 * Reads the on/off state of a power switch's channels over PLC. getPlcRequestor sends one query
 * section, and handlePlcTransaction stores the channel states from a matching reply.
 * postTransactionResults then passes those states to postSuccessResult after the base class has
 * posted its results.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class PowerSwitchReadTask extends AbstractPlcTask {
	
    /**
     * Null until a matching reply arrives, so postSuccessResult receives null when none did.
     */
    private boolean[] channelState;

    public PowerSwitchReadTask(Context context, PluginFragment.IhomeContext proxy,
            long targetAid) {
        super(context, proxy, targetAid, PowerSwitchReadTask.class.getName());
    }

    @Override
    protected boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response) {
        boolean handled = true;
        List<Section> sections = response.getPayload().getSections();
        //TODO: filter more special messages
        if (sections.size() == 1) {
            Section sec = sections.get(0);
            if (sec instanceof Section.SwitchRespSection) {
                Section.SwitchRespSection srs = (Section.SwitchRespSection)sec;
                this.channelState = srs.getChannelsState();
                return handled;
            }
        }
        return false;
    }

    @Override
    protected void postTransactionResults(int[] transResults) {
        super.postTransactionResults(transResults);
        // Called after super, so the base class results are posted first.
        postSuccessResult(this.channelState);
    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> sections = new ArrayList<Section>(1);
        // Built without the on/channels arguments that the write tasks pass.
        sections.add(new Section.SwitchReqSection());
        return new PlcRequestor(true, sections);
    }
    
    protected abstract void postSuccessResult(boolean[] channelState);

}
