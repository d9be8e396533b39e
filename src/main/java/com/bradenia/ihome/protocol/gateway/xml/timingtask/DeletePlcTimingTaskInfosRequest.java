/*
 * Builds a request naming timed tasks to delete under operation code 0x92, which the delete
 * response reuses. Tasks are named by integer task numbers and by string scenario numbers, kept in
 * two independent lists. Each list can be replaced, extended in bulk or by one item, and pruned.
 * Only the list-taking methods reject null or empty input.
 */
package com.bradenia.ihome.protocol.gateway.xml.timingtask;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 删除定时任务信息请求
 *
 */
public class DeletePlcTimingTaskInfosRequest extends XmlMessage {

    public final static int OPRATION = 0x92;
    private final static Random GENERATOR = new Random();
    private List<Integer> taskNos = new ArrayList<Integer>();
    private List<String> scenarioNos = new ArrayList<String>();

    public DeletePlcTimingTaskInfosRequest() {
        super(GENERATOR.nextInt());
    }

    public DeletePlcTimingTaskInfosRequest(int transId) {
        super(transId);
    }

    @Override
    protected int getOperationType() {
        return OPRATION;
    }

    public List<Integer> getTaskNos() {
        return taskNos;
    }

    public List<String> getScenarioNos() {
        return scenarioNos;
    }

    /**
     * Stores the caller's list itself after the check, so outside changes to it show up here.
     */
    public void setTaskNos(List<Integer> taskNos) {
        if (taskNos == null || taskNos.size() == 0) {
            throw new IllegalArgumentException("taskNos can not be  null or taskNos size can not be 0!");
        }
        this.taskNos = taskNos;
    }

    public void setScenarioNos(List<String> scenarioNos) {
        if (scenarioNos == null || scenarioNos.size() == 0) {
            throw new IllegalArgumentException("scenarioKeys can not be  null or scenarioKeys size can not be 0!");
        }
        this.scenarioNos = scenarioNos;
    }

    public void addTaskNos(List<Integer> taskNos) {
        if (taskNos == null || taskNos.size() == 0) {
            throw new IllegalArgumentException("taskNos can not be  null or taskNos size can not be 0!");
        }
        this.taskNos.addAll(taskNos);
    }

    public void addscenarioNos(List<String> scenarioNos) {
        if (scenarioNos == null || scenarioNos.size() == 0) {
            throw new IllegalArgumentException("scenarioNos can not be  null or scenarioNos size can not be 0!");
        }
        this.scenarioNos.addAll(scenarioNos);
    }

    public void addTaskNo(Integer taskNo) {
        this.taskNos.add(taskNo);
    }

    public void addScenarioNo(String scenarioNo) {
        this.scenarioNos.add(scenarioNo);
    }

    /**
     * The argument is typed Integer, so List.remove(Object) runs and removes by value: on [5, 0],
     * removeTaskNo(0) deletes the 0, not the 5 at index 0.
     */
    public void removeTaskNo(Integer taskNo) {
        this.taskNos.remove(taskNo);
    }

    /**
     * Removes the first equal scenario number, if present; otherwise nothing changes.
     */
    public void removeScenarioKey(String scenarioNo) {
        this.scenarioNos.remove(scenarioNo);
    }

}
