package com.bradenia.android.ihome.ui.common.scan;

import com.bradenia.android.ihome.model.api.DeviceInfo;

/**
 * 二维码扫描接口
 */
public interface IScan {
	/**
	 * 成功扫描到设备信息
	 * @param ai 扫描解码后，封装成设备信息
	 */
	public void OnScanResult(DeviceInfo ai);
	
}
