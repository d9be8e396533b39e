/*
 * Builds, encodes and validates the fixed 20-byte message header: two type bytes that pack method
 * and class, a two-byte payload length, the constant cookie and a 12-byte transaction ID. Message
 * creates a header either through the constructor that takes an optional ID, which draws a random
 * ID when given null, or through parse. parse returns null rather than throwing when the data is
 * short, the top two bits are set, the cookie differs, or the method is not one of the four known
 * ones. vLength is final, so callers that append an integrity attribute patch the length bytes in
 * the output buffer instead.
 */
package com.bradenia.android.ihome.channel.stun;

import java.security.SecureRandom;
import java.util.Arrays;

final class Header {

	static final int IDLENGTH = 12;
	static final int COOKIE = 0x2112a442;
	private int mClass;
	private int mMethod;
	byte[] id = new byte[IDLENGTH];
	final int vLength;
	public static final int LENGTH = 20;
	private static final SecureRandom SRANDOM = new SecureRandom();

	Header(int messageMethod, int messageClass, int vLength, byte[] transactionID) {
		if (transactionID == null) {
			SRANDOM.nextBytes(this.id);
		} else {
            assert transactionID.length == IDLENGTH;// Identifier should be 96bits length
			System.arraycopy(transactionID, 0, this.id, 0, IDLENGTH);
		}
		mClass = messageClass;
		mMethod = messageMethod;
		this.vLength = vLength;
	}

	private Header(int MessageMethod, int MessageClass, int valueLength,
			byte[] data, int startIndex) {
		this.mClass = MessageClass;
		this.mMethod = MessageMethod;
		this.vLength = valueLength;
		System.arraycopy(data, startIndex, id, 0, IDLENGTH);
	}

	int getmClass() {
		return mClass;
	}

	int getmMethod() {
		return mMethod;
	}

	byte[] getId() {
		return Arrays.copyOf(id, IDLENGTH);
	}

	int toBytes(byte[] values, int startIndex) {
        assert values.length >= LENGTH;
		// The class's high bit goes in bit 0 of the first byte and its low bit in bit 4 of the
		// second: BINDING with FAILURERESPONSE (2) encodes as 0x01 0x01, and with SUCCESSRESPONSE
		// (1) as 0x00 0x11.
		int _0Byte = (mMethod >> 8) & 0x0000003F;
		int _1Byte = mMethod & 0x000000FF;
		values[startIndex++] = (byte) (_0Byte | ((mClass >>> 1) & 0x00000001));
		values[startIndex++] = (byte) (_1Byte | ((mClass << 4) & 0x00000010));
		values[startIndex++] = (byte) ((vLength >>> 8) & 0x000000FF);
		values[startIndex++] = (byte) (vLength & 0x000000FF);
		values[startIndex++] = (byte) (COOKIE >>> 24);
		values[startIndex++] = (byte) ((COOKIE >>> 16) & 0x000000FF);
		values[startIndex++] = (byte) ((COOKIE >>> 8) & 0x000000FF);
		values[startIndex++] = (byte) (COOKIE & 0x000000FF);
		System.arraycopy(id, 0, values, startIndex, IDLENGTH);
		return LENGTH;
	}

	static Header parse(byte[] data, int startIndex) {
		if ((data.length < startIndex + 20)
				|| ((data[startIndex] & 0xC0) != 0)
				|| (PrimitiveCasting.int_4Bytes(data, startIndex + 4) != COOKIE)) {
			return null;
		}
		int valueLength = PrimitiveCasting.int_2Bytes(data, startIndex + 2);
		if (valueLength < 0) {// check vLength
			return null;
		}
		// The masks drop the two class bits so only method bits remain, mirroring toBytes.
		int mMethod = (data[startIndex] << 8) & 0x0000FE00;
		mMethod = (mMethod) + (data[startIndex + 1] & 0x000000EF);
		int mClass = ((data[startIndex] << 1) & 0x00000002)
				+ ((data[startIndex + 1] >>> 4) & 0x00000001);
		if (mMethod != IMethodType.BINDING && mMethod != IMethodType.REGISTERING 
				&& mMethod != IMethodType.PROBING && mMethod != IMethodType.AUTHENTICATING) {// check method
			return null;
		}
		return new Header(mMethod, mClass, valueLength, data,
				startIndex + 8);
	}

}
