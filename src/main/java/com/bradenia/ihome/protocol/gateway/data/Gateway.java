/*
 * Describes one gateway: a numeric id fixed at construction, mutable address, version and ZigBee
 * strings, and a list of PlcDevice entries. The device list starts empty and grows through
 * addDevice and addDevices. The one-argument constructor leaves every string null; the full
 * constructor sets all of them at once.
 */
package com.bradenia.ihome.protocol.gateway.data;

import java.util.LinkedList;
import java.util.List;

/**
 * 网关信息
 * 
 * 
 */
public class Gateway {
    /** 网关ID */
    private final long id;
    /** 网关IP */
    private String ip;
    /** 局域网网关地址 */
    private String localServer;
    /** 子网网关地址 */
    private String stunServer;
    /** 固件版本 */
    private String version;
    /** ZIGBEE 网关地址 */
    private String aid;

    /** ZIGBEE PANID */
    private String panid;

    /**
     * The reference is final but the contents are not. getDevices returns this same list, so
     * callers can add to it or remove from it directly.
     */
    private final List<PlcDevice> devices = new LinkedList<PlcDevice>();

    public Gateway(long id) {
        this.id = id;
    }

    public Gateway(long id, String ip, String localServer, String stunServer, String version, String aid, String panid) {
        this.id = id;
        this.ip = ip;
        this.localServer = localServer;
        this.stunServer = stunServer;
        this.version = version;
        this.aid = aid;
        this.panid = panid;
    }

    public long getId() {
        return id;
    }

    public List<PlcDevice> getDevices() {
        return devices;
    }

    /**
     * Appends every element after the current ones, in the given list's order, and keeps
     * duplicates. A null argument makes addAll throw NullPointerException.
     */
    public void addDevices(List<PlcDevice> devices) {
        this.devices.addAll(devices);
    }

    public void addDevice(PlcDevice device) {
        this.devices.add(device);
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLocalServer() {
        return localServer;
    }

    public void setLocalServer(String localServer) {
        this.localServer = localServer;
    }

    public String getStunServer() {
        return stunServer;
    }

    public void setStunServer(String stunServer) {
        this.stunServer = stunServer;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getPanid() {
        return panid;
    }

    public void setPanid(String panid) {
        this.panid = panid;
    }

}
