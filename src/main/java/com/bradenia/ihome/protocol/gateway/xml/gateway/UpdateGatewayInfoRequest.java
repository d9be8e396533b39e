package com.bradenia.ihome.protocol.gateway.xml.gateway;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

/**
 * 更新网关(本地服务器信息)消息-请求
 * <pre>
 文本包:
 <ihomegate type="req">
 <transId>1234567</transId>
 <operation>100</operation>
 <gid></gid>
 <localServer></localServer>
 </ihomegate>
 * {@link com.bradenia.ihome.protocol.gateway.xml.gateway.UpdateGatewayInfoResponse}
 */

public class UpdateGatewayInfoRequest  extends XmlMessage {
	
	/**
	 * Operation code 100, shared with UpdateGatewayInfoResponse.
	 */
	public final static int OPERATION = 100;
	/**
	 * Feeds the no-argument constructor; transIds from it may be negative.
	 */
	private final static Random GENERATOR = new Random();
	/**
	 * 网关主机编号
	 */
	private int gid;
	/**
	 * 本地服务器IP或域名
	 */
	private String localServer;
	
	/**
     * 创建一个以指定的transId为标识的消息
     * @param transId 消息ID
     */
	public UpdateGatewayInfoRequest(int transId ){
		super(transId);
	}
	
	/**
     * 创建一个以随机生成transId为标识的消息
     */
	public UpdateGatewayInfoRequest(){
		super(GENERATOR.nextInt());
	}
	
	/**
	 * 获取操作类型
	 * @return 操作类型
	 */
	@Override
	protected int getOperationType() {
		return OPERATION;
	}
	/**
	 * 获取网关主机编号
	 * @return 网关主机编号
	 */
	public int getGid() {
		// Returns 0 if setGid was never called, since gid is a primitive int.
		return gid;
	}

	/**
	 * 设置网关主机编号
	 * @param gid 网关主机编号
	 */
	public void setGid(int gid) {
		this.gid = gid;
	}
	/**
	 * 获取本地服务器IP或域名
	 * @return 本服务器IP或域名
	 */
	public String getLocalServer() {
		return localServer;
	}
	
	/**
	 * 设置本地服务器IP或域名
	 * @param localServer 本地服务器IP或域名
	 */
	public void setLocalServer(String localServer) {
		// Accepts null or any text; neither the IP form nor the domain form is checked.
		this.localServer = localServer;
	}
	
}
