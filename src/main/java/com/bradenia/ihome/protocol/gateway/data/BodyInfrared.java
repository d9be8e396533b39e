/*
 * Mutable record of one human-presence sensor reading keyed by aid. It holds the sensed person
 * count and light level as nullable Integers, plus a taid and a frame body string. The
 * constructors fill growing subsets of these fields, and setters can change any of them.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * 人体感应数据
 * 
 * 
 */
public class BodyInfrared {
    private long aid;// aid号
    /** 感应到的人数 */
    private Integer persion;
    /** 光亮强度 */
    private Integer light;
    private long taid;
    private String frameBody;

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public Integer getPersion() {
        return persion;
    }

    public void setPersion(Integer persion) {
        this.persion = persion;
    }

    public Integer getLight() {
        return light;
    }

    public void setLight(Integer light) {
        this.light = light;
    }

    public long getTaid() {
        return taid;
    }

    public void setTaid(long taid) {
        this.taid = taid;
    }

    public String getFrameBody() {
        return frameBody;
    }

    public void setFrameBody(String frameBody) {
        this.frameBody = frameBody;
    }

    /**
     * Only aid is set; persion, light and frameBody stay null and taid stays 0.
     */
    public BodyInfrared(long aid) {
        this.aid = aid;
    }

    /**
     * taid stays 0 and frameBody stays null with this form.
     */
    public BodyInfrared(long aid, Integer persion, Integer light) {
        this.aid = aid;
        this.persion = persion;
        this.light = light;
    }

    public BodyInfrared(long aid, Integer persion, Integer light, long taid, String frameBody) {
        this.aid = aid;
        this.persion = persion;
        this.light = light;
        this.taid = taid;
        this.frameBody = frameBody;
    }

}
