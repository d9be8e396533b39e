/*
 * Builds the request for operation 0x033, which carries a list of InfraredUnicodeFormat entries. A
 * caller creates it with a given transaction id or with a random one. It then fills the list,
 * either by replacing it through setInfraredUnicodeFormatList or by appending through
 * addInfraredUnicodeFormat. AddInfraredMatchResultInfosResponse reports the same operation number,
 * so the request and its response match.
 */
package com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult;

import com.bradenia.ihome.protocol.gateway.data.InfraredUnicodeFormat;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * <p>
 * Description: 新增红外匹配结果信息的请求
 * </p>
 * 
 */
public class AddInfraredMatchResultInfosRequest extends XmlMessage {
    /** 操作类型 */
    public static final int OPERATION = 0x033;
    
    /**
     * One Random is shared by all instances of this class and is used only by the no-argument
     * constructor.
     */
    private static final Random GENERATOR = new Random();
    
    private List<InfraredUnicodeFormat> infraredUnicodeFormatList = new ArrayList<InfraredUnicodeFormat>();
    
    /**
     * 构造方法
     */
    public AddInfraredMatchResultInfosRequest() {
        // nextInt can return any int, including negative values, so a random transaction id has no
        // fixed range.
        super(GENERATOR.nextInt());
    }
    
    /**
     * 构造方法
     * 
     * @param transId
     */
    public AddInfraredMatchResultInfosRequest(int transId) {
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
        // Returns the field itself rather than a copy, so changes made through the result change
        // this request.
        return infraredUnicodeFormatList;
    }
    
    /**
     * @param infraredUnicodeFormatList the infraredUnicodeFormatList to set
     */
    public void setInfraredUnicodeFormatList(List<InfraredUnicodeFormat> infraredUnicodeFormatList) {
        // A null or empty list is refused with IllegalArgumentException and the current list is
        // left unchanged. A non-empty list is kept by reference, so later additions also change
        // the caller's list.
        if (infraredUnicodeFormatList == null || infraredUnicodeFormatList.size() == 0) {
            throw new IllegalArgumentException("infraredUnicodeFormatList can not be null or it's size can no be 0!");
        }
        this.infraredUnicodeFormatList = infraredUnicodeFormatList;
    }
    
    /**
     * @param infraredUnicodeFormatList the infraredUnicodeFormat to add
     */
    public void addInfraredUnicodeFormat(InfraredUnicodeFormat infraredUnicodeFormatList) {
        // Appends one element to whichever list is current. ArrayList accepts null, so a null
        // element is stored as is.
        this.infraredUnicodeFormatList.add(infraredUnicodeFormatList);
    }
    
}
