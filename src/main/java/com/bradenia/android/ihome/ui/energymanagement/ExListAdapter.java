/*
 * Shows each leakage-protection entry as one expandable group, skipping the first entry in the
 * list, so group position p always reads list index p + 1. Each group row shows the entry's alias,
 * or a default name built around its CBID, plus an arrow for the expanded state and a protect
 * button. Each group has exactly one child: a freshly built EnergyItemView charting the entry's
 * hour, day and month data. The protect button opens a confirm dialog. Confirming runs
 * LeakageProtectorSwitchOffPlcTask for that entry's aid and shows a toast only when the task
 * reports failure.
 */
package com.bradenia.android.ihome.ui.energymanagement;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.ui.security.MyApplication;
import com.bradenia.android.ihome.ui.security.R;
import com.bradenia.android.plugin.inner.leakageprotector.task.LeakageProtectorSwitchOffPlcTask;
import com.bradenia.ihome.protocol.gateway.data.LeakageProtectionMap;

import java.util.List;

public class ExListAdapter extends BaseExpandableListAdapter {

    /**
     * Entry 0 is never displayed; groups map to entries 1 through size - 1, and every getter adds
     * 1 to the group position.
     */
    private List<LeakageProtectionMap> list;

    private LayoutInflater inflater;

    private Context cxt;

    /**
     * Holds the most recently shown confirm dialog; both of its buttons dismiss through this
     * field, so each new dialog replaces the reference to the previous one.
     */
    private Dialog confirmDialog;

    private View confirmDialogView;

    /**
     * Handed to each switch-off task created from the confirm dialog.
     */
    private PluginFragment.IhomeContext ihomeContext;

    public ExListAdapter(Context cxt, PluginFragment.IhomeContext ihomeContext, List<LeakageProtectionMap> list) {
        this.cxt = cxt;
        this.inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list = list;
        this.ihomeContext = ihomeContext;
    }

    @Override
    public int getGroupCount() {
        // A null or empty list gives no groups; otherwise the skipped first entry is subtracted,
        // e.g. a list of 4 entries gives 3 groups (list indexes 1 to 3).
        if (list == null) {
            return 0;
        } else if (list.size() == 0) {
            return list.size();
        } else {
            return list.size() - 1;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // 跳过第 0 项
        if (list == null || list.size() == 0) {
            return null;
        }
        // Group 0 returns list.get(1), matching the offset used in getGroupView.
        return list.get(groupPosition + 1);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // 跳过第 0 项
        if (list == null || list.size() == 0) {
            return null;
        }
        // Returns the same entry as getGroup, because every group has a single child that charts
        // the whole entry.
        return list.get(groupPosition + 1);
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        // The holder is built and tagged only on fresh inflation; a recycled view already carries
        // it under tag_first. tag_second is set only here, so a recycled view keeps the position
        // it was first created for.
        if (convertView == null) {
            ExListAdapterHolder holder = new ExListAdapterHolder();
            view = inflater.inflate(R.layout.energy_groupview_layout, null);
            holder.groupName = (TextView) view.findViewById(R.id.energy_title);
            holder.gourpExpanded = (ImageView) view.findViewById(R.id.energy_expanded);
            holder.groupProtect = (Button) view.findViewById(R.id.energy_protect);
            view.setTag(R.id.tag_first, holder);
            // 记录这个 view 的当前位置
            view.setTag(R.id.tag_second, groupPosition);
        }

        ExListAdapterHolder holder = (ExListAdapterHolder) view.getTag(R.id.tag_first);
        // 有别名则显示别名，否则显示 默认名称+CBID
        if (list.get(groupPosition + 1).getAlias() != null && !list.get(groupPosition + 1).getAlias().equals("")) {
            holder.groupName.setText(list.get(groupPosition + 1).getAlias());
        } else {
            // Without a non-empty alias the title is the load_eng text, then the CBID, then the
            // load text.
            holder.groupName.setText(new StringBuilder(String.valueOf(MyApplication.getStringFromResouse(R.string.load_eng)))
                    .append(list.get(groupPosition + 1).getCbid()).append(MyApplication.getStringFromResouse(R.string.load))
                    .toString());
        }
        // The listener is rebound on every bind, so a recycled row opens the dialog for the entry
        // it now shows. The dialog receives the list index (groupPosition + 1), not the group
        // position.
        holder.groupProtect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showConfirmDialog(groupPosition + 1);
            }
        });

        // The arrow image follows the expanded flag passed in for this bind.
        if (isExpanded) {
            holder.gourpExpanded.setBackgroundResource(R.drawable.energy_down_triangle);
        } else {
            holder.gourpExpanded.setBackgroundResource(R.drawable.energy_right_triangle);
        }

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ExListAdapterHolder holder = new ExListAdapterHolder();
        // The arrays keep their fixed sizes and are filled by EnergyUtils.dealWithData only when
        // all three lists are non-null. If any list is null, the chart is built from all-zero
        // arrays.
        double[] hourdata = new double[23];
        double[] daydata = new double[30];
        double[] monthdata = new double[11];
        List<Float> hours = list.get(groupPosition + 1).getHourData();
        List<Float> days = list.get(groupPosition + 1).getDayData();
        List<Float> months = list.get(groupPosition + 1).getMonthData();

        if (hours != null && days != null && months != null) {
            EnergyUtils.dealWithData(hourdata, hours);
            EnergyUtils.dealWithData(daydata, days);
            EnergyUtils.dealWithData(monthdata, months);
        }

        // The passed convertView is ignored; a new chart view is built on every call.
        convertView = new EnergyItemView(cxt, hourdata, daydata, monthdata);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    // 确认 dialog
    private void showConfirmDialog(final int position) {
        // A new dialog and view are inflated on every click. The position received is already a
        // list index.
        confirmDialog = new Dialog(cxt, R.style.dialog);
        confirmDialogView = LayoutInflater.from(cxt).inflate(R.layout.energy_confirm_dialog, null);
        confirmDialog.setContentView(confirmDialogView);
        Button confirm = (Button) confirmDialogView.findViewById(R.id.confirm_dialog_confirm);
        Button cancel = (Button) confirmDialogView.findViewById(R.id.confirm_dialog_cancle);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 从机保护
                LeakageProtectorSwitchOffPlcTask task = new LeakageProtectorSwitchOffPlcTask(cxt, ihomeContext, list.get(position).getAid(),
                        ExListAdapter.class.getName(), position) {

                    @Override
                    public void postResult(boolean isSuccess) {
                        // Success shows nothing; only a failed switch-off produces a toast.
                        if (isSuccess == false) {
                            Toast.makeText(cxt, MyApplication.getStringFromResouse(R.string.failed_retry), Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                task.setProgressTitle(MyApplication.getStringFromResouse(R.string.operating));
                task.execute();

                // The dialog closes right after the task starts, and the task shows its own
                // progress title.
                confirmDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    public class ExListAdapterHolder {
        public ImageView gourpExpanded;
        public TextView groupName;
        public Button groupProtect;
    }
}
