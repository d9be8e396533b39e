/*
 * Feeds a GridView of scenario tiles from a list of ScenarioAllGridItemData. getView reuses
 * recycled cells through a holder kept in the view tag and fills each cell with the item's name,
 * icon and timer marker. It also hides any leftover start animation on the cell. The holder
 * exposes the cell's views and bound item, so click listeners can read the item behind a tapped
 * cell.
 */
package com.bradenia.android.ihome.ui.scenario;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 场景 Grid Adapter
 */
public class ScenarioAllGridAdapter extends BaseAdapter {

	private Context cxt;
	private LayoutInflater inflater;
	private List<ScenarioAllGridItemData> scenarios;

	public ScenarioAllGridAdapter(Context cxt, List<ScenarioAllGridItemData> scenarios) {
		this.cxt = cxt;
		this.scenarios = scenarios;
		this.inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// The position doubles as the id, so ids only stay stable while the list order does.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		// An empty or null list yields a null view instead of throwing on get.
		if (scenarios == null || scenarios.size() == 0) return view;

		ScenarioAllGridItemData item = scenarios.get(position);

		// Views are inflated and looked up only once per cell; recycled cells reuse the holder
		// stored in the tag.
		if (convertView == null) {
			view = inflater.inflate(R.layout.all_gridview_item, null);
			SceAllGridAdapterHolder scenarioAllGridAdapterHolder = new SceAllGridAdapterHolder();
			scenarioAllGridAdapterHolder.scenarioIcon = view.findViewById(R.id.item_icon);

			scenarioAllGridAdapterHolder.scenarioName = (TextView) view.findViewById(R.id.item_name);
			scenarioAllGridAdapterHolder.animImageView = (ImageView) view.findViewById(R.id.anim);
			scenarioAllGridAdapterHolder.timerIcon = view.findViewById(R.id.timer_icon);

			view.setTag(scenarioAllGridAdapterHolder);
		} else {
			view = convertView;
		}

		SceAllGridAdapterHolder scenarioAllGridAdapterHolder = (SceAllGridAdapterHolder) view.getTag();

		scenarioAllGridAdapterHolder.scenarioName.setText(item.getName());
		
		// The icon is set as the background of the icon view, not as an image source.
		scenarioAllGridAdapterHolder.scenarioIcon.setBackgroundDrawable(item.getIcon());
		scenarioAllGridAdapterHolder.data = item;
		// A recycled cell may still be running the animation of the scenario it showed before, so
		// it is stopped and hidden on every bind.
		scenarioAllGridAdapterHolder.animImageView.clearAnimation();
		scenarioAllGridAdapterHolder.animImageView.setVisibility(View.INVISIBLE);
		
		// INVISIBLE rather than GONE keeps the tile layout the same whether or not a timer is
		// shown.
		if (item.isTimer()) {
			scenarioAllGridAdapterHolder.timerIcon.setVisibility(View.VISIBLE);
		} else {
			scenarioAllGridAdapterHolder.timerIcon.setVisibility(View.INVISIBLE);
		}

		return view;
	}

	/**
	 * Stored in each cell's tag; data is rebound on every getView, so it always matches the item
	 * now shown in that cell.
	 */
	public class SceAllGridAdapterHolder {
		public View scenarioIcon;
		public View scenarioIconPress;
		public View timerIcon;
		public ImageView animImageView;
		public ScenarioAllGridItemData data;
		public TextView scenarioName;

	}
}
