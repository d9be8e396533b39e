/*
 * Sends one water heater command, chosen when the task is built: the first constructor switches
 * the heater on or off, and the second asks to raise or lower it toward a target temperature.
 * getPlcRequestor turns the stored flags into exactly one section, and handlePlcTransaction only
 * checks that the response echoes the matching section.
 */
package com.bradenia.android.ihome.ui.plugin.inner.waterheater.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcTask;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcWriteTask;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class WaterHeaterWriteTask extends AbstractPlcWriteTask{
	private boolean isOn;
	private boolean isRise;
	private short targetTemperature;
	/**
	 * True for the on/off constructor; the fields of the other mode keep their defaults, so isOn
	 * is false in temperature mode and isRise is false in switch mode.
	 */
	private boolean switchMode;
	public WaterHeaterWriteTask(Context ctx, PluginFragment.IhomeContext proxy,
			long deviceDaId, boolean on) {
		super(ctx, proxy, deviceDaId, WaterHeaterWriteTask.class.getName());
		switchMode = true;
		this.isOn = on;
	}
	public WaterHeaterWriteTask(Context ctx, PluginFragment.IhomeContext proxy,
			long deviceDaId, boolean isRise, short targetTemperature) {
		super(ctx, proxy, deviceDaId, WaterHeaterWriteTask.class.getName());
		switchMode = false;
		this.isRise = isRise;
		this.targetTemperature = targetTemperature;
	}

	@Override
	protected AbstractPlcTask.PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(1);
		if(switchMode){
			if(isOn){
				sections.add(new Section.WaterHeaterOpenSection());
			}else{
				sections.add(new Section.WaterHeaterCloseSection());
			}
		}else{
			if(isRise){
				// For example, isRise true with target 60 sends a rise section carrying 60.
				sections.add(new Section.WaterHeaterTempRiseReqSection(targetTemperature));
			}else{
				sections.add(new Section.WaterHeaterTempLowerReqSection(targetTemperature));
			}
			
		}
		
		return new AbstractPlcTask.PlcRequestor(false, sections);
	}
	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request,
			PlcAppMessage response) {
		
		List<Section> sections = response.getPayload().getSections();
		for(Section section : sections){
			// The empty branches accept a matching section without storing anything; any other
			// section, or one that disagrees with the flags, returns false.
			if(section instanceof Section.WaterHeaterOpenSection&& isOn){
			}else if(section instanceof Section.WaterHeaterCloseSection&& !isOn){
				
			}else if(section instanceof Section.WaterHeaterTempRiseReqSection&&isRise){
				
			}else if(section instanceof Section.WaterHeaterTempLowerReqSection&&!isRise){
				
			}else{
				return false;
			}
		}
		return true;
	}
	

}
