package com.bradenia.ihome.protocol.gateway;

/**
 * 消息接口
 * 
 * 
 */
public interface Message {
    /**
     * @return 获取事务ID
     */
    int getTransId();

    /**
     * 设置事务ID
     * 
     * @param id
     */
    void setTransId(int id);
}
