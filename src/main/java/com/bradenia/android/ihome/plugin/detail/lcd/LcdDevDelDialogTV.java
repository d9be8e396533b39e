/*
 * Full-screen confirmation for removing one device from the scenario. Cancel just closes it, while
 * confirm marks the entry at the given index in LcdScenarioSetActivityTV's shared list as
 * unconfigured and rebuilds that activity's device strip.
 */
package com.bradenia.android.ihome.plugin.detail.lcd;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bradenia.android.ihome.plugin.detail.R;

public class LcdDevDelDialogTV extends AlertDialog {
	
	protected LcdDevDelDialogTV(Context context,int index) {
		super(context);
		deviceindex=index;
		mContext=context;
	}
	private int deviceindex;
	private Context mContext;
	/**
	 * Lets the anonymous click listeners dismiss this dialog.
	 */
	private LcdDevDelDialogTV thisDialogTV=this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.scenario_device_del_tv);
			getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			findViewById(R.id.Devicedelcancel).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					thisDialogTV.dismiss();
				}
			});
			findViewById(R.id.Devicedelconfirm).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The context must be an LcdScenarioSetActivityTV, since it is cast to call
					// initdevScroll; the index refers to that activity's shared myVdeviceDatas
					// list.
					LcdScenarioSetActivityTV.myVdeviceDatas.get(deviceindex).setIsConfiged(false);
					((LcdScenarioSetActivityTV)mContext).initdevScroll();
					thisDialogTV.dismiss();
				}
			});
	}
}
