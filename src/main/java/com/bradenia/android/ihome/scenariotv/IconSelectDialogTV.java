/*
 * Dialog that shows the four scenario icons in a row, ready for remote-control navigation.
 * Clicking one copies its drawable into the ImageView passed in and closes the dialog. An icon
 * plays a selection animation while it has focus and clears it when focus leaves.
 */
package com.bradenia.android.ihome.scenariotv;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradenia.android.ihome.R;

public class IconSelectDialogTV extends AlertDialog {
	private Context context;
	private LayoutInflater inflater;
	private ImageView parentImageView;

	private IconSelectDialogTV thisDialog;

	private int[] iconlist = new int[] { R.drawable.scenario_icon_defult,
			R.drawable.scenario_icon_discuss, R.drawable.scenario_icon_game,
			R.drawable.scenario_icon_work };

	public IconSelectDialogTV(Context context, View parentView) {
		super(context);
		this.context = context;
		// The passed view must be an ImageView, or this cast throws ClassCastException.
		this.parentImageView = (ImageView) parentView;
		inflater = LayoutInflater.from(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenario_icon_selected_tv);
		// Kept so the click listener inside the anonymous class can dismiss the dialog.
		thisDialog = this;
		LinearLayout iconcontainer = (LinearLayout) findViewById(R.id.scenarioIconContainer);
		for (int i = 0; i < iconlist.length; i++) {
			View view = inflater.inflate(R.layout.scenario_icon_item_tv, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.scenarioIconItem);
			imageView.setImageResource(iconlist[i]);
			// Makes the item focusable so D-pad navigation can move between icons.
			view.setFocusable(true);
			// Each icon gets a fixed 150 by 150 pixel box.
			iconcontainer.addView(view, new ViewGroup.LayoutParams(150, 150));

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Copies the drawable the clicked item is showing, not a resource id.
					parentImageView.setImageDrawable(((ImageView) arg0
							.findViewById(R.id.scenarioIconItem))
							.getDrawable());
					thisDialog.dismiss();
				}
			});
			view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					if (arg1) {
						Animation animationselect = AnimationUtils
								.loadAnimation(context,
										R.anim.scenario_selected_anim_tv);
						// Keeps the animation's end state while the item has focus; clearAnimation
						// removes it on focus loss.
						animationselect.setFillAfter(true);
						animationselect.setFillEnabled(true);
						arg0.startAnimation(animationselect);
					} else {
						arg0.clearAnimation();
					}
				}

			});

		}
	}

}
