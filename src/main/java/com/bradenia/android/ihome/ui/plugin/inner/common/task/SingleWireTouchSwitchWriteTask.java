/*
 * Sends an on/off command for selected channels to a single-fire-wire touch switch by wrapping a
 * SwitchReqSection in a forward section addressed to devNo; this class only builds that request.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class SingleWireTouchSwitchWriteTask extends AbstractPlcWriteTask {

	private final boolean on;
	private short devNo = 0;
	private final boolean[] channels;

	public SingleWireTouchSwitchWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, short devNo, boolean on, boolean[] channels) {
		super(context, proxy, targetAid, SingleWireTouchSwitchWriteTask.class.getName());
		this.on = on;
		this.channels = channels;
		this.devNo = devNo;
	}

	@Override
	protected PlcRequestor getPlcRequestor() {

		List<Section> sections = new ArrayList<Section>(1);
		sections.add(getSection());
		// Passes false as the first PlcRequestor argument, as PowerSwitchWriteTask does, whereas
		// the read tasks pass true.
		return new PlcRequestor(false, sections);
	}

	private Section getSection() {
		Section.SwitchReqSection switchSection = new Section.SwitchReqSection(on, channels);
		Section forwardSection = new Section.SingleFireWireTouchSwitchForwardSection(this.devNo, switchSection);
		return forwardSection;

	}

}
