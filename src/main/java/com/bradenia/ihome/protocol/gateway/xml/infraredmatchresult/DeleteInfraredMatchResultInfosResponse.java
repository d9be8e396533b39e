/*
 * Response to operation 0x034. It reuses the list handling of InfraredMatchResultInfosResponse and
 * takes its operation number from DeleteInfraredMatchResultInfosRequest.
 */
package com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult;

/**
 * <p>
 * Description: 删除红外匹匹配结果信息的响应
 * </p>
 * 
 */
public class DeleteInfraredMatchResultInfosResponse extends InfraredMatchResultInfosResponse {
    
    /**
     * 构造方法
     * 
     * @param transId
     */
    public DeleteInfraredMatchResultInfosResponse(int transId) {
        super(transId);
    }
    
    @Override
    protected int getOperationType() {
        return DeleteInfraredMatchResultInfosRequest.OPERATION;
    }
    
}
