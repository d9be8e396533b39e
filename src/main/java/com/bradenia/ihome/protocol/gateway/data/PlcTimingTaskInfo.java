/*
 * Mutable description of a timed task for a device aid. It holds a task number, an enabled state,
 * a description, a time of day as hour and minutes, a month and a year, and a repeat flag. It also
 * keeps lists of repeat days and repeat weeks, and a Payload holding the control frame. The three
 * constructors set the time and flags and differ only in whether taskNo and aid are given. Month,
 * year, the two lists and frameBody are filled afterwards through setters or the add methods. No
 * method here checks the range of hour, minutes or list values.
 */
package com.bradenia.ihome.protocol.gateway.data;

import com.bradenia.ihome.protocol.plc.payload.Payload;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时任务对象
 * 
 * 
 */

public class PlcTimingTaskInfo {

    /** 任务ID号 */
    private int taskNo;

    /** aid号 */
    private long aid;

    /** 状态 */
    private boolean state;

    /** 描述 */
    private String description;

    /** 分 */
    private int minutes;

    /** 时 */
    private int hour;

    /** 重复天 */
    private List<Integer> days = new ArrayList<Integer>();

    /** 重复周 */
    private List<Integer> weeks = new ArrayList<Integer>();

    /** 月 */
    private int month;

    /** 年 */
    private int year;

    /** 是否重复 */
    private boolean isRepeat;

    /** 控制报文 */
    private Payload frameBody;

    /**
     * Leaves numbers at 0, flags false, description and frameBody null, and both lists empty but
     * not null.
     */
    public PlcTimingTaskInfo() {
    }

    /**
     * 构造函数
     * 
     * @param taskNo
     * @param aid
     * @param state
     * @param description
     * @param minutes
     * @param hour
     * @param isRepeat
     */
    public PlcTimingTaskInfo(int taskNo, long aid, boolean state, String description, int minutes, int hour,
            boolean isRepeat) {
        // Explicit call to Object's constructor; it does nothing beyond what Java would do without
        // it.
        super();
        this.taskNo = taskNo;
        this.aid = aid;
        this.state = state;
        this.description = description;
        this.minutes = minutes;
        this.hour = hour;
        this.isRepeat = isRepeat;
    }

    /**
     * aid is not a parameter here, so it stays 0 until setAid is called.
     */
    public PlcTimingTaskInfo(int taskNo, boolean state, String description, int minutes, int hour, boolean isRepeat) {
        super();
        this.taskNo = taskNo;
        this.state = state;
        this.description = description;
        this.minutes = minutes;
        this.hour = hour;
        this.isRepeat = isRepeat;
    }

    /**
     * Neither taskNo nor aid is given, so both stay 0.
     */
    public PlcTimingTaskInfo(boolean state, String description, int minutes, int hour, boolean isRepeat) {
        super();
        this.state = state;
        this.description = description;
        this.minutes = minutes;
        this.hour = hour;
        this.isRepeat = isRepeat;
    }

    public int getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(int taskNo) {
        this.taskNo = taskNo;
    }

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public void setRepeat(boolean isRepeat) {
        this.isRepeat = isRepeat;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public List<Integer> getDays() {
        return days;
    }

    /**
     * Only a non-empty list replaces days. Null or empty throws IllegalArgumentException and keeps
     * the old list. An accepted list is stored by reference, not copied.
     */
    public void setDays(List<Integer> days) {
        if (days == null || days.size() == 0) {
            throw new IllegalArgumentException("days can not be null or days size can not be 0!");
        }
        this.days = days;
    }

    /**
     * Appends to whichever list is current, with no duplicate filtering. If setDays installed an
     * unmodifiable list, this add throws UnsupportedOperationException.
     */
    public void addDay(Integer day) {
        this.days.add(day);
    }

    public List<Integer> getWeeks() {
        return weeks;
    }

    /**
     * Same rule as setDays: null or empty throws and keeps the old list, and a non-empty list is
     * stored by reference.
     */
    public void setWeeks(List<Integer> weeks) {
        if (weeks == null || weeks.size() == 0) {
            throw new IllegalArgumentException("weeks can not be null or weeks size can not be 0!");
        }
        this.weeks = weeks;
    }

    /**
     * Appends to the current weeks list, duplicates included.
     */
    public void addWeek(Integer week) {
        this.weeks.add(week);
    }

    public Payload getFrameBody() {
        return frameBody;
    }

    public void setFrameBody(Payload frameBody) {
        this.frameBody = frameBody;
    }

}
