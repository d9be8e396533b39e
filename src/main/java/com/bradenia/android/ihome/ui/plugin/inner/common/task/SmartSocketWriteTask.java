/*
 * Builds one write request for a smart socket and picks its sections from the WriteInfoEnum given
 * to setWriteInfoEnum. Each constructor fills only the fields its kind of write uses: the switch
 * flag, the schedule lists with version, the version alone, or the countdown minutes.
 * setWriteInfoEnum must be called before getPlcRequestor runs, since a switch on a null enum
 * throws NullPointerException. Fields that the chosen constructor does not set keep their defaults
 * of empty lists, false, 0 or -1.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.codec.data.TimeInterval;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class SmartSocketWriteTask extends AbstractPlcWriteTask {

	private WriteInfoEnum writeInfoEnum;
	private List<Integer> days = new ArrayList<Integer>();
	private List<TimeInterval> timeIntervals = new ArrayList<TimeInterval>();
	/**
	 * Left at -1 only by the countdown constructor; the schedule save sends the interval on/off
	 * section when it is 1 or more.
	 */
	private int version = -1;
	/**
	 * Only the countdown constructor sets this; after any other constructor, COUNT_DOWN sends 0.
	 */
	private short timeMinutes;
	/**
	 * The on/off value sent by the SWITCH_SMARTSOCKET, START_TIMER and POWER_CUT cases; it is set
	 * by the first constructor or later by setContrlFlat.
	 */
	private boolean contrlSmartFlat;

	/**
	 * 设置智能插座开关状态
	 */
	public SmartSocketWriteTask(Context context, PluginFragment.IhomeContext proxy,
			long targetAid, String taskType, boolean contrlSmartFlat,
			int version) {
		super(context, proxy, targetAid, taskType);
		this.contrlSmartFlat = contrlSmartFlat;
		this.version = version;
	}

	/**
	 * 智能插座定时保存设置
	 */
	public SmartSocketWriteTask(Context context, PluginFragment.IhomeContext proxy,
			long targetAid, String taskType, List<Integer> days,
			List<TimeInterval> timeIntervals, int version) {
		super(context, proxy, targetAid, taskType);
		this.days = days;
		this.timeIntervals = timeIntervals;
		this.version = version;
	}

	/**
	 * 智能插座定时设置，version需要跟目标设备的模块版本对应
	 */
	public SmartSocketWriteTask(Context context, PluginFragment.IhomeContext proxy,
			long targetAid, String taskType, int version) {
		super(context, proxy, targetAid, taskType);
		this.version = version;
	}

	/**
	 * 智能插座倒计时设置
	 */
	public SmartSocketWriteTask(Context context, PluginFragment.IhomeContext proxy,
			long targetAid, String taskType, short timeMinutes) {
		super(context, proxy, targetAid, taskType);
		this.timeMinutes = timeMinutes;
	}

	public void setWriteInfoEnum(WriteInfoEnum writeInfoEnum) {
		this.writeInfoEnum = writeInfoEnum;
	}

	public void setContrlFlat(boolean type) {
		this.contrlSmartFlat = type;
	}

	@Override
	protected PlcRequestor getPlcRequestor() {

		List<Section> sections = new ArrayList<Section>();
		switch (writeInfoEnum) {
		case ELEC_ZERO:
			Section.InitialElectricityReqSection initialElectricityReqSection = new Section.InitialElectricityReqSection(
					0, 0);
			sections.add(initialElectricityReqSection);
			break;
		case SWITCH_SMARTSOCKET:
			// contrlSmartFlat is sent together with six channel flags, and all of them are true.
			boolean[] channelsStates = new boolean[6];
			for (int flag = 0; flag < 6; flag++) {
				channelsStates[flag] = true;
			}
			Section.SwitchReqSection switchReqSection = new Section.SwitchReqSection(
					contrlSmartFlat, channelsStates);
			sections.add(switchReqSection);
			break;

		case START_TIMER:
			Section.SwitchTimeTaskSection switchTimeTaskSection = new Section.SwitchTimeTaskSection(
					contrlSmartFlat);
			sections.add(switchTimeTaskSection);
			break;
		case POWER_CUT:
			Section.SwitchDormantPowercutSection switchDormantPowercutSection = new Section.SwitchDormantPowercutSection(
					contrlSmartFlat);
			sections.add(switchDormantPowercutSection);
			break;
		case COUNT_DOWN:
			Section.SmartSocketTimeCountdownSection smartSocketTimeCountdownSection = new Section.SmartSocketTimeCountdownSection(
					timeMinutes);
			sections.add(smartSocketTimeCountdownSection);
			break;

		case SAVE_TIME_SECTION:
			handleSections(sections);
			break;
		default:
			break;
		}

		return new PlcRequestor(false, sections);

	}

	public enum WriteInfoEnum {
		SWITCH_SMARTSOCKET, START_TIMER, POWER_CUT, SAVE_TIME_SECTION, COUNT_DOWN, ELEC_ZERO
	}

	/**
	 * Adds the schedule, then the per-interval on/off flags when version allows, then the phone's
	 * current date and time, in that order.
	 */
	private void handleSections(List<Section> sections) {
		Section.SmartSocketTimeTaskSection smartSocketTimeTaskSection = new Section.SmartSocketTimeTaskSection(
				days, timeIntervals);
		sections.add(smartSocketTimeTaskSection);

		if (version >= 1) {
			/**
			 * 设置时间段开关
			 */
			boolean[] channelRoads = new boolean[8];
			// Eight slots are sent whatever the number of intervals. Flag i comes from the i-th
			// interval and slots after the last interval stay false, so three intervals give three
			// copied flags and five false ones. The list must hold no more than eight intervals.
			for (int i = 0; i < 8; i++) {
				channelRoads[i] = false;
			}
			int index = 0;
			for (TimeInterval timeInterval : timeIntervals) {
				channelRoads[index++] = timeInterval.isOn();
			}
			Section.SetSmartSocketTimeIntervalOnOrOffSection seTimeIntervalOnOrOffSection = new Section.SetSmartSocketTimeIntervalOnOrOffSection(
					channelRoads);
			sections.add(seTimeIntervalOnOrOffSection);
		}

		Date date = new Date();
		// The pattern has a single space between its date and time parts, so split(" ") yields the
		// yyyy-MM-dd text for DateAndWeekSection and the HH:mm:ss text for TimeSection.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateForm = df.format(date);
		String[] dateTime = dateForm.split(" ");
		Calendar calendar = Calendar.getInstance();
		Section.DateAndWeekSection dateAndWeekSection = new Section.DateAndWeekSection(
				dateTime[0]);
		sections.add(dateAndWeekSection);

		Section.TimeSection timeSection = new Section.TimeSection(dateTime[1]);
		sections.add(timeSection);
	}
}
