/*
 * Reads a smart socket's state over PLC in one request of nine sections and gathers the replies
 * for a subclass. getPlcRequestor builds the request, and handlePlcTransaction reads each response
 * into three fields that persist across responses: a string map of readings, the timer days and
 * the timer intervals. When the transactions end, postTransactionResults passes all three to the
 * abstract postSuccessResult with a flag telling whether the last transaction succeeded.
 */
package com.bradenia.android.ihome.ui.plugin.inner.ueselec.task;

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
	 * Readings stored as text under the keys slipButton, electricityKwh, currentA, voltage, power,
	 * timer and elecData; a key is absent if its section never arrived.
	 */
	private Map<String, String> initDataMap = new HashMap<String, String>();
	private List<Integer> days = new ArrayList<Integer>();
	/**
	 * Starts empty and is replaced only by a timer section that has at least one day; the on/off
	 * marks are then written into its elements.
	 */
	private List<TimeInterval> timeIntervals = new ArrayList<TimeInterval>();

	public UseElecReadInfoTask(Context ctx, PluginFragment.IhomeContext proxy,
			long deviceDaId, String classNameId) {
		super(ctx, proxy, deviceDaId, classNameId);
	}

	@Override
	protected void postTransactionResults(int[] results) {
		// The base class runs first, and the subclass is called whether or not the last
		// transaction succeeded, with whatever the responses filled in; for example result codes
		// {2, 4} give isSuccess true and {4, 2} give false.
		super.postTransactionResults(results);
		// 4 表示最后一次事务成功
		if (results[results.length - 1] == 4) {
			postSuccessResult(initDataMap, days, timeIntervals, true);
		} else {
			postSuccessResult(initDataMap, days, timeIntervals, false);
		}
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>();
		// 开关状态请求
		Section.SwitchReqSection switchReqSection = new Section.SwitchReqSection();
		sections.add(switchReqSection);

		// 累计电量请求
		Section.TotalActiveEnergySection totalActiveEnergySection = new Section.TotalActiveEnergySection();
		sections.add(totalActiveEnergySection);

		// 电流值请求
		Section.CurrentSection currentSection = new Section.CurrentSection();
		sections.add(currentSection);

		// 电压值请求
		Section.ElectricVoltageSection electricVoltageSection = new Section.ElectricVoltageSection();
		sections.add(electricVoltageSection);

		// 瞬时总功率请求
		Section.InstantTotalPowerSection instantTotalPowerSection = new Section.InstantTotalPowerSection();
		sections.add(instantTotalPowerSection);

		// 定时功能请求
		Section.SwitchTimeTaskSection switchTimeTaskSection = new Section.SwitchTimeTaskSection();
		sections.add(switchTimeTaskSection);

		// 智能插座定时请求
		Section.SmartSocketTimeTaskSection smartSocketTimetaskSection = new Section.SmartSocketTimeTaskSection();
		sections.add(smartSocketTimetaskSection);
		
		// 时段开关请求
		Section.SetSmartSocketTimeIntervalOnOrOffSection seTimeIntervalOnOrOffSection = new Section.SetSmartSocketTimeIntervalOnOrOffSection();
		sections.add(seTimeIntervalOnOrOffSection);
		
		// 读取用电轮询数据请求
		Section.ReadUseElecMonitorDataSection readuseSection = new Section.ReadUseElecMonitorDataSection();
		sections.add(readuseSection);
		
		return new PlcRequestor(true, sections);
	}

	// 只处理响应
	@SuppressWarnings("unused")
	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request,
			PlcAppMessage response) {
		Payload payload = response.getPayload();
		List<Section> sections = payload.getSections();
		// Sections handled before an unrecognized one stay stored even though the method then
		// returns false.
		for (int i = 0; i < sections.size(); i++) {
			if (sections.get(i) instanceof Section.SwitchRespSection) {
				boolean[] slipButtonArray = ((Section.SwitchRespSection) sections
						.get(i)).getChannelsState();
				// Only the first channel's state is kept, as the text true or false.
				initDataMap.put("slipButton", Boolean.toString(slipButtonArray[0]));
				// 开关状态
			} else if (sections.get(i) instanceof Section.TotalActiveEnergySection) {
				// 电量累计
				initDataMap
						.put("electricityKwh",
								((Section.TotalActiveEnergySection) sections.get(i)).getElectricity());
			} else if (sections.get(i) instanceof Section.CurrentSection) {
				// 电流
				initDataMap.put("currentA",
						((Section.CurrentSection) sections.get(i)).getCurrent());
			} else if (sections.get(i) instanceof Section.ElectricVoltageSection) {
				//电压
				initDataMap.put("voltage", 
						((Section.ElectricVoltageSection)sections.get(i)).getVoltage());
			} else if (sections.get(i) instanceof Section.InstantTotalPowerSection) {
				//功率
				initDataMap.put("power", 
						((Section.InstantTotalPowerSection)sections.get(i)).getTotalPower());
			} else if (sections.get(i) instanceof Section.SwitchTimeTaskSection) {
				// 是否定时开关
				boolean timerIsOn = ((Section.SwitchTimeTaskSection) sections.get(i))
						.isOn();
				initDataMap.put("timer", Boolean.toString(timerIsOn));
			} else if (sections.get(i) instanceof Section.SmartSocketTimeTaskSection) {
				// 获取智能插座定时任务的时间段，仅当有数据时更新
				Section.SmartSocketTimeTaskSection section = (Section.SmartSocketTimeTaskSection) sections
						.get(i);
				// An empty day list leaves the earlier days and intervals in place, so a reply
				// without timers does not wipe data read before.
				if (section.getDays().size() > 0) {
					days = section.getDays();
					timeIntervals = section.getTimeIntervals();
				}
			} else if (sections.get(i) instanceof Section.SetSmartSocketTimeIntervalOnOrOffSection) {
				Section.SetSmartSocketTimeIntervalOnOrOffSection section = 
						(Section.SetSmartSocketTimeIntervalOnOrOffSection) sections.get(i);
				boolean[] timeOnOffs = section.getOffMarks();
				int index = 0;
				// Mark n sets the on state of interval n in list order, e.g. marks {true, false}
				// switch the first interval on and the second off; with no intervals yet the loop
				// does nothing.
				for(TimeInterval te : timeIntervals){
					te.setOn(timeOnOffs[index++]);
				}
				
			} else if (sections.get(i) instanceof Section.ReadUseElecMonitorDataSection){
				String elecData = ((Section.ReadUseElecMonitorDataSection)sections.get(i)).getElecData();
				initDataMap.put("elecData", elecData);

			} else {
				// Any section type not listed above ends handling at once with false.
				return false;
			}
		}

		return true;
	}

	protected abstract void postSuccessResult(Map<String, String> initDataMap,
			List<Integer> days, List<TimeInterval> timeIntervals,
			boolean isSuccess);

}
