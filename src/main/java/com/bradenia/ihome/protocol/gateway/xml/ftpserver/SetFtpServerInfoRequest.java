/*
 * Builds the request for operation 0x99, which carries a list of FtpServerInfo entries held in an
 * ArrayList that starts empty. Callers append with addFtpServerInfo or replace the whole list with
 * setFtpServerInfos. SetFtpServerInfoResponse answers with the same code and the same list shape.
 */
package com.bradenia.ihome.protocol.gateway.xml.ftpserver;

import com.bradenia.ihome.protocol.gateway.data.FtpServerInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SetFtpServerInfoRequest extends XmlMessage {

    public static final int OPERATION = 0x99;
    private static final Random GENERATOR = new Random();
    private List<FtpServerInfo> ftpServerInfos = new ArrayList<FtpServerInfo>();

    public SetFtpServerInfoRequest() {
        super(GENERATOR.nextInt());
    }

    public SetFtpServerInfoRequest(int tranId) {
        super(tranId);
    }

    @Override
    protected int getOperationType() {
        return OPERATION;
    }

    public List<FtpServerInfo> getFtpServerInfos() {
        return ftpServerInfos;
    }

    /**
     * Only a non-empty list is accepted. It is kept by reference, so the caller and this request
     * share it from then on.
     */
    public void setFtpServerInfos(List<FtpServerInfo> ftpServerInfos) {
        if (ftpServerInfos == null || ftpServerInfos.size() == 0) {
            throw new IllegalArgumentException("ftpServerInfos can not be null or ftpServerInfos size can not zero!");
        }
        this.ftpServerInfos = ftpServerInfos;
    }

    public void addFtpServerInfo(FtpServerInfo ftpServerInfo) {
        this.ftpServerInfos.add(ftpServerInfo);
    }

}
