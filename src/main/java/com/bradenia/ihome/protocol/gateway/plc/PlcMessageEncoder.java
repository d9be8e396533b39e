/*
 * Encodes either kind of outgoing PLC message into a freshly allocated buffer: the shared
 * seven-byte header, then the body. For a PlcAppMessage the body is the PlcEncoder output of its
 * payload; for any other message it is the two-byte network command. The buffer is returned with
 * its position after the written bytes, not flipped.
 */
package com.bradenia.ihome.protocol.gateway.plc;

import com.bradenia.ihome.protocol.gateway.network.Network;
import com.bradenia.ihome.protocol.plc.codec.PlcEncoder;
import com.bradenia.ihome.protocol.plc.payload.Payload;

import java.nio.ByteBuffer;

public class PlcMessageEncoder {
    
    private PlcEncoder encoder = new PlcEncoder();
    
    public ByteBuffer encode(PlcMessage message) throws Exception {
        
        Payload payload = null;
        int size;
        if (message instanceof PlcAppMessage) {
            PlcAppMessage appMessage = (PlcAppMessage) message;        
            payload = appMessage.getPayload();
            size = PlcMessage.HEADER_LENGTH + encoder.estimateMaxLength(payload);
        } else {
            // Non-app messages are taken to be PlcNetworkMessage: the header plus one DID byte and
            // one zero byte, 9 bytes in all.
            size = PlcMessage.HEADER_LENGTH + 2;
        }
        
        ByteBuffer buf = ByteBuffer.allocate(size); 
        buf.putShort((short) message.getTransId());
        
        buf.put((byte) (message.needWait() ? 1 : 0));
        // Only the low 32 bits of the aid are written.
        buf.putInt((int) message.getTargedAid());
        
        if (message instanceof PlcAppMessage) {
            encoder.encode(payload, buf);
        } else {
            PlcNetworkMessage netMessage = (PlcNetworkMessage) message;
            Network network = netMessage.getNetwork();
            // A network kind outside these five writes nothing further, leaving the last two bytes
            // zero.
            if (network instanceof Network.Networking) {
                buf.put((byte) Network.Networking.DID);
                buf.put((byte) 0x00);
            } else if (network instanceof Network.Callovering) {
                buf.put((byte) Network.Callovering.DID);
                buf.put((byte) 0x00);
            } else if (network instanceof Network.ScanningDevicesRequest) {
                buf.put((byte) Network.ScanningDevicesRequest.DID);
                buf.put((byte) 0x00);
            } else if (network instanceof Network.CancelScanningDevices) {
                buf.put((byte) Network.CancelScanningDevices.DID);
                buf.put((byte) 0x00);
            } else if (network instanceof Network.GatewaySynInfoRequest) {
                buf.put((byte) Network.GatewaySynInfoRequest.DID);
                buf.put((byte) 0x00);
            }
        }
        
        return buf;
    }
}
