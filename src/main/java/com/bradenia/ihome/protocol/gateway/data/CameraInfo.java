/*
 * Plain mutable record of one camera's uuid and mac, stream url, aid, display alias and login
 * credentials, filled either through the full constructor or field by field through setters.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * 摄像头信息
 */
public class CameraInfo {
    private String uuid;
    private String mac;
    private String url;
    /**
     * aid starts at -1 when the no-argument constructor is used, so an unset aid reads as -1
     * rather than 0.
     */
    private long aid = -1;
    private String alias;
    private String username;
    private String password;

    public CameraInfo() {
    }

    public CameraInfo(String uuid, String mac, String url, long aid, String alias, String username, String password) {
        this.uuid = uuid;
        this.mac = mac;
        this.url = url;
        this.aid = aid;
        this.alias = alias;
        this.username = username;
        this.password = password;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMac() {
        return mac;
    }

    public String getUrl() {
        return url;
    }

    public long getAid() {
        return aid;
    }

    /**
     * The camera grid adapter shows this value as the tile text, and a null alias leaves the tile
     * blank.
     */
    public String getAlias() {
        return alias;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
