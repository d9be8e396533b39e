/*
 * Reads a leakage protector's real-time power and current over PLC. It then reports both values
 * together with a success flag.
 */
package com.bradenia.android.ihome.ui.plugin.inner.leakageprotector.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcTask;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * 漏保读取实时电量数据任务
 *
 */
public abstract class LeakageProtectorReadPowerElecTask extends AbstractPlcTask{
	/**
	 * Circuit index sent in the request. Nothing in the class changes it, so it is always 0.
	 */
	private int leakageProtectorNo = 0;
	
	private String power;
	private String electricity;

	

	public LeakageProtectorReadPowerElecTask(Context context,
			PluginFragment.IhomeContext proxy, long targetAid, String channelId) {
		super(context, proxy, targetAid, channelId);
	}

	@Override
	protected void postTransactionResults(int[] transResults) {
		// Success is reported only when the last entry of transResults equals 4. Either way the
		// latest power and electricity values, possibly null, are passed on.
		if (transResults[transResults.length - 1] == 4) {
			postSuccessResult(power, electricity, true);
		} else {
			postSuccessResult(power, electricity, false);
		}
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>();
		Section.ReadLeakageCurrentElecSection readLeakageCurrentElecSection = new Section.ReadLeakageCurrentElecSection(leakageProtectorNo);
		sections.add(readLeakageCurrentElecSection);

		return new PlcRequestor(true, sections);
	}
	
	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request,
			PlcAppMessage response) {
		Payload payload = response.getPayload();
		List<Section> sections = payload.getSections();
		
		// Every section is scanned, so if several current-data sections arrive the last one sets
		// both values. The method returns true even when none match.
		for (int i = 0; i < sections.size(); i++) {
			if (sections.get(i) instanceof Section.ReadLeakageCurrentElecSection) {
				Section.ReadLeakageCurrentElecSection section = (Section.ReadLeakageCurrentElecSection) sections.get(i);
				 this.electricity = section.getCurrentElec();
				 this.power = section.getCurrentPower();
			}
		}
		return true;
	}

	protected abstract void postSuccessResult(String power, String electricity, boolean success);


}
