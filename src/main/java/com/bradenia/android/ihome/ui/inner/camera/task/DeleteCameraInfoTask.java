/*
 * Runs one request and reply exchange that asks the gateway to delete the given camera infos.
 * getRequest encodes a DeleteCameraInfosRequest into a port-9 packet and records its trans id.
 * handleTransaction checks each reply against that id and sets stepInt to 0 once the exchange is
 * settled, after which getRequest returns null. postExecute passes writeResult to the subclass's
 * postResult; it is true only for a matching delete response without errors.
 */
package com.bradenia.android.ihome.ui.inner.camera.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstrastChannelTask;
import com.bradenia.ihome.protocol.gateway.data.CameraInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;
import com.bradenia.ihome.protocol.gateway.xml.camera.DeleteCameraInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.camera.DeleteCameraInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.extrainfo.ExtraInfoErrorResponse;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class DeleteCameraInfoTask extends AbstrastChannelTask<Void, Void, Boolean> {
    private int currentTransId;
    private List<CameraInfo> cameraInfos;
    private boolean writeResult = false;
    /**
     * 1 means the delete request still has to be sent or answered; 0 means no further request.
     */
    private int stepInt = 1;

    public DeleteCameraInfoTask(Context context, PluginFragment.IhomeContext ihomeContext, String channelId, List<CameraInfo> cameraInfos) {
        super(context, ihomeContext, channelId);
        this.cameraInfos = cameraInfos;
    }

    @Override
    protected void postExecute() {
        postResult(writeResult);
    }

    @Override
    protected Request getRequest() throws Exception {
        XmlEncoder encoder = new XmlEncoder();
        Request request = new Request();
        if (stepInt == 0) {
            // Null is returned once a reply or a missing response has settled the exchange.
            request = null;
        } else {
            // 删除摄像头
            DeleteCameraInfosRequest deleteCameraInfosRequest = new DeleteCameraInfosRequest();
            deleteCameraInfosRequest.setCameraInfos(cameraInfos);
            byte[] xmlData = encoder.encode(deleteCameraInfosRequest);
            // Port 9 is the only port whose replies handleTransaction decodes.
            request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
            currentTransId = deleteCameraInfosRequest.getTransId();
        }
        return request;
    }

    @Override
    protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
        boolean flag = true;
        // A missing response counts as failure and stops further requests.
        if (response == null) {
            stepInt = 0;
            writeResult = false;
        } else if (response.getPort() != 9) {
            // Packets on other ports are passed over with false, and stepInt stays 1.
            flag = false;
        } else {
            XmlDecoder xmlDecoder = new XmlDecoder();
            XmlMessage resp = xmlDecoder.decode(ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength()));
            if (resp instanceof ExtraInfoErrorResponse) {
                ExtraInfoErrorResponse extraResp = (ExtraInfoErrorResponse) resp;
                // An error reply for another transaction is passed over; only a matching one is
                // counted as failure.
                if (extraResp.getTransId() != currentTransId) {
                    return false;
                } else {
                    writeResult = false;
                }
            }
            // 删除摄像头
            else if (resp instanceof DeleteCameraInfosResponse) {
                DeleteCameraInfosResponse deleteCameraInfosResponse = (DeleteCameraInfosResponse) resp;
                if (deleteCameraInfosResponse.getTransId() != currentTransId) {
                    return false;
                }
                if (!deleteCameraInfosResponse.hasErrors()) {
                    writeResult = true;
                }
            }
            // Any decoded port-9 reply that reaches here ends the exchange, including a message of
            // another type, which leaves writeResult unchanged.
            stepInt = 0;
        }
        return flag;
    }

    protected abstract void postResult(boolean isSuccess);
}
