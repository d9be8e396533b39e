/*
 * Shows an about screen with the installed app version and a row that starts an update check.
 * onCreate inflates the layout and wires up the views. A channel listener from ArchivesInfo for
 * this activity is registered in onResume and removed in onDestroy. The action bar gets a back
 * button that finishes the activity.
 */
package com.bradenia.android.ihome.ui.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.ui.common.update.UpdateTool;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.possword.BaseActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 关于我们
 */
public class AboutUSActivity extends BaseActivity {

	/** logger */
	public static final Logger LOGGER = LoggerFactory
			.getLogger(AboutUSActivity.class);

	/**
	 * Created when the field is initialized, which passes this activity before onCreate has run.
	 */
	private final ChannelManager.ChannelListener channelListener = ArchivesInfo
			.getListener(this);

	private RelativeLayout checkUpdateLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus_main);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		TextView versionTextview = (TextView) findViewById(R.id.tv_version);

		PackageManager manager;
		PackageInfo info;
		try {
			manager = this.getPackageManager();
			// If the lookup throws, the stack trace is printed and the version text keeps its
			// layout value.
			info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;

			versionTextview.setText(version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		checkUpdateLayout = (RelativeLayout) findViewById(R.id.check_update_relativelayout);
		checkUpdateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click makes a fresh UpdateTool bound to this activity and calls checkUpdate
				// with the "mobile" argument.
				UpdateTool updateTool = new UpdateTool(AboutUSActivity.this);
				updateTool.checkUpdate("mobile");
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the listener is registered again after returning from another
		// screen.
		ChannelManager.registerListener(channelListener);
	}

	@Override
	protected void onDestroy() {
		// Removed before the superclass teardown runs.
		ChannelManager.unRegisterListner(channelListener);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Back drawable with "返回" on the left, title "关于APP", and an empty right side.
		restoreActionBar("返回", "关于APP", R.drawable.title_back_sel, 0, "");
		setOnclick(new OnTitleClick());
		return true;
	}

	class OnTitleClick implements BaseActivity.IOnTitleClick {

		@Override
		public void OnLeftClick(View v) {
			AboutUSActivity.this.finish();
		}

		@Override
		public void OnRightClick(View v) {
		}

	}
}
