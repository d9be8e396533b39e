/*
 * Sends the caller's list of camera infos to the gateway in a
 * SetMappingCameraAndBodyInfraredRequest and reports whether the gateway accepted it. getRequest
 * encodes the request and records its transaction ID in currentTransId. handleTransaction decodes
 * replies on port 9 and only acts on an error reply or a mapping reply that carries that ID.
 * stepInt starts at 1 and is set to 0 by every reply it settles, after which getRequest yields
 * null. postExecute passes the final result flag to the subclass's postResult.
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
import com.bradenia.ihome.protocol.gateway.xml.camera.SetMappingCameraAndBodyInfraredRequest;
import com.bradenia.ihome.protocol.gateway.xml.camera.SetMappingCameraAndBodyInfraredResponse;
import com.bradenia.ihome.protocol.gateway.xml.extrainfo.ExtraInfoErrorResponse;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * @Description : 设置摄像头与人体红外探测器的映射关系
 * 
 */
public abstract class SetMappingCameraAndBodyInfraredTask extends AbstrastChannelTask<Void, Void, Boolean> {

    /**
     * Stays 1 while the single request is pending, and becomes 0 after a reply, null response or
     * unknown message has been handled.
     */
    private int stepInt = 1;
    private boolean result = false; 
    private int currentTransId; // 事务ID，每组请求和应答直接完成绑定
    /**
     * Held as the caller passed it and set on each request that getRequest builds.
     */
    private List<CameraInfo> cameraInfos;
    
    public SetMappingCameraAndBodyInfraredTask(Context context,
            PluginFragment.IhomeContext ihomeContext, String channelId, List<CameraInfo> cameraInfos) {
        super(context, ihomeContext, channelId);
        this.cameraInfos = cameraInfos;
    }

    @Override
    protected Request getRequest() throws Exception {
        Request request;
        // On this path no Request object is allocated at all; null is returned directly.
        if(stepInt == 0) {
            request = null;
        } else {
            XmlEncoder xmlEncoder = new XmlEncoder();
            request = new Request();
            SetMappingCameraAndBodyInfraredRequest setMappingCameraAndBodyInfraredRequest
                    = new SetMappingCameraAndBodyInfraredRequest();
            // The request is encoded with whatever the caller's list holds at the moment
            // getRequest runs.
            setMappingCameraAndBodyInfraredRequest.setCameraInfos(cameraInfos);
            byte[] data = xmlEncoder.encode(setMappingCameraAndBodyInfraredRequest);
            // Sent on port 9, which is the only port handleTransaction accepts replies from.
            request.dp = new DatagramPacket(data, 0, data.length, 9);
            currentTransId = setMappingCameraAndBodyInfraredRequest.getTransId();
        }
        return request;
    }

    @Override
    protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
        boolean ret;
        // A null response counts as failure and ends the exchange.
        if(response == null) {
            stepInt = 0;
            result = false;
            ret = true;
        } else if (response.getPort() != 9) {
            ret = false;
        } else {
            XmlDecoder xmlDecoder = new XmlDecoder();
            XmlMessage xmlMessage = xmlDecoder
                    .decode(ByteBuffer.wrap(response.getData(),
                            response.getOffset(), response.getLength()));
            if(xmlMessage instanceof ExtraInfoErrorResponse) {
                ExtraInfoErrorResponse extraInfoErrorResponse = (ExtraInfoErrorResponse) xmlMessage;
                int transId = extraInfoErrorResponse.getTransId();
                // An error reply with a different transaction ID belongs to another request, so it
                // is returned false and result is left alone.
                if(transId != currentTransId) {
                    ret = false;
                } else {
                    stepInt = 0;
                    result = false;
                    ret = true;
                }
            } else if (xmlMessage instanceof SetMappingCameraAndBodyInfraredResponse) {
                SetMappingCameraAndBodyInfraredResponse setMappingCameraAndBodyInfraredResponse
                        = (SetMappingCameraAndBodyInfraredResponse) xmlMessage;
                int transId = setMappingCameraAndBodyInfraredResponse.getTransId();
                if(transId != currentTransId) {
                    ret = false;
                } else {
                    stepInt = 0;
                    // Once the ID matches, hasErrors alone decides result, and the reply ends the
                    // exchange either way.
                    if(setMappingCameraAndBodyInfraredResponse.hasErrors()) {
                        result = false;
                    } else {
                        result = true;
                    }
                    ret = true;
                }
            } else {
                // An unrecognised message still ends the exchange and leaves result at its current
                // value, which is false unless set before.
                stepInt = 0;
                ret = true;
            }
        }
        return ret;
    }

    @Override
    protected void postExecute() {
        postResult(result);
    }

    /**
     * 发送结果。<br> 继承类应该在此实现发送结果。
     *
     * @param result
     *            boolean 设置是否成功
     */
    protected abstract void postResult(boolean result);
}
