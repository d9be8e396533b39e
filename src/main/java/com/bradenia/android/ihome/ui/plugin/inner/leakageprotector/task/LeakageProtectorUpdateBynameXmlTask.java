/*
 * Sends renamed leakage protector maps to the gateway as one XML update request. It then reports
 * whether the gateway accepted them.
 */
package com.bradenia.android.ihome.ui.plugin.inner.leakageprotector.task;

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
 * 更改命名
 */
public abstract class LeakageProtectorUpdateBynameXmlTask extends
        AbstrastChannelTask<Void, Void, Boolean> {
    private List<LeakageProtectionMap> leakageProtectionMap;

    private int currentTransId;
    /**
     * A single step: 1 means the update request is still to be sent, 0 means done and getRequest
     * returns null.
     */
    private int stepInt = 1;
    /**
     * Result given to postResult. It becomes true only when a matching reply comes back with no
     * errors.
     */
    private boolean updateByname = false;

    public LeakageProtectorUpdateBynameXmlTask(Context context,
            PluginFragment.IhomeContext ihomeContext, String channelId,
            List<LeakageProtectionMap> leakageProtectionMap) {
        super(context, ihomeContext, channelId);
        this.leakageProtectionMap = leakageProtectionMap;
    }

    @Override
    protected Request getRequest() throws Exception {
        XmlEncoder encoder = new XmlEncoder();
        Request request = new Request();
        if (this.stepInt == 0) {
            request = null;
        } else {
            // Each send encodes the whole caller-supplied map list and records the new transaction
            // id for matching the reply.
            UpdateLeakageProtectionMapInfosRequest updateLeakageProtectionMapInfosRequest = new UpdateLeakageProtectionMapInfosRequest();
            updateLeakageProtectionMapInfosRequest
                    .setLeakageProtectionMaps(leakageProtectionMap);

            byte[] xmlData = encoder.encode(updateLeakageProtectionMapInfosRequest);
            request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
            currentTransId = updateLeakageProtectionMapInfosRequest.getTransId();
        }
        return request;
    }

    @Override
    protected boolean handleTransaction(Request request, DatagramPacket response)
            throws Exception {
        // No reply ends the task as a failure.
        if (response == null) {
            stepInt = 0;
            updateByname = false;
            return true;
        }

        // The port is checked against the fixed value 9, the same one used for the request packet.
        if (response.getPort() != 9) {
            return false;
        }

        XmlDecoder xmlDecoder = new XmlDecoder();
        UpdateLeakageProtectionMapInfosResponse updateLeakageProtectionMapInfosResponse = xmlDecoder
                .decode(ByteBuffer.wrap(response.getData(), response.getOffset(),
                        response.getLength()), UpdateLeakageProtectionMapInfosResponse.class);
        // A reply that does not decode, or that has another transaction id, is rejected and the
        // task keeps waiting at step 1.
        if (updateLeakageProtectionMapInfosResponse == null || updateLeakageProtectionMapInfosResponse.getTransId() != currentTransId) {
            return false;
        }
        if (!updateLeakageProtectionMapInfosResponse.hasErrors()) {
            updateByname = true;
        }

        // Any matching reply ends the task. An error reply leaves updateByname false, so it is
        // reported as a failure.
        stepInt = 0;
        return true;
    }

    @Override
    protected void postExecute() {
        postResult(updateByname);
    }

    protected abstract void postResult(boolean success);

}
