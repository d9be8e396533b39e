/*
 * Response to operation 0x031. Its list handling comes from InfraredMatchResultInfosResponse, and
 * its operation number is taken from GetInfraredMatchResultInfosRequest.
 */
package com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult;

/**
 * <p>
 * Description: 获取红外匹配结果信息的响应
 * </p>
 * 
 */
public class GetInfraredMatchResultInfosResponse extends InfraredMatchResultInfosResponse {
    
    /**
     * 构造方法
     * 
     * @param transId
     */
    public GetInfraredMatchResultInfosResponse(int transId) {
        super(transId);
    }
    
    @Override
    protected int getOperationType() {
        return GetInfraredMatchResultInfosRequest.OPERATION;
    }
    
    
}
