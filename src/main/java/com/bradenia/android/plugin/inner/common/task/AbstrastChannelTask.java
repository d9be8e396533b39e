/*
 * Runs a request/response exchange over a gateway channel as an AsyncTask. Before the task runs, a
 * dialog or the proxy's refresh animation is started. In the background, requests from getRequest
 * are sent one at a time, and replies for each one are waited for before the next is fetched. The
 * finally block dismisses the dialog and unbinds the channel. On completion the proxy is notified
 * and postExecute runs, unless cancleTask was called.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.bradenia.android.ihome.channel.api.Messenger;
import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstrastChannelTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	
	private final Logger LOG = LoggerFactory.getLogger(AbstrastChannelTask.class);
    
	protected final Context cxt;
	protected final String channelId;
    protected Dialog progress;
    protected final PluginFragment.IhomeContext proxy;
    protected boolean newDialog = true;
    /**
     * Changed only by the private setter; when false, the finally block leaves the dialog open.
     */
    private boolean dismissDialog = true;
    public static final long INVALID_DEVICE_AID = -1;
    protected static final int RECORD_NOT_EXIST = 6;
    private long aid = INVALID_DEVICE_AID;
	
    protected String processTitle = "请稍候...";
    /**
     * The request currently being awaited. resetTransactionTimeout adjusts it, and handleResponse
     * sees the change because both refer to the same object.
     */
    private Request nowRequest;

	/**
	 * Set only by cancleTask, separately from AsyncTask's own cancelled flag, and checked before
	 * onPostExecute does any work.
	 */
	private boolean taskCancled = false;

    /**
     * timeout is a per-request wait budget in milliseconds (5000 by default). handleResponse
     * reduces it in place, and zero or less skips waiting entirely.
     */
    public static class Request {
    	public static final long DEFAULT_TIME_OUT = 5 * 1000;
        public DatagramPacket dp;
        long timeout = DEFAULT_TIME_OUT;
    }

    public AbstrastChannelTask(Context cxt, PluginFragment.IhomeContext proxy, String channelId) {
        this.cxt = cxt;
        this.channelId = channelId;
        this.proxy = proxy;
    }
    
    public void setNewDialog(boolean newDialog) {
    	this.newDialog = newDialog;
    }
    
    private void setDismissDialog(boolean dismissDialog) {
		this.dismissDialog = dismissDialog;
	}
    
    public Dialog getProgress() {
        return progress;
    }
    
    public void setProgressTitle(String title) {
    	this.processTitle = title;
    }
    
    public void setReportDeviceAid(long aid) {
    	this.aid = aid;
    }
    public long getReportDeviceAid(){
    	return aid;
    }
    /** 取消当前任务 */
    public void cancleTask()
    {
    	// cancel(true) interrupts the background thread, which can end a pending poll with
    	// InterruptedException. The catch block absorbs it, and the finally block still unbinds.
    	cancel(true);
    	taskCancled = true;
    }
    
    @Override
    protected void onPreExecute() {
        if (newDialog) {

            Dialog dialog;
            if (aid == INVALID_DEVICE_AID) {
                dialog = proxy.getDialog(cxt, processTitle);
            } else {
                dialog = proxy.getDialog(cxt, processTitle, this);
            }

            // With the refresh animation, the dialog is created but neither shown nor stored in
            // progress, so the finally block has nothing to dismiss.
            if(proxy.showRefreshAnimation())
            {
            	proxy.onTaskStart(this);
            }
            else
            {
                 dialog.show();
                 progress = dialog;
            }
        }else{
        	proxy.onTaskStart(this);
        }
    }
    
	@Override
	protected Result doInBackground(Params... params) {
		try {
			// Unbounded, so put never blocks the channel's delivering thread, however many packets
			// arrive unread.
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
				messenger = proxy.bind(receiver, channelId, (int)aid);
			}
			Request request = null;
			// Each request is sent, logged, and awaited before getRequest is called again, so
			// getRequest can depend on the outcome of the previous exchange.
			while (!isCancelled() && (request = this.getRequest()) != null) {
				nowRequest = request;
				messenger.send(request.dp);
				MessageInfoShowPlc.saveToDateBase(cxt,channelId, request.dp, true);//记录发送到消息到数据库
				PrintInfo.printMsg(channelId, request.dp , true);// for debug
				
				if (request.timeout > 0) {
					handleResponse(request, messages);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(progress != null && dismissDialog)
			{
				progress.dismiss();
			}
			if (aid == INVALID_DEVICE_AID) {
				proxy.unbind(channelId);
			} else {
				proxy.unbind(channelId, (int)aid);
			}
    	}
		// Always returns null, whether the loop ends normally or through an exception.
		return null;
	}

	private void handleResponse(Request request, BlockingQueue<DatagramPacket> messages) throws Exception {
		while (!isCancelled()) {
			long start = System.currentTimeMillis();//记录开始时间
			DatagramPacket response = messages.poll(request.timeout, TimeUnit.MILLISECONDS);
			long end = System.currentTimeMillis();//记录结束时间
			MessageInfoShowPlc.saveToDateBase(cxt,channelId, response, false);//记录结果消息到数据库
			PrintInfo.printMsg(channelId,response, false);// for debug
			
			// The budget is reduced before handleTransaction runs, so a resetTransactionTimeout
			// call inside it overrides the reduced value. For example, with 5000 ms and a packet
			// after 1200 ms, the budget becomes 3800. A reset to 3000 then makes the next poll
			// wait up to 3000.
			request.timeout -= end - start;
			if (this.handleTransaction(request, response) || request.timeout <= 0)
				break;
		}
	}
	
	@Override
	protected void onPostExecute(Result result) {
		if(!isTaskCancled()){
			// Notifies the proxy with this task's hashCode before postExecute runs on the main
			// thread.
			proxy.onTaskEnd(hashCode());
			postExecute();
		}
	}
    
	/**
	 * Has no effect before the first request is sent.
	 */
	protected void resetTransactionTimeout(long timeout) {
		if (nowRequest != null) {
			nowRequest.timeout = timeout;
		}
	}
    
    /**
     * 获取发送命令代码. 返回null,表示不发送. 不需要等待应答时, 可以为 {@link Request} 的timeout设置0值
     */
    protected abstract Request getRequest() throws Exception;
    
    /**
     * Return true to stop waiting for this request. The response is null when the poll ran out of
     * time.
     */
    protected abstract boolean handleTransaction(Request request, DatagramPacket response) throws Exception;
    
    protected abstract void postExecute();
    
    public boolean isTaskCancled() {
		return taskCancled;
	}

}
