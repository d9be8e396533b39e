/*
 * Reads a lamp's lightness and channel switch states in one PLC query of a LightenessSection and a
 * SwitchReqSection. handlePlcTransaction stores the values from the matching reply sections in
 * fields, and postTransactionResults passes them on through postSuccessResult. The constructor
 * passes this class's name where the other tasks pass a remote address.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class LightnessReadTask extends AbstractPlcTask {

    private int lightness;
    private boolean[] channelState;

    public LightnessReadTask(Context context, PluginFragment.IhomeContext proxy, long targetAid) {
        super(context, proxy, targetAid, LightnessReadTask.class.getName());
    }

    @Override
    protected boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response) {
        List<Section> sections = response.getPayload().getSections();
        // Every section must be a lightness or switch response: the first of any other type
        // rejects the reply, though values read from earlier sections stay in the fields. An empty
        // section list is accepted with nothing read.
        for (Section section : sections) {
            if (section instanceof Section.LightenessSection) {
                Section.LightenessSection lightSec = (Section.LightenessSection) section;
                lightness = lightSec.getLighteness();
            } else if (section instanceof Section.SwitchRespSection) {
                Section.SwitchRespSection switchSec = (Section.SwitchRespSection) section;
                channelState = switchSec.getChannelsState();
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void postTransactionResults(int[] transResults) {
        super.postTransactionResults(transResults);
        // Only a handled reply posts what it read. Any other result, such as a time-out after a
        // rejected reply, posts lightness 0 and a null channelState, which callers show as failed.
        if (transResults[0] == RESULT_SUCCESS)
            postSuccessResult(lightness, channelState);
        else
            postSuccessResult(0, null);
    }

    protected abstract void postSuccessResult(int lightness, boolean[] channelState);

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> sections = new ArrayList<Section>(2);
        sections.add(new Section.LightenessSection());
        sections.add(new Section.SwitchReqSection());
        return new PlcRequestor(true, sections);
    }

}
