/*
 * Feeds a grid of virtual devices, filling each cell with the device's icon and name. getCount and
 * getItem treat a null list as empty, and getView reuses recycled cells through a ViewHolder kept
 * in the view's tag.
 */
package com.bradenia.android.ihome.ui.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.android.ihome.model.api.VdeviceInfo;

import java.util.List;

/**
 * 对应设备area下的gridview的adapter
 *<p>
 *@class DevGridviewAdapter
 *<p>
 */
public class DevGridviewAdapter extends BaseAdapter {
	/**对应设备area下的list集合**/
	private List<VdeviceInfo> list;
	/**布局代表对象**/
	private LayoutInflater mInflater;
	
	public DevGridviewAdapter(Context mContext, List<VdeviceInfo> list) {
		super();
		this.list = list;
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}
	@Override
	public Object getItem(int arg0) {
		return list == null ? null : list.get(arg0);
	}
	@Override
	public long getItemId(int arg0) {
		// The position itself serves as the item id.
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view that has not been laid out yet (width 0) is dropped and a fresh cell is
		// inflated instead.
		if (convertView != null && convertView.getWidth() == 0)
			convertView = null;
		VdeviceInfo vdevInfo = list.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.device_gridview_layout, null);
			holder.name = (TextView) convertView.findViewById(R.id.dev_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.dev_icon);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
			// On reuse, the device's icon drawable is resized to the holder's ImageView before it
			// is set as the background.
			if (vdevInfo != null && vdevInfo.getIconDefault() != null)
				vdevInfo.getIconDefault().setBounds(0, 0, holder.icon.getWidth(), holder.icon.getHeight());
		}
		if(vdevInfo!=null){
			String name=vdevInfo.getName();
			// Names longer than four characters are broken after the fourth, e.g. "Kitchen"
			// becomes "Kitc\nhen".
			if(name.length()>4){
				name=name.substring(0,4)+"\n"+name.substring(4,name.length());
			}
			holder.name.setText(name);
			holder.icon.setBackgroundDrawable(vdevInfo.getIconDefault());
		}
		
		return convertView;
	}

	class ViewHolder {
		TextView name;
		ImageView icon;
	}

	
}
