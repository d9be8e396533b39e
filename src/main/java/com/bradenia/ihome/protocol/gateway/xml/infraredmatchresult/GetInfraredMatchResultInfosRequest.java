/*
 * Builds the request for operation 0x031, which carries a list of InfraredUnicodeFormat entries
 * that starts as an empty ArrayList. The transaction id is either passed in or drawn from a Random
 * shared by the class. There is no add method here, so callers fill the list through the getter's
 * reference or replace it with the setter.
 */
package com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult;

import com.bradenia.ihome.protocol.gateway.data.InfraredUnicodeFormat;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * <p>
 * Description: 获取红外匹配结果信息的请求
 * </p>
 * 
 */
public class GetInfraredMatchResultInfosRequest extends XmlMessage {
    
    /** 操作类型 */
    public static final int OPERATION = 0x031;
    
    private static final Random GENERATOR = new Random();
    
    private List<InfraredUnicodeFormat> infraredUnicodeFormatList = new ArrayList<InfraredUnicodeFormat>();
    
    /**
     * 构造方法
     */
    public GetInfraredMatchResultInfosRequest() {
        // nextInt covers the whole int range, so the generated id may be negative.
        super(GENERATOR.nextInt());
    }
    
    /**
     * 构造方法
     * 
     * @param transId
     */
    public GetInfraredMatchResultInfosRequest(int transId) {
        super(transId);
    }
    
    @Override
    protected int getOperationType() {
        return OPERATION;
    }
    
    /**
     * @return the infraredUnicodeFormatList
     */
    public List<InfraredUnicodeFormat> getInfraredUnicodeFormatList() {
        // Gives out the field itself, not a copy.
        return infraredUnicodeFormatList;
    }
    
    /**
     * @param infraredUnicodeFormatList the infraredUnicodeFormatList to set
     */
    public void setInfraredUnicodeFormatList(List<InfraredUnicodeFormat> infraredUnicodeFormatList) {
        // Keeps the caller's list by reference and accepts null or empty input unchanged.
        this.infraredUnicodeFormatList = infraredUnicodeFormatList;
    }
    
    
}
