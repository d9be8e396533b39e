package com.bradenia.android.ihome.plugin.detail.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Number wheel used by the time picker and the air conditioner temperatures. getTwoDigitFormatter
 * is NumberPicker's own.
 */
public class CustomNumberPicker extends NumberPicker {

	public CustomNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The platform wheel always shows three items; any other count is refused and the wheel keeps
	 * its three.
	 */
	public void setItemCount(int count) {
		if (count != 3) {
			throw new UnsupportedOperationException("item count " + count);
		}
	}
}
