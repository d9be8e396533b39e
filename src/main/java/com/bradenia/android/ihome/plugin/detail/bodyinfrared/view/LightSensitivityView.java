/*
 * Shows a level as an image whose top part is greyed out. onDraw stretches the stored bitmap to
 * the view and draws it in colour. It then clips to a band starting at the top, whose height is
 * the percent field's share of the view, and draws a desaturated copy into it. setPercent stores
 * the complement of its argument and requests a redraw, while setBitmap only stores the image.
 */
package com.bradenia.android.ihome.plugin.detail.bodyinfrared.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 灵敏度控件
 */
public class LightSensitivityView extends View {
    //背景图片
    private Bitmap bitmap;
    
    //剪切百分比
    private float percent;
    

    public LightSensitivityView(Context context) {
        super(context);
    }

    public LightSensitivityView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
    
    public void setPercent(int percent){
        // Stores the complement, so the grey band grows as the argument falls. Example: with a
        // view height of 200, setPercent(30) gives percent 70, and onDraw clips to rows 0 to 140,
        // leaving the lower 60 in colour.
        this.percent = 100 - percent;
        // postInvalidate schedules the redraw and may be called off the UI thread.
        postInvalidate();
    }
    
    public void setBitmap(Bitmap bm){
        this.bitmap = bm;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if(bitmap != null){
            // The bitmap is rescaled to exactly the view size, so every centring offset below
            // comes out 0. The scaled copy is kept in a local, so each draw scales the original
            // image.
            Bitmap bitmap = tosmall(this.bitmap, getWidth(), getHeight());
            // 画底色
            canvas.drawBitmap(bitmap,
                    (getWidth() / 2 - bitmap.getWidth() / 2 > 0) ? (getWidth() / 2 - bitmap.getWidth() / 2) : 0,
                    (getHeight() / 2 - bitmap.getHeight() / 2 > 0) ? (getHeight() / 2 - bitmap.getHeight() / 2) : 0, null);
            
            // The save and restore pair keeps the clip from limiting anything drawn after this
            // view.
            canvas.save();
            
            // 剪切
            canvas.clipRect(0, (getHeight() / 2 - bitmap.getHeight() / 2 > 0) ? (getHeight() / 2 - bitmap.getHeight() / 2) : 0,
                    getWidth(), (getHeight() / 2 + bitmap.getHeight() / 2) * percent / 100);
            
            // 画灰图
            canvas.drawBitmap(grey(bitmap),
                    (getWidth() / 2 - bitmap.getWidth() / 2 > 0) ? (getWidth() / 2 - bitmap.getWidth() / 2) : 0,
                    (getHeight() / 2 - bitmap.getHeight() / 2 > 0) ? (getHeight() / 2 - bitmap.getHeight() / 2) : 0, null);
            
            canvas.restore();
        }
     }
    
    /**
     * bitmap缩放
     */
    public Bitmap tosmall(Bitmap bitmap, int width, int hight) {
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the image is stretched to width by hight without
        // keeping its aspect ratio.
        matrix.postScale((float) width / bitmap.getWidth(), (float) hight / bitmap.getHeight());
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizeBmp;
    }
    
    /**
     * 将bitmap变成灰图
     */
    public static final Bitmap grey(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap faceIconGreyBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(faceIconGreyBitmap);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 maps each colour to its grey luminance and leaves alpha as it is.
        colorMatrix.setSaturation(0); 
        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(colorMatrixFilter);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return faceIconGreyBitmap;
    }
}
