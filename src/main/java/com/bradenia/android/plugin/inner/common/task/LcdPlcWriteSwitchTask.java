/*
 * Switches an LCD panel's lamp on or off by sending one SwitchLampManegerSection carrying the
 * constructor's flag, with the request flag false as the other write tasks use. Its postResult has
 * an empty body, so the write's outcome is not passed on.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public class LcdPlcWriteSwitchTask extends AbstractPlcWriteTask {

    private boolean on;

    public LcdPlcWriteSwitchTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String remoteAddress, boolean on) {
        super(context, proxy, targetAid, remoteAddress);
        this.on = on;
    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> sections = new ArrayList<Section>(1);
        sections.add(new Section.SwitchLampManegerSection(on));
        return new PlcRequestor(false, sections);
    }

    @Override
    public void postResult(boolean result) {

    }



}
