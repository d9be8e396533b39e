/*
 * Deletes a single security account through a one-round channel exchange. getRequest wraps the
 * account in a DeleteSecurityAccountInfosRequest, sends it as a port-9 packet and stores its trans
 * id. handleTransaction settles the outcome from the matching reply and then sets stepInt to 0, so
 * the next getRequest returns null. postExecute reports writeResult through postResult; the result
 * is true only when a matching delete response carries no errors.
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
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.DeleteSecurityAccountInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.DeleteSecurityAccountInfosResponse;

import java.nio.ByteBuffer;

public abstract class DeleteCameraInfoTaskPad extends AbstrastChannelTask<Void, Void, Boolean> {
    private int currentTransId;
    private SecurityAccountInfo account;
    private boolean writeResult = false;
    /**
     * Starts at 1 so the first getRequest builds the delete request; 0 stops further requests.
     */
    private int stepInt = 1;

    public DeleteCameraInfoTaskPad(Context context, PluginFragment.IhomeContext ihomeContext, String channelId, SecurityAccountInfo account) {
        super(context, ihomeContext, channelId);
        this.account = account;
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
            request = null;
        } else {
            DeleteSecurityAccountInfosRequest delSecurityAccountInfosRequest = new DeleteSecurityAccountInfosRequest();
            // Only the single account given to the constructor is put in the request.
            delSecurityAccountInfosRequest.addAccuntInfo(account);
            byte[] xmlData = encoder.encode(delSecurityAccountInfosRequest);
            request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
            currentTransId = delSecurityAccountInfosRequest.getTransId();
        }
        return request;
    }

    @Override
    protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
        boolean flag = true;
        // No response is treated as a failed delete and ends the exchange.
        if (response == null) {
            stepInt = 0;
            writeResult = false;
        } else if (response.getPort() != 9) {
            // Replies on other ports return false without touching stepInt or writeResult.
            flag = false;
        } else {
            XmlDecoder xmlDecoder = new XmlDecoder();
            XmlMessage resp = xmlDecoder.decode(ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength()));
            if (resp instanceof ExtraInfoErrorResponse) {
                ExtraInfoErrorResponse extraResp = (ExtraInfoErrorResponse) resp;
                // An error reply for another trans id is skipped; a matching one marks the delete
                // as failed.
                if (extraResp.getTransId() != currentTransId) {
                    return false;
                } else {
                    writeResult = false;
                }
            }
            // 删除安全账户
            else if (resp instanceof DeleteSecurityAccountInfosResponse) {
                DeleteSecurityAccountInfosResponse deleteSecurityAccountInfosResponse = (DeleteSecurityAccountInfosResponse) resp;
                if (deleteSecurityAccountInfosResponse.getTransId() != currentTransId) {
                    return false;
                }
                // A matching response that reports errors leaves writeResult at false.
                if (!deleteSecurityAccountInfosResponse.hasErrors()) {
                    writeResult = true;
                }
            }
            // Any decoded port-9 reply reaching this point ends the exchange, even one of an
            // unrelated type.
            stepInt = 0;
        }
        return flag;
    }

    protected abstract void postResult(boolean isSuccess);
}
