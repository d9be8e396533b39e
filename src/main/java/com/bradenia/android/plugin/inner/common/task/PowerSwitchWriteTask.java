/*
 * Switches channels of a PLC power switch on or off. One constructor addresses a single device by
 * targetAid; the other passes -1 as the aid and keeps a list of ssids. getPlcRequestor sends a
 * SwitchReqSection built from on and channels, wrapped in a GroupSection with those ssids once
 * setBroadcast(true) has been called.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class PowerSwitchWriteTask extends AbstractPlcWriteTask {
	private final boolean on;
	private final boolean[] channels;
	private List<Short> ssids = null;
	/**
	 * Read each time getPlcRequestor runs, so setBroadcast must be called before the request is
	 * built.
	 */
	private boolean isBroadcast = false;

	public PowerSwitchWriteTask(Context context, PluginFragment.IhomeContext ihomeContext, long targetAid, boolean on, boolean[] channels) {
		super(context, ihomeContext, targetAid, PowerSwitchWriteTask.class.getName());
		this.on = on;
		this.channels = channels;
	}

	public PowerSwitchWriteTask(Context context, PluginFragment.IhomeContext ihomeContext,
			List<Short> ssids, boolean on, boolean[] channels) {
		super(context, ihomeContext, -1, PowerSwitchWriteTask.class.getName());
		this.on = on;
		this.channels = channels;
		this.ssids = ssids;
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		PlcRequestor requestor = null;
		if (!isBroadcast) {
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

	private Section getSection() {
		Section switchSection = new Section.SwitchReqSection(on, channels);
		// The switch section is nested inside the group section rather than sent beside it. ssids
		// is null unless the list constructor was used.
		Section groupSection = new Section.GroupSection(switchSection, ssids);
		return groupSection;
	}
	
	public void setBroadcast(boolean isBroadcast) {
		this.isBroadcast = isBroadcast;
	}
}
