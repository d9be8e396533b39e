package com.bradenia.ihome.protocol.gateway.data;

/**
 * 无线适配器状态
 * 
 * 
 */
public enum WifiAdapterState {
    /** 未定义 */
    UNKOWN,
    /** 未连接 */
    SPY,
    /** 已连接 */
    CONNECT,
    /** 被占用 */
    OCCUPY;
}
