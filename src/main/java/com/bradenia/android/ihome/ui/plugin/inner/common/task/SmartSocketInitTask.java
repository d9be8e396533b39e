/*
 * Reads a smart socket's whole state in one request and hands it to a subclass. getPlcRequestor
 * lists eight query sections, plus two more when version is 1 or higher. handlePlcTransaction
 * fills a string map, a day list and a time interval list from the response sections.
 * postTransactionResults then passes those three collections to postSuccessResult, with a flag
 * taken from the last transaction result. The collections are fields shared by the handler and the
 * final callback, so they hold whatever responses were handled before the results were posted.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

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
	 * handlePlcTransaction writes the keys slipButton, electricityKwh, currentA, voltage, power,
	 * timer, slipButtonPowerCut and countDown here, and every value is a string; booleans are
	 * stored as "true" or "false".
	 */
	private Map<String, String> initDataMap = new HashMap<String, String>();
	private List<Integer> days = new ArrayList<Integer>();
	private List<TimeInterval> timeIntervals = new ArrayList<TimeInterval>();
	/**
	 * getPlcRequestor uses this to decide whether it adds the interval on/off and countdown
	 * queries; the constructor always replaces the -1 default.
	 */
	private int version = -1;

	public SmartSocketInitTask(Context context, PluginFragment.IhomeContext proxy,
			long targetAid, String taskType, int version) {
		super(context, proxy, targetAid, taskType);
		this.version = version;
	}

	protected abstract void postSuccessResult(Map<String, String> initDataMap,
			List<Integer> days, List<TimeInterval> timeIntervals,
			boolean isSucceed);

	@Override
	protected void postTransactionResults(int[] transResults) {
		super.postTransactionResults(transResults);
		// Success is decided by the result of the last transaction
		if (transResults[transResults.length - 1] == 4) {
			postSuccessResult(initDataMap, days, timeIntervals, true);
		} else {
			postSuccessResult(initDataMap, days, timeIntervals, false);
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

		/**
		 * 查询智能插座定时任务详细信息
		 */
		Section.SmartSocketTimeTaskSection smartSocketTimeTaskSection = new Section.SmartSocketTimeTaskSection();
		sections.add(smartSocketTimeTaskSection);

		// Both extra queries are sent only from version 1 up, so with version 0 the map never gets
		// a countDown key and the intervals never receive on/off marks here.
		if (version >= 1) {
			/**
			 * 查询时间段开关
			 */
			Section.SetSmartSocketTimeIntervalOnOrOffSection seTimeIntervalOnOrOffSection = new Section.SetSmartSocketTimeIntervalOnOrOffSection();
			sections.add(seTimeIntervalOnOrOffSection);

			/**
			 * 查询倒计时
			 */
			Section.SmartSocketTimeCountdownSection smartSocketTimeCountdownSection = new Section.SmartSocketTimeCountdownSection();
			sections.add(smartSocketTimeCountdownSection);
		}
		// The read tasks in this package pass true to PlcRequestor, and the write tasks pass
		// false.
		return new PlcRequestor(true, sections);
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request,
			PlcAppMessage response) {
		Payload payload = response.getPayload();
		List<Section> sections = payload.getSections();
		// Sections are handled in response order. The first section of a type not listed below
		// makes the method return false at once, but values already stored from earlier sections
		// stay in the fields.
		for (int i = 0; i < sections.size(); i++) {
			if (sections.get(i) instanceof Section.SwitchRespSection) {
				// Only channel 0 of the returned channel states is kept, as the slipButton value.
				boolean[] slipButtonArray = ((Section.SwitchRespSection) sections
						.get(i)).getChannelsState();
				initDataMap.put("slipButton",
						Boolean.toString(slipButtonArray[0]));
			} else if (sections.get(i) instanceof Section.TotalActiveEnergySection) {
				initDataMap.put("electricityKwh",
						((Section.TotalActiveEnergySection) sections.get(i))
								.getElectricity());
			} else if (sections.get(i) instanceof Section.CurrentSection) {
				initDataMap.put("currentA",
						((Section.CurrentSection) sections.get(i)).getCurrent());
			} else if (sections.get(i) instanceof Section.ElectricVoltageSection) {
				initDataMap.put("voltage",
						((Section.ElectricVoltageSection) sections.get(i)).getVoltage());
			} else if (sections.get(i) instanceof Section.InstantTotalPowerSection) {
				initDataMap.put("power",
						((Section.InstantTotalPowerSection) sections.get(i))
								.getTotalPower());
			} else if (sections.get(i) instanceof Section.SwitchTimeTaskSection) {
				initDataMap.put("timer",
						Boolean.toString(((Section.SwitchTimeTaskSection) sections
								.get(i)).isOn()));
			} else if (sections.get(i) instanceof Section.SwitchDormantPowercutSection) {
				initDataMap
						.put("slipButtonPowerCut",
								Boolean.toString(((Section.SwitchDormantPowercutSection) sections
										.get(i)).isOn()));
			} else if (sections.get(i) instanceof Section.SmartSocketTimeTaskSection) {
				Section.SmartSocketTimeTaskSection section = (Section.SmartSocketTimeTaskSection) sections
						.get(i);
				// An empty day list leaves days and timeIntervals as they were, which starts as
				// empty lists, so a socket with no schedule is posted with no days and no
				// intervals.
				if (section.getDays().size() > 0) {
					this.days = section.getDays();
					timeIntervals = section.getTimeIntervals();
				}

			} else if (sections.get(i) instanceof Section.SmartSocketTimeCountdownSection) {

				Section.SmartSocketTimeCountdownSection section = (Section.SmartSocketTimeCountdownSection) sections
						.get(i);
				initDataMap.put("countDown", section.getTime() + "");

			} else if (sections.get(i) instanceof Section.SetSmartSocketTimeIntervalOnOrOffSection) {
				// The marks are applied by position to the current timeIntervals, so they reach
				// the schedule only if its section was handled before this one. Mark i goes to the
				// i-th interval, and an empty interval list leaves nothing to change.
				Section.SetSmartSocketTimeIntervalOnOrOffSection section = (Section.SetSmartSocketTimeIntervalOnOrOffSection) sections
						.get(i);
				boolean[] timeOnOff = section.getOffMarks();
				int index = 0;
				for (TimeInterval timeInterval : timeIntervals) {
					timeInterval.setOn(timeOnOff[index++]);
				}
			} else {
				return false;
			}
		}
		return true;
	}

}
