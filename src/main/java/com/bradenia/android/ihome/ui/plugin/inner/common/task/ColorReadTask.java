/*
 * Reads lightness, RGB color and channel switch states from one device in a single request and
 * reports them. getPlcRequestor asks for the three values. handlePlcTransaction matches the reply
 * sections by type into fields. postTransactionResults passes those fields to the abstract
 * postResult.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class ColorReadTask extends AbstractPlcTask {

	private int lightness;
	/**
	 * Stays null until a SwitchRespSection is parsed.
	 */
	private boolean channelState[];
	private int red;
	private int green;
	private int blue;

	public ColorReadTask(Context context, PluginFragment.IhomeContext proxy, long targetAid) {
		super(context , proxy  , targetAid , ColorReadTask.class.getName());
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage req, PlcAppMessage resp) {
		List<Section> sections = resp.getPayload().getSections();
		boolean resb = true;
		for (Section section: sections) {
			if (section instanceof Section.LightenessSection) {
				Section.LightenessSection sec = (Section.LightenessSection)section;
				lightness = sec.getLighteness(); 
			} else if (section instanceof Section.SwitchRespSection) {
				Section.SwitchRespSection sec = (Section.SwitchRespSection)section;
				channelState = sec.getChannelsState();
			} else if (section instanceof Section.SetColorValueSection) {
				Section.SetColorValueSection sec = (Section.SetColorValueSection)section; 
				red   = sec.getR();
				green = sec.getG();
				blue  = sec.getB();
			} else {
				// An unrecognised section fails the transaction and stops parsing; values parsed
				// before it are kept.
				resb = false;
				break;
			}
		}
		return resb;
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(3);
		sections.add(new Section.LightenessSection());
		sections.add(new Section.SetColorValueSection());
		// The switch state is requested with a SwitchReqSection but arrives as a
		// SwitchRespSection.
		sections.add(new Section.SwitchReqSection());
		return new PlcRequestor(true, sections);
	}

	@Override
	protected void postTransactionResults(int[] results) {
		super.postTransactionResults(results);
		// postResult is called whatever the results hold, so values that were never received
		// arrive as 0 or null.
		postResult(lightness, channelState, red, green, blue);
	}

	protected abstract void postResult(int lightness, boolean[] channelState, int red, int green, int blue);
}
