/*
 * Hands out a fresh encoder or decoder on each call and holds the wire constants both of them
 * share. These are the version written first, the attribute type codes, and the fixed four-byte
 * value length of error, aid and gid attributes.
 */
package com.bradenia.ihome.protocol.asp.codec;

import com.bradenia.ihome.protocol.codec.CodecFactory;

import java.io.UnsupportedEncodingException;

public class AspCodecFactory implements CodecFactory {

    @Override
    public AspEncoder getEncoder() throws UnsupportedEncodingException {
        return new AspEncoder();
    }

    @Override
    public AspDecoder getDecoder() {
        return new AspDecoder();
    }

    interface Inserts {
        short MAGICCODE = 0x5e5e;
        short VERSION = 0x100;
        short DATATYPE = 0x0000;
        short ERRORTYPE = 0x0001;
        short AIDTYPE = 0x0002;
        short GIDTYPE = 0x0003;
        int ERROR_VALUE = 0x01;
    }

    interface FixedLength {
        int ERROR_LEN = 4;
        int AID_LEN = 4;
        int GID_LEN = 4;
    }
}
