/*
 * Encodes and decodes relay protocol packets on a byte stream. The decoder gathers input in MINA's
 * cumulative buffer and emits one Packet per successful decode. After a decode error it skips
 * ahead one byte at a time, so it can resynchronise on the next valid packet. The encoder sizes
 * its buffer from the relay encoder's length estimate.
 */
package com.bradenia.ihome.integration.filter.relay;

import com.bradenia.ihome.protocol.relay.Packet;
import com.bradenia.ihome.protocol.relay.codec.RelayDecoder;
import com.bradenia.ihome.protocol.relay.codec.RelayEncoder;

import java.io.UnsupportedEncodingException;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RelayCodecFactory implements ProtocolCodecFactory {

    @Override
    public ProtocolEncoder getEncoder(IoSession session) throws Exception {
        return new InternalEncoder();
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) throws Exception {
        return new InternalDecoder();
    }

    /**
     * Relay协议解码器
     */
    private static class InternalDecoder extends CumulativeProtocolDecoder {

        private static final Logger LOGGER = LoggerFactory.getLogger(InternalDecoder.class);

        private final RelayDecoder decoder = new RelayDecoder();

        @Override
        protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
            // The loop repeats only after an exception; a successful or incomplete decode returns
            // at once.
            while(true){
                try{
                    Packet<?> packet = decoder.decode(in.buf());
                    if(packet == null){
                        // Null means an incomplete packet, and false keeps the bytes buffered
                        // until more data arrives.
                        return false;
                    }else{
                        out.write(packet);
                        // After true, the base class calls doDecode again while unread bytes
                        // remain.
                        return true;
                    }
                }catch(Exception e){
                    LOGGER.error("decode relay messge error!", e);
                    // After a failure, one byte is skipped from wherever the failed decode left
                    // the position, and decoding is retried. Leading garbage is thus dropped a
                    // byte at a time.
                    if(in.hasRemaining()){
                        in.get(); // skip one byte
                    }else{
                        // drop all.
                        return true;
                    }
                }
            }
        }
    }

    /**
     * Relay协议编码器
     */
    private static class InternalEncoder implements ProtocolEncoder {

        private final RelayEncoder encoder = new RelayEncoder();

        public InternalEncoder() throws UnsupportedEncodingException {
        }

        @Override
        public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
            if (message instanceof Packet) {
                Packet<?> outbound = (Packet<?>) message;

                // The encoder writes through buf(), so IoBuffer auto-expansion does not apply
                // here; the estimate must cover the full encoded size.
                int cap = encoder.estimateMaxLength(outbound);
                IoBuffer downstream = IoBuffer.allocate(cap);

                encoder.encode(outbound, downstream.buf());
                // The flip exposes exactly the bytes the encoder wrote.
                out.write(downstream.flip());
            }
        }

        @Override
        public void dispose(IoSession session) throws Exception {
        }
    }
}
