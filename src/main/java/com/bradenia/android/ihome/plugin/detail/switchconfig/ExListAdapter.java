/*
 * Shows an expandable list of rooms, each group holding the vdevices whose attached VdeviceInfo
 * belongs to that room, with a selection mark per device. Selection state lives in the flat
 * myVdevices list, while myVdeviceDataList groups the same objects per room and is built once in
 * the constructor. getPosition maps a group and child to a flat index by summing earlier group
 * sizes, so myVdevices must be ordered by room in the same order as rooms. changeStatus toggles a
 * device under rules chosen by its category and reports the change to IExList, and revort undoes a
 * reported toggle.
 */
package com.bradenia.android.ihome.plugin.detail.switchconfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.detail.R;

import java.util.ArrayList;
import java.util.List;

public class ExListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private List<RoomInfo> rooms;
	private List<List<VdeviceInfo>> myVdeviceList;
	private List<VdeviceData> myVdevices;
	private List<List<VdeviceData>> myVdeviceDataList;
	private IExList iExList;
	private Context context;

	private boolean singleSelectFlag;
	private boolean twoWayCheck =false;
	/**
	 * Aid of the device last selected under the two switch-category rules, or -1 when none is
	 * selected.
	 */
	private long twoWayCheckId =-1;
	public interface IExList {
		public void OnItemSelect(VdeviceData myVdeviceData, boolean isSelected);
	}

	public ExListAdapter(Context cxt, List<List<VdeviceInfo>> myVdeviceList,List<VdeviceData> myVdevices, List<RoomInfo> rooms, IExList iExList, boolean singleFlag) {
		singleSelectFlag = singleFlag;
		this.myVdeviceList = myVdeviceList;
		this.myVdevices = myVdevices;
		myVdeviceDataList = new ArrayList<List<VdeviceData>>();
		// For example, rooms [A, B] and devices [a1, a2, b1] give groups [[a1, a2], [b1]]; a
		// device whose room id matches no room falls into no group.
		for (RoomInfo roomInfo : rooms) {
			List<VdeviceData> vdeviceDatas = new ArrayList<VdeviceData>();
			for (VdeviceData vdeviceData : myVdevices) {
				if (((VdeviceInfo) vdeviceData.getAttachment()).getRoomInfo().getId() == roomInfo.getId())
					vdeviceDatas.add(vdeviceData);
			}
			myVdeviceDataList.add(vdeviceDatas);
		}
		this.rooms = rooms;
		this.iExList = iExList;
		inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		context = cxt;
	}

	@Override
	public int getGroupCount() {
		return rooms.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return myVdeviceDataList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return rooms.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return myVdeviceDataList.get(groupPosition).get(childPosition);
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
	
	/**
	 * Reads each child's flag from the flat list through getPosition; the header shows the result
	 * as "selected/total", for example "1/3".
	 */
	private int getselectedItemCount(int groupPosition) {
		int re = 0;
		if (myVdeviceDataList.get(groupPosition) != null) {
			for (int i = 0; i < myVdeviceDataList.get(groupPosition).size(); i++) {
				int p = getPosition(groupPosition, i);
				if(myVdevices!=null&&myVdevices.get(p).getIsConfiged()){
					re += 1;
				}
			}
		}
		return re;
	}

	public class ExListAdapterHolder {
		public View roomTriangle;
		public TextView roomName;
		public TextView devicenum;
		public View roomLine;
		public View deviceIcon;
		public TextView deviceName;
		public ImageView deviceChecked;
		public View deviceLineBottom;
		public VdeviceData data;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			ExListAdapterHolder holder = new ExListAdapterHolder();
			view = inflater.inflate(R.layout.switchconfigure_room_item, null);
			holder.roomName = (TextView) view.findViewById(R.id.room_name);
			holder.roomTriangle = view.findViewById(R.id.room_triangle);
			holder.devicenum = (TextView) view.findViewById(R.id.devicenum);
			holder.roomLine = view.findViewById(R.id.room_line);
			view.setTag(holder);
		}

		ExListAdapterHolder holder = (ExListAdapterHolder) view.getTag();
		holder.roomName.setText(rooms.get(groupPosition).getName());
		holder.devicenum.setText(new StringBuilder().append(getselectedItemCount(groupPosition)).append("/").append(getChildrenCount(groupPosition)).toString());
		// The room divider is hidden when the group is expanded and has children, since child rows
		// follow directly; it is shown when the group is collapsed or empty.
		if (isExpanded) {
			holder.roomTriangle.setBackgroundResource(R.drawable.exlist_bottom);
			if (myVdeviceDataList.get(groupPosition).size() > 0) {
				holder.roomLine.setVisibility(View.INVISIBLE);
			} else {
				holder.roomLine.setVisibility(View.VISIBLE);
			}
		} else {
			holder.roomTriangle.setBackgroundResource(R.drawable.exlist_right);
			holder.roomLine.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		int p = getPosition(groupPosition, childPosition);
		View view = convertView;
		if (convertView == null) {
			ExListAdapterHolder holder = new ExListAdapterHolder();
			view = inflater.inflate(R.layout.switchconfigure_device_item, null);
			holder.deviceName = (TextView) view.findViewById(R.id.device_name);
			holder.deviceIcon = view.findViewById(R.id.device_icon);
			holder.deviceChecked = (ImageView) view.findViewById(R.id.device_check);
			holder.deviceLineBottom = view.findViewById(R.id.device_line_bottom);			
			view.setTag(holder);
		}

		ExListAdapterHolder holder = (ExListAdapterHolder) view.getTag();
		if (myVdevices != null && myVdevices.size() > 0) {
			VdeviceData data = myVdevices.get(p);
			holder.data = data;
			holder.deviceIcon.setBackgroundDrawable(myVdevices.get(p).getIcon());
			holder.deviceName.setText(myVdevices.get(p).getName());
		}
		// Single-select mode uses radio icons and multi-select uses checkbox icons, both driven by
		// getIsConfiged.
		if(singleSelectFlag){
			if(myVdevices.get(p).getIsConfiged()){
				holder.deviceChecked.setImageResource(R.drawable.radio_checked);
			}else{
				holder.deviceChecked.setImageResource(R.drawable.radio_defult);
			}
		}else{
			if(myVdevices.get(p).getIsConfiged()){
				holder.deviceChecked.setImageResource(R.drawable.switchconfigure_device_checked);
			}else{
				holder.deviceChecked.setImageResource(R.drawable.switchconfigure_device_nocheck);
			}
		}
		// The last child in a group hides its bottom divider.
		if(childPosition==myVdeviceDataList.get(groupPosition).size()-1){
			holder.deviceLineBottom.setVisibility(View.INVISIBLE);
		}else{
			holder.deviceLineBottom.setVisibility(View.VISIBLE);
		}
		return view;
	}

	public void changeStatus(int groupPosition, int childPosition) {
		boolean isSelected = false;
		int p = getPosition(groupPosition, childPosition);
		// general switch category
		if(((VdeviceInfo)(myVdevices.get(p).getAttachment())).getDeviceInfo().getCategory()==281470748852480L){
			// Toggles this item and clears every other item whatever singleSelectFlag says, so at
			// most one item in the whole list stays configured.
			if (myVdevices.get(p).getIsConfiged()) {
				myVdevices.get(p).setIsConfiged(false);
				twoWayCheckId =-1;
			} else {
				myVdevices.get(p).setIsConfiged(true);
				isSelected = true;
				twoWayCheckId = ((VdeviceInfo)(myVdevices.get(p).getAttachment())).getDeviceInfo().getAid();
			}
			for (int i = 0; i < myVdevices.size(); i++) {
				if (i != p) {
					myVdevices.get(i).setIsConfiged(false);
				}
			}		
		// two-way switch category
		}else if(((VdeviceInfo)(myVdevices.get(p).getAttachment())).getDeviceInfo().getCategory()==281470748852736L){			
			// When this vdevice's device aid equals twoWayCheckId, only this item toggles and the others
			// keep their state. Deselecting here leaves twoWayCheckId as it is.
			if(((VdeviceInfo)(myVdevices.get(p).getAttachment())).getDeviceInfo().getAid()==twoWayCheckId){
				if (myVdevices.get(p).getIsConfiged()) {
					myVdevices.get(p).setIsConfiged(false);
				} else {
					myVdevices.get(p).setIsConfiged(true);
					isSelected = true;
					twoWayCheckId = ((VdeviceInfo)(myVdevices.get(p).getAttachment())).getDeviceInfo().getAid();
				}
			}else{
				if (myVdevices.get(p).getIsConfiged()) {
					myVdevices.get(p).setIsConfiged(false);
					twoWayCheckId =-1;
				} else {
					myVdevices.get(p).setIsConfiged(true);
					isSelected = true;
					twoWayCheckId = ((VdeviceInfo)(myVdevices.get(p).getAttachment())).getDeviceInfo().getAid();
				}
				for (int i = 0; i < myVdevices.size(); i++) {
					if (i != p) {
						myVdevices.get(i).setIsConfiged(false);
					}
				}
			}
		}else {
			// Other categories only toggle, and clear the rest only in single-select mode.
			if (myVdevices.get(p).getIsConfiged()) {
				myVdevices.get(p).setIsConfiged(false);
			} else {
				myVdevices.get(p).setIsConfiged(true);
				isSelected = true;
			}
			if(singleSelectFlag){
				for (int i = 0; i < myVdevices.size(); i++) {
					if (i != p) {
						myVdevices.get(i).setIsConfiged(false);
					}
				}
			}
		}
		// isSelected is true only when the item became configured; the listener hears of it before
		// the list redraws.
		iExList.OnItemSelect(myVdevices.get(p), isSelected);
		notifyDataSetChanged();
	}

	/**
	 * For example, with group sizes [2, 3], group 1 child 0 maps to 2 + 0 = 2.
	 */
	private int getPosition(int groupPosition, int childPosition) {
		int temp = 0;
		for (int i = groupPosition - 1; i >= 0; i--) {
			temp += myVdeviceDataList.get(i).size();
		}
		int p = temp + childPosition;
		return p;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	public void setSingleSelect(boolean singleFlag){
		singleSelectFlag=singleFlag;
	}
	
	/**
	 * Lets the caller set the two-way anchor directly, such as to a device that is already
	 * configured.
	 */
	public void setTwowayCheck(long aid){
		twoWayCheckId =aid;
	}

	/**
	 * Sets each item whose attachment equals the given one to the opposite of isSelected, undoing
	 * the toggle reported through OnItemSelect; items cleared by the exclusive rules are not
	 * restored.
	 */
	public void revort(VdeviceData myVdeviceData, boolean isSelected) {
		for (VdeviceData item : myVdevices) {
			if(item.getAttachment().equals(myVdeviceData.getAttachment())){
				item.setIsConfiged(!isSelected);
			}
		}
		notifyDataSetChanged();
	}
}
