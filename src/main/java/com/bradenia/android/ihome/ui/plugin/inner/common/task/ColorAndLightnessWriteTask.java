/*
 * Writes an RGB color and a lightness level to one device, optionally with a switch command first.
 * The constructor used decides: only the second sets switchState, which makes getPlcRequestor put
 * a SwitchReqSection ahead of the color and lightness sections. Every value is fixed at
 * construction, so each request built by an instance is the same.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class ColorAndLightnessWriteTask extends AbstractPlcWriteTask {

	private final int red;
	private final int green;
	private final int blue;
	private final int lightness;
	private boolean on;
	private boolean channels[];
	/**
	 * Acts as the flag that a switch section was requested; only the second constructor sets it to
	 * true.
	 */
	private boolean switchState;

	/**
	 * With this constructor, on stays false and channels stays null, and no switch section is
	 * sent.
	 */
	public ColorAndLightnessWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, int lightness, int red, int green, int blue) {
		super(context, proxy, targetAid, ColorAndLightnessWriteTask.class.getName());
		this.lightness = lightness;
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
	
	/**
	 * The channels array is stored by reference, so later changes by the caller show up in the
	 * request.
	 */
	public ColorAndLightnessWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, int lightness, int red, int green, int blue, boolean on, boolean[] channels) {
		super(context, proxy, targetAid, ColorAndLightnessWriteTask.class.getName());
		this.lightness = lightness;
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.on = on;
		this.channels = channels;
		this.switchState = true;
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		
		// Sections are sent as switch, then color, then lightness; 3 is the largest count this
		// method adds.
		List<Section> sections = new ArrayList<Section>(3);
		if (switchState) {
			Section.SwitchReqSection switchsec = new Section.SwitchReqSection(on, channels);
			sections.add(switchsec);
		}
		Section.SetColorValueSection clr = new Section.SetColorValueSection(red, green, blue);
		sections.add(clr);
		Section.LightenessSection lout = new Section.LightenessSection(lightness);
		sections.add(lout);
		return new PlcRequestor(false, sections);
	}
}
