/*
 * Holds one sensor row of the deployment list: aid, icon and name are fixed at construction, while
 * the selected flag changes as the row is checked or unchecked.
 */
package com.bradenia.android.ihome.ui.security.adapter;

import android.graphics.drawable.Drawable;

/**
 * One body-infrared sensor row of the deployment list, with its check state.
 */
public class DeviceInfoData {
    private long aid;
    private Drawable icon;
    private String name;
    private boolean selected;
    private Object attachment;

    /**
     * The initial check state is passed in, so a row can start out selected.
     */
    public DeviceInfoData(long aid, Drawable icon, String name, boolean selected) {
        this.aid = aid;
        this.icon = icon;
        this.name = name;
        this.selected = selected;
    }

    public long getAid() {
        return aid;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAttachment(Object attachment) {
        this.attachment = attachment;
    }
}
