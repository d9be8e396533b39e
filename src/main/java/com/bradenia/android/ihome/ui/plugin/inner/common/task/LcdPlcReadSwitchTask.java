/*
 * Reads the on/off state of a lamp manager switch. It sends a query with an empty
 * SwitchLampManegerSection and takes isOn from the first reply section when it has that type.
 * After the base class posts its results, it reports result and on through postResult.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class LcdPlcReadSwitchTask extends AbstractPlcTask {
	
	/**
	 * Both flags stay false unless a reply is accepted. A false result therefore means the on
	 * value was never read.
	 */
	private boolean result = false;
	private boolean on;
	
	public LcdPlcReadSwitchTask(Context context, PluginFragment.IhomeContext proxy,
			long targetAid, String channelId) {
		super(context, proxy, targetAid, channelId);
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(1);
		Section.SwitchLampManegerSection switchSec = new Section.SwitchLampManegerSection();
		sections.add(switchSec);
		return new PlcRequestor(true, sections);
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request,
			PlcAppMessage response) {
		List<Section> sections = response.getPayload().getSections();
		if (sections == null || sections.size() <= 0)
			return false;
		// Only the first section counts. An empty list, a null list or a different first section
		// all reject the reply.
		final Section sec = sections.get(0);
		if (sec instanceof Section.SwitchLampManegerSection) {
			final Section.SwitchLampManegerSection switchSec = (Section.SwitchLampManegerSection) sec;
			on = switchSec.isOn();
			result = true;
		}else{
			return false;
		}
		return true;
	}
	
	
	@Override
	protected void postTransactionResults(int[] transResults) {
		super.postTransactionResults(transResults);
		postResult(result,on);
	}
	
	protected abstract void postResult(boolean result, boolean on);
}
