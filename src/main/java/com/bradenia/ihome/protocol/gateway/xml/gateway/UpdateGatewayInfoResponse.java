package com.bradenia.ihome.protocol.gateway.xml.gateway;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

/**
 * 更新网关(本地服务器信息)消息-响应
 * <pre>
 文本包:
 <ihomegate type="resp">
 <transId>1234567</transId>
 <operation>100</operation>
 <gid></gid>
 <localServer></localServer>
 </ihomegate>
 * {@link com.bradenia.ihome.protocol.gateway.xml.gateway.UpdateGatewayInfoRequest}
 */

public class UpdateGatewayInfoResponse extends XmlMessage {
	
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
	public UpdateGatewayInfoResponse(int transId ){
		// There is only a transId constructor, so a response is always built with an explicit id.
		super(transId);
	}
	
	/**
	 * 获取操作类型
	 * @return 操作类型
	 */
	@Override
	protected int getOperationType() {
		// Reports the request's code 100.
		return UpdateGatewayInfoRequest.OPERATION;
	}
	/**
	 * 获取网关主机编号
	 * @return 网关主机编号
	 */
	public int getGid() {
		// Returns 0 until setGid is called.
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
		// The value is not checked; null is stored.
		this.localServer = localServer;
	}
	
}
