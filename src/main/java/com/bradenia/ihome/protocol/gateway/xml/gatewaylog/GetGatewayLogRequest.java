package com.bradenia.ihome.protocol.gateway.xml.gatewaylog;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

/**
 * 获取网关日志消息-请求
 * <pre>
 文本包:
 <ihomegate type="req">
 <transId>1234567</transId>
 <operation>97</operation>
 </ihomegate>
 *{@link com.bradenia.ihome.protocol.gateway.xml.gatewaylog.GetGatewayLogResponse}
 */
public class GetGatewayLogRequest extends XmlMessage {
    /**
     * Operation code 97; the request carries only transId and operation.
     */
    public final static int OPERATION = 97;
    /**
     * Random transIds for the no-argument constructor; they may be negative.
     */
    private final static Random GENERATOR = new Random();

    /**
     * 创建一个以指定的transId为标识的消息
     * @param transId 消息ID
     */
    public GetGatewayLogRequest(int transId) {
        super(transId);
    }
    
    /**
     * 创建一个以随机生成transId为标识的消息
     */
    public GetGatewayLogRequest() {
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
}
