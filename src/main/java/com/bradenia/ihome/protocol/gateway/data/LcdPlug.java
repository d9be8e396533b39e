/*
 * Record of an aid, room, info text and an Integer dflt that may be null, all fixed at
 * construction.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * LCD 面板插件信息
 */
public class LcdPlug {
    private long aid;
    private String room;
    private String info;
    private Integer dflt;

    public LcdPlug(long aid, String room, String info, Integer dflt) {
        this.aid = aid;
        this.room = room;
        this.info = info;
        this.dflt = dflt;
    }
}
