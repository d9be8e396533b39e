/*
 * Holds the list of InfraredUnicodeFormat entries used by the get, update, add and delete
 * responses. Each of those responses subclasses this class and overrides getOperationType with the
 * number of its matching request. The list starts as an empty ArrayList and grows through
 * addInfraredUnicodeFormat. It can be replaced as a whole only by a non-empty list.
 */
package com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult;

import com.bradenia.ihome.protocol.gateway.data.InfraredUnicodeFormat;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description: 被所有模块中操作红外匹配结果信息响应所继承的类
 * </p>
 * 
 */
public class InfraredMatchResultInfosResponse extends XmlMessage {
    
    private List<InfraredUnicodeFormat> infraredUnicodeFormatList = new ArrayList<InfraredUnicodeFormat>();
    
    /**
     * 构造方法
     * 
     * @param transId
     */
    public InfraredMatchResultInfosResponse(int transId) {
        super(transId);
    }
    
    @Override
    protected int getOperationType() {
        // Returns 0 when this class is used directly. Each shown subclass returns the operation
        // number of its matching request.
        return 0;
    }
    
    /**
     * @return the infraredUnicodeFormatList
     */
    public List<InfraredUnicodeFormat> getInfraredUnicodeFormatList() {
        return infraredUnicodeFormatList;
    }
    
    /**
     * @param infraredUnicodeFormatList the infraredUnicodeFormatList to set
     */
    public void setInfraredUnicodeFormatList(List<InfraredUnicodeFormat> infraredUnicodeFormatList) {
        // Null or empty input throws IllegalArgumentException before the field is touched, so the
        // previous list survives a refused call.
        if (infraredUnicodeFormatList == null || infraredUnicodeFormatList.size() == 0) {
            throw new IllegalArgumentException("infraredUnicodeFormatList can not be null or it's size can no be 0!");
        }
        this.infraredUnicodeFormatList = infraredUnicodeFormatList;
    }
    
    /**
     * @param infraredUnicodeFormatList the infraredUnicodeFormat to add
     */
    public void addInfraredUnicodeFormat(InfraredUnicodeFormat infraredUnicodeFormatList) {
        // Appends to the current list, which may be the caller's own list if the setter was used.
        this.infraredUnicodeFormatList.add(infraredUnicodeFormatList);
    }
    
}
