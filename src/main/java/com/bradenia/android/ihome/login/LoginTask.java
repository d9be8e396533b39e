/*
 * Logs in to the gateway in the background. It first waits out any connection in progress, then
 * keeps the current channel when the new gateway id matches the saved account, and otherwise
 * closes it and connects again. On success the gateway id, channel and account are saved; on
 * failure or exception the data-pull task passed in is cancelled. Connection result codes arrive
 * through a ChannelManager callback and become toasts posted to the main thread, which are muted
 * once setCanceled(true) is called.
 */
package com.bradenia.android.ihome.login;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.core.Account;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.channel.core.ConnectingChannel;
import com.bradenia.android.ihome.ui.sdk.UtilityInfo;
import com.bradenia.android.ihome.ui.security.IhomeApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public  class LoginTask extends AsyncTask<Account, Void, Boolean> {

	public static final Logger LOGGER = LoggerFactory.getLogger(LoginTask.class);
	private Activity ctx;
	private String userName;
	private AsyncTask pullingPlcdevicesTask;
	/**
	 * Written by setCanceled from the activity's back-key handler and read on the main thread
	 * inside posted toasts.
	 */
	private boolean isCanceled = false;
	
	public LoginTask(Activity ctx, String userName, AsyncTask pullingPlcdevicesTask) {
		this.ctx = ctx;
		this.userName = userName;
		this.pullingPlcdevicesTask = pullingPlcdevicesTask;
	}
	
	@Override
	protected Boolean doInBackground(Account... params) {
		/*登录之前判断与智能网关当前的连接*/
		try {
			IhomeApplication application = (IhomeApplication)ctx.getApplication();
			/*A、当前没有连接或者存在于正在连接中的状态如果当前连接的网关id和新登录的网关id一样，则不需要修改连接状态
			 * 否则，关闭连接，重新开始连接*****/
			if(!UtilityInfo.isConnectedSuccess()){
				LOGGER.debug("++++++++now connection do not build,we will start connect ");
				// Polls once a second until the channel is no longer a ConnectingChannel; the loop
				// has no time limit.
				while(ChannelManager.getChannel() instanceof ConnectingChannel){
					LOGGER.debug("+++++++++connecting,we will retry after 1 seconds");
					Thread.sleep(1000);
				}
				// Checked again because the connection that was in progress may have succeeded
				// while waiting.
				if (!UtilityInfo.isConnectedSuccess()) {
					connect(params[0]);
				} else {
					// The same gateway id as the saved account keeps the channel and only drops
					// the old listener.
					if(isEqualWithLastAccount(params[0])){
						unRegisterListner();
					}else{
						unRegisterListner();
						ChannelManager.closeChannel();
						connect(params[0]);
					}
				}
			}else{
				LOGGER.debug("++++++++now connection has build ");
				if(isEqualWithLastAccount(params[0])){
					unRegisterListner();
				}else{
					unRegisterListner();
					ChannelManager.closeChannel();
					connect(params[0]);
				}
			}
			// Read right after connect returns, so the outcome depends on the channel state at
			// that moment.
			if(UtilityInfo.isConnectedSuccess()){
				application.setGateWayId(userName);
				application.setChannel(ChannelManager.getChannel());
				UtilityInfo.saveAccount(params[0], ctx);
			}else{
				LOGGER.debug("++++++++++Connect failed ,cancel pull plc device");
				// Cancelling a task that has not started yet keeps its background work from
				// running.
				pullingPlcdevicesTask.cancel(true);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including an interrupted sleep, cancels the pull and returns false.
			pullingPlcdevicesTask.cancel(true);
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
	}
	
	private void connect(final Account acc) throws Exception {
		ChannelManager.connect(ctx, acc, new ChannelManager.Callback() {

			@Override
			public void onResult(int result) {
				LOGGER.info("+++++++++LoginTask+++connected success+++++current gateway ={}",acc.getGatewayId());
				handleResult(result);
			}

			@Override
			public void onProgress(int currentProgress) {
				LOGGER.debug("++++++++++LoginTask++++++currentProgress={}",currentProgress);
			}
		}, R.raw.mobile, R.raw.server_pkey);
	}
	
	private void unRegisterListner(){
		// The listener is held weakly; if it has been collected, ref.get() returns null and that
		// null is passed on.
		java.lang.ref.WeakReference<ChannelManager.ChannelListener> ref = ChannelManager.getmListener();
		if(ref != null){
			ChannelManager.unRegisterListner(ref.get());
		}
	}
	
	private boolean isEqualWithLastAccount(Account acc){
		Account lastAccount = UtilityInfo.getAccount(ctx);
		// Only gateway ids are compared; username and password are not.
		return acc.getGatewayId() == lastAccount.getGatewayId();
	}
	
	private void handleResult(int result) {
		switch (result) {
	        // Codes 1, 2 and 7 show nothing, each other listed code has its own message, and any
	        // unlisted code shows a generic one.
	        case 1:
	        case 2:
	        case 7:
	        	break;
	        case 3:
	        	promptMessage("请检查网络连接");
	        	break;
	        case 4:
	        	promptMessage("账号验证失败");
	        	break;
	        case 5:
	        	promptMessage("登录超时，请检查网络连接？");
	        	break;
	        case 6:
	        	promptMessage("网关不在线");
	        	break;
	        case 8:
	        	promptMessage("未知错误");
	        	break;
    		default:
	        	promptMessage("未知异常");
	        	break;
		}
	}
	
	private void closeActivity() {
		Intent intent = new Intent(ctx.getApplicationContext(),Launcherold.class);
		intent.putExtra("isNormal", false);
		ctx.startActivity(intent);
		ctx.finish();
	}
	
	private void promptMessage(final String message) {
		// doInBackground and the result callback may run off the main thread, so the toast is
		// posted to the main looper.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				// Checked when the post runs, not when it was queued, so a back press after
				// queuing still suppresses the toast.
				if(isCanceled) {
					return;
				}
				Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * @param isCanceled the isCanceled to set
	 */
	public void setCanceled(boolean isCanceled) {
		this.isCanceled = isCanceled;
	}
	
	
}
