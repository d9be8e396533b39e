/*
 * Builds the request for operation 14, which names the infrared entries to delete as InfraredInfo
 * objects and pairs with DeleteInfraredDeviceInfoResponse. The entries sit in one list that starts
 * empty. They can be added one at a time or in bulk, removed by equality, or replaced with
 * setInfraredInfos, which refuses a null or empty list.
 */
package com.bradenia.ihome.protocol.gateway.xml.infrared;

import com.bradenia.ihome.protocol.gateway.data.InfraredInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 删除红外转发设备信息消息-请求
 * <pre>
 文本包:
 <ihomegate type="action">
 <transId>1234567</transId>
 <operation>14</operation>
 <IR>
 <AID>217222222222</AID>
 <host_id>95</host_id>
 <gw_name></gw_name>
 <brand>TV-101</brand>
 <name>飞利浦电视101</name>
 <type>0</type>
 <mode>0</mode>
 <sub_type>0</sub_type>
 <code>xxx</code>
 </IR>
 ......
 </ihomegate>
 * {@link com.bradenia.ihome.protocol.gateway.xml.infrared.DeleteInfraredDeviceInfoResponse}
 */
public class DeleteInfraredDeviceInfoRequest extends XmlMessage{
    public final static int OPERATION = 14;
    private final static Random GENERATOR = new Random();
    /**
     * The list starts empty, never null, so getInfraredInfos on a fresh message returns a list of
     * size zero.
     */
    private List<InfraredInfo> infraredInfos = new LinkedList<InfraredInfo>();


    /**
     * 创建一个以随机生成transId为标识的消息
     */
    public DeleteInfraredDeviceInfoRequest() {
        super(GENERATOR.nextInt());
    }
    
    /**
     * 创建一个以指定的transId为标识的消息
     */
    public DeleteInfraredDeviceInfoRequest(int transId) {
        super(transId);
    }
    
    @Override
    protected int getOperationType() {
        return OPERATION;
    }
    
    /**
     * Adds the elements in the argument's iteration order. Passing an empty list changes nothing,
     * and passing null throws from addAll.
     */
    public void addInfraredInfos(List<InfraredInfo> infraredInfos){
        this.infraredInfos.addAll(infraredInfos);
    }
    
    public void addInfraredInfo(InfraredInfo infraredInfo){
        this.infraredInfos.add(infraredInfo);
    }
    
    /**
     * Matches by equals and removes only the first match. For example, with the same entry added
     * twice, one call leaves one copy and returns true.
     */
    public boolean removeInfraredInfo(InfraredInfo infraredInfo){
        return this.infraredInfos.remove(infraredInfo);
    }
    
    /**
     * 获取红外信息列表
     * @return 红外信息列表
     */
    public List<InfraredInfo> getInfraredInfos(){
        // The returned list is the one this message holds, so edits through it show up here.
        return this.infraredInfos;
    }
    
    /**
     * 设置红外信息列表
     * @param infraredInfos 红外信息列表，不能为null或为空
     */
    public void setInfraredInfos(List<InfraredInfo> infraredInfos){
        // The check rejects both null and size zero. An accepted list is stored as the same
        // object, not copied.
        if(infraredInfos==null||infraredInfos.size()==0)
            throw new IllegalArgumentException("infraredInfo list must not be null and list size not be 0");
        this.infraredInfos = infraredInfos;
    }
}
