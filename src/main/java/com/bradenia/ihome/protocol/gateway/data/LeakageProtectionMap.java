/*
 * Mutable container for one register's readings under a device aid. It holds an alias, a count, a
 * full-data flag, a time value, and separate hour, day and month lists of floats. Nothing is
 * computed here; each field is filled through its setter.
 */
package com.bradenia.ihome.protocol.gateway.data;

import java.util.List;

/**
 * 漏保图
 * 
 * 
 */
public class LeakageProtectionMap {
    /** 寄存器id号 */
    private int cbid;
    /** 别名 */
    private String alias;
    /** 总数 */
    private int count;
    /** 是否为完整数据 */
    private boolean isFullData;
    /** 小时记录 */
    private List<Float> hourData;
    /** 时间 */
    private long time;
    /** 日期数据 */
    private List<Float> dayData;
    /** 月份数据 */
    private List<Float> monthData;
    private long aid;

    /**
     * Leaves every list null and every number and flag at its default. The lists must be set
     * before any of their elements are read.
     */
    public LeakageProtectionMap() {
    }

    /**
     * Sets only the identity fields. count, time, the full-data flag and the three lists keep
     * their defaults, so the lists are still null.
     */
    public LeakageProtectionMap(long aid, int cbid, String alias) {
        this.aid = aid;
        this.cbid = cbid;
        this.alias = alias;
    }

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public int getCbid() {
        return cbid;
    }

    public void setCbid(int cbid) {
        this.cbid = cbid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Float> getHourData() {
        return hourData;
    }

    public void setHourData(List<Float> hourData) {
        this.hourData = hourData;
    }

    public List<Float> getDayData() {
        return dayData;
    }

    public void setDayData(List<Float> dayData) {
        this.dayData = dayData;
    }

    public List<Float> getMonthData() {
        return monthData;
    }

    public void setMonthData(List<Float> monthData) {
        this.monthData = monthData;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isFullData() {
        return isFullData;
    }

    public void setFullData(boolean isFullData) {
        this.isFullData = isFullData;
    }

}
