/*
 * Describes one channel of a PLC device as a plain mutable record, where id, aid and channel
 * identify it and name, rid and type are optional text set later.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * 虚拟设备: 一个 PLC 设备的某一通道
 */
public class VirtualDevice {
    private int id;
    private long aid;
    private int channel;
    private String name;
    private String rid;
    private String type;

    /**
     * Leaves id, aid and channel at 0 until their setters run.
     */
    public VirtualDevice() {
    }

    /**
     * Fills only the identifying fields; name, rid and type stay null until their setters are
     * called.
     */
    public VirtualDevice(int id, long aid, int channel) {
        this.id = id;
        this.aid = aid;
        this.channel = channel;
    }

    public int getId() {
        return id;
    }

    public long getAid() {
        return aid;
    }

    public int getChannel() {
        return channel;
    }

    public String getName() {
        return name;
    }

    public String getRid() {
        return rid;
    }

    public String getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
