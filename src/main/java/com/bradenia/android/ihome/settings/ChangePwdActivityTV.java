/*
 * Shows the change-password screen by inflating its layout, with no other behaviour.
 */
package com.bradenia.android.ihome.settings;

import android.app.Activity;
import android.os.Bundle;

import com.bradenia.android.ihome.R;

//修改密码
public class ChangePwdActivityTV extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd_tv);
	}
	
}
