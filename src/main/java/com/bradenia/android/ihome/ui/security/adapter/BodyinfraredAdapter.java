/*
 * Feeds a list of DeviceInfo entries into a list view, with one text row per device showing its
 * name. Rows are recycled through a CameraHolder kept as the view's tag, so the findViewById
 * lookups run once per inflated view and later binds only reset the name, divider and background.
 */
package com.bradenia.android.ihome.ui.security.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.ui.security.R;

import java.util.List;

public class BodyinfraredAdapter extends BaseAdapter {
	
	/**
	 * Held by reference as passed in, so changes to the caller's list appear after
	 * notifyDataSetChanged.
	 */
	private List<DeviceInfo> list;
	private LayoutInflater inflater;
	
	public BodyinfraredAdapter(Context context, List<DeviceInfo> list) {
		super();
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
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
		// convertView is null only when a new row view is needed; the holder is built then and
		// read back from the tag on every later bind.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.wifi_config_popwindow_item, null);
			CameraHolder holder = new CameraHolder();
			holder.name = (TextView) convertView.findViewById(R.id.wifi_pop_name);
			holder.line = convertView.findViewById(R.id.wifi_pop_line);
			holder.item = convertView.findViewById(R.id.wifi_pop__item);
			convertView.setTag(holder);
		}
		CameraHolder holder = (CameraHolder) convertView.getTag();
		if(list.size() > 0) {
			holder.name.setText(list.get(position).getName());
		}
		// Only the last row hides its divider line, while the first and middle rows show it and
		// every row gets the same background. Position 0 is tested first, so in a one-item list
		// the only row counts as first and keeps its line.
		if(position == 0){
			holder.line.setVisibility(View.VISIBLE);
			holder.item.setBackgroundResource(R.drawable.wifi_confige_popwindow_sel);
		}else if(position == list.size()-1){
			holder.line.setVisibility(View.INVISIBLE);
			holder.item.setBackgroundResource(R.drawable.wifi_confige_popwindow_sel);
		}else{
			holder.line.setVisibility(View.VISIBLE);
			holder.item.setBackgroundResource(R.drawable.wifi_confige_popwindow_sel);
		}
		return convertView;
	}
	
	public class CameraHolder {
		public TextView name;
		public View line;
		public View item;
	}

}
