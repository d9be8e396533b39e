/*
 * Records which device channels, one boolean per channel, a given switch channel is bound to on
 * the device identified by aid. The channel array is kept by reference, so later changes by the
 * caller show through getDeviceChannels.
 */
package com.bradenia.ihome.protocol.plc.codec.data;

public class SwitchBindingsInfo {

	private int switchChannel; 
	private boolean[] deviceChannels; 
	private long aid; 
	
	public int getSwitchChannel() {
		return switchChannel;
	}
	public void setSwitchChannel(int switchChannel) {
		this.switchChannel = switchChannel;
	}
	public boolean[] getDeviceChannels() {
		return deviceChannels;
	}
	public void setDeviceChannels(boolean[] deviceChannels) {
		this.deviceChannels = deviceChannels;
	}
	public long getAid() {
		return aid;
	}
	public void setAid(long aid) {
		this.aid = aid;
	}
	public SwitchBindingsInfo(int switchChannel, boolean[] deviceChannels,
			long aid) {
		super();
		this.switchChannel = switchChannel;
		this.deviceChannels = deviceChannels;
		this.aid = aid;
	}
	
}
