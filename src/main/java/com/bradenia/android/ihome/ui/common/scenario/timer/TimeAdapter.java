/*
 * Binds a list of PlcTimingTaskInfo entries to timer rows. Each row shows the entry's time, a
 * repeat label with its weekdays, and an on/off clock button. The list is the caller's own object,
 * so the delete button removes entries from it directly, calls OnItemDeleteListener and refreshes
 * the view. The clock button flips the entry's state flag in place. Code that adds to or edits
 * that list elsewhere must call notifyDataSetChanged itself.
 */
package com.bradenia.android.ihome.ui.common.scenario.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bradenia.android.ihome.ui.common.R;
import com.bradenia.ihome.protocol.gateway.data.PlcTimingTaskInfo;

import java.util.List;

public class TimeAdapter extends BaseAdapter {

	private List<PlcTimingTaskInfo> list;
	private LayoutInflater mInflater;
	private OnItemDeleteListener onItemDeleteListener;

	public TimeAdapter(Context context, List<PlcTimingTaskInfo> list, OnItemDeleteListener onItemDeleteListener) {
		this.list = list;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.onItemDeleteListener = onItemDeleteListener;
	}

	@Override
	public int getCount() {
		// A null list gives an empty list view instead of an exception.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled. A new row inflates the layout and caches its four child views in a
		// ViewHolder stored as the view's tag, and a recycled row reads that tag back, so
		// findViewById runs once per row view.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.timer_listitem, null);
			viewHolder.time = (TextView) convertView.findViewById(R.id.item_time);
			viewHolder.weekday = (TextView) convertView.findViewById(R.id.item_weekday);
			viewHolder.delete = (ImageButton) convertView.findViewById(R.id.item_delete);
			viewHolder.switcher = (ImageButton) convertView.findViewById(R.id.item_clock);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The click listeners below need a final reference to the holder they update.
		final ViewHolder holder=viewHolder;
		PlcTimingTaskInfo info = list.get(position);
		if (info != null) {
			viewHolder.time.setText(Timer.getTime(info.getHour(), info.getMinutes()));
			
			String weekStr = Timer.getWeeksString(info.getWeeks());
			// Puts "repeat" or "no repeat" before the weekday names, e.g. a repeating task on days
			// 1 and 7 shows "重复 周一 周日 ".
			if (info.isRepeat()) {
				weekStr = "重复 " + weekStr;
			} else {
				weekStr = "不重复 " + weekStr;
			}
			viewHolder.weekday.setText(weekStr);
			// Listeners are set again on every bind because a recycled row may now show a
			// different position.
			viewHolder.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					list.remove(position);					
					// The listener runs after the removal, so it sees the shorter list, e.g. when
					// it shows an empty-list hint.
					onItemDeleteListener.onItemDelete();
					//刷新
					notifyDataSetChanged();
				}
			});
			
			boolean isOn = info.isState();
			if (isOn) {
				viewHolder.switcher.setBackgroundResource(R.drawable.smartsocket_clock);
			} else {
				viewHolder.switcher.setBackgroundResource(R.drawable.smartsocket_clock_unseleted);
			}
			viewHolder.switcher.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Writes the new state to the list entry and changes only this row's icon, so
					// no full refresh is requested.
					if (list.get(position).isState()) {
						list.get(position).setState(false);
						holder.switcher.setBackgroundResource(R.drawable.smartsocket_clock_unseleted);
					} else {
						list.get(position).setState(true);
						holder.switcher.setBackgroundResource(R.drawable.smartsocket_clock);
					}
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		TextView time;
		TextView weekday;
		ImageButton delete;
		ImageButton switcher;
	}
	/**
	 * Called after a row's entry has been removed from the shared list.
	 */
	interface OnItemDeleteListener{
		public void onItemDelete();
	}
}
