/*
 * On/off slide switch drawn from three bitmaps. A click flips the state, redraws and reports the
 * new state to the OnChangedListener; setChecked only changes what is shown and never calls the
 * listener.
 */
package com.bradenia.android.ihome.ui.scenario.one;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.bradenia.android.ihome.ui.scenario.R;

/**
 * 滑动开关：点击切换并通知监听者；setChecked只改显示，不通知。
 */
public class RoomSlipButton extends View {

	private boolean nowChoose = false;
	private OnChangedListener listener;
	private final Bitmap onBg;
	private final Bitmap offBg;
	private final Bitmap slipBtn;

	public RoomSlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		onBg = BitmapFactory.decodeResource(getResources(), R.drawable.room_slip_on_bg);
		offBg = BitmapFactory.decodeResource(getResources(), R.drawable.room_slip_off_bg);
		slipBtn = BitmapFactory.decodeResource(getResources(), R.drawable.room_slip_btn);
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for twice the on-background width and its full height; resolveSize lets an exact or
		// smaller parent size win.
		setMeasuredDimension(resolveSize(onBg.getWidth() * 2, widthMeasureSpec),
				resolveSize(onBg.getHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		canvas.drawBitmap(nowChoose ? onBg : offBg, null, new Rect(0, 0, w, h), null);
		// The knob is a square with sides equal to the view height, at the left edge when off and
		// at the right edge when on; for w=120 and h=40 it spans 80 to 120 when on.
		int left = nowChoose ? w - h : 0;
		canvas.drawBitmap(slipBtn, null, new Rect(left, 0, left + h, h), null);
	}

	@Override
	public boolean performClick() {
		// The state flips before super.performClick, so the listener and any click listener both
		// see the new value.
		nowChoose = !nowChoose;
		invalidate();
		if (listener != null) {
			listener.OnChanged(this, nowChoose);
		}
		return super.performClick();
	}

	public void setChecked(boolean checked) {
		nowChoose = checked;
		invalidate();
	}

	public void setOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	public interface OnChangedListener {
		public void OnChanged(RoomSlipButton wiperSwitch, boolean checkState);
	}
}
