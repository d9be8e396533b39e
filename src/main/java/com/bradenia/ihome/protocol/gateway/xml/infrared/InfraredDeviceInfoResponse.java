/*
 * Holds the InfraredInfo list behind the get, add, update and delete infrared responses. Each
 * subclass overrides getOperationType with its request's code, while this base returns 0. The list
 * starts empty and can only grow, through the two add methods.
 */
package com.bradenia.ihome.protocol.gateway.xml.infrared;

import com.bradenia.ihome.protocol.gateway.data.InfraredInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

/**
 * 红外转发设备响应消息的基类
 * 获取红外转发设备消息-响应 
 * 添加红外转发设备消息-响应 
 * 更新红外转发设备消息-响应 
 * 删除红外转发设备消息-响应
 */
public class InfraredDeviceInfoResponse extends XmlMessage {
	private List<InfraredInfo> infraredInfos = new LinkedList<InfraredInfo>();
	
	/**
     * 创建一个以指定的transId为标识的消息
     * @param transId 消息ID
     */
	public InfraredDeviceInfoResponse(int transId) {
		super(transId);
	}
	
	@Override
	protected int getOperationType() {
		return 0;
	}
	
	public void addInfraredInfos(List<InfraredInfo> infraredInfos){
		this.infraredInfos.addAll(infraredInfos);
	}
	
	public void addInfraredInfo(InfraredInfo infraredInfo){
		this.infraredInfos.add(infraredInfo);
	}
	
	/**
	 * 获取红外信息列表
	 * @return 红外信息列表
	 */
	public List<InfraredInfo> getInfraredInfos(){
		// Returns the live list, so callers can read or change the entries in place.
		return this.infraredInfos;
	}

}
