/*
 * Binds a list of RoomInfo to rows that show each room's name and icon, and keeps a ViewHolder in
 * each row's tag so recycled rows skip the view lookups. The layout and the icon come from two
 * package-private hooks, layout() and icon(), which RoomGridviewAdapter overrides.
 */
package com.bradenia.android.ihome.ui.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.android.ihome.model.api.RoomInfo;

import java.util.List;

/**
 * 房间画廊(Gallery)的adapter：房间图标和名字
 */
public class RoomGalleryAdapter extends BaseAdapter {
	private List<RoomInfo> list;
	private LayoutInflater mInflater;

	public RoomGalleryAdapter(Context mContext, List<RoomInfo> list) {
		this.list = list;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only when a row is first inflated, so every layout returned by
		// layout() must contain text_room_name and item_icon_bg.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(layout(), null);
			holder.name = (TextView) convertView.findViewById(R.id.text_room_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_icon_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RoomInfo room = list.get(position);
		holder.name.setText(room.getName());
		holder.icon.setImageDrawable(icon(room));
		return convertView;
	}

	int layout() {
		return R.layout.room_galleryitem_layout;
	}

	android.graphics.drawable.Drawable icon(RoomInfo room) {
		return room.getIcon();
	}

	static class ViewHolder {
		TextView name;
		ImageView icon;
	}
}
