/*
 * Starts FxService whenever this receiver gets any broadcast; the intent's action is not checked.
 */
package com.bradenia.android.ihome.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {	
		Intent intentService = new Intent(context,FxService.class);
		context.startService(intentService);
	}
}
