/*
 * Sorts event messages in descending order of their time strings, compared case-insensitively, by
 * comparing the second argument against the first.
 */
package com.bradenia.android.ihome.ui.security.util;

import com.bradenia.android.ihome.ui.security.MsgListActivity;

import java.util.Comparator;

public class EventMsgComparator implements Comparator<MsgListActivity.EventMsg> {
	@Override
	public int compare(MsgListActivity.EventMsg arg0, MsgListActivity.EventMsg arg1) {
		return arg1.getTime().compareToIgnoreCase(arg0.getTime());
	}
}
