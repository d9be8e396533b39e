/*
 * Backs a room picker list in which each row shows a room's round icon and name from a RoomInfo.
 * The list reference passed in is held as it is, so addItem also changes the caller's list.
 */
package com.bradenia.android.ihome.ui.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.model.api.RoomInfo;

import java.util.List;

/**
 * 房间选择弹出列表的适配器，每行的tag是该行的RoomInfo
 */
public class RoomListAdapter extends BaseAdapter {

	private List<RoomInfo> mList;
	private Context mContext;

	public RoomListAdapter(List<RoomInfo> mList, Context context) {
		this.mList = mList;
		this.mContext = context;
	}

	/**
	 * Swaps the backing list without notifying observers, so a shown list changes only after
	 * notifyDataSetChanged is called; a null list makes getCount return zero.
	 */
	public void setmList(List<RoomInfo> mList) {
		this.mList = mList;
	}

	public void addItem(RoomInfo roomInfo) {
		mList.add(roomInfo);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.room_popview_item, null);
		}
		// Icon, name and tag are all set on every call because a recycled row still carries the
		// previous room's values.
		RoomInfo roomInfo = mList.get(position);
		((ImageView) convertView.findViewById(R.id.room_popview_icon))
				.setImageDrawable(roomInfo.getIconRoundDrawable());
		((TextView) convertView.findViewById(R.id.room_popview_name)).setText(roomInfo.getName());
		convertView.setTag(roomInfo);
		return convertView;
	}
}
