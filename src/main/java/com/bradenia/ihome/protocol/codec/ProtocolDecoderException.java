/*
 * Decoder exception for this protocol, built from a message only, with all other behaviour coming
 * from its MINA superclass.
 */
package com.bradenia.ihome.protocol.codec;

/**
 * 解码异常, MINA 的解码异常带十六进制转储
 */
public class ProtocolDecoderException extends org.apache.mina.filter.codec.ProtocolDecoderException {

    private static final long serialVersionUID = 1L;

    public ProtocolDecoderException(String message) {
        super(message);
    }
}
