/*
 * Pairs an InfraredInfo record with an int sid in one mutable holder; the constructor sets both,
 * and each getter or setter reads or replaces one field with no checks.
 */
package com.bradenia.android.ihome.plugin.infrared.util;

import com.bradenia.ihome.protocol.gateway.data.InfraredInfo;

public class MessageInfrared {
    private InfraredInfo infraredinfo;
    private int sid;
    public MessageInfrared(InfraredInfo infraredinfo, int sid) {
        super();
        this.infraredinfo = infraredinfo;
        this.sid = sid;
    }
    public InfraredInfo getInfraredinfo() {
        return infraredinfo;
    }
    public void setInfraredinfo(InfraredInfo infraredinfo) {
        this.infraredinfo = infraredinfo;
    }
    public int getSid() {
        return sid;
    }
    public void setSid(int sid) {
        this.sid = sid;
    }
}
