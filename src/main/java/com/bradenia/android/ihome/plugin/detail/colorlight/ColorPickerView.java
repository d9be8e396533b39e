/*
 * Draws a palette image stretched to fill the view, with a marker bitmap at the selected point,
 * and turns touches into a color and a lightness value. Touch down and move clamp the point
 * through proofLeft and redraw. Touch up samples the palette at the touch x along its middle row,
 * maps y to lightness, stores the color in the static ColorText and notifies the listener.
 * setCurrentPosition goes the other way: it finds the column whose middle-row color is nearest a
 * given RGB and places the marker there. The scaled palette is built lazily by getGradual from the
 * sizes set in onMeasure and is recycled on detach.
 */
package com.bradenia.android.ihome.plugin.detail.colorlight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.bradenia.android.ihome.plugin.detail.R;

public class ColorPickerView extends View
{
	/** 监听颜色变化 */
	private OnColorChangedListener mChangedListener;
	//亮度
	private int lightness;
	/*
	 *内容选择控件是否可用
	 */
	private boolean enable = true;
	/**
	 * 监听选择内容
	 */
	public interface OnColorChangedListener
	{
		/**
		 * color is the pixel sampled from the palette's middle row; lightness is 100 minus the
		 * touch y as a percentage of the view height.
		 */
		void onColorChanged(int color,int lightness);
	}
	//设置内容选择监听器
	public void setOnColorChangedListenner(OnColorChangedListener l)
	{
		mChangedListener = l;
	}
	//文本颜色
	public static String hexColor = "";
	/**
	 * Last color picked on touch up; static, so it is shared by every instance of the view.
	 */
	public static int ColorText = 0;
	/**
	 * Set equal to mWidth in onMeasure; it is the width the palette is drawn into and the width of
	 * the cached palette bitmap.
	 */
	private int LEFT_WIDTH;

	/** 画笔 **/
	private Paint mBitmapPaint;
	/** 渐变色图像 **/
	private Bitmap mGradualChangeBitmap;
	/** 上下文 **/
	private Context mContext;
	/**渐变色的颜色**/
	private int[] mRightColors;
	/** 右侧画笔 **/
	private Paint mRightPaint;
	/**宽和高**/
	private int mWidth,mHeight;
	/**
	 * Natural size of the palette drawable, used by onMeasure when a spec is not EXACTLY.
	 */
	int newHeigh,newWidgth;
	/**
	 * Unscaled palette source; getGradual stretches it into the cached bitmap that color sampling
	 * reads.
	 */
	private Bitmap bitmapTemp;
	/** 左侧图像 **/
	private Bitmap mLeftBitmap;
	/** 左侧图像半径 **/
	private float mLeftBitmapRadius;
	/** 左侧选中点 **/
	private PointF mLeftSelectPoint;
	/**
	 * 构造颜色选择视图
	 * 
	 * @param context
	 */
	public ColorPickerView(Context context)
	{
		this(context, null);
	}

