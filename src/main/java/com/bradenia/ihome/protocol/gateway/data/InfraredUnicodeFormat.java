/*
 * Mutable record for one infrared transponder code: a string aid, a virtual device id, a device
 * number, a vendor id and a raw byte array. The empty constructor leaves all references null and
 * devNo at 0.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * 红外转发器标准名称和数据格式
 * 
 * 
 * 
 */
public class InfraredUnicodeFormat {
    /** AID */
    private String aid;
    /** 虚拟红外设备ID(VDID) */
    private String vdeviceId;
    /** 设备序号 */
    private int devNo;
    /** 厂商ID */
    private String vendor;
    /** 数据 */
    private byte[] data;

    public InfraredUnicodeFormat() {
    }

    /**
     * The byte array is stored by reference here and in setData, and getData returns that same
     * array. Edits made through any holder of the array are therefore shared.
     */
    public InfraredUnicodeFormat(String aid, String vdeviceId, int devNo, String vendor, byte[] data) {
        this.aid = aid;
        this.vdeviceId = vdeviceId;
        this.devNo = devNo;
        this.vendor = vendor;
        this.data = data;
    }

    public String getVdeviceId() {
        return vdeviceId;
    }

    public void setVdeviceId(String vdeviceId) {
        this.vdeviceId = vdeviceId;
    }

    public int getDevNo() {
        return devNo;
    }

    public void setDevNo(int devNo) {
        this.devNo = devNo;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

}
