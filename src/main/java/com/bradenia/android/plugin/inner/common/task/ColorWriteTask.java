/*
 * Sends one color section to a device as a PLC write request, using the red, green and blue values
 * fixed at construction.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * RGB调整
 * 
 */
public abstract class ColorWriteTask extends AbstractPlcWriteTask {

	private final int red;
	private final int green;
	private final int blue;

	public ColorWriteTask(Context context, PluginFragment.IhomeContext ihomeContext,
			long targetAid, int red, int green, int blue) {
		super(context, ihomeContext, targetAid, ColorWriteTask.class.getName());
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(1);
		sections.add(new Section.SetColorValueSection(red, green, blue));
		// The three values are passed as given, with no clamping in this class.
		return new PlcRequestor(false, sections);
	}

}
