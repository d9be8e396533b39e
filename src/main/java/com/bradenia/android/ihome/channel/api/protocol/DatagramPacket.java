/*
 * Immutable holder for a slice of a byte array, together with the gateway service port and a
 * packet type. It keeps the array reference and makes no copy, so the caller must not change the
 * array afterwards.
 */
package com.bradenia.android.ihome.channel.api.protocol;

/**
 * 应用与网关之间的数据包：服务端口与数据（PacketParcelable在进程内的对应）
 */
public final class DatagramPacket {
    private final byte[] data;

    private final int offset;

    private final int length;

    /** 网关的服务端口 */
    private final int port;

    /** 0 数据，1 确认 */
    private final int type;

    public DatagramPacket(byte[] data, int offset, int length, int port) {
        // The four-argument form marks the packet as data, with type 0.
        this(data, offset, length, port, 0);
    }

    public DatagramPacket(byte[] data, int offset, int length, int port, int type) {
        this.data = data;
        this.offset = offset;
        this.length = length;
        this.port = port;
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }

    public int getPort() {
        return port;
    }
}
