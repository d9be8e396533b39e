/*
 * Callback with two OnResult overloads: one carries a group position and Intent data, the other
 * only the flag.
 */
package com.bradenia.android.ihome.plugin.detail.util;

import android.content.Intent;

public interface ISwitchConfigBack {
	public void OnResult(int groupPos,Intent data,boolean isAirCondition);
	public void OnResult(boolean isAirCondition);
}
