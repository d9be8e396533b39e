/*
 * Streams a video into a SurfaceView. A MediaPlayer is created once the surface exists, prepared
 * asynchronously, started with the loading view hidden when ready, and released when the surface
 * goes away. A setup or playback error shows a toast and closes the screen.
 */
package com.bradenia.android.ihome.ui.security;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

/**
 * Plays the camera stream whose address (credentials included) comes in the "url" extra.
 */
public class PlayVideoActivity extends Activity implements SurfaceHolder.Callback {
	private MediaPlayer player;
	private View loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_video_layout);
		loading = findViewById(R.id.video_loading);
		((SurfaceView) findViewById(R.id.surfaceView)).getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Created here rather than in onCreate because setDisplay needs a live surface holder; a
		// recreated surface gets a fresh player.
		player = new MediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				loading.setVisibility(View.GONE);
				mp.start();
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(PlayVideoActivity.this, R.string.failed_retry, Toast.LENGTH_SHORT).show();
				finish();
				// Returning true marks the error as handled, so MediaPlayer does not go on to call
				// a completion listener.
				return true;
			}
		});
		try {
			player.setDisplay(holder);
			player.setDataSource(getIntent().getStringExtra("url"));
			player.prepareAsync();
		} catch (Exception e) {
			Toast.makeText(this, R.string.failed_retry, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (player != null) {
			player.release();
			// Clearing the field keeps a later destroy callback from releasing the same player a
			// second time.
			player = null;
		}
	}
}
