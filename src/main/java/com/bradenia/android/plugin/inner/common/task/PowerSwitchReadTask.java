/*
 * Reads the on/off state of each channel of the PLC switch at targetAid. getPlcRequestor sends a
 * single query SwitchReqSection. handlePlcTransaction keeps the states from a reply made of
 * exactly one SwitchRespSection, and postTransactionResults hands them to postSuccessResult.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class PowerSwitchReadTask extends AbstractPlcTask {
	
	/**
	 * Set only by an accepted reply. It stays null when no reply was accepted, and null is then
	 * what postSuccessResult receives.
	 */
	private boolean[] channelState;
	
	public PowerSwitchReadTask(Context context, PluginFragment.IhomeContext ihomeContext, long targetAid) {
		super(context, ihomeContext, targetAid, PowerSwitchReadTask.class.getName());
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response) {
		List<Section> sections = response.getPayload().getSections();
		// Replies with more or fewer sections, or with a different section type, return false.
		if (sections.size() == 1) {
			Section sec = sections.get(0);
			if (sec instanceof Section.SwitchRespSection) {
				Section.SwitchRespSection srs = (Section.SwitchRespSection)sec;
				channelState = srs.getChannelsState();
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void postTransactionResults(int[] transResults) {
		super.postTransactionResults(transResults);
		postSuccessResult(channelState);
	}
	
	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(1);
		sections.add(new Section.SwitchReqSection());
		return new PlcRequestor(true, sections);
	}
	
	protected abstract void postSuccessResult(boolean[] channelStates);
}
