/*
 * Shows each Scenario's name as one text row. It reuses convertView, so a row layout is inflated
 * only when the list has no view to recycle.
 */
package com.bradenia.android.ihome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradenia.android.ihome.R;
import com.bradenia.ihome.protocol.gateway.data.Scenario;

import java.util.List;

/**
 * Scene rows of the floating window: one row per scenario, showing its name.
 */
public class FloatWinSceneListAdapter extends BaseAdapter {
	
	private List<Scenario> list;
	private Context mContext;
	
	public FloatWinSceneListAdapter(List<Scenario> mlist, Context context) {
		list = mlist;
		mContext = context;
	}

	@Override
	public int getCount() {
		// Unlike ElecDetectListAdapter, this does not treat a null list as empty, so the list must
		// be set before the view asks for its count.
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_floatwin_scene_item_tv, null);
		}
		((TextView) convertView.findViewById(R.id.text_scene_name)).setText(list.get(position).getScenarioName());
		return convertView;
	}
}
