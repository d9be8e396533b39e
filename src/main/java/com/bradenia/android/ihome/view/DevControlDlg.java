package com.bradenia.android.ihome.view;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.model.api.VdeviceInfo;

/**
 * 设备操作界面对话框
 */
public class DevControlDlg extends Dialog {
    /**
     * The fragment is added through the activity's fragment manager, not the dialog, without a
     * container, since the panel layout is not part of the activity's view hierarchy.
     */
    public DevControlDlg(FragmentActivity context, VdeviceInfo vdevice) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.layout_dev_operation_panel, null);
		Fragment fg = new Fragment();
		FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
		ft.add(fg, null);
		ft.commit();
		setContentView(view);
	}
}
