/*
 * Reads a body-infrared sensor's settings from one device and hands them to a subclass.
 * getPlcRequestor builds a read request of five sections, or six when the plus flag is set.
 * handlePlcTransaction matches each section of the reply by type and stores its values in fields.
 * postTransactionResults then passes those fields to the abstract postResult. setBodyinfraPlus
 * must be called before the request is built, because the flag is only read while the section list
 * is assembled.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.model.IDWithChannel;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.codec.data.Sensor;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class BodyInductorReadTask extends AbstractPlcTask{

	/**
	 * Light-sensor readings from the reply; this stays null until a ReadSensorDataRespSection
	 * arrives.
	 */
	private List<Sensor> sensors;
	private int thresholdOn;
	private int thresholdOff;
	private int delayTime;
	/**
	 * Holds only the channel flags of the last address entry parsed, whether it came from a
	 * single-device or a multiple-device section.
	 */
	private boolean channels[];
	/**
	 * Collects every address entry parsed. It is created once in the constructor and not cleared
	 * here, so each reply handled by this instance adds to it.
	 */
	private IDWithChannel idWithChannel;
	private Section.BodyInfraredModeControlSection.Mode bodyInducCurrentMode;
	/**
	 * Filled only when the plus section was requested and answered; otherwise it keeps its default
	 * of 0.
	 */
	private int bodySensitivityMode;
	private boolean isBodyinfraPlus = false;//false 不支持isBodyinfraPlus  true 支持 isBodyinfraPlus
	
	public BodyInductorReadTask(Context context, PluginFragment.IhomeContext proxy,
			long targetAid) {
		super(context , proxy  , targetAid , BodyInductorReadTask.class.getName());
		// Created up front so handlePlcTransaction can add address entries without a null check.
		idWithChannel = new IDWithChannel();
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage req, PlcAppMessage resp) {
		List<Section> sections = resp.getPayload().getSections();
		boolean resb = true;
		// Reply sections may arrive in any order; each recognised type overwrites only its own
		// fields.
		for (Section section: sections) {
			if (section instanceof Section.ReadSensorDataRespSection) {
				Section.ReadSensorDataRespSection sec = (Section.ReadSensorDataRespSection) section;
				sensors = sec.getSensors();
			} else if (section instanceof Section.AlarmThresholdSection) {
				Section.AlarmThresholdSection sec = (Section.AlarmThresholdSection) section;
				thresholdOn = sec.getFirstThreshold();
				thresholdOff = sec.getSecondThreshold();
			} else if (section instanceof Section.BodyInfraredMultipleDeviceAddressSection) {
				Section.BodyInfraredMultipleDeviceAddressSection sec = (Section.BodyInfraredMultipleDeviceAddressSection) section;
				List<Section.BodyInfraredMultipleDeviceAddress>  addresss = sec.getMultipleDeviceAddressLst();
				// Each address entry in a multiple-device section adds its sids and channels, so
				// three entries give three additions.
				for (Section.BodyInfraredMultipleDeviceAddress bodyInfraredMultipleDeviceAddress : addresss) {
					short[] sids = bodyInfraredMultipleDeviceAddress.getSids();
					channels  = bodyInfraredMultipleDeviceAddress.getChannels();
					idWithChannel.addSidsWithChannel(sids, channels);
				}
			} else if (section instanceof Section.BodyInfraredOffDelaySection) {
				Section.BodyInfraredOffDelaySection sec = (Section.BodyInfraredOffDelaySection) section;
				delayTime = sec.getDelayTime();
			} else if (section instanceof Section.BodyInfraredSingleDeviceAddressSection){
				Section.BodyInfraredSingleDeviceAddressSection sec = (Section.BodyInfraredSingleDeviceAddressSection) section;
				channels = sec.getChannels();
				// A single-device section records one aid with its channel flags.
				idWithChannel.setAidWithChannel(sec.getAid(), channels);
			} else if (section instanceof Section.BodyInfraredModeControlSection){
				Section.BodyInfraredModeControlSection sec = (Section.BodyInfraredModeControlSection) section;
				bodyInducCurrentMode = sec.getMode();
			} else if (section instanceof Section.InfraredMicrowaveDetector){
				Section.InfraredMicrowaveDetector sec = (Section.InfraredMicrowaveDetector) section;
				bodySensitivityMode = sec.getSensitivity();
			} else {
				// An unrecognised section makes the transaction fail and stops parsing, but fields
				// filled by earlier sections keep their values.
				resb = false;
				break;
			}
		}
		return resb;
	}
	
	@Override
	protected void postTransactionResults(int[] results) {
		super.postTransactionResults(results);
		// 4: 带数据的成功应答
		if (results[0] == 4) {
			postResult(sensors, thresholdOn, thresholdOff, idWithChannel, delayTime, bodyInducCurrentMode, bodySensitivityMode, true);
		} else {
			postResult(null, 0, 0, null, 0, null, 0, false);
		}
	}
	
	@Override
	protected PlcRequestor getPlcRequestor() {
		// Five sections are always requested; the plus flag adds the sensitivity section, giving
		// six.
		int sectionNum = 5;
		if(isBodyinfraPlus){
			sectionNum += 1;
		}
		List<Section> sections = new ArrayList<Section>(sectionNum);
		sections.add(new Section.ReadSensorDataReqSection(Section.ReadSensorDataReqSection.SensorType.LightSensor));
		sections.add(new Section.BodyInfraredModeControlSection());// 增加一个读取当前人体红外传感器模式的Section
		sections.add(new Section.AlarmThresholdSection());
		sections.add(new Section.BodyInfraredOffDelaySection());
		sections.add(new Section.ReadingBodyInfraredDeviceAddressReqSection());
		if(isBodyinfraPlus){
			sections.add(new Section.InfraredMicrowaveDetector());// 增加一个Section,判断人体红外传感器（plus）支不支持 InfraredMicrowaveDetector灵敏模式  的Section
		}
		// The read tasks here pass true and the write tasks pass false.
		return new PlcRequestor(true, sections);
	}
	
	/**
	 * issuc is true only when results[0] is 4; the other arguments are then the values parsed from
	 * the reply.
	 */
	protected abstract void postResult(List<Sensor> sensors, int thresholdOn, int thresholdOff, IDWithChannel idWithChannel, int delayTime, Section.BodyInfraredModeControlSection.Mode bodyInducCurrentMode,int bodyInducSensmode,boolean issuc);

	public boolean isBodyinfraPlus() {
		return isBodyinfraPlus;
	}

	/**
	 * Must be set before the request is built to include the sensitivity section.
	 */
	public void setBodyinfraPlus(boolean isBodyinfraPlus) {
		this.isBodyinfraPlus = isBodyinfraPlus;
	}
}
