/*
 * Lists the SSIDs of Wi-Fi scan results, one row per result in list order. A recycled row reuses
 * the holder stored in its tag, so the text view is looked up only once per inflated row.
 */
package com.bradenia.android.ihome.ui.common.gateway;

import java.util.List;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradenia.android.ihome.ui.common.R;

/**
 * 网关Wi-Fi设置里可选的无线网络（扫描结果的SSID）列表，每行的tag是RoomSpinAdapterHolder
 */
public class SpinnerListAdapter extends BaseAdapter {
	private List<ScanResult> results;
	private LayoutInflater mInflater;

	public SpinnerListAdapter(Context context, List<ScanResult> results) {
		this.results = results;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null result list shows an empty list rather than throwing.
		return results == null ? 0 : results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoomSpinAdapterHolder holder;
		// A new row is inflated only when none is offered for reuse; otherwise only its text is
		// replaced.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.wifi_config_popwindow_item, null);
			holder = new RoomSpinAdapterHolder();
			holder.name = (TextView) convertView.findViewById(R.id.wifi_pop_name);
			convertView.setTag(holder);
		} else {
			holder = (RoomSpinAdapterHolder) convertView.getTag();
		}
		holder.name.setText(results.get(position).SSID);
		return convertView;
	}

	public static class RoomSpinAdapterHolder {
		public TextView name;
	}
}
