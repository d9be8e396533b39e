/*
 * Base type for type/length/value attributes: length counts the 4-byte type/length prefix plus the
 * value, and toTLBytes writes the type and the value length (length − 4).
 */
package com.bradenia.android.ihome.channel.stun;

public abstract class Attribute {
	protected static final int TL_LENGTH = 4;
	// Type + Length
	public final int length;
	public final int type;
	protected Attribute(int type, int length) {
		this.length = length;// TL_LENGTH + V_length
		this.type = type;
	}
	protected void toTLBytes(byte[] data, int startIndex) {
		PrimitiveCasting.int_2Bytes(data, startIndex, type);
		PrimitiveCasting.int_2Bytes(data, startIndex + 2, length - TL_LENGTH);
	}
	public abstract Object getValue();
	abstract int toBytes(byte[] data, int startIndex);
}
