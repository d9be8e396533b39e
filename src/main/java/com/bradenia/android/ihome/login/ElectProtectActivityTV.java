/*
 * A TV screen with two buttons, protection and detection, each visible only when its intent flag
 * is true. When a button gains focus, its fragment is swapped into frag_container. indexFragment
 * records which fragment is shown (1 protection, 2 detection), so refocusing the same button
 * commits nothing. Back sets bFragDestroy, which stops further swaps. getProtectAid hands the
 * protection device's Aid to callers.
 */
package com.bradenia.android.ihome.login;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.bradenia.android.ihome.R;

/**
 * tv电保护页面
 * 
 */
public class ElectProtectActivityTV extends FragmentActivity {

	private Button btnEleProtect;
	private Button btnEleDetect;

	private ElectProtectFragmentTV fragProtect;
	private ElectDetectFragmentTV fragDetect;
	private FragmentManager fragmentMan;

	private boolean bFragDestroy;
	private int indexFragment;
	private boolean hasDetectDev;
	private boolean hasProtectDev;
	private long protectAID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_elect_protect_tv);
		// -1 matches neither 1 nor 2, so the first focus on either button always commits.
		indexFragment = -1;
		btnEleProtect = (Button) findViewById(R.id.btn_elect_protect);
		btnEleDetect = (Button) findViewById(R.id.btn_elect_detect);
		hasDetectDev = getIntent().getBooleanExtra("has_elec_detect",
				false);
		hasProtectDev = getIntent().getBooleanExtra("has_leak_protect",
				false);
		if (hasProtectDev) {
			// The Aid is read only when the protection flag is set; otherwise protectAID keeps its
			// default 0.
			protectAID = getIntent().getLongExtra("protect_aid", 0l);
			btnEleProtect.setVisibility(View.VISIBLE);
		} else
			btnEleProtect.setVisibility(View.INVISIBLE);
		if (hasDetectDev)
			btnEleDetect.setVisibility(View.VISIBLE);
		else
			btnEleDetect.setVisibility(View.INVISIBLE);

		fragmentMan = getSupportFragmentManager();
		// Both fragments are created once and reused by every replace.
		fragProtect = new ElectProtectFragmentTV();
		fragDetect = new ElectDetectFragmentTV();
		bFragDestroy = false;

		btnEleProtect.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Example: focusing protection commits and sets 1, then detection commits and
					// sets 2, then protection commits again. Focusing protection twice in a row
					// commits only once.
					if (bFragDestroy == false && indexFragment != 1) {
						FragmentTransaction fragTransaction = fragmentMan
								.beginTransaction();
						fragTransaction.replace(R.id.frag_container,
								fragProtect);
						fragTransaction.commit();
						indexFragment = 1;
					}
				}
			}
		});
		btnEleDetect.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (bFragDestroy == false && indexFragment != 2) {
						FragmentTransaction fragTransaction = fragmentMan
								.beginTransaction();
						fragTransaction.replace(R.id.frag_container,
								fragDetect);
						fragTransaction.commit();
						indexFragment = 2;
					}
				}
			}
		});
	}

	/**
	 * Returns 0 when the intent did not report a protection device.
	 */
	public long getProtectAid() {
		return protectAID;
	}

	public void setFragmentDestroy(boolean bFlg) {
		this.bFragDestroy = bFlg;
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
