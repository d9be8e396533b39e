/*
 * Frames ASP packets on a byte stream without interpreting their payload. The decoder gathers
 * bytes in MINA's cumulative buffer and emits whole Packet objects as they become complete. The
 * encoder serializes a Packet into one outbound buffer.
 */
package com.bradenia.ihome.integration.filter.asp;

import com.bradenia.ihome.protocol.asp.Packet;
import com.bradenia.ihome.protocol.asp.codec.AspDecoder;
import com.bradenia.ihome.protocol.asp.codec.AspEncoder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class AspPacketCodecFactory implements ProtocolCodecFactory {

    @Override
    public ProtocolEncoder getEncoder(IoSession session) throws Exception {
        return new InternalEncoder();
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) throws Exception {
        return new InternalDecoder();
    }

    /**
     * asp decoder
     */
    public static class InternalDecoder extends CumulativeProtocolDecoder {

        private final AspDecoder decoder = new AspDecoder();

        @Override
        protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
            // A null result means there are not yet enough bytes, and returning false makes
            // CumulativeProtocolDecoder keep the buffered data until more arrives. Returning true
            // makes the base class call again while bytes remain, so several packets from one read
            // are each emitted.
            Packet packet = decoder.decode(in.buf());
            if(packet == null){
                return false;
            }else{
                out.write(packet);
                return true;
            }
        }
    }

    /**
     * asp encoder
     */
    public static class InternalEncoder implements ProtocolEncoder {

        private final AspEncoder aspEncoder = new AspEncoder();

        @Override
        public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
            // Messages other than Packet are silently dropped by this encoder.
            if (message instanceof Packet) {
                Packet asp = (Packet) message;

                // The flip turns the bytes AspEncoder wrote into the readable range before
                // wrapping.
                ByteBuffer outbound = (ByteBuffer) ((Buffer) aspEncoder.encode(asp)).flip();
                out.write(IoBuffer.wrap(outbound));
            }
        }

        @Override
        public void dispose(IoSession session) throws Exception {
        }
    }
}
