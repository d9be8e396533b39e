/*
 * Writes a device's switch state, its lightness, or both, as one non-query request. The
 * constructor used decides model, and getPlcRequestor picks the sections from it. The channel id
 * is the class name for every instance.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class LightnessWriteTask extends AbstractPlcWriteTask
{
	private int lightness;
	private int model;
	private boolean on;
	private boolean[] channels;
	
	/**
	 * Sets model 0, so only the switch section is sent and lightness stays 0.
	 */
	public LightnessWriteTask(final Context context, final PluginFragment.IhomeContext proxy,
							  final long targetAid, final boolean on, final boolean[] channels)
	{
		super(context, proxy, targetAid, LightnessWriteTask.class.getName());
		this.on = on;
		this.channels = channels;
		model = 0;
	}
	
	public LightnessWriteTask(final Context context, final PluginFragment.IhomeContext proxy,
			  final long targetAid, final boolean on, final boolean[] channels, final int lightness, int model)
	{
		super(context, proxy, targetAid, LightnessWriteTask.class.getName());
		this.on = on;
		this.channels = channels;
		this.lightness = lightness;
		this.model = model;
	}
	
	/**
	 * Leaves on false and channels null. If model is 0 or 2, those defaults are sent; for example,
	 * model 2 yields SwitchReqSection(false, null) followed by the lightness section.
	 */
	public LightnessWriteTask(final Context context, final PluginFragment.IhomeContext proxy,
			  final long targetAid, final int lightness, int model)
	{
		super(context, proxy, targetAid, LightnessWriteTask.class.getName());
		this.lightness = lightness;
		this.model = model;
	}
	
	@Override
	protected PlcRequestor getPlcRequestor()
	{
		List<Section> sections = new ArrayList<Section>(1);
		
		// model 0: switch only, 1: lightness only, 2: both
		switch (model) {
			case 0:
				sections.add(new Section.SwitchReqSection(on, channels));
				break;
			case 1:
				sections.add(new Section.LightenessSection(lightness));
				break;
			case 2:
				sections.add(new Section.SwitchReqSection(on, channels));
				sections.add(new Section.LightenessSection(lightness));
				break;
			// An unrecognized model leaves the list empty. It is still wrapped in a requestor and
			// returned.
			default:
				break;
		}
		
		return new PlcRequestor(false, sections);
	}
}
