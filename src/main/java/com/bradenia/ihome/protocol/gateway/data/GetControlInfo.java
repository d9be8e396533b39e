/*
 * Record of one control entry: a numeric aid, the taid, did and channel strings, and a raw data
 * byte array, filled only through setters after the no-argument constructor.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * 控制记录
 */
public class GetControlInfo {
    private int aid;
    private String taid;
    private String did;
    private String channel;
    private byte[] data;

    public GetControlInfo() {
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setTaid(String taid) {
        this.taid = taid;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
