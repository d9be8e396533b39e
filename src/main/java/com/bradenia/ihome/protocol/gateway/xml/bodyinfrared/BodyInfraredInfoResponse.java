/*
 * Collects body infrared entries for a response. It is the parent of the add, delete, get and
 * update responses, which inherit this list and override only the operation code.
 */
package com.bradenia.ihome.protocol.gateway.xml.bodyinfrared;

import com.bradenia.ihome.protocol.gateway.data.BodyInfrared;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

/**
 * 人体红外信息响应
 */
public class BodyInfraredInfoResponse extends XmlMessage {
	//人体红外列表
	private List<BodyInfrared> bodyInfrareds = new LinkedList<BodyInfrared>();
	
	public BodyInfraredInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		// Zero here; the four subclasses shown return their request's code instead.
		return 0;
	}
	
	/**
	 * 添加人体红外信息列表
	 * @param bodyInfrareds
	 */
	public void addBodyInfrareds(List<BodyInfrared> bodyInfrareds) {
		this.bodyInfrareds.addAll(bodyInfrareds);
	}
	
	/**
	 * 添加一个人体红外信息
	 * @param bodyInfrared
	 */
	public void addBodyInfrared(BodyInfrared bodyInfrared) {
		this.bodyInfrareds.add(bodyInfrared);
	}
	
	/**
	 * 返回人体红外信息列表
	 * @return
	 */
	public List<BodyInfrared> getBodyInfrareds() {
		// Returns the live list rather than a copy, so caller edits change this response.
		return this.bodyInfrareds;
	}
}
