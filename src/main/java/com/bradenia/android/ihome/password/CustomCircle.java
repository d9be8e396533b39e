/*
 * Draws a circular progress gauge as a 270-degree open arc starting at 135 degrees: a background
 * arc in the default colour is drawn while progress is below 360, and a foreground arc in the
 * process colour sweeps progress × 270 / 360 degrees over it. The constructor resolves both
 * colours, then init sizes the stroke and arc rectangle from dimension resources. onMeasure
 * reports that fixed size, and setProgress or postProgress store a value and trigger a redraw.
 */
package com.bradenia.android.ihome.password;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.bradenia.android.ihome.R;

public class CustomCircle extends View {

	/**
	 * 定义进度条的颜色
	 */
	private final int defaultColor;
	private final int processColor;
	/**
	 * 定义画笔
	 */
	private Paint mPaint;
	/**
	 * 定义画弧形的矩形区域
	 */
	private RectF mRect;
	/**
	 * 进度
	 */
	private int mProgress;
	/**
	 * 设置可绘制区域大小(直径)
	 */
	private int mDiameter;
	private static  int DIAMETER = 208;
	/**
	 * 画笔宽度（dp）
	 */
	private static  int STROKE_WIDTH = 20;
	private int mWidth;
	private Context cxt;

	public CustomCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		cxt = context;
		// Reads android:color as a resource reference, falling back to R.color.defaultColor; the
		// process colour below cannot be set from XML.
		int customDefaultColor = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", "color",
				R.color.defaultColor);
		defaultColor = getResources().getColor(customDefaultColor);

		int customProcessColor = R.color.processColor;
		processColor = getResources().getColor(customProcessColor);
		
		init();
	}

	private void init() {
		
		Resources r =getResources();
		DisplayMetrics dm= r.getDisplayMetrics();
		//转换成px
		float tmp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DIAMETER,dm);
		Log.v("tmp",""+(tmp));
        mDiameter = (int) Math.ceil(cxt.getResources().getDimension(R.dimen.width208));
		tmp=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH,dm);
        mWidth = (int) Math.ceil(cxt.getResources().getDimension(R.dimen.width20));

		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setAntiAlias(true);
        // The stroke is half of mWidth, e.g. 10 px when mWidth is 20 px.
        p.setStrokeWidth(mWidth * 0.5f);
		p.setStrokeCap(Paint.Cap.ROUND);
		p.setColor(defaultColor);
		mPaint = p;

        // Insetting the rectangle by half of mWidth on each side keeps the stroke inside the
        // square of side mDiameter + mWidth reported by onMeasure.
        float widthRadiuos = (float) (mWidth / 2.0);
        mRect = new RectF(widthRadiuos, widthRadiuos, mDiameter + widthRadiuos,
				mDiameter + widthRadiuos);

		mProgress = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = mPaint;
		// 画未完成背景
		if (mProgress < 360) {
			paint.setAlpha(127);
			paint.setColor(defaultColor);
			// 135代表进度圈的起始角度，270代表弧扫过的角度
			canvas.drawArc(mRect, 135, 270, false, paint);
		}

		// 画完成部分
		if (mProgress != 0) {
			// Maps progress 0–360 onto the 270-degree gauge, e.g. 180 gives 180 × 270 / 360 = 135
			// degrees; values above 360 sweep past the gauge's end.
			float degree = mProgress * 270 / 360f;
			paint.setAlpha(255);
			paint.setColor(processColor);
			canvas.drawArc(mRect, 135, degree, false, paint);
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 设置控件宽度
		int widthAndHeight = mDiameter + mWidth;
		// The parent's measure specs are ignored, so layout width and height settings cannot
		// resize the gauge.
		setMeasuredDimension(widthAndHeight, widthAndHeight);
	}

	/** 设置进度 */
	public void setProgress(int progress) {
		this.mProgress = progress;
		invalidate();
	}

	public void postProgress(final int progress) {
		// Posting to the view's queue lets callers off the UI thread change progress, since
		// setProgress invalidates the view.
		this.post(new Runnable() {
			@Override
			public void run() {
				setProgress(progress);
			}
		});
	}
}
