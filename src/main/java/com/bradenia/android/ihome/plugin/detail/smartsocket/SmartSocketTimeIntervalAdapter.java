/*
 * Lists TimeInterval entries in an AdapterView, each row showing "start——end" with a delete button
 * and a clock toggle. The adapter works directly on the caller's list: delete removes the entry at
 * the row's position and the toggle flips that entry's on flag, so the caller's list reflects
 * every change. Each notifyDataSetChanged calls the delete listener first and then redraws.
 */
package com.bradenia.android.ihome.plugin.detail.smartsocket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.ihome.protocol.plc.codec.data.TimeInterval;

import java.util.List;

public class SmartSocketTimeIntervalAdapter extends BaseAdapter
{
    private List<TimeInterval> list;
    private LayoutInflater mInflater;
    private OnItemDeleteListener onItemDeleteListener;
    /**
     * 0 hides the per-row clock toggle and any other value shows it; the two-argument constructor
     * always uses 0.
     */
    private int version;

    public interface OnItemDeleteListener
    {
        void onItemDelete();
    }
    
    public SmartSocketTimeIntervalAdapter(Context context, List<TimeInterval> list)
    {
        this.list = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        version = 0;
    }
    
    public SmartSocketTimeIntervalAdapter(Context context, List<TimeInterval> list,int version)
    {
        this.list = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.version = version;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view simply shows nothing.
        return (null == list ? 0 : list.size());
    }

    @Override
    public Object getItem(int position) {
        return (null == list ? null : list.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder
    {
        TextView timeInterval;
        ImageButton delete;
        ImageButton switcher;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) 
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.smartsocket_timeritem_layout, null);
            holder.timeInterval = (TextView) convertView.findViewById(R.id.item_time);
            holder.delete = (ImageButton) convertView.findViewById(R.id.item_delete);
            holder.switcher = (ImageButton) convertView.findViewById(R.id.item_clock);
            // Visibility is set only when a row is inflated; recycled rows keep it, which matches
            // because version stays fixed for the adapter.
            if(version == 0){
                holder.switcher.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TimeInterval info = list.get(position);
        // A null entry skips all the binding below.
        if (null != info) 
        {
            holder.timeInterval.setText(new StringBuilder().append(info.getStartTime())
                    .append("——").append(info.getEndTime()).toString());
            
            // Listeners are set again on every bind because a recycled view may now stand for
            // another position; each one captures the position of this bind.
            holder.delete.setOnClickListener(new View.OnClickListener()
	            { 
	                @Override
	                public void onClick(View v) 
	                {
	                    // Removing shifts later entries down by one, and notifyDataSetChanged
	                    // rebinds every visible row so their captured positions match the list
	                    // again.
	                    list.remove(position);
	                    notifyDataSetChanged();				
	                }
            });   
            boolean isOn=list.get(position).isOn();
            if(isOn){
            	holder.switcher.setBackgroundResource(R.drawable.smartsocket_clock);
            }else{
            	holder.switcher.setBackgroundResource(R.drawable.smartsocket_clock_unseleted);
            }
            holder.switcher.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// A toggle updates the model flag and the icon in place, without
					// notifyDataSetChanged, so it never fires the delete listener.
					if(list.get(position).isOn()){
						list.get(position).setOn(false);
						holder.switcher.setBackgroundResource(R.drawable.smartsocket_clock_unseleted);
					}else{
						list.get(position).setOn(true);
						holder.switcher.setBackgroundResource(R.drawable.smartsocket_clock);
					}
					
				}
            });
           
            
        }
        return convertView;
    }

    
    /**
     * The listener runs before the redraw and is called on every refresh, so
     * setOnItemDeleteListener must be called before any row is deleted.
     */
    public void notifyDataSetChanged() {
        onItemDeleteListener.onItemDelete();
        super.notifyDataSetChanged();
    }
    
    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

}
