/*
 * Reply to a delete request, using the timed task list and map of the shared response base.
 */
package com.bradenia.ihome.protocol.gateway.xml.timingtask;

/**
 * 删除定时任务信息回应
 *
 */
public class DeletePlcTimingTaskInfosResponse extends PlcTimingTaskInfosResponse {

    /**
     * @param transId 事务号
     */
    public DeletePlcTimingTaskInfosResponse(int transId) {
        super(transId);
    }

    @Override
    protected int getOperationType() {
        // Shares 0x92 with the delete request.
        return DeletePlcTimingTaskInfosRequest.OPRATION;
    }

}
