/*
 * Touch events build a string of dot indices in path; when the finger lifts, finish() compares it
 * with the first drawing or with the stored password and reports to the listener. onDraw renders
 * the dots, the connecting lines and a trailing line to the finger from the same state. Mode,
 * password and count are set by the owner, and clean() resets the drawing state.
 */
package com.bradenia.android.ihome.ui.sdk.possword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手势密码视图：3x3的点阵，手指依次经过的点组成密码（点序号0-8连成的字符串）。<br>
 * 设置模式(setIsSetPsd(true))：setCount(n)为需要绘制的次数，第一次绘制后回调(true,1)，
 * 第二次与第一次相同则保存为密码并回调(true,2)，不同则回调(false,2)并重新开始。<br>
 * 验证模式：setCount(n)为可尝试的次数，与密码相同回调(true,剩余次数)，否则回调(false,剩余次数)，
 * 次数用完后不再响应。
 */
public class GestureLockView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final StringBuilder path = new StringBuilder();
	private boolean isSetPsd;
	private String psd = "";
	private String firstPsd;
	private int count;
	private int drawn;
	/**
	 * A value of -1 means no finger is down; onDraw draws the trailing line only while touchX is
	 * non-negative.
	 */
	private float touchX = -1, touchY = -1;
	private OnGestureFinishListener listener;

	public GestureLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(6);
	}

	public void setIsSetPsd(boolean isSetPsd) {
		this.isSetPsd = isSetPsd;
	}

	public boolean getIsSetPsd() {
		return isSetPsd;
	}

	public void setPsd(String psd) {
		this.psd = psd;
	}

	public String getPsd() {
		return psd;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/** 清除已画的图案和设置模式下的第一次绘制 */
	public void clean() {
		path.setLength(0);
		firstPsd = null;
		drawn = 0;
		touchX = touchY = -1;
		invalidate();
	}

	public void setOnGestureFinishListener(OnGestureFinishListener listener) {
		this.listener = listener;
	}

	private float cellX(int i) {
		// Dot centres sit at 1/6, 3/6 and 5/6 of the size, in row-major order; index 4 in a
		// 600-wide view is column 1, so x = 600*3/6 = 300.
		return getWidth() * (i % 3 * 2 + 1) / 6f;
	}

	private float cellY(int i) {
		return getHeight() * (i / 3 * 2 + 1) / 6f;
	}

	private void hit(float x, float y) {
		// The hit radius is an eighth of the shorter side, twice the drawn dot radius; a dot
		// already in the path is not added again.
		float r = Math.min(getWidth(), getHeight()) / 8f;
		for (int i = 0; i < 9; i++) {
			char c = (char) ('0' + i);
			if (Math.hypot(x - cellX(i), y - cellY(i)) <= r && path.indexOf(String.valueOf(c)) < 0)
				path.append(c);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// In verify mode with no tries left, touches are ignored; setup mode does not check count
		// here.
		if (!isSetPsd && count <= 0)
			return false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// There is no break: DOWN clears the old pattern and falls through to record the first
			// touch point the same way MOVE does.
			path.setLength(0);
		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();
			touchY = event.getY();
			hit(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			touchX = touchY = -1;
			// A lift that crossed no dot gives no callback and uses up no try.
			if (path.length() > 0)
				finish(path.toString());
			break;
		}
		invalidate();
		return true;
	}

	private void finish(String drawnPsd) {
		boolean success;
		int reported;
		if (isSetPsd) {
			drawn++;
			if (drawn == 1) {
				firstPsd = drawnPsd;
				success = true;
			} else {
				success = drawnPsd.equals(firstPsd);
				if (success)
					psd = drawnPsd;
			}
			reported = drawn;
			// With count 2, the second drawing resets the state so the next drawing starts a new
			// round; with count 0 or 1, the state resets after every drawing.
			if (drawn >= count) {
				drawn = 0;
				firstPsd = null;
			}
		} else {
			success = drawnPsd.equals(psd);
			// Only a wrong pattern uses up a try; with count 3, a miss reports (false, 2).
			if (!success)
				count--;
			reported = count;
		}
		if (listener != null)
			listener.OnGestureFinish(success, reported);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float r = Math.min(getWidth(), getHeight()) / 16f;
		for (int i = 0; i < 9; i++) {
			paint.setColor(path.indexOf(String.valueOf((char) ('0' + i))) >= 0 ? Color.CYAN : Color.LTGRAY);
			canvas.drawCircle(cellX(i), cellY(i), r, paint);
		}
		paint.setColor(Color.CYAN);
		for (int k = 1; k < path.length(); k++) {
			int a = path.charAt(k - 1) - '0', b = path.charAt(k) - '0';
			canvas.drawLine(cellX(a), cellY(a), cellX(b), cellY(b), paint);
		}
		if (path.length() > 0 && touchX >= 0) {
			int last = path.charAt(path.length() - 1) - '0';
			canvas.drawLine(cellX(last), cellY(last), touchX, touchY, paint);
		}
	}

	public interface OnGestureFinishListener {
		void OnGestureFinish(boolean success, int count);
	}
}
