/*
 * Shows virtual devices as rows with an icon, a name and a checkbox, and keeps the checked items
 * in a set owned by the adapter. Each rebuilt row reads that set to restore its checkbox. Each
 * toggle updates the set and then passes the item and its new state to the listener given at
 * construction.
 */
package com.bradenia.android.ihome.ui.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.ui.setting.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChoseVerDeviceAdapter extends BaseAdapter{
    
    /**
     * Holds only the name view of the row built most recently, because getView reassigns it on
     * every call.
     */
    TextView name;
    
    private List<VdeviceInfo> mList;
    private LayoutInflater mInflater;
    private IListCheck iListCheck;
    /**
     * Outlives row rebuilds, so a checked row that scrolls away and comes back still shows as
     * checked.
     */
    private Set<VdeviceInfo> mChecked = new HashSet<VdeviceInfo>();
    
    public ChoseVerDeviceAdapter(List<VdeviceInfo> list, Context context,IListCheck listener) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        iListCheck=listener;
    }
    
    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    public View getView(final int posion, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row with no listener attached yet.
        View view = mInflater.inflate(R.layout.verdev_choselist_item, null);
        ImageView icon = (ImageView) view.findViewById(R.id.vdevice_icon_im);
        CheckBox checkBox=(CheckBox)view.findViewById(R.id.vdevice_checkbox);
        // The state is restored before the listener is attached, so this call does not fire the
        // callback and report a change the user never made.
        checkBox.setChecked(mChecked.contains(mList.get(posion)));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The set follows the box: checking adds the row's item and unchecking removes it,
                // so the set holds exactly the items that are currently ticked.
                if (isChecked) {
                    mChecked.add(mList.get(posion));
                } else {
                    mChecked.remove(mList.get(posion));
                }
                iListCheck.OnItemCheckListener(mList.get(posion), isChecked);
            }
        });
        name = (TextView) view.findViewById(R.id.vdevice_name_tv);
        // A selected icon is used when the item has one, and the default icon otherwise.
        if(mList.get(posion).getIconSelected()!=null){
            icon.setImageDrawable(mList.get(posion).getIconSelected());
        }
        else {
            icon.setImageDrawable(mList.get(posion).getIconDefault());
        }
        
        name.setText(mList.get(posion).getName());
        // The tag lets click handlers get the device item back from the row view.
        view.setTag(mList.get(posion));
        return view;
    }
    
    public static interface IListCheck{
        void OnItemCheckListener(VdeviceInfo vdeviceInfo,boolean flag);
    }
}
