/*
 * Reads a body sensor's settings with one PLC read request and hands them to a subclass through
 * postResult. getPlcRequestor asks for sensor data, mode, thresholds, off delay and bound
 * addresses, and adds a sensitivity query when the plus flag is set. handlePlcTransaction copies
 * each returned section into the matching field. postTransactionResults then posts those fields
 * with a success flag. setBodyinfraPlus has to be called before the request is built, because
 * getPlcRequestor reads the flag at that point.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.model.IDWithChannel;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.codec.data.Sensor;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * 人体感应器读取状态任务定义抽象类
 * 
 *
 */
public abstract class BodyInductorReadTask extends AbstractPlcTask{
	
	private List<Sensor> sensors;
	private int thresholdOn;
	private int thresholdOff;
	private int delayTime;
	/**
	 * Created once in the constructor and only added to by handlePlcTransaction, so the addresses
	 * from every address section of a response collect in this one object.
	 */
	private IDWithChannel idWithChannel;
	/**
	 * Holds only the last channel array seen; each address entry or single-address section
	 * overwrites it.
	 */
	private boolean[] channels;
	private Section.BodyInfraredModeControlSection.Mode bodyInducCurrentMode;
	private int bodySensitivityMode;
	
	/**
	 * 是否为人体感应器PLUS
	 */
	private boolean isBodyinfraPlus = false;

	public BodyInductorReadTask(Context context, PluginFragment.IhomeContext ihomeContext, long targetAid) {
		super(context, ihomeContext, targetAid, BodyInductorReadTask.class.getName());
		idWithChannel = new IDWithChannel();
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request,
			PlcAppMessage response) {
		// Each known section type fills its own fields. Fields whose section is absent keep their
		// previous value, which is 0 or null before the first response.
		List<Section> sections = response.getPayload().getSections();
		
		for(Section section : sections){
			if(section instanceof Section.ReadSensorDataRespSection){
				Section.ReadSensorDataRespSection sensorSec = (Section.ReadSensorDataRespSection) section;
				sensors = sensorSec.getSensors();
			}else if(section instanceof Section.AlarmThresholdSection){
				Section.AlarmThresholdSection thresholdSec = (Section.AlarmThresholdSection) section;
				thresholdOn = thresholdSec.getFirstThreshold();
				thresholdOff = thresholdSec.getSecondThreshold();
			}else if(section instanceof Section.BodyInfraredMultipleDeviceAddressSection){
				Section.BodyInfraredMultipleDeviceAddressSection addressSec = (Section.BodyInfraredMultipleDeviceAddressSection) section;
				List<Section.BodyInfraredMultipleDeviceAddress> addresss = addressSec.getMultipleDeviceAddressLst();
				// Each multiple-address entry adds its sids together with its own channel array.
				// The single-address branch below uses setAidWithChannel instead.
				for (Section.BodyInfraredMultipleDeviceAddress bodyInfraredMultipleDeviceAddress : addresss) {
					short[] sids = bodyInfraredMultipleDeviceAddress.getSids();
					channels = bodyInfraredMultipleDeviceAddress.getChannels();
					idWithChannel.addSidsWithChannel(sids, channels);
				}
			}else if(section instanceof Section.BodyInfraredOffDelaySection){
				Section.BodyInfraredOffDelaySection delaySec = (Section.BodyInfraredOffDelaySection) section;
				delayTime = delaySec.getDelayTime();
			}else if(section instanceof Section.BodyInfraredSingleDeviceAddressSection){
				Section.BodyInfraredSingleDeviceAddressSection addressSec = (Section.BodyInfraredSingleDeviceAddressSection) section;
				channels = addressSec.getChannels();
				idWithChannel.setAidWithChannel(addressSec.getAid(), channels);
			}else if(section instanceof Section.BodyInfraredModeControlSection){
				Section.BodyInfraredModeControlSection sec = (Section.BodyInfraredModeControlSection) section;
				bodyInducCurrentMode = sec.getMode();
			}else if(section instanceof Section.InfraredMicrowaveDetector){
				Section.InfraredMicrowaveDetector sec = (Section.InfraredMicrowaveDetector) section;
				bodySensitivityMode = sec.getSensitivity();
			}else {
				// Any unrecognised section stops parsing at once and returns false. Fields set by
				// earlier sections in the same response are kept.
				return false;
			}
		}
		return true;
	}

	@Override
	protected void postTransactionResults(int[] transResults) {
		super.postTransactionResults(transResults);
		// The parsed values are posted only when the first result code equals 4. Any other code
		// posts nulls, zeros and flag false, so receivers must check the flag before using any
		// value.
		if(transResults[0] == 4){
			postResult(sensors, thresholdOn, thresholdOff, idWithChannel, delayTime, bodyInducCurrentMode, bodySensitivityMode, true);
		}else{
			postResult(null, 0, 0, null, 0, null, 0,false);
		}
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		// Gives 5 sections normally and 6 with the plus flag. The sensitivity query is always
		// appended last, after the address query.
		int sectionNum = 5;
		if(isBodyinfraPlus){
			sectionNum++;
		}
		List<Section> sections = new ArrayList<Section>(sectionNum);
		sections.add(new Section.ReadSensorDataReqSection(Section.ReadSensorDataReqSection.SensorType.LightSensor));
		sections.add(new Section.BodyInfraredModeControlSection());
		sections.add(new Section.AlarmThresholdSection());
		sections.add(new Section.BodyInfraredOffDelaySection());
		sections.add(new Section.ReadingBodyInfraredDeviceAddressReqSection());
		if(isBodyinfraPlus){
			sections.add(new Section.InfraredMicrowaveDetector());
		}
		return new PlcRequestor(true, sections);
	}

	/**
	 * 发送返回结果
	 * @param sensors 传感器参数
	 * @param thresholdOn 阈值开
	 * @param thresholdOff 阈值关
	 * @param idWithChannel 设备id与通道号
	 * @param delayTime 延时时间
	 * @param bodyInducCurrentMode 自主控制或0x01控制
	 * @param bodySensitivityMode 灵敏度模式
	 * @param flag 是否成功flag
	 */
	protected abstract void postResult(List<Sensor> sensors, int thresholdOn, int thresholdOff, IDWithChannel idWithChannel, int delayTime, Section.BodyInfraredModeControlSection.Mode bodyInducCurrentMode, int bodySensitivityMode, boolean flag);


	public boolean isBodyinfraPlus() {
		return isBodyinfraPlus;
	}

	public void setBodyinfraPlus(boolean isBodyinfraPlus) {
		this.isBodyinfraPlus = isBodyinfraPlus;
	}

}
