/*
 * Declares the codec contract: a factory hands out an Encoder and a Decoder whose type parameters
 * are wildcards, so callers must cast them to concrete types. An encoder can either return a new
 * output or fill a buffer the caller supplies.
 */
package com.bradenia.ihome.protocol.codec;

/**
 * 编解码工厂接口<br>
 * 定义了获取解码器和编码器的方法
 * 
 */
public interface CodecFactory {

    public interface Encoder<DOWNSTREAM_IN, DOWNSTREAM_OUT> {
        DOWNSTREAM_OUT encode(DOWNSTREAM_IN content) throws Exception;

        void encode(DOWNSTREAM_IN content, DOWNSTREAM_OUT buffer) throws Exception;

        int estimateMaxLength(DOWNSTREAM_IN content);
    }

    public interface Decoder<UPSTREAM_IN, UPSTREAM_OUT> {
        UPSTREAM_OUT decode(UPSTREAM_IN in) throws Exception;
    }

    /**
     * 获取编码器
     * 
     * @return 编码器
     * @throws Exception
     */
    public Encoder<?, ?> getEncoder() throws Exception;

    /**
     * 获取解码器
     * 
     * @return 解码器
     * @throws Exception
     */
    public Decoder<?, ?> getDecoder() throws Exception;
}
