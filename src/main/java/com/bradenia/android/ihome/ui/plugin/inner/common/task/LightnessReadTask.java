/*
 * Reads a device's lightness and switch channel state in one query. Replies are accepted only when
 * every section is a lightness or switch response. After the base class posts its results, the
 * values go to postSuccessResult when the first transaction succeeded, and 0 and null otherwise.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class LightnessReadTask extends AbstractPlcTask	{

	private int lightness;
	private boolean[] channelState;
	
	public LightnessReadTask(Context context, PluginFragment.IhomeContext proxy,
			long targetAid) {
		// The channel id is the class name, so every instance uses the same channel id string.
		super(context, proxy, targetAid, LightnessReadTask.class.getName());
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request,
			PlcAppMessage response) {
		List<Section> sections = response.getPayload().getSections();
		// A section of any other type rejects the whole reply. Sections earlier in that reply have
		// already overwritten the fields.
		for (Section section : sections) {
			if (section instanceof Section.LightenessSection) {
				final Section.LightenessSection lightSec = (Section.LightenessSection) section;
				lightness = lightSec.getLighteness();
			}else if (section instanceof Section.SwitchRespSection) {
				final Section.SwitchRespSection switchSec = (Section.SwitchRespSection) section;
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
		// If a section was missing, lightness stays 0 or channelState stays null. Any result other
		// than success, such as a time-out after a rejected reply, posts 0 and null.
		if (transResults[0] == RESULT_SUCCESS)
			postSuccessResult(lightness, channelState);
		else
			postSuccessResult(0, null);
	}
	
	@Override
	protected PlcRequestor getPlcRequestor() {
		// The query pairs a LightenessSection with a SwitchReqSection. The matching reply section
		// type checked above is SwitchRespSection.
		List<Section> sections = new ArrayList<Section>(2);
		Section.LightenessSection lightnessSec = new Section.LightenessSection();
		sections.add(lightnessSec);
		Section.SwitchReqSection switchSec = new Section.SwitchReqSection();
		sections.add(switchSec);
		return new PlcRequestor(true, sections);
	}
	
	protected abstract void postSuccessResult(int lightness, boolean[] channel);
}
