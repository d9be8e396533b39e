/*
 * Holder for one settings row: its label, the SET_ITEM_LIST entry that identifies it, and its icon
 * drawable resource ID.
 */
package com.bradenia.android.ihome.ui.setting.adapter;

public class SetItem {
    
    public String name;
    public SetAdapter.SET_ITEM_LIST setitemName;
    public int imageResID;
    public SetItem(String name,SetAdapter.SET_ITEM_LIST setitemName,int imageResID){
        this.name = name;
        this.setitemName=setitemName;
        this.imageResID = imageResID;
    }
}
