/*
 * Runs ChannelManager.getGid on a background thread and passes each value delivered to its
 * onProgress callback to the subclass through handleOneGid.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;
import android.os.AsyncTask;

import com.bradenia.android.ihome.channel.core.ChannelManager;

import java.util.List;

public abstract class LoginBroadCastTask 
	extends AsyncTask<Void, Void, Boolean>{

	private Context ctx;
	
	public LoginBroadCastTask(Context ctx){
		this.ctx = ctx;
	}
	
	
	@Override
	protected Boolean doInBackground(Void... params) {
		ChannelManager.getGid(ctx, new ChannelManager.CallBackGid() {
			
			@Override
			public void onResult(long gid) {
				
			}
			
			@Override
			public void onProgress(int currentProgress) {
				handleOneGid(currentProgress);
			}
		});
		
		// The true result is returned once getGid returns, whatever the callbacks reported.
		return true;

	}
	
	
	public abstract void handlerResult(List<Long> gids);
	
	public abstract void handleOneGid(long gid);
	
	
  
}
