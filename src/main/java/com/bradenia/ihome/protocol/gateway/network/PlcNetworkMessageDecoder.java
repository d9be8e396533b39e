/*
 * Turns one gateway frame from the network side into a message object. The frame starts with a
 * two-byte transaction id and a flag byte. Flag 0xFF marks an error, and its four-byte code
 * follows. Any other flag is followed by a four-byte target aid and a two-byte command id, which
 * selects the Network object attached to the resulting PlcNetworkMessage. Unknown command ids
 * raise ProtocolDecoderException, as does a sync-info reply with trailing bytes.
 */
package com.bradenia.ihome.protocol.gateway.network;

import com.bradenia.ihome.protocol.codec.ProtocolDecoderException;
import com.bradenia.ihome.protocol.gateway.Message;
import com.bradenia.ihome.protocol.gateway.TransMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcErrorMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcNetworkMessage;
import com.bradenia.ihome.protocol.plc.codec.PlcDecoder;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.nio.ByteBuffer;
import java.util.List;

public class PlcNetworkMessageDecoder {

    private PlcDecoder decoder = new PlcDecoder();

    public Message decode(ByteBuffer buf) throws Exception {

        // Read as a signed short; both message constructors mask it to 0..65535, so bytes FF FE
        // become 65534.
        short transId = buf.getShort();
        int flag = 0xFF & buf.get();
        TransMessage message;
        if (flag == 0xFF) {
            long type = 0xFFFFFFFFL & buf.getInt();
            message = new PlcErrorMessage(0xFFFF & transId, type);
        } else {

            // Any non-zero flag other than 0xFF means the sender waits, not just a flag of 1.
            boolean needWait;
            if (flag == 0) {
                needWait = false;
            } else {
                needWait = true;
            }

            long aid = 0xFFFFFFFFL & buf.getInt();
            PlcNetworkMessage networkMessage = new PlcNetworkMessage(transId, needWait, aid);
            message = networkMessage;

            // Sign-extended from the short, so ids 0x8000 and above come out negative and reach
            // the default branch.
            int did = buf.getShort();

            switch (did) {
                case 0x400:
                    // Bytes after the command id hold the device's short sid and then a PLC
                    // payload decoded by PlcDecoder.
                    if (buf.hasRemaining()) {
                        // Scanning Device Response
                        short sid = buf.getShort();

                        Payload payload = decoder.decode(buf);

                        List<Section> sections = payload.getSections();
                        // These defaults are used when the payload lacks a type or description
                        // section; if a section kind repeats, the last one wins.
                        long category = 0;
                        int categroySubjoin = 0;
                        String des = "";
                        for (Section section : sections) {
                            if (section instanceof Section.DeviceTypeSection) {
                                Section.DeviceTypeSection deviceTypeSection = (Section.DeviceTypeSection) section;
                                category = deviceTypeSection.getCategory();
                                categroySubjoin = deviceTypeSection.getCategroySubjoin();
                            } else if (section instanceof Section.DeviceDescriptionSection) {
                                des = ((Section.DeviceDescriptionSection) section)
                                        .getDescription();
                            }
                        }

                        Network.ScanningDevicesResponse devicesResponse = new Network.ScanningDevicesResponse(
                                aid, sid, category, categroySubjoin, des);
                        networkMessage.setNetwork(devicesResponse);

                        break;
                    } else {
                        // Empty Response means Scanning End.
                        Network.ScanningDevicesResponse devicesResponse = new Network.ScanningDevicesResponse();
                        networkMessage.setNetwork(devicesResponse);

                        break;
                    }

                case 0x500:
                    // Cancel Scanning
                    Network.CancelScanningDevices cancelScanningDevices = new Network.CancelScanningDevices();
                    networkMessage.setNetwork(cancelScanningDevices);
                    break;

                case 0x600:
                    // Gateway Synchronization Information Response
                    Network.GatewaySynInfoResponse gatewaySynInfoResponse = new Network.GatewaySynInfoResponse();
                    // This reply must end right after the command id; any extra byte is treated as
                    // an unknown command.
                    if (buf.hasRemaining()) {
                        throw new ProtocolDecoderException("Unkown PLC Command!");
                    } else {
                        networkMessage.setNetwork(gatewaySynInfoResponse);
                        break;
                    }

                default:
                    throw new ProtocolDecoderException("Unkown PLC Command!");
            }
        }

        return message;
    }
}
