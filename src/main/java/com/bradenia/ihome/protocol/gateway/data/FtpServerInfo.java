/*
 * Mutable holder of an FTP server's ip, port and login, filled through setters after the
 * no-argument constructor; port stays 0 until it is set.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * FTP 服务器信息
 */
public class FtpServerInfo {
    private String ip;
    private int port;
    private String username;
    private String password;

    public FtpServerInfo() {
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        // No range check is made here, so any int is accepted as the port.
        this.port = port;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
