/*
 * Holds one binding between a switch channel and a curtain motor addressed by aid, with the
 * motor's runway setting and a rotation value from the electro-motor section. Equality and hash
 * code cover all four fields, so instances can serve as set members or map keys.
 */
package com.bradenia.ihome.protocol.plc.codec.data;

import com.bradenia.ihome.protocol.plc.payload.Section;

public class CurtainSwitchBindsInfo {
	private int switchChannel; 
	private long aid;		   
	private Section.ElectroMotorSection.Rotation rotation;
	private Section.ElectroMotorSection.Runway runway;
	public int getSwitchChannel() {
		return switchChannel;
	}
	public void setSwitchChannel(int switchChannel) {
		this.switchChannel = switchChannel;
	}
	public long getAid() {
		return aid;
	}
	public void setAid(long aid) {
		this.aid = aid;
	}
	public Section.ElectroMotorSection.Rotation getRotation() {
		return rotation;
	}
	public Section.ElectroMotorSection.Runway getRunway() {
		return runway;
	}
	public CurtainSwitchBindsInfo(int switchChannel, long aid,
			Section.ElectroMotorSection.Runway runway) {
		super();
		this.switchChannel = switchChannel;
		this.aid = aid;
		this.runway = runway;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit aid into 32 bits by XOR of its high and low halves, the same scheme
		// Long.hashCode uses.
		result = prime * result + (int) (aid ^ (aid >>> 32));
		result = prime * result + ((rotation == null) ? 0 : rotation.hashCode());
		result = prime * result + ((runway == null) ? 0 : runway.hashCode());
		result = prime * result + switchChannel;
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CurtainSwitchBindsInfo other = (CurtainSwitchBindsInfo) obj;
		if (aid != other.aid)
			return false;
		// Rotation and runway are compared with !=, by identity, not with equals.
		if (rotation != other.rotation)
			return false;
		if (runway != other.runway)
			return false;
		if (switchChannel != other.switchChannel)
			return false;
		return true;
	}
	
}
