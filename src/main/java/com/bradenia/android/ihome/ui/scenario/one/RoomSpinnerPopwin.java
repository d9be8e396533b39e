/*
 * Popup that lists rooms through RoomSpinnerListAdapter and passes item clicks to the caller's
 * listener.
 */
package com.bradenia.android.ihome.ui.scenario.one;

import java.util.List;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.ui.scenario.R;

/**
 * 情景绑定房间时弹出的房间下拉列表
 */
public class RoomSpinnerPopwin extends PopupWindow {

	public RoomSpinnerPopwin(Context context, OnItemClickListener listener, List<RoomInfo> rooms) {
		// The popup wraps its content and is focusable (the last argument), so it takes key and
		// touch input while it is open.
		super(LayoutInflater.from(context).inflate(R.layout.room_spinner_popwin, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View view = getContentView();
		ListView list = (ListView) view.findViewById(R.id.spinner_listview);
		// The listener receives the clicked row view, whose tag carries the room id.
		list.setAdapter(new RoomSpinnerListAdapter(context, rooms));
		list.setOnItemClickListener(listener);
		// 点击外部时关闭
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
	}
}
