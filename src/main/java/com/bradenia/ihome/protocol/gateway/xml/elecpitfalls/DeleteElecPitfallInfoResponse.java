/*
 * Reply to operation 0x34; it reuses the list of ElecPitfallInfosResponse and reports
 * DeleteElecPitfallInfosRequest.OPERATION instead of the base code 0.
 */
package com.bradenia.ihome.protocol.gateway.xml.elecpitfalls;

public class DeleteElecPitfallInfoResponse extends ElecPitfallInfosResponse {

    public DeleteElecPitfallInfoResponse(int tranId) {
        super(tranId);
    }

    @Override
    protected int getOperationType() {
        return DeleteElecPitfallInfosRequest.OPERATION;
    }

}
