/*
 * Mutable bundle of debug settings: a print level, a network-debug flag and a target address. All
 * three are passed together to the only constructor, and each can be changed afterwards through
 * its setter.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * 调试信息类
 * 
 * 
 */
public class DebugInfo {
    /** 打印级别 */
    private Integer printLevel;
    /** debug是否打开 */
    private boolean networkDebug;
    /** 目标地址 */
    private String targetAddr;

    /**
     * printLevel is an Integer, so it is null if the constructor got null, and unboxing it into an
     * int would then throw.
     */
    public Integer getPrintLevel() {
        return printLevel;
    }

    public void setPrintLevel(Integer printLevel) {
        this.printLevel = printLevel;
    }

    public boolean isNetworkDebug() {
        return networkDebug;
    }

    public void setNetworkDebug(boolean networkDebug) {
        this.networkDebug = networkDebug;
    }

    public String getTargetAddr() {
        return targetAddr;
    }

    public void setTargetAddr(String targetAddr) {
        this.targetAddr = targetAddr;
    }

    public DebugInfo(Integer printLevel, boolean networkDebug, String targetAddr) {
        this.printLevel = printLevel;
        this.networkDebug = networkDebug;
        this.targetAddr = targetAddr;
    }

}
