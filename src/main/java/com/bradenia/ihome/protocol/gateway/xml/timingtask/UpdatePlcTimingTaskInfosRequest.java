/*
 * Builds a request carrying replacement timed task entries under operation code 0x93, which the
 * update response reads back as its own code. Entries can be set wholesale, appended in bulk or
 * singly, and removed.
 */
package com.bradenia.ihome.protocol.gateway.xml.timingtask;

import com.bradenia.ihome.protocol.gateway.data.PlcTimingTaskInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 更新定时任务信息请求
 *
 */
public class UpdatePlcTimingTaskInfosRequest extends XmlMessage {

    /**
     * Not final, so reassigning it changes what both this request and the update response report,
     * since each reads it on every call.
     */
    public static int OPRATION = 0x93;
    private final static Random GENERATOR = new Random();
    private List<PlcTimingTaskInfo> timingTaskInfos = new ArrayList<PlcTimingTaskInfo>();

    public UpdatePlcTimingTaskInfosRequest() {
        super(GENERATOR.nextInt());
    }

    public UpdatePlcTimingTaskInfosRequest(int transId) {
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
     * After the null and empty check, the given list becomes the working list itself.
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
     * Appends without any check.
     */
    public void addTimingTaskInfo(PlcTimingTaskInfo timingTaskInfo) {
        this.timingTaskInfos.add(timingTaskInfo);
    }

    public void removeTimingTaskInfo(PlcTimingTaskInfo timingTaskInfo) {
        // Only the first equal entry goes; a missing one changes nothing.
        this.timingTaskInfos.remove(timingTaskInfo);
    }

}
