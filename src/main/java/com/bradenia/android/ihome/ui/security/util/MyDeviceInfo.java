package com.bradenia.android.ihome.ui.security.util;

/**
 * An alarm device as saved (Gson) in the report_aids preferences.
 */
public class MyDeviceInfo {
	private long aid;
	private long category;
	private String name;

	public MyDeviceInfo(long aid) {
		this.aid = aid;
	}

	public long getAid() {
		return aid;
	}

	public long getCategory() {
		return category;
	}

	public void setCategory(long category) {
		this.category = category;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
