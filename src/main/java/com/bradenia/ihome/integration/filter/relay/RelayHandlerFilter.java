/*
 * Tunnels an inner byte stream through the relay protocol. Incoming relay data packets are
 * unwrapped into raw IoBuffers for the next filter. Outgoing non-empty IoBuffers are wrapped into
 * convey requests addressed to the session's gateway. The gateway id comes from the KEY_GATEWAY
 * session attribute, which RelayKAMFactory stores when it handles the first heartbeat.
 */
package com.bradenia.ihome.integration.filter.relay;

import com.bradenia.ihome.integration.util.SessionAttributes;
import com.bradenia.ihome.protocol.gateway.data.Gateway;
import com.bradenia.ihome.protocol.relay.DataType;
import com.bradenia.ihome.protocol.relay.Header;
import com.bradenia.ihome.protocol.relay.Packet;
import com.bradenia.ihome.protocol.relay.Packets;

import java.nio.ByteBuffer;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.DefaultWriteRequest;
import org.apache.mina.core.write.WriteRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * relay协议处理filter
 */
@SuppressWarnings("rawtypes")
public class RelayHandlerFilter extends IoFilterAdapter {

    private static final Logger LOGGER = LoggerFactory.getLogger(RelayHandlerFilter.class);

    /**
     * This 16-byte array is shared by all sessions and is passed as the phone id in every outbound
     * convey request; it is never written here.
     */
    private static final byte[] phoneId = new byte[16];

    @Override
    public void sessionCreated(NextFilter nextFilter, IoSession session) throws Exception {
        nextFilter.sessionCreated(session);
    }

    @Override
    public void sessionOpened(NextFilter nextFilter, IoSession session) throws Exception {
        nextFilter.sessionOpened(session);
    }

    @Override
    public void messageReceived(NextFilter nextFilter, IoSession session, Object message) throws Exception {
        // A message that is not a relay Packet is not passed on to the next filter.
        if (message instanceof Packet) {
            @SuppressWarnings("unchecked")
            Packet<DataType.ConveyData> packet = (Packet<DataType.ConveyData>) message;

            Header header = packet.getHeader();
            // Only non-control packets with function code -1 carry tunnelled data. Every other
            // packet is logged and dropped, and the unchecked cast assumes that getData yields
            // ConveyData.
            if (!header.isControlType() && header.getFunctionCode() == -1) {
                DataType.ConveyData cd = packet.getData();
                Object data = cd.getData();

                IoBuffer ioBuf;
                // The payload may arrive as either a byte array or a ByteBuffer, and IoBuffer.wrap
                // wraps either one without copying it.
                if(data instanceof byte[]){
                    ioBuf = IoBuffer.wrap((byte[])data);
                }else{
                    ioBuf = IoBuffer.wrap((ByteBuffer)data);
                }

                nextFilter.messageReceived(session, ioBuf);
            } else {
                LOGGER.warn("Unexpected relay message received!");
            }
        }
    }

    @Override
    public void filterWrite(NextFilter nextFilter, IoSession session, WriteRequest writeRequest) throws Exception {
        Object message = writeRequest.getMessage();
        if(message instanceof IoBuffer){
            IoBuffer buf = (IoBuffer)message;
            // Empty buffers skip the wrapping and are passed on unchanged.
            if(buf.hasRemaining()){
                Gateway gateway = (Gateway)session.getAttribute(SessionAttributes.KEY_GATEWAY);
                // The gateway id is narrowed to int, and the buffer's underlying ByteBuffer
                // becomes the convey payload.
                Packet<?> outbound = Packets.newConveyRequest(phoneId, (int) gateway.getId(), buf.buf());

                // The new request reuses the original future and destination, so the caller's
                // WriteFuture completes when the relay packet is written.
                nextFilter.filterWrite(session, new DefaultWriteRequest(outbound, writeRequest.getFuture(), writeRequest.getDestination()));
            }else{
                nextFilter.filterWrite(session, writeRequest);
            }
        }else{
            // Anything other than an IoBuffer is logged and forwarded without wrapping.
            LOGGER.warn("Unknown outbound message!");
            nextFilter.filterWrite(session, writeRequest);
        }
    }
}
