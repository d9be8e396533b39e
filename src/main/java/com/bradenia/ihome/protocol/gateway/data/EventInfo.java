/*
 * Mutable record of one event: the aid it concerns, its time as a string, and a raw frame byte
 * array that is stored and returned as the same reference.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * 网关记录的上报事件
 */
public class EventInfo {
    private long aid;
    private String time;
    private byte[] frame;

    public EventInfo() {
    }

    public long getAid() {
        return aid;
    }

    public String getTime() {
        return time;
    }

    public byte[] getFrame() {
        return frame;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setFrame(byte[] frame) {
        this.frame = frame;
    }
}
