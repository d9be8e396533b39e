package com.bradenia.ihome.protocol.gateway.xml.gateway;

import com.bradenia.ihome.protocol.gateway.data.Gateway;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

/**
 * 获取网关信息消息-响应
 * <pre>
 文本包:
 <ihomegate type="resp">
 <transId>1234567</transId>
 <operation>102</operation>
 <gw>
 <id>131</id>
 <host_id>0</host_id>
 <gw_name>00000000133</gw_name>
 <ip>192.168.1.151</ip>
 <type>111</type>
 <version>3.2.0</version>
 <domain></domain>
 <room_id>-1</room_id>
 <build_id>100000</build_id>
 <secure>true</secure>
 <intercom>ASCII 0x65</intercom>
 <online>true</online>
 </gw>
 </ihomegate>
 * {@link com.bradenia.ihome.protocol.gateway.xml.gateway.GetGatewayInfoRequest}
 */
public class GetGatewayInfoResponse extends XmlMessage {
    /**
     * Stays null until setGateway is called, so getGateway returns null before that.
     */
    private Gateway gateway;
    
    /**
     * 创建一个以指定的transId为标识的消息
     * @param transId 消息ID
     */
    public GetGatewayInfoResponse(int transId) {
        super(transId);
    }

    /**
     * 获取操作类型
     * @return 102
     */
    @Override
    protected int getOperationType() {
        // Reuses the request's constant, so the response always reports 102 like the request it
        // answers.
        return GetGatewayInfoRequest.OPERATION;
    }
    
    /**
     * 设置网关信息
     * @param gateway 网关
     */
    public void setGateway(Gateway gateway) {
        // Stores the reference as given; null is accepted and clears the value.
        this.gateway = gateway;
    }
    
    /**
     * 获取网关信息
     * @return 网关
     */
    public Gateway getGateway() {
        return gateway;
    }

}
