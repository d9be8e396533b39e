/*
 * Shows a single web page in the layout's web view, with the address taken from a JVM system
 * property read once when the activity is created.
 */
package com.bradenia.android.ihome.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 意见反馈：在网页(feedback_web)中显示反馈页面。反馈页面地址由设置ihome.feedback.url给出，未设置时为空白页。
 */
public class FeedBackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		WebView web = (WebView) findViewById(R.id.feedback_web);
		web.loadUrl(System.getProperty("ihome.feedback.url", "about:blank"));
	}
}
