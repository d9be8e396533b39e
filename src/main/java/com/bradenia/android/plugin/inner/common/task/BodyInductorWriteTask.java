/*
 * Builds one PLC write request that configures a body sensor, with the content chosen by the model
 * passed to the constructor. Model 0 sends the report-gateway mode plus the upload time. Any other
 * model sends thresholds, off delay, bound device addresses and then the control-device mode. When
 * the plus flag is set, a sensitivity section is placed first. All setters must be called before
 * getPlcRequestor, which reads the fields only when it builds the request.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.model.IDWithChannel;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * 人体感应器写入状态任务定义抽象类
 * 
 */
public abstract class BodyInductorWriteTask extends AbstractPlcWriteTask {
	
	/**
	 * 灵敏度
	 */
	private int sensitivity;
	/**
	 * 开阈值
	 */
	private int thresholdOn;
	/**
	 * 关阈值
	 */
	private int thresholdOff;
	/**
	 * 延时时间
	 */
	private int delayTime;
	/**
	 * 延时时间
	 */
	private int upLoadTime;
	
	/**
	 * 设备id与通道信息
	 */
	private IDWithChannel idWithChannel;
	/**
	 * 多个设备段结构
	 */
	private List<Section.BodyInfraredMultipleDeviceAddress> multipleDeviceAddressLst;
	/**
	 * 是否为人体感应器PLUS
	 */
	private boolean isBodyInfraPlus = false;

	/**
	 * 0 selects the report-gateway request; every other value selects the control-device request.
	 */
	private int model;
	
	public BodyInductorWriteTask(Context context, PluginFragment.IhomeContext ihomeContext, long targetAid, int model) {
		super(context, ihomeContext, targetAid, BodyInductorWriteTask.class.getName());
		this.model = model;
	}

	public int getSensitivity() {
		return sensitivity;
	}

	public void setSensitivity(int sensitivity) {
		this.sensitivity = sensitivity;
	}

	public void setThreshold(int on, int off) {
		thresholdOn = on;
		thresholdOff = off;
	}

	public void setDelay(int time) {
		delayTime = time;
	}

	/**
	 * Must be set to a non-null value before a request is built for a non-zero model, because
	 * getPlcRequestor dereferences it without a check.
	 */
	public void setDevicesAddress(IDWithChannel idWithChannel) {
		this.idWithChannel = idWithChannel;
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		
		List<Section> sections;
		AbstractPlcTask.PlcRequestor plcRequestor;
		
		// Used only as the list's initial capacity; the list grows as sections are added.
		int sectionNum;
		if(model == 0){
			sectionNum = 1;
		}else{
			sectionNum = 4;
		}
		if (isBodyInfraPlus) {
			sectionNum++;
		}
		sections = new ArrayList<Section>(sectionNum);
		// The sensitivity section is added before the model branch, so it always leads the payload
		// when the plus flag is set.
		if(isBodyInfraPlus){
			//设置灵敏度
			Section.InfraredMicrowaveDetector infraredMicrowaveDetector = 
					new Section.InfraredMicrowaveDetector(sensitivity);
			sections.add(infraredMicrowaveDetector);
		}
		if(model == 0){
			sections.add(new Section.BodyInfraredModeControlSection(Section.BodyInfraredModeControlSection.ModeSensorType.LightSensor ,
					Section.BodyInfraredModeControlSection.Mode.ReportGateway));	//上报网关模式
			// In model 0 the off-delay section carries upLoadTime, not delayTime.
			sections.add(new Section.BodyInfraredOffDelaySection(upLoadTime));
			plcRequestor = new PlcRequestor(false, sections);
		}else{
			sections.add(new Section.AlarmThresholdSection(thresholdOn, thresholdOff,
					Section.AlarmThresholdSection.AlarmSensorType.LightSensor));
			//设置延时
			sections.add(new Section.BodyInfraredOffDelaySection(delayTime));
			//设置绑定地址
			if (!idWithChannel.isOneDevice()) {
				// Pairs entry i of the sids list with entry i of the channel list, so both lists
				// need the same length. A shorter channel list throws IndexOutOfBoundsException.
				multipleDeviceAddressLst = new ArrayList<Section.BodyInfraredMultipleDeviceAddress>();
				for (int i = 0; i < idWithChannel.getSidsList().size(); i++) {
					multipleDeviceAddressLst.add(new Section.BodyInfraredMultipleDeviceAddress(
							idWithChannel.getSidsList().get(i), idWithChannel.getChannelList().get(i)));
				} 
				sections.add(new Section.BodyInfraredMultipleDeviceAddressSection(multipleDeviceAddressLst));
			} else {
				// A single device uses the aid and only the first channel array.
				sections.add(new Section.BodyInfraredSingleDeviceAddressSection(
						idWithChannel.getAid(), idWithChannel.getChannelList().get(0)));
			}
			//设置为控制模式
			sections.add(new Section.BodyInfraredModeControlSection(Section.BodyInfraredModeControlSection.ModeSensorType.LightSensor ,
					Section.BodyInfraredModeControlSection.Mode.ControlDevice));
			plcRequestor = new PlcRequestor(false, sections);
		}
		
		return plcRequestor;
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

	public void setBodyInfraPlus(boolean isBodyInfraPlus) {
		this.isBodyInfraPlus = isBodyInfraPlus;
	}

}
