/*
 * Mutable link from a source switch channel to a target channel: the source aid and channel, then
 * the target aid and channel. All four are set together by the only constructor and can be changed
 * through setters.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * 触摸开关
 * 
 * 
 */
public class TouchSwitch {
    private long aid;
    /**
     * Channels are Integer objects, so either may be null, unlike the primitive long aids.
     */
    private Integer channel;
    private long targetAid;
    private Integer targetChannel;

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public long getTargetAid() {
        return targetAid;
    }

    public void setTargetAid(long targetAid) {
        this.targetAid = targetAid;
    }

    public Integer getTargetChannel() {
        return targetChannel;
    }

    public void setTargetChannel(Integer targetChannel) {
        this.targetChannel = targetChannel;
    }

    public TouchSwitch(long aid, Integer channel, long targetAid, Integer targetChannel) {
        this.aid = aid;
        this.channel = channel;
        this.targetAid = targetAid;
        this.targetChannel = targetChannel;
    }

}
