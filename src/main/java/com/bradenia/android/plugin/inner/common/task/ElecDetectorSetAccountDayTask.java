/*
 * Writes a settlement day to the target device as a single-section write request. The base write
 * task performs the send, and this subclass only supplies the section built from the constructor's
 * day string.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.payload.Section;
import com.bradenia.ihome.protocol.plc.payload.Section.SettleAccountsDaySection;

import java.util.ArrayList;
import java.util.List;

public abstract class ElecDetectorSetAccountDayTask extends AbstractPlcWriteTask {
    private String accountDay;
    
    public ElecDetectorSetAccountDayTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String channelTag, String accountDay) {
        super(context, proxy, targetAid, channelTag);
        this.accountDay = accountDay;
    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> sections = new ArrayList<Section>(1);
        // The day string is sent as given, with no check here. It is the same section type that
        // ElecDetectorInitInfoTask reads back under accountDay.
        sections.add(new SettleAccountsDaySection(accountDay));
        return new PlcRequestor(false, sections);
    }

}
