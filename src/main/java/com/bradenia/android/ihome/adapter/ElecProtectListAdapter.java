/*
 * Adds nothing to ElecDetectListAdapter; it gives the same single-highlight name list a second
 * type name.
 */
package com.bradenia.android.ihome.adapter;

import android.content.Context;

import java.util.List;

/**
 * 漏电保护器分路列表，选中的一行高亮（与电量检测设备列表相同）
 */
public class ElecProtectListAdapter extends ElecDetectListAdapter {

	public ElecProtectListAdapter(List<String> mlist, Context context) {
		super(mlist, context);
	}
}
