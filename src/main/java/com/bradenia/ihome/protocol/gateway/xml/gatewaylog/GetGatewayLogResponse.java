package com.bradenia.ihome.protocol.gateway.xml.gatewaylog;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

/**
 * 获取网关日志消息-响应
 * <pre>
 文本包:返回日志文件内容
 <ihomegate type="resp">
 <transId>1234567</transId>
 <operation>97</operation>
 <content>
 {"18":[-1],"21":[-1],"22":[0],"74":[0],"75":[0],"79":[-1],"105":[-1]}
 </content>
 </ihomegate>
 *{@link com.bradenia.ihome.protocol.gateway.xml.gatewaylog.GetGatewayLogRequest}
 */
public class GetGatewayLogResponse extends XmlMessage {
    /**
     * Holds the log file text; null until setContent is called.
     */
    private String content;
    
    /**
     * 创建一个以指定的transId为标识的消息
     * @param transId 消息ID
     */
    public GetGatewayLogResponse(int transId) {
        super(transId);
    }

    /**
     * 获取操作类型
     * @return 操作类型
     */
    @Override
    protected int getOperationType() {
        // Reports the request's code 97.
        return GetGatewayLogRequest.OPERATION;
    }
    
    /**
     * 获取文件内容
     * @return 文件内容
     */
    public String getContent(){
        return content;
    }
    
    /**
     * 设置文件内容
     * @param content 内容
     */
    public void setContent(String content){
        // Stored as given, with no check of the text.
        this.content = content;
    }
    
}
