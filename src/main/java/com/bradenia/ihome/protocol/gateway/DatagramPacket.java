/*
 * Immutable holder that pairs a Message with a local port, a remote port and an aid. All four
 * fields are final, are set once by a constructor, and are only read afterwards.
 */
package com.bradenia.ihome.protocol.gateway;

/**
 * 网络包
 * 
 * 
 */
public class DatagramPacket {
    private final int localPort;// 本地端口
    private final int remotePort;// 远端端口
    private final Message message;// 消息
    private final long aid;// aid

    public DatagramPacket(int localPort, int remotePort, Message message) {
        this.localPort = localPort;
        this.remotePort = remotePort;
        this.message = message;
        // The three-argument form has no aid parameter, so getAid returns 0 for packets built this
        // way.
        this.aid = 0;
    }

    public DatagramPacket(int localPort, int remotePort, long aid, Message message) {
        this.localPort = localPort;
        this.remotePort = remotePort;
        this.message = message;
        this.aid = aid;
    }

    public int getLocalPort() {
        return localPort;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public long getAid() {
        return aid;
    }

    public Message getMessage() {
        return message;
    }
}
