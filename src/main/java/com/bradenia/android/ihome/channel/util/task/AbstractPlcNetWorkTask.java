/*
 * Turns a subclass's PLC network message into a datagram request for the channel task and decodes
 * the reply. Each outcome is sorted into no answer, PLC error, or a reply passed on to
 * handlePlcTransaction. The message last built by getRequest is kept in a field so the reply
 * handler can pair each answer with its request. The outcome stored in resultType is acted on in
 * onPostExecute, where a success calls postTransactionSuccess.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.ihome.protocol.gateway.Message;
import com.bradenia.ihome.protocol.gateway.network.PlcNetworkMessageDecoder;
import com.bradenia.ihome.protocol.gateway.network.PlcNetworkMessageEncoder;
import com.bradenia.ihome.protocol.gateway.plc.PlcErrorMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcNetworkMessage;

import java.nio.ByteBuffer;

public abstract class AbstractPlcNetWorkTask<Params, Progress, Result>
        extends AbstrastChannelTask<Params, Progress, Result> {
    public static final int RESULT_GATEWAY_UNRESPONSE = 0;
    public static final int RESULT_PLC_ERROR = 1;
    public static final int RESULT_SUCCESS = 2;
    /**
     * A missing reply or a PLC error reply changes this here.
     */
    private int resultType = RESULT_SUCCESS;
    private PlcNetworkMessage plcNetworkMessage;
    private PlcErrorMessage plcErrorMessage;
    /**
     * Copied into every request. Left at zero, the base loop sends requests without waiting for
     * replies, so handleTransaction is never called and resultType stays success.
     */
    protected long timeout;
    /**
     * Port placed in each outgoing datagram.
     */
    private int port = 19;


    public AbstractPlcNetWorkTask(Context context,
                                  String channelId) {
        super(context, channelId);

    }

    /* (non-Javadoc)
     * @see com.bradenia.android.ihome.channel.util.task.AbstrastChannelTask#getRequest()
     */
    @Override
    protected Request getRequest() throws Exception {
        // Overwrites the stored message on every call, so the final call that returns null also
        // clears it. Replies for a request are handled before that next call.
        plcNetworkMessage = getPlcnetworkMessage();
        Request request = null;
        if (plcNetworkMessage != null) {
            PlcNetworkMessageEncoder encoder = new PlcNetworkMessageEncoder();
            ByteBuffer bb = encoder.encode(plcNetworkMessage);
            // flip switches the buffer from writing to reading, so remaining() is the encoded
            // length and get copies exactly those bytes.
            bb.flip();
            byte[] plcbytes = new byte[bb.remaining()];
            bb.get(plcbytes);
            request = new Request();
            request.dp = new DatagramPacket(plcbytes, 0, plcbytes.length, port);
            request.timeout = timeout;
        }
        return request;

    }

    protected abstract PlcNetworkMessage getPlcnetworkMessage();

    /* (non-Javadoc)
     * @see com.bradenia.android.ihome.channel.util.task.AbstrastChannelTask#handleTransaction(Request, com.bradenia.android.ihome.channel.api.protocol.DatagramPacket)
     */
    @Override
    protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
        // A null response means the wait ran out with no reply accepted.
        if (response == null) {
            this.resultType = RESULT_GATEWAY_UNRESPONSE;
            return true;
        }
        PlcNetworkMessageDecoder decoder = new PlcNetworkMessageDecoder();
        // Decodes only the packet's bytes from offset up to offset plus length in its backing
        // array.
        Message message = decoder.decode(ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength()));
        if (message instanceof PlcErrorMessage) {
            //plc 异常
            this.resultType = RESULT_PLC_ERROR;
            this.handleResultPlcError(plcNetworkMessage, (PlcErrorMessage) message);
            return true;
        } else if (message instanceof PlcNetworkMessage) {
            // The subclass decides whether this reply ends the wait, and returning false keeps
            // polling for a later one.
            return this.handlePlcTransaction(plcNetworkMessage, (PlcNetworkMessage) message);
        } else {
            // Any other decoded message type also ends the wait and leaves resultType unchanged.
            return true;
        }

    }

    protected abstract boolean handlePlcTransaction(PlcNetworkMessage request,
                                                    PlcNetworkMessage response);

    protected abstract void handleResultPlcError(PlcNetworkMessage request, PlcErrorMessage error);

    /**
     * can't call this method in sub thread
     */
    @Override
    protected void onPostExecute(Result result) {
        // Both failure results show the same hint, and so does an exchange that failed. Any other
        // value counts as success.
        switch (exchangeFailed ? RESULT_GATEWAY_UNRESPONSE : resultType) {
            case RESULT_GATEWAY_UNRESPONSE:
                showHint("失败，请重试！");
                break;
            case RESULT_PLC_ERROR:
                showHint("失败，请重试！");
                break;
            default:
                // Also reached when no reply was waited for, since resultType starts as success.
                this.postTransactionSuccess();
                break;
        }
    }

    private void showHint(String msg) {
    }

    protected void postTransactionSuccess() {
    }
}
