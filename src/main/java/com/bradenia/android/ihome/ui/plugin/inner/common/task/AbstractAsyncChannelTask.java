/*
 * Runs a channel exchange in the background that, unlike its parent, sends every request from
 * getRequest before reading any reply. It then spends one shared wait of timeout milliseconds
 * handing queued replies to handleTransaction until that returns true or the time runs out.
 * Replies arrive on a receiver callback that queues them for the background thread. When the
 * background work ends, whatever the outcome, the progress dialog from onPreExecute is dismissed
 * and the channel is unbound.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.app.Dialog;
import android.content.Context;

import com.bradenia.android.ihome.channel.api.Messenger;
import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class AbstractAsyncChannelTask<Params , Progress , Result> extends AbstrastChannelTask<Params, Progress, Result>{
    /**
     * Public and mutable, and doInBackground tests it to decide whether any reply is awaited at
     * all; setTimeout changes only the per-task budget.
     */
    public static long DEFAULT_TIME_OUT = 7000L;
    private long timeout = DEFAULT_TIME_OUT;
    /**
     * Holds the value given to setReportDeviceAid in this class; it picks which bind, unbind and
     * getDialog overloads this class uses.
     */
    private long aid = INVALID_DEVICE_AID;
    
    public AbstractAsyncChannelTask(Context cxt, PluginFragment.IhomeContext proxy, String channelId) {
        super(cxt, proxy, channelId);

    }
    
    public Dialog getProgress(){
        return progress;
    }

    @Override
    public void setReportDeviceAid(long aid){
        this.aid = aid;
    }
    
    @Override
    protected void onPreExecute(){
        // Unlike the parent, the dialog is shown only when getDialog returns one, and neither the
        // refresh-animation path nor onTaskStart is used.
        if(newDialog){
            Dialog process = null;
            if(aid == INVALID_DEVICE_AID){
                process = proxy.getDialog(cxt, processTitle);
            }else{
                process = proxy.getDialog(cxt, processTitle,this);
            }
            if (process != null) {
                process.show();
            }
            progress = process;
        }
    }
    @Override
    protected final Result doInBackground(Params... params) {
        // Starts as an empty Request; after the send loop it holds whatever ended the loop, which
        // is null when getRequest ran out, so handleResponse and handleTransaction then receive
        // null.
        Request request = new Request();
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
            if(aid == INVALID_DEVICE_AID){
                messenger = proxy.bind(receiver, channelId);
            }else{
                messenger = proxy.bind(receiver, channelId,(int) aid);
            }
            
            // send all requests first, then wait for the responses
            while (!isCancelled() && (request = getRequest()) != null) {
                messenger.send(request.dp);
                MessageInfoShowPlc.saveToDateBase(cxt, channelId, request.dp, true);
                PrintInfo.printMsg(channelId, request.dp, true);
            }
            if (DEFAULT_TIME_OUT > 0L) {
                handleResponse(request, messages);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception or cancellation, so the dialog closes and the channel
            // is released; the unbind overload mirrors the bind chosen above.
            if (progress != null) {
                progress.dismiss();
            }
            if(aid == INVALID_DEVICE_AID){
                proxy.unbind(channelId);
            }else{
                proxy.unbind(channelId, (int)aid);
            }
        }
        return null;
    }

    private void handleResponse(Request request, BlockingQueue<DatagramPacket> messages) throws Exception {
        // remaining is a single budget for the whole batch of replies: with timeout 7000, a
        // non-matching packet after 3000 ms leaves 4000, so the next poll waits at most 4000 ms.
        long remaining = timeout;
        while (!isCancelled()) {
            long start = System.currentTimeMillis();
            // poll returns null once the budget runs out; the null is still recorded and handed to
            // handleTransaction so a subclass can register the timeout.
            DatagramPacket reponse = messages.poll(remaining, TimeUnit.MILLISECONDS);
            long end = System.currentTimeMillis();
            MessageInfoShowPlc.saveToDateBase(cxt, channelId, reponse, false);
            PrintInfo.printMsg(channelId, reponse, false);
            if (handleTransaction(request, reponse)) {
                break;
            } else {
                remaining -= (end - start);
                if (remaining <= 0) {
                    break;
                }
            }
        }
    }

    public void setTimeout(long timeout){
        this.timeout = timeout;
    }
}
