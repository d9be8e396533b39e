/*
 * Shows a full-screen picker in which each virtual device not yet configured in the scenario
 * appears as a focusable tile. Focusing a tile plays the selection animation and holds its end
 * state, and losing focus clears it. Clicking a tile opens LcdDevceSetActivityTV with that
 * device's index.
 */
package com.bradenia.android.ihome.plugin.detail.lcd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.util.VdeviceData;

import java.util.List;

public class LcdDevAddDialogTV extends AlertDialog {
	/**
	 * Held by reference from the caller; only entries whose getIsConfiged is false get tiles.
	 */
	private List<VdeviceData> myVdevices;

	private Context mContext;
	private LayoutInflater inflater;
	public LcdDevAddDialogTV(Context context,  List<VdeviceData> vd) {
		super(context);
		mContext=context;
		inflater = LayoutInflater.from(context);
		myVdevices=vd;
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.scenario_deviceadd_dialog_tv);
			getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			LinearLayout container=(LinearLayout)findViewById(R.id.DeviceAddContainer);
			for(int i=0;i<myVdevices.size();i++){
				if(!myVdevices.get(i).getIsConfiged()){//是否有虚拟设备没有在设备中，产生新的view
					// The index is the position in the full list, not among the tiles: if entry 0
					// is configured and entry 1 is not, the first tile carries 1.
					final int curIndex = i;
					View itemView=inflater.inflate(R.layout.scenario_deviceadd_item_tv, null);
					ImageView icon=(ImageView)itemView.findViewById(R.id.DeviceaddItemIcon);
					TextView name=(TextView)itemView.findViewById(R.id.DeviceaddItemName);
					icon.setImageDrawable(myVdevices.get(i).getIcon());
					name.setText(myVdevices.get(i).getName());
					itemView.setFocusable(true);
					// Each tile is laid out at 150 by 200 pixels.
					container.addView(itemView,new ViewGroup.LayoutParams(150,200));
					itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						
						@Override
						public void onFocusChange(View view, boolean hasfocus) {
							if(hasfocus){
								Animation animationselect=AnimationUtils.loadAnimation(mContext, R.anim.scenario_selected_anim_tv);
					 			// fillAfter keeps the tile in its animated state for as long as it
					 			// has focus.
					 			animationselect.setFillAfter(true);
					 			animationselect.setFillEnabled(true);
					 			view.startAnimation(animationselect);
							}else{
								view.clearAnimation();
							}
						}
					});
					itemView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							startDevicesetActivity(curIndex);
						}
					});
				}
			}
	}
	/**  添加虚拟设备到设备列表中  */
	public void startDevicesetActivity(int index){
		 Intent intent = new Intent(mContext, LcdDevceSetActivityTV.class);
	     // The index travels as the int extra "device".
	     intent.putExtra("device", index);
	     mContext.startActivity(intent);		
	}
}
