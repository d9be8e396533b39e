/*
 * Base for the add, delete, get and update replies, holding a list of timed task entries plus a
 * map from string keys to such lists. It reports operation code 0 itself, and each of the four
 * reply subclasses overrides that with its request's code. The list-taking constructor and bulk
 * methods refuse null or empty lists, while the map setter takes any value.
 */
package com.bradenia.ihome.protocol.gateway.xml.timingtask;

import com.bradenia.ihome.protocol.gateway.data.PlcTimingTaskInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *定时任务信息回应
 *
 */
public class PlcTimingTaskInfosResponse extends XmlMessage {

    private List<PlcTimingTaskInfo> timingTaskInfos = new ArrayList<PlcTimingTaskInfo>();

    /**
     * Has no access modifier, so classes in this package can reach it directly as well as through
     * getMaps.
     */
    Map<String,List<PlcTimingTaskInfo>> maps = new HashMap<String, List<PlcTimingTaskInfo>>();

    /**
     * @param transId 事务号
     */
    public PlcTimingTaskInfosResponse(int transId) {
        super(transId);
    }

    /**
     * @param transId 事务号
     * @param timingTaskInfos 定时任务信息列表
     */
    public PlcTimingTaskInfosResponse(int transId, List<PlcTimingTaskInfo> timingTaskInfos) {
        super(transId);

        // A null or empty list makes the constructor throw, so no object is returned.
        if (timingTaskInfos == null || timingTaskInfos.size() == 0) {
            throw new IllegalArgumentException(
                    "timingTaskInfos can not be null or timingTaskInfos size can not be 0!");
        }
        this.timingTaskInfos = timingTaskInfos;
    }

    @Override
    protected int getOperationType() {
        // Returned only when the base class itself is used.
        return 0;
    }

    public List<PlcTimingTaskInfo> getTimingTaskInfos() {
        return timingTaskInfos;
    }

    public void setTimingTaskInfos(List<PlcTimingTaskInfo> timingTaskInfos) {
        if (timingTaskInfos == null || timingTaskInfos.size() == 0) {
            throw new IllegalArgumentException(
                    "timingTaskInfos can not be null or timingTaskInfos size can not be 0!");
        }
        this.timingTaskInfos = timingTaskInfos;
    }

    public void addTimingTaskInfos(List<PlcTimingTaskInfo> timingTaskInfos) {
        if (timingTaskInfos == null || timingTaskInfos.size() == 0) {
            throw new IllegalArgumentException(
                    "timingTaskInfos can not be null or timingTaskInfos size can not be 0!");
        }
        this.timingTaskInfos.addAll(timingTaskInfos);
    }

    public void addTimingTaskInfo(PlcTimingTaskInfo timingTaskInfo) {
        this.timingTaskInfos.add(timingTaskInfo);
    }

    public void removeTimingTaskInfo(PlcTimingTaskInfo timingTaskInfo) {
        this.timingTaskInfos.remove(timingTaskInfo);
    }

    public Map<String, List<PlcTimingTaskInfo>> getMaps() {
        return maps;
    }

    /**
     * Keeps the given map by reference with no null check, so passing null makes getMaps return
     * null.
     */
    public void setMaps(Map<String, List<PlcTimingTaskInfo>> maps) {
        this.maps = maps;
    }

}
