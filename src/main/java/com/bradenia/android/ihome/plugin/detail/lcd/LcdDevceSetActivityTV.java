/*
 * Opens a full-screen editor for one device of the scenario being edited in
 * LcdScenarioSetActivityTV. It reads a position from the "device" intent extra and looks that
 * entry up in the shared static list LcdScenarioSetActivityTV.myVdeviceDatas. It then picks a
 * PluginFragment by the device's category, seeds it with the device info and the sections already
 * saved for it, and places it in the frame. When the fragment reports configChanged, the entry
 * takes the new sections and switch status and is marked configured, so the scenario editor lists
 * it on its next resume; configDismiss only closes this activity.
 */
package com.bradenia.android.ihome.plugin.detail.lcd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.bodyinfrared.BodyInfraredFragment;
import com.bradenia.android.ihome.plugin.detail.brightlight.BrightLightFragment;
import com.bradenia.android.ihome.plugin.detail.colorlight.ColorlightFragment;
import com.bradenia.android.ihome.plugin.detail.curtainoneway.CurtainOneWayFragment;
import com.bradenia.android.ihome.plugin.detail.curtaintwoway.CurtainTwoWayFragment;
import com.bradenia.android.ihome.plugin.detail.elecmonitor.ElecMonitorFragment;
import com.bradenia.android.ihome.plugin.detail.light.LightFragment;
import com.bradenia.android.ihome.plugin.detail.smartsocket.SmartsocketFragment;
import com.bradenia.android.ihome.plugin.detail.util.VdeviceData;
import com.bradenia.android.ihome.plugin.infrared.InfraredAirFragment;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.List;

/**
 * 场景子设备点击后设置activity
 * 
 */
public class LcdDevceSetActivityTV extends FragmentActivity {
	
	/**
	 * Holds the same list object as LcdScenarioSetActivityTV.myVdeviceDatas at the time onCreate
	 * runs, so the listener's writes below are seen by that activity.
	 */
	private List<VdeviceData> myVdevices;

	private int deviceIndex;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Defaults to 0 when the extra is absent; the value is used directly as a list position,
		// so it must be below the list's size.
		deviceIndex = intent.getIntExtra("device", 0);
		myVdevices = LcdScenarioSetActivityTV.myVdeviceDatas;
		
		context = this;
		
		setContentView(R.layout.activity_device_set_tv);

		WindowManager m = getWindowManager();  
	    Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
	    android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值  
	    // Multiplying by 1 keeps the window at the full display height and width.
	    p.height = d.getHeight() * 1;   //高度设置为屏幕的1.0  
	    p.width = d.getWidth() * 1;    //宽度设置为屏幕的1.0  
	    p.alpha = 1.0f;      //设置本身透明度  
	    getWindow().setAttributes(p);     //设置生效
	    getWindow().setGravity(Gravity.CENTER);

		// The attachment is cast to VdeviceInfo; a null result means no fragment exists for this
		// category, so the activity finishes without committing anything.
		PluginFragment frag = getPluginFragment((VdeviceInfo)myVdevices.get(deviceIndex).getAttachment());
		if (frag == null) {
			finish();
			return;
		}
		
		frag.setVdeviceInfo((VdeviceInfo)myVdevices.get(deviceIndex).getAttachment());
		frag.setScenarioInitsections(myVdevices.get(deviceIndex).getSection());
		frag.setModel(1);
		PluginFragment.ScenarioListener scenarioListener = new PluginFragment.ScenarioListener() {
			@Override
			public void configChanged(List<Section> sections, String switchStatus) {
				// Marking the entry configured is what makes updateScenario include it and
				// initdevScroll draw a tile for it.
				myVdevices.get(deviceIndex).setSwitchSatus(switchStatus);
				myVdevices.get(deviceIndex).setSection(sections);
				myVdevices.get(deviceIndex).setIsConfiged(true);
				// Closes the add dialog that the scenario editor's add tile opened, so finishing
				// returns straight to the editor.
				if(LcdScenarioSetActivityTV.devAddDialogTV != null){
					LcdScenarioSetActivityTV.devAddDialogTV.dismiss();
				}
				finish();
			}

			@Override
			public void configDismiss() {
				((Activity) context).finish();
			}
		};
		frag.setScenarioListener(scenarioListener);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.DevicesetFrame, frag);
		transaction.commit();
	}
	
	
	/**
	 * Compares the device category against fixed values and returns the first matching fragment,
	 * or null when none match. The last branch also needs getType() to parse to 3. Because &&
	 * short-circuits, the parse runs only for that category, and a non-numeric type there throws
	 * NumberFormatException.
	 */
	protected PluginFragment getPluginFragment(VdeviceInfo info) {
		PluginFragment fragment = null;

		// 根据设备的category来区别插件界面
		if (info.getDeviceInfo().getCategory() == 281471084396800L
				|| info.getDeviceInfo().getCategory() == 281471000510464L) {

			fragment = new LightFragment();

		} else if (info.getDeviceInfo().getCategory() == 281471017287680L) {

			fragment = new BrightLightFragment();

		} else if (info.getDeviceInfo().getCategory() == 281471034064896L) {

			fragment = new ColorlightFragment();

		} else if (info.getDeviceInfo().getCategory() == 281470748852480L) {

			fragment = new CurtainOneWayFragment();

		} else if (info.getDeviceInfo().getCategory() == 281470748852736L) {

			fragment = new CurtainTwoWayFragment();

		} else if (info.getDeviceInfo().getCategory() == 281470883070208L) {

			fragment = new SmartsocketFragment();

		} else if (info.getDeviceInfo().getCategory() == 281471168282624L) {

			fragment = new ElecMonitorFragment();

		} else if (info.getDeviceInfo().getCategory() == 281471050842112L) {

			fragment = new BodyInfraredFragment();

		} else if (info.getDeviceInfo().getCategory() == 281470832738560L
					&& Integer.parseInt(info.getType()) == 3) {// 空调的type 是3
			fragment = new InfraredAirFragment();
		}
		return fragment;
	}
}
