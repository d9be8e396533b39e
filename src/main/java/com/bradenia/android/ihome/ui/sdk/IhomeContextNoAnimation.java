/*
 * Builds a plugin context whose channel bind and unbind calls go straight to BindChannelHelper and
 * whose dialogs come from ArchivesInfo.getStaticDialog. Full-screen requests and task start and
 * end hooks do nothing, and the refresh animation is turned off.
 */
package com.bradenia.android.ihome.ui.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.bradenia.android.ihome.channel.api.Messenger;
import com.bradenia.android.ihome.channel.core.BindChannelHelper;
import com.bradenia.android.ihome.plugin.PluginFragment;

/**
 * 生成一个IhomeContext对象，用于创建插件时提供给插件上下文选项
 */
public class IhomeContextNoAnimation {
	
	/**
	 * Each call returns a new stateless instance.
	 */
	public static PluginFragment.IhomeContext getIhomeContext() {
		return new PluginFragment.IhomeContext() {

			@Override
			public void unbind(String id) {
				BindChannelHelper.unbindChannel(id);
			}

			@Override
			public Messenger bind(Messenger.Receiveable receiver, String id)throws Exception {
				return BindChannelHelper.bindChannel(receiver, id);
			}

			@Override
			public Messenger bind(Messenger.Receiveable receiver, String id, int aid)throws Exception {
				return BindChannelHelper.bindChannel(receiver, id, aid);
			}

			@Override
			public void startFullScreenFragment(Fragment fragment) {
			}

			@Override
			public void unbind(String id, int aid) {
				BindChannelHelper.unbindChannel(id, aid);
			}

			@Override
			public void onTaskStart(AsyncTask asyncTask) {
			}
			
			@Override
			public void onTaskEnd(int hashcode) {
			}

			@Override
			public boolean showRefreshAnimation() {
				return false;
			}

			@Override
			public Dialog getDialog(Context context, String msg) {
				return ArchivesInfo.getStaticDialog(context, msg);
			}

			@Override
			public Dialog getDialog(Context context, String msg,
					AsyncTask asyncTask) {
				// The asyncTask is passed on so that cancelling the dialog cancels the task.
				return ArchivesInfo.getStaticDialog(context, msg, asyncTask);
			}

		};
	}
}
