/*
 * Reply to an add request, holding its timed task list through the shared response base.
 */
package com.bradenia.ihome.protocol.gateway.xml.timingtask;

/**
 * 添加定时任务信息回应
 *
 */
public class AddPlcTimingTaskInfosResponse extends PlcTimingTaskInfosResponse {

    /**
     * @param transId 事务号
     */
    public AddPlcTimingTaskInfosResponse(int transId) {
        super(transId);
    }

    @Override
    protected int getOperationType() {
        // Same code, 0x91, as the add request.
        return AddPlcTimingTaskInfosRequest.OPRATION;
    }

}
