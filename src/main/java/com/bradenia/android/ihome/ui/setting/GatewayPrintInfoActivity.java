/*
 * Shows a text file from the root of external storage as pages that turn when dragged. onCreate
 * reads the display size first, because the PageWidget, both full-screen bitmaps and the
 * BookPageFactory are all sized from it. The factory draws into the two canvases, and those
 * canvases write into the bitmaps that the widget shows, so these four objects are the state the
 * widget and the factory share. The touch handler prepares both pages on each press before the
 * widget animates the turn. openFile opens the file and starts on the final page rather than the
 * first.
 */
package com.bradenia.android.ihome.ui.setting;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.bradenia.android.ihome.ui.setting.view.BookPageFactory;
import com.bradenia.android.ihome.ui.setting.view.PageWidget;

import java.io.File;
import java.io.IOException;

/**
 * 网关界面
 */
public class GatewayPrintInfoActivity extends Activity{


	/**
	 * Pixel stores for the page being left and the page being turned to; the canvases below wrap
	 * them so the factory's drawing appears in what the widget shows.
	 */
	Bitmap mCurPageBitmap, mNextPageBitmap;
	Canvas mCurPageCanvas, mNextPageCanvas;
	private PageWidget mPageWidget;
	private BookPageFactory pagefactory;
	
	int screenHeight;
	int screenWidth;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before the widget and the bitmaps are built, since both read screenWidth and
		// screenHeight; left at zero, Bitmap.createBitmap would throw.
		initScreedWH();
		
		mPageWidget = new PageWidget(this);
		mPageWidget.setWidth(screenWidth);
		mPageWidget.setHeight(screenHeight);
		
		initBookPage();			
		setContentView(mPageWidget);
		mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
		
		setListener();
		openFile();

	}

	
	private void setListener(){
		mPageWidget.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent e) {
				boolean ret=false;
				if (v == mPageWidget) {
					// Pages are prepared only on the initial press; move and up events go straight
					// to doTouchEvent.
					if (e.getAction() == MotionEvent.ACTION_DOWN) {
						mPageWidget.abortAnimation();
						mPageWidget.calcCornerXY(e.getX(), e.getY());

						// The current page is drawn before the factory moves, so mCurPageBitmap
						// keeps the page being left.
						pagefactory.onDraw(mCurPageCanvas);  

						if (mPageWidget.DragToRight()) {

							try {
								pagefactory.prePage();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							
							// Past the first page there is nothing to turn to, so the event is not
							// passed to doTouchEvent and no turn animation starts.
							if (pagefactory.isFirstPage())
								return false;
							pagefactory.onDraw(mNextPageCanvas);
						} 
						else 
						{
							try {
								pagefactory.nextPage();
							} 
							catch (IOException e1) {
								e1.printStackTrace();
							}
							
							if (pagefactory.isLastPage())
								return false;
							pagefactory.onDraw(mNextPageCanvas);
						}
						// Both bitmaps are handed over again so the widget uses the freshly drawn
						// pair for this turn.
						mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
					}
					
					ret = mPageWidget.doTouchEvent(e);
					return ret;
				}
				return false;
			}
		});
	}
	
	
	private void initBookPage() 
	{
		mCurPageBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
		mNextPageBitmap = Bitmap.createBitmap(screenWidth,screenHeight, Bitmap.Config.ARGB_8888);
		
		mCurPageCanvas = new Canvas(mCurPageBitmap);
		mNextPageCanvas = new Canvas(mNextPageBitmap);
		
		pagefactory = new BookPageFactory(screenWidth, screenHeight);
		
		Resources res = getResources();
		Drawable draw = res.getDrawable(R.drawable.gateway_printinfo_bg); 	
		BitmapDrawable bmpDraw = (BitmapDrawable) draw;
		Bitmap bmp=bmpDraw.getBitmap();
		pagefactory.setBgBitmap(bmp);
		
	}

	
	private void initScreedWH() 
	{
		DisplayMetrics dm = new DisplayMetrics();   
		 getWindowManager().getDefaultDisplay().getMetrics(dm);
		 screenHeight = dm.heightPixels;
		 screenWidth = dm.widthPixels;
	}


	private void openFile() 
	{
		String filePath;
		String file_name="gateway_info.txt";
		
		filePath =  Environment.getExternalStorageDirectory().getAbsolutePath();
		
		try
		{
			System.out.println("path=" + filePath);
			pagefactory.openBook(filePath + File.separator + file_name);
			
			// Moves the start position to the factory's maximum, and pageUp then steps back one
			// page, so reading opens at the end of the file.
			pagefactory.setBeginPos(pagefactory.getMaxPos());
			pagefactory.pageUp();  //最后一页中的第一行
			file_name=pagefactory.getFileName();		

			pagefactory.onDraw(mCurPageCanvas);
			mPageWidget.invalidate();
		} catch (IOException e) 
		{
			// Any IOException from opening or paging lands here; the bitmaps are still handed to
			// the widget below.
			Toast.makeText(this, file_name+"不存在，请将文件放在SD卡根目录下,可以超过100M容量", Toast.LENGTH_LONG).show();
		}
		// Both slots get the current bitmap, so until the first touch the widget has no distinct
		// next page; this runs whether or not the file opened.
		mPageWidget.setBitmaps(mCurPageBitmap, mCurPageBitmap);
	}
}
