/*
 * Shows the about-us screen by inflating its layout, with no other behaviour.
 */
package com.bradenia.android.ihome.settings;

import android.app.Activity;
import android.os.Bundle;

import com.bradenia.android.ihome.R;

//关于我们界面
public class AboutUsActivityTV extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us_tv);
	}
	
}
