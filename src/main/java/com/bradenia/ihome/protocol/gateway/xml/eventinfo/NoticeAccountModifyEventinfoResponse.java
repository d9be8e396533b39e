/*
 * Response to an account-modify notice that collects string data entries, taking its transaction
 * id from the caller rather than from a random generator.
 */
package com.bradenia.ihome.protocol.gateway.xml.eventinfo;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知账户修改事件的应答 (操作码 165)
 */
public class NoticeAccountModifyEventinfoResponse extends XmlMessage {
    public static final int OPERATION = 165;

    private List<String> datas = new ArrayList<String>();

    public NoticeAccountModifyEventinfoResponse(int tranId) {
        super(tranId);
    }

    @Override
    protected int getOperationType() {
        return OPERATION;
    }

    /**
     * Entries keep call order in an ArrayList.
     */
    public void addData(String data) {
        datas.add(data);
    }
}
