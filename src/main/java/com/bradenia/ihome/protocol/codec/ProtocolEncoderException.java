/*
 * Encoder exception for this protocol, built from a message only, relying on its MINA superclass.
 */
package com.bradenia.ihome.protocol.codec;

/**
 * 编码异常
 */
public class ProtocolEncoderException extends org.apache.mina.filter.codec.ProtocolEncoderException {

    private static final long serialVersionUID = 1L;

    public ProtocolEncoderException(String message) {
        super(message);
    }
}
