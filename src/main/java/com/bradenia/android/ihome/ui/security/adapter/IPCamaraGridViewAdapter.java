/*
 * Feeds a grid with one tile per CameraInfo in the list it was given, taking each tile's text from
 * the camera's alias. The adapter keeps the caller's list, so the grid shows whatever that list
 * holds when it next asks for views.
 */
package com.bradenia.android.ihome.ui.security.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradenia.android.ihome.ui.security.R;
import com.bradenia.ihome.protocol.gateway.data.CameraInfo;

import java.util.List;

/**
 * Camera grid: one tile per camera, showing its alias.
 */
public class IPCamaraGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<CameraInfo> cameraInfos;

    public IPCamaraGridViewAdapter(Context context, List<CameraInfo> cameraInfos) {
        this.context = context;
        this.cameraInfos = cameraInfos;
    }

    @Override
    public int getCount() {
        return cameraInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return cameraInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a tile only when the grid has no recycled one to offer; a reused tile keeps its
        // old view and only its text is overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ipcamara_gridview_item, null);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(cameraInfos.get(position).getAlias());
        return convertView;
    }
}
