/*
 * Opens a full-screen control panel for one device. onCreate reads the device's Aid and id from
 * the intent extras and finds the matching entry in ArchivesInfo.vdeviceInfos. A PluginLoader
 * built on that entry supplies the control fragment, which is placed in operator_framelayout. The
 * plugin's dismiss callback finishes the activity.
 */
package com.bradenia.android.ihome.login;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.PluginLoader;

/**
 * 大屏下的设备控制activity
 * 
 */
public class DeviceControlActivity extends FragmentActivity {

	private VdeviceInfo devInfo;
	private long devInfoAID;
	private int devInfoID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Missing extras default to 0, which then matches only an entry whose Aid and id are both
		// 0.
		devInfoAID = getIntent().getLongExtra("dev_Aid", 0);
		devInfoID = getIntent().getIntExtra("dev_id", 0);

		this.setContentView(R.layout.activity_device_control_tv);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 屏幕宽高
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// The window takes the full width and height of the default display and stays fully
		// opaque.
		p.height = d.getHeight() * 1;
		p.width = d.getWidth() * 1;
		p.alpha = 1.0f; // 设置本身透明度
		getWindow().setAttributes(p); // 设置生效
		getWindow().setGravity(Gravity.CENTER);

		/** 设置插件组件必需参数，实例化设备信息 */
		for (VdeviceInfo vInfo : ArchivesInfo.vdeviceInfos) {
			// The loop does not stop at a hit, so with duplicates the last matching entry wins.
			// With no hit, devInfo stays null and is handed to the loader as null.
			if ((vInfo.getAid() == devInfoAID) && (vInfo.getId() == devInfoID))
				devInfo = vInfo;
		}
		/** 从插件sdk中加载设备控制fragment */
		PluginLoader mLoader = new PluginLoader(devInfo); // 构造插件加载器
		// A dismiss request from the plugin (关闭, a tap outside its body) closes the panel.
		mLoader.setContrlListener(new PluginFragment.ControlListener() {

			@Override
			public void configDismiss() {
				finish();
			}
		});
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		ft.replace(R.id.operator_framelayout, mLoader.load());
		ft.commit();
	}

}
