package com.bradenia.ihome.protocol.gateway.xml.gatewaycommand;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

/**
 * 执行网关命令消息-请求
 * <pre>
 文本包:
 <ihomegate type="req">
 <transId>1234567</transId>
 <operation>103</operation>
 <command>reboot</command>
 </ihomegate>
 * {@link com.bradenia.ihome.protocol.gateway.xml.gatewaycommand.ExecuteGatewayCommandResponse}
 */
public class ExecuteGatewayCommandRequest extends XmlMessage {
	/**
	 * Operation code 103, shared with ExecuteGatewayCommandResponse.
	 */
	public final static int OPERATION = 103;
	private final static Random GENERATOR = new Random();
	/**
	 * 命令 reboot.重启
	 */
	private String operation = "reboot";
	
	/**
     * 创建一个以随机生成transId为标识的消息
     */
	public ExecuteGatewayCommandRequest(){
		// Only the transId is random; the command keeps its "reboot" default.
		super(GENERATOR.nextInt());
	}
	
	/**
     * 创建一个以指定的transId为标识的消息
     * @param transId 消息ID
     */
	public ExecuteGatewayCommandRequest(int transId){
		super(transId);
	}
	
	@Override
	protected int getOperationType() {
		return OPERATION;
	}
	
	/**
	 * 设置命令
	 * @param operation 命令
	 */
	public void setOperation(String operation){
		// Replaces the "reboot" default; any string, null included, is accepted without a check.
		this.operation = operation;
	}
	
	/**
	 * 获取命令
	 * @return 命令
	 */
	public String getOperation(){
		return operation;
	}

}
