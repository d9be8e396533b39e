/*
 * Response to operation 0x015, numbered from GetLcdPlugInfoRequest. It collects LcdPlug entries in
 * a LinkedList in the order they are added.
 */
package com.bradenia.ihome.protocol.gateway.xml.lcd;

import com.bradenia.ihome.protocol.gateway.data.LcdPlug;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

/**
 * 获取LCD信息响应
 */
public class GetLcdPlugInfoResponse extends XmlMessage {
    private List<LcdPlug> lcdPlugs = new LinkedList<LcdPlug>(); 
    
    /**
     * 创建获取LCD信息响应
     * 
     * @param transId
     *            事务ID
     */
    public GetLcdPlugInfoResponse(int transId) {
        super(transId);
    }
    
    @Override
    protected int getOperationType() {
        return GetLcdPlugInfoRequest.OPERATION;
    }
    
    /**
     * Appends every element of the given list after the existing ones instead of replacing them. A
     * null list makes addAll throw NullPointerException.
     */
    public void addLcdPlugs(List<LcdPlug> lcdPlugs) {
        this.lcdPlugs.addAll(lcdPlugs);
    }
    
    public void addLcdPlug(LcdPlug lcdPlug) {
        lcdPlugs.add(lcdPlug);
    }
    
    /**
     * Returns the live list, not a copy.
     */
    public List<LcdPlug> getLcdPlugs() {
        return lcdPlugs;
    }
    
}
