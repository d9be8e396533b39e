/*
 * Runs a channel task that sends every request from getRequest before waiting for any reply. It
 * then polls the shared reply queue under a single time budget for the whole batch. It binds to
 * the channel through the proxy, by channel id alone or also by report device aid. onPreExecute
 * shows a progress dialog. The finally block of doInBackground dismisses that dialog and unbinds
 * with the same overload used to bind.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.app.Dialog;
import android.content.Context;

import com.bradenia.android.ihome.channel.api.Messenger;
import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class AbstractAsyncChannelTask<Params, Progress, Result> extends AbstrastChannelTask<Params, Progress, Result>  {
	
	/**
	 * Default batch wait in milliseconds (7000). It is static and not final, so assigning it
	 * changes the default for every task, and setting it to zero or below turns waiting off in
	 * doInBackground.
	 */
	public static long DEFAULT_TIME_OUT = 7 * 1000;
	
	/**
	 * Copied into a local at the start of handleResponse, so setTimeout must be called before the
	 * wait begins to take effect.
	 */
	private long timeout = DEFAULT_TIME_OUT;
	
	/**
	 * When left at INVALID_DEVICE_AID, the dialog, bind and unbind calls use their overloads
	 * without an aid; otherwise the aid is cast to int for bind and unbind.
	 */
	private long aid = INVALID_DEVICE_AID;
	
	public AbstractAsyncChannelTask(Context cxt, PluginFragment.IhomeContext proxy, String channelId) {
		super(cxt, proxy, channelId);
	}

	@Override
	public Dialog getProgress() {
		return progress;
	}
	   
    @Override
    public void setReportDeviceAid(long aid) {
    	this.aid = aid;
    }
	    
    
	@Override
	protected void onPreExecute() {
		// A null dialog is not shown but is still stored, which leaves progress null and skips the
		// dismiss in the finally block.
		if (newDialog) {
			Dialog dialog;
			if (aid == INVALID_DEVICE_AID) {
				dialog = proxy.getDialog(cxt, processTitle);
			} else {
				dialog = proxy.getDialog(cxt, processTitle, this);
			}
			if(dialog != null)
				dialog.show();
			progress = dialog;
		}
	}

	@Override
	protected final Result doInBackground(Params... params) {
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
			Request request = new Request();
			while (!isCancelled() && (request = this.getRequest()) != null) {
				messenger.send(request.dp);
				MessageInfoShowPlc.saveToDateBase(cxt,channelId, request.dp, true);//记录发送到消息到数据库
				PrintInfo.printMsg(channelId, request.dp , true);// for debug
			}
			// all requests are sent first, then the responses are awaited
			if (DEFAULT_TIME_OUT > 0) {
				// Waiting is gated by the shared DEFAULT_TIME_OUT, while the length of the wait
				// comes from this task's timeout field.
				handleResponse(request, messages);
			}
			// Returns null on both the normal and the exception path, so results reach callers
			// only through what handleTransaction records.
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (progress != null) progress.dismiss();
			if (aid == INVALID_DEVICE_AID) {
				proxy.unbind(channelId);
			} else {
				proxy.unbind(channelId, (int)aid);
			}
    	}
	}

	/**
	 * Each poll waits only for the budget still left. With a 7000 ms budget, a packet that arrives
	 * after 2000 ms and is rejected by handleTransaction leaves 5000 ms for the next poll. A poll
	 * that times out passes a null response to logging and to handleTransaction.
	 */
	private void handleResponse(Request request, BlockingQueue<DatagramPacket> messages) throws Exception {
		long timeout = this.timeout;
		while (!isCancelled()) {
			long start = System.currentTimeMillis();//记录开始时间
			DatagramPacket response = messages.poll(timeout, TimeUnit.MILLISECONDS);
			long end = System.currentTimeMillis();//记录结束时间
			MessageInfoShowPlc.saveToDateBase(cxt,channelId, response, false);//记录结果消息到数据库
			PrintInfo.printMsg(channelId,response, false);// for debug
			// Because of the short-circuit, the budget is reduced only when handleTransaction
			// returns false.
			if (this.handleTransaction(request, response) || (timeout -= end - start) <= 0)
				break;
		}
	}
	
	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}
}
