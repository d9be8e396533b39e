/*
 * Reply to a get request, carrying a timed task list through the shared response base.
 */
package com.bradenia.ihome.protocol.gateway.xml.timingtask;

/**
 * 读取定时任务信息回应
 *
 */
public class GetPlcTimingTaskInfosResponse extends PlcTimingTaskInfosResponse {

    /**
     * @param transId 事务号
     */
    public GetPlcTimingTaskInfosResponse(int transId) {
        super(transId);
    }

    @Override
    protected int getOperationType() {
        // Matches 0x90 of the get request.
        return GetPlcTimingTaskInfosRequest.OPRATION;
    }

}
