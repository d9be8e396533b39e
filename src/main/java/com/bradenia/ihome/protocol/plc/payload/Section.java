/*
 * Base type for PLC data sections that derives equals and hashCode by reflection from the concrete
 * class's own instance fields, so every nested subclass compares by value without writing either
 * method. The subclasses are plain holders whose constructors and setters store values, arrays,
 * lists and nested sections by reference. A package-private helper builds fixed-length
 * water-heater command frames, and the water-heater open, close, priority and temperature sections
 * return these from getCMD. Because hashCode reads current field values, changing a section, or an
 * array or list it holds, after placing it in a hash-based collection changes its hash.
 */
package com.bradenia.ihome.protocol.plc.payload;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bradenia.ihome.protocol.plc.codec.data.CurtainSwitchBindsInfo;
import com.bradenia.ihome.protocol.plc.codec.data.DryContactConfigDeviceInfo;
import com.bradenia.ihome.protocol.plc.codec.data.DryContactScenarioMapInfo;
import com.bradenia.ihome.protocol.plc.codec.data.LampInfo;
import com.bradenia.ihome.protocol.plc.codec.data.Sensor;
import com.bradenia.ihome.protocol.plc.codec.data.SwitchBindingsInfo;
import com.bradenia.ihome.protocol.plc.codec.data.TemperatureAndHumiditySensor;
import com.bradenia.ihome.protocol.plc.codec.data.TimeInterval;
import com.bradenia.ihome.protocol.plc.codec.util.ByteUtil;

/**
 * PLC 数据段. 各子类只保存数据, DID 与字节布局由 PlcEncoder/PlcDecoder/PlcRequestDecoder 决定
 */
public abstract class Section {

	/**
	 * 同类且各字段值相等的数据段相等 (场景下发时按此合并相同的数据段)
	 */
	@Override
	public boolean equals(Object obj) {
		// The same reference is equal at once, which also skips the reflective field walk.
		if (this == obj) {
			return true;
		}
		// Requires the exact same class rather than instanceof, so a section never equals an
		// instance of a different section type and the cast below cannot fail.
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		// Arrays.deepEquals compares field values pairwise: primitive arrays by content, nested
		// sections through this same equals, lists through List.equals and other objects through
		// their own equals, with two nulls counting as equal. For example, two
		// SwitchReqSection(true, new boolean[]{true, false}) built from separate arrays are equal.
		// Payload and TimeInterval do not override equals, so their values match only the same
		// instance, even inside a list.
		return Arrays.deepEquals(fieldValues(), ((Section) obj).fieldValues());
	}

	@Override
	public int hashCode() {
		// Mixing in the class hash separates section types that hold equal values. Equal sections
		// always share a hash, because they have the same class and deep-equal values. For a
		// fieldless class such as RelayTurnsSection, deepHashCode of the empty array is 1, so the
		// result is getClass().hashCode() * 31 + 1.
		return getClass().hashCode() * 31 + Arrays.deepHashCode(fieldValues());
	}

