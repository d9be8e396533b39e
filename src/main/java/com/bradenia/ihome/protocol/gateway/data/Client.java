/*
 * Snapshot of one connected client: login time, mac, p2pAddr and username strings, fixed at
 * construction.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * 在线客户端信息
 */
public class Client {
    private String loginTime;
    private String mac;
    private String p2pAddr;
    private String username;

    public Client(String loginTime, String mac, String p2pAddr, String username) {
        this.loginTime = loginTime;
        this.mac = mac;
        this.p2pAddr = p2pAddr;
        this.username = username;
    }
}
