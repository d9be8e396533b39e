/*
 * Builds the request for operation 102, which asks for gateway information and carries no body
 * fields. GetGatewayInfoResponse returns the same constant, so a request and its response share
 * one code. Each instance gets its transId either from the caller or from a Random that every
 * instance of this class shares.
 */
package com.bradenia.ihome.protocol.gateway.xml.gateway;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

/**
 * 获取网关信息消息-请求
 * <pre>
 文本包:
 <ihomegate type="req">
 <transId>1234567</transId>
 <operation>102</operation>
 ......
 </ihomegate>
 * {@link com.bradenia.ihome.protocol.gateway.xml.gateway.GetGatewayInfoResponse}
 */
public class GetGatewayInfoRequest extends XmlMessage {
    public final static int OPERATION = 102;
    
    private final static Random GENERATOR = new Random();

    /**
     * 创建一个以指定的transId为标识的消息
     * @param transId 消息ID
     */
    public GetGatewayInfoRequest(int transId) {
        super(transId);
    }
    
    /**
     * 创建一个以随机生成transId为标识的消息
     */
    public GetGatewayInfoRequest() {
        // nextInt spans the whole int range, so a random transId may be negative or zero.
        super(GENERATOR.nextInt());
    }

    /**
     * 获取操作类型
     * @return 102
     */
    @Override
    protected int getOperationType() {
        return OPERATION;
    }

}
