package com.bradenia.ihome.protocol.gateway.xml.gatewaycommand;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

/**
 * 执行网关命令消息-响应
 * <pre>
 文本包:
 <ihomegate type="resp">
 <transId>1234567</transId>
 <operation>103</operation>
 <command>重启</command>
 </ihomegate>
 * {@link com.bradenia.ihome.protocol.gateway.xml.gatewaycommand.ExecuteGatewayCommandRequest}
 */
public class ExecuteGatewayCommandResponse extends  XmlMessage{
	/**
	 * Null until setOperation is called; unlike the request, there is no default here.
	 */
	private String operation;
	
	/**
     * 创建一个以指定的transId为标识的消息
     * @param transId 消息ID
     */
	public ExecuteGatewayCommandResponse(int transId){
		super(transId);
	}
	
	@Override
	protected int getOperationType() {
		// Reports the request's code 103.
		return ExecuteGatewayCommandRequest.OPERATION;
	}
	
	/**
	 * 设置命令名称
	 * @param operation 命令名称
	 */
	public void setOperation(String operation){
		this.operation = operation;
	}
	
	/**
	 * 获取命令名称
	 * @return 命令名称
	 */
	public String getOperation(){
		return operation;
	}
}
