/*
 * Wraps a ZXing IntentIntegrator so a caller can launch the scanner with scan(); the given context
 * must be an Activity, since the constructor casts it and builds the integrator at once.
 */
package com.bradenia.android.ihome.ui.common.scan;

import android.app.Activity;
import android.content.Context;

import com.google.zxing.integration.android.IntentIntegrator;

/**
 * 二维码扫描启动类
 */
public class ScanTask {
	private Context context;
	private IntentIntegrator integrator;
	
	public ScanTask(Context context){
		this.context = context;
		startScan();
	}
	
	/**
	 * 创建扫描集成器
	 */
	private void startScan(){
		integrator = new IntentIntegrator((Activity) context);
	}
	
	public void scan(){
		integrator.initiateScan();
	}
	

}
