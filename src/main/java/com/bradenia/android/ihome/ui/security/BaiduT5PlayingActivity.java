package com.bradenia.android.ihome.ui.security;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays the history record given as the intent data, once the player engine is in place.
 */
public class BaiduT5PlayingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.controllerplaying);
		VideoView video = (VideoView) findViewById(R.id.video);
		video.setVideoURI(getIntent().getData());
		video.start();
	}
}
