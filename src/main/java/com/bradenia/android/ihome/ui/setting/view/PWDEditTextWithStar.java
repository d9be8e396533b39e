/*
 * An EditText subclass that adds no behaviour of its own. Each constructor forwards to the
 * matching EditText constructor, and getDefaultMovementMethod just returns the superclass result,
 * so the field acts like a plain EditText.
 */
package com.bradenia.android.ihome.ui.setting.view;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.widget.EditText;

public class PWDEditTextWithStar extends EditText {

	@Override
	protected MovementMethod getDefaultMovementMethod() {
		return super.getDefaultMovementMethod();
	}

	public PWDEditTextWithStar(Context context) {
		super(context);
	}

	public PWDEditTextWithStar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PWDEditTextWithStar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
