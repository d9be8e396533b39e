/*
 * Builds the request for operation 0x0055, which carries a count and a list of integer aids. The
 * list starts empty and grows through addAid or is replaced through setAids. GetEventInfosResponse
 * answers it with the same code.
 */
package com.bradenia.ihome.protocol.gateway.xml.eventinfo;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class GetEventInfosRequest extends XmlMessage {

    public static final int OPERATION = 0x0055;

    public interface Constants {
        public final static String ALL_COUNT = "all";
    }

    private final static Random GENERATOR = new Random();

    /**
     * Stays 0 unless setCount is called; the setter accepts any int without checks.
     */
    private int count;    // 消息个数
    private List<Integer> aids = new LinkedList<Integer>();    // 告警Type列表

    public GetEventInfosRequest() {
        super(GENERATOR.nextInt());
    }

    public GetEventInfosRequest(int tranId) {
        super(tranId);
    }

    @Override
    protected int getOperationType() {
        return OPERATION;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Integer> getAids() {
        return aids;
    }

    /**
     * A null or empty list throws IllegalArgumentException. Any other list is stored by reference,
     * so later addAid calls append to the caller's list.
     */
    public void setAids(List<Integer> aids) {
        if (aids == null || aids.size() == 0) {
            throw new IllegalArgumentException(
                    "aids list must not be null and list size must not be 0");
        }
        this.aids = aids;
    }

    /**
     * Appends to whichever list is current, the initial empty one or the one from setAids, with no
     * null or duplicate check.
     */
    public void addAid(Integer aid) {
        aids.add(aid);
    }

}
