/*
 * Holds a start time string, an end time string and an on flag for one timed interval; the two
 * times are fixed at construction.
 */
package com.bradenia.ihome.protocol.plc.codec.data;

/**
 * 定时时间段, 时间格式 "hh:mm"
 */
public class TimeInterval {

	private String startTime;
	private String endTime;
	/**
	 * False until setOn is called.
	 */
	private boolean on;

	public TimeInterval(String startTime, String endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public boolean isOn() {
		return on;
	}

	public void setOn(boolean on) {
		this.on = on;
	}
}
