/*
 * Reply to operation 0x0055 that holds EventInfo entries in an ArrayList, which starts empty.
 * There is no setter, so entries arrive only through addEventInfo or through the live list that
 * getEventInfos returns.
 */
package com.bradenia.ihome.protocol.gateway.xml.eventinfo;

import com.bradenia.ihome.protocol.gateway.data.EventInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;

public class GetEventInfosResponse extends XmlMessage {

    private List<EventInfo> eventInfos = new ArrayList<EventInfo>();

    public GetEventInfosResponse(int tranId) {
        super(tranId);
    }

    @Override
    protected int getOperationType() {
        return GetEventInfosRequest.OPERATION;
    }

    public void addEventInfo(EventInfo eventInfo) {
        eventInfos.add(eventInfo);
    }

    public List<EventInfo> getEventInfos() {
        return eventInfos;
    }
}
