/*
 * Result of a gateway frame whose flag byte is 0xFF: the shown decoders build it from the
 * transaction id and the four-byte error code that follows, with no aid or payload.
 */
package com.bradenia.ihome.protocol.gateway.plc;

import com.bradenia.ihome.protocol.gateway.TransMessage;

public class PlcErrorMessage extends TransMessage {
    
    /**
     * Held as a long because the code is read as an unsigned 32-bit value.
     */
    private long type;
    
    /**
     * 组网过程失败，需要重新执行
     */
    public static final int NETWORKING =          0x0101;
    
    /**
     * PLC忙，未能转发报文
     */
    public static final int PLC_BUSY =            0x0104;
    
    /**
     * PLC转发超时
     */
    public static final int PLC_TIMEOUT =         0x0105;
    
    /**
     * 设备网络连接失败
     */
    public static final int DEVICE_NETWORKING_FAIL = 0x010A;
    

    /**
     * 目标设备不存在
     */
    public static final int DEVICE_INEXIST =      0x0113;
    
    public PlcErrorMessage(int transId, long type) {
        super(transId);
        this.type = type;
    }
    
    public long getType() {
        return type;
    }

}
