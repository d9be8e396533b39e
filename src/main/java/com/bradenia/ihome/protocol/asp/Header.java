/*
 * Holds a packet header's application port, service port and level, which the encoder writes and
 * the decoder reads back in that order after the version and length.
 */
package com.bradenia.ihome.protocol.asp;

/**
 * 头部数据结构
 */
public class Header {
    public Header(short appPort, short servicePort, byte level) {
        super();
        this.appPort = appPort;
        this.servicePort = servicePort;
        this.level = level;
    }
    private short appPort;
    /**
     * 服务端口,
     * 用于确定使用哪一类型的服务。
     *
     */
    private short servicePort;
    /**
     * 数据级别
     */
    private byte level;

    public short getAppPort() {return appPort;}

    public short getServicePort() {return servicePort;}

    public byte getLevel() {return level;}
}
