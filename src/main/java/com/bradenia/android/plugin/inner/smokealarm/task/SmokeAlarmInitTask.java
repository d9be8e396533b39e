/*
 * Reads a smoke alarm's status and its report setting in one PLC exchange run by AbstractPlcTask.
 * getPlcRequestor sends two sections for the smoke sensor type: a status read request and a
 * SetSmokeAlarmReportStatusSection with only the sensor type set. handlePlcTransaction walks the
 * reply's sections and keeps the status and report setting it finds. postTransactionResults then
 * runs the base handling and passes both values to the subclass's postSuccessResult.
 */
package com.bradenia.android.plugin.inner.smokealarm.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcTask;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class SmokeAlarmInitTask  extends AbstractPlcTask{
	
	/**
	 * Null until a reply holds a ReadSmokeAlarmStatusRespSection.
	 */
	private Section.ReadSmokeAlarmStatusRespSection.SmokeAlarmStatus status;
	/**
	 * Null until a reply holds a SetSmokeAlarmReportStatusSection.
	 */
	private Section.SetSmokeAlarmReportStatusSection.ReportStatus on;
	
	public SmokeAlarmInitTask(Context context, PluginFragment.IhomeContext proxy,
			long targetAid, String channelId) {
		super(context, proxy, targetAid, channelId);
	}

	@Override
	protected AbstractPlcTask.PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(1);
		sections.add(new Section.ReadSmokeAlarmStatusReqSection(Section.ReadSmokeAlarmStatusReqSection.MySensorType.SmokerSensor));
		// Only the sensor type is set on this section; no report status is given to it.
		Section.SetSmokeAlarmReportStatusSection section = new Section.SetSmokeAlarmReportStatusSection();
		section.setSensorType(Section.ReadSmokeAlarmStatusReqSection.MySensorType.SmokerSensor);
		sections.add(section );
		return new AbstractPlcTask.PlcRequestor(true, sections);
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request,
			PlcAppMessage response) {
		List<Section> sections = response.getPayload().getSections();
		// A later section of the same type overwrites an earlier value, and sections of other
		// types are ignored.
		for (Section sec:sections) {
			if (sec instanceof Section.ReadSmokeAlarmStatusRespSection) {
				Section.ReadSmokeAlarmStatusRespSection srs = (Section.ReadSmokeAlarmStatusRespSection) sec;
				status = srs.getSmokeAlarmStatus();
			} else if (sec instanceof Section.SetSmokeAlarmReportStatusSection) {
				Section.SetSmokeAlarmReportStatusSection section = (Section.SetSmokeAlarmReportStatusSection) sec;
				on = section.getReportStatus();
			}
		}
		// Returns true even when neither section is present, in which case status and on keep
		// their previous values, null at first.
		return true;
	}

	@Override
	protected void postTransactionResults(int[] transResults) {
		super.postTransactionResults(transResults);
		// Called whatever transResults holds, so the subclass may receive null for either
		// argument.
		postSuccessResult(status,on);
	}
	
	protected abstract void postSuccessResult(Section.ReadSmokeAlarmStatusRespSection.SmokeAlarmStatus status,
			Section.SetSmokeAlarmReportStatusSection.ReportStatus on);

}
