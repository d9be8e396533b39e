/*
 * Decodes one gateway frame into a message. After the transaction id and flag byte, flag 0xFF
 * gives a PlcErrorMessage with a four-byte code. Any other flag gives a PlcAppMessage whose aid is
 * followed by a payload, which PlcDecoder decodes from the remaining bytes.
 */
package com.bradenia.ihome.protocol.gateway.plc;

import com.bradenia.ihome.protocol.gateway.Message;
import com.bradenia.ihome.protocol.gateway.TransMessage;
import com.bradenia.ihome.protocol.plc.codec.PlcDecoder;
import com.bradenia.ihome.protocol.plc.payload.Payload;

import java.nio.ByteBuffer;

public class PlcMessageDecoder {

    private PlcDecoder decoder = new PlcDecoder();

    public Message decode(ByteBuffer buf) throws Exception {
        short transId = buf.getShort();
        int flag = 0xFF & buf.get();
        TransMessage message;
        if (flag == 0xFF) {
            long type = 0xFFFFFFFFL & buf.getInt();
            message = new PlcErrorMessage(0xFFFF & transId, type);
        } else {

            boolean needWait;
            // Any non-zero flag other than 0xFF sets needWait.
            if (flag == 0) {
                needWait = false;
            } else {
                needWait = true;
            }

            long aid = 0xFFFFFFFFL & buf.getInt();
            PlcAppMessage appMessage = new PlcAppMessage(transId, needWait, aid);
            message = appMessage;
            Payload payload = decoder.decode(buf);
            appMessage.setPayload(payload);
        }

        return message;
    }
}
