/*
 * Gateway login made of a numeric gid with a username and password, all fixed by the constructor
 * and readable through getters.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * 网关账号
 */
public class GatewayAccount {
    private int gid;
    private String username;
    private String password;

    public GatewayAccount(int gid, String username, String password) {
        this.gid = gid;
        this.username = username;
        this.password = password;
    }

    public int getGid() {
        return gid;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
