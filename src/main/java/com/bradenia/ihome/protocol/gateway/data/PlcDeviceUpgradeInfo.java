/*
 * Mutable holder for one PLC device upgrade record (category, subjon, new and old version strings
 * and an int state), filled through setters after the no-arg constructor.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * PLC 设备升级信息
 */
public class PlcDeviceUpgradeInfo {
    private String category;
    private String subjon;
    /**
     * The version strings are kept exactly as given; nothing in this class compares or parses
     * newVersion against oldVersion.
     */
    private String newVersion;
    private String oldVersion;
    /**
     * Stays 0 until setState is called; the class gives no meaning to particular values.
     */
    private int state;

    public PlcDeviceUpgradeInfo() {
    }

    public String getCategory() {
        return category;
    }

    public String getSubjon() {
        return subjon;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getOldVersion() {
        return oldVersion;
    }

    public int getState() {
        return state;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubjon(String subjon) {
        this.subjon = subjon;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setOldVersion(String oldVersion) {
        this.oldVersion = oldVersion;
    }

    public void setState(int state) {
        this.state = state;
    }
}
