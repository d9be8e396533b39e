/*
 * Reads a touch switch's bindings and records, for each switch channel, which device aid and which
 * device channels it is bound to. getPlcRequestor builds a query holding one empty
 * SwitchBindingsControlledDeviceSection, and handlePlcTransaction parses the reply into two maps
 * keyed by switch channel. postTransactionResults then hands both maps and the result codes to the
 * subclass through postResult. The maps belong to the task instance and are never cleared here.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.codec.data.SwitchBindingsInfo;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TouchSwitchPlcReadTask extends AbstractPlcTask {

    /**
     * Maps switch channel to bound device aid; a later entry for the same channel replaces the
     * earlier one.
     */
    private Map<Integer, Long> mapTouch = new HashMap<Integer, Long>();
    /**
     * Maps switch channel to its bound device-channel flags, filled in step with mapTouch.
     */
    private Map<Integer, boolean[]> mapChannel = new HashMap<Integer, boolean[]>();
   

    public TouchSwitchPlcReadTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String channelId) {
        super(context, proxy, targetAid, TouchSwitchPlcReadTask.class.getName());

    }

    @Override
    protected boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response) {

        List<Section> sections = response.getPayload().getSections();
        
        // A reply that does not hold exactly one section counts as a failed transaction and adds
        // nothing to the maps.
        if(sections.size()!=1){
            return false;
        }

        for (Section sec : sections) {

            if (sec instanceof Section.SwitchBindingsControlledDeviceSection) {
                List<SwitchBindingsInfo> lstswbinfo = ((Section.SwitchBindingsControlledDeviceSection) sec)
                        .getBindingsInfos();

                for (SwitchBindingsInfo switchbindingsinfo : lstswbinfo) {

                    mapTouch.put(switchbindingsinfo.getSwitchChannel(), switchbindingsinfo.getAid());
                    mapChannel.put(switchbindingsinfo.getSwitchChannel(), switchbindingsinfo.getDeviceChannels());
                }

            } else {
                return false;
            }

        }

        return true;
    }

    @Override
    protected void postTransactionResults(int[] transResults) {
        super.postTransactionResults(transResults);
        // Runs after the parent's handling and passes the live maps, so postResult sees everything
        // handlePlcTransaction stored.
        postResult(mapTouch, mapChannel, transResults);
    }

    protected abstract void postResult(Map<Integer, Long> mapTouch, Map<Integer, boolean[]> mapChannel,
                                       int[] transResults);

    @Override
    protected PlcRequestor getPlcRequestor() {

        List<Section> sections = new ArrayList<Section>(1);
        sections.add(new Section.SwitchBindingsControlledDeviceSection());
        return new PlcRequestor(true,sections);
    }

}
