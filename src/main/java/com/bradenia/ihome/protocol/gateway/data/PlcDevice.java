/*
 * Mutable record of one device known to the gateway, keyed by an aid that is fixed at
 * construction; every other field, including the needSync flag, is set through setters.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * 网关中的 PLC 设备记录
 */
public class PlcDevice {
    private long aid;
    private int sid;
    private long category;
    private int categroySubjoin;
    private String descr;
    private String name;
    private String password;
    private int registerProp;
    private String room;
    private boolean needSync;
    /**
     * joined is a Boolean so that it can stay unset; it starts out null.
     */
    private Boolean joined;

    public PlcDevice(long aid) {
        this.aid = aid;
    }

    public long getAid() {
        return aid;
    }

    public int getSid() {
        return sid;
    }

    public long getCategory() {
        return category;
    }

    public int getCategroySubjoin() {
        return categroySubjoin;
    }

    public String getDescr() {
        return descr;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public int getRegisterProp() {
        return registerProp;
    }

    public String getRoom() {
        return room;
    }

    public boolean isNeedSync() {
        return needSync;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setCategory(long category) {
        this.category = category;
    }

    public void setCategroySubjoin(int categroySubjoin) {
        this.categroySubjoin = categroySubjoin;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegisterProp(int registerProp) {
        this.registerProp = registerProp;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    /**
     * needSync starts false and changes only through this setter.
     */
    public void setNeedSync(boolean needSync) {
        this.needSync = needSync;
    }

    public void setJoined(Boolean joined) {
        this.joined = joined;
    }

    /**
     * Reads joined as true only when it was set to true; both null and false give false.
     */
    public boolean isJoined() {
        return joined != null && joined;
    }
}
