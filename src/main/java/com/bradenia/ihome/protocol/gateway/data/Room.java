/*
 * Mutable pair of a room id and its alias text. Both are strings set by the only constructor and
 * changeable through setters.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * 房间信息
 * 
 * 
 */
public class Room {
    /** 房间ID */
    private String rid;
    /** 房间别名信息 */
    private String rinfo;

    public Room(String rid, String rinfo) {
        this.rid = rid;
        this.rinfo = rinfo;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRinfo() {
        return rinfo;
    }

    public void setRinfo(String rinfo) {
        this.rinfo = rinfo;
    }

}
