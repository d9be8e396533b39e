/*
 * Identifies a lamp by alias and aid, with a lamp number and one flag per channel; fields are
 * public as well as exposed through accessors. Equality compares aid, channel contents, alias and
 * number, and hashCode covers the same fields so equal objects hash alike.
 */
package com.bradenia.ihome.protocol.plc.codec.data;

import java.util.Arrays;

public class LampInfo {

	public int lampNumber;
	public String lampAlias;
	public long aid;           
	public boolean[] channels; 
	public int getLampNumber() {
		return lampNumber;
	}
	public void setLampNumber(int lampNumber) {
		this.lampNumber = lampNumber;
	}
	public String getLampAlias() {
		return lampAlias;
	}
	public long getAid() {
		return aid;
	}
	public boolean[] getChannels() {
		return channels;
	}
	/**
	 * The lamp number is not a constructor argument; it stays 0 until setLampNumber is called.
	 */
	public LampInfo(String lampAlias, long aid, boolean[] channels) {
		this.lampAlias = lampAlias;
		this.aid = aid;
		this.channels = channels;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (aid ^ (aid >>> 32));
		result = prime * result + Arrays.hashCode(channels);
		result = prime * result + ((lampAlias == null) ? 0 : lampAlias.hashCode());
		result = prime * result + lampNumber;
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
		LampInfo other = (LampInfo) obj;
		if (aid != other.aid)
			return false;
		// Arrays.equals compares channel contents element by element, so separate but equal arrays
		// match.
		if (!Arrays.equals(channels, other.channels))
			return false;
		if (lampAlias == null) {
			if (other.lampAlias != null)
				return false;
		} else if (!lampAlias.equals(other.lampAlias))
			return false;
		if (lampNumber != other.lampNumber)
			return false;
		return true;
	}
	
	
}
