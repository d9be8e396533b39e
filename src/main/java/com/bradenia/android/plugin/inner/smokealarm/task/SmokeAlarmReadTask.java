/*
 * Reads a smoke alarm's status through AbstractPlcTask by sending one status read request for the
 * smoke sensor type. handlePlcTransaction accepts a reply only when it has exactly one section and
 * that section is a ReadSmokeAlarmStatusRespSection, storing its status. postTransactionResults
 * runs the base handling and then hands the stored status to the subclass.
 */
package com.bradenia.android.plugin.inner.smokealarm.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcTask;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class SmokeAlarmReadTask extends AbstractPlcTask{
	
	private Section.ReadSmokeAlarmStatusRespSection.SmokeAlarmStatus status;

	public SmokeAlarmReadTask(Context context, PluginFragment.IhomeContext proxy,
			long targetAid, String channelId) {
		super(context, proxy, targetAid, channelId);
	} 

	@Override
	protected AbstractPlcTask.PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(1);
		sections.add(new Section.ReadSmokeAlarmStatusReqSection(Section.ReadSmokeAlarmStatusReqSection.MySensorType.SmokerSensor));
		return new AbstractPlcTask.PlcRequestor(true, sections);
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request,
			PlcAppMessage response) {
		boolean result = true;
		List<Section> sections = response.getPayload().getSections();
		// A reply with zero or several sections, or with one section of another type, returns
		// false and leaves status unchanged.
		if (sections.size() ==1) {
			Section sec = sections.get(0);
			if (sec instanceof Section.ReadSmokeAlarmStatusRespSection) {
				Section.ReadSmokeAlarmStatusRespSection srs = (Section.ReadSmokeAlarmStatusRespSection) sec;
				status= srs.getSmokeAlarmStatus();
				return result;
			}
		}
		return false;
	}

	@Override
	protected void postTransactionResults(int[] transResults) {
		super.postTransactionResults(transResults);
		// Called whatever transResults holds; status is null if no reply was accepted.
		postSuccessResult(status);
	}
	
	protected abstract void postSuccessResult(Section.ReadSmokeAlarmStatusRespSection.SmokeAlarmStatus status);
	
}
