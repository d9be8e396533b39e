/*
 * Base of the PLC messages, holding the wait flag and target aid that the encoders and decoders
 * write and read right after the transaction id.
 */
package com.bradenia.ihome.protocol.gateway.plc;

import com.bradenia.ihome.protocol.gateway.TransMessage;

import java.util.Random;

public class PlcMessage extends TransMessage {
    
    /**
     * A 2-byte transaction id, 1 flag byte and a 4-byte aid.
     */
    public final static int HEADER_LENGTH =1 + 2 + 4;
    
    private final static Random RANDOM = new Random();
    
    public final static int SERVICE_TRANSMISS = 0x11;

    public final static int SERVICE_APP_PORT = 0x12;

    public final static int SERVICE_NETWORK_PORT = 0x13;
    
    private final boolean needWait;
    
    private final long targedAid;

    public PlcMessage(int transId, boolean needWait, long aid) {
        // Masked so that a negative short id such as -2 is stored as 65534.
        super(transId & 0xFFFF);
        this.needWait = needWait;
        this.targedAid = aid;
    }
    
    public PlcMessage(boolean needWait, long aid) {
        // nextInt(65535) yields 0 to 65534, so a generated id is never 65535.
        super(RANDOM.nextInt(65535));
        this.needWait = needWait;
        this.targedAid = aid;
    }
    
    public boolean needWait() {
        return needWait;
    }

    public long getTargedAid() {
        return targedAid;
    }

}
