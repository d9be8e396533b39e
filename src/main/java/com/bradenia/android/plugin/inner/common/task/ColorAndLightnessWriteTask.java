/*
 * Writes a color and a lightness to one device in a single PLC write request, optionally preceded
 * by a switch section. Only the constructor that takes on and channels sets switchState, and
 * getPlcRequestor reads that flag to decide whether the switch section is included.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * RGB调整
 * 
 */
public abstract class ColorAndLightnessWriteTask extends AbstractPlcWriteTask {

	private final int lightness;
	private final int red;
	private final int green;
	private final int blue;
	private boolean on;
	private boolean[] channels;
	/**
	 * True only when the second constructor is used; it is the sole condition for sending the
	 * switch section.
	 */
	private boolean switchState;

	/**
	 * This constructor leaves on false and channels null, and no switch section is sent.
	 */
	public ColorAndLightnessWriteTask(Context context,
			PluginFragment.IhomeContext ihomeContext, long targetAid, int lightness, int red, int green, int blue) {
		super(context, ihomeContext, targetAid,
				ColorAndLightnessWriteTask.class.getName());
		this.lightness = lightness;
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public ColorAndLightnessWriteTask(Context context,
			PluginFragment.IhomeContext ihomeContext, long targetAid, int lightness, int red, int green, int blue,
			boolean on, boolean[] channels) {
		super(context, ihomeContext, targetAid,
				ColorAndLightnessWriteTask.class.getName());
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
		// The order is switch (if any), then color, then lightness. A capacity of 3 covers the
		// case with all three sections.
		List<Section> sections = new ArrayList<Section>(3);
		if (switchState) {
			sections.add(new Section.SwitchReqSection(on, channels));
		}
		sections.add(new Section.SetColorValueSection(red, green, blue));
		sections.add(new Section.LightenessSection(lightness));
		return new PlcRequestor(false, sections);
	}

}