	private Object[] fieldValues() {
		// Field values are collected in the order getDeclaredFields returns them, and both sides
		// of a comparison use the same class.
		List<Object> values = new ArrayList<Object>();
		// getDeclaredFields returns only fields declared on the runtime class. Section has no
		// instance fields and every subclass here extends Section directly, so this covers all
		// their state. A deeper subclass would leave its parent's fields out of equality.
		for (Field field : getClass().getDeclaredFields()) {
			// Static fields are shared rather than per-instance state, and synthetic fields are
			// not written in the source, so both are kept out of the comparison.
			if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
				continue;
			}
			// The fields are private to the nested classes, so reflective access is switched on
			// before reading them.
			field.setAccessible(true);
			try {
				// Primitive values are boxed here, so a float field compares with Float.equals:
				// 0.0f and -0.0f differ, while NaN equals NaN.
				values.add(field.get(this));
			} catch (IllegalAccessException e) {
				// Rethrown unchecked so that equals and hashCode keep their plain signatures.
				throw new IllegalStateException(e);
			}
		}
		// A fieldless section yields an empty array, which makes all of its instances equal to
		// each other.
		return values.toArray();
	}

	/**
	 * 热水器命令帧: 2 字节帧头, 命令字在下标 11, 开/关/优先级命令末尾是校验和 (ByteUtil.checkSum, 跳过帧头)
	 */
	static byte[] waterHeaterCmd(int code, boolean withCheckSum) {
		// The frame is 12 bytes long, or 13 when a checksum byte is appended; every byte not set
		// below stays 0.
		byte[] cmd = new byte[withCheckSum ? 13 : 12];
		cmd[0] = (byte) 0xFF;
		cmd[1] = (byte) 0xFF;
		// Only the low 8 bits of code are kept; the callers in this class pass 1 through 5.
		cmd[11] = (byte) code;
		if (withCheckSum) {
			// The checksum input is a copy of the first 12 bytes, which is the whole frame except
			// the checksum slot.
			byte[] body = new byte[12];
			System.arraycopy(cmd, 0, body, 0, 12);
			// For example, waterHeaterCmd(4, true) gives 0xFF, 0xFF, nine zero bytes, 4 at index
			// 11, and at index 12 the checksum of those 12 bytes.
			cmd[12] = ByteUtil.checkSum(body);
		}
		// A new array is built on each call, so a caller can change the result without affecting
		// later frames.
		return cmd;
	}

	/**
	 * Holds two int thresholds and a sensor type, all settable after the no-arg constructor; this
	 * class does not check the order or range of the thresholds.
	 */
	public static class AlarmThresholdSection extends Section {

		/**
		 * Its constants share names with BodyInfraredModeControlSection.ModeSensorType but form a
		 * separate type, so values of the two enums are never equal.
		 */
		public enum AlarmSensorType {
			LightSensor, TemperatureSensor
		}

		private int firstThreshold;
		private int secondThreshold;
		private AlarmSensorType sensorType;

		public AlarmThresholdSection() {
		}

		public AlarmThresholdSection(int firstThreshold, int secondThreshold, AlarmSensorType sensorType) {
			this.firstThreshold = firstThreshold;
			this.secondThreshold = secondThreshold;
			this.sensorType = sensorType;
		}

		public int getFirstThreshold() {
			return firstThreshold;
		}

		public int getSecondThreshold() {
			return secondThreshold;
		}

		public AlarmSensorType getSensorType() {
			return sensorType;
		}

		public void setFirstThreshold(int firstThreshold) {
			this.firstThreshold = firstThreshold;
		}

		public void setSecondThreshold(int secondThreshold) {
			this.secondThreshold = secondThreshold;
		}

		public void setSensorType(AlarmSensorType sensorType) {
			this.sensorType = sensorType;
		}
	}

	/**
	 * Holds one flag with no setter, so the value is fixed when the section is built.
	 */
	public static class BodyInfraredContinuousControlModeSection extends Section {

		private boolean state;

		public BodyInfraredContinuousControlModeSection(boolean state) {
			this.state = state;
		}

		public boolean isState() {
			return state;
		}
	}

	public static class BodyInfraredModeControlSection extends Section {

		public enum ModeSensorType {
			LightSensor, TemperatureSensor
		}

		public enum Mode {
			ControlDevice, ReportGateway, NoReport
		}

		/**
		 * Mode and sensor type stay null after the no-arg constructor and have no setters, so two
		 * such empty instances compare equal.
		 */
		private ModeSensorType modeSensorType;
		private Mode mode;

		public BodyInfraredModeControlSection() {
		}

		public BodyInfraredModeControlSection(ModeSensorType modeSensorType, Mode mode) {
			this.modeSensorType = modeSensorType;
			this.mode = mode;
		}

		public ModeSensorType getModeSensorType() {
			return modeSensorType;
		}

		public Mode getMode() {
			return mode;
		}
	}

	/**
	 * 人体感应多设备地址中的一项 (不是数据段)
	 */
	public static class BodyInfraredMultipleDeviceAddress {

		/**
		 * Not a Section and has no equals override. A list of these compares entry by entry by
		 * reference. The sids and channels arrays are held as the caller passed them, and nothing
		 * ties their lengths together.
		 */
		private short[] sids;
		private boolean[] channels;

		public BodyInfraredMultipleDeviceAddress(short[] sids, boolean[] channels) {
			this.sids = sids;
			this.channels = channels;
		}

		public short[] getSids() {
			return sids;
		}

		public boolean[] getChannels() {
			return channels;
		}
	}

	public static class BodyInfraredMultipleDeviceAddressSection extends Section {

		/**
		 * Because list equality falls back to identity for each address, two sections are equal
		 * only when they hold the same address objects in the same order.
		 */
		private List<BodyInfraredMultipleDeviceAddress> multipleDeviceAddressLst;

		public BodyInfraredMultipleDeviceAddressSection(List<BodyInfraredMultipleDeviceAddress> multipleDeviceAddressLst) {
			this.multipleDeviceAddressLst = multipleDeviceAddressLst;
		}

		public List<BodyInfraredMultipleDeviceAddress> getMultipleDeviceAddressLst() {
			return multipleDeviceAddressLst;
		}

		/**
		 * Creates its own empty list so that addMultipleDeviceAddressLst can append straight after
		 * construction.
		 */
		public BodyInfraredMultipleDeviceAddressSection() {
			this.multipleDeviceAddressLst = new ArrayList<BodyInfraredMultipleDeviceAddress>();
		}

		/**
		 * Appends to whichever list the section holds, which is the caller's own list when the
		 * one-argument constructor was used.
		 */
		public void addMultipleDeviceAddressLst(BodyInfraredMultipleDeviceAddress address) {
			multipleDeviceAddressLst.add(address);
		}
	}

	public static class BodyInfraredOffDelaySection extends Section {

		/**
		 * With no setter, the no-arg constructor leaves delayTime at 0 for the life of the object.
		 */
		private int delayTime;

		public BodyInfraredOffDelaySection() {
		}

		public BodyInfraredOffDelaySection(int delayTime) {
			this.delayTime = delayTime;
		}

		public int getDelayTime() {
			return delayTime;
		}
	}

	public static class BodyInfraredSingleDeviceAddressSection extends Section {

		private long aid;
		private boolean[] channels;

		/**
		 * The channels array is kept by reference, so editing it afterwards changes this section's
		 * equality and hash.
		 */
		public BodyInfraredSingleDeviceAddressSection(long aid, boolean[] channels) {
			this.aid = aid;
			this.channels = channels;
		}

		public long getAid() {
			return aid;
		}

		public boolean[] getChannels() {
			return channels;
		}
	}

	/**
	 * co2 has no getter, yet it still takes part in equals and hashCode through the reflective
	 * comparison.
	 */
	public static class Co2Section extends Section {

		private String co2;

		public Co2Section(String co2) {
			this.co2 = co2;
		}
	}

	public static class CurrentSection extends Section {

		private String current;

		/**
		 * Leaves current null, and two such empty instances are equal.
		 */
		public CurrentSection() {
		}

		public CurrentSection(String current) {
			this.current = current;
		}

		public String getCurrent() {
			return current;
		}
	}

	/**
	 * The bindings are compared with List.equals, so whether two sections match depends on how
	 * CurtainSwitchBindsInfo compares its entries.
	 */
	public static class CurtainSwitchBindingsControlledDeviceSection extends Section {

		private List<CurtainSwitchBindsInfo> curtainBindingsInfos;

		public CurtainSwitchBindingsControlledDeviceSection() {
		}

		public CurtainSwitchBindingsControlledDeviceSection(List<CurtainSwitchBindsInfo> curtainBindingsInfos) {
			this.curtainBindingsInfos = curtainBindingsInfos;
		}

		public List<CurtainSwitchBindsInfo> getCurtainBindingsInfos() {
			return curtainBindingsInfos;
		}
	}

	public static class DateAndWeekSection extends Section {

		private String date;
		/**
		 * Defaults to 0 and changes only through setWeek. It counts in equality, so two sections
		 * with the same date but different weeks differ.
		 */
		private int week;

		public DateAndWeekSection(String date) {
			this.date = date;
		}

		public String getDate() {
			return date;
		}

		public void setWeek(int week) {
			this.week = week;
		}
	}

	/**
	 * The description is kept as given and cannot be changed after construction.
	 */
	public static class DeviceDescriptionSection extends Section {

		private String description;

		public DeviceDescriptionSection(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}
	}

	/**
	 * The three flags have no getters but still decide equals and hashCode; 2^3 = 8 distinct value
	 * combinations are possible.
	 */
	public static class DeviceStateSection extends Section {

		private boolean cardState;
		private boolean sosState;
		private boolean doorContactState;

		public DeviceStateSection(boolean cardState, boolean sosState, boolean doorContactState) {
			this.cardState = cardState;
			this.sosState = sosState;
			this.doorContactState = doorContactState;
		}
	}

	public static class DeviceTypeSection extends Section {

		private long category;
		private int categroySubjoin;

		/**
		 * Leaves category and categroySubjoin at 0, with no setters to change them later.
		 */
		public DeviceTypeSection() {
		}

		public DeviceTypeSection(long category, int categroySubjoin) {
			this.category = category;
			this.categroySubjoin = categroySubjoin;
		}

		public long getCategory() {
			return category;
		}

		public int getCategroySubjoin() {
			return categroySubjoin;
		}
	}

	/**
	 * Shares its first two fields with ElecMonitorCalibrateSection, but the two types never
	 * compare equal because equals requires the same class.
	 */
	public static class ElecMonitorCalibrateRatioSection extends Section {

		private float ratedVoltage;
		private float ratedCurrent;
		private float ratio;

		public ElecMonitorCalibrateRatioSection(float ratedVoltage, float ratedCurrent, float ratio) {
			this.ratedVoltage = ratedVoltage;
			this.ratedCurrent = ratedCurrent;
			this.ratio = ratio;
		}

		public float getRatedVoltage() {
			return ratedVoltage;
		}

		public float getRatedCurrent() {
			return ratedCurrent;
		}

		public float getRatio() {
			return ratio;
		}
	}

	public static class ElecMonitorCalibrateSection extends Section {

		private float ratedVoltage;
		private float ratedCurrent;
		private float power;

		public ElecMonitorCalibrateSection(float ratedVoltage, float ratedCurrent, float power) {
			this.ratedVoltage = ratedVoltage;
			this.ratedCurrent = ratedCurrent;
			this.power = power;
		}

		/**
		 * Leaves power at 0.0f. With no getter, power still counts in equality, so this form never
		 * equals a three-argument one built with a nonzero power.
		 */
		public ElecMonitorCalibrateSection(float ratedVoltage, float ratedCurrent) {
			this.ratedVoltage = ratedVoltage;
			this.ratedCurrent = ratedCurrent;
		}

		public float getRatedVoltage() {
			return ratedVoltage;
		}

		public float getRatedCurrent() {
			return ratedCurrent;
		}
	}

	/**
	 * The voltage text stays null after the no-arg constructor and has no setter.
	 */
	public static class ElectricVoltageSection extends Section {

		private String voltage;

		public ElectricVoltageSection() {
		}

		public ElectricVoltageSection(String voltage) {
			this.voltage = voltage;
		}

		public String getVoltage() {
			return voltage;
		}
	}

	public static class ElectroMotorSection extends Section {

		public enum Rotation {
			Clockwise, AntiClockwise, Cease
		}

		public enum Runway {
			All, First, Second
		}

		private Rotation rotation;
		private boolean alternatingCurrent;
		private int duration;
		private Runway runway;

		/**
		 * All four values are fixed at construction; rotation and runway may be null, and duration
		 * is stored without a range check.
		 */
		public ElectroMotorSection(Rotation rotation, boolean alternatingCurrent, int duration, Runway runway) {
			this.rotation = rotation;
			this.alternatingCurrent = alternatingCurrent;
			this.duration = duration;
			this.runway = runway;
		}

		public Rotation getRotation() {
			return rotation;
		}

		public boolean isAlternatingCurrent() {
			return alternatingCurrent;
		}

		public int getDuration() {
			return duration;
		}

		public Runway getRunway() {
			return runway;
		}
	}

	public static class ErrorSection extends Section {

		public enum Info {
			Busy, ErrorLength, Inexistence, InsufficientBuffer, MalFormed, Unkown
		}

		/**
		 * did and info have no getters but count in equals and hashCode.
		 */
		private short did;
		private Info info;

		public ErrorSection(short did, Info info) {
			this.did = did;
			this.info = info;
		}
	}

	public static class ExhibitionBoxScenarioSection extends Section {

		public enum StateEnum {
			OpenAll, CloseAll, MeetingState, LeisureState, EnergySavingState
		}

		/**
		 * Starts null after the no-arg constructor and changes only through setState; two sections
		 * whose state is null are equal.
		 */
		private StateEnum state;

		public ExhibitionBoxScenarioSection() {
		}

		public StateEnum getState() {
			return state;
		}

		public void setState(StateEnum state) {
			this.state = state;
		}
	}

	public static class FourChannelDryContactConfigCtrlDeviceSection extends Section {

		/**
		 * Compared with List.equals, so the entries' own equals decides whether two sections
		 * match.
		 */
		private List<DryContactConfigDeviceInfo> configDevoceInfos;

		public FourChannelDryContactConfigCtrlDeviceSection(List<DryContactConfigDeviceInfo> configDevoceInfos) {
			this.configDevoceInfos = configDevoceInfos;
		}

		public List<DryContactConfigDeviceInfo> getConfigDevoceInfos() {
			return configDevoceInfos;
		}
	}

	public static class FourChannelDryContactScenarioRespSection extends Section {

		/**
		 * Has no getter, yet the list still counts in equality.
		 */
		private List<DryContactScenarioMapInfo> scenarioMapInfos;

		public FourChannelDryContactScenarioRespSection(List<DryContactScenarioMapInfo> scenarioMapInfos) {
			this.scenarioMapInfos = scenarioMapInfos;
		}
	}

	public static class FrequencySection extends Section {

		private String frequency;

		public FrequencySection(String frequency) {
			this.frequency = frequency;
		}
	}

	/**
	 * A Section despite its name. Its three values can only be written through setters, start at
	 * false, false and 0, and decide equality.
	 */
	public static class GatewaySynInfo extends Section {

		private boolean syninfo;
		private boolean rollcallinfo;
		private int answersignal;

		public GatewaySynInfo() {
		}

		public void setSyninfo(boolean syninfo) {
			this.syninfo = syninfo;
		}

		public void setRollcallinfo(boolean rollcallinfo) {
			this.rollcallinfo = rollcallinfo;
		}

		public void setAnswersignal(int answersignal) {
			this.answersignal = answersignal;
		}
	}

	/**
	 * Has no fields, so every instance equals every other and all share one hash.
	 */
	public static class GetFourChannelDryContactScenarioReqSection extends Section {
	}

	public static class GetLeakageCBInfoSection extends Section {

		/**
		 * Defaults to 0 after the no-arg constructor and is not range-checked here.
		 */
		private int whichCircleBreaker;

		public GetLeakageCBInfoSection() {
		}

		public GetLeakageCBInfoSection(int whichCircleBreaker) {
			this.whichCircleBreaker = whichCircleBreaker;
		}

		public int getWhichCircleBreaker() {
			return whichCircleBreaker;
		}

		public void setWhichCircleBreaker(int whichCircleBreaker) {
			this.whichCircleBreaker = whichCircleBreaker;
		}
	}

	/**
	 * 组地址数据段: 内含的数据段发往 ssids 所列设备
	 */
	public static class GroupSection extends Section {

		/**
		 * The wrapped section is compared with its own reflective equals, so GroupSection equality
		 * recurses into it.
		 */
		private Section section;
		/**
		 * Compared as a list of Short values, so order matters: ssids [1, 2] and [2, 1] make two
		 * different groups.
		 */
		private List<Short> ssids;

		/**
		 * Both arguments are kept by reference; a null section or null ssids is stored as null and
		 * matches only another null.
		 */
		public GroupSection(Section section, List<Short> ssids) {
			this.section = section;
			this.ssids = ssids;
		}

		public Section getSection() {
			return section;
		}

		public List<Short> getSsids() {
			return ssids;
		}
	}

	public static class InfraredDirectSendSection extends Section {

		/**
		 * A short, so function numbers range from -32768 to 32767 as stored.
		 */
		private short funcNo;

		public InfraredDirectSendSection(short funcNo) {
			this.funcNo = funcNo;
		}

		public short getFuncNo() {
			return funcNo;
		}
	}

	/**
	 * A Section despite its name, holding one sensitivity int that defaults to 0 and can be reset
	 * through setSensitivity.
	 */
	public static class InfraredMicrowaveDetector extends Section {

		private int sensitivity;

		public InfraredMicrowaveDetector() {
		}

		public InfraredMicrowaveDetector(int sensitivity) {
			this.sensitivity = sensitivity;
		}

		public int getSensitivity() {
			return sensitivity;
		}

		public void setSensitivity(int sensitivity) {
			this.sensitivity = sensitivity;
		}
	}

	/**
	 * The function number and the result flag are both fixed at construction.
	 */
	public static class InfraredSelfLearningInitiativeReportSection extends Section {

		private short funcNo;
		private boolean success;

		public InfraredSelfLearningInitiativeReportSection(short funcNo, boolean success) {
			this.funcNo = funcNo;
			this.success = success;
		}

		public short getFuncNo() {
			return funcNo;
		}

		public boolean isSuccess() {
			return success;
		}
	}

	public static class InfraredSelfLearningSection extends Section {

		private short funcNo;

		public InfraredSelfLearningSection(short funcNo) {
			this.funcNo = funcNo;
		}

		public short getFuncNo() {
			return funcNo;
		}
	}

	public static class InfraredTypeMatchDirectSendSection extends Section {

		/**
		 * Compared by content through Arrays.deepEquals, so two sections built from different
		 * arrays with the same bytes are equal; the array itself is held by reference.
		 */
		private byte[] infraredCode;

		public InfraredTypeMatchDirectSendSection(byte[] infraredCode) {
			this.infraredCode = infraredCode;
		}

		public byte[] getInfraredCode() {
			return infraredCode;
		}
	}

	/**
	 * All three values count in equality, with infraredCode compared byte by byte.
	 */
	public static class InfraredTypeMatchLearningInitReportSection extends Section {

		private short funcNo;
		private byte[] infraredCode;
		private boolean success;

		public InfraredTypeMatchLearningInitReportSection(short funcNo, byte[] infraredCode, boolean success) {
			this.funcNo = funcNo;
			this.infraredCode = infraredCode;
			this.success = success;
		}

		public short getFuncNo() {
			return funcNo;
		}

		public byte[] getInfraredCode() {
			return infraredCode;
		}

		public boolean isSuccess() {
			return success;
		}
	}

	public static class InfraredTypeMatchLearningSendSection extends Section {

		private short funcNo;

		public InfraredTypeMatchLearningSendSection(short funcNo) {
			this.funcNo = funcNo;
		}

		public short getFuncNo() {
			return funcNo;
		}
	}

	/**
	 * The integer and decimal parts are stored as two separate ints and never combined in this
	 * class, so 12 and 5 stay 12 and 5.
	 */
	public static class InitialElectricityReqSection extends Section {

		private int integerpart;
		private int decimalpart;

		public InitialElectricityReqSection(int integerpart, int decimalpart) {
			this.integerpart = integerpart;
			this.decimalpart = decimalpart;
		}

		public int getIntegerpart() {
			return integerpart;
		}

		public int getDecimalpart() {
			return decimalpart;
		}
	}

	/**
	 * Has no getter, but electricity still decides equality.
	 */
	public static class InitialElectricityRespSection extends Section {

		private String electricity;

		public InitialElectricityRespSection(String electricity) {
			this.electricity = electricity;
		}
	}

	/**
	 * Has the same single field as InstantTotalPowerSection, but the two classes never compare
	 * equal to each other.
	 */
	public static class InstantAPhaseTotalPowerSection extends Section {

		private String totalPower;

		public InstantAPhaseTotalPowerSection() {
		}

		public InstantAPhaseTotalPowerSection(String totalPower) {
			this.totalPower = totalPower;
		}
	}

	/**
	 * totalPower stays null after the no-arg constructor and has no setter.
	 */
	public static class InstantTotalPowerSection extends Section {

		private String totalPower;

		public InstantTotalPowerSection() {
		}

		public InstantTotalPowerSection(String totalPower) {
			this.totalPower = totalPower;
		}

		public String getTotalPower() {
			return totalPower;
		}
	}

	/**
	 * Equality depends on LampInfo's own equals.
	 */
	public static class LcdLampInfoRespSection extends Section {

		private LampInfo lampInfo;

		public LcdLampInfoRespSection(LampInfo lampInfo) {
			this.lampInfo = lampInfo;
		}

		public LampInfo getLampInfo() {
			return lampInfo;
		}
	}

	/**
	 * Has no getters; roomname and lampInfos count only in equals and hashCode.
	 */
	public static class LcdRoomInfoRespSection extends Section {

		private String roomname;
		private List<LampInfo> lampInfos;

		public LcdRoomInfoRespSection(String roomname, List<LampInfo> lampInfos) {
			this.roomname = roomname;
			this.lampInfos = lampInfos;
		}
	}

	public static class LcdScenarioRespSection extends Section {

		private short positionNum;
		private String scenarioName;
		/**
		 * A Payload has no equals override, so two scenario sections match only when they share
		 * the same Payload instance.
		 */
		private Payload payload;

		public LcdScenarioRespSection(short positionNum, String scenarioName, Payload payload) {
			this.positionNum = positionNum;
			this.scenarioName = scenarioName;
			this.payload = payload;
		}

		/**
		 * Widens the stored short to int with sign extension, so a stored -1 is returned as -1,
		 * not 65535.
		 */
		public int getPositionNum() {
			return positionNum;
		}

		public String getScenarioName() {
			return scenarioName;
		}
	}

	public static class LeakageTotalPowerSection extends Section {

		private String totalPower;
		/**
		 * A byte here, while the other circuit-breaker sections use int.
		 */
		private byte whichCircleBreaker;

		public LeakageTotalPowerSection(String totalPower, byte whichCircleBreaker) {
			this.totalPower = totalPower;
			this.whichCircleBreaker = whichCircleBreaker;
		}

		public byte getWhichCircleBreaker() {
			return whichCircleBreaker;
		}
	}

	/**
	 * The value is not range-checked and defaults to 0 after the no-arg constructor.
	 */
	public static class LightenessSection extends Section {

		private int lighteness;

		public LightenessSection() {
		}

		public LightenessSection(int lighteness) {
			this.lighteness = lighteness;
		}

		public int getLighteness() {
			return lighteness;
		}

		public void setLighteness(int lighteness) {
			this.lighteness = lighteness;
		}
	}

	public static class LightnessPlusOrMinusSection extends Section {

		/**
		 * One direction flag that is fixed at construction.
		 */
		private boolean plus;

		public LightnessPlusOrMinusSection(boolean plus) {
			this.plus = plus;
		}

		public boolean isPlus() {
			return plus;
		}
	}

	public static class PowerFactorSection extends Section {

		/**
		 * Has no getter but still decides equality.
		 */
		private String powerFactor;

		public PowerFactorSection(String powerFactor) {
			this.powerFactor = powerFactor;
		}
	}

	public static class ReadLeakageCurrentElecSection extends Section {

		private int whichCircleBreaker;
		private String currentElec;
		private String currentPower;
		private String voltage;
		private String current;

		/**
		 * Sets only the breaker number and leaves the four reading strings null.
		 */
		public ReadLeakageCurrentElecSection(int whichCircleBreaker) {
			this.whichCircleBreaker = whichCircleBreaker;
		}

		/**
		 * voltage and current have no getters but are part of equality.
		 */
		public ReadLeakageCurrentElecSection(int whichCircleBreaker, String currentElec, String currentPower, String voltage, String current) {
			this.whichCircleBreaker = whichCircleBreaker;
			this.currentElec = currentElec;
			this.currentPower = currentPower;
			this.voltage = voltage;
			this.current = current;
		}

		public int getWhichCircleBreaker() {
			return whichCircleBreaker;
		}

		public String getCurrentElec() {
			return currentElec;
		}

		public String getCurrentPower() {
			return currentPower;
		}
	}

	/**
	 * The three ints are stored as given with no checks on count or interval.
	 */
	public static class ReadLeakageHourElecReqSection extends Section {

		private int whichCircleBreaker;
		private int count;
		private int interval;

		public ReadLeakageHourElecReqSection(int whichCircleBreaker, int count, int interval) {
			this.whichCircleBreaker = whichCircleBreaker;
			this.count = count;
			this.interval = interval;
		}

		public int getWhichCircleBreaker() {
			return whichCircleBreaker;
		}

		public int getCount() {
			return count;
		}

		public int getInterval() {
			return interval;
		}
	}

	public static class ReadLeakageHourElecRespSection extends Section {

		private byte whichCircleBreaker;
		private List<Float> hourData;

		/**
		 * Returns the live list, so changes made through it alter the section and its hash.
		 */
		public List<Float> getHourData() {
			return hourData;
		}

		/**
		 * The only way to set the breaker number, which is a byte with no getter.
		 */
		public void setWhichCircleBreaker(byte whichCircleBreaker) {
			this.whichCircleBreaker = whichCircleBreaker;
		}

		/**
		 * Starts with an empty ArrayList so that addHourData works straight after construction.
		 */
		public ReadLeakageHourElecRespSection() {
			this.hourData = new ArrayList<Float>();
		}

		/**
		 * Each float is boxed to Float, so later comparisons use Float.equals.
		 */
		public void addHourData(float data) {
			hourData.add(data);
		}
	}

	public static class ReadSensorDataReqSection extends Section {

		public enum SensorType {
			LightSensor, HumanMotionSensor, LightAndHumanMotionAll
		}

		/**
		 * The field named rotation holds the requested SensorType.
		 */
		private SensorType rotation;

		public ReadSensorDataReqSection(SensorType rotation) {
			this.rotation = rotation;
		}

		public SensorType getRotation() {
			return rotation;
		}
	}

	public static class ReadSensorDataRespSection extends Section {

		/**
		 * Compared with List.equals, so the result depends on Sensor's own equals.
		 */
		private List<Sensor> sensors;

		public ReadSensorDataRespSection(List<Sensor> sensors) {
			this.sensors = sensors;
		}

		public List<Sensor> getSensors() {
			return sensors;
		}
	}

	public static class ReadSmokeAlarmStatusReqSection extends Section {

		/**
		 * Has a single constant, so sensorType is either SmokerSensor or null; the other smoke
		 * sections reuse this enum.
		 */
		public enum MySensorType {
			SmokerSensor
		}

		private MySensorType sensorType;

		public ReadSmokeAlarmStatusReqSection(MySensorType sensorType) {
			this.sensorType = sensorType;
		}

		public MySensorType getSensorType() {
			return sensorType;
		}
	}

	public static class ReadSmokeAlarmStatusRespSection extends Section {

		public enum SmokeAlarmStatus {
			Alarm, AlarmFree
		}

		/**
		 * Reuses the request's enum type, so the sensor type of a request and of its response have
		 * the same type.
		 */
		private ReadSmokeAlarmStatusReqSection.MySensorType sensorType;
		private SmokeAlarmStatus smokeAlarmStatus;

		public ReadSmokeAlarmStatusRespSection(ReadSmokeAlarmStatusReqSection.MySensorType sensorType, SmokeAlarmStatus smokeAlarmStatus) {
			this.sensorType = sensorType;
			this.smokeAlarmStatus = smokeAlarmStatus;
		}

		public ReadSmokeAlarmStatusReqSection.MySensorType getSensorType() {
			return sensorType;
		}

		public SmokeAlarmStatus getSmokeAlarmStatus() {
			return smokeAlarmStatus;
		}
	}

	public static class ReadSomeDaysFreezeElectricityReqSection extends Section {

		/**
		 * Defaults to 0 until setDays runs, and the class sets no bounds on it.
		 */
		private int days;

		public ReadSomeDaysFreezeElectricityReqSection() {
		}

		public int getDays() {
			return days;
		}

		public void setDays(int days) {
			this.days = days;
		}
	}

	public static class ReadSomeDaysFreezeElectricityRespSection extends Section {

		/**
		 * A list of strings, compared element by element in order.
		 */
		private List<String> someDaysFreezeEle;

		public ReadSomeDaysFreezeElectricityRespSection(List<String> someDaysFreezeEle) {
			this.someDaysFreezeEle = someDaysFreezeEle;
		}

		public List<String> getSomeDaysFreezeEle() {
			return someDaysFreezeEle;
		}
	}

	public static class ReadSomeHoursFreezeElectricityReqSection extends Section {

		/**
		 * The hours, days and months variants are separate classes, so they never compare equal
		 * even when they hold the same count.
		 */
		private int hours;

		public ReadSomeHoursFreezeElectricityReqSection() {
		}

		public int getHours() {
			return hours;
		}

		public void setHours(int hours) {
			this.hours = hours;
		}
	}

	public static class ReadSomeHoursFreezeElectricityRespSection extends Section {

		private List<String> someHourFreezeEle;

		public ReadSomeHoursFreezeElectricityRespSection(List<String> someHourFreezeEle) {
			this.someHourFreezeEle = someHourFreezeEle;
		}

		public List<String> getSomeHourFreezeEle() {
			return someHourFreezeEle;
		}
	}

	public static class ReadSomeMonthsFreezeElectricityReqSection extends Section {

		/**
		 * Defaults to 0 until setMonths runs.
		 */
		private int months;

		public ReadSomeMonthsFreezeElectricityReqSection() {
		}

		public int getMonths() {
			return months;
		}

		public void setMonths(int months) {
			this.months = months;
		}
	}

	public static class ReadSomeMonthsFreezeElectricityRespSection extends Section {

		private List<String> someMonthsFreezeEle;

		public ReadSomeMonthsFreezeElectricityRespSection(List<String> someMonthsFreezeEle) {
			this.someMonthsFreezeEle = someMonthsFreezeEle;
		}

		public List<String> getSomeMonthsFreezeEle() {
			return someMonthsFreezeEle;
		}
	}

	public static class ReadTemperatureAndHumidityReqSection extends Section {

		public enum TemperatureAndHumiditySensorType {
			TemperatureSensor, HumiditySensor, TemperatureAndHumidityAll
		}

		/**
		 * Fixed at construction; null is stored as given.
		 */
		private TemperatureAndHumiditySensorType temperatureAndHumiditySensorType;

		public ReadTemperatureAndHumidityReqSection(TemperatureAndHumiditySensorType temperatureAndHumiditySensorType) {
			this.temperatureAndHumiditySensorType = temperatureAndHumiditySensorType;
		}

		public TemperatureAndHumiditySensorType getTemperatureAndHumiditySensorType() {
			return temperatureAndHumiditySensorType;
		}
	}

	public static class ReadTemperatureAndHumidityRespSection extends Section {

		/**
		 * Equality relies on TemperatureAndHumiditySensor's own equals.
		 */
		private List<TemperatureAndHumiditySensor> sensors;

		public ReadTemperatureAndHumidityRespSection(List<TemperatureAndHumiditySensor> sensors) {
			this.sensors = sensors;
		}

		public List<TemperatureAndHumiditySensor> getSensors() {
			return sensors;
		}
	}

	public static class ReadUseElecMonitorDataSection extends Section {

		/**
		 * Null until setElecData is called.
		 */
		private String elecData;

		public ReadUseElecMonitorDataSection() {
		}

		public String getElecData() {
			return elecData;
		}

		public void setElecData(String elecData) {
			this.elecData = elecData;
		}
	}

	/**
	 * Has no fields, so all instances are equal.
	 */
	public static class ReadingBodyInfraredDeviceAddressReqSection extends Section {
	}

	public static class ReadingLcdLampInfoReqSection extends Section {

		/**
		 * The lamp number is a short fixed at construction.
		 */
		private short lampNum;

		public ReadingLcdLampInfoReqSection(short lampNum) {
			this.lampNum = lampNum;
		}

		public short getLampNum() {
			return lampNum;
		}
	}

	public static class ReadingLcdRoomInfoReqSection extends Section {

		/**
		 * The room name is kept as given, and null is allowed.
		 */
		private String roomname;

		public ReadingLcdRoomInfoReqSection(String roomname) {
			this.roomname = roomname;
		}

		public String getRoomname() {
			return roomname;
		}
	}

	public static class ReadingLcdScenarioReqSection extends Section {

		/**
		 * A short with no setter.
		 */
		private short positionnum;

		public ReadingLcdScenarioReqSection(short positionnum) {
			this.positionnum = positionnum;
		}

		public short getPositionnum() {
			return positionnum;
		}
	}

	/**
	 * Has no fields, so every instance equals every other.
	 */
	public static class RelayTurnsSection extends Section {
	}

	public static class SetColorValueSection extends Section {

		/**
		 * The three ints default to 0 after the no-arg constructor and are not range-checked.
		 */
		private int r;
		private int g;
		private int b;

		public SetColorValueSection() {
		}

		public SetColorValueSection(int r, int g, int b) {
			this.r = r;
			this.g = g;
			this.b = b;
		}

		public int getR() {
			return r;
		}

		public int getG() {
			return g;
		}

		public int getB() {
			return b;
		}
	}

	public static class SetDormantThresholdSection extends Section {

		/**
		 * Stays null until setCurrent runs.
		 */
		private String current;

		public SetDormantThresholdSection() {
		}

		public String getCurrent() {
			return current;
		}

		public void setCurrent(String current) {
			this.current = current;
		}
	}

	public static class SetFourChannelDryContactScenarioReqSection extends Section {

		private int ctrlDeviceChannel;
		/**
		 * Compared by reference, since Payload has no equals override.
		 */
		private Payload payload;

		public SetFourChannelDryContactScenarioReqSection(int ctrlDeviceChannel, Payload payload) {
			this.ctrlDeviceChannel = ctrlDeviceChannel;
			this.payload = payload;
		}

		public int getCtrlDeviceChannel() {
			return ctrlDeviceChannel;
		}

		public Payload getPayload() {
			return payload;
		}
	}

	public static class SetLcdDefaultRoomSection extends Section {

		/**
		 * The room name is fixed at construction.
		 */
		private String roomname;

		public SetLcdDefaultRoomSection(String roomname) {
			this.roomname = roomname;
		}

		public String getRoomname() {
			return roomname;
		}
	}

	public static class SetLcdPictureSection extends Section {

		private short positionnum;
		private short picturenum;
		/**
		 * Compared by content, so two sections built from different arrays holding the same bytes
		 * are equal.
		 */
		private byte[] picturedata;

		public SetLcdPictureSection(short positionnum, short picturenum, byte[] picturedata) {
			this.positionnum = positionnum;
			this.picturenum = picturenum;
			this.picturedata = picturedata;
		}

		public short getPositionnum() {
			return positionnum;
		}

		public short getPicturenum() {
			return picturenum;
		}

		public byte[] getPicturedata() {
			return picturedata;
		}
	}

	public static class SetLcdScenarioReqSection extends Section {

		private short positionNum;
		private String scenarioName;
		/**
		 * As with the other scenario sections, this Payload matches only the same instance.
		 */
		private Payload payload;

		public SetLcdScenarioReqSection(short positionNum, String scenarioName, Payload payload) {
			this.positionNum = positionNum;
			this.scenarioName = scenarioName;
			this.payload = payload;
		}

		public short getPositionNum() {
			return positionNum;
		}

		public String getScenarioName() {
			return scenarioName;
		}

		public Payload getPayload() {
			return payload;
		}
	}

	public static class SetLightControllerStepSection extends Section {

		private byte step;

		public SetLightControllerStepSection(byte step) {
			this.step = step;
		}

		/**
		 * Widens the byte to int with sign extension, so a step built as (byte) 200 is returned as
		 * -56.
		 */
		public int getStep() {
			return step;
		}
	}

	public static class SetPasswordReqSection extends Section {

		/**
		 * A short, so passwords range from -32768 to 32767 as stored.
		 */
		private short passwd;

		public SetPasswordReqSection(short passwd) {
			this.passwd = passwd;
		}

		public short getPasswd() {
			return passwd;
		}
	}

	public static class SetPasswordRespSection extends Section {

		/**
		 * Has no getter but still decides equality.
		 */
		private boolean success;

		public SetPasswordRespSection(boolean success) {
			this.success = success;
		}
	}

	public static class SetSmartSocketTimeIntervalOnOrOffSection extends Section {

		/**
		 * Null after the no-arg constructor until setOffMarks is called, and compared by content.
		 */
		private boolean[] offMarks;

		public SetSmartSocketTimeIntervalOnOrOffSection() {
		}

		public SetSmartSocketTimeIntervalOnOrOffSection(boolean[] offMarks) {
			this.offMarks = offMarks;
		}

		public boolean[] getOffMarks() {
			return offMarks;
		}

		public void setOffMarks(boolean[] offMarks) {
			this.offMarks = offMarks;
		}
	}

	public static class SetSmokeAlarmReportStatusSection extends Section {

		public enum ReportStatus {
			On, Off
		}

		/**
		 * Either SmokerSensor or null, because MySensorType has a single constant.
		 */
		private ReadSmokeAlarmStatusReqSection.MySensorType sensorType;
		private ReportStatus reportStatus;

		public SetSmokeAlarmReportStatusSection() {
		}

		public SetSmokeAlarmReportStatusSection(ReadSmokeAlarmStatusReqSection.MySensorType sensorType, ReportStatus reportStatus) {
			this.sensorType = sensorType;
			this.reportStatus = reportStatus;
		}

		public ReadSmokeAlarmStatusReqSection.MySensorType getSensorType() {
			return sensorType;
		}

		public ReportStatus getReportStatus() {
			return reportStatus;
		}

		public void setSensorType(ReadSmokeAlarmStatusReqSection.MySensorType sensorType) {
			this.sensorType = sensorType;
		}

		public void setReportStatus(ReportStatus reportStatus) {
			this.reportStatus = reportStatus;
		}
	}

	public static class SettingGestureFunction extends Section {

		/**
		 * Stored independently of selectedFun; nothing here ties count to selectedFun.length.
		 */
		private int count;
		private short passagewayNum;
		private boolean lefttoright_on;
		private boolean righttoleft_on;
		/**
		 * Compared by content, so two int arrays with the same elements in the same order are
		 * equal.
		 */
		private int[] selectedFun;

		public SettingGestureFunction() {
		}

		public SettingGestureFunction(int count, short passagewayNum, boolean lefttoright_on, boolean righttoleft_on, int[] selectedFun) {
			this.count = count;
			this.passagewayNum = passagewayNum;
			this.lefttoright_on = lefttoright_on;
			this.righttoleft_on = righttoleft_on;
			this.selectedFun = selectedFun;
		}

		public int getCount() {
			return count;
		}

		public short getPassagewayNum() {
			return passagewayNum;
		}

		public boolean isLefttoright_on() {
			return lefttoright_on;
		}

		public boolean isRighttoleft_on() {
			return righttoleft_on;
		}

		public int[] getSelectedFun() {
			return selectedFun;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setPassagewayNum(short passagewayNum) {
			this.passagewayNum = passagewayNum;
		}

		public void setLefttoright_on(boolean lefttoright_on) {
			this.lefttoright_on = lefttoright_on;
		}

		public void setRighttoleft_on(boolean righttoleft_on) {
			this.righttoleft_on = righttoleft_on;
		}

		public void setSelectedFun(int[] selectedFun) {
			this.selectedFun = selectedFun;
		}
	}

	public static class SettingLcdLampInfoReqSection extends Section {

		private short lampNumber;
		private String lampAlias;
		private long aid;
		/**
		 * The channels array is held by reference and compared by content.
		 */
		private boolean[] channels;

		public SettingLcdLampInfoReqSection(short lampNumber, String lampAlias, long aid, boolean[] channels) {
			this.lampNumber = lampNumber;
			this.lampAlias = lampAlias;
			this.aid = aid;
			this.channels = channels;
		}

		public short getLampNumber() {
			return lampNumber;
		}

		public String getLampAlias() {
			return lampAlias;
		}

		public long getAid() {
			return aid;
		}

		public boolean[] getChannels() {
			return channels;
		}
	}

	public static class SettingLcdRoomInfoReqSection extends Section {

		private String roomname;
		/**
		 * Compared with List.equals, so equality depends on LampInfo's own equals.
		 */
		private List<LampInfo> lampInfos;

		public SettingLcdRoomInfoReqSection(String roomname, List<LampInfo> lampInfos) {
			this.roomname = roomname;
			this.lampInfos = lampInfos;
		}

		public String getRoomname() {
			return roomname;
		}

		public List<LampInfo> getLampInfos() {
			return lampInfos;
		}
	}

	public static class SettleAccountsDaySection extends Section {

		/**
		 * Null after the no-arg constructor and has no setter.
		 */
		private String settleAccountsDay;

		public SettleAccountsDaySection() {
		}

		public SettleAccountsDaySection(String settleAccountsDay) {
			this.settleAccountsDay = settleAccountsDay;
		}

		public String getSettleAccountsDay() {
			return settleAccountsDay;
		}
	}

	public static class SettleAccountsDayTotalEleSection extends Section {

		/**
		 * Stays null after the no-arg constructor.
		 */
		private String settleAccountsDayEle;

		public SettleAccountsDayTotalEleSection() {
		}

		public SettleAccountsDayTotalEleSection(String settleAccountsDayEle) {
			this.settleAccountsDayEle = settleAccountsDayEle;
		}

		public String getSettleAccountsDayEle() {
			return settleAccountsDayEle;
		}
	}

	public static class SetupSmokeAlarmTestReqSection extends Section {

		/**
		 * Null until set, or SmokerSensor.
		 */
		private ReadSmokeAlarmStatusReqSection.MySensorType sensorType;

		public SetupSmokeAlarmTestReqSection() {
		}

		public SetupSmokeAlarmTestReqSection(ReadSmokeAlarmStatusReqSection.MySensorType sensorType) {
			this.sensorType = sensorType;
		}

		public ReadSmokeAlarmStatusReqSection.MySensorType getSensorType() {
			return sensorType;
		}

		public void setSensorType(ReadSmokeAlarmStatusReqSection.MySensorType sensorType) {
			this.sensorType = sensorType;
		}
	}

	public static class SingleFireWireTouchSwitchForwardSection extends Section {

		private short devNo;
		/**
		 * Equality recurses into the wrapped SwitchReqSection through Section.equals.
		 */
		private SwitchReqSection switchReqSection;

		public SingleFireWireTouchSwitchForwardSection(short devNo, SwitchReqSection switchReqSection) {
			this.devNo = devNo;
			this.switchReqSection = switchReqSection;
		}

		public short getDevNo() {
			return devNo;
		}

		public SwitchReqSection getSwitchReqSection() {
			return switchReqSection;
		}
	}

	public static class SingleFireWireTouchSwitchSearchReqSection extends Section {

		/**
		 * Both values are fixed at construction.
		 */
		private boolean search;
		private short devNo;

		public SingleFireWireTouchSwitchSearchReqSection(boolean search, short devNo) {
			this.search = search;
			this.devNo = devNo;
		}

		public boolean isSearch() {
			return search;
		}

		public short getDevNo() {
			return devNo;
		}
	}

	public static class SingleFireWireTouchSwitchSearchRespSection extends Section {

		private boolean result;
		/**
		 * A byte with no getter that still counts in equality.
		 */
		private byte devNo;

		public SingleFireWireTouchSwitchSearchRespSection(boolean result, byte devNo) {
			this.result = result;
			this.devNo = devNo;
		}

		public boolean isResult() {
			return result;
		}
	}

	public static class SingleFireWireTouchSwitchTranspSection extends Section {

		/**
		 * Held by reference and compared byte by byte.
		 */
		private byte[] packet;

		public SingleFireWireTouchSwitchTranspSection(byte[] packet) {
			this.packet = packet;
		}

		public byte[] getPacket() {
			return packet;
		}
	}

	public static class SmartCircleBreakerCtrlSection extends Section {

		/**
		 * Defaults to 0 and off after the no-arg constructor.
		 */
		private int whichCircleBreaker;
		private boolean on;

		public SmartCircleBreakerCtrlSection() {
		}

		public SmartCircleBreakerCtrlSection(int whichCircleBreaker, boolean on) {
			this.whichCircleBreaker = whichCircleBreaker;
			this.on = on;
		}

		public int getWhichCircleBreaker() {
			return whichCircleBreaker;
		}

		public boolean isOn() {
			return on;
		}

		public void setWhichCircleBreaker(int whichCircleBreaker) {
			this.whichCircleBreaker = whichCircleBreaker;
		}

		public void setOn(boolean on) {
			this.on = on;
		}
	}

	public static class SmartSocketTimeCountdownSection extends Section {

		/**
		 * A short, so the largest value that can be stored is 32767.
		 */
		private short time;

		public SmartSocketTimeCountdownSection() {
		}

		public SmartSocketTimeCountdownSection(short time) {
			this.time = time;
		}

		public short getTime() {
			return time;
		}

		public void setTime(short time) {
			this.time = time;
		}
	}

	public static class SmartSocketTimeTaskSection extends Section {

		private List<Integer> days;
		/**
		 * days compares by Integer value, but TimeInterval has no equals override, so
		 * timeIntervals match only when they hold the same TimeInterval objects in the same order.
		 */
		private List<TimeInterval> timeIntervals;

		/**
		 * Leaves both lists null until their setters are called.
		 */
		public SmartSocketTimeTaskSection() {
		}

		public SmartSocketTimeTaskSection(List<Integer> days, List<TimeInterval> timeIntervals) {
			this.days = days;
			this.timeIntervals = timeIntervals;
		}

		public List<Integer> getDays() {
			return days;
		}

		public List<TimeInterval> getTimeIntervals() {
			return timeIntervals;
		}

		public void setDays(List<Integer> days) {
			this.days = days;
		}

		public void setTimeIntervals(List<TimeInterval> timeIntervals) {
			this.timeIntervals = timeIntervals;
		}
	}

	public static class SwitchBindingsControlledDeviceSection extends Section {

		/**
		 * Null after the no-arg constructor until setBindingsInfos runs.
		 */
		private List<SwitchBindingsInfo> bindingsInfos;

		public SwitchBindingsControlledDeviceSection() {
		}

		public SwitchBindingsControlledDeviceSection(List<SwitchBindingsInfo> bindingsInfos) {
			this.bindingsInfos = bindingsInfos;
		}

		public List<SwitchBindingsInfo> getBindingsInfos() {
			return bindingsInfos;
		}

		public void setBindingsInfos(List<SwitchBindingsInfo> bindingsInfos) {
			this.bindingsInfos = bindingsInfos;
		}
	}

	public static class SwitchDormantPowercutSection extends Section {

		/**
		 * Defaults to false and can be changed through setOn.
		 */
		private boolean on;

		public SwitchDormantPowercutSection() {
		}

		public SwitchDormantPowercutSection(boolean on) {
			this.on = on;
		}

		public boolean isOn() {
			return on;
		}

		public void setOn(boolean on) {
			this.on = on;
		}
	}

	public static class SwitchLampManegerSection extends Section {

		/**
		 * Defaults to false and can be changed through setOn.
		 */
		private boolean on;

		public SwitchLampManegerSection() {
		}

		public SwitchLampManegerSection(boolean on) {
			this.on = on;
		}

		public boolean isOn() {
			return on;
		}

		public void setOn(boolean on) {
			this.on = on;
		}
	}

	public static class SwitchReqSection extends Section {

		private boolean switchOn;
		private boolean[] channelsState;

		/**
		 * Leaves switchOn false and channelsState null.
		 */
		public SwitchReqSection() {
		}

		public SwitchReqSection(boolean switchOn, boolean[] channelsState) {
			this.switchOn = switchOn;
			this.channelsState = channelsState;
		}

		public boolean isSwitchOn() {
			return switchOn;
		}

		public boolean[] getChannelsState() {
			return channelsState;
		}
	}

	public static class SwitchRespSection extends Section {

		/**
		 * Held by reference and compared by content.
		 */
		private boolean[] channelsState;

		public SwitchRespSection(boolean[] channelsState) {
			this.channelsState = channelsState;
		}

		public boolean[] getChannelsState() {
			return channelsState;
		}
	}

	public static class SwitchTimeTaskSection extends Section {

		/**
		 * Defaults to false after the no-arg constructor.
		 */
		private boolean on;

		public SwitchTimeTaskSection() {
		}

		public SwitchTimeTaskSection(boolean on) {
			this.on = on;
		}

		public boolean isOn() {
			return on;
		}

		public void setOn(boolean on) {
			this.on = on;
		}
	}

	public static class ThermostatFanCtrlSection extends Section {

		public enum FanState {
			AUTO, LOW, MIDDLE, HIGH
		}

		/**
		 * Fixed at construction and may be null.
		 */
		private FanState fanstate;

		public ThermostatFanCtrlSection(FanState fanstate) {
			this.fanstate = fanstate;
		}

		public FanState getFanstate() {
			return fanstate;
		}
	}

	public static class ThermostatKeepWarmSection extends Section {

		/**
		 * A byte, so temperatures range from -128 to 127 as stored.
		 */
		private byte temp;

		public ThermostatKeepWarmSection(byte temp) {
			this.temp = temp;
		}

		public byte getTemp() {
			return temp;
		}
	}

	public static class ThermostatLowTempProtectSwitchSection extends Section {

		/**
		 * Fixed at construction with no setter.
		 */
		private boolean on;

		public ThermostatLowTempProtectSwitchSection(boolean on) {
			this.on = on;
		}

		public boolean isOn() {
			return on;
		}
	}

	public static class ThermostatLowTemperatureSetSection extends Section {

		/**
		 * Also a byte, limited to -128 to 127.
		 */
		private byte temp;

		public ThermostatLowTemperatureSetSection(byte temp) {
			this.temp = temp;
		}

		public byte getTemp() {
			return temp;
		}
	}

	public static class ThermostatModelSection extends Section {

		public enum ThermostatModel {
			COLD, HOT, AERATION
		}

		/**
		 * Fixed at construction.
		 */
		private ThermostatModel thermostatModel;

		public ThermostatModelSection(ThermostatModel thermostatModel) {
			this.thermostatModel = thermostatModel;
		}

		public ThermostatModel getThermostatModel() {
			return thermostatModel;
		}
	}

	public static class ThermostatPanelLockSection extends Section {

		/**
		 * Fixed at construction with no setter.
		 */
		private boolean on;

		public ThermostatPanelLockSection(boolean on) {
			this.on = on;
		}

		public boolean isOn() {
			return on;
		}
	}

	public static class ThermostatReadIndoorTemperatureSection extends Section {

		/**
		 * Has no getter and is boxed to Float for equality, so 0.0f and -0.0f differ.
		 */
		private float temperature;

		public ThermostatReadIndoorTemperatureSection(float temperature) {
			this.temperature = temperature;
		}
	}

	public static class ThermostatSetTemperatureSection extends Section {

		/**
		 * Stored as a signed byte.
		 */
		private byte temp;

		public ThermostatSetTemperatureSection(byte temp) {
			this.temp = temp;
		}

		public byte getTemp() {
			return temp;
		}
	}

	public static class ThermostatSwitchSection extends Section {

		/**
		 * Fixed at construction.
		 */
		private boolean on;

		public ThermostatSwitchSection(boolean on) {
			this.on = on;
		}

		public boolean isOn() {
			return on;
		}
	}

	public static class TimeSection extends Section {

		/**
		 * The time text is kept as given.
		 */
		private String time;

		public TimeSection(String time) {
			this.time = time;
		}

		public String getTime() {
			return time;
		}
	}

	public static class TimingSwitchReqSection extends Section {

		private boolean switchOn;
		private boolean[] channelsState;
		/**
		 * Stored with no range check; channelsState is compared by content.
		 */
		private int duration;

		public TimingSwitchReqSection(boolean switchOn, boolean[] channelsState, int duration) {
			this.switchOn = switchOn;
			this.channelsState = channelsState;
			this.duration = duration;
		}

		public boolean isSwitchOn() {
			return switchOn;
		}

		public boolean[] getChannelsState() {
			return channelsState;
		}

		public int getDuration() {
			return duration;
		}
	}

	public static class TimingSwitchRespSection extends Section {

		/**
		 * Has no getters; both values still decide equality.
		 */
		private boolean[] channelsState;
		private int duration;

		public TimingSwitchRespSection(boolean[] channelsState, int duration) {
			this.channelsState = channelsState;
			this.duration = duration;
		}
	}

	public static class TotalActiveEnergySection extends Section {

		/**
		 * Stays null after the no-arg constructor.
		 */
		private String electricity;

		public TotalActiveEnergySection() {
		}

		public TotalActiveEnergySection(String electricity) {
			this.electricity = electricity;
		}

		public String getElectricity() {
			return electricity;
		}
	}

	public static class WaterHeaterAllStatusSection extends Section {

		private short outWaterTemp;
		/**
		 * outWaterCapacity and timingTime have only setters, yet both take part in equality.
		 */
		private short outWaterCapacity;
		private short timingTime;
		private boolean on;

		public WaterHeaterAllStatusSection() {
		}

		/**
		 * Widens the stored short to int.
		 */
		public int getOutWaterTemp() {
			return outWaterTemp;
		}

		public boolean isOn() {
			return on;
		}

		public void setOutWaterTemp(short outWaterTemp) {
			this.outWaterTemp = outWaterTemp;
		}

		public void setOutWaterCapacity(short outWaterCapacity) {
			this.outWaterCapacity = outWaterCapacity;
		}

		public void setTimingTime(short timingTime) {
			this.timingTime = timingTime;
		}

		public void setOn(boolean on) {
			this.on = on;
		}
	}

	/**
	 * Has no fields, so all instances are equal.
	 */
	public static class WaterHeaterReadStatusReqSection extends Section {
	}

	public static class WaterHeaterOpenSection extends Section {

		/**
		 * Returns a new 13-byte frame with command word 4 and a checksum; the class has no fields,
		 * so every instance is equal.
		 */
		public byte[] getCMD() {
			return waterHeaterCmd(4, true);
		}
	}

	public static class WaterHeaterCloseSection extends Section {

		/**
		 * Returns a new 13-byte frame with command word 5 and a checksum.
		 */
		public byte[] getCMD() {
			return waterHeaterCmd(5, true);
		}
	}

	public static class WaterHeaterPrioritySetSection extends Section {

		/**
		 * Returns a new 13-byte frame with command word 3 and a checksum.
		 */
		public byte[] getCMD() {
			return waterHeaterCmd(3, true);
		}
	}

	public static class WaterHeaterTempRiseReqSection extends Section {

		/**
		 * Defaults to 0 after the no-arg constructor and counts in equality.
		 */
		private short temp;

		public WaterHeaterTempRiseReqSection() {
		}

		public WaterHeaterTempRiseReqSection(short temp) {
			this.temp = temp;
		}

		public short getTemp() {
			return temp;
		}

		/**
		 * Returns a 12-byte frame with command word 1 and no checksum; getCMD does not read temp,
		 * so the frame is the same for every instance.
		 */
		public byte[] getCMD() {
			return waterHeaterCmd(1, false);
		}
	}

	public static class WaterHeaterTempLowerReqSection extends Section {

		/**
		 * Defaults to 0 after the no-arg constructor.
		 */
		private short temp;

		public WaterHeaterTempLowerReqSection() {
		}

		public WaterHeaterTempLowerReqSection(short temp) {
			this.temp = temp;
		}

		public short getTemp() {
			return temp;
		}

		/**
		 * Returns a 12-byte frame with command word 2 and no checksum; temp does not change it.
		 */
		public byte[] getCMD() {
			return waterHeaterCmd(2, false);
		}
	}
}
