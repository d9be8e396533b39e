/*
 * Sends an on/off command for selected channels over PLC. It goes either to one device address or,
 * in broadcast mode, wrapped in a group section addressed by a list of ssids. getPlcRequestor
 * chooses the form from isBroadcast at the moment it is called, so setBroadcast must be called
 * before the request is built.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class PowerSwitchWriteTask extends AbstractPlcWriteTask {

    private final boolean on;
    private final boolean[] channels;
    /**
     * Set only by the ssids constructor; stays null with the single-device constructor.
     */
    private List<Short> ssids = null;
    private boolean isBroadcast = false;

    public PowerSwitchWriteTask(Context context,
            PluginFragment.IhomeContext proxy, long targetAid, boolean on, boolean[] channels) {
        super(context, proxy, targetAid, PowerSwitchWriteTask.class.getName());
        this.on = on;
        this.channels = channels;
    }
    
    public PowerSwitchWriteTask(Context context,
            PluginFragment.IhomeContext proxy, List<Short> ssids, boolean on, boolean[] channels) {
        // No single target, so -1 is passed as the target address.
        super(context, proxy, -1, PowerSwitchWriteTask.class.getName());
        this.on = on;
        this.channels = channels;
        this.ssids = ssids;
    }

    @Override
    protected PlcRequestor getPlcRequestor() {
       PlcRequestor requestor;
       // The ssids constructor does not enable broadcast by itself; without setBroadcast(true) the
       // plain switch section is sent.
       if (isBroadcast != true) {
            List<Section> sections = new ArrayList<Section>(1);
            sections.add(new Section.SwitchReqSection(on, channels));
            requestor = new PlcRequestor(false, sections);
       } else {
            List<Section> sections = new ArrayList<Section>(1);
            sections.add(getSection());
            requestor = new PlcRequestor(false, sections);
       }
       return requestor;
       
    }

    /**
     * Wraps the same switch command in a GroupSection carrying ssids; with the single-device
     * constructor, ssids is null here.
     */
    private Section getSection() {
        
       Section switchSection  = new Section.SwitchReqSection(on, channels);     
       Section groupSection = new Section.GroupSection(switchSection, ssids);     
       return groupSection;
   }
    
    public void setBroadcast(boolean isBroadcast) {       
        this.isBroadcast = isBroadcast;
    }


}
