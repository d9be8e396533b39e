/*
 * Shows the messagestorer layout under a title bar with back and done buttons whose clicks do
 * nothing. A channel listener is registered in onResume and removed in onDestroy.
 */
package com.bradenia.android.ihome.ui.setting;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.possword.BaseActivity;

public class MessageStorerActivity extends BaseActivity{
	/**
	 * Built when the activity is constructed, so the same instance is registered and later
	 * unregistered.
	 */
	private final ChannelManager.ChannelListener channelListener = ArchivesInfo.getListener(this);

	class OnTitleClick implements
	BaseActivity.IOnTitleClick {

		@Override
		public void OnRightClick(View view) {
		}

		@Override
		public void OnLeftClick(View view) {
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.messagestorer);
		
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		ChannelManager.registerListener(channelListener);
	}
		
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ChannelManager.unRegisterListner(channelListener);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The title bar is set up here rather than in onCreate, so it appears only once the
		// options menu is created.
		restoreActionBar("返回", "信息备份", R.drawable.title_back_sel, 0, "完成");
		setRightBtnClikable(true);
		setOnclick(new OnTitleClick());
		return true;
	}
}
