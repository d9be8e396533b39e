/*
 * Builds the request for operation 13, which sends changed InfraredInfo entries and pairs with
 * UpdateInfraredDeviceInfoResponse. All entries sit in one list that starts empty. Callers add to
 * it singly or in bulk, remove from it by equality, or replace it through setInfraredInfos, which
 * throws IllegalArgumentException on a null or empty list.
 */
package com.bradenia.ihome.protocol.gateway.xml.infrared;

import com.bradenia.ihome.protocol.gateway.data.InfraredInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 更新红外转发设备消息-请求
 * <pre>
 文本包:
 <ihomegate type="req" mode="action">
 <transId>2874081</transId>
 <operation>13</operation>
 <IR>
 <AID>217222222222</AID>
 <host_id>62</host_id>
 <gw_name></gw_name>
 <brand>TV-101</brand>
 <name>飞利浦电视101</name>
 <type>0</type>
 <mode>0</mode>
 <sub_type>0</sub_type>
 <frequency>0</frequency>
 <data>This is infrared data</data>
 </IR>
 ......
 </ihomegate>
 * {@link com.bradenia.ihome.protocol.gateway.xml.infrared.UpdateInfraredDeviceInfoResponse}
 */
public class UpdateInfraredDeviceInfoRequest extends XmlMessage{
	public final static int OPERATION = 13;
	private final static Random GENERATOR = new Random();
	
	/**
	 * Starting empty means a message with nothing added still returns a list, of size zero.
	 */
	private List<InfraredInfo> infraredInfos = new LinkedList<InfraredInfo>();
	
	/**
     * 创建一个以随机生成transId为标识的消息
     */
	public UpdateInfraredDeviceInfoRequest(){
		super(GENERATOR.nextInt());
	}
	
	/**
     * 创建一个以指定的transId为标识的消息
     */
	public UpdateInfraredDeviceInfoRequest(int transId){
		super(transId);
	}
	
	@Override
	protected int getOperationType() {
		return OPERATION;
	}
	
	/**
	 * Appends in the argument's iteration order. An empty argument is a no-op, and a null one
	 * throws NullPointerException from addAll.
	 */
	public void addInfraredInfos(List<InfraredInfo> infraredInfos){
		this.infraredInfos.addAll(infraredInfos);
	}
	
	public void addInfraredInfo(InfraredInfo infraredInfo){
		this.infraredInfos.add(infraredInfo);
	}
	
	/**
	 * Uses equals to find the entry, removes only the first match, and returns false when none is
	 * found.
	 */
	public boolean removeInfraredInfo(InfraredInfo infraredInfo){
		return this.infraredInfos.remove(infraredInfo);
	}
	
	/**
	 * 获取红外信息列表
	 * @return 红外信息列表
	 */
	public List<InfraredInfo> getInfraredInfos(){
		// Returns the list itself, not a copy.
		return this.infraredInfos;
	}
	
	/**
	 * 设置红外信息列表
	 * @param infraredInfos 红外信息列表，不能为null或为空
	 */
	public void setInfraredInfos(List<InfraredInfo> infraredInfos){
		// Null and empty lists are both rejected. An accepted list becomes this message's storage,
		// so later adds and removes change the caller's list as well.
		if(infraredInfos==null||infraredInfos.size()==0)
			throw new IllegalArgumentException("infraredInfo list must not be null and list size not be 0");
		this.infraredInfos = infraredInfos;
	}
}
