/*
 * Turns a barcode-scan activity result into a DeviceInfo and hands it to an IScan listener, or
 * shows a toast when nothing usable came back. All of the work runs inside the constructor, so
 * building one instance from an activity-result callback is the whole call; the context is used
 * only for toasts.
 */
package com.bradenia.android.ihome.ui.common.scan;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * 处理二维码扫描结果类
 */
public class DecodeResult {
	// 控制信息前缀
	public final static String CONTENT_PREFIX_AID="A";
	public final static String CONTENT_PREFIX_PASSWD="P";
	
	private IScan iScan;
	private Context context;
	
	public DecodeResult(int requestCode, int resultCode, Intent intent, IScan iScan, Context context){
		this.context = context;
		this.iScan = iScan;
		decodeScan(requestCode, resultCode, intent);
	}
	
	/**
	 * Accepts only text of the form A<digits>P<digits> after all whitespace is removed; for
	 * example "A 123 P456" becomes "A123P456", giving aid 123 and password "456". Any other text,
	 * or an aid too long to fit in a long, yields null.
	 */
	private DeviceInfo parseContent(String content){
		Log.i("onFragmentResult", "123");
		String regContent = content.replaceAll("\\s*", "");
		Log.i("onFragmentResult", "12");
		DeviceInfo sInfo = null;
		if(regContent.matches("^A\\d+P\\d+$")){
			String[] madInfos = regContent.split("P");
			String aidString = madInfos[0].substring(1);
			String passwd = madInfos[1];
			long aidlong;
			try{
				aidlong = Long.parseLong(aidString);
			}catch(NumberFormatException e){
				return null;
			}
			sInfo = new DeviceInfo(aidlong);
			sInfo.setPassword(passwd);
		}
		Log.i("onFragmentResult", "1");
		return sInfo;
	}
	
	private void decodeScan(int requestCode, int resultCode, Intent intent) {
		IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		DeviceInfo ai = null;
		if (scanResult != null) {
			String info = scanResult.getContents();
			Log.v("onActivityResult", "onActivityResult:  scanResult=[" + scanResult + "] info=[" + info + "]");
			if (info != null) {
				ai = parseContent(info);
				if(ai != null){
					try{
						// An exception thrown by the listener is reported with the same
						// format-error toast as content that could not be parsed.
						iScan.OnScanResult(ai);
					}catch(Exception e){
						Toast.makeText(context, "二维码内容格式不正确！", Toast.LENGTH_LONG).show();
					}
				}else {
					Toast.makeText(context, "二维码内容格式不正确！", Toast.LENGTH_LONG).show();
				}
			}else {
				Toast.makeText(context, "没有扫描到内容！", Toast.LENGTH_LONG).show();
			}
		}else {
			Toast.makeText(context, "没有扫描到内容！", Toast.LENGTH_LONG).show();
		}
	}
	
}
