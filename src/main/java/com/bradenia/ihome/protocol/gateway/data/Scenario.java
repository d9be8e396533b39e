/*
 * Mutable scene definition: a serial number, a name, a room id and a list of per-device
 * configurations, each pairing an aid with its Section list. It also carries LCD data: a flag, an
 * LCD aid, a key code, a picture number and an untyped drawable. ScenarioFlag holds the constants
 * meant for scenarioFlag, and DeviceConfig is the element type of the configuration list.
 */
package com.bradenia.ihome.protocol.gateway.data;

import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 场景模式
 * 
 * 
 */
public class Scenario {

    private int scenarioSno;

    private String scenarioName;

    /**
     * Starts as an empty string, not null, so reading it before setRoomId never yields null.
     */
    private String roomId = "";

    /**
     * Starts empty. setDeviceConfigs replaces the list instead of merging into it, and stores the
     * caller's list by reference.
     */
    private List<DeviceConfig> deviceConfigs = new ArrayList<DeviceConfig>();

    /** LCD模板|LCD场景图片(null) */
    private Object drawable;

    /** LCD触摸屏(1) 触动相关设备(2) 普通(0) */
    private int scenarioFlag;

    /** LCD已注册设备 */
    private long lcdAid;

    /** LCD选择的按键 */
    private String lcdKeyCode;

    /**
     * Starts at -1 rather than 0 and keeps that value until setPicNo is called.
     */
    private int picNo = -1;

    public int getScenarioSno() {
        return scenarioSno;
    }

    public void setScenarioSno(int scenarioSno) {
        this.scenarioSno = scenarioSno;
    }

    public String getScenarioName() {
        return scenarioName;
    }

    public void setScenarioName(String scenarioName) {
        this.scenarioName = scenarioName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public List<DeviceConfig> getDeviceConfigs() {
        return deviceConfigs;
    }

    public void setDeviceConfigs(List<DeviceConfig> deviceConfigs) {
        this.deviceConfigs = deviceConfigs;
    }

    public Object getDrawable() {
        return drawable;
    }

    public void setDrawable(Object drawable) {
        this.drawable = drawable;
    }

    public int getScenarioFlag() {
        return scenarioFlag;
    }

    public void setScenarioFlag(int scenarioFlag) {
        this.scenarioFlag = scenarioFlag;
    }

    public long getLcdAid() {
        return lcdAid;
    }

    public void setLcdAid(long lcdAid) {
        this.lcdAid = lcdAid;
    }

    public String getLcdKeyCode() {
        return lcdKeyCode;
    }

    public void setLcdKeyCode(String lcdKeyCode) {
        this.lcdKeyCode = lcdKeyCode;
    }

    public int getPicNo() {
        return picNo;
    }

    public void setPicNo(int picNo) {
        this.picNo = picNo;
    }

    /**
     * Plain int constants rather than an enum, so setScenarioFlag accepts any int, including
     * values other than 0, 1 and 2.
     */
    public static class ScenarioFlag {
        public static final int SCENARIO_NORMAL = 0;
        public static final int SCENARIO_LCD = 1;
        public static final int SCENARIO_RELATIVE = 2;
    }

    public static class DeviceConfig {

        private long aid;
        /**
         * Package-private, so code in this package can read or replace it without the accessors.
         * The constructor replaces the initial empty LinkedList with its argument.
         */
        List<Section> sections = new LinkedList<Section>();

        public DeviceConfig(long aid, List<Section> sections) {
            this.aid = aid;
            this.sections = sections;
        }

        public long getAid() {
            return aid;
        }

        public void setAid(long aid) {
            this.aid = aid;
        }

        public List<Section> getSections() {
            return sections;
        }

        public void setSections(List<Section> sections) {
            this.sections = sections;
        }

    }
}
