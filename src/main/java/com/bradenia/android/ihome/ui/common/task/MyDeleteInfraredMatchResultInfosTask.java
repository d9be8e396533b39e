/*
 * Passes the result of the inherited delete-infrared-match-result task to a caller-supplied
 * listener. The superclass gets the channel and the list of codes to delete. When it posts its
 * result, the boolean and the returned list go to the registered OnDeleteBack, or are dropped if
 * none is set.
 */
package com.bradenia.android.ihome.ui.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.inner.infraredmatch.task.DeleteInfraredMatchResultInfosTask;
import com.bradenia.ihome.protocol.gateway.data.InfraredUnicodeFormat;

import java.util.List;

/**
 * 删除红外对码信息
 * 
 */
public class MyDeleteInfraredMatchResultInfosTask extends
		DeleteInfraredMatchResultInfosTask {
	private OnDeleteBack onDeleteBack;

	public MyDeleteInfraredMatchResultInfosTask(Context context,
			PluginFragment.IhomeContext ctx, String channelID,
			List<InfraredUnicodeFormat> iufInfoReq) {
		super(context, ctx, channelID, iufInfoReq);
	}

	@Override
	protected void postResult(boolean readResult,
			List<InfraredUnicodeFormat> iufInfos) {
		if (onDeleteBack != null) {
			onDeleteBack.OnDeleteInfraedBack(readResult, iufInfos);
		}
	}

	public interface OnDeleteBack {
		public void OnDeleteInfraedBack(boolean readResult,
				List<InfraredUnicodeFormat> iufInfos);
	}

	/**
	 * Register the listener before the task finishes, because postResult reads this field only at
	 * that moment.
	 */
	public void setOnDelectBack(OnDeleteBack onDeleteBack) {
		this.onDeleteBack = onDeleteBack;
	}

}
