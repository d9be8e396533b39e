/*
 * Binds rooms and their devices to a two-level expandable list. Each group row is a room showing
 * how many of its devices are configured, and each child row is one device with its icon, name,
 * status and a check mark. Devices are held twice: as nested per-room lists in myVdeviceList and
 * as one flat list of VdeviceData in myVdevices. getPosition turns a (group, child) pair into the
 * flat index, so both lists must hold the same devices in the same order. Tapping a check mark
 * flips that device's configured flag through changeStatus, whose notifyDataSetChanged rebinds
 * every visible row, room counts included.
 */
package com.bradenia.android.ihome.plugin.detail.lcd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.util.VdeviceData;

import java.util.HashMap;
import java.util.List;

public class ExListAdapter extends BaseExpandableListAdapter{
	private HashMap<Integer, View> map = new HashMap<Integer, View>();
	/**
	 * Devices grouped per room: the outer size is the group count and each inner size is that
	 * group's child count; it is indexed in step with rooms.
	 */
	private List<List<VdeviceInfo>> myVdeviceList;
	/**
	 * Flat device data, ordered as the nested lists laid end to end; it is read and written only
	 * through indexes from getPosition.
	 */
	private List<VdeviceData> myVdevices;
	private List<RoomInfo> rooms;
	private Context cxt;
	private LayoutInflater inflater;
	/**
	 * Kept to ask which groups are expanded and which rows are on screen, so updateChildView and
	 * updateGroupView can find an existing row view.
	 */
	private ExpandableListView expandableListView;
	public ExListAdapter(Context cxt,ExpandableListView expandableListView,List<List<VdeviceInfo>> myVdeviceList,List<VdeviceData> myVdevices,List<RoomInfo> rooms){
		this.cxt = cxt;
		inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.expandableListView = expandableListView;
		this.myVdeviceList = myVdeviceList;
		this.myVdevices = myVdevices;
		this.rooms = rooms;
	}
	/**
	 * One holder type serves both row kinds: group rows fill only the room fields and count, and
	 * device rows fill only the device fields. The holder is stored as the row view's tag, so
	 * recycled rows skip findViewById.
	 */
	public class ExListAdapterHolder {
        public TextView roomName;
        public TextView roomCheckAll;
        public View roomTriangle;
        public View roomLine;
        public TextView deviceName;
        public View deviceIcon;
        public ImageView deviceChecked;
        public TextView deviceStatus;
        public View deviceLineRight;
        public View deviceLineBottom;
		public TextView count;
		public VdeviceInfo v;
		public VdeviceData data;
    }
	@Override
	public int getGroupCount() {
		return myVdeviceList.size();
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		return myVdeviceList.get(groupPosition).size();
	}
	@Override
	public Object getGroup(int groupPosition) {
		return myVdeviceList.get(groupPosition);
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return myVdeviceList.get(groupPosition).get(childPosition);
	}
	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions: a group's id is its index, and a child's id is its index within
		// its group, so children of different groups share ids.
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		//设置房间信息
		ExListAdapterHolder holder =null;
        // A row is inflated and its sub-views cached only when no recycled view is offered;
        // otherwise the recycled view's tag already carries its holder.
        if (convertView == null) {
            holder = new ExListAdapterHolder();
            convertView = inflater.inflate(R.layout.lcd_scenario_exlistview_room_item, null);
            holder.roomName = (TextView)convertView.findViewById(R.id.room_name);
            holder.count = (TextView)convertView.findViewById(R.id.room_count);
            holder.roomTriangle = convertView.findViewById(R.id.room_triangle);
            holder.roomLine = convertView.findViewById(R.id.room_line);
            convertView.setTag(holder);
        }
        holder = (ExListAdapterHolder) convertView.getTag();
        // Room names come from rooms by group index, so rooms must line up with myVdeviceList;
        // with no rooms, the name text is left as it was.
        if(rooms.size() > 0){
        	holder.roomName.setText(rooms.get(groupPosition).getName());
        }
       
        // Counts configured devices in this room by mapping each child to its flat index; e.g. a
        // room of 3 devices with 2 configured shows "2/3". The guard skips the count while either
        // list is empty.
        int count = 0;
        if(myVdeviceList.size() > 0 && myVdevices.size() > 0){
        	for(int i=0; i < myVdeviceList.get(groupPosition).size(); i++){
        		if(myVdevices.get(getPosition(groupPosition, i)).getIsConfiged()){
        			count++;
        		}
        	}
            holder.count.setText(count+"/"+myVdeviceList.get(groupPosition).size());
        }
       
