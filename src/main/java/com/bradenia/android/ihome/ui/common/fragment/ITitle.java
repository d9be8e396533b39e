/*
 * Receives forwarded title-bar clicks and activity results; true from OnLeftClick lets the host
 * pop back.
 */
package com.bradenia.android.ihome.ui.common.fragment;

import android.content.Intent;
import android.view.View;

public interface ITitle {
    public boolean OnLeftClick(View view);
    public void OnRightClick(View view);
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
