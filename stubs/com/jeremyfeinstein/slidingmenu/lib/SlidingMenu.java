/*
 * Stands in for jfeinstein10's SlidingMenu library (com.jeremyfeinstein.slidingmenu:library),
 * which no Maven repository serves. Only the members MainActivity calls: a menu view behind the
 * activity's content that the content slides away from (showMenu) and back over (showContent);
 * a horizontal swipe opens or closes it while sliding is enabled and the touch is not on an
 * ignored view.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnCloseListener {
		void onClose();
	}

	private final FrameLayout behind;
	private final FrameLayout above;
	private final List<View> ignoredViews = new ArrayList<View>();
	private OnOpenListener openListener;
	private OnCloseListener closeListener;
	private int mode = LEFT;
	private int behindWidth = -1;
	private boolean slidingEnabled = true;
	private boolean menuShowing;
	private float downX, downY;
	private boolean tracking;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behind.setVisibility(View.INVISIBLE);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * The touch mode is ignored here; in the real SlidingMenu it sets where a swipe may begin
	 * (full screen, margin or nowhere).
	 */
	public void setTouchModeAbove(int mode) {
	}

	public void setTouchModeBehind(int mode) {
	}

	/**
	 * This and the next three setters keep nothing, so no parallax, fade or shadow is drawn,
	 * unlike the real SlidingMenu.
	 */
	public void setBehindScrollScale(float scale) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setShadowWidth(int width) {
	}

	public void setBehindWidthRes(int resId) {
		behindWidth = getContext().getResources().getDimensionPixelSize(resId);
		LayoutParams lp = new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT,
				mode == LEFT ? android.view.Gravity.LEFT : android.view.Gravity.RIGHT);
		behind.setLayoutParams(lp);
	}

	/** Moves the activity's content into this view and puts this view in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		while (contentParent.getChildCount() > 0) {
			View child = contentParent.getChildAt(0);
			contentParent.removeViewAt(0);
			above.addView(child);
		}
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutId) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, behind, true);
	}

	public void addIgnoredView(View v) {
		if (v != null && !ignoredViews.contains(v))
			ignoredViews.add(v);
	}

	public void clearIgnoredViews() {
		ignoredViews.clear();
	}

	public void setOnOpenListener(OnOpenListener l) {
		openListener = l;
	}

	public void setOnCloseListener(OnCloseListener l) {
		closeListener = l;
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	/**
	 * The content jumps across at once; the real showMenu animates the slide.
	 */
	public void showMenu() {
		behind.setVisibility(View.VISIBLE);
		int w = behindWidth > 0 ? behindWidth : getWidth();
		above.setTranslationX(mode == LEFT ? w : -w);
		boolean changed = !menuShowing;
		menuShowing = true;
		if (changed && openListener != null)
			openListener.onOpen();
	}

	public void showContent() {
		above.setTranslationX(0);
		behind.setVisibility(View.INVISIBLE);
		boolean changed = menuShowing;
		menuShowing = false;
		if (changed && closeListener != null)
			closeListener.onClose();
	}

	private boolean onIgnoredView(MotionEvent ev) {
		Rect r = new Rect();
		for (View v : ignoredViews) {
			if (v.getGlobalVisibleRect(r) && r.contains((int) ev.getRawX(), (int) ev.getRawY()))
				return true;
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!slidingEnabled)
			return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			tracking = !onIgnoredView(ev);
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			return tracking && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
					&& Math.abs(dx) > Math.abs(ev.getY() - downY);
		default:
			return false;
		}
	}

	/**
	 * The content does not follow the finger; only the swipe direction at ACTION_UP opens or
	 * closes the menu, whereas the real library drags it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!slidingEnabled || !tracking)
			return false;
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			if (dx > 0)
				showMenu();
			else if (dx < 0)
				showContent();
			tracking = false;
		}
		return true;
	}
}
