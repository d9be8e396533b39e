/*
 * Writes a network command frame into a new nine-byte buffer: a two-byte transaction id, one
 * wait-flag byte, the low 32 bits of the target aid, then the command DID as one byte plus a zero
 * byte. Only PlcNetworkMessage is handled. The buffer is returned unflipped, with its position
 * after the last byte written.
 */
package com.bradenia.ihome.protocol.gateway.network;

import com.bradenia.ihome.protocol.gateway.plc.PlcMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcNetworkMessage;

import java.nio.ByteBuffer;

public class PlcNetworkMessageEncoder {
    public ByteBuffer encode(PlcMessage message) throws Exception {

        int size = 0;
        if (message instanceof PlcNetworkMessage) {
            size = PlcMessage.HEADER_LENGTH + 2;
        }

        ByteBuffer buf = ByteBuffer.allocate(size);
        buf.putShort((short) message.getTransId());

        buf.put((byte) (message.needWait() ? 1 : 0));
        buf.putInt((int) message.getTargedAid());

        PlcNetworkMessage netMessage = (PlcNetworkMessage) message;
        Network network = netMessage.getNetwork();
        // Each request writes its DID and then 0x00, which a big-endian short read yields as DID *
        // 0x100. A Network kind not listed here writes nothing more, so the last two bytes stay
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

        return buf;
    }
}
