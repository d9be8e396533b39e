/*
 * Carries one sensor reading: the sensor type from the read-sensor-data request section and its
 * raw value as a 16-bit signed short, with plain accessors and no validation.
 */
package com.bradenia.ihome.protocol.plc.codec.data;

import com.bradenia.ihome.protocol.plc.payload.Section;

public class Sensor {
	private Section.ReadSensorDataReqSection.SensorType sensorType;
	private short data;

	public Section.ReadSensorDataReqSection.SensorType getSensorType() {
		return sensorType;
	}

	public void setSensorType(Section.ReadSensorDataReqSection.SensorType sensorType) {
		this.sensorType = sensorType;
	}

	public short getData() {
		return data;
	}

	public void setData(short data) {
		this.data = data;
	}

	public Sensor(Section.ReadSensorDataReqSection.SensorType sensorType, short data) {
		super();
		this.sensorType = sensorType;
		this.data = data;
	}

}
