/*
 * Request with operation code 83 naming body infrared entries to delete;
 * DeleteBodyInfraredInfoResponse answers with the same code. The list grows through the add
 * methods, shrinks through remove, or is replaced by the setter, which refuses null or empty
 * input.
 */
package com.bradenia.ihome.protocol.gateway.xml.bodyinfrared;

import com.bradenia.ihome.protocol.gateway.data.BodyInfrared;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 人体红外信息删除请求
 */
public class DeleteBodyInfraredInfoRequest extends XmlMessage {
	//人体红外信息删除操作操作码
	public static final int OPERATION = 83;
	private static final Random GENERATOR = new Random();
	//人体红外列表
	private List<BodyInfrared> bodyInfrareds = new ArrayList<BodyInfrared>();
	
	public DeleteBodyInfraredInfoRequest() {
		// nextInt() may return any int value, negatives and zero included.
		super(GENERATOR.nextInt());
	}

	public DeleteBodyInfraredInfoRequest(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return OPERATION;
	}

	/**
	 * 添加人体红外列表
	 * @param bodyInfrareds
	 */
	public void addBodyInfrareds(List<BodyInfrared> bodyInfrareds) {
		this.bodyInfrareds.addAll(bodyInfrareds);
	}

	/**
	 * 添加一个人体红外
	 * @param bodyInfrared
	 */
	public void addBodyInfrared(BodyInfrared bodyInfrared) {
		this.bodyInfrareds.add(bodyInfrared);
	}
	
	/**
	 * 删除一个人体红外
	 * @param bodyInfrared
	 * @return true为删除成功，false为删除失败
	 */
	public boolean removeBodyInfrared(BodyInfrared bodyInfrared) {
		return this.bodyInfrareds.remove(bodyInfrared);
	}

	/**
	 * 返回人体红外列表
	 * @return
	 */
	public List<BodyInfrared> getBodyInfrareds() {
		// Gives out the internal list, so edits made through it change this request.
		return this.bodyInfrareds;
	}

	/**
	 * 设置人体红外
	 * @param bodyInfrareds
	 */
	public void setBodyInfrareds(List<BodyInfrared> bodyInfrareds) {
		// The null test runs first so size() is never called on null; an empty list throws just
		// like null.
		if(null == bodyInfrareds || bodyInfrareds.size() == 0) {
			throw new IllegalArgumentException("bodyInfrared list must not be null and list size not be 0");
		}
		this.bodyInfrareds = bodyInfrareds;
	}
}
