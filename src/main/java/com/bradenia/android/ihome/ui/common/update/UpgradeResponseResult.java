/*
 * Plain data holder for one upgrade entry from the server reply; setters fill it field by field,
 * and nothing is checked or derived.
 */
package com.bradenia.android.ihome.ui.common.update;

/**
 * 升级服务器应答（XML）中的一条升级信息：FTP地址和端口、文件名、版本号、包名和下载路径
 */
public class UpgradeResponseResult {
	/**
	 * Server host, used together with port; it is stored exactly as given.
	 */
	private String ftpAddres;
	/**
	 * Stays 0 until setPort is called, because an int field defaults to 0.
	 */
	private int port;
	private String appName;
	private int versionCode;
	private String packageName;
	private String url;

	public String getFtpAddres() {
		return ftpAddres;
	}

	public void setFtpAddres(String ftpAddres) {
		this.ftpAddres = ftpAddres;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
