/*
 * Builds the request for operation 11, which carries a list of aid numbers and pairs with
 * GetInfraredDeviceInfoResponse.
 */
package com.bradenia.ihome.protocol.gateway.xml.infrared;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

/**
 * 获取红外转发设备消息-请求
 * <pre>
 文本包:
 <ihomegate type="req">
 <transId>1234567</transId>
 <operation>11</operation>
 <aid>217133321564</aid>
 <aid>2123</aid>
 <aid>2143</aid>
 ......
 </ihomegate>
 * {@link com.bradenia.ihome.protocol.gateway.xml.infrared.GetInfraredDeviceInfoResponse}
 */
public class GetInfraredDeviceInfoRequest extends XmlMessage {
	public final static int OPERATION = 11;
    private final static Random GENERATOR = new Random();
	/**
	 * Null until setAids is called.
	 */
	private long[] aids;
	
	/**
     * 创建一个以指定的transId为标识的消息
     * @param transId 消息ID
     */
	public GetInfraredDeviceInfoRequest(int transId) {
		super(transId);
	}
	
	/**
	 * 创建一个以随机生成transId为标识的消息
	 */
	public GetInfraredDeviceInfoRequest() {
	    super(GENERATOR.nextInt());
	}
	
	@Override
	protected int getOperationType() {
		return OPERATION;
	}
	
	/**
	 * As a varargs method, setAids(1L, 2L) stores a two-element array and setAids() stores an
	 * empty one. An explicit array is stored as that same array, so later writes to it change this
	 * message.
	 */
	public void setAids(long... aids) {
		this.aids = aids;
	}
	
	public long[] getAids() {
		return aids;
	}
}
