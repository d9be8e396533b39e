/*
 * Holds one device row for the switch-configuration list: icon, name, selection flag, an
 * attachment object and a way value. ExListAdapter reads the flag for icons and counts and casts
 * the attachment to VdeviceInfo, so callers must attach one.
 */
package com.bradenia.android.ihome.plugin.detail.switchconfig;

import android.graphics.drawable.Drawable;

public class VdeviceData {
	
	/**
	 * Starts false, so every row begins unselected.
	 */
	private Boolean isConfiged = false;
	private Drawable icon;
	private String name;
	private Object attachment;
	private int way;
	public int getWay() {
		return way;
	}

	public void setWay(int way) {
		this.way = way;
	}

	public void setIcon(Drawable icon){
		this.icon = icon;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public void setIsConfiged(Boolean isConfiged){
		this.isConfiged = isConfiged;
	}
	
	public void setAttachment(Object attachment){
		this.attachment = attachment;
	}
	
	public Drawable getIcon(){
		return icon;
	}
	
	public String getName(){
		return name;
	}
	
	public Boolean getIsConfiged(){
		return isConfiged;
	}

	public Object getAttachment() {
		return attachment;
	}
}
