package com.bradenia.android.ihome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradenia.android.ihome.R;

import java.util.List;

/**
 * 漏电保护器分路列表，选中的一行高亮
 */
public class ElecProtectListAdapter extends BaseAdapter {

	private List<String> list;
	private Context mContext;
	private int indexSeleted;

	public ElecProtectListAdapter(List<String> mlist, Context context) {
		list = mlist;
		mContext = context;
	}

	public void setIndexSeleted(int index) {
		indexSeleted = index;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_elect_protect_tv, null);
		}
		((TextView) convertView.findViewById(R.id.text_name)).setText(list.get(position));
		if (indexSeleted == position) {
			convertView.setBackgroundResource(R.drawable.tv_select_room_icon);
		} else {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		}
		return convertView;
	}
}
