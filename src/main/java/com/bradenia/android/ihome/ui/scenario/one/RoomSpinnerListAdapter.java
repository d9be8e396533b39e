/*
 * Supplies the rows of the room drop-down. Each row shows a room name, and its tag holds a
 * RoomSpinAdapterHolder whose roomId is refreshed on every bind, so a click handler can read the
 * chosen room's id from the clicked view.
 */
package com.bradenia.android.ihome.ui.scenario.one;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.ui.scenario.R;

/**
 * 情景绑定房间的下拉列表adapter，每行的tag是RoomSpinAdapterHolder（房间名和房间id）
 */
public class RoomSpinnerListAdapter extends BaseAdapter {
	private List<RoomInfo> rooms;
	private LayoutInflater mInflater;

	public RoomSpinnerListAdapter(Context context, List<RoomInfo> rooms) {
		this.rooms = rooms;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must not be null, because its size is read directly.
		return rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoomSpinAdapterHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.room_spinner_item, null);
			holder = new RoomSpinAdapterHolder();
			holder.roomName = (TextView) convertView.findViewById(R.id.spinner_room_name);
			convertView.setTag(holder);
		} else {
			holder = (RoomSpinAdapterHolder) convertView.getTag();
		}
		RoomInfo room = rooms.get(position);
		holder.roomName.setText(room.getName());
		// Set again on each bind because a recycled row keeps the holder of whatever room it
		// showed last; the id is stored as text.
		holder.roomId = String.valueOf(room.getId());
		return convertView;
	}

	public static class RoomSpinAdapterHolder {
		public TextView roomName;
		public String roomId;
	}
}
