/*
 * Mutable series of float readings for one aid, with a count and a statistics type string that
 * defaults to hour. Readings start as an empty list. They grow one at a time through addData, or
 * setDatas replaces the whole list.
 */
package com.bradenia.ihome.protocol.gateway.data;

import java.util.LinkedList;
import java.util.List;

/**
 * 能量检测
 * 
 * 
 */
public class EnergyMonitor {
    /** aid */
    private long aid;
    /** 统计类型，默认值为hour */
    private String type = "hour";
    /** 次数 */
    private int count;
    /** 数据源 */
    private List<Float> datas = new LinkedList<Float>();

    public EnergyMonitor() {
    }

    public EnergyMonitor(long aid, int count) {
        this.aid = aid;
        this.count = count;
    }

    public EnergyMonitor(long aid, int count, String type) {
        this.aid = aid;
        this.count = count;
        this.type = type;
    }

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Float> getDatas() {
        return datas;
    }

    /**
     * Rejects a null or empty list with IllegalArgumentException and keeps the old list. An
     * accepted list is stored by reference, so later changes the caller makes to it show here.
     */
    public void setDatas(List<Float> datas) {
        if (datas == null || datas.size() == 0) {
            throw new IllegalArgumentException("datas can not be null or datas size can not be zero!");
        }
        this.datas = datas;
    }

    /**
     * Appends at the end of the current list, with no limit and no comparison against count.
     */
    public void addData(Float data) {
        this.datas.add(data);
    }
}
