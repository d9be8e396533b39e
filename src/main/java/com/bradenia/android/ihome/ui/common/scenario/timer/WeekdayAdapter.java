/*
 * Seven-cell grid of weekday buttons, Sunday first. The selected state lives in a Boolean list
 * supplied by the caller. Each tap flips that list entry in place and recolors the button, so the
 * caller reads the selection from its own list without a callback.
 */
package com.bradenia.android.ihome.ui.common.scenario.timer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.bradenia.android.ihome.ui.common.R;

import java.util.ArrayList;

public class WeekdayAdapter extends BaseAdapter {

	private ArrayList<String> weekdayArray = new ArrayList<String>();//日期
	/**
	 * Needs at least seven entries, one per label, because getView reads it by position.
	 */
	private ArrayList<Boolean> weekdayColorArray = new ArrayList<Boolean>();
	private Context context;

	public WeekdayAdapter(Context context,ArrayList<Boolean> weekdayColorArray) {
		this.context = context;
		this.weekdayColorArray = weekdayColorArray;
		weekdayArray.add(new String("日"));
		weekdayArray.add(new String("一"));
		weekdayArray.add(new String("二"));
		weekdayArray.add(new String("三"));
		weekdayArray.add(new String("四"));
		weekdayArray.add(new String("五"));
		weekdayArray.add(new String("六"));
	}

	@Override
	public int getCount() {
		// The count comes from the seven fixed labels, not from the flag list.
		return weekdayArray.size();
	}

	@Override
	public Object getItem(int position) {
		return weekdayArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		WeekdayHolder holder = null;
		if (convertView == null) {
			holder = new WeekdayHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.timer_weekday_item, null);
			holder.item = (Button) convertView
					.findViewById(R.id.weekday_listitem);
			convertView.setTag(holder);
		} else {
			holder = (WeekdayHolder) convertView.getTag();
		}
		// Text is set on every bind because a recycled view may have shown another day.
		holder.item.setText(weekdayArray.get(position));
		final WeekdayHolder theHolder = holder;
		// Colors are applied from the flag list on bind so a recycled cell does not keep another
		// cell's highlight.
		changeViewStatus(position, theHolder);
		theHolder.item.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Flips the flag first and then repaints from it, so the button color always
				// matches the list.
				if (weekdayColorArray.get(position)) {
					weekdayColorArray.set(position, false);
				} else {
					weekdayColorArray.set(position, true);
				}
				changeViewStatus(position, theHolder);

			}
		});
		return convertView;
	}
	
	private void changeViewStatus(int position, WeekdayHolder holder) {
		if (weekdayColorArray.get(position)) {
			// Selected cells get an orange background with white text; unselected cells get light
			// grey with dark grey text.
			holder.item.setBackgroundColor(Color.rgb(254,166,30));
			holder.item.setTextColor(Color.rgb(255,255,255));
		} else {
			holder.item.setBackgroundColor(Color.rgb(224,224,224));
			holder.item.setTextColor(Color.rgb(83, 83, 83));
		}
	}

	private class WeekdayHolder {
		private Button item;
	}
}
