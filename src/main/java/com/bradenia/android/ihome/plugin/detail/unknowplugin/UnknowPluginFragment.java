/*
 * Shows a fallback detail view for a plugin with no dedicated screen: the title uses the vdevice
 * name when one is set, otherwise the device name, and the cancel button dismisses the fragment.
 */
package com.bradenia.android.ihome.plugin.detail.unknowplugin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.light.PluginFragmentSubclass;

public class UnknowPluginFragment extends PluginFragmentSubclass {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.unknow_plugin, null);
		TextView title_name = (TextView) root.findViewById(R.id.title_name);
		// With neither info object present the title keeps the layout's text.
		if(getVdeviceInfo()!=null){
			title_name.setText(getVdeviceInfo().getName());
		}else if(getDeviceInfo()!=null){
			title_name.setText(getDeviceInfo().getName());
		}
		setLayoutDismiss(root);
		root.findViewById(R.id.title_cancel).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();
			}});
		return root;
	}

	/**
	 * No initial status is read; the method is left empty.
	 */
	@Override
	protected void pullControlInitStatus() {
		
	}
}
