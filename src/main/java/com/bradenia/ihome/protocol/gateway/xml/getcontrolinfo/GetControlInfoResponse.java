package com.bradenia.ihome.protocol.gateway.xml.getcontrolinfo;

import com.bradenia.ihome.protocol.gateway.data.GetControlInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取控制信息消息-响应
 * <pre>
 文本包：
 <ihomegate type="resp">
 <transId>1234567</transId>
 <operation>23</operation>
 <control_info>
 <send_dest></send_dest>
 <send_route></send_route>
 <send_type></send_type>
 <send_data></send_data>
 </control_info>
 </ihomegate>
 *{@link com.bradenia.ihome.protocol.gateway.xml.getcontrolinfo.GetControlInfoRequest}
 */
public class GetControlInfoResponse extends XmlMessage {
    /**
     * Empty at start and never reassigned, so it is never null; entries keep insertion order.
     */
    private List<GetControlInfo> getControlInfo = new ArrayList<GetControlInfo>();
    
    /**
     * 创建一个以指定的transId为标识的消息
     * @param transId 消息ID
     */
    public GetControlInfoResponse(int transId) {
        super(transId);
    }

    /**
     * 获取操作类型
     * @return 操作类型
     */
    @Override
    protected int getOperationType() {
        return GetControlInfoRequest.OPERATION;
    }
    
    /**
     * 获取控制信息
     * @return 控制信息
     */
    public List<GetControlInfo> getGetControlInfo() {
        // Returns the live list, not a copy, so changes made by callers alter this response.
        return getControlInfo;
    }
    
    /**
     * 添加一条控制信息，本方法没有验证传入参数
     * @param getControlInfo 控制信息
     */
    public void addGetControlInfo(GetControlInfo getControlInfo) {
        // ArrayList accepts null, so null entries are appended as is.
        this.getControlInfo.add(getControlInfo);
    }
}
