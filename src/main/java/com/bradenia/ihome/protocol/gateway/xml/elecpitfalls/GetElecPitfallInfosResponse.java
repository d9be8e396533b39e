/*
 * Reply to operation 0x31; it reuses the list of ElecPitfallInfosResponse and reports
 * GetElecPitfallInfosRequest.OPERATION instead of 0.
 */
package com.bradenia.ihome.protocol.gateway.xml.elecpitfalls;

public class GetElecPitfallInfosResponse extends ElecPitfallInfosResponse {

    public GetElecPitfallInfosResponse(int tranId) {
        super(tranId);
    }

    @Override
    protected int getOperationType() {
        return GetElecPitfallInfosRequest.OPERATION;
    }

}
