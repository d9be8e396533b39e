/*
 * Reply to operation 0x99 that holds a list of FtpServerInfo entries. The list starts empty and is
 * appended to or replaced the same way as in the request.
 */
package com.bradenia.ihome.protocol.gateway.xml.ftpserver;

import com.bradenia.ihome.protocol.gateway.data.FtpServerInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;

public class SetFtpServerInfoResponse extends XmlMessage {

    private List<FtpServerInfo> ftpServerInfos = new ArrayList<FtpServerInfo>();

    public SetFtpServerInfoResponse(int tranId) {
        super(tranId);
    }

    @Override
    protected int getOperationType() {
        return SetFtpServerInfoRequest.OPERATION;
    }

    public List<FtpServerInfo> getFtpServerInfos() {
        return ftpServerInfos;
    }

    /**
     * Throws on a null or empty list; any other list is stored as given, not copied.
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
