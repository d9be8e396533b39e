/*
 * Turns a lamp manager switch on or off. It sends one non-query SwitchLampManegerSection carrying
 * the constructor's flag. The class is concrete and ignores the write outcome.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public class LcdPlcWriteSwitchTask extends AbstractPlcWriteTask {
	private boolean on;
	
	public LcdPlcWriteSwitchTask(Context context, PluginFragment.IhomeContext proxy,
			long targetAid, String channelId, boolean on) {
		super(context, proxy, targetAid, channelId);
		this.on = on;
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(1);
		Section.SwitchLampManegerSection switchSec = new Section.SwitchLampManegerSection(on);
		sections.add(switchSec);
		return new PlcRequestor(false, sections);
	}
	/**
	 * Empty body, so the result of the write is discarded. A subclass must override this to
	 * observe it.
	 */
	@Override
	public  void  postResult(boolean result){	
	}
}
