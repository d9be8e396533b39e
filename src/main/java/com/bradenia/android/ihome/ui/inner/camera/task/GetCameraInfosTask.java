/*
 * Fetches the gateway's camera list in one request and reply exchange. getRequest encodes a
 * GetCameraInfosRequest into a port-9 packet and keeps its trans id. handleTransaction accepts
 * only a GetCameraInfosResponse with that id, then sets stepInt to 0 so getRequest returns null.
 * postExecute hands the list, or null, to postResult.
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
import com.bradenia.ihome.protocol.gateway.xml.camera.GetCameraInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.camera.GetCameraInfosResponse;

import java.nio.ByteBuffer;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GetCameraInfosTask extends AbstrastChannelTask<Void, Void, Boolean> {
    /**
     * Stays null unless a matching reply has no errors, so postResult receives null after a
     * missing response, an error reply or no matching reply.
     */
    private List<CameraInfo>  cameraInfos;

    public final static Logger LOGGER = LoggerFactory.getLogger(GetCameraInfosTask.class);

    private int               currentTransId;

    private boolean           readResult = false;

    private int               stepInt    = 1;

    public GetCameraInfosTask(Context context, PluginFragment.IhomeContext ihomeContext, String channelId) {
        super(context, ihomeContext, channelId);
    }

    @Override
    protected Request getRequest() throws Exception {
        XmlEncoder encoder = new XmlEncoder();
        Request request = new Request();
        if (stepInt == 0) {
            request = null;
        }
        else {
            // 信息查询
            GetCameraInfosRequest getCameraInfosRequest = new GetCameraInfosRequest();
            byte[] xmlData = encoder.encode(getCameraInfosRequest);
            request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
            currentTransId = getCameraInfosRequest.getTransId();
        }
        return request;
    }

    @Override
    protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
        boolean flag = true;
        // A missing response ends the exchange with cameraInfos left null.
        if (response == null) {
            stepInt = 0;
            readResult = false;
        }
        else if (response.getPort() != 9) {
            // Packets on other ports are passed over with false, and stepInt stays 1.
            flag = false;
        }
        else {
            XmlDecoder xmlDecoder = new XmlDecoder();
            // A port 9 reply of any other message type leaves resp null.
            GetCameraInfosResponse resp = xmlDecoder.decode(ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength()), GetCameraInfosResponse.class);
            if (resp == null || resp.getTransId() != currentTransId) {
                // A reply of another type or for another transaction is skipped and stepInt stays 1.
                flag = false;
            }
            else {
                // Only an error-free matching reply stores the returned list.
                if (resp.hasErrors() == false) {
                    cameraInfos = resp.getCameraInfos();
                }
                else {
                    // Only the first reported error is logged, with its type and value.
                    ErrorInfo errorInfo = resp.getErrorInfos().get(0);
                    LOGGER.debug("++++++++++has error, error type={},error value={}", errorInfo.getErrorType(), errorInfo.getErrorValue());
                }
                // A matching reply ends the exchange whether or not it carried errors.
                stepInt = 0;
            }
        }
        return flag;
    }

    @Override
    protected void postExecute() {
        // The list is passed on without any check, so the subclass must handle null.
        postResult(cameraInfos);
    }

    protected abstract void postResult(List<CameraInfo> camList);
}
