package com.bradenia.ihome.protocol.gateway.xml.gateway;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

/**
 * 通知网关升级消息-响应
 * <pre>
 文本包:
 <ihomegate type="resp">
 <transId>1234567</transId>
 <operation>112</operation>
 <curVersion>2.2.0</curVersion>
 </ihomegate>
 * {@link com.bradenia.ihome.protocol.gateway.xml.gateway.NoticeGatewayUpgradeRequest}
 */
public class NoticeGatewayUpgradeResponse extends XmlMessage {
    /**
     * The version the gateway reports as current; null until setCurVersion is called.
     */
    private String curVersion;
    
    /**
     * 创建一个以指定的transId为标识的消息
     * @param transId 消息ID
     */
    public NoticeGatewayUpgradeResponse(int transId) {
        super(transId);
    }

    /**
     * 获取操作类型
     * @return 112
     */
    @Override
    protected int getOperationType() {
        // Uses the request's constant, so request and response both carry 112.
        return NoticeGatewayUpgradeRequest.OPERATION;
    }
    
    /**
     * 获取当前版本号
     * @return 当前版本号
     */
    public String getCurVersion() {
        return curVersion;
    }
    
    /**
     * 设置当前版本号
     * @param curVersion 当前版本号
     */
    public void setCurVersion(String curVersion) {
        // No format check is made; null is stored as is.
        this.curVersion = curVersion;
    }
}
