/*
 * Stand-in for the maker's bridge client library (com.bradenia.river.portal.bridge.ipc, not
 * served): version 1 relay message, the ASP bytes between a mobile and gateway gid, under the
 * token the router gave the mobile.
 */
package com.bradenia.river.portal.bridge.ipc.service.relay;

import java.nio.ByteBuffer;

public class RelayMessage implements IRelayMessage {
    private final long gid;
    private final String token;
    private final ByteBuffer data;

    public RelayMessage(long gid, String token, ByteBuffer data) {
        this.gid = gid;
        this.token = token;
        this.data = data;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    public long getGid() {
        return gid;
    }

    public String getToken() {
        return token;
    }

    public ByteBuffer getData() {
        return data;
    }
}
