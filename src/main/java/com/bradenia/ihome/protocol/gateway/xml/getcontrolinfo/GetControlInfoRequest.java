/*
 * Builds the request for operation 23, which carries a single aid string and pairs with
 * GetControlInfoResponse. The transId comes either from the caller or from the class's shared
 * Random. The aid field stays null until setAid is called.
 */
package com.bradenia.ihome.protocol.gateway.xml.getcontrolinfo;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

/**
 * 获取控制信息消息-请求
 * <pre>
 文本包:
 <ihomegate type='req'>
 <transId>1234567</transId>
 <operation>23</operation>
 <aid>219133531786</aid>
 </ihomegate>
 *{@link com.bradenia.ihome.protocol.gateway.xml.getcontrolinfo.GetControlInfoResponse}
 */

public class GetControlInfoRequest  extends XmlMessage {
    public final static int OPERATION = 23;
    private final static Random GENERATOR = new Random();
    /**
     * Held as a String rather than a number, so a twelve-digit value like the one in the sample
     * packet is kept exactly as given.
     */
    private String aid;
        
    /**
     * 创建一个以随机生成transId为标识的消息
     */
    public GetControlInfoRequest() {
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

    /**
     * 创建一个以指定的transId为标识的消息
     * @param transId 消息ID
     */
    public GetControlInfoRequest(int transId) {
        super(transId);
    }

    /*
     * 获取AID
     */
    public String getAid() {
        return aid;
    }

    /*
     *设置AID 
     */
    public void setAid(String aid) {
        this.aid = aid;
    }
}
