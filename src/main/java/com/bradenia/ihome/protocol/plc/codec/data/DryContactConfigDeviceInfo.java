/*
 * Describes how one control-device channel, addressed by aid, is configured toward a slave device:
 * which slave channels are selected, the slave's type from the nested enum, and an attach flag
 * array. Arrays are stored and returned as given, so callers share them with this object.
 */
package com.bradenia.ihome.protocol.plc.codec.data;

public class DryContactConfigDeviceInfo {
	private int ctrlDevChannel; 
	private long aid;			
	private boolean[] slaveDevChannel; 
	private SlaveDeviceType slaveDevType; 
	private boolean[] attach; 
	public DryContactConfigDeviceInfo(int ctrlDevChannel, long aid,
			boolean[] slaveDevChannel, SlaveDeviceType slaveDevType,
			boolean[] attach) {
		super();
		this.ctrlDevChannel = ctrlDevChannel;
		this.aid = aid;
		this.slaveDevChannel = slaveDevChannel;
		this.slaveDevType = slaveDevType;
		this.attach = attach;
	}
	public int getCtrlDevChannel() {
		return ctrlDevChannel;
	}
	public void setCtrlDevChannel(int ctrlDevChannel) {
		this.ctrlDevChannel = ctrlDevChannel;
	}
	public long getAid() {
		return aid;
	}
	public void setAid(long aid) {
		this.aid = aid;
	}
	public boolean[] getSlaveDevChannel() {
		return slaveDevChannel;
	}
	public void setSlaveDevChannel(boolean[] slaveDevChannel) {
		this.slaveDevChannel = slaveDevChannel;
	}
	public SlaveDeviceType getSlaveDevType() {
		return slaveDevType;
	}
	/**
	 * setDevType and setSlaveDevType both write the same slaveDevType field.
	 */
	public void setDevType(SlaveDeviceType devType) {
		this.slaveDevType = devType;
	}
	public boolean[] getAttach() {
		return attach;
	}
	public void setAttach(boolean[] attach) {
		this.attach = attach;
	}
	public void setSlaveDevType(SlaveDeviceType slaveDevType) {
		this.slaveDevType = slaveDevType;
	}
	/**
	 * Slave device kinds a dry contact can be configured for.
	 */
	public enum SlaveDeviceType{DoorContact, SOS, CardElecity, Curtain,Light,Relay}
}
