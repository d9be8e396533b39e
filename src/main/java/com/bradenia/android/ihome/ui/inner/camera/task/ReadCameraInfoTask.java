/*
 * Fetches the camera account list from the gateway in a single request and reply exchange.
 * getRequest encodes a GetSecurityAccountInfosRequest and records its transaction ID.
 * handleTransaction decodes each incoming packet, matches it against that ID, and stores the
 * outcome in readResult and account. The two methods share stepInt: it starts at 1 so one request
 * is built, and any handled reply, error or null response sets it to 0, after which getRequest
 * returns null. postExecute then hands the stored outcome to the subclass through postResult.
 */
package com.bradenia.android.ihome.ui.inner.camera.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstrastChannelTask;
import com.bradenia.ihome.protocol.gateway.data.SecurityAccountInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;
import com.bradenia.ihome.protocol.gateway.xml.extrainfo.ExtraInfoErrorResponse;
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.GetSecurityAccountInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.GetSecurityAccountInfosResponse;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * @description : 读取摄像头信息
 *
 */
public abstract class ReadCameraInfoTask extends AbstrastChannelTask<Void, Void, Boolean> {

    /**
     * Stays null unless a matching reply without errors arrives, so postResult may receive null
     * together with a false result.
     */
    private List<SecurityAccountInfo> account; // 从xml中读取的摄像头账号信息
    private boolean readResult = false;
    /**
     * 1 means the request still has to be sent; 0 means the exchange is over and no further
     * request is built.
     */
    private int stepInt = 1;
    private int currentTransId; // 事务ID，每组请求和应答直接完成绑定

    public ReadCameraInfoTask (Context context, PluginFragment.IhomeContext ctx, String channelId) {
        super(context, ctx, channelId);
    }

    @Override
    protected void postExecute() {
        postResult(readResult, account);
    }

    @Override
    protected Request getRequest() throws Exception {
        XmlEncoder xmlEncoder = new XmlEncoder();
        Request request = new Request();
        // Once stepInt is 0, the Request created above is dropped and null is returned instead.
        if(stepInt == 0) {
            request = null;
        } else {
            GetSecurityAccountInfosRequest getSecurityAccountInfosRequest = new GetSecurityAccountInfosRequest();
            byte[] data = xmlEncoder.encode(getSecurityAccountInfosRequest);
            // The whole encoded buffer is sent on port 9, the only port handleTransaction accepts
            // replies from.
            request.dp = new DatagramPacket(data, 0, data.length, 9);
            currentTransId = getSecurityAccountInfosRequest.getTransId();
        }
        return request;
    }

    @Override
    protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
        boolean ret;
        // A null response counts as a failed read and ends the exchange.
        if (response == null) {
            stepInt = 0;
            readResult = false;
            ret = true;
        } else if (response.getPort() != 9) {
            ret = false;
        } else{
            XmlDecoder xmlDecoder = new XmlDecoder();
            XmlMessage xmlMessage = xmlDecoder
                    .decode(ByteBuffer.wrap(response.getData(),
                            response.getOffset(), response.getLength()));
            if (xmlMessage instanceof ExtraInfoErrorResponse) {
                ExtraInfoErrorResponse extraInfoErrorResponse = (ExtraInfoErrorResponse)xmlMessage;
                int transId = extraInfoErrorResponse.getTransId();
                // An error reply for a different transaction belongs to another request, so it is
                // returned false and state is kept.
                if(transId != currentTransId) {
                    ret = false;
                } else {
                    readResult = false;
                    stepInt = 0;
                    ret = true;
                }
            } else if (xmlMessage instanceof GetSecurityAccountInfosResponse) {
                GetSecurityAccountInfosResponse getSecurityAccountInfosResponse =
                        (GetSecurityAccountInfosResponse)xmlMessage;
                int transId = getSecurityAccountInfosResponse.getTransId();
                if(transId != currentTransId) {
                    ret = false;
                } else {
                    // When the reply reports errors, account is left as it was, so only an
                    // error-free reply with the current ID yields true.
                    if(getSecurityAccountInfosResponse.hasErrors()) {
                        readResult = false;
                        stepInt = 0;
                    } else {
                        account = getSecurityAccountInfosResponse.getAccountInfos();
                        readResult = true;
                        stepInt = 0;
                    }
                    ret = true;
                }
            } else {
                // Any other decoded message type ends the exchange but leaves readResult
                // unchanged, which is false unless set earlier.
                stepInt = 0;
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 发送结果。<br> 继承类应该在此实现发送结果。
     *
     * @param result
     *            boolean 读取是否成功
     * @param account
     *            读取到的摄像头账号信息
     */
    protected abstract void postResult(boolean result, List<SecurityAccountInfo> account);

}
