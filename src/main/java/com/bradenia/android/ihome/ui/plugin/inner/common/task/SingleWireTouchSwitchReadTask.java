/*
 * Reads the channel states of a single-fire-wire touch switch by sending a switch request wrapped
 * in a forward section addressed to devNo. It takes the states from a reply made of one
 * SwitchRespSection. It passes them to postSuccessResult after the base class posts its results.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class SingleWireTouchSwitchReadTask extends AbstractPlcTask {

	private final boolean on;
	private short devNo = 0;
	private final boolean[] channels;
	/**
	 * Stays null if no matching reply arrived, in which case postSuccessResult receives null.
	 */
	private boolean[] channelState;

	public SingleWireTouchSwitchReadTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, short devNo, boolean on, boolean[] channels) {
		super(context, proxy, targetAid, SingleWireTouchSwitchReadTask.class.getName());
		this.on = on;
		this.channels = channels;
		this.devNo = devNo;
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response) {
		boolean handled = true;
		List<Section> sections = response.getPayload().getSections();
		// TODO: filter more special messages
		if (sections.size() == 1) {
			Section sec = sections.get(0);
			if (sec instanceof Section.SwitchRespSection) {
				Section.SwitchRespSection srs = (Section.SwitchRespSection) sec;
				this.channelState = srs.getChannelsState();
				return handled;
			}
		}
		return false;
	}

	@Override
	protected void postTransactionResults(int[] transResults) {
		super.postTransactionResults(transResults);
		postSuccessResult(this.channelState);
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(1);
		sections.add(getSection());
		return new PlcRequestor(true, sections);
	}

	private Section getSection() {

		// The inner switch section is built from on and channels even for this read.
		Section.SwitchReqSection switchSection = new Section.SwitchReqSection(on, channels);
		Section forwardSection = new Section.SingleFireWireTouchSwitchForwardSection(this.devNo, switchSection);
		return forwardSection;
	}

	protected abstract void postSuccessResult(boolean[] channelState);
}
