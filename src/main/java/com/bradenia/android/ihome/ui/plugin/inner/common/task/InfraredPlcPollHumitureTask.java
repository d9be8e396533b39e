/*
 * Polls a temperature-and-humidity sensor with one query asking for both readings.
 * handlePlcTransaction takes the two values from the first reply section, and
 * postTransactionResults reports them through postSuccessResult after the base class's own result
 * handling.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.codec.data.TemperatureAndHumiditySensor;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <ul>
 * <strong>轮询温湿度Task</strong>
 * </ul>
 */
public abstract class InfraredPlcPollHumitureTask extends AbstractPlcTask {

	/**
	 * Both fields stay null until a reply carries a reading of that sensor type. A reading that
	 * never arrived reaches postSuccessResult as null.
	 */
	private BigDecimal tempera;// 温度
	private BigDecimal wet;// 湿度

	/**
	 * 轮询温湿度Task
	 * @param context
	 * @param ihomeContext
	 * @param targetAid
	 * @param gatewayId
	 */
	public InfraredPlcPollHumitureTask(Context context, PluginFragment.IhomeContext ihomeContext,
			long targetAid, String gatewayId) {
		super(context, ihomeContext, targetAid, gatewayId);
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> lstSection = new ArrayList<Section>();
		// TemperatureAndHumidityAll asks for both sensors in one request, and the reply tags each
		// sensor entry with its own type.
		Section.ReadTemperatureAndHumidityReqSection rTHReqSection = new Section.ReadTemperatureAndHumidityReqSection(Section.ReadTemperatureAndHumidityReqSection.TemperatureAndHumiditySensorType.TemperatureAndHumidityAll);
		lstSection.add(rTHReqSection);
		PlcRequestor plcRequestor = new PlcRequestor(true, lstSection);
		return plcRequestor;
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage pamReq,
			PlcAppMessage pamRsp) {
		boolean result =  false;
		List<Section> lstRespSection = pamRsp.getPayload().getSections();
		// Only the first section is examined, and an empty section list makes get(0) throw. A
		// first section of any other type returns false and leaves both fields untouched.
		Section section = lstRespSection.get(0);
		if(section instanceof Section.ReadTemperatureAndHumidityRespSection){
			Section.ReadTemperatureAndHumidityRespSection tTHRespSection = (Section.ReadTemperatureAndHumidityRespSection) section;
			List<TemperatureAndHumiditySensor> lstTemperatureAndHumiditySensor = tTHRespSection.getSensors();
			//解析轮询数据
			for (TemperatureAndHumiditySensor temperatureAndHumiditySensor : lstTemperatureAndHumiditySensor) {
				if (temperatureAndHumiditySensor.getSensorType() == Section.ReadTemperatureAndHumidityReqSection.TemperatureAndHumiditySensorType.TemperatureSensor) {
					tempera = temperatureAndHumiditySensor.getData();
				} else if (temperatureAndHumiditySensor.getSensorType() == Section.ReadTemperatureAndHumidityReqSection.TemperatureAndHumiditySensorType.HumiditySensor) {
					wet = temperatureAndHumiditySensor.getData();
				}
			}

			// This is true once the response type matches, even if neither reading was present.
			result = true;
		}
		return result;
	}

	@Override
	protected void postTransactionResults(int[] results) {
		super.postTransactionResults(results);
		// The values reported are whatever the last handled reply left, or null.
		postSuccessResult(tempera, wet);
	}
	
	/**
	 * 汇报轮询结果
	 * @param temperature 温度
	 * @param humidity 湿度
	 */
	protected abstract void postSuccessResult(BigDecimal temperature, BigDecimal humidity);

}
