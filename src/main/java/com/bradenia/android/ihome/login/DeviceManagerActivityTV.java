/*
 * A TV device-management screen with three buttons, each tied to one fragment. Whenever a button
 * gains focus, its fragment slides into frag_container. The three fragments are created once in
 * onCreate and reused by every replace. Pressing Back sets bFragDestroy, after which focus changes
 * no longer swap fragments.
 */
package com.bradenia.android.ihome.login;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.bradenia.android.ihome.R;

/**
 * tv设备管理页面
 * 
 */
public class DeviceManagerActivityTV extends Activity implements
		View.OnFocusChangeListener {

	public ImageButton btnAddRoom;
	public ImageButton btnAddDev;
	public ImageButton btnConfigDev;

	private FragmentManager fragmentMan;
	private Fragment fragAddRoom;
	private Fragment fragAddDev;
	private Fragment fragConfigDev;

	/**
	 * Starts false in onCreate and is set true on Back. Once true, onFocusChange returns at once.
	 */
	private boolean bFragDestroy;
	private int indexFrag = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only 2 changes anything here: it selects the add-device button. Any other value,
		// including the default 1, requests no focus in onCreate.
		indexFrag = getIntent().getIntExtra("index_fragment", 1);

		setContentView(R.layout.activity_device_manager_tv);

		btnAddRoom = (ImageButton) findViewById(R.id.btn_add_room);
		btnAddDev = (ImageButton) findViewById(R.id.btn_add_device);
		btnConfigDev = (ImageButton) findViewById(R.id.btn_dev_setting);
		bFragDestroy = false;

		fragmentMan = getFragmentManager();
		fragAddRoom = new AddRoomFragmentTV();
		fragAddDev = new AddDeviceFragmentTV();
		fragConfigDev = new ConfigDeviceFragmentTV();

		initEvent();
		// Requesting focus fires onFocusChange, and that is what shows fragAddDev. No fragment is
		// committed directly in onCreate.
		if (indexFrag == 2)
			btnAddDev.requestFocus();
	}

	private void initEvent() {

		btnAddRoom.setOnFocusChangeListener(this);
		btnAddDev.setOnFocusChangeListener(this);
		btnConfigDev.setOnFocusChangeListener(this);

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// After Back, focus moving while the activity closes must not commit new fragment
		// transactions.
		if (bFragDestroy)
			return;
		// 按钮获得焦点时切换到对应的fragment
		if (hasFocus) {
			if (v == btnAddRoom) {
				FragmentTransaction fragTransaction = fragmentMan
						.beginTransaction();
				fragTransaction.setCustomAnimations(R.anim.slide_in,
						R.anim.slide_out);
				fragTransaction.replace(R.id.frag_container, fragAddRoom);
				fragTransaction.commit();

			} else if (v == btnAddDev) {
				FragmentTransaction fragTransaction = fragmentMan
						.beginTransaction();
				fragTransaction.setCustomAnimations(R.anim.slide_in,
						R.anim.slide_out);
				fragTransaction.replace(R.id.frag_container, fragAddDev);
				fragTransaction.commit();

			} else if (v == btnConfigDev) {
				FragmentTransaction fragTransaction = fragmentMan
						.beginTransaction();
				fragTransaction.setCustomAnimations(R.anim.slide_in,
						R.anim.slide_out);
				fragTransaction.replace(R.id.frag_container, fragConfigDev);
				fragTransaction.commit();
			}
		}

	}

	public void setFragmentDestroy(boolean bFlg) {
		this.bFragDestroy = bFlg;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {

			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Only the flag is set here. super still receives the key, so Back keeps its
				// normal handling.
				setFragmentDestroy(true);
			}

		}
		return super.onKeyDown(keyCode, event);
	}

}
