/*
 * A password field whose right-hand compound drawable works as a press-and-hold reveal button. A
 * touch down inside that drawable's band unmasks the text, and lifting or cancelling the gesture
 * masks it again. The icon appears only while the field is focused and non-empty. The focus
 * listener and text watcher, which the view registers on itself, both go through
 * setClearIconVisible, which keeps the other three drawables. The shake helpers give input
 * feedback.
 */
package com.bradenia.android.ihome.ui.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.bradenia.android.ihome.ui.setting.R;

public class EditPasswordTextWithVisibleButtom extends EditText implements
		View.OnFocusChangeListener, TextWatcher {

	/**
	 * The icon on the right. It comes from the drawable set in XML when there is one, otherwise
	 * from a bundled drawable.
	 */
	private Drawable mClearDrawable;
	/**
	 * True only between a down on the icon and the next up or cancel, so a release restores the
	 * mask just once.
	 */
	boolean isVisble = false;
	/**
	 * Only the two-argument constructor sets this, and the one-argument constructor reaches it
	 * too; the three-argument constructor leaves it 0.
	 */
	int minLength = 0;

	// Constructor
	public EditPasswordTextWithVisibleButtom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Runs after super so getCompoundDrawables already reflects any drawables declared in XML.
		init();
	}

	public EditPasswordTextWithVisibleButtom(Context context) {
		this(context, null);
	}

	public EditPasswordTextWithVisibleButtom(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
		// 获取xml中定义的最小长度属性
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.passwordTextView);
		minLength = a.getInt(0, 0); // 未指定时默认最小长度为0
		a.recycle();
	}

	private void init() {
		// Index 2 is the right drawable, in left, top, right, bottom order.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null)
			mClearDrawable = getResources().getDrawable(R.drawable.ic_action_screen_locked_to_landscape);
		// setCompoundDrawables draws with the drawable's own bounds, so without this the icon
		// would have empty bounds and not show.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		setBackgroundResource(R.drawable.editview_bg);
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The icon is present only while the field is focused with text, so the reveal works
			// only then.
			if (getCompoundDrawables()[2] != null) {
				// The hit zone spans the drawable plus its compound padding. With width 400,
				// paddingRight 10 and totalPaddingRight 58, any x between 342 and 390 counts.
				boolean touchable = event.getX() > (getWidth()
						- getTotalPaddingRight())
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (touchable) {
					setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					isVisble = true;
				}
			}
		}

		// Releasing or cancelling the gesture masks the text again, so it is visible only while held.
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL)
			if (isVisble) {
				setTransformationMethod(PasswordTransformationMethod.getInstance());
				isVisble = false;
			}

		// The event still reaches EditText, so focus and cursor handling are unchanged.
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Remembered so that onTextChanged can ignore edits made while the field is not focused.
		this.hasFoucs = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().toString().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	private boolean hasFoucs;

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		if (hasFoucs) {
			setClearIconVisible(s.toString().length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reapplies the same background resource after every edit.
		setBackgroundResource(R.drawable.editview_bg);
	}

	public void startShakeAnimation() {
		this.startAnimation(shakeAnimation(5));
	}
	public void startWarning() {
		this.startAnimation(shakeAnimation(5));
		this.setBackgroundResource(R.drawable.editview_bg);
	}
	/**
	 * The animation moves the view 0 to 10 pixels on X, but CycleInterpolator outputs a sine from
	 * -1 to 1. With counts 5 the view swings between -10 and +10 five times over 1000 ms, 200 ms
	 * per swing.
	 */
	public static Animation shakeAnimation(int counts) {
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}
}
