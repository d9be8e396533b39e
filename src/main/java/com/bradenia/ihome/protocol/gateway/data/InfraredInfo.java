/*
 * Mutable record for one infrared entry of a device: the device aid, an optional alias and a short
 * sequence number. Every field has a setter.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * 红外信息
 * 
 * 
 */
public class InfraredInfo {
    /** aid */
    private long aid;
    /** 别名 */
    private String alias;
    /** 红外序号 */
    private short number;

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public short getNumber() {
        return number;
    }

    public void setNumber(short number) {
        this.number = number;
    }

    public InfraredInfo(long aid, String alias, short number) {
        this.aid = aid;
        this.alias = alias;
        this.number = number;
    }

    /**
     * alias stays null with this form until setAlias is called.
     */
    public InfraredInfo(long aid, short number) {
        this.aid = aid;
        this.number = number;
    }

}
