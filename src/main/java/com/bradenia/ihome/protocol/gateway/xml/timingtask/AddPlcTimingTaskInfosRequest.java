/*
 * Builds a request that carries timed task entries under operation code 0x91, which the add
 * response reuses as its own code. Entries can be replaced as a whole, appended in bulk or singly,
 * and removed. The transaction id comes from the caller or from a shared random generator.
 */
package com.bradenia.ihome.protocol.gateway.xml.timingtask;

import com.bradenia.ihome.protocol.gateway.data.PlcTimingTaskInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 添加定时任务信息请求
 *
 */
public class AddPlcTimingTaskInfosRequest extends XmlMessage {

    public final static int OPRATION = 0x91;
    /**
     * Shared by every instance made with the no-argument constructor; nextInt may return any int,
     * negatives included.
     */
    private final static Random GENERATOR = new Random();
    private List<PlcTimingTaskInfo> timingTaskInfos = new ArrayList<PlcTimingTaskInfo>();

    public AddPlcTimingTaskInfosRequest() {
        super(GENERATOR.nextInt());
    }

    public AddPlcTimingTaskInfosRequest(int transId) {
        super(transId);
    }

    @Override
    protected int getOperationType() {
        return OPRATION;
    }

    public List<PlcTimingTaskInfo> getTimingTaskInfos() {
        return timingTaskInfos;
    }

    /**
     * Rejects null or empty input, then keeps the caller's list itself, so later add and remove
     * calls change that same list.
     */
    public void setTimingTaskInfos(List<PlcTimingTaskInfo> timingTaskInfos) {
        if (timingTaskInfos == null || timingTaskInfos.size() == 0) {
            throw new IllegalArgumentException(
                    "timingTaskInfos can not be  null or timingTaskInfos size can not be 0!");
        }
        this.timingTaskInfos = timingTaskInfos;
    }

    public void addTimingTaskInfos(List<PlcTimingTaskInfo> timingTaskInfos) {
        if (timingTaskInfos == null || timingTaskInfos.size() == 0) {
            throw new IllegalArgumentException(
                    "timingTaskInfos can not be  null or timingTaskInfos size can not be 0!");
        }
        this.timingTaskInfos.addAll(timingTaskInfos);
    }

    /**
     * Unlike the bulk methods, this one makes no null check of its own.
     */
    public void addTimingTaskInfo(PlcTimingTaskInfo timingTaskInfo) {
        this.timingTaskInfos.add(timingTaskInfo);
    }

    public void removeTimingTaskInfo(PlcTimingTaskInfo timingTaskInfo) {
        // Removes only the first entry equal to the argument; an absent entry leaves the list
        // unchanged.
        this.timingTaskInfos.remove(timingTaskInfo);
    }

}
