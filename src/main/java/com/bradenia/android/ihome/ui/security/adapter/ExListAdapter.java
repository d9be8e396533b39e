/*
 * Shows devices grouped by room in an expandable list and lets the user tick devices into the
 * shared selection map SecurityUtil.selecedBodyInfaredMap. The constructor walks the room map
 * once, building parallel per-room lists of DeviceInfo and DeviceInfoData plus one flat list of
 * every DeviceInfoData in the same order. getPosition turns a group and child pair into an index
 * in that flat list, which the child views, the per-room selected count and changeStatus all use.
 * changeStatus toggles one entry, mirrors it into the shared map and refreshes the list.
 */
package com.bradenia.android.ihome.ui.security.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.ui.security.R;
import com.bradenia.android.ihome.ui.security.util.SecurityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExListAdapter extends BaseExpandableListAdapter{

	
	private Context context;
	private LayoutInflater inflater;
	private List<List<DeviceInfoData>> myDeviceDateList;
	private List<List<DeviceInfo>> myDeviceList;
	private List<RoomInfo> rooms;
	/**
	 * Flat concatenation of myDeviceDateList in room order; getPosition indexes it, so it must
	 * stay in step with the per-room lists.
	 */
	private List<DeviceInfoData> myDeviceDatas;
	
	public ExListAdapter(Context cxt,Map<RoomInfo,List<DeviceInfo>> roomDeviceInfoMap) {
		    context=cxt;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			this.myDeviceDateList = new ArrayList<List<DeviceInfoData>>();
			this.myDeviceList = new ArrayList<List<DeviceInfo>>();
			this.rooms = new ArrayList<RoomInfo>();
			this.myDeviceDatas = new ArrayList<DeviceInfoData>();
			// Room order follows the map's key iteration order, and group positions are fixed by
			// it because no other method changes these lists.
			Iterator iter= roomDeviceInfoMap.keySet().iterator();
			
			while (iter.hasNext()) {
				RoomInfo room=(RoomInfo)iter.next();
				rooms.add(room);
				List<DeviceInfo> eleDevs = roomDeviceInfoMap.get(room); 
				myDeviceList.add(eleDevs);
				List<DeviceInfoData> devInfoDatas = new ArrayList<DeviceInfoData>();
				for (DeviceInfo deviceInfo : eleDevs) {
					// Starting tick state comes from the shared map, so a device whose aid is
					// already a key there starts selected.
					DeviceInfoData deviceInfoData = new DeviceInfoData(deviceInfo.getAid(),deviceInfo.getIconDefault(), deviceInfo.getName(),isSelected(deviceInfo));
					deviceInfoData.setAttachment(room);
					devInfoDatas.add(deviceInfoData);
					myDeviceDatas.add(deviceInfoData);
				}
				myDeviceDateList.add(devInfoDatas);
			}
	}

	/**
	 * A null shared map counts as nothing selected.
	 */
	private boolean isSelected(DeviceInfo dev){
		if (SecurityUtil.selecedBodyInfaredMap!=null && SecurityUtil.selecedBodyInfaredMap.containsKey(dev.getAid())){
				return true;
		}
		return false;
	}
	
	
	@Override
	public int getGroupCount() {
		return rooms.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return myDeviceList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return rooms.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return myDeviceList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		if (convertView == null) {
			ExListAdapterHolder holder = new ExListAdapterHolder();
			convertView = inflater.inflate(R.layout.switchconfigure_room_item, null);
			holder.roomName = (TextView) convertView.findViewById(R.id.room_name);
			holder.roomTriangle = convertView.findViewById(R.id.room_triangle);
			holder.devicenum = (TextView) convertView.findViewById(R.id.devicenum);
			holder.roomLine = convertView.findViewById(R.id.room_line);
			convertView.setTag(holder);
		}
		ExListAdapterHolder holder = (ExListAdapterHolder) convertView.getTag();
		holder.roomName.setText(rooms.get(groupPosition).getName());
		// Shows selected over total for the room, e.g. "1/3" when one of three devices is ticked.
		holder.devicenum.setText(getselectedItemCount(groupPosition)+"/"+getChildrenCount(groupPosition));
		// An expanded room with devices hides its separator line; a collapsed room, or an expanded
		// empty one, shows it.
		if (isExpanded) {
			holder.roomTriangle.setBackgroundResource(R.drawable.exlist_bottom);
			if ((myDeviceDateList.get(groupPosition).size()) > 0) {
				holder.roomLine.setVisibility(View.INVISIBLE);
			} else {
				holder.roomLine.setVisibility(View.VISIBLE);
			}
		} else {
			holder.roomTriangle.setBackgroundResource(R.drawable.exlist_right);
			holder.roomLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	
	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		// p is the index of this child's DeviceInfoData in the flat myDeviceDatas list.
		int p = getPosition(groupPosition, childPosition);
		if (convertView == null) {
			ExListAdapterHolder holder = new ExListAdapterHolder();
			convertView = inflater.inflate(R.layout.switchconfigure_device_item, null);
			holder.deviceName = (TextView) convertView.findViewById(R.id.device_name);
			holder.deviceIcon = convertView.findViewById(R.id.device_icon);
			holder.deviceChecked = (ImageView) convertView.findViewById(R.id.device_check);
			holder.deviceLineBottom = convertView.findViewById(R.id.device_line_bottom);
			convertView.setTag(holder);
		}
		ExListAdapterHolder holder = (ExListAdapterHolder) convertView.getTag();
		if(myDeviceDatas != null && myDeviceDatas.size() > 0){
			DeviceInfoData data = myDeviceDatas.get(p);
			holder.data = data;
			holder.deviceIcon.setBackgroundDrawable(myDeviceDatas.get(p).getIcon());
			holder.deviceName.setText(myDeviceDatas.get(p).getName());
		}
		if(myDeviceDatas.get(p).isSelected()){
			holder.deviceChecked.setImageResource(R.drawable.radio_checked);
		}else{
			holder.deviceChecked.setImageResource(R.drawable.radio_defult);
		}
		// The last child of a room hides its bottom divider.
		if(childPosition == (myDeviceDateList.get(groupPosition).size()-1)){
			holder.deviceLineBottom.setVisibility(View.INVISIBLE);
		}else{
			holder.deviceLineBottom.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Adds the sizes of all earlier rooms to the child index. Example: with rooms of sizes 2 and
	 * 3, group 1 child 2 gives 2 + 2 = 4, the fifth entry of the flat list.
	 */
	private int getPosition(int groupPosition, int childPosition){
		int temp = 0;
		for(int i=groupPosition-1; i>=0; i--){
			temp = temp+myDeviceDateList.get(i).size();
		}
		int p = temp + childPosition;
		return p;
	}
	
	/**
	 * Counts ticked devices in one room by mapping each child to its flat index, so the work grows
	 * with the room size times the number of earlier rooms.
	 */
	private int getselectedItemCount(int groupPosition){
		int re = 0;
		if(myDeviceDateList.get(groupPosition) != null){
			for(int i=0; i<myDeviceDateList.get(groupPosition).size(); i++){
				int p = getPosition(groupPosition, i);
				if(myDeviceDatas != null && myDeviceDatas.get(p).isSelected()){
					re++;
				}
			}
		}
		return re;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	
	/**
	 * Flips one device's tick: unticking removes its aid from SecurityUtil.selecedBodyInfaredMap,
	 * ticking stores the DeviceInfo under that aid. The shared map is used directly, so it must be
	 * non-null here. notifyDataSetChanged then redraws the check marks and the room's count.
	 */
	public void changeStatus(int groupPosition, int childPosition){
		int p = getPosition(groupPosition, childPosition);
		if(myDeviceDatas.get(p).isSelected()){
			myDeviceDatas.get(p).setSelected(false);
			SecurityUtil.selecedBodyInfaredMap.remove(myDeviceDatas.get(p).getAid());
		}else{
			myDeviceDatas.get(p).setSelected(true);
			SecurityUtil.selecedBodyInfaredMap.put(myDeviceDatas.get(p).getAid(),myDeviceList.get(groupPosition).get(childPosition));
		}
		this.notifyDataSetChanged();
	}
	
	
	public class ExListAdapterHolder {
		public TextView roomName;
		public View roomTriangle;
		public TextView devicenum;
		public View roomLine;
		public TextView deviceName;
		public View deviceIcon;
		public ImageView deviceChecked;
		public View deviceLineBottom;
		public DeviceInfoData data;

	}
}
