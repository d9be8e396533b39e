/*
 * Wraps PLC application messages for the channel task. Each request from getPlcAppMessage is
 * encoded into a datagram on the port given at construction. Each reply is decoded and routed to
 * the PLC error handler or to handlePlcTransaction. getRequest and handleTransaction are final, so
 * subclasses deal only with message objects and the post hooks, one of which onPostExecute picks
 * from the recorded result.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.ihome.protocol.gateway.Message;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcErrorMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageDecoder;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageEncoder;

import java.nio.ByteBuffer;

public abstract class AbstractPlcTask<Params, Progress, Result> extends
        AbstrastChannelTask<Params, Progress, Result> {
    public static final int RESULT_GATEWAY_UNRESPONSE = 0;
    public static final int RESULT_PLC_ERROR = 1;
    public static final int RESULT_SUCCESS = 2;
    /**
     * Becomes RESULT_GATEWAY_UNRESPONSE on a null reply and RESULT_PLC_ERROR through
     * handleResultPlcError, and otherwise stays success.
     */
    private int resultType = RESULT_SUCCESS;
    private PlcAppMessage plcAppMessage;
    private PlcErrorMessage plcErrorMessage;
    private int port;

    public AbstractPlcTask(Context context,
                           String channelId, int port) {
        super(context, channelId);
        this.port = port;
    }

    /* (non-Javadoc)
     * @see com.bradenia.android.ihome.channel.util.task.AbstrastChannelTask#getRequest()
     */
    @Override
    protected final Request getRequest() throws Exception {
        // Each call replaces the stored message, and the base loop keeps calling until this
        // returns null.
        plcAppMessage = this.getPlcAppMessage();
        Request request = null;
        if (plcAppMessage != null) {
            PlcMessageEncoder encoder = new PlcMessageEncoder();
            ByteBuffer bb = encoder.encode(plcAppMessage);
            bb.flip();
            byte[] plcbytes = new byte[bb.remaining()];
            bb.get(plcbytes);
            request = new Request();
            // No timeout is set here, so every request keeps the Request default wait.
            request.dp = new DatagramPacket(plcbytes, 0, plcbytes.length, port);
        }
        return request;

    }

    protected abstract PlcAppMessage getPlcAppMessage();

    /* (non-Javadoc)
     * @see com.bradenia.android.ihome.channel.util.task.AbstrastChannelTask#handleTransaction(Request, com.bradenia.android.ihome.channel.api.protocol.DatagramPacket)
     */
    @Override
    protected final boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
        if (response == null) {
            this.resultType = RESULT_GATEWAY_UNRESPONSE;
            return true;
        }
        PlcMessageDecoder decoder = new PlcMessageDecoder();
        Message message = decoder.decode(ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength()));
        // An error reply ends the wait at once.
        if (message instanceof PlcErrorMessage) {
            //plc 异常
            this.handleResultPlcError(plcAppMessage, (PlcErrorMessage) message);
            return true;
        } else if (message instanceof PlcAppMessage) {
            return this.handlePlcTransaction(plcAppMessage, (PlcAppMessage) message);
        } else {
            // Unknown message types end the wait without changing the result.
            return true;
        }

    }

    protected abstract boolean handlePlcTransaction(PlcAppMessage request,
                                                    PlcAppMessage response);

    /**
     * An override that skips this version leaves resultType at success, so onPostExecute reports
     * success for an error reply.
     */
    protected void handleResultPlcError(PlcAppMessage request, PlcErrorMessage error) {
        this.resultType = RESULT_PLC_ERROR;
        this.plcErrorMessage = error;
    }

    /**
     * can't call this method in sub thread
     */
    @Override
    protected void onPostExecute(Result result) {
        // Runs on the UI thread, which the Toast in showHint relies on. An exchange that failed is
        // reported as the gateway not answering.
        switch (exchangeFailed ? RESULT_GATEWAY_UNRESPONSE : resultType) {
            case RESULT_GATEWAY_UNRESPONSE:
                // The default postResultTimeout only shows a hint, and an override replaces that
                // hint.
                this.postResultTimeout();
                break;
            case RESULT_PLC_ERROR:
                showHint("失败，请重试！");
                this.postTransactionFail();
                break;
            default:
                this.postTransactionSuccess();
                break;
        }
    }

    protected void postTransactionSuccess() {

    }

    protected void postTransactionFail() {

    }

    protected void postResultTimeout() {
        showHint("与网关通信超时");
    }

    private void showHint(String msg) {
        // cxt must be usable for a Toast when this is called.
        Toast.makeText(cxt, msg, Toast.LENGTH_SHORT).show();
    }
}
