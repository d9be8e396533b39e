package com.bradenia.android.ihome.plugin.infrared;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * Key of a remote's direction pad. The keys overlap, so a touch on a transparent pixel of the
 * key's background is left to the key underneath.
 */
public class TrapezoidImageButton extends ImageButton {

	public TrapezoidImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && isTransparentAt((int) event.getX(), (int) event.getY())) {
			return false;
		}
		return super.onTouchEvent(event);
	}

	private boolean isTransparentAt(int x, int y) {
		Drawable background = getBackground();
		if (background == null || x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
			return false;
		}
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		background.setBounds(0, 0, getWidth(), getHeight());
		background.draw(new Canvas(bitmap));
		boolean transparent = bitmap.getPixel(x, y) >>> 24 == 0;
		bitmap.recycle();
		return transparent;
	}
}
