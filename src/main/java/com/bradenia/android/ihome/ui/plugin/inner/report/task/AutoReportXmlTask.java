/*
 * Asks the gateway over the XML channel for event info records of the given aids, limited by
 * count, and hands the outcome to a subclass. getRequest builds a GetEventInfosRequest while
 * stepInt is nonzero and returns null once it is 0. handleTransaction matches a reply by port and
 * transaction id, stores the event list when the reply has no errors, and sets stepInt to 0 after
 * any accepted reply or a null packet. postExecute shows a retry toast unless records were
 * received, then always calls postResult with the flag and the list.
 */
package com.bradenia.android.ihome.ui.plugin.inner.report.task;

import android.content.Context;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.ui.security.MyApplication;
import com.bradenia.android.ihome.ui.security.R;
import com.bradenia.android.plugin.inner.common.task.AbstrastChannelTask;
import com.bradenia.ihome.protocol.gateway.data.EventInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.eventinfo.GetEventInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.eventinfo.GetEventInfosResponse;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class AutoReportXmlTask extends AbstrastChannelTask<Void, Void, Boolean> {
    private List<Integer> aids;
    private List<EventInfo> infos;
    private int count;
    private int currentTransId;
    /**
     * Starts at 1 so the first getRequest builds a request. Every accepted reply or null packet
     * sets it to 0, after which getRequest returns null.
     */
    private int stepInt = 1;
    /**
     * True only after a matching reply without errors. It stays false on a null packet or an error
     * reply, which makes postExecute show the retry toast.
     */
    private boolean pollReportRecords = false;

    public AutoReportXmlTask(Context context, PluginFragment.IhomeContext ihomeContext, String channelTaskId,
        List<Integer> aids, int count) {
        super(context, ihomeContext, channelTaskId);
        this.aids = aids;
        this.count = count;
    }

    @Override
    protected Request getRequest() throws Exception {
        XmlEncoder encoder = new XmlEncoder();
        Request request = new Request();
        if (stepInt == 0) {
            request = null;
        } else {
            GetEventInfosRequest getInfo = new GetEventInfosRequest();

            getInfo.setAids(aids);
            getInfo.setCount(count);
            byte[] xmldata = encoder.encode(getInfo);
            request.dp = new DatagramPacket(xmldata, 0, xmldata.length, 9);
            // Stores the id of this request so that handleTransaction can reject replies carrying
            // any other transaction id.
            currentTransId = getInfo.getTransId();
        }
        return request;
    }

    @Override
    protected boolean handleTransaction(Request request, DatagramPacket dp) throws Exception {
        // A null packet ends the exchange with pollReportRecords false and returns true, the same
        // value as an accepted reply.
        if (dp == null) {
            stepInt = 0;
            this.pollReportRecords = false;
            return true;
        }
        // A packet on a different port from the request is rejected with false and leaves all
        // state unchanged.
        if (dp.getPort() != request.dp.getPort())
            return false;
        XmlDecoder xmlDecoder = new XmlDecoder();
        GetEventInfosResponse response =
            xmlDecoder.decode(ByteBuffer.wrap(dp.getData(), dp.getOffset(), dp.getLength()), GetEventInfosResponse.class);
        // A reply that decodes to null or carries another transaction id is also rejected without
        // changing state.
        if (response == null || response.getTransId() != currentTransId) {
            return false;
        } else if (!response.hasErrors()) {
            this.infos = response.getEventInfos();

            pollReportRecords = true;
            stepInt = 0;
        } else {
            // An error reply ends the exchange but leaves infos as it was, null on a first run,
            // and pollReportRecords stays false.
            stepInt = 0;
        }
        return true;
    }

    @Override
    protected void postExecute() {
        if (!pollReportRecords)
            Toast.makeText(cxt, MyApplication.getStringFromResouse(R.string.try_again), Toast.LENGTH_SHORT).show();
        // Runs in every case, after the toast when one is shown, so subclasses always receive a
        // result.
        this.postResult(pollReportRecords, infos);
    }

    protected abstract void postResult(boolean pollReport, List<EventInfo> infos);

}
