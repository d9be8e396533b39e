/*
 * Reads a smart socket's initial state in one PLC request and reports it through
 * postSuccessResult. getPlcRequestor asks for eight sections, or ten when version is at least 1.
 * handlePlcTransaction walks the reply's sections and copies each value into initDataMap under a
 * fixed key, or into days and timeIntervals for the timed task. postTransactionResults then passes
 * these on with a flag taken from the last transaction result. Values persist across replies and
 * are never cleared.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.codec.data.TimeInterval;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SmartSocketInitTask extends AbstractPlcTask {
	/**
	 * String values keyed by slipButton, electricityKwh, currentA, voltage, power, timer,
	 * slipButtonPowerCut and countDown. A key is absent when its section never arrived.
	 */
	private Map<String,String> initDataMap = new HashMap<String,String>();
	/**
	 * Stays empty unless a timed-task section reports at least one day; it is then replaced by
	 * that section's list, together with timeIntervals.
	 */
	private List<Integer> days = new ArrayList<Integer>();
	private List<TimeInterval> timeIntervals = new ArrayList<TimeInterval>();
	private  int version = -1;
	public SmartSocketInitTask(Context context, PluginFragment.IhomeContext ihomeContext,
			long targetAid, String channelId,int version) {
		super(context, ihomeContext, targetAid,channelId);
		this.version = version;
	}
	
	@Override
	protected void postTransactionResults(int[] transResults) {
		super.postTransactionResults(transResults);
		// transResults must be non-empty. When its final entry equals 4 the last argument is true;
		// any other value gives false. The data collected so far is posted in both cases.
		if (transResults[transResults.length-1] == 4) {
			postSuccessResult(initDataMap,days,timeIntervals,true);
		} else {
			postSuccessResult(initDataMap,days,timeIntervals,false);
		}
	}
	
	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>();
		Section.SwitchReqSection switchReqSection = new Section.SwitchReqSection();
		sections.add(switchReqSection);
		Section.TotalActiveEnergySection totalActiveEnergySection = new Section.TotalActiveEnergySection();
		sections.add(totalActiveEnergySection);
		Section.CurrentSection currentSection = new Section.CurrentSection();
		sections.add(currentSection);
		Section.ElectricVoltageSection electricVoltageSection = new Section.ElectricVoltageSection();
		sections.add(electricVoltageSection);
		Section.InstantTotalPowerSection instantTotalPowerSection = new Section.InstantTotalPowerSection();
		sections.add(instantTotalPowerSection);
		Section.SwitchTimeTaskSection switchTimeTaskSection = new Section.SwitchTimeTaskSection();
		sections.add(switchTimeTaskSection);
		Section.SwitchDormantPowercutSection switchDormantPowercutSection = new Section.SwitchDormantPowercutSection();
		sections.add(switchDormantPowercutSection);
		Section.SmartSocketTimeTaskSection smartSocketTimeTaskSection = new Section.SmartSocketTimeTaskSection();
		sections.add(smartSocketTimeTaskSection);
		// Versions below 1 get only the first eight sections, so the on/off marks and the
		// countdown are never requested.
		if (version >= 1) {
			Section.SetSmartSocketTimeIntervalOnOrOffSection seTimeIntervalOnOrOffSection =new Section.SetSmartSocketTimeIntervalOnOrOffSection();
			sections.add(seTimeIntervalOnOrOffSection);
			Section.SmartSocketTimeCountdownSection smartSocketTimeCountdownSection = new Section.SmartSocketTimeCountdownSection();
			sections.add(smartSocketTimeCountdownSection);
		}

		return new PlcRequestor(true, sections);
	}

	protected abstract void postSuccessResult(Map<String,String> data,List<Integer> days,List<TimeInterval> timeIntervalList,boolean isTimeOut);

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request,
			PlcAppMessage response) {
		Payload payload = response.getPayload();
		List<Section> sections = payload.getSections();
		// Sections are handled in reply order. Values stored before an unrecognised section stay
		// in the map, even though that section makes the method return false.
		for (int i = 0; i < sections.size(); i++) {
			if (sections.get(i) instanceof Section.SwitchRespSection) {
				boolean[] slipButtonArray = (((Section.SwitchRespSection) sections.get(i)).getChannelsState());
				// Only the first channel's state is kept.
				initDataMap.put("slipButton", Boolean.toString(slipButtonArray[0]));
			} else if (sections.get(i) instanceof Section.TotalActiveEnergySection) {
				initDataMap.put("electricityKwh", ((Section.TotalActiveEnergySection)sections.get(i)).getElectricity());
			} else if (sections.get(i) instanceof Section.CurrentSection) {
				initDataMap.put("currentA", ((Section.CurrentSection)sections.get(i)).getCurrent());
			} else if (sections.get(i) instanceof Section.ElectricVoltageSection) {
				initDataMap.put("voltage",((Section.ElectricVoltageSection)sections.get(i)).getVoltage());
			} else if (sections.get(i) instanceof Section.InstantTotalPowerSection) {
				initDataMap.put("power", ((Section.InstantTotalPowerSection)sections.get(i)).getTotalPower());
			} else if (sections.get(i) instanceof Section.SwitchTimeTaskSection) {
				initDataMap.put("timer", Boolean.toString(((Section.SwitchTimeTaskSection)sections.get(i)).isOn()));
			} else if (sections.get(i) instanceof Section.SwitchDormantPowercutSection) {
				initDataMap.put("slipButtonPowerCut", Boolean.toString(((Section.SwitchDormantPowercutSection)sections.get(i)).isOn()));
			} else if (sections.get(i) instanceof Section.SmartSocketTimeTaskSection) {
				Section.SmartSocketTimeTaskSection section = (Section.SmartSocketTimeTaskSection)sections.get(i);
				// An empty days list leaves the earlier days and intervals in place.
				if (section.getDays().size() > 0) {
					days = section.getDays();
					timeIntervals = section.getTimeIntervals();
				}
			} else if (sections.get(i) instanceof Section.SetSmartSocketTimeIntervalOnOrOffSection) {
				Section.SetSmartSocketTimeIntervalOnOrOffSection section = (Section.SetSmartSocketTimeIntervalOnOrOffSection)sections.get(i);
				boolean[] timeOnOff = section.getOffMarks();
				int k = 0;
				// Marks are applied by position to the intervals already stored, so the timed-task
				// section must be processed first. The marks array needs at least one entry per
				// interval; for example, three intervals read marks 0 to 2. With no stored
				// intervals, nothing changes.
				for (TimeInterval timeInterval: timeIntervals) {
					timeInterval.setOn(timeOnOff[k++]);
				}
			} else if (sections.get(i) instanceof Section.SmartSocketTimeCountdownSection) {
				Section.SmartSocketTimeCountdownSection section = (Section.SmartSocketTimeCountdownSection) sections.get(i);
				initDataMap.put("countDown", new StringBuilder(String.valueOf(section.getTime())).toString());
			} else {
				return false;
			}
		}
		return true;
	}
}
