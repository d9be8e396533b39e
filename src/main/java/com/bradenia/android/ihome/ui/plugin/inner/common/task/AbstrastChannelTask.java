/*
 * Base AsyncTask for one exchange with the gateway over a channel bound through the plugin proxy.
 * In the background it binds a receiver that queues incoming datagrams, then sends requests from
 * getRequest one at a time. For each request it polls the queue and passes replies to
 * handleTransaction until that returns true or the request's timeout is used up. A progress dialog
 * or the proxy's refresh animation runs meanwhile, the channel is unbound in all cases, and
 * postExecute runs on the UI thread unless cancleTask was called.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.bradenia.android.ihome.channel.api.Messenger;
import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.ui.security.MyApplication;
import com.bradenia.android.ihome.ui.security.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstrastChannelTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private final Logger LOG = LoggerFactory.getLogger(AbstrastChannelTask.class);
    protected final Context cxt;
    protected final PluginFragment.IhomeContext proxy;
    protected final String channelId;
    /**
     * When false, onPreExecute shows no dialog and only notifies the proxy through onTaskStart.
     */
    protected boolean newDialog = true;
    private boolean dismissDialog = true;
    /**
     * -1 marks that no report device aid is set; any other value selects the aid-taking bind,
     * unbind and getDialog overloads.
     */
    public static final long INVALID_DEVICE_AID = -1L;
    private long aid = INVALID_DEVICE_AID;
    protected String processTitle = MyApplication.getStringFromResouse(R.string.pleasewaite);
    private boolean taskCancled = false;
    /**
     * The request currently being waited on, kept so resetTransactionTimeout can change its
     * remaining wait from inside handleTransaction.
     */
    private Request nowRequest;
    protected static final int RECORD_NOT_EXIST = 6;

    public AbstrastChannelTask(Context cxt, PluginFragment.IhomeContext proxy, String channelId) {
        this.cxt = cxt;
        this.channelId = channelId;
        this.proxy = proxy;
    }

    public void setNewDialog(boolean newDialog) {
        this.newDialog = newDialog;
    }

    private void setDismissDialog(boolean flag) {
        dismissDialog = flag;
    }

    protected Dialog progress;

    public Dialog getProgress() {
        return progress;
    }

    public void setProgressTitle(String title) {
        processTitle = title;
    }

    public void setReportDeviceAid(long aid) {
        this.aid = aid;
    }

    public long getReportDeviceAid() {
        return aid;
    }

    /**
     * cancel(true) interrupts the background thread, so a pending poll ends with an exception and
     * the finally block still unbinds; taskCancled also suppresses onPostExecute's work.
     */
    public void cancleTask() {
        this.cancel(true);
        taskCancled = true;
    }

    @Override
    protected void onPreExecute() {

        if (newDialog) {
            Dialog process = null;
            if (aid == INVALID_DEVICE_AID) {
                process = proxy.getDialog(cxt, processTitle);
            } else {
                process = proxy.getDialog(cxt, processTitle, this);
            }
            // With the refresh animation the dialog is created but not shown and progress stays
            // null, so doInBackground has nothing to dismiss.
            if (proxy.showRefreshAnimation()) {
                proxy.onTaskStart(this);
            } else {
                process.show();
                progress = process;
            }
        } else {
            proxy.onTaskStart(this);
        }

    }

    @Override
    protected Result doInBackground(Params... params) {
        try {
            // Unbounded, so onReceive never blocks the channel's delivering thread in put.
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
                messenger = proxy.bind(receiver, channelId);
            } else {
                messenger = proxy.bind(receiver, channelId, (int) aid);
            }

            Request request = null;
            while (!isCancelled() && (request = getRequest()) != null) {
                nowRequest = request;
                messenger.send(request.dp);
                MessageInfoShowPlc.saveToDateBase(cxt, channelId, request.dp, true);
                PrintInfo.printMsg(channelId, request.dp, true);
                // A request whose timeout is 0 or less is sent without waiting, and the loop moves
                // straight on to the next one.
                if (request.timeout > 0L) {
                    handleResponse(request, messages);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // dismissDialog starts true, so the dialog normally closes when the background work
            // ends.
            if (progress != null && dismissDialog) {
                progress.dismiss();
            }
            if (aid == INVALID_DEVICE_AID) {
                proxy.unbind(channelId);
            } else {
                proxy.unbind(channelId, (int) aid);
            }
        }
        return null;
    }

    private void handleResponse(Request request, BlockingQueue<DatagramPacket> messages) throws Exception {
        while (!isCancelled()) {
            long start = System.currentTimeMillis();
            // request.timeout is spent as a remaining budget: from 5000 ms, an unrelated packet
            // after 1200 ms leaves 3800, and the next poll waits at most 3800 ms.
            DatagramPacket reponse = messages.poll(request.timeout, TimeUnit.MILLISECONDS);
            long end = System.currentTimeMillis();
            MessageInfoShowPlc.saveToDateBase(cxt, channelId, reponse, false);
            PrintInfo.printMsg(channelId, reponse, false);
            // Subtracted before handleTransaction, so a resetTransactionTimeout call inside it
            // sets the budget for the following polls without being reduced; a null poll result
            // still reaches handleTransaction before the loop ends.
            request.timeout -= (end - start);
            if (handleTransaction(request, reponse) || (request.timeout <= 0L)) {
                break;
            }
        }
    }

    protected abstract Request getRequest() throws Exception;

    /**
     * 当request.timeout <= 0时不会触发；返回true时结束等待回应
     */
    protected abstract boolean handleTransaction(Request request, DatagramPacket response) throws Exception;

    protected abstract void postExecute();

    public static class Request {

        /**
         * 等待时间
         */
        public static final long DEFAULT_TIME_OUT = 5000L;
        /**
         * handleResponse mutates this as the remaining wait, so a reused Request starts with
         * whatever time is left.
         */
        long timeout = DEFAULT_TIME_OUT;
        public DatagramPacket dp;
    }

    @Override
    protected void onPostExecute(Result result) {
        // A task cancelled through cancleTask skips both the proxy's onTaskEnd and postExecute.
        if (!isTaskCancled()) {
            proxy.onTaskEnd(0);
            postExecute();
        }
    }

    /**
     * Has effect only once a request has been sent; a larger value keeps handleResponse waiting
     * longer for the current reply.
     */
    protected void resetTransactionTimeout(long timeout) {
        if (nowRequest != null) {
            nowRequest.timeout = timeout;
        }
    }

    public boolean isTaskCancled() {
        return taskCancled;
    }
}
