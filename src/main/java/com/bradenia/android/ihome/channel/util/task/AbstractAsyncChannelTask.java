/*
 * Runs a request/reply exchange with a gateway channel in the background. doInBackground binds a
 * receiver that pushes each incoming packet into a queue and sends every request that getRequest
 * yields. It then feeds queued replies to handleTransaction until one is accepted, the time budget
 * runs out or the task is cancelled. Each sent packet and each polled reply is also passed to
 * MessageInfoShowXml and PrintInfo. An optional dialog is shown before the work and dismissed
 * afterwards, and the channel is unbound in a finally block.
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

public abstract class AbstractAsyncChannelTask<Params, Progress, Result>
        extends AsyncTask<Params, Progress, Result> {
    /**
     * Sentinel for "no device aid set", which makes doInBackground use the two-argument
     * bindChannel.
     */
    private static final long INVALID_DEVICE_AID=-1;
    protected static final int RECORD_NOT_EXIST = 6;
    private final String channelId;
    protected final Context cxt;
    /**
     * Shared by every instance and used as the starting value of timeout. A value of zero or less
     * makes doInBackground skip waiting for replies in all tasks, whatever their own timeout
     * holds.
     */
    public static long DEFAULT_TIME_OUT = 7000;
    private long aid = INVALID_DEVICE_AID;
    private long timeout = DEFAULT_TIME_OUT;

    public Dialog getProgress() {
        return progress;
    }

    private Dialog progress;

    public void setReportDeviceAid(long aid) {
        this.aid = aid;
    }

    public void setDialog(Dialog dialog) {
        this.progress = dialog;
    }

    public AbstractAsyncChannelTask(Context context, String channelId) {
        this.cxt = context;
        this.channelId = channelId;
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
            // Unbounded, so the gateway callback never blocks in put, however many replies are unread.
            final BlockingQueue<DatagramPacket> messages = new LinkedBlockingQueue<DatagramPacket>();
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
            if (aid == INVALID_DEVICE_AID) {
                messenger = BindChannelHelper.bindChannel(receiver, channelId);
            } else {
                messenger = BindChannelHelper.bindChannel(receiver, channelId, (int) aid);
            }

            Request request = new Request();
            // All requests are sent before any reply is read. getRequest must return null at some
            // point, or the loop ends only on cancellation or an exception.
            while (!isCancelled() && (request = getRequest()) != null) {
                messenger.send(request.dp);
                MessageInfoShowXml.saveToDateBase(cxt, channelId, request.dp, true);
                PrintInfo.printMsg(channelId, request.dp, true);
            }

            if (DEFAULT_TIME_OUT > 0) {
                handleResponse(messages);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (progress != null) {
                progress.dismiss();
            }
            // Unbinds by channel id, so this also runs after a failed bind.
            BindChannelHelper.unbindChannel(channelId);
        }
    }

    /**
     * Waits for replies within one overall budget of timeout milliseconds. Example: with 7000 ms,
     * a first poll that returns a rejected packet after 2000 ms leaves 5000 ms for the next poll.
     */
    private void handleResponse(BlockingQueue<DatagramPacket> messages) throws Exception {
        long start;
        long end;
        DatagramPacket response;
        long remain = timeout;
        while (!isCancelled()) {
            start = System.currentTimeMillis();
            // Returns null once the wait expires, and that null is still handed to
            // handleTransaction.
            response = messages.poll(remain, TimeUnit.MILLISECONDS);
            end = System.currentTimeMillis();

            MessageInfoShowXml.saveToDateBase(cxt, channelId, response, false);
            PrintInfo.printMsg(channelId, response, false);
            // True means the reply settled the exchange, and false keeps waiting with whatever
            // time is left.
            if (handleTransaction(response)) {
                break;
            }
            remain -= (end - start);
            if (remain <= 0) {
                break;
            }
        }
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * Called repeatedly on the background thread. Each non-null Request is sent, and null ends the
     * sending loop.
     */
    protected abstract Request getRequest() throws Exception;

    /**
     * handle resptn message
     *
     * @param msgFromGateway resptn message
     * @return boolean wether response is handled
     */
    protected abstract boolean handleTransaction(DatagramPacket msgFromGateway) throws Exception;

    public static class Request {
        DatagramPacket dp;
    }
}
