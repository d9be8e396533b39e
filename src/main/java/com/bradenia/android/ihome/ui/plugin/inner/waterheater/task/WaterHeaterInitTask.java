/*
 * Reads a water heater's on state and outlet water temperature with a single status request, and
 * reports them to a subclass through postResult once the transactions end.
 */
package com.bradenia.android.ihome.ui.plugin.inner.waterheater.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcTask;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class WaterHeaterInitTask extends AbstractPlcTask{
	private boolean on;
	private int currentTemperature;
	/**
	 * Becomes true only when a full status section is parsed; otherwise postResult receives false,
	 * with on false and temperature 0.
	 */
	private boolean success = false;
	public WaterHeaterInitTask(Context ctx,
			PluginFragment.IhomeContext proxy, long deviceDaId) {
		super(ctx, proxy, deviceDaId, WaterHeaterInitTask.class.getName());
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(1);
		sections.add(new Section.WaterHeaterReadStatusReqSection());
		return new PlcRequestor(true, sections);
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request,
			PlcAppMessage response) {
		//未使用request，这里直接调用response来获取数据
		List<Section> sections = response.getPayload().getSections();
		// Every section must be a full status section; the first section of any other type ends
		// handling with false.
		for(Section section : sections){
			if(section instanceof Section.WaterHeaterAllStatusSection){
				Section.WaterHeaterAllStatusSection sec = (Section.WaterHeaterAllStatusSection) section;
				on = sec.isOn();
				currentTemperature = sec.getOutWaterTemp();
				success = true;
			}else{
				return false;
			}
		}
		return true;
	}
	
	@Override
	protected void postTransactionResults(int[] results) {
		super.postTransactionResults(results);
		// Called after the base class whatever the result codes are; they are not inspected here,
		// only whether a status section arrived.
		postResult(success,on,currentTemperature);
	}
	protected abstract void postResult(boolean success, boolean on, int currentTemperature);
}
