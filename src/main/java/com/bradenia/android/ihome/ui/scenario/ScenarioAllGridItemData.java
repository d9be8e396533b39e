/*
 * Holds what one scenario tile needs: a name, an icon, a timer flag and an arbitrary attachment.
 * The grid adapter reads the name, icon and flag, while listeners read the attachment back.
 */
package com.bradenia.android.ihome.ui.scenario;

import android.graphics.drawable.Drawable;

/**
 * 场景项封装 
 */
public class ScenarioAllGridItemData {

	private String name;
	private Drawable icon;
	private Drawable iconbg;
	/**
	 * Opaque payload; the scenario fragment stores the Scenario here and casts it back when a tile
	 * is tapped.
	 */
	private Object attachment;
	/**
	 * True when the tile should show the timer marker.
	 */
	private boolean isTimer;
	
	public boolean isTimer() {
		return isTimer;
	}

	public void setIsTimer(boolean isTimer) {
		this.isTimer = isTimer;
	}

	public ScenarioAllGridItemData(Drawable icon, String name) {
		this.icon = icon;
		this.name = name;
	}

	public ScenarioAllGridItemData() {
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
