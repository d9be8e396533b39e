/*
 * Pages through the TV help images with the left and right D-pad keys. onCreate binds the image
 * and arrow views and starts at page 0. onKey moves the index within 0 to 7, loads that page
 * through helpPageRes and hides the arrow at either end. It returns false on every path, so the
 * key still gets the view's default handling.
 */
package com.bradenia.android.ihome.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.util.ResourcesMap;

public class UseHelpActivityTV extends Activity implements View.OnKeyListener {

	private ImageView imageHelp;
	private ImageView imageRightArrow;
	private ImageView imageLeftArrow;
	private int iImageIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_help_tv);
		imageLeftArrow = (ImageView) findViewById(R.id.image_left_arrow);
		imageHelp = (ImageView) findViewById(R.id.image_use_help);
		imageRightArrow = (ImageView) findViewById(R.id.image_right_arrow);
		imageHelp.setOnKeyListener(this);
		iImageIndex = 0;
	}


	@Override
	public boolean onKey(View view, int iKey, KeyEvent keyEvent) {
		
		// Only key-down events on the help image count, so one press moves one page rather than
		// reacting again on key-up.
		if ((view != this.imageHelp) || (keyEvent.getAction() != KeyEvent.ACTION_DOWN))
			return false;
		
		// help pages are the eight drawables tv_use_help0..7
		if (iKey == KeyEvent.KEYCODE_DPAD_LEFT) {
			// At page 0 the index does not move; the press only hides the left arrow.
			if (iImageIndex != 0) {
            	imageRightArrow.setVisibility(View.VISIBLE);
            	imageLeftArrow.setVisibility(View.VISIBLE);
            	iImageIndex--;
            	// The page is found by name, so index 3 shows tv_use_help3.
            	imageHelp.setBackgroundResource(helpPageRes(iImageIndex));
            	// Stepping from 1 to 0 hides the left arrow and leaves only the right one shown.
            	if (iImageIndex == 0)
            	{
            		imageLeftArrow.setVisibility(View.INVISIBLE);
            	}
			} else {
				imageLeftArrow.setVisibility(View.INVISIBLE);
			}
		}

		if (iKey == KeyEvent.KEYCODE_DPAD_RIGHT) {
			// Index 7 is the last page; a press there only hides the right arrow.
			if (iImageIndex != 7) {
				iImageIndex++;
				imageLeftArrow.setVisibility(View.VISIBLE);
				imageRightArrow.setVisibility(View.VISIBLE);
				imageHelp.setBackgroundResource(helpPageRes(iImageIndex));
				if (iImageIndex == 7)
				{
					imageRightArrow.setVisibility(View.INVISIBLE);
				}
			} else {
				imageRightArrow.setVisibility(View.INVISIBLE);
			}
		}
		return false;
	}

	private int helpPageRes(int index) {
		return ResourcesMap.drawableByName(this, "tv_use_help" + index);
	}
}
