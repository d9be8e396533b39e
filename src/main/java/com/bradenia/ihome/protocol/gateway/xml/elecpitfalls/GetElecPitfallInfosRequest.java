/*
 * Builds the query for operation 0x31; its only content is the transaction id.
 * GetElecPitfallInfosResponse answers it.
 */
package com.bradenia.ihome.protocol.gateway.xml.elecpitfalls;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

public class GetElecPitfallInfosRequest extends XmlMessage {

    public static final int    OPERATION = 0x31;
    private static final Random GENERATOR = new Random();

    public GetElecPitfallInfosRequest(int tranId) {
        super(tranId);
    }

    /**
     * Uses a random id, which may be negative or repeat.
     */
    public GetElecPitfallInfosRequest() {
        super(GENERATOR.nextInt());
    }

    @Override
    protected int getOperationType() {
        return OPERATION;
    }

}
