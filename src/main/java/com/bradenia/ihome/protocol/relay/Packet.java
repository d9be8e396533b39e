/*
 * Pairs a relay header with typed data; both references are final, set by the constructor and only
 * read through getters.
 */
package com.bradenia.ihome.protocol.relay;

/**
 * 网关镶嵌数据包: 包头与数据
 * 
 * @param <T> 数据类型
 */
public class Packet<T extends DataType> {
	
	private final Header header;
	
	private final T data;
	
	public Packet(Header header, T data){
		this.header = header;
		this.data = data;
	}
	
	public Header getHeader() {
		return header;
	}
	
	public T getData() {
		return data;
	}
}
