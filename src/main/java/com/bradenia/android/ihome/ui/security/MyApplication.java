package com.bradenia.android.ihome.ui.security;

import android.app.Application;

/**
 * Base application: keeps the running instance so screens and tasks can read string resources
 * without a Context of their own.
 */
public class MyApplication extends Application {

	private static MyApplication sApplication;

	@Override
	public void onCreate() {
		super.onCreate();
		sApplication = this;
	}

	public static String getStringFromResouse(int resId) {
		return sApplication.getResources().getString(resId);
	}
}
