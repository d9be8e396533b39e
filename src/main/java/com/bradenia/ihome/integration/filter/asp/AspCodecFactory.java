/*
 * Converts between ASP packets and DatagramPacket objects that carry a gateway message, choosing
 * the inner message codec by service port: 9 for XML, 17 or 18 for PLC application messages and 19
 * for PLC network messages. The decoder reads one ASP packet, walks its attributes to collect the
 * payload and the aid, and emits a single DatagramPacket. The encoder runs the reverse path: it
 * encodes the inner message and wraps it in a normal ASP packet. The ASP encoding step in each
 * direction is delegated to AspDecoder and AspEncoder.
 */
package com.bradenia.ihome.integration.filter.asp;

import com.bradenia.ihome.protocol.asp.Attribute;
import com.bradenia.ihome.protocol.asp.Packet;
import com.bradenia.ihome.protocol.asp.Packets;
import com.bradenia.ihome.protocol.asp.codec.AspDecoder;
import com.bradenia.ihome.protocol.asp.codec.AspEncoder;
import com.bradenia.ihome.protocol.codec.ProtocolEncoderException;
import com.bradenia.ihome.protocol.gateway.DatagramPacket;
import com.bradenia.ihome.protocol.gateway.Message;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageDecoder;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageEncoder;
import com.bradenia.ihome.protocol.gateway.plc.PlcNetworkMessage;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every getEncoder or getDecoder call builds a new instance, so the codec fields inside one
 * encoder or decoder are never shared with another.
 */
public class AspCodecFactory implements ProtocolCodecFactory {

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
    public static class InternalDecoder implements ProtocolDecoder {

        private static final Logger LOGGER = LoggerFactory.getLogger(InternalDecoder.class);

        private final AspDecoder decoder = new AspDecoder();
        private final PlcMessageDecoder plcDecoder = new PlcMessageDecoder();
        private final XmlDecoder xmlDecoder = new XmlDecoder();

        @Override
        public void decode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
            // This is not a cumulative decoder, so each call works only on the buffer as delivered
            // and keeps no partial input for a later call.
            Packet packet = decoder.decode(in.buf());

            // The service port both selects the inner decoder below and becomes the remote port of
            // the emitted DatagramPacket.
            int remotePort = packet.getHeader().getServicePort();
            // If the packet has no aid attribute, aid stays 0; if it has no usable data attribute,
            // msg stays null and the DatagramPacket is still written.
            long aid = 0;
            Message msg = null;

            // When several data or aid attributes are present, each one overwrites the earlier
            // result, so the last one wins.
            for (Attribute attr : packet.getAttrList()) {
                if (attr instanceof Attribute.DataAttribute) {
                    Attribute.DataAttribute dataAttr = (Attribute.DataAttribute) attr;
                    // The wrap covers only the payload slice, with position dataIndex and limit
                    // dataIndex + dataLen; for example, index 4 and length 10 give position 4 and
                    // limit 14.
                    ByteBuffer bb = ByteBuffer.wrap(dataAttr.getValue(), dataAttr.getDataIndex(), dataAttr.getDataLen());
                    switch (remotePort) {
                    case 9:
                        msg = xmlDecoder.decode(bb);
                        break;
                    // Ports 17, 18 and 19 all use the same PLC decoder on input; only the encoder
                    // tells application messages apart from network messages.
                    case 17:
                    case 18:
                        msg = plcDecoder.decode(bb);
                        break;
                    case 19:
                        msg = plcDecoder.decode(bb);
                        break;
                    default:
                        // On an unknown port, msg keeps whatever an earlier attribute set, and the
                        // packet is still emitted.
                        LOGGER.warn("Unknown service port!");
                    }
                } else if (attr instanceof Attribute.AidAttribute) {
                    aid = ((Attribute.AidAttribute) attr).getAid();
                }
            }

            // The ASP header's app port becomes the local port; encode later reads it back through
            // getLocalPort.
            DatagramPacket dp = new DatagramPacket(packet.getHeader().getAppPort(), remotePort, aid, msg);
            out.write(dp);
        }

        @Override
        public void finishDecode(IoSession session, ProtocolDecoderOutput out) throws Exception {
        }

        @Override
        public void dispose(IoSession session) throws Exception {
        }
    }

    /**
     * asp encoder
     */
    public static class InternalEncoder implements ProtocolEncoder {

        private final AspEncoder aspEncoder = new AspEncoder();
        private final PlcMessageEncoder plcEncoder = new PlcMessageEncoder();
        private final XmlEncoder xmlEncoder = new XmlEncoder();

        @Override
        public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
            // A message that is not a DatagramPacket produces no output at all.
            if (message instanceof DatagramPacket) {
                DatagramPacket dp = (DatagramPacket) message;

                ByteBuffer bb = null;
                Message msg = dp.getMessage();
                // Each port accepts only one message type; a type that does not match leaves bb
                // null, as an unlisted port does.
                switch (dp.getRemotePort()) {
                case 9:
                    if (msg instanceof XmlMessage) {
                        byte[] bytes = xmlEncoder.encode((XmlMessage) msg);
                        // The XML bytes are wrapped already readable from 0 to their length, so no
                        // flip is done here.
                        bb = ByteBuffer.wrap(bytes);
                    }
                    break;
                case 17:
                case 18:
                    if (msg instanceof PlcAppMessage) {
                        // Flipping sets the limit to the end of the written bytes and the position
                        // to 0, so position and remaining below span exactly the encoded message.
                        bb = plcEncoder.encode((PlcAppMessage) msg);
                        ((Buffer) bb).flip();
                    }
                    break;
                case 19:
                    if (msg instanceof PlcNetworkMessage) {
                        bb = plcEncoder.encode((PlcNetworkMessage) msg);
                        ((Buffer) bb).flip();
                    }
                    break;
                }

                // This is reached for an unknown port and also for a message whose type does not
                // match its port.
                if (bb == null) {
                    throw new ProtocolEncoderException("Unknown gateway message");
                }

                // Ports are narrowed to short, so a value above 32767 wraps to a negative number;
                // for example, 40000 becomes -25536. The payload is passed as the backing array
                // with the absolute offset arrayOffset + position, so bb must be array-backed.
                Packet asp = Packets.newNormalPacket((short) dp.getLocalPort(), (short) dp.getRemotePort(), (byte) 0,
                        bb.array(), bb.arrayOffset() + bb.position(), bb.remaining());
                // The encoded ASP buffer is flipped so that only its written bytes are wrapped and
                // sent.
                ByteBuffer outbound = (ByteBuffer) ((Buffer) aspEncoder.encode(asp)).flip();
                out.write(IoBuffer.wrap(outbound));
            }
        }

        @Override
        public void dispose(IoSession session) throws Exception {
        }
    }
}
