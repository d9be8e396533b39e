package com.bradenia.android.ihome.plugin.detail.util.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bradenia.android.ihome.plugin.detail.R;

/**
 * Slide switch: a touch flips it and tells the listener; setChecked only redraws, so showing a
 * state read from a device does not write it back. A click from the keys (TV remote) does as a
 * touch does, unless the caller sets its own OnClickListener, which then flips the switch itself.
 */
public class SlipButton extends View {

	private boolean nowChoose = false;
	private OnChangedListener listener;
	private final Bitmap onBg;
	private final Bitmap offBg;
	private final Bitmap slipBtn;

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		onBg = BitmapFactory.decodeResource(getResources(), R.drawable.room_slip_on_bg);
		offBg = BitmapFactory.decodeResource(getResources(), R.drawable.room_slip_off_bg);
		slipBtn = BitmapFactory.decodeResource(getResources(), R.drawable.room_slip_btn);
		setFocusable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				flip();
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(onBg.getWidth() * 2, widthMeasureSpec),
				resolveSize(onBg.getHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		canvas.drawBitmap(nowChoose ? onBg : offBg, null, new Rect(0, 0, w, h), null);
		// The knob sits on the right when on and on the left when off.
		int left = nowChoose ? w - h : 0;
		canvas.drawBitmap(slipBtn, null, new Rect(left, 0, left + h, h), null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			flip();
		}
		return true;
	}

	private void flip() {
		nowChoose = !nowChoose;
		invalidate();
		if (listener != null) {
			listener.OnChanged(this, nowChoose);
		}
	}

	public void setChecked(boolean checked) {
		nowChoose = checked;
		invalidate();
	}

	public boolean getStatus() {
		return nowChoose;
	}

	public void setOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	public interface OnChangedListener {
		public void OnChanged(SlipButton wiperSwitch, boolean checkState);
	}
}
