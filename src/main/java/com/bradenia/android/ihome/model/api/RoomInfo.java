/*
 * Mutable record of a room: its id and name, two icon drawables, an icon number and a flag. The
 * no-argument constructor leaves id at 0 and name null.
 */
package com.bradenia.android.ihome.model.api;

import android.graphics.drawable.Drawable;

/**
 * 房间信息
 */
public class RoomInfo {

    private int id;
    private String name;
    private Drawable icon;
    private Drawable iconRoundDrawable;
    /**
     * Boxed, so null means no icon number was set, which keeps it distinct from any number, 0
     * included.
     */
    private Integer iconSerNo;
    private boolean userDefaultImg;

    public RoomInfo() {
    }

    public RoomInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIconRoundDrawable() {
        return iconRoundDrawable;
    }

    public void setIconRoundDrawable(Drawable iconRoundDrawable) {
        this.iconRoundDrawable = iconRoundDrawable;
    }

    public Integer getIconSerNo() {
        return iconSerNo;
    }

    public void setIconSerNo(Integer iconSerNo) {
        this.iconSerNo = iconSerNo;
    }

    public boolean isUserDefaultImg() {
        return userDefaultImg;
    }

    public void setUserDefaultImg(boolean userDefaultImg) {
        this.userDefaultImg = userDefaultImg;
    }
}
