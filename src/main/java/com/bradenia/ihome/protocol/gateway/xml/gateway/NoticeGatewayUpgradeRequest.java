package com.bradenia.ihome.protocol.gateway.xml.gateway;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

/**
 * 通知网关升级消息-请求
 * <pre>
 文本包:
 <ihomegate type="req">
 <transId>1234567</transId>
 <operation>112</operation>
 <newVerion>2.2.2</newVerion>
 </ihomegate>
 * {@link com.bradenia.ihome.protocol.gateway.xml.gateway.NoticeGatewayUpgradeResponse}
 */
public class NoticeGatewayUpgradeRequest extends XmlMessage {
    /**
     * Operation code 112, also returned by NoticeGatewayUpgradeResponse.
     */
    public final static int OPERATION = 112;

    /**
     * Source of transIds for the no-argument constructor; values may be negative.
     */
    private final static Random GENERATOR = new Random();
    
    /**
     * Null until setNewVerion is called; the name matches the newVerion element in the packet.
     */
    private String newVerion;

    /**
     * 创建一个以指定的transId为标识的消息
     * @param transId 消息ID
     */
    public NoticeGatewayUpgradeRequest(int transId) {
        super(transId);
    }
    
    /**
     * 创建一个以随机生成transId为标识的消息
     */
    public NoticeGatewayUpgradeRequest() {
        super(GENERATOR.nextInt());
    }

    /**
     * 获取操作类型
     * @return 112
     */
    @Override
    protected int getOperationType() {
        return OPERATION;
    }
    
    /**
     * 获取新版本号
     * @return 版本号
     */
    public String getNewVerion() {
        return newVerion;
    }
    
    /**
     * 设置新版本号
     * @param newVerion 新版本号
     */
    public void setNewVerion(String newVerion) {
        // Any string, null included, is stored without a format check.
        this.newVerion = newVerion;
    }
}
