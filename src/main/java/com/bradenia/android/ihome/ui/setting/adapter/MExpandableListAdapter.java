/*
 * Shows rooms as expandable groups with each room's devices as children, taken from two parallel
 * lists where child entry i holds the devices of group i. Every group and child row is inflated
 * from scratch. Group rows show the room icon, the room name and the device count, plus an arrow
 * that reflects the expand state. Divider lines are hidden or shown so that a room's last device
 * and an expanded room header do not both draw a line. setExpandFlag works on the arrow and
 * divider fields that getGroupView stored last, so it affects only the most recently built group
 * row.
 */
package com.bradenia.android.ihome.ui.setting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.ui.setting.R;

import java.util.List;

public class MExpandableListAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    /**
     * group and child must have the same length and order, because child counts and child rows are
     * found by group position.
     */
    List<RoomInfo> group;
    List<List<DeviceInfo>> child;
    /**
     * Together with expand_flag, these hold views of the newest group or child row and are
     * overwritten on every build.
     */
    View roomLineView;
    View deviceLineView;
    ImageView expand_flag;
    private Context context;
    public MExpandableListAdapter(List<RoomInfo> group,List<List<DeviceInfo>> child, Context context){
        mInflater = LayoutInflater.from(context);
        this.group=group;
        this.child=child;
        this.context=context;
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.child.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.child.get(groupPosition).size();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        // convertView is ignored, so each child row is a fresh inflation with its own touch
        // listener.
        View view = mInflater.inflate(R.layout.device_item, null);
        final DeviceInfo deviceInfo = this.child.get(groupPosition).get(childPosition);
        view.setTag(deviceInfo);
        
        final RelativeLayout deviceLayout = (RelativeLayout)view.findViewById(R.id.device_item_layout);
        
        ImageView deviceIcon = (ImageView) view.findViewById(R.id.device_icon_im);
        TextView deviceName = (TextView) view.findViewById(R.id.device_name_tv);
        
        deviceLineView = view.findViewById(R.id.device_line_item);
        // Example: with three rooms where room 0 has two devices, device 1 of room 0 hides its
        // line. The last device of room 2, the final group, keeps its line.
        if(childPosition==(this.child.get(groupPosition).size()-1)&&(groupPosition!=this.child.size()-1))
            deviceLineView.setVisibility(View.INVISIBLE);
        else{
            deviceLineView.setVisibility(View.VISIBLE);
        }
        // Three cases: category 0 gets the packaged failed drawable whether or not the device is
        // joined. A nonzero category that is not joined gets the item's own failed icon. A nonzero
        // category that is joined gets its default icon.
        if ((deviceInfo.getCategory()==0)||(deviceInfo.isJoined() == false)){
           if(deviceInfo.getCategory()!=0&&!deviceInfo.isJoined())
               deviceIcon.setImageDrawable(deviceInfo.getIconFailed());
           else  deviceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.d_failed));
        }     
        else deviceIcon.setImageDrawable(deviceInfo.getIconDefault());
        deviceName.setText(deviceInfo.getName());
        view.setOnTouchListener(new View.OnTouchListener() {
            
            public boolean onTouch(View v, MotionEvent event) {
                // Only tints the row: grey on press, and transparent again on release or cancel.
                if(event.getAction()==MotionEvent.ACTION_DOWN)
                    deviceLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
                else if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL)
                    deviceLayout.setBackgroundColor(Color.TRANSPARENT);
                // Returning false leaves the event unconsumed, so the list still receives the
                // touch and can handle child clicks.
                return false;
            }
        });
        return view;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.group.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return this.group.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        RoomInfo roomInfo = this.group.get(groupPosition);
        View view = mInflater.inflate(R.layout.room_item, null);
        view.setTag(roomInfo);
        ImageView roomIcon = (ImageView) view.findViewById(R.id.roomicon_im);
        expand_flag= (ImageView) view.findViewById(R.id.right_expand_flag_im);
        TextView roomName = (TextView) view.findViewById(R.id.room_name_tv);
        TextView deviceCountTextView = (TextView) view.findViewById(R.id.room_devicenum_tv);
        roomLineView = view.findViewById(R.id.room_line);
        roomIcon.setImageDrawable(roomInfo.getIconRoundDrawable());  
        roomName.setText(roomInfo.getName());
        // Shows the number of devices in this room's child list as text, for example "3".
        deviceCountTextView.setText(getChildrenCount(groupPosition)+"");
        // Has to run after expand_flag and roomLineView are assigned above, because it writes to
        // those fields.
        setExpandFlag(isExpanded, groupPosition);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    public void setExpandFlag(boolean isExpand,int groupPosition){
        if(isExpand){
            expand_flag.setImageDrawable(context.getResources().getDrawable(R.drawable.list_expanded));
            // The header line is hidden only when an expanded room has devices below it. An
            // expanded empty room leaves the line as the layout inflated it.
            if(child.get(groupPosition).size()>0){
                roomLineView.setVisibility(View.INVISIBLE);
            }
        }else{
            expand_flag.setImageDrawable(context.getResources().getDrawable(R.drawable.list_unexpanded));
            roomLineView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Callers run this after changing the group or child lists, so the list asks for all rows
     * again.
     */
    public void dataSetChange(){
        notifyDataSetChanged();
    }

}
