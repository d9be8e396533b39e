/*
 * Writes gesture settings to a PLC device. The constructor values go into one
 * SettingGestureFunction section, which is sent as a non-query request. The class overrides only
 * getPlcRequestor.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class LcdGestureWriteTask extends AbstractPlcWriteTask {
	
	private int count ;
	
	private boolean lToR;
	
	private boolean rTol;
	
	private short gestureType;
	
	/**
	 * The constructor keeps this reference without copying the array. Changes the caller makes
	 * before the request is built reach the section.
	 */
	private int[] keyNum;
	
	public LcdGestureWriteTask(Context context, PluginFragment.IhomeContext proxy,
			long targetAid, String channelId,int count, boolean lToR, boolean rTol, short gestureType,int[] keyNum) {
		super(context, proxy, targetAid, channelId);
		this.count = count;
		this.lToR = lToR;
		this.rTol = rTol;
		this.gestureType = gestureType;
		this.keyNum = keyNum;
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(1);
		Section.SettingGestureFunction gicfun= new Section.SettingGestureFunction();
		gicfun.setCount(count);
		gicfun.setLefttoright_on(lToR);
		gicfun.setRighttoleft_on(rTol);
		// gestureType is sent through the section's passageway number setter.
		gicfun.setPassagewayNum(gestureType);
		gicfun.setSelectedFun(keyNum);
		sections.add(gicfun);
		return new PlcRequestor(false, sections);
	}

}
