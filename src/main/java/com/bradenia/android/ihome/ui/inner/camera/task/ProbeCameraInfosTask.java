/*
 * Asks the gateway to probe for cameras in one request and reply exchange, and reports a status
 * code with any cameras found. getRequest sends a ProbeCameraInfosRequest as a port-9 packet and
 * stores its trans id. handleTransaction sets result and cameraInfos from the matching reply or
 * from a missing response, then sets stepInt to 0 so that no further request is built. postExecute
 * passes both values to postResult.
 */
package com.bradenia.android.ihome.ui.inner.camera.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstrastChannelTask;
import com.bradenia.ihome.protocol.gateway.data.CameraInfo;
import com.bradenia.ihome.protocol.gateway.data.ErrorInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.camera.ProbeCameraInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.camera.ProbeCameraInfosResponse;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * 发现摄像头
 *
 */
public abstract class ProbeCameraInfosTask extends AbstrastChannelTask<Void, Void, Boolean> {
    /**
     * Set only when a matching reply has no errors; otherwise postResult receives null.
     */
    private List<CameraInfo> cameraInfos;
    /**
     * 0：成功返回摄像头信息
     * 1：无响应
     * 2：其他
     */
    private int result = 2;
    /**
     * 当前步骤 0：后续无需请求 1：继续请求
     */
    private int stepInt = 1;
    /**
     * 当前trans id
     */
    private int currentTransId;

    public ProbeCameraInfosTask(Context context, PluginFragment.IhomeContext ihomeContext, String channelId) {
        super(context, ihomeContext, channelId);
    }

    @Override
    protected Request getRequest() throws Exception {
        Request request;
        // 不需要再请求
        if (stepInt == 0) {
            request = null;
        }
        // 需要再请求
        else {
            XmlEncoder encoder = new XmlEncoder();
            request = new Request();
            ProbeCameraInfosRequest probeCameraInfosRequest = new ProbeCameraInfosRequest();
            byte[] xmlData = encoder.encode(probeCameraInfosRequest);
            request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
            // 保存当前的 trans id
            currentTransId = probeCameraInfosRequest.getTransId();
        }

        return request;
    }

    @Override
    protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
        boolean flag;
        // No response gives result 1 and stops further requests, leaving cameraInfos null.
        if (response == null) {
            stepInt = 0;
            result = 1;
            flag = true;
        }
        else if (response.getPort() != 9) {
            // Packets on other ports return false, and stepInt stays 1.
            flag = false;
        }
        else {
            XmlDecoder xmlDecoder = new XmlDecoder();
            // A port 9 reply of any other message type is skipped like a foreign transaction.
            ProbeCameraInfosResponse probeCameraInfosResponse = xmlDecoder.decode(ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength()), ProbeCameraInfosResponse.class);
            // 如果不是请求的 trans id
            if (probeCameraInfosResponse == null || probeCameraInfosResponse.getTransId() != currentTransId) {
                // A reply for another transaction or message type is skipped; stepInt stays 1.
                flag = false;
            }
            else {
                // 没有error
                if (probeCameraInfosResponse.hasErrors() == false) {
                    cameraInfos = probeCameraInfosResponse.getCameraInfos();
                    // Result 0 comes only with a camera list taken from an error-free matching
                    // reply.
                    result = 0;
                }
                // 有error
                else {
                    // 获得第一个 error
                    ErrorInfo errorInfo = probeCameraInfosResponse.getErrorInfos().get(0);
                    // Error type 19 sets result to 2, which is also its starting value, so every
                    // error reply ends with result 2 and cameraInfos null.
                    if (errorInfo.getErrorType() == 19) {
                        result = 2;
                    }
                }

                // A matching reply settles the exchange whether or not it reported errors.
                stepInt = 0;
                flag = true;
            }
        }
        return flag;
    }

    @Override
    protected void postExecute() {
        // Possible pairs are (0, list), (1, null) and (2, null).
        postResult(result, cameraInfos);
    }

    protected abstract void postResult(int res, List<CameraInfo> camList);

}
