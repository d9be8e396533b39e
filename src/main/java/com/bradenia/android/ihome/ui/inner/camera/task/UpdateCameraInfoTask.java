/*
 * Updates one camera account on the gateway by sending it in an UpdateSecurityAccountInfosRequest,
 * then reports whether the change succeeded. getRequest builds and encodes that request for the
 * stored account and records its transaction ID. handleTransaction decodes replies arriving on
 * port 9 and settles writeResult only from an error reply or an update reply with the same ID. The
 * shared stepInt flag starts at 1 and drops to 0 once a reply, null response or unknown message is
 * handled, so getRequest then returns null. postExecute passes writeResult to the subclass through
 * postResult.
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
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.UpdateSecurityAccountInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.UpdateSecurityAccountInfosResponse;

import java.nio.ByteBuffer;

/**
 * @description : 修改摄像头配置信息
 *
 */
public abstract class UpdateCameraInfoTask extends AbstrastChannelTask<Void, Void, Boolean> {
    /**
     * Passed in by the caller and added to every request that getRequest builds.
     */
    private SecurityAccountInfo account; // 需要更新的摄像头账号信息
    /**
     * Stays false unless a matching update reply without errors arrives.
     */
    private boolean writeResult = false;
    private int stepInt = 1;
    private int currentTransId; // 事务ID，每组请求和应答直接完成绑定

    public UpdateCameraInfoTask(Context context, PluginFragment.IhomeContext ctx, String channelId, SecurityAccountInfo account) {
        super(context, ctx, channelId);
        this.account = account;
    }

    @Override
    protected void postExecute() {
        postResult(writeResult);
    }

    @Override
    protected Request getRequest() throws Exception {
        XmlEncoder xmlEncoder = new XmlEncoder();
        Request request = new Request();
        // A Request is created above even on this path, then dropped here in favour of null.
        if(stepInt == 0) {
            request = null;
        } else {
            UpdateSecurityAccountInfosRequest delSecurityAccountInfosRequest = new UpdateSecurityAccountInfosRequest();
            // The request carries exactly this one account.
            delSecurityAccountInfosRequest.addAccuntInfo(account);
            byte[] data = xmlEncoder.encode(delSecurityAccountInfosRequest);
            // Port 9 is also the only port handleTransaction accepts replies from.
            request.dp = new DatagramPacket(data, 0, data.length, 9);
            currentTransId = delSecurityAccountInfosRequest.getTransId();
        }
        return request;
    }

    @Override
    protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
        boolean ret;
        // A null response is taken as a failed update and closes the exchange.
        if(response == null) {
            stepInt = 0;
            writeResult = false;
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
                // The ID check stops error replies meant for another request from failing this
                // one.
                if(transId != currentTransId) {
                    ret = false;
                } else {
                    writeResult = false;
                    stepInt = 0;
                    ret = true;
                }
            } else if (xmlMessage instanceof UpdateSecurityAccountInfosResponse) {
                UpdateSecurityAccountInfosResponse deleteSecurityAccountInfosResponse =
                        (UpdateSecurityAccountInfosResponse)xmlMessage;
                int transId = deleteSecurityAccountInfosResponse.getTransId();
                if(transId != currentTransId) {
                    ret = false;
                } else {
                    // Once the ID matches, only the response's hasErrors flag decides writeResult.
                    if(deleteSecurityAccountInfosResponse.hasErrors()) {
                        writeResult = false;
                    } else {
                        writeResult = true;
                    }
                    stepInt = 0;
                    ret = true;
                }
            } else {
                // Any other message type closes the exchange and leaves writeResult unchanged.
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
     *            boolean 修改是否成功
     */
    protected abstract void postResult(boolean result);
}
