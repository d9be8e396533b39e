/*
 * Draws a page flip from two bitmaps placed by mOffset, the finger's travel since the down point,
 * with a Scroller completing the flip after release. Set the size and bitmaps, and call
 * calcCornerXY with the down point, before feeding touch events. A finished flip makes the next
 * bitmap current, so new bitmaps are needed for the following page.
 */
package com.bradenia.android.ihome.ui.setting.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * 翻页视图：显示当前页；手指拖动时当前页随手指平移，露出下一页（向右拖时上一页从左边移入），
 * 松手后动画完成翻页。
 */
public class PageWidget extends View {
	private int mWidth, mHeight;
	private Bitmap mCurPageBitmap, mNextPageBitmap;
	private final Scroller mScroller;
	private float mCornerX;
	private float mDownX;
	private float mOffset;
	private boolean mDragging;

	public PageWidget(Context context) {
		super(context);
		mScroller = new Scroller(context);
	}

	public void setWidth(int w) {
		mWidth = w;
	}

	public void setHeight(int h) {
		mHeight = h;
	}

	public void setBitmaps(Bitmap cur, Bitmap next) {
		mCurPageBitmap = cur;
		mNextPageBitmap = next;
	}

	/** 记下按下的位置：按在左半边为向右拖（上一页），右半边为向左拖（下一页） */
	public void calcCornerXY(float x, float y) {
		mCornerX = x <= mWidth / 2 ? 0 : mWidth;
		mDownX = x;
	}

	public boolean DragToRight() {
		return mCornerX == 0;
	}

	public boolean doTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDragging = true;
			mOffset = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			mOffset = event.getX() - mDownX;
			break;
		case MotionEvent.ACTION_UP:
			// 完成翻页：向左翻到-mWidth，向右翻到+mWidth
			int target = DragToRight() ? mWidth : -mWidth;
			// Animates from the current offset to a full width over 400 ms; for example width 480
			// and offset -100 moves by -380 to -480.
			mScroller.startScroll((int) mOffset, 0, target - (int) mOffset, 0, 400);
			break;
		}
		invalidate();
		return true;
	}

	public void abortAnimation() {
		if (!mScroller.isFinished())
			mScroller.abortAnimation();
		mDragging = false;
		mOffset = 0;
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			mOffset = mScroller.getCurrX();
			// The last computeScrollOffset step still returns true with the scroller finished, so
			// the bitmap swap happens here at the end of each flip.
			if (mScroller.isFinished()) {
				// 翻页完成，下一页成为当前页
				mDragging = false;
				mOffset = 0;
				mCurPageBitmap = mNextPageBitmap;
			}
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mCurPageBitmap == null)
			return;
		if (!mDragging) {
			canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
		} else if (DragToRight()) {
			// 上一页从左边盖过当前页
			canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
			// The incoming page starts one width to the left and follows the finger, clamped at x
			// = 0; an offset of 100 with width 480 draws it at -380.
			canvas.drawBitmap(mNextPageBitmap, Math.min(0, mOffset - mWidth), 0, null);
		} else {
			// 当前页向左移开，露出下一页
			canvas.drawBitmap(mNextPageBitmap, 0, 0, null);
			canvas.drawBitmap(mCurPageBitmap, Math.min(0, mOffset), 0, null);
		}
	}
}
