/*
 * Reply to operation 0x33; it keeps the list handling of ElecPitfallInfosResponse and swaps the
 * base code 0 for AddElecPitfallInfosRequest.OPERATION.
 */
package com.bradenia.ihome.protocol.gateway.xml.elecpitfalls;

public class AddElecPitfallInfosResponse extends ElecPitfallInfosResponse {

    public AddElecPitfallInfosResponse(int tranId) {
        super(tranId);
    }

    @Override
    protected int getOperationType() {
        return AddElecPitfallInfosRequest.OPERATION;
    }

}
