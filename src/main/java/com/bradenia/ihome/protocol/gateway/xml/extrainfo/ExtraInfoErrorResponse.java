/*
 * Error reply with no payload that reports operation code 0. It can be built for a known
 * transaction id, or with a random one from the no-argument constructor.
 */
package com.bradenia.ihome.protocol.gateway.xml.extrainfo;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

public class ExtraInfoErrorResponse extends XmlMessage {

    private static final Random GENERATOR = new Random();

    public ExtraInfoErrorResponse(int transId) {
        super(transId);
    }

    public ExtraInfoErrorResponse() {
        super(GENERATOR.nextInt());
    }

    @Override
    protected int getOperationType() {
        return 0;
    }

}
