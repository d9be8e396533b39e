/*
 * Mutable holder linking a username to a room id rid, with a no-argument constructor and setters
 * so it can be filled field by field.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * 用户与房间的对应关系
 */
public class AccountRoomMap {
    private String username;
    private String rid;

    public AccountRoomMap() {
    }

    public String getUsername() {
        return username;
    }

    public String getRid() {
        return rid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
