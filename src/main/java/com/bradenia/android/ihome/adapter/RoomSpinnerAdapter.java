/*
 * Spinner adapter that shows each room's icon and name in a row, giving the row at indexSelect a
 * highlight background and every other row a transparent one.
 */
package com.bradenia.android.ihome.adapter;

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

public class RoomSpinnerAdapter extends BaseAdapter {
	
	private List<RoomInfo> list;
	private Context mContext;
	/**
	 * Starts at 0, so the first row is highlighted until setIndexSelect is called; the setter does
	 * not notify the adapter, so rows already drawn keep their old background.
	 */
	private int indexSelect;
	
	public RoomSpinnerAdapter(List<RoomInfo> mlist, Context context) {
		list = mlist;
		mContext = context;
	}
	
	public void setIndexSelect(int index) {
		indexSelect = index;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow a room if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// Reuses the row and its cached child views when convertView is given. The background is
		// set on every call because a recycled row may still carry another position's highlight.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_item_room, null);
			holder.imageRoomIcon = (ImageView) convertView.findViewById(R.id.image_room_icon);
			holder.textName = (TextView) convertView.findViewById(R.id.text_room_name);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.imageRoomIcon.setBackground(list.get(position).getIcon());
		holder.textName.setText(list.get(position).getName());
		
		if(indexSelect == position) {
			convertView.setBackgroundResource(R.drawable.tv_select_room_icon);
		}else {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		}
		
		return convertView;
	}
	
	public class ViewHolder {
		public ImageView imageRoomIcon;
		public TextView textName;
	}

}
