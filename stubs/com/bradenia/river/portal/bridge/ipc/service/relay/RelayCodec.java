/*
 * Stand-in for the maker's bridge client library (com.bradenia.river.portal.bridge.ipc, not
 * served): byte layout of a relay message:
 * u8 version (1), u64 gid, u16 token length, token (UTF-8), data to the end.
 */
package com.bradenia.river.portal.bridge.ipc.service.relay;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class RelayCodec {

    private RelayCodec() {
    }

    public static ByteBuffer encode(RelayMessage msg) {
        byte[] token = msg.getToken().getBytes(StandardCharsets.UTF_8);
        ByteBuffer data = msg.getData().duplicate();
        ByteBuffer bb = ByteBuffer.allocate(1 + 8 + 2 + token.length + data.remaining());
        bb.put((byte) msg.getVersion()).putLong(msg.getGid()).putShort((short) token.length)
                .put(token).put(data);
        bb.flip();
        return bb;
    }

    public static IRelayMessage decode(ByteBuffer bb) {
        bb = bb.duplicate();
        int version = bb.get() & 0xff;
        if (version != 1) {
            throw new IllegalArgumentException("relay message version " + version);
        }
        long gid = bb.getLong();
        byte[] token = new byte[bb.getShort() & 0xffff];
        bb.get(token);
        return new RelayMessage(gid, new String(token, StandardCharsets.UTF_8), bb.slice());
    }
}
