/*
 * Asks the gateway over a channel for the stored infrared information of one device aid, as an XML
 * request on datagram port 9. getRequest builds the request while stepInt is 1 and returns null
 * once it is 0. handleTransaction matches replies by port and transaction id, records the outcome
 * and list, and sets stepInt to 0. postExecute passes the flag and list to postResult.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.data.ErrorInfo;
import com.bradenia.ihome.protocol.gateway.data.InfraredInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.infrared.GetInfraredDeviceInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.infrared.GetInfraredDeviceInfoResponse;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class InfraredReadInfoTask extends AbstrastChannelTask<Void, Void, Boolean> {

    private List<InfraredInfo> lstInfraredInfo;
    /**
     * Transaction id of the last request sent; handleTransaction skips replies that carry any
     * other id.
     */
    private int currentTransId;
    /**
     * Starts at 1 so the first getRequest builds a request; 0 makes it return null.
     */
    private int stepInt = 1;
    private boolean getInfoResult;
    private long aid;

    public InfraredReadInfoTask(Context context, PluginFragment.IhomeContext ihomeContext, String tag, long aid) {
        super(context, ihomeContext, tag);
        this.aid = aid;
    }

    @Override
    protected Request getRequest() throws Exception {
        XmlEncoder encoder = new XmlEncoder();
        Request request = new Request();

        // A stepInt other than 0 or 1 returns a Request whose dp is never set.
        switch (stepInt) {
        case 0:
            request = null;
            break;
        case 1:
            GetInfraredDeviceInfoRequest getInfraredInfoRequest = new GetInfraredDeviceInfoRequest();
            getInfraredInfoRequest.setAids(aid);
            byte[] xmlData = encoder.encode(getInfraredInfoRequest);

            // The port given here is compared with each response's port in handleTransaction.
            request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
            currentTransId = getInfraredInfoRequest.getTransId();
            break;

        default:
            break;
        }

        return request;
    }

    @Override
    protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
        boolean handled = false;

        // A null response ends the task as failed and still counts as handled.
        if (response == null) {
            stepInt= 0;
            getInfoResult = false;
            handled = true;
        } else if (response.getPort() != request.dp.getPort()) {
            handled = false;
        } else {
            XmlDecoder xmlDecoder = new XmlDecoder();
            // A decoded message of another type is skipped like a foreign trans id.
            GetInfraredDeviceInfoResponse getInfo = xmlDecoder.decode(ByteBuffer.wrap(
                    response.getData(), response.getOffset(), response.getLength()), GetInfraredDeviceInfoResponse.class);

            // A reply that does not decode to this type, or carries another transaction id, is
            // left unhandled.
            if (getInfo == null || getInfo.getTransId() != currentTransId) {
                handled = false;
            } else {
                if (!getInfo.hasErrors()) {
                    getInfoResult = true;
                    lstInfraredInfo = getInfo.getInfraredInfos();
                } else {
                    // A first error of type 0x06 (no record: nothing learned yet) counts as
                    // success with an empty list, which the panels add learned keys to.
                    if (getInfo.getErrorInfos().get(0).getErrorType() == RECORD_NOT_EXIST) {
                        getInfoResult = true;
                        lstInfraredInfo = new ArrayList<InfraredInfo>();
                    }

                }

                // Set to 0 whether or not the reply had errors, so any other first error ends the
                // task with getInfoResult false instead of retrying.
                stepInt = 0;
                handled = true;
            }
        }

        return handled;
    }
    
    @Override
    protected void postExecute() {
        // When the result is false, the list is null unless an earlier reply set it.
        postResult(getInfoResult, lstInfraredInfo);
    }

    protected abstract void postResult(boolean result, List<InfraredInfo> lstInfraredInfo);
}
