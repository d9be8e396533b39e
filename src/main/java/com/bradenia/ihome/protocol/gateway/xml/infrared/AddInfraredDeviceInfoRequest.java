/*
 * Builds the request for operation 12, which sends a list of InfraredInfo entries and pairs with
 * AddInfraredDeviceInfoResponse. The list starts empty. It grows through the two add methods,
 * shrinks through removeInfraredInfo, or is replaced outright by setInfraredInfos, which rejects a
 * null or empty list.
 */
package com.bradenia.ihome.protocol.gateway.xml.infrared;

import com.bradenia.ihome.protocol.gateway.data.InfraredInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 添加红外转发设备消息-请求
 * <pre>
 文本包:
 <ihomegate type="req" mode="action">
 <transId>1234567</transId>
 <operation>12</operation>
 <IR>
 <AID>217222222222</AID>
 <host_id>95</host_id>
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
 * {@link com.bradenia.ihome.protocol.gateway.xml.infrared.AddInfraredDeviceInfoResponse}
 */
public class AddInfraredDeviceInfoRequest extends XmlMessage {
	public final static int OPERATION = 12;
	private final static Random GENERATOR = new Random();
    /**
     * Because the list starts empty rather than null, a message built without any add call still
     * has a list to read.
     */
    private List<InfraredInfo> infraredInfos = new LinkedList<InfraredInfo>();
	
	/**
     * 创建一个以随机生成transId为标识的消息
     */
	public AddInfraredDeviceInfoRequest(){
		super(GENERATOR.nextInt());
	}
	
	/**
     * 创建一个以指定的transId为标识的消息
     */
	public AddInfraredDeviceInfoRequest(int transId){
		super(transId);
	}
	
	@Override
	protected int getOperationType() {
		return OPERATION;
	}
	
	/**
	 * Appends every element of the argument in order. An empty argument leaves the list unchanged,
	 * and a null argument makes addAll throw NullPointerException.
	 */
	public void addInfraredInfos(List<InfraredInfo> infraredInfos){
		this.infraredInfos.addAll(infraredInfos);
	}
	
	public void addInfraredInfo(InfraredInfo infraredInfo){
		this.infraredInfos.add(infraredInfo);
	}
	
	/**
	 * Removes only the first element that equals the argument, and returns false if no element
	 * matches.
	 */
	public boolean removeInfraredInfo(InfraredInfo infraredInfo){
		return this.infraredInfos.remove(infraredInfo);
	}
	
	/**
	 * 获取红外信息列表
	 * @return 红外信息列表
	 */
	public List<InfraredInfo> getInfraredInfos(){
		// Returns the live list rather than a copy, so a caller's edits change this message.
		return this.infraredInfos;
	}
	
	/**
	 * 设置红外信息列表
	 * @param infraredInfos 红外信息列表，不能为null或为空
	 */
	public void setInfraredInfos(List<InfraredInfo> infraredInfos){
		// After this call the message holds the caller's own list, so later add or remove calls
		// also change that list.
		if(infraredInfos==null||infraredInfos.size()==0)
			throw new IllegalArgumentException("infraredInfo list must not be null and list size not be 0");
		this.infraredInfos = infraredInfos;
	}
}