        //判断房间下的设备总和数量 在显示是展开还是关闭 
        if(isExpanded)
        {	
        	// An expanded room shows the downward triangle and hides its separator when devices
        	// follow it, but keeps the separator if it has none.
        	holder.roomTriangle.setBackgroundResource(R.drawable.exlist_bottom);
        	if(myVdeviceList.get(groupPosition).size() > 0){
        		holder.roomLine.setVisibility(View.INVISIBLE);
        	}else{
        		holder.roomLine.setVisibility(View.VISIBLE);
        	}
        }else{
        	// A collapsed room always shows the right-pointing triangle and its separator line.
        	holder.roomTriangle.setBackgroundResource(R.drawable.exlist_right);
        	holder.roomLine.setVisibility(View.VISIBLE);
        }
		return convertView;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition,final boolean isLastChild, View convertView, ViewGroup parent) {
		ExListAdapterHolder holder =null;
		// Flat index of this device in myVdevices, computed once and reused by the binding and by
		// the click listener below.
		int p  = getPosition(groupPosition, childPosition);
        if (convertView == null) {
            holder = new ExListAdapterHolder();
            convertView = inflater.inflate(R.layout.lcd_scenario_exlistview_device_item, null);
            holder.deviceName = (TextView)convertView.findViewById(R.id.device_name);
            holder.deviceIcon = convertView.findViewById(R.id.device_icon);
            holder.deviceChecked = (ImageView)convertView.findViewById(R.id.device_check);
            holder.deviceStatus = (TextView)convertView.findViewById(R.id.device_status);
            holder.deviceLineRight = convertView.findViewById(R.id.device_line_right);
            holder.deviceLineBottom = convertView.findViewById(R.id.device_line_bottom);
           
            convertView.setTag(holder);   
        }
        holder = (ExListAdapterHolder) convertView.getTag();
        //在获取myVdevices 和 设置数据之间 加个判断防止运行是程序退出
        if(myVdevices.size() > 0){
        	 holder.data = myVdevices.get(p);
        	 //设置icon
        	 holder.deviceIcon.setBackgroundDrawable(myVdevices.get(p).getIcon());
        	 //设置name
        	 holder.deviceName.setText(myVdevices.get(p).getName());      	 
        	 //判断是否是被配置
        	 int visible = 0;
        	 // Configured devices show the selected check mark, the right line and their switch
        	 // status. Unconfigured ones hide both, show the not-added label and have their
        	 // section cleared to null, so unchecking a device also drops its section.
        	 if(myVdevices.get(p).getIsConfiged()){
        		 visible = View.VISIBLE;
        		 
	        	 holder.deviceChecked.setBackgroundResource(R.drawable.exlist_device_check_sel);
	        	 
	        	 holder.deviceStatus.setText(myVdevices.get(p).getSwitchStatus());
        	 }else{
        		 visible = View.INVISIBLE;
		         holder.deviceStatus.setText("未添加");
		         holder.data.setSection(null);
        	 }
        	 holder.deviceChecked.setVisibility(visible);
        	 holder.deviceLineRight.setVisibility(visible);
        }
        // A new listener is set on each bind so it captures this row's group and child. It reads
        // the flag at click time and asks changeStatus for the opposite value.
        holder.deviceChecked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean s = false;
				if(myVdevices.get(p).getIsConfiged()){
				    s = false;
				}else{
					s = true;
				}
				changeStatus(groupPosition,childPosition,s);
			}
		});
        
      //控制当前房间区域设备最后一个设备的background显示，最后一个区域不用显示
		if(childPosition == myVdeviceList.get(groupPosition).size() -1 
				&& groupPosition != myVdeviceList.size()-1){
			holder.deviceLineBottom.setVisibility(View.INVISIBLE);
		}else{
			holder.deviceLineBottom.setVisibility(View.VISIBLE);
		}
      
		return convertView;
	}
    /**
     * Sets the flag of the device at (group, child), then rebinds the whole list, which also
     * refreshes that room's count in getGroupView.
     */
    public void changeStatus(int groupPosition, int childPosition,boolean isConfiged){     
    	int p = getPosition(groupPosition, childPosition);    
    	myVdevices.get(p).setIsConfiged(isConfiged);
    	notifyDataSetChanged();
    }
	/**
	 * Returns the row index of a group's header among the list's flattened rows: each earlier
	 * expanded group adds its header plus its children, and each collapsed one adds only its
	 * header. E.g. groups of sizes 3 and 2, with group 0 expanded and group 1 collapsed, give
	 * getpos(2) = 4 + 1 = 5.
	 */
	public int getpos(int groupPosition){
    	int po = 0;
    	//循环遍历 判断当前展开的组的 前面每组展开的多少组数据
    		for(int i = groupPosition-1;i >= 0;i--){
        		if(expandableListView.isGroupExpanded(i)){
        			po = po + myVdeviceList.get(i).size() + 1;
        		}else{
        			po++;
        		}
        	}    	
    		return po;
	}

	//获取当前childPosition 的上面所有房间数据之和
	public int getPosition(int groupPosition,int childPosition){
		
		// Adds the sizes of all earlier groups to childPosition; e.g. sizes 3, 2 and 4 give group
		// 2, child 1 the flat index 3 + 2 + 1 = 6. Group 0 returns childPosition unchanged.
		if(groupPosition != 0){
			//循环遍历
			int temp = 0;
			for(int i = groupPosition - 1; i >= 0;i--){
				temp += myVdeviceList.get(i).size();
			}
			int p = temp + childPosition;
	        return  p;
		}
		return  childPosition;
	}
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	/**
	 * Redraws one device row in place: its row index is the header's index from getpos plus
	 * childPosition plus 1. Subtracting the first visible position turns that into an index among
	 * the list's child views, so the device must be on screen, because getChildAt returns null
	 * otherwise.
	 */
	private void updateChildView(int groupPosition, int childPosition) {
        int visiblePosition = expandableListView.getFirstVisiblePosition();
        int p = getPosition(groupPosition, childPosition);
        int childpos = getpos(groupPosition) + childPosition + 1;
        View view = expandableListView.getChildAt(childpos - visiblePosition);
        ExListAdapterHolder holder = new ExListAdapterHolder();
        holder.deviceName = (TextView)view.findViewById(R.id.device_name);
        holder.deviceIcon = (ImageView)view.findViewById(R.id.device_icon);
        holder.deviceChecked = (ImageView)view.findViewById(R.id.device_check);
        holder.deviceStatus = (TextView)view.findViewById(R.id.device_status);
        holder.deviceName.setText(myVdevices.get(p).getName());
        // A configured device gets the selected check mark; otherwise the unselected one is drawn
        // and visibility is left unchanged.
        if(myVdevices.get(p).getIsConfiged()){
			holder.deviceChecked.setVisibility(view.VISIBLE);
        	holder.deviceChecked.setBackgroundResource(R.drawable.exlist_device_check_sel);
		}else{
			holder.deviceChecked.setBackgroundResource(R.drawable.exlist_device_no_check_sel);
		}
    }
	/**
	 * Refreshes one room header in place, but only when its row index from getpos is at or after
	 * the first visible row. The name is read from the first device's room, so the group must be
	 * non-empty, and the count is recomputed as in getGroupView.
	 */
	private void updateGroupView(int groupPosition, int childPosition) {
        int visiblePosition = expandableListView.getFirstVisiblePosition();
        int position =  getpos(groupPosition);
        if (visiblePosition <= position) {
        	View view = expandableListView.getChildAt(position - visiblePosition);
        	ExListAdapterHolder holder = new ExListAdapterHolder();
        	holder.count = (TextView)view.findViewById(R.id.room_count);
        	holder.roomName = (TextView)view.findViewById(R.id.room_name);
         	holder.roomName.setText(myVdeviceList.get(groupPosition).get(0).getRoomInfo().getName());
        	int count = 0;
        	for(int i=0; i < myVdeviceList.get(groupPosition).size(); i++){
        		if(myVdevices.get(getPosition(groupPosition, i)).getIsConfiged()){
        			count++;
        		}
        	}
            holder.count.setText(count+"/"+myVdeviceList.get(groupPosition).size());
        }
		
		
    }
}
