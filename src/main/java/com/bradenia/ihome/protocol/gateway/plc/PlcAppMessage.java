/*
 * A PLC message whose body is a Payload of sections; PlcMessageEncoder sizes and writes the
 * payload after the header, and PlcMessageDecoder fills it from the bytes after the aid.
 */
package com.bradenia.ihome.protocol.gateway.plc;

import com.bradenia.ihome.protocol.plc.payload.Payload;

public class PlcAppMessage extends PlcMessage {
    
    private Payload payload;
    
    public PlcAppMessage(boolean needWait, long aid) {
        super(needWait, aid);
    }



    public PlcAppMessage(int transId, boolean needWait, long aid) {
        super(transId, needWait, aid);
    }



    public void setPayload(Payload payload) {
        this.payload = payload;
    }


    
    public Payload getPayload() {
        return payload;
    }

}