	public ColorPickerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init()
	{
		bitmapTemp = BitmapFactory.decodeResource(getResources(), R.drawable.plugin_colorlight_img); 
		// 初始化右侧Helper
		mRightPaint = new Paint();
		mRightPaint.setStyle(Style.FILL);
		mRightPaint.setStrokeWidth(1);
		mRightColors = new int[3];
		mRightColors[0] = Color.WHITE;
		mRightColors[2] = Color.BLACK;
		// 初始化内容
		this.mBitmapPaint = new Paint();
		// ====================初始化左侧图片及选中位置=========================//
		mLeftBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.plugin_colorlight_press);
		// Half the marker width, used by onDraw to center the marker on the selected point.
		mLeftBitmapRadius = (float) (mLeftBitmap.getWidth() / 2);
		mLeftSelectPoint = new PointF(0, 0);
		newWidgth = BitmapFactory.decodeResource(getResources(), R.drawable.plugin_colorlight_img).getWidth();
		newHeigh = BitmapFactory.decodeResource(getResources(), R.drawable.plugin_colorlight_img).getHeight();
	}
	/**
	 * Draws the cached palette at the full measured size, then the marker shifted up and left by
	 * its radius so its center lands on mLeftSelectPoint.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		// ==================绘制左侧内容=========================================//
		canvas.drawBitmap(getGradual(), null, new Rect(0, 0, LEFT_WIDTH, mHeight), mBitmapPaint);
		// onDetachedFromWindow recycles the marker, so it is decoded again if the view is drawn
		// after being attached again.
		if (mLeftBitmap == null || mLeftBitmap.isRecycled())
			mLeftBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.plugin_colorlight_press);
		canvas.drawBitmap(mLeftBitmap, mLeftSelectPoint.x - mLeftBitmapRadius, mLeftSelectPoint.y - mLeftBitmapRadius, mBitmapPaint);
	}
	
	/**
	 * 测量View大小，若指定了精确大小（MeasureSpec.EXACTLY）则取指定的大小，
	 * 否则取图片的大小
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// For AT_MOST or UNSPECIFIED specs the natural palette size is used as is, even when it is
		// larger than the offered size.
		if (widthMode == MeasureSpec.EXACTLY)
		{// 指定了大小
			mWidth = widthSize;
		} else
		{
			mWidth = newWidgth;
		}
		if (heightMode == MeasureSpec.EXACTLY)
		{// 指定了大小
			mHeight = heightSize;
		} else
		{
			mHeight = newHeigh;
		}
		//左方宽度
		LEFT_WIDTH = mWidth;
		// 设置控件自身的宽度和高度
		this.setMeasuredDimension(mWidth, mHeight);
		Log.v("============", "x:" + mHeight + " y:" + mWidth);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		//控制按钮可用时才能滑动
		if(enable){
		float x = event.getX();
		float y = event.getY();
		// x is held 4 pixels inside either edge before both the marker and the sampled color use
		// it; y is passed on unclamped.
		if (x > (mWidth - 4))
		{
			x = mWidth - 4;
		} else if (x < 4)
		{
			x = 4;
		}
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// 矫正座标
			proofLeft(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// x决定颜色，y决定亮度
			ColorText = getLeftColor(x, mHeight / 2);
			// Float math truncated to int, e.g. mHeight 400 and y 100 give 100 - 10000/400 = 75; y
			// 0 gives 100 and y 400 gives 0.
			lightness=(int) (100 - (100 * y ) / (mHeight));
		    invalidate();
			mChangedListener.onColorChanged(ColorText,lightness);
			break;
		}
		}
		// Returns true even when disabled, so the view still consumes every touch.
		return true;
	}
	
	
	
	/** 资源销毁 **/
	@Override
	protected void onDetachedFromWindow()
	{
		// Nulling the field makes getGradual rebuild the palette at the current size if the view
		// is drawn again.
		if (mGradualChangeBitmap != null && !mGradualChangeBitmap.isRecycled())
			mGradualChangeBitmap.recycle();
		mGradualChangeBitmap = null;
		if (mLeftBitmap != null && !mLeftBitmap.isRecycled())
			mLeftBitmap.recycle();
	
		super.onDetachedFromWindow();
	}
	
	/**
	 * 获取左侧内容，初始化并缓存
	 * 
	 * @return 左侧内容
	 */
	private Bitmap getGradual()
	{
		// Only onDetachedFromWindow clears this cache, so the bitmap keeps the size from the first
		// call; createBitmap needs LEFT_WIDTH and mHeight above zero, which means measuring must
		// come first.
		if (mGradualChangeBitmap == null)
		{
			Paint paint = new Paint();
			paint.setStrokeWidth(1);
			// 建位图
			mGradualChangeBitmap = Bitmap.createBitmap(LEFT_WIDTH, mHeight, Config.RGB_565);
			// 换成指定颜色
			mGradualChangeBitmap.eraseColor(Color.WHITE);
			Canvas canvas = new Canvas(mGradualChangeBitmap);
			// 绘制色板图片
			canvas.drawBitmap(bitmapTemp, null, new Rect(0, 0, LEFT_WIDTH, mHeight), mBitmapPaint);
		}
		return mGradualChangeBitmap;
	}
	
	/**
	 * 矫正选中点，保证点在视图内
	 * 
	 * @param x
	 *            X点
	 * @param y
	 *            Y点
	 */
	private void proofLeft(float x, float y)
	{
		// X点矫正
		// 左侧控制
		if (x < 4)
		{
			// x stays 4 pixels inside the palette width and y within 0..mHeight inclusive, so the
			// marker center can sit on the bottom edge.
			mLeftSelectPoint.x = 4;
		} else if (x > (LEFT_WIDTH - 4))
		{
			mLeftSelectPoint.x = LEFT_WIDTH - 4;
		} else
		{
			mLeftSelectPoint.x = x;
		}
		// Y点矫正
		if (y < 0)
		{
			mLeftSelectPoint.y = 0;
		} else if (y > (mHeight + 0))
		{
			mLeftSelectPoint.y = mHeight + 0;
		} else
		{
			mLeftSelectPoint.y = y;
		}
	}
	
	
	/**
	 * 获取左侧选择位置的颜色
	 * @return 颜色值
	 */
	private int getLeftColor(float x, float y)
	{
		// Truncates to int and clamps into the bitmap, so out-of-range coordinates read the
		// nearest edge pixel, e.g. x 1000 on a 720-wide bitmap reads column 719.
		Bitmap b = getGradual();
		int _x = (int) x;
		int _y = (int) y;
		if (_x < 0){
			_x = 0;
		}
		if (_y < 0){
			_y = 0;
		}
		if (_x >= b.getWidth()){
			_x = b.getWidth() - 1;
		}
		if (_y >= b.getHeight()){
			_y = b.getHeight() - 1;
		}
		return b.getPixel(_x, _y);
	}
	
	/**
	 * Posted so it runs on the UI thread after layout has given the view a size. It scans each
	 * column of the middle row for the smallest sum of per-channel differences; on ties the
	 * earliest column wins because the test is strict. It then sets y as the inverse of the touch
	 * mapping, e.g. light 75 on height 400 gives (100-75)*400/100 = 100. The listener is not
	 * called.
	 */
	public void setCurrentPosition(final int red,final int green,final int blue,final int light){
		this.post(new Runnable() {
			
			@Override
			public void run() {
				// 查找与给定颜色最接近的横坐标
				int sum=0,colorR,colorG,colorB,pick=0;
				for(int index=0;index<mWidth;index++){
					int color = getLeftColor(index, mHeight/2);
				    // Unpacks the ARGB int into its channels; the alpha byte takes no part in the
				    // distance.
				    colorB=(0x000000FF & (color)) >> 0;      
				    colorG=(0x0000FF00 & (color)) >> 8 ;         
				    colorR=(0x00FF0000 & color) >> 16  ;
				    // Channels stay in 0..255, the range the picker and presets send.
				    
				    int temp = Math.abs(colorR-red)+Math.abs(colorG-green)+Math.abs(colorB-blue);
				    if(index==0){
				    	sum = temp;
				    }else{
				    	if(temp<sum){
				    		sum=temp;
				    		pick = index;
				    	}
				    }
				}
				        mLeftSelectPoint.x=pick;
				        mLeftSelectPoint.y=(100-light)*mHeight/100;
						Log.v("============", "x:" + mHeight + " y:" + mWidth);
						invalidate();
			}
		});
	}
	
	/*
	 * 功能：获取内容选择控件是否可用
	 * @return
	 */
	public boolean isEnable(){
		return enable;
	}
	/*
	 * 功能：设置内容选择控件是否可用
	 * @param enable
	 */
	public void setEnable(boolean enable){
		this.enable=enable;
	}
}
