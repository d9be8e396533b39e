/*
 * Supplies scenario tiles for the horizontal strip from a list of ScenarioAllGridItemData, each
 * tile sized to one third of the screen width. getView reuses recycled views through a holder
 * stored in the view's tag, resets any running animation, wraps long names, and stores the bound
 * item in the holder so click handlers can read it back from the tag.
 */
package com.bradenia.android.ihome.ui.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ScenarioAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ScenarioAllGridItemData> scenarios;
	private final int itemCount = 3; // 控制一页中的显示个数
	private DisplayMetrics metrics; // 屏幕参数
	private int screenWidth;
	private int itemWidth;
	private AbsListView.LayoutParams lp;

	public ScenarioAdapter(Context ctx,
			List<ScenarioAllGridItemData> scenarios) {
		this.scenarios = scenarios;
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		metrics = ctx.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		double  divide = itemCount;
		// For a 1080 px wide screen each tile is 360 px; the cast drops any fraction, so 1000 px
		// gives 333.
		itemWidth = (int) (screenWidth*1.0 / divide);
		// One LayoutParams instance is shared by every tile view.
		lp = new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.MATCH_PARENT);
	}

	@Override
	public int getCount() {
		return scenarios.size();
	}

	@Override
	public Object getItem(int position) {
		return scenarios.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		final ScenarioAllGridItemData data = scenarios.get(position);
		String name = null;
		SceAllGridAdapterHolder holder = null;
		// The holder is created only when a view is inflated; recycled views already carry it in
		// their tag.
		if (null == convertView) {
			v = inflater.inflate(R.layout.scenario_item_layout, null);
			holder = new SceAllGridAdapterHolder();
			holder.scenarioIcon = v.findViewById(R.id.scenario_item_icon);
			holder.scenarioName = (TextView) v
					.findViewById(R.id.scenario_item_name);
			holder.animImageView = v.findViewById(R.id.scenario_item_anim);
			v.setTag(holder);
		} else {
			v = convertView;
		}
		holder = (SceAllGridAdapterHolder) v.getTag();
		
		// 名称超过4个字时换行显示
		name = data.getName();
		// Names longer than four characters break after the fourth one, e.g. "ABCDEFG" becomes
		// "ABCD\nEFG".
		if(name.length()>4){
			name = name.substring(0,4)+"\n"+name.substring(4,name.length());
		}
		// A recycled view may still show the previous item's run animation, so it is stopped and
		// hidden on every bind.
		holder.animImageView.clearAnimation();
		holder.animImageView.setVisibility(View.INVISIBLE);
		holder.scenarioName.setText(name);
		holder.scenarioIcon.setBackgroundDrawable(data.getIcon());

		// Rebinding the item on every call keeps the tag pointing at what the view shows now,
		// which the strip's click handlers depend on.
		holder.data = data;

		v.setLayoutParams(lp);

		return v;
	}

	public class SceAllGridAdapterHolder {
		public View scenarioIcon; // 场景图标
		public View scenarioIconPress; // 图标阴影
		public TextView scenarioName; // 场景名称

		public ScenarioAllGridItemData data;
		public View animImageView; // 运行场景时的动画显示视图
	}

}
