package com.bradenia.ihome.protocol.relay;

/**
 * 网关镶嵌数据包头
 * 
 */
public class ConveyHeader extends Header {
	
	private final int gid;
	private final byte[] phoneId;
	
	/**
	 * 
	 * @param func 数据内容表示
	 * @param phoneId 手机ID
	 * @param gid 家庭号
	 */
	public ConveyHeader(byte func, byte[] phoneId, int gid) {
		super(func);
		this.gid = gid;
		this.phoneId = phoneId;
	}
	
	public int getGid(){
		return gid;
	}
	
	public byte[] getPhoneId(){
		return phoneId;
	}
	
	@Override
	public boolean isControlType() {
		return false;
	}
}
