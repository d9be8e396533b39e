/*
 * Mutable record of one device: its aid and category, sid, name and description, join and sync
 * flags, registration data, the room it is in, its virtual devices and the icons for its states.
 * It only stores what callers set, and it computes and checks nothing.
 */
package com.bradenia.android.ihome.model.api;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * PLC设备信息
 */
public class DeviceInfo {

    /**
     * The only value the constructor sets. Every other field keeps Java's default (0, false or
     * null) until a setter runs.
     */
    private long aid;
    /** 设备类型的前12位十六进制（见DeviceType） */
    private long category;
    private int categroySubjoin;
    private String name;
    private int sid;
    private String descr;
    private boolean joined;
    private String password;
    private int registerProp;
    private boolean sync;
    /**
     * Stores the reference it is given, so a RoomInfo shared by several devices shows its changes
     * in each of them.
     */
    private RoomInfo room;
    /**
     * Null until setVdeviceInfos runs, and the getter returns this same list. Each VdeviceInfo
     * holds its own DeviceInfo reference, and nothing here keeps the two sides in step, so callers
     * must set both.
     */
    private List<VdeviceInfo> vdeviceInfos;
    /**
     * Icons for the default, failed and selected states; each one is null until set.
     */
    private Drawable iconDefault;
    private Drawable iconFailed;
    private Drawable iconSelected;
    /** 当前程序不识别的设备 */
    private boolean unSupport;

    public DeviceInfo(long aid) {
        this.aid = aid;
    }

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public long getCategory() {
        return category;
    }

    public void setCategory(long category) {
        this.category = category;
    }

    public int getCategroySubjoin() {
        return categroySubjoin;
    }

    public void setCategroySubjoin(int categroySubjoin) {
        this.categroySubjoin = categroySubjoin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getRegisterProp() {
        return registerProp;
    }

    public void setRegisterProp(int registerProp) {
        this.registerProp = registerProp;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public RoomInfo getRoom() {
        return room;
    }

    public void setRoom(RoomInfo room) {
        this.room = room;
    }

    public List<VdeviceInfo> getVdeviceInfos() {
        return vdeviceInfos;
    }

    public void setVdeviceInfos(List<VdeviceInfo> vdeviceInfos) {
        this.vdeviceInfos = vdeviceInfos;
    }

    public Drawable getIconDefault() {
        return iconDefault;
    }

    public void setIconDefault(Drawable iconDefault) {
        this.iconDefault = iconDefault;
    }

    public Drawable getIconFailed() {
        return iconFailed;
    }

    public void setIconFailed(Drawable iconFailed) {
        this.iconFailed = iconFailed;
    }

    public Drawable getIconSelected() {
        return iconSelected;
    }

    public void setIconSelected(Drawable iconSelected) {
        this.iconSelected = iconSelected;
    }

    public boolean isUnSupport() {
        return unSupport;
    }

    public void setUnSupport(boolean unSupport) {
        this.unSupport = unSupport;
    }
}
