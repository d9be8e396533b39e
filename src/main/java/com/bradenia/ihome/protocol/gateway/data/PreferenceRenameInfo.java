/*
 * Mutable request to give a preference name to one key of a virtual device under an aid. All four
 * values are strings, filled either together by the full constructor or one at a time through
 * setters.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * 偏好设置重命名对象
 * 
 * 
 */
public class PreferenceRenameInfo {
    /** AID */
    private String aid;
    /** 虚拟设备id */
    private String vdeviceId;
    /** 键值 */
    private String keyCode;
    /** 设备偏好名称 */
    private String preferenceName;

    /**
     * Leaves all four strings null.
     */
    public PreferenceRenameInfo() {
    }

    /**
     * keyCode is kept as the text given, with no parsing or validation.
     */
    public PreferenceRenameInfo(String aid, String vdeviceId, String keyCode, String preferenceName) {
        this.aid = aid;
        this.vdeviceId = vdeviceId;
        this.keyCode = keyCode;
        this.preferenceName = preferenceName;
    }

    public String getPreferenceName() {
        return preferenceName;
    }

    public void setPreferenceName(String preferenceName) {
        this.preferenceName = preferenceName;
    }

    public String getVdeviceId() {
        return vdeviceId;
    }

    public void setVdeviceId(String vdeviceId) {
        this.vdeviceId = vdeviceId;
    }

    public String getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

}
