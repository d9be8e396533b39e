/*
 * Carries a 4-byte error code as an attribute of fixed length 8 and validates codes read from the
 * wire. parse rejects a value length other than 4, a low byte above 0x99, or bits 8–11 above 6,
 * all as BAD_FORMAT; OFFLINE, 0x0461, passes because 0x61 ≤ 0x99 and 0x400 ≤ 0x600.
 */
package com.bradenia.android.ihome.channel.stun;

public class AttrErrorCode extends Attribute {

    private final int errorcode;
    private static final int VALUE_LENGTH = 4;
    public static final int BAD_FORMAT = 0x0401;
    public static final int USERNAME_OR_PASSWORD_INVALID = 0x0432;
    public static final int OFFLINE = 0x0461;
    public static final int GATEWAY_ABNORMAL = 0x0462;

    public AttrErrorCode(int errorcode) {
        super(IAttributeType.ERROR_CODE, TL_LENGTH + VALUE_LENGTH);
        this.errorcode = errorcode;
    }

    @Override
    public Integer getValue() {
        return errorcode;
    }

    @Override
    int toBytes(byte[] data, int startIndex) {
        toTLBytes(data, startIndex);
        PrimitiveCasting.int_4Bytes(data, startIndex + TL_LENGTH,
                errorcode);
        return length;
    }

    /**
     * @return an AttrErrorCode if all checks passed
     * @throws StunProtocolException if the length or the code is invalid
     */
    static AttrErrorCode parse(byte[] data, int startIndex) throws StunProtocolException {
        // The caller has already dispatched on the type, so only the length and value are checked
        // here.
        assert PrimitiveCasting.int_2Bytes(data, startIndex) == IAttributeType.ERROR_CODE;

        if (PrimitiveCasting.int_2Bytes(data, startIndex + 2) != VALUE_LENGTH) {
            throw new StunProtocolException(null, BAD_FORMAT);
        }

        int code = PrimitiveCasting.int_4Bytes(data, startIndex + Attribute.TL_LENGTH);
        if ((code & 0x000000FF) > 0x99 || (code & 0x00000F00) > 0x0600) {
            throw new StunProtocolException(null, BAD_FORMAT);
        }
        return new AttrErrorCode(code);
    }
}
