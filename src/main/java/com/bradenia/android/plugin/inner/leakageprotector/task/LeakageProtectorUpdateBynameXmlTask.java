/*
 * Sends the given leakage-protection maps to the gateway in one XML update request on port 9, and
 * reports whether the gateway accepted them. getRequest builds the request while stepInt is
 * nonzero. handleTransaction matches the reply by port and transaction id, records success only
 * for a reply without errors, and sets stepInt to 0 so the next getRequest returns null.
 * postExecute passes the outcome to postResult.
 */
package com.bradenia.android.plugin.inner.leakageprotector.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstrastChannelTask;
import com.bradenia.ihome.protocol.gateway.data.LeakageProtectionMap;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.leakage.UpdateLeakageProtectionMapInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.leakage.UpdateLeakageProtectionMapInfosResponse;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * 修改名字
 */
public abstract class LeakageProtectorUpdateBynameXmlTask extends AbstrastChannelTask<Void, Void, Boolean> {
    /**
     * Only 1 and 0 occur: 1 until a reply or timeout is handled, 0 afterwards.
     */
    private int stepInt = 1;
    private int currentTransId;
    private List<LeakageProtectionMap> listBean;
    /**
     * Stays false on a timeout or an error reply. Only an error-free reply with the matching
     * transaction id sets it to true.
     */
    private boolean updateByname = false;//修改名字成功或失败标记

    public LeakageProtectorUpdateBynameXmlTask(Context context, PluginFragment.IhomeContext ihomeContext, String mac, List<LeakageProtectionMap> listBean) {
        super(context, ihomeContext, mac);
        this.listBean = listBean;
    }

    @Override
    protected Request getRequest() throws Exception {
        XmlEncoder encoder = new XmlEncoder();
        Request request = new Request();
        if (stepInt == 0) {
            request = null;
        } else {
            UpdateLeakageProtectionMapInfosRequest updateLeakageProtectionMapInfosRequest = new UpdateLeakageProtectionMapInfosRequest();
            updateLeakageProtectionMapInfosRequest.setLeakageProtectionMaps(listBean);
            byte[] xmlData = encoder.encode(updateLeakageProtectionMapInfosRequest);
            // The request goes out on port 9, the same port handleTransaction requires of the
            // reply.
            request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
            this.currentTransId = updateLeakageProtectionMapInfosRequest.getTransId();
        }
        return request;
    }

    @Override
    protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
        if (response == null) {//超时
            stepInt = 0;
            updateByname = false;
            return true;
        } else {
            if (response.getPort() != 9) {
                return false;
            }
            XmlDecoder xmlDecoder = new XmlDecoder();
            UpdateLeakageProtectionMapInfosResponse updateLeakageProtectionMapInfosResponse =
                    xmlDecoder.decode(
                            ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength()), UpdateLeakageProtectionMapInfosResponse.class);
            // A reply that fails to decode, or carries another transaction id, returns false and
            // leaves stepInt at 1.
            if (updateLeakageProtectionMapInfosResponse == null || updateLeakageProtectionMapInfosResponse.getTransId() != currentTransId) {
                return false;
            }
            if (!updateLeakageProtectionMapInfosResponse.hasErrors()) {
                updateByname = true;
            }
            stepInt = 0;
            return true;
        }
    }

    @Override
    protected void postExecute() {
        postResult(updateByname);
    }

    protected abstract void postResult(boolean updateByname);
}
