/*
 * Holds one temperature or humidity reading: the sensor type from the
 * read-temperature-and-humidity request section and the value as a BigDecimal, which keeps decimal
 * digits exactly. It has no equals or hashCode, so instances compare by identity.
 */
package com.bradenia.ihome.protocol.plc.codec.data;

import com.bradenia.ihome.protocol.plc.payload.Section;

import java.math.BigDecimal;

public class TemperatureAndHumiditySensor {

	private Section.ReadTemperatureAndHumidityReqSection.TemperatureAndHumiditySensorType sensorType;
	private BigDecimal data;

	public Section.ReadTemperatureAndHumidityReqSection.TemperatureAndHumiditySensorType getSensorType() {
		return sensorType;
	}

	public void setSensorType(Section.ReadTemperatureAndHumidityReqSection.TemperatureAndHumiditySensorType sensorType) {
		this.sensorType = sensorType;
	}

	public BigDecimal getData() {
		return data;
	}

	public void setData(BigDecimal data) {
		this.data = data;
	}

	public TemperatureAndHumiditySensor(Section.ReadTemperatureAndHumidityReqSection.TemperatureAndHumiditySensorType sensorType,
			BigDecimal data) {
		super();
		this.sensorType = sensorType;
		this.data = data;
	}

}
