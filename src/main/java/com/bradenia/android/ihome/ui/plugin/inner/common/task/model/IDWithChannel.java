/*
 * Holds the target of a task either as a single device aid or as a list of sid arrays, each paired
 * by position with a boolean channel array in channelList. addSidsWithChannel and
 * setAidWithChannel both append a channel array and mark the target as set, and they differ only
 * in the isOneDevice value they leave.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IDWithChannel implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean isOneDevice = false;

	private boolean isSetDevice = false;

	private long aid = 0;

	/**
	 * setSids swaps in the caller's list without touching channelList, and clearSids and
	 * clearChannel likewise empty the two lists separately, so callers keep the positional pairing
	 * themselves.
	 */
	private List<short[]> sidsList = new ArrayList<short[]>();

	private List<boolean[]> channelList = new ArrayList<boolean[]>();

	public boolean isSetDevice() {
		return isSetDevice;
	}

	public void setSetDevice(boolean isSetDevice) {
		this.isSetDevice = isSetDevice;
	}

	public void setSids(List<short[]> sids) {
		this.sidsList = sids;
	}

	public void clearSids() {
		sidsList.clear();
	}

	public void clearChannel() {
		channelList.clear();
	}
	
	public void addSidsWithChannel(short[] sids, boolean[] channel) {
		sidsList.add(sids);
		channelList.add(channel);
		isOneDevice = false;
		isSetDevice = true;
	}

	public boolean isOneDevice() {
		return isOneDevice;
	}

	public void setOneDevice(boolean isOneDevice) {
		this.isOneDevice = isOneDevice;
	}

	public long getAid() {
		return aid;
	}

	public void setAidWithChannel(long aid, boolean[] channel) {
		channelList.add(channel);
		this.aid = aid;
		isOneDevice = true;
		isSetDevice = true;
	}

	public List<short[]> getSidsList() {
		return sidsList;
	}

	public List<boolean[]> getChannelList() {
		return channelList;
	}

}
