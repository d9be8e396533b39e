/*
 * Holds an attribute whose value is an opaque byte string and encodes it as type, length, value
 * and zero padding. The inherited length counts the 4-byte type/length prefix plus the value, but
 * toBytes returns the padded size, which is what Message adds up when it sizes and writes a
 * payload. parse reads the value length from the wire without checking it; Message.parsePayLoad
 * checks bounds and the fixed sizes before calling it.
 */
package com.bradenia.android.ihome.channel.stun;

import java.util.Arrays;

public final class AttrBytes extends Attribute {

    private byte[] value;
    public static final int GID_VALUE_LENGTH = 4;
    public static final int MESSAGE_DIGEST_VALUE_LENGTH = 20;
    public static final int MESSAGE_AUTHENTICATION_CODES_VALUE_LENGTH = 20;
    public static final int MESSAGE_DIGITAL_SIGNATURE_VALUE_LENGTH = 128;
    public static final int PUBLIC_KEY_CERTIFICATE_VALUE_LENGTH = 294;
    public static final int PSK_VALUE_LENGTH = 128;

    /**
     * Copies value[offset, offset+length) into a new array, so the caller's buffer can be reused
     * after parsing.
     */
    public AttrBytes(int type, byte[] value, int offset, int length) {
        super(type, length + Attribute.TL_LENGTH);
        assert value != null;

        this.value = Arrays.copyOfRange(value, offset, offset + length);

        assert (type == IAttributeType.GID && length == GID_VALUE_LENGTH)
                || (type == IAttributeType.MESSAGE_AUTHENTICATION_CODES && length == MESSAGE_AUTHENTICATION_CODES_VALUE_LENGTH)
                || (type == IAttributeType.MESSAGE_DIGEST && length == MESSAGE_DIGEST_VALUE_LENGTH)
                || (type == IAttributeType.MESSAGE_DIGITAL_SIGNATURE && length == MESSAGE_DIGITAL_SIGNATURE_VALUE_LENGTH)
                || (type == IAttributeType.PUBLIC_KEY_CERTIFICATE && length == PUBLIC_KEY_CERTIFICATE_VALUE_LENGTH)
                || (type == IAttributeType.PSK && length == PSK_VALUE_LENGTH);
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later changes to that array show
     * through getValue and toBytes.
     */
    public AttrBytes(int type, byte[] value) {
        super(type, value.length + Attribute.TL_LENGTH);
        assert value != null;

        this.value = value;

        assert (type == IAttributeType.GID && value.length == GID_VALUE_LENGTH)
                || (type == IAttributeType.MESSAGE_AUTHENTICATION_CODES && value.length == MESSAGE_AUTHENTICATION_CODES_VALUE_LENGTH)
                || (type == IAttributeType.MESSAGE_DIGEST && value.length == MESSAGE_DIGEST_VALUE_LENGTH)
                || (type == IAttributeType.MESSAGE_DIGITAL_SIGNATURE && value.length == MESSAGE_DIGITAL_SIGNATURE_VALUE_LENGTH)
                || (type == IAttributeType.PUBLIC_KEY_CERTIFICATE && value.length == PUBLIC_KEY_CERTIFICATE_VALUE_LENGTH)
                || (type == IAttributeType.PSK && value.length == PSK_VALUE_LENGTH);
    }

    @Override
    public byte[] getValue() {
        return value;
    }

    @Override
    int toBytes(byte[] data, int startIndex) {
        toTLBytes(data, startIndex);

        System.arraycopy(value, 0, data, startIndex + Attribute.TL_LENGTH, value.length);

        // Padded size: a 294-byte certificate gives length 298, and 298 % 4 = 2, so a becomes 300
        // and the two bytes at startIndex + 298 and + 299 are zeroed; a length that is a multiple
        // of 4 returns early with no padding.
        int a = length;
        if ((4 - (a % 4)) == 4) {
            return a;
        } else {
            a += 4 - (a % 4);
        }
        // zero the padding up to the next 4-byte boundary
        for (int i = 4 - (length % 4) - 1; i >= 0; i--) {
            data[length + startIndex + i] = 0x00;
        }
        return a;
    }

    static AttrBytes parse(byte[] data, int startIndex) {
        int type = PrimitiveCasting.int_2Bytes(data, startIndex);
        int vLength = PrimitiveCasting.int_2Bytes(data, startIndex + 2);
        return new AttrBytes(type, data, startIndex + Attribute.TL_LENGTH, vLength);
    }
}
