/*
 * Shows an editable list of virtual devices, where each row has an icon, an editable name and a
 * delete button. Name edits and deletions are written straight into the list passed in, which
 * getList returns as the same object. Changes are reported through an ISizeChange listener. That
 * listener must be registered with setOnListSizeChangeListener before any delete, name edit or
 * addItem, because each of them calls it directly.
 */
package com.bradenia.android.ihome.ui.setting.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.setting.R;

import java.util.List;

public class VerDeviceAdapter extends BaseAdapter{
    
    private Context mContext;
    /**
     * Holds only the name field of the row built most recently.
     */
    EditText name;
    
    private List<VdeviceInfo> mList;
    private LayoutInflater mInflater;
    /**
     * Receives focus when the left D-pad key is pressed in any name field.
     */
    private ImageView imageView;
    
    private ISizeChange iSizeChange;
    
    public VerDeviceAdapter(List<VdeviceInfo> list, Context context,ImageView imge) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        imageView=imge;
        mContext=context;
    }
    
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public View getView(final int posion, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.ver_dev_item, null);
        ImageView icon = (ImageView) view.findViewById(R.id.ver_device_icon_im);
        name = (EditText) view.findViewById(R.id.ver_device_name_tv); 
        ImageButton deleteBtn=(ImageButton)view.findViewById(R.id.delete_btn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // posion is the position captured when this row was built. notifyDataSetChanged
                // below rebuilds every row, so later deletes use current positions. Deleting index
                // 1 of three items reports size 2.
                mList.remove(posion);
                if(mList!=null){
                    iSizeChange.OnSizeChangeListener(mList.size());
                }else {
                    iSizeChange.OnSizeChangeListener(0);
                }
                notifyDataSetChanged();
            }
        });
        icon.setImageDrawable(mList.get(posion).getIconDefault());
        name.setText(mList.get(posion).getName());
        // The watcher is added after setText above, so filling in the initial name does not write
        // back or notify.
        name.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is stored on the item at once, so getList already holds the new names
                // with no separate save step.
                mList.get(posion).setName(s.toString());
                iSizeChange.OnTextChangeListener();
                ArchivesInfo.textCheck(s);
            }
        });
        // Puts the cursor after the existing name.
        name.setSelection(name.getText().toString().length());
        name.setOnKeyListener(new View.OnKeyListener() {
            
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled, so each press acts once rather than again on
                // release.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The left key is consumed, so the cursor does not move inside the text and
                    // focus goes to the image view instead.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        imageView.requestFocus();
                        return true;
                    }else if (keyCode == KeyEvent.KEYCODE_DEL) {
                        ((EditText)v).setText("");
                    }
                }
                // A delete press has already emptied the whole field above. Returning false still
                // lets the default key handling run.
                return false;
            }
        });
        view.setTag(mList.get(posion));
        return view;
    }
    
    public void addItem(VdeviceInfo vdeviceInfo){
        // No notifyDataSetChanged call here, so the caller refreshes the list view after adding an
        // item.
        mList.add(vdeviceInfo);
        if(mList!=null){
            iSizeChange.OnSizeChangeListener(mList.size());
        }else {
            iSizeChange.OnSizeChangeListener(0);
        }
    }
    
    public List<VdeviceInfo> getList(){
        return mList;
    }
    
    public void setOnListSizeChangeListener(ISizeChange listener){
        iSizeChange=listener;
    }
    
    public static interface ISizeChange{
        void OnSizeChangeListener(int size);
        void OnTextChangeListener();
    }
}
