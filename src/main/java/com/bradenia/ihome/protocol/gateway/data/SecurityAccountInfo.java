/*
 * Mutable holder for one security account entry: number, camaroName, url, username and password
 * strings, each null until its setter is called.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * 安防账号信息
 */
public class SecurityAccountInfo {
    private String number;
    private String camaroName;
    private String url;
    private String username;
    /**
     * Stored and returned as the same String reference; this class does no encoding or checking of
     * it.
     */
    private String password;

    public SecurityAccountInfo() {
    }

    public String getNumber() {
        return number;
    }

    public String getCamaroName() {
        return camaroName;
    }

    /**
     * The url is returned exactly as set; nothing here parses it.
     */
    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setCamaroName(String camaroName) {
        this.camaroName = camaroName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
