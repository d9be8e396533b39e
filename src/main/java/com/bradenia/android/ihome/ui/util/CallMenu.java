/*
 * Callbacks that a host implements so other code can register a gateway's alarm listener, start a
 * call, and replace, remove or swap visible fragments.
 */
package com.bradenia.android.ihome.ui.util;

import android.support.v4.app.Fragment;

public interface CallMenu {

	/**
	 * 注册网关的报警 回调
	 */
	public void registerReportListener(long gwId, long daemonId);

	/**
	 * 拨打电话
	 */
	public void call();

	public void raplaceFragment(Fragment newFragment);

	public void removeFragment();

	public void hideAndShow(Fragment show, Fragment hide);
}
