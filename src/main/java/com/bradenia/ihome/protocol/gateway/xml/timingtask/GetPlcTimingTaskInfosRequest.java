/*
 * Builds a query for timed tasks under operation code 0x90, which the get response repeats. Tasks
 * are selected by integer task numbers and string scenario numbers, held in two separate lists
 * that start empty. Bulk setters and adders throw IllegalArgumentException on null or empty lists,
 * while single-item methods do no check.
 */
package com.bradenia.ihome.protocol.gateway.xml.timingtask;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 读取定时任务信息请求
 *
 */
public class GetPlcTimingTaskInfosRequest extends XmlMessage {

    public static final int OPRATION = 0x90;
    /**
     * One generator serves every instance built by the no-argument constructor.
     */
    private final static Random GENERATOR = new Random();
    private List<Integer> taskNos = new ArrayList<Integer>();
    private List<String> scenarioNos = new ArrayList<String>();

    public GetPlcTimingTaskInfosRequest() {
        super(GENERATOR.nextInt());
    }

    public GetPlcTimingTaskInfosRequest(int transId) {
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
     * Keeps the passed list by reference rather than copying it.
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

    public void addscenarioNo(String scenarioNo) {
        this.scenarioNos.add(scenarioNo);
    }

    /**
     * Resolves to List.remove(Object) because the parameter is Integer, so removeTaskNo(2) on [7,
     * 2] leaves [7].
     */
    public void removeTaskNo(Integer taskNo) {
        this.taskNos.remove(taskNo);
    }

    /**
     * Drops the first matching scenario number only.
     */
    public void removescenarioNo(String scenarioNo) {
        this.scenarioNos.remove(scenarioNo);
    }

}
