/*
 * Writes a new settlement day to the monitor at targetAid as one SettleAccountsDaySection. That is
 * the section type ElecDetectorInitInfoTask reads back under the key "accountDay".
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class ElecDetectorSetAccountDayTask extends AbstractPlcWriteTask {
    private String accountDay;

    public ElecDetectorSetAccountDayTask(Context context, PluginFragment.IhomeContext ihomeContext, long targetAid, String gatewayId,
            String accountDay) {
        super(context, ihomeContext, targetAid, gatewayId);
        this.accountDay = accountDay;
    }

    @Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> lstSection = new ArrayList<Section>(1);
		Section.SettleAccountsDaySection ss = new Section.SettleAccountsDaySection(accountDay);
        lstSection.add(ss);
        // The day string goes into the section unchanged. The false flag marks a write, as in the
        // other write tasks.
        return new PlcRequestor(false, lstSection);
	}
}
