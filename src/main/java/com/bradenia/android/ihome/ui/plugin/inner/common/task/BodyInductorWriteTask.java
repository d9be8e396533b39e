/*
 * Writes body-infrared sensor settings in one of two modes fixed at construction. Setters store
 * the values, and getPlcRequestor turns them into sections. Mode 0 sends a report-to-gateway mode
 * section plus an off-delay carrying upLoadTime. Any other mode sends thresholds, delay, device
 * addresses and a control-device mode section. When the plus flag is set, a sensitivity section
 * goes first. All setters must be called before the request is built, and in the non-zero mode
 * setDevicesAddress must be called or the address step dereferences null.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.model.IDWithChannel;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class BodyInductorWriteTask extends AbstractPlcWriteTask {
	/**
	 * Any value other than 0 takes the custom branch in getPlcRequestor, not only 1.
	 */
	private int model;//0：灯控模式   1：自定义模式
	private int sensitivity;
	private int thresholdOn;
	private int thresholdOff;
	private int delayTime;
	/**
	 * Stays null until setDevicesAddress is called; only the non-zero mode reads it.
	 */
	private IDWithChannel idWithChannel;
	/**
	 * Rebuilt from idWithChannel each time a multi-device request is assembled.
	 */
	private List<Section.BodyInfraredMultipleDeviceAddress> multipleDeviceAddressLst;
	/**
	 * Used only in mode 0, where it is sent in the off-delay section instead of delayTime.
	 */
	private int upLoadTime;
	private boolean isBodyInfraPlus = false;
	
	/**
	 * @param model 0：灯控模式   1：自定义模式
	 */
	public BodyInductorWriteTask(Context context, PluginFragment.IhomeContext proxy,
			long targetAid , int model) {
		super(context, proxy, targetAid  , BodyInductorWriteTask.class.getName());
		this.model = model;
	}

	public int getSensitivity () {
		return sensitivity;
	}

	public void setSensitivity(int sensitivity) {
		this.sensitivity = sensitivity;
	}

	public void setThreshold(int thresholdOn, int thresholdOff) {
		this.thresholdOn = thresholdOn;
		this.thresholdOff = thresholdOff;
	}

	public void setDelay(int delay) {
		this.delayTime = delay;
	}
	
	public void setDevicesAddress(IDWithChannel idWithChannel){
		this.idWithChannel = idWithChannel;
	}
	
	@Override
	protected PlcRequestor getPlcRequestor() {
		int sectionNum = 0;
		if (model == 0) {
			sectionNum = 1;
		} else {
			sectionNum = 4;
		}
		if(isBodyInfraPlus){
			sectionNum += 1;
		}
		List<Section> sections = new ArrayList<Section>(sectionNum);
		// The sensitivity section is added before the mode-specific sections.
		if(isBodyInfraPlus){
			Section.InfraredMicrowaveDetector infraredMicrowaveDetector = new Section.InfraredMicrowaveDetector(sensitivity);
			sections.add(infraredMicrowaveDetector);
		}
		if (model == 0) {
			sections.add(new Section.BodyInfraredModeControlSection(Section.BodyInfraredModeControlSection.ModeSensorType.LightSensor, Section.BodyInfraredModeControlSection.Mode.ReportGateway));
			// Mode 0 reuses the off-delay section to carry upLoadTime.
			sections.add(new Section.BodyInfraredOffDelaySection(this.upLoadTime));
			return new PlcRequestor(false, sections);
		} else {
			sections.add(new Section.AlarmThresholdSection(this.thresholdOn, this.thresholdOff, Section.AlarmThresholdSection.AlarmSensorType.LightSensor));
			sections.add(new Section.BodyInfraredOffDelaySection(this.delayTime));
			// Pairs index i of the sids list with index i of the channel list, so both lists must
			// be the same length. Two sid groups give two address entries.
			if (!idWithChannel.isOneDevice()) {
				multipleDeviceAddressLst = new ArrayList<Section.BodyInfraredMultipleDeviceAddress>();
				for(int i=0;i<idWithChannel.getSidsList().size();i++){
					multipleDeviceAddressLst.add(new Section.BodyInfraredMultipleDeviceAddress(idWithChannel.getSidsList().get(i), idWithChannel.getChannelList().get(i)));
				}
				Section.BodyInfraredMultipleDeviceAddressSection multipleDeviceAddressSection = new Section.BodyInfraredMultipleDeviceAddressSection(multipleDeviceAddressLst);
				sections.add(multipleDeviceAddressSection);
			} else {
				// A single device sends its aid with only the first channel entry.
				sections.add(new Section.BodyInfraredSingleDeviceAddressSection(idWithChannel.getAid(), idWithChannel.getChannelList().get(0)));;
			}
			// In the custom branch the mode section is added last, after the addresses.
			sections.add(new Section.BodyInfraredModeControlSection(Section.BodyInfraredModeControlSection.ModeSensorType.LightSensor, Section.BodyInfraredModeControlSection.Mode.ControlDevice));
			return new PlcRequestor(false, sections);
		}
	}

	public int getUpLoadTime() {
		return upLoadTime;
	}

	public void setUpLoadTime(int upLoadTime) {
		this.upLoadTime = upLoadTime;
	}

	public boolean isBodyInfraPlus() {
		return isBodyInfraPlus;
	}

	/**
	 * Takes effect only if set before getPlcRequestor runs.
	 */
	public void setBodyInfraPlus(boolean isBodyInfraPlus) {
		this.isBodyInfraPlus = isBodyInfraPlus;
	}
}
