/*
 * Pairs a control-device channel with a Payload, a plain holder with no checks on either value;
 * the Payload reference is kept and returned as given, not copied.
 */
package com.bradenia.ihome.protocol.plc.codec.data;

import com.bradenia.ihome.protocol.plc.payload.Payload;

public class DryContactScenarioMapInfo {
	private int ctrlDeviceChannel;      
	private Payload payload;            
	public DryContactScenarioMapInfo(int ctrlDeviceChannel, Payload payload) {
		super();
		this.ctrlDeviceChannel = ctrlDeviceChannel;
		this.payload = payload;
	}
	public int getCtrlDeviceChannel() {
		return ctrlDeviceChannel;
	}
	public void setCtrlDeviceChannel(int ctrlDeviceChannel) {
		this.ctrlDeviceChannel = ctrlDeviceChannel;
	}
	public Payload getPayload() {
		return payload;
	}
	public void setPayload(Payload payload) {
		this.payload = payload;
	}
}
