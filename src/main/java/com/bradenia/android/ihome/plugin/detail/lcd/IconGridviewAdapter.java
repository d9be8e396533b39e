/*
 * Shows a grid of drawable resource ids as icons and marks one of them as chosen by showing a
 * background view behind that cell. curPos starts from the constructor argument and changes
 * through setClickPos, which rebinds the grid so only the new position shows the background.
 */
package com.bradenia.android.ihome.plugin.detail.lcd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bradenia.android.ihome.plugin.detail.R;

import java.util.List;

public class IconGridviewAdapter extends BaseAdapter{
	private Context context;
	private List<Integer> lcdIconList;
	/**
	 * Position of the highlighted icon; -1, or any value outside the list, highlights nothing.
	 */
	private int curPos = -1;
	public IconGridviewAdapter(Context context,List<Integer> lcdIconList,int curPos){
		this.context = context;
		this.lcdIconList = lcdIconList;
		this.curPos = curPos;
	}
	@Override
	public int getCount() {
		return lcdIconList.size();
	}
	@Override
	public Object getItem(int position) {
		return lcdIconList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	public class IconGridviewHolder{
		public ImageView itemIcon;
		public View itemIconbg;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconGridviewHolder holder = null;
		View view = null;
		// A cell is inflated and its views cached in a holder tag only when no recycled view is
		// passed; otherwise the recycled view's tag is reused.
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.lcd_configure_icon_gridviewitem, null);
			holder = new IconGridviewHolder();
			holder.itemIconbg = view.findViewById(R.id.lcd_icon_gridviewitem_bg);
			holder.itemIcon = (ImageView) view.findViewById(R.id.lcd_icon_gridviewitem);
			view.setTag(holder);
		}else{
			view = convertView;
		}
		holder = (IconGridviewHolder) view.getTag();
		holder.itemIcon.setImageResource(lcdIconList.get(position));
		// Each bind sets the background's visibility explicitly, so a recycled cell that was
		// highlighted loses the highlight when it shows another position.
		if(curPos == position){
			holder.itemIconbg.setVisibility(View.VISIBLE);
		}else{
			holder.itemIconbg.setVisibility(View.INVISIBLE);
		}
		return view;
	}
	
	/**
	 * Moves the highlight to clickPosition and rebinds all visible cells, so the old and new cells
	 * both redraw.
	 */
	public void setClickPos(int clickPosition){
		curPos = clickPosition;
		notifyDataSetChanged();
	}
}
