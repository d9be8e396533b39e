/*
 * Response to operation 0x032. It inherits the list handling of InfraredMatchResultInfosResponse
 * and takes its number from UpdateInfraredMatchResultInfosRequest.
 */
package com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult;

/**
 * <p>
 * Description: 更新红外匹配结果信息的响应
 * </p>
 * 
 */
public class UpdateInfraredMatchResultInfosResponse extends InfraredMatchResultInfosResponse {
    
    /**
     * 构造方法
     * 
     * @param transId
     */
    public UpdateInfraredMatchResultInfosResponse(int transId) {
        super(transId);
    }
    
    @Override
    protected int getOperationType() {
        return UpdateInfraredMatchResultInfosRequest.OPERATION;
    }
    
}
