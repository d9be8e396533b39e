/*
 * Asks the gateway over the channel for the infrared device info of one aid, using an XML request,
 * then reports whether that worked along with the returned list. stepInt drives the exchange. At
 * 1, getRequest encodes the request and records its trans id; handleTransaction matches replies by
 * port and trans id and sets stepInt to 0 once a reply or a null response ends the exchange; after
 * that getRequest returns null. postExecute then hands the flag and list to postResult.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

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
import java.util.List;

public abstract class InfraredReadInfoTask extends AbstrastChannelTask<Void, Void, Boolean> {

    /**
     * This starts at 1, so the first getRequest call builds the request. It is set to 0 only in
     * handleTransaction.
     */
    private int stepInt = 1;
    private int currentTransId;
    private long aid;
    private boolean getInfoResult;
    private List<InfraredInfo> lstInfraredInfo;

    public InfraredReadInfoTask(Context context, PluginFragment.IhomeContext userInfo, String dstId, long aid) {
        super(context, userInfo, dstId);
        this.aid = aid;
    }

    @Override
    protected Request getRequest() throws Exception {
        XmlEncoder encoder = new XmlEncoder();
        Request request = new Request();
        // Once stepInt is 0, no request is built and getRequest returns null.
        if (stepInt == 0)
            request = null;
        else {
            // 获取详细信息
            GetInfraredDeviceInfoRequest getInfraredInfoRequest = new GetInfraredDeviceInfoRequest();
            getInfraredInfoRequest.setAids(aid);
            byte[] xmlData = encoder.encode(getInfraredInfoRequest);
            request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
            // The trans id is read after encoding and kept so that handleTransaction can pick out
            // the reply to this request.
            currentTransId = getInfraredInfoRequest.getTransId();
        }
        return request;
    }

    @Override
    protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
        boolean result = false;
        // A null response ends the exchange as a failure: stepInt becomes 0, the method returns
        // true and getInfoResult is false.
        if (response == null) {
            stepInt = 0;
            getInfoResult = false;
            result = true;
        } else {
            // A reply on another port returns false and leaves stepInt at 1.
            if (response.getPort() != request.dp.getPort()) {
                result = false;
            } else {
                final XmlDecoder xmlDecoder = new XmlDecoder();
                // A reply of a different message type is skipped like a foreign trans id.
                GetInfraredDeviceInfoResponse getInfo = xmlDecoder.decode(ByteBuffer.wrap(response.getData(),
                        response.getOffset(), response.getLength()), GetInfraredDeviceInfoResponse.class);
                if (getInfo != null && getInfo.getTransId() == currentTransId) {
                    if (!getInfo.hasErrors()) {
                        getInfoResult = true;
                        lstInfraredInfo = getInfo.getInfraredInfos();
                    } else if (getInfo.getErrorInfos().get(0).getErrorType() == RECORD_NOT_EXIST) {
                        // 错误类型6仍视为读取成功
                        getInfoResult = true;
                    }
                    // Any reply whose trans id matches ends the exchange, including one with
                    // another error type, which leaves getInfoResult false. Only the first error
                    // entry is inspected. On RECORD_NOT_EXIST the list stays null even though
                    // success is reported.
                    stepInt = 0;
                    result = true;
                } else
                    result = false;
            }
        }
        return result;
    }

    @Override
    protected void postExecute() {
        // lstInfraredInfo is null unless a matching reply without errors arrived.
        postResult(getInfoResult, lstInfraredInfo);
    }

    protected abstract void postResult(boolean success, List<InfraredInfo> lstInfraredInfo);
}
