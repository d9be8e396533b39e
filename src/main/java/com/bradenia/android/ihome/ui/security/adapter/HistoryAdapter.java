/*
 * Groups history items by their exact getTime() string and shows one list row per group, each with
 * a date label and a MyGridView of that group's items. The constructor builds the groups through a
 * HashMap. It then sorts them in descending order of their first item's time string, so row order
 * does not depend on hash order. Each bind creates a new GridViewAdapter for the row's group.
 */
package com.bradenia.android.ihome.ui.security.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradenia.android.ihome.ui.security.R;
import com.bradenia.android.ihome.ui.security.view.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HistoryAdapter extends BaseAdapter {

    private Context context;
    private List<HistoryItem> historyList;
    /**
     * Each inner list is one time group and is never empty, because a group is created with its
     * first item; getView relies on that when reading get(0).
     */
    private List<List<HistoryItem>> dateHistoryMap;

    public HistoryAdapter(Context context, List<HistoryItem> historyList) {
        this.context = context;
        this.dateHistoryMap = new ArrayList<List<HistoryItem>>();
        // A null or empty input leaves zero rows.
        if (historyList != null && historyList.size() > 0) {
            Map<String, List<HistoryItem>> map = new HashMap<String, List<HistoryItem>>();
            for (int i = 0; i < historyList.size(); i++) {
                String dateString = historyList.get(i).getTime();
                // Grouping uses String equality, so times that differ only in letter case form
                // separate rows, even though the sort ignores case.
                if (map.get(dateString) != null) {
                    map.get(dateString).add(historyList.get(i));
                } else {
                    List<HistoryItem> tempList = new ArrayList<HistoryItem>();
                    tempList.add(historyList.get(i));
                    map.put(dateString, tempList);
                }
            }
            Iterator iter = map.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                dateHistoryMap.add(map.get(key));
            }
            sortListList(dateHistoryMap);
        }
        this.historyList = historyList;
    }

    @Override
    public int getCount() {
        return dateHistoryMap.size();
    }

    @Override
    public Object getItem(int position) {
        return dateHistoryMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder listHolderolder = null;
        if (convertView == null) {
            listHolderolder = new ListViewHolder();
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.date_line_item, null);
            listHolderolder.gridView = (MyGridView) convertView.findViewById(R.id.gridView);
            listHolderolder.name = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(listHolderolder);
        } else {
            listHolderolder = (ListViewHolder) convertView.getTag();
        }
        listHolderolder.name.setText(dateHistoryMap.get(position).get(0).getTime());
        List<HistoryItem> historyList = dateHistoryMap.get(position);
        // A new grid adapter is built on every bind, recycled rows included, so the grid always
        // shows the group for this position.
        GridViewAdapter adapter = new GridViewAdapter(context, historyList);
        listHolderolder.gridView.setAdapter(adapter);
        return convertView;
    }

    class ListViewHolder {
        MyGridView gridView;
        TextView name;
    }

    public void updateList(List<HistoryItem> historyList) {
        this.historyList = historyList;
    }

    class ListComparator implements Comparator<List<HistoryItem>> {
        @Override
        public int compare(List<HistoryItem> lhs, List<HistoryItem> rhs) {
            // Comparing rhs against lhs reverses the natural order, so the time string that is
            // greater in case-insensitive order comes first.
            return rhs.get(0).getTime().compareToIgnoreCase(lhs.get(0).getTime());
        }
    }

    class HistoryItemComparator implements Comparator<HistoryItem> {
        @Override
        public int compare(HistoryItem lhs, HistoryItem rhs) {
            return rhs.getTime().compareToIgnoreCase(lhs.getTime());
        }
    }

    /**
     * sort outer list and list
     * @param lst
     */
    private void sortListList(List<List<HistoryItem>> lst) {
        // Null or empty input is left alone; otherwise the groups are ordered first, then the
        // items within each group.
        if (lst != null && lst.size() != 0) {
            Collections.sort(lst, new ListComparator());
            for (int i = 0; i < lst.size(); i++) {
                Collections.sort(lst.get(i), new HistoryItemComparator());
            }
        }
    }
}
