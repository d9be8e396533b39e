/*
 * Encodes a socket address with its port and address XORed, as the XOR address attributes carry
 * it. The port is XORed with 0x2112, the top half of the header cookie, and the first four address
 * bytes with the whole cookie 0x2112A442. For IPv6, the last twelve bytes are XORed with xor_salt,
 * the message's transaction ID. An instance from the public constructor gets its salt only when
 * Message's constructor assigns it, which must happen before toBytes; a parsed instance takes the
 * salt from the parsed header.
 */
package com.bradenia.android.ihome.channel.stun;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

public final class AttrXorAddress extends Attribute {

	private InetSocketAddress socketAddr;
	private final static int IPV4 = 1;
	private final static int IPV6 = 2;
	private final static int VLENGTH_IPV4 = 8;
	private final static int VLENGTH_IPV6 = 20;
	static final int LENGTH_IPV4 = VLENGTH_IPV4 + Attribute.TL_LENGTH;
	static final int LENGTH_IPV6 = VLENGTH_IPV6 + Attribute.TL_LENGTH;
	/**
	 * Twelve-byte transaction ID used to mask IPv6 address bytes 4 to 15; the public constructor
	 * leaves it null.
	 */
	byte[] xor_salt;

	public AttrXorAddress(int type, InetSocketAddress sa) {
		super(type, getLength(sa));
		socketAddr = new InetSocketAddress(sa.getAddress(), sa.getPort());
        assert type == IAttributeType.XOR_LOCAL_ADDRESS || type == IAttributeType.XOR_MAPPED_ADDRESS;
	}

	/**
	 * An Inet6Address yields 24 bytes (4 + 20); any other address yields 12 (4 + 8).
	 */
	private static int getLength(InetSocketAddress sa) {
        assert sa != null;
        return sa.getAddress() instanceof Inet6Address ? LENGTH_IPV6 : LENGTH_IPV4;
	}

	private AttrXorAddress(int type, int length, byte[] salt) {
		super(type, length);
        assert salt.length == 12;
		xor_salt = salt;
	}

	/**
	 * @throws StunProtocolException
	 *             if some fields are invalid.
	 */
	static AttrXorAddress parse(byte[] data, int startIndex, byte[] salt) throws StunProtocolException {
		int type = PrimitiveCasting.int_2Bytes(data, startIndex);
		int vLength = PrimitiveCasting.int_2Bytes(data, startIndex + 2);
		if (vLength != VLENGTH_IPV4 && vLength != VLENGTH_IPV6) {
			throw new StunProtocolException("", AttrErrorCode.BAD_FORMAT);
		}
		// The first value byte is reserved and must be zero; the next byte is the family, 1 for
		// IPv4 and 2 for IPv6.
		if (data[startIndex + 4] != 0) {
			throw new StunProtocolException("", AttrErrorCode.BAD_FORMAT);
		}
		int family = data[startIndex + 5] & 0x000000FF;
		AttrXorAddress attri;
		// Example: a wire port of 0x3E82 ^ 0x2112 gives 0x1F90, which is 8080.
		int port = (PrimitiveCasting.int_2Bytes(data, startIndex + 6) ^ 0x00002112);
		int tmp = PrimitiveCasting.int_4Bytes(data, startIndex + 8)
				^ 0x2112A442;
		byte[] addr;
		// The family must agree with the value length, so an 8-byte value that claims IPv6 is
		// rejected.
		if (vLength == VLENGTH_IPV4 && family == IPV4) {
			attri = new AttrXorAddress(type, 12, salt);
			addr = PrimitiveCasting.int_4Bytes(tmp);
		} else if (vLength == VLENGTH_IPV6 && family == IPV6) {
			attri = new AttrXorAddress(type, LENGTH_IPV6, salt);
			addr = new byte[16];
			PrimitiveCasting.int_4Bytes(addr, 0, tmp);
			int j = startIndex + 12;
			for (int i = 0; i < 12; i++) {
				addr[4 + i] =  (byte) (data[j++] ^ salt[i]);
			}
		} else {
			throw new StunProtocolException("", AttrErrorCode.BAD_FORMAT);
		}
		try {
			attri.socketAddr = new InetSocketAddress(InetAddress.getByAddress(addr), port);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw new StunProtocolException("IP address is of illegal length", AttrErrorCode.BAD_FORMAT);
		}
		return attri;
	}

	@Override
	int toBytes(byte[] data, int startIndex) {
        assert xor_salt != null;
		toTLBytes(data, startIndex);
		data[startIndex + 4] = 0;

		int xPort = socketAddr.getPort() ^ 0x2112;
		PrimitiveCasting.int_2Bytes(data, startIndex + 6, xPort);

		byte[] ip = socketAddr.getAddress().getAddress();
		int xIP = PrimitiveCasting.int_4Bytes(ip) ^ 0x2112a442;
		PrimitiveCasting.int_4Bytes(data, startIndex + 8, xIP);
		if (length == LENGTH_IPV4) {
			data[startIndex + 5] = 1;
		} else {
			data[startIndex + 5] = 2;
			for (int i = 0; i < 12; i++) {
				data[startIndex + 12 + i] = (byte) (ip[4 + i] ^ xor_salt[i]);
			}
		}
		return length;
	}

	@Override
	public InetSocketAddress getValue() {
		return socketAddr;
	}
}
