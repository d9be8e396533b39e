/*
 * Response to operation 0x033. It takes all of its list handling from
 * InfraredMatchResultInfosResponse and only supplies the operation number from
 * AddInfraredMatchResultInfosRequest.
 */
package com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult;

/**
 * <p>
 * Description: 新增红外匹配结果信息的响应
 * </p>
 * 
 */
public class AddInfraredMatchResultInfosResponse extends InfraredMatchResultInfosResponse {
    
    /**
     * 构造方法
     * 
     * @param transId
     */
    public AddInfraredMatchResultInfosResponse(int transId) {
        super(transId);
    }
    
    @Override
    protected int getOperationType() {
        return AddInfraredMatchResultInfosRequest.OPERATION;
    }
    
}
