/*
 * Adds one camera account to the gateway by sending it in an AddSecurityAccountInfosRequest, then
 * reports whether the gateway accepted it. getRequest encodes the request for the stored account
 * and remembers its transaction ID. handleTransaction decodes each reply on port 9 and settles
 * writeResult only from an error reply or an add reply that carries that ID. stepInt is shared
 * between the two methods: it is 1 until a reply, null response or unknown message is handled,
 * then 0, after which getRequest returns null. postExecute reports writeResult to the subclass
 * through postResult.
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
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.AddSecurityAccountInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.AddSecurityAccountInfosResponse;

import java.nio.ByteBuffer;

/**
 * @description : 添加摄像头配置信息
 *
 */
public abstract class WriteCameraInfoTask extends AbstrastChannelTask<Void, Void, Boolean> {

    private SecurityAccountInfo account; // 需要添加的摄像头账号信息
    /**
     * Defaults to false, so every outcome except a matching error-free add reply is reported as
     * failure.
     */
    private boolean writeResult = false;
    /**
     * 1 makes getRequest build the add request; 0 makes it return null.
     */
    private int stepInt = 1;
    private int currentTransId; // 事务ID，每组请求和应答直接完成绑定

    public WriteCameraInfoTask(Context context, PluginFragment.IhomeContext ctx, String channelId, SecurityAccountInfo account) {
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
        // When stepInt is 0, the Request allocated just above is discarded and null is returned.
        if(stepInt == 0) {
            request = null;
        } else {
            AddSecurityAccountInfosRequest addSecurityAccountInfosRequest = new AddSecurityAccountInfosRequest();
            // Only the single account given to the constructor is put into the request.
            addSecurityAccountInfosRequest.addAccuntInfo(account);
            byte[] data = xmlEncoder.encode(addSecurityAccountInfosRequest);
            // Sent on port 9, and handleTransaction ignores replies from any other port.
            request.dp = new DatagramPacket(data, 0, data.length, 9);
            currentTransId = addSecurityAccountInfosRequest.getTransId();
        }
        return request;
    }

    @Override
    protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
        boolean ret;
        // A null response counts as a failed add and ends the exchange.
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
                // An error reply carrying another transaction ID is not treated as this request's
                // failure.
                if(transId != currentTransId) {
                    ret = false;
                } else {
                    writeResult = false;
                    stepInt = 0;
                    ret = true;
                }
            } else if (xmlMessage instanceof AddSecurityAccountInfosResponse) {
                AddSecurityAccountInfosResponse addSecurityAccountInfosResponse =
                        (AddSecurityAccountInfosResponse)xmlMessage;
                int transId = addSecurityAccountInfosResponse.getTransId();
                if(transId != currentTransId) {
                    ret = false;
                } else {
                    // Once the ID matches, hasErrors alone sets writeResult, and the exchange then
                    // ends.
                    if(addSecurityAccountInfosResponse.hasErrors()) {
                        writeResult = false;
                    } else {
                        writeResult = true;
                    }
                    stepInt = 0;
                    ret = true;
                }
            } else {
                // An unexpected message type ends the exchange and keeps writeResult at its
                // current value.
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
     *            boolean 添加是否成功
     */
    protected abstract void postResult(boolean result);
}
