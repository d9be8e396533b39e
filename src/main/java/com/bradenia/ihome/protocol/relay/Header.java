/*
 * Base of both relay headers: holds the function code, while isControlType tells the codecs
 * whether to use the control layout or the convey layout.
 */
package com.bradenia.ihome.protocol.relay;

/**
 * 网关镶嵌数据包头
 * 
 */
public abstract class Header {
	
	/**
	 * 操作指令
	 */
	private final byte func;
	
	public Header(byte func){
		this.func = func;
	}
	
	public byte getFunctionCode() {
		return func;
	}
	
	public interface FunctionCodes {
		
		/**
		 * 镶嵌类型
		 */
		public static final byte CONVEY = (byte) 0xFF;
		
		/**
		 * 登录操作
		 */
		public static final byte LOGIN = (byte) 0x06;
		
		/**
		 * 网关保活
		 */
		public static final byte GATEWAY_KEEPALIVE = (byte) 0x02;
	}
	
	public abstract boolean isControlType();
}
