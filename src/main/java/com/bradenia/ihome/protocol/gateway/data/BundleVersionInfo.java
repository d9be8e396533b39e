/*
 * Record of name, discription, version and date strings, all set once in the constructor and never
 * changed afterwards.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * 网关组件版本信息
 */
public class BundleVersionInfo {
    private String name;
    private String discription;
    private String version;
    private String date;

    public BundleVersionInfo(String name, String discription, String version, String date) {
        this.name = name;
        this.discription = discription;
        this.version = version;
        this.date = date;
    }
}
