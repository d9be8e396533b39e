/*
 * Reads a smart socket's switch state, energy, current, voltage, power, timer settings and
 * monitoring data in one PLC request, then hands the results to a subclass. getPlcRequestor builds
 * the request sections, handlePlcTransaction parses the final reply into the three fields, and
 * postTransactionResults passes those fields to postSuccessResult with an online flag. The fields
 * live on the instance, and parsing only overwrites the keys and lists it finds, so values from an
 * earlier parse by the same task survive.
 */
package com.bradenia.android.plugin.inner.ueselec.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcTask;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.codec.data.TimeInterval;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class UseElecReadInfoTask extends AbstractPlcTask {
	
	/**
	 * Every value is stored as a string under one of the keys slipButton, electricityKwh,
	 * currentA, voltage, power, timer or elecData.
	 */
	private Map<String, String> initDataMap = new HashMap<String, String>();
	
	/**
	 * Starts empty and is replaced by the reply's day list only when that list has at least one
	 * entry.
	 */
	private List<Integer>		days = new ArrayList<Integer>();
	
	/**
	 * Replaced together with days; its entries' on flags are then set from the off-marks section.
	 */
	private List<TimeInterval>  timeIntervals = new ArrayList<TimeInterval>();	
	
	public UseElecReadInfoTask(final Context context, final PluginFragment.IhomeContext ihomeContext,
			long targetAid, String tag) {
		super(context, ihomeContext, targetAid, tag);
		
	}
	
	@Override
	protected void postTransactionResults(int[] transResult){
		super.postTransactionResults(transResult);
		// isOnline is true only when the last entry of transResult equals 4. Any other value gives
		// false, and the same collected data is posted either way.
		if (transResult[(transResult.length-1)] == 4) {
			postSuccessResult(initDataMap,days,timeIntervals,true);
		} else {
			postSuccessResult(initDataMap,days,timeIntervals,false);
		}

	}
	
	@Override
	protected AbstractPlcTask.PlcRequestor getPlcRequestor() {
		// Asks for nine sections; apart from SwitchReqSection, whose answer arrives as
		// SwitchRespSection, these are the types handlePlcTransaction accepts in the reply.
		List<Section> sections = new ArrayList<Section>();
		Section.SwitchReqSection switchReqSection = new Section.SwitchReqSection();
		sections.add(switchReqSection);
		Section.TotalActiveEnergySection te = new Section.TotalActiveEnergySection();
		sections.add(te);
		Section.CurrentSection c =new Section.CurrentSection();
		sections.add(c);
		Section.ElectricVoltageSection ev = new Section.ElectricVoltageSection();
		sections.add(ev);
		Section.InstantTotalPowerSection ip = new Section.InstantTotalPowerSection();
		sections.add(ip);
		Section.SwitchTimeTaskSection siwtchSection = new Section.SwitchTimeTaskSection();
		sections.add(siwtchSection);
		Section.SmartSocketTimeTaskSection timeTaskSection = new Section.SmartSocketTimeTaskSection();
		sections.add(timeTaskSection);
		Section.SetSmartSocketTimeIntervalOnOrOffSection sectionsTime = new Section.SetSmartSocketTimeIntervalOnOrOffSection();
		sections.add(sectionsTime);
		Section.ReadUseElecMonitorDataSection readuseSection = new Section.ReadUseElecMonitorDataSection();
		sections.add(readuseSection);
		// Passes true, as the other read tasks here do; the write tasks pass false.
		return new AbstractPlcTask.PlcRequestor(true,sections);
	}

	@Override
	protected boolean handlePlcTransaction(
			PlcAppMessage startMessage, PlcAppMessage finalMessage) {
		Payload payload = finalMessage.getPayload();
		List<Section> sections = payload.getSections();
		// A section type not matched by the chain below makes the method return false at once, and
		// values already stored during this pass stay in place.
		for (int i = 0; i < sections.size(); i++) {
			if (sections.get(i) instanceof Section.SwitchRespSection) {
				boolean [] slipButtonArray =((Section.SwitchRespSection)sections.get(i)).getChannelsState();
				// Only the first channel's state is kept, stored as "true" or "false".
				initDataMap.put("slipButton", Boolean.toString(slipButtonArray[0]));
			} else if (sections.get(i) instanceof Section.TotalActiveEnergySection) {
				initDataMap.put("electricityKwh", ((Section.TotalActiveEnergySection)sections.get(i)).getElectricity());
			} else if (sections.get(i) instanceof Section.CurrentSection) {
				initDataMap.put("currentA", ((Section.CurrentSection)sections.get(i)).getCurrent());
			} else if (sections.get(i) instanceof Section.ElectricVoltageSection) {
				initDataMap.put("voltage",((Section.ElectricVoltageSection)sections.get(i)).getVoltage());
			} else if (sections.get(i) instanceof Section.InstantTotalPowerSection) {
				initDataMap.put("power",((Section.InstantTotalPowerSection)sections.get(i)).getTotalPower());
			} else if (sections.get(i) instanceof Section.SwitchTimeTaskSection) {
				initDataMap.put("timer" , Boolean.toString(((Section.SwitchTimeTaskSection)sections.get(i)).isOn()));
			} else if(sections.get(i) instanceof Section.SmartSocketTimeTaskSection) {
				Section.SmartSocketTimeTaskSection section = (Section.SmartSocketTimeTaskSection) sections.get(i);
				// An empty day list leaves days and timeIntervals untouched, so a previously read
				// schedule is kept.
				if (section.getDays().size()>0) {
					days = section.getDays();
					timeIntervals = section.getTimeIntervals();
				}
			} else if (sections.get(i) instanceof Section.SetSmartSocketTimeIntervalOnOrOffSection){
				Section.SetSmartSocketTimeIntervalOnOrOffSection section = (Section.SetSmartSocketTimeIntervalOnOrOffSection) sections.get(i);
				boolean[] timeOnOff = section.getOffMarks();
				int k = 0;
				// Off marks are applied by position to the intervals held at this moment, so the
				// schedule section must already have been parsed. For example, marks [true, false]
				// set interval 0 on and interval 1 off.
				for (TimeInterval timeInterval : timeIntervals) {
					timeInterval.setOn(timeOnOff[k++]);
				}
			} else if (sections.get(i) instanceof Section.ReadUseElecMonitorDataSection) {
				String elecData = ((Section.ReadUseElecMonitorDataSection)sections.get(i)).getElecData();
				initDataMap.put("elecData" , elecData);
			} else {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Receives the task's own map and lists rather than copies.
	 */
	abstract protected void postSuccessResult(Map<String, String> dataMap,List<Integer> selectDays,List<TimeInterval> timelist,boolean isOnline);

}
