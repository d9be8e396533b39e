/*
 * Header for control frames, carrying a one-byte transaction id that is set after construction;
 * isControlType returning true makes both codecs use the control frame layout.
 */
package com.bradenia.ihome.protocol.relay;

/**
 * 网关镶嵌数据包头
 * 
 */
public class ControlHeader extends Header {
	
	private byte transId;
	
	/**
	 * 
	 * @param func 数据内容表示
	 */
	public ControlHeader(byte func) {
		super(func);
	}
	
	@Override
	public boolean isControlType() {
		return true;
	}

	public byte getTransId() {
		return transId;
	}

	public void setTransId(byte transId) {
		this.transId = transId;
	}
}
