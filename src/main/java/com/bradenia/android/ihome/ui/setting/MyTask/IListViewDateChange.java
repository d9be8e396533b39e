/*
 * Callback a list of rooms or devices gets after its data changes.
 */
package com.bradenia.android.ihome.ui.setting.MyTask;

/**
 * ListView加载房间和设备
 *
 */
public interface IListViewDateChange {
    public void onListViewDataChange(boolean isSuccess);
}
