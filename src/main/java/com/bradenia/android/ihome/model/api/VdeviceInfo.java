/*
 * Mutable record of one virtual device: aid, id, channel, name, a type string, its room, its
 * owning DeviceInfo and two icons. It stores what is set and checks nothing.
 */
package com.bradenia.android.ihome.model.api;

import android.graphics.drawable.Drawable;

/**
 * 虚拟设备信息（一个设备的一路）
 */
public class VdeviceInfo {

    private long aid;
    private int id;
    private int channel;
    private String name;
    /** 虚拟设备类型，数字串，见VdeviceType */
    private String type;
    /**
     * Set apart from the room of deviceInfo, so the two may differ.
     */
    private RoomInfo roomInfo;
    /**
     * Back-reference to the owning device. DeviceInfo's list of virtual devices is set separately,
     * so both sides must be set to stay consistent.
     */
    private DeviceInfo deviceInfo;
    private Drawable iconDefault;
    private Drawable iconSelected;

    public VdeviceInfo() {
    }

    /**
     * Sets only name, type and default icon. The numeric fields stay 0 and the other references
     * stay null.
     */
    public VdeviceInfo(String name, String type, Drawable icon) {
        this.name = name;
        this.type = type;
        this.iconDefault = icon;
    }

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public Drawable getIconDefault() {
        return iconDefault;
    }

    public void setIconDefault(Drawable iconDefault) {
        this.iconDefault = iconDefault;
    }

    public Drawable getIconSelected() {
        return iconSelected;
    }

    public void setIconSelected(Drawable iconSelected) {
        this.iconSelected = iconSelected;
    }
}
