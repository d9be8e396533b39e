/*
 * Sends one PLC write to a smoke alarm, with the section chosen by model. REPORT sends a
 * SetSmokeAlarmReportStatusSection set On or Off according to on, and ALARM sends a
 * SetupSmokeAlarmTestReqSection, both for the smoke sensor type. The requestor is built with false
 * as its first argument, where the read tasks pass true. The class stays abstract and adds no
 * result handling of its own.
 */
package com.bradenia.android.plugin.inner.smokealarm.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcTask;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcWriteTask;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class SmokeAlarmWriteTask extends AbstractPlcWriteTask{

	/**
	 * Defaults to false with the five-argument constructor, so model REPORT then sends Off.
	 */
	private boolean on;
	private int model;
	
	/**
	 * Model codes compared in getPlcRequestor; a constructor given 1 selects REPORT and 2 selects
	 * ALARM.
	 */
	private final static int REPORT = 0x01;
	private final static int ALARM = 0x02;
	
	public SmokeAlarmWriteTask(Context context, PluginFragment.IhomeContext proxy,
			long targetAid, String channelId, int model) {
		super(context, proxy, targetAid, channelId);
		this.model = model;
	}
	
	public SmokeAlarmWriteTask(Context context, PluginFragment.IhomeContext proxy,
			long targetAid, String channelId, int model, boolean on) {
		super(context, proxy, targetAid, channelId);
		this.model = model;
		this.on = on;
	}

	@Override
	protected AbstractPlcTask.PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>();
		switch (model) {
		case REPORT:
			if (on) {
				sections.add(new Section.SetSmokeAlarmReportStatusSection(Section.ReadSmokeAlarmStatusReqSection.MySensorType.SmokerSensor,
						Section.SetSmokeAlarmReportStatusSection.ReportStatus.On));
			} else {
				sections.add(new Section.SetSmokeAlarmReportStatusSection(Section.ReadSmokeAlarmStatusReqSection.MySensorType.SmokerSensor,
						Section.SetSmokeAlarmReportStatusSection.ReportStatus.Off));
			}
			break;
		case ALARM:
			sections.add(new Section.SetupSmokeAlarmTestReqSection(Section.ReadSmokeAlarmStatusReqSection.MySensorType.SmokerSensor));
			break;
		// Any other model value leaves sections empty, so the requestor is built with no sections.
		default:
			break;
		}
		
		return new AbstractPlcTask.PlcRequestor(false, sections);
	}

}
