/*
 * Runs one or more request/reply exchanges over a bound gateway channel in the background.
 * doInBackground binds a receiver that queues incoming packets, then sends and logs each Request
 * from getRequest. When a request's timeout is positive, it polls the queue and feeds replies to
 * handleTransaction until one is accepted or the timeout is spent. Any exception sets
 * exchangeFailed for onPostExecute to read, and the channel is unbound in a finally block.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.bradenia.android.ihome.channel.api.Messenger;
import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.channel.core.BindChannelHelper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class AbstrastChannelTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private static final long INVALID_DEVICE_AID = -1;
    public static final int OPERATION_TYPE_NOT_FOUND = 1;
    protected static final int RECORD_NOT_EXIST = 6;
    private Dialog progress;
    private String processTitle;
    private final String channelId;
    /**
     * -1 means no device aid. Any other value is cast to int for the three-argument bindChannel,
     * so values outside int range wrap.
     */
    private long aid = -1;
    /**
     * When false, the progress dialog stays shown after the background work ends.
     */
    private boolean dismissDialog = true;
    /**
     * Set when binding, sending or handling a reply throws, so the exchange did not complete.
     */
    protected boolean exchangeFailed;
    protected final Context cxt;

    public AbstrastChannelTask(Context context, String channelId) {
        this.cxt = context;
        this.channelId = channelId;
    }

    public void setDismissDialog(boolean dismiss) {
        dismissDialog = dismiss;
    }

    public Dialog getProgress() {
        return progress;
    }

    protected void setProgressTitle(String title) {
        this.processTitle = title;
    }

    public void setReportDeviceAid(long aid) {
        this.aid = aid;
    }

    public void setDialog(Dialog dialog) {
        this.progress = dialog;
    }

    @Override
    protected void onPreExecute() {
        if (progress != null) {
            progress.show();
        }
    }

    @Override
    protected final Result doInBackground(Params... params) {
        try {
            // Unbounded, so the receiver never blocks in put. The queue is shared
            // by all requests, so a reply left unread for one request is seen by the next
            // request's wait.
            BlockingQueue<DatagramPacket> messages = new LinkedBlockingQueue<DatagramPacket>();
            Messenger.Receiveable receiver = new Messenger.Receiveable() {
                @Override
                public void onReceive(DatagramPacket msgFromGateway) {
                    try {
                        messages.put(msgFromGateway);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            Messenger messenger;
            if (aid == -1) {
                messenger = BindChannelHelper.bindChannel(receiver, channelId);
            } else {
                messenger = BindChannelHelper.bindChannel(receiver, channelId, (int) aid);
            }

            Request request = null;
            while (!isCancelled() && (request = getRequest()) != null) {
                messenger.send(request.dp);
                MessageInfoShowXml.saveToDateBase(cxt, channelId, request.dp, true);
                PrintInfo.printMsg(channelId, request.dp, true);
                // A request with zero or negative timeout is sent without waiting, and the loop
                // fetches the next request at once.
                if (request.timeout > 0)
                    handleResponse(request, messages);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            // AbstractPlcTask and AbstractPlcNetWorkTask treat this flag as the gateway not
            // answering.
            exchangeFailed = true;
            return null;
        } finally {
            if (progress != null && dismissDialog) {
                progress.dismiss();
            }
            BindChannelHelper.unbindChannel(channelId);
        }
    }


    /**
     * Budget example: with the default 5000 ms, a poll that returns a rejected reply after 1500 ms
     * leaves 3500 ms for the next poll. Once remain reaches zero or below, the wait ends.
     */
    private void handleResponse(Request request, BlockingQueue<DatagramPacket> messages) throws Exception {
        long start;
        long end;
        DatagramPacket response = null;
        long remain = request.timeout;
        while (!isCancelled()) {
            start = System.currentTimeMillis();
            // Null on expiry, and handleTransaction receives that null. Both PLC subclasses read
            // it as no answer.
            response = messages.poll(remain, TimeUnit.MILLISECONDS);
            end = System.currentTimeMillis();

            MessageInfoShowXml.saveToDateBase(cxt, channelId, response, false);
            PrintInfo.printMsg(channelId, response, false);
            // True ends the wait for this request, and false polls again with the remaining time.
            if (handleTransaction(request, response)) {
                break;
            }
            remain -= (end - start);
            if (remain <= 0) {
                break;
            }
        }
    }

    /**
     * Called repeatedly until it returns null. A subclass that never returns null keeps sending
     * until cancelled or until an exception.
     */
    protected abstract Request getRequest() throws Exception;

    /**
     * handle resptn message
     *
     * @param response resptn message
     * @return boolean wether response is handled
     */
    protected abstract boolean handleTransaction(Request request, DatagramPacket response) throws Exception;

    public static class Request {
        /**
         * Per-request wait in milliseconds unless the timeout field is changed.
         */
        public static final long DEFAULT_TIME_OUT = 5000;
        DatagramPacket dp;
        long timeout = DEFAULT_TIME_OUT;
    }

    public static enum ResultEnum {
        success,
        faild,
        recordNotExist;
    }
}
