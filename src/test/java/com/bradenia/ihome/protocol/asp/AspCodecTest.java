/*
 * Checks that the ASP decoder tells an incomplete packet from a corrupt one. A buffer cut short
 * decodes to null. A full packet with one flipped checksum byte throws ProtocolDecoderException.
 */
package com.bradenia.ihome.protocol.asp;

import static org.junit.Assert.*;

import com.bradenia.ihome.protocol.asp.codec.AspDecoder;
import com.bradenia.ihome.protocol.asp.codec.AspEncoder;
import com.bradenia.ihome.protocol.codec.ProtocolDecoderException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import org.junit.Test;

public class AspCodecTest {

    /**
     * encode leaves the buffer positioned after the written bytes; flip makes them readable from
     * the start.
     */
    private static ByteBuffer encode(Packet p) throws Exception {
        ByteBuffer buf = new AspEncoder().encode(p);
        buf.flip();
        return buf;
    }

    @Test
    public void incompleteOrCorruptPacketIsNotDecoded() throws Exception {
        ByteBuffer whole = encode(Packets.newNormalPacket((short) 256, (short) 9, (byte) 0, new byte[] {1, 2, 3}));
        // The backing array can be longer than the packet, so both copies are cut at limit.
        // Dropping the last two bytes leaves a packet the decoder must treat as not yet complete
        // and answer with null.
        ByteBuffer half = ByteBuffer.wrap(Arrays.copyOf(whole.array(), whole.limit() - 2));
        assertNull(new AspDecoder().decode(half));
        byte[] bad = Arrays.copyOf(whole.array(), whole.limit());
        // XOR with a nonzero value always changes the byte, so the stored checksum can no longer
        // match.
        bad[11] ^= 0x5a; // checksum
        assertThrows(ProtocolDecoderException.class, () -> new AspDecoder().decode(ByteBuffer.wrap(bad)));
    }
}
