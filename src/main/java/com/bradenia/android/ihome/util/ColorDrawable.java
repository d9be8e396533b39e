/*
 * A Drawable that fills its whole canvas with one colour and, as an Animatable, fades that colour
 * to 0, which is fully transparent. An ObjectAnimator writes each interpolated value through
 * mColorProperty into the paint, and every write invalidates, so draw repaints with the new
 * colour. mRunning is set by start and cleared when the animator ends.
 */
package com.bradenia.android.ihome.util;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class ColorDrawable extends Drawable implements Animatable {
	private boolean mRunning;
	private int mColor;
	private Paint mPaint;

	private final Interpolator RECOVER_INTERPOLATOR = new DecelerateInterpolator();
	/**
	 * The fade runs for this plus 300, which is 600 ms.
	 */
	private final int UP_ANIMATOR_DURATION = 300;
	private boolean mRippleFinished; // 动画是否完成
	private ObjectAnimator mColorAnimator;

	@Override
	public void draw(Canvas canvas) {
		// drawColor fills the entire canvas and ignores the drawable's bounds.
		canvas.drawColor(mPaint.getColor());
	}

	/**
	 * Lets ObjectAnimator read and write the colour directly through getmColor and setmColor.
	 */
	private Property<ColorDrawable, Integer> mColorProperty = new Property<ColorDrawable, Integer>(Integer.class, "color") {

		@Override
		public Integer get(ColorDrawable object) {
			return object.getmColor();
		}

		@Override
		public void set(ColorDrawable object, Integer value) {
			object.setmColor(value);
		}
	};

	public ColorDrawable(int color) {
		// mColor keeps the start colour; the animator always fades from it, not from the paint's
		// current colour.
		mColor = color;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(color);
		setupColorAnimations();
	}

	private void setupColorAnimations() {
		// Color fade animation
		mColorAnimator = ObjectAnimator.ofInt(this, mColorProperty, new int[] { mColor, 0 });
		mColorAnimator.setInterpolator(RECOVER_INTERPOLATOR);
		mColorAnimator.setDuration(UP_ANIMATOR_DURATION + 300);
		mColorAnimator.setEvaluator(new ArgbEvaluator());
		mColorAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				mRippleFinished = false;
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Also runs after cancel, since Animator delivers onAnimationEnd after
				// onAnimationCancel.
				mRunning = false;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}

	@Override
	public void start() {
		// Repeated start calls while fading do not restart the animation.
		if (!isRunning()) {
			mRunning = true;
			mColorAnimator.start();
			invalidateSelf();
		}
	}

	@Override
	public void stop() {
		if (isRunning()) {
			// With the flag set, the animator is rebuilt from mColor and the fade replays from the
			// start colour; otherwise the fade is cancelled where it stands.
			if (mRippleFinished) {
				setupColorAnimations();
				mColorAnimator.start();
			} else {
				mRunning = true;
				// The cancel leads to onAnimationEnd, which sets mRunning back to false right
				// after it was set true above.
				mColorAnimator.cancel();
				invalidateSelf();
			}
		}
	}

	@Override
	public boolean isRunning() {
		return mRunning;
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		mPaint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		// Reported as transparent whatever the current colour is.
		return PixelFormat.TRANSPARENT;
	}

	public int getmColor() {
		// Returns the paint's live colour, so the animator reads the value mid-fade and not
		// mColor.
		return mPaint.getColor();
	}

	public void setmColor(int mColor) {
		this.mPaint.setColor(mColor);
		invalidateSelf();
	}
}
