/*
 * Exposes the sdk.possword gesture lock view under this package with unchanged behavior; only the
 * XML inflation constructor is provided.
 */
package com.bradenia.android.ihome.ui.common.safe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与ui.sdk.possword中的手势密码视图相同
 */
public class GestureLockView extends com.bradenia.android.ihome.ui.sdk.possword.GestureLockView {

	public GestureLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
