package com.bradenia.android.ihome.plugin.detail.lcd;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Full screen for the LCD panel's gesture settings; the extras name the panel and whether its
 * lamp keys are shown.
 */
public class LCDGestureActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			long aid = getIntent().getLongExtra("lcdAid", 0);
			boolean showLight = getIntent().getBooleanExtra("isShowLampView", true);
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new LCDGestureFragment(aid, showLight)).commit();
		}
	}
}
