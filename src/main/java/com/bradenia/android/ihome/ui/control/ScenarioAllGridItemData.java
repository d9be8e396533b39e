/*
 * Holds one scenario tile: name, icon, optional background icon and an untyped attachment, which
 * RoomActivity.fresh sets to the Scenario and its click handlers read back.
 */
package com.bradenia.android.ihome.ui.control;

import android.graphics.drawable.Drawable;

public class ScenarioAllGridItemData {
	/**
	 * Typed as Object, so callers must cast it; RoomActivity casts it to Scenario.
	 */
	private Object attachment;
	private Drawable icon;
	private Drawable iconbg;
	private String name;
	
	public ScenarioAllGridItemData() {
		
	}
	
	public ScenarioAllGridItemData(Drawable icon,
			String name) {
		
		this.icon=icon;
		this.name = name;
	}
	
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Drawable getIcon() {
		return icon;
	}
	public void setIconbg(Drawable iconbg) {
		this.iconbg = iconbg;
	}

	public Drawable getIconbg() {
		return iconbg;
	}

	public String getName() {
		return name;	
	}

	public void setAttachment(Object attachment) {
		this.attachment = attachment;
	}

	public Object getAttachment() {
		return attachment;
	}
}
