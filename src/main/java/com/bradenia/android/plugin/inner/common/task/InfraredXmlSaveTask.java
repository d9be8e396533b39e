/*
 * Saves one infrared code on the gateway by sending an XML AddInfraredDeviceInfoRequest and
 * reading the matching XML response. getRequest encodes a request from the constructor's aid,
 * signString and signNo and remembers its transaction id. handleTransaction handles only a reply
 * on the request packet's port whose decoded transaction id matches, and records whether it
 * carried errors. The two methods share stepInt: once a null or matching response sets it to 0,
 * getRequest returns null instead of a new request. postExecute hands the outcome to the subclass
 * through postResult.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.data.InfraredInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.infrared.AddInfraredDeviceInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.infrared.AddInfraredDeviceInfoResponse;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 将红外数据通过XML发送给网关
 */
public abstract class InfraredXmlSaveTask extends AbstrastChannelTask<Void, Void, Boolean> {

    private long aid;
    private short signNo;
    private String signString;

    /**
     * Transaction id of the last encoded request; a response carrying any other id is returned as
     * not handled.
     */
    private int currentTransId;

    /**
     * Stays false unless a matching response arrives without errors, so both a null response and
     * an error reply report false.
     */
    private boolean saveInfoResult = false;

    /**
     * Starts at 1; handleTransaction sets it to 0 once a null or matching response ends the
     * exchange.
     */
    private int stepInt = 1;

    public InfraredXmlSaveTask(Context context, PluginFragment.IhomeContext proxy,
            String ipAddress, long aid, String signString, short signNo) {
        super(context, proxy, ipAddress);
        this.aid = aid;
        this.signString = signString;
        this.signNo = signNo;
    }

    @Override
    protected Request getRequest() throws Exception {
        XmlEncoder encoder = new XmlEncoder();
        Request request = new Request();
        if (stepInt == 0) {
            request = null;
        }

        else {
            AddInfraredDeviceInfoRequest addInfraredInfoRequest = new AddInfraredDeviceInfoRequest();
            List<InfraredInfo> lsyinfrared = new ArrayList<InfraredInfo>();
            lsyinfrared.add(new InfraredInfo(aid, signString, signNo));
            addInfraredInfoRequest.setInfraredInfos(lsyinfrared);
            byte[] xmlData = encoder.encode(addInfraredInfoRequest);
            request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
            currentTransId = addInfraredInfoRequest.getTransId();
        }
        return request;
    }

    @Override
    protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
        boolean handled = true;
        if (response == null) {
            // A null response ends the exchange as a failure but still counts as handled.
            stepInt = 0;
            saveInfoResult = false;
        } else if (response.getPort() != request.dp.getPort()) {
            handled = false;
        } else {
            XmlDecoder xmlDecoder = new XmlDecoder();
            AddInfraredDeviceInfoResponse addInfraredDeviceInfoResponse = xmlDecoder
                    .decode(ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength()), AddInfraredDeviceInfoResponse.class);
            // Undecodable replies and replies to another transaction are returned as not handled,
            // leaving stepInt at 1 and the result false.
            if (addInfraredDeviceInfoResponse == null || addInfraredDeviceInfoResponse.getTransId() != currentTransId) {
                handled = false;
            } else {
                if (!addInfraredDeviceInfoResponse.hasErrors()) {
                    saveInfoResult = true;
                }
                stepInt = 0;
            }
        }

        return handled;
    }

    @Override
    protected void postExecute() {
        postResult(saveInfoResult);
    }

    protected abstract void postResult(boolean saveInfoResult);

}
