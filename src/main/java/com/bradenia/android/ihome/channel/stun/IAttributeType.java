/*
 * Numeric type codes written into each attribute's first two bytes; Message.parsePayLoad
 * dispatches on them and rejects any other value.
 */
package com.bradenia.android.ihome.channel.stun;

public interface IAttributeType {
	int ERROR_CODE = 0x0009;
	int MAC_ADDRESS = 0x0023;
	int USER_NAME = 0x0006;
	int USER_PASSWORD = 0x0007;
	int XOR_MAPPED_ADDRESS = 0x0020;
	int XOR_LOCAL_ADDRESS = 0x0021;
	int MESSAGE_AUTHENTICATION_CODES = 0x0050;
	int MESSAGE_DIGEST = 0x0040;
	int MESSAGE_DIGITAL_SIGNATURE = 0x0060;
	int PUBLIC_KEY_CERTIFICATE = 0x0070;
	int PSK = 0x0076;//pre-shared-key
	int GID = 0x0030;
}
