/*
 * Mutable record of one entry: an id, lower and upper electricity bounds as floats, a description
 * and remarks. The two constructors differ only in whether remarks is given, and every field has a
 * setter.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * 用电陷阱数据库实体
 * 
 * 
 */
public class ElectricityPitfallsInfo {
    /** id */
    private long id;
    /** 电量下限 */
    private float elecMin;
    /** 电量上限 */
    private float elecMax;
    /** 用电陷阱描述 */
    private String description;
    /** 备注 */
    private String remarks;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Stores both bounds exactly as the caller passes them; their order is not compared or
     * rearranged here.
     */
    public ElectricityPitfallsInfo(long id, float elecMin, float elecMax, String description, String remarks) {
        this.id = id;
        this.elecMin = elecMin;
        this.elecMax = elecMax;
        this.description = description;
        this.remarks = remarks;
    }

    /**
     * remarks stays null with this form, so callers reading it must handle null.
     */
    public ElectricityPitfallsInfo(long id, float elecMin, float elecMax, String description) {
        this.id = id;
        this.elecMin = elecMin;
        this.elecMax = elecMax;
        this.description = description;
    }

    public float getElecMin() {
        return elecMin;
    }

    public void setElecMin(float elecMin) {
        this.elecMin = elecMin;
    }

    public float getElecMax() {
        return elecMax;
    }

    public void setElecMax(float elecMax) {
        this.elecMax = elecMax;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

}
