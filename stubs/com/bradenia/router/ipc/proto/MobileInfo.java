/*
 * Stand-in for the maker's router client library (com.bradenia.router.ipc, not served):
 * what a mobile tells the router when it asks for the bridge of a gateway.
 */
package com.bradenia.router.ipc.proto;

public class MobileInfo {
    private long gid;
    private String imei;
    private String mobileType;
    private String telNumber;

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getOptionalIMEI() {
        return imei;
    }

    public void setOptionalIMEI(String imei) {
        this.imei = imei;
    }

    public String getOptionalMobileType() {
        return mobileType;
    }

    public void setOptionalMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public String getOptionalTelNumber() {
        return telNumber;
    }

    public void setOptionalTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }
}
