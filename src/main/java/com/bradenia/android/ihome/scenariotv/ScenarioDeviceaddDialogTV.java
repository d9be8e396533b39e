/*
 * A full-screen dialog lists, as focusable tiles, the devices in the given list that are not yet
 * configured. Focusing a tile plays a selection animation that holds while focus stays, and losing
 * focus clears it. Clicking a tile starts DeviceSetActivityTV with that device's position in the
 * list passed to the constructor.
 */
package com.bradenia.android.ihome.scenariotv;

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

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.plugin.detail.util.VdeviceData;

import java.util.List;

//选择要添加到情景的设备
public class ScenarioDeviceaddDialogTV extends AlertDialog{
	
	private Context mContext;
	private List<VdeviceData> myVdevices;
	private LayoutInflater inflater;
	
	public ScenarioDeviceaddDialogTV(Context context,List<VdeviceData> myVdevices) {
		super(context);
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.myVdevices = myVdevices;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.scenario_deviceadd_dialog_tv);
		this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout container = (LinearLayout) findViewById(R.id.DeviceAddContainer);
		// Configured devices are skipped, but i still counts through the full list, so the index
		// sent on click points into myVdevices, not into the shown tiles.
		for(int i=0;i<myVdevices.size();i++){
			if(myVdevices.get(i).getIsConfiged()){
				continue;
			}
			// A final copy is needed so the click listener can capture the loop index.
			final int curIndex = i;
			View view = inflater.inflate(R.layout.scenario_deviceadd_item_tv, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.DeviceaddItemIcon);
			TextView textView = (TextView) view.findViewById(R.id.DeviceaddItemName);
			imageView.setImageDrawable(myVdevices.get(i).getIcon());
			textView.setText(myVdevices.get(i).getName());
			view.setFocusable(true);
			// Every tile gets a fixed 150 by 200 pixel size, since LayoutParams takes raw pixels.
			container.addView(view,new ViewGroup.LayoutParams(
					150, 200));	
			view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						Animation animationselect = AnimationUtils.loadAnimation(mContext, R.anim.scenario_selected_anim_tv);
						// Fill-after keeps the tile in the animation's end state while focused;
						// clearAnimation on focus loss returns it to normal.
						animationselect.setFillAfter(true);
						animationselect.setFillEnabled(true);		    			
						v.startAnimation(animationselect);
					}else{
						v.clearAnimation();
					}
					
				}
			});
			view.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					startDevicesetActivity(curIndex);
				}				
			});				
		}
	}
	/**
	 * Opens the device settings screen with the device index under "device" and the value 1 under
	 * "from".
	 */
	public void startDevicesetActivity(int index){ 
		Intent intent = new Intent(mContext,DeviceSetActivityTV.class);
		intent.putExtra("device", index);
		intent.putExtra("from", 1);
		mContext.startActivity(intent);
	}
}
