/*
 * Opens a device edit screen as a centered window sized from the display, and binds its device id,
 * name, icon, password and add-button views. No listeners or data are set on these views here.
 */
package com.bradenia.android.ihome.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bradenia.android.ihome.R;

public class DMEditDevActivityTV extends Activity {

	private EditText devIdEt;
	private EditText devNameEt;
	private ImageView deviceIconImage;
	private EditText devPasswordEt;
	private Button devAddDevBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dm_editdev_tv);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// Example: on a 1920 by 1080 display the window becomes 960 wide and 756 tall. The int
		// cast drops any fraction.
		p.height = (int) (d.getHeight() * 0.7);
		p.width = (int) (d.getWidth() * 0.5); // 宽度设置为屏幕的0.5
		p.alpha = 1.0f; // 设置本身透明度
		getWindow().setAttributes(p); // 设置生效
		getWindow().setGravity(Gravity.CENTER);

		devIdEt = (EditText) findViewById(R.id.device_id_et);
		devNameEt = (EditText) findViewById(R.id.device_name_et);
		deviceIconImage = (ImageView) findViewById(R.id.device_icon_im);
		devPasswordEt = (EditText) findViewById(R.id.device_password_et);
		devAddDevBtn = (Button) findViewById(R.id.device_adddev_btn);
	}
}
