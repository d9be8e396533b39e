/*
 * Reply to an update request, holding its timed task list through the shared response base.
 */
package com.bradenia.ihome.protocol.gateway.xml.timingtask;

/**
 * 更新定时任务信息回应
 *
 */
public class UpdatePlcTimingTaskInfosResponse extends PlcTimingTaskInfosResponse {

    /**
     * @param transId 事务号
     */
    public UpdatePlcTimingTaskInfosResponse(int transId) {
        super(transId);
    }

    @Override
    protected int getOperationType() {
        // Read on each call, not copied.
        return UpdatePlcTimingTaskInfosRequest.OPRATION;
    }
}
