/*
 * Lists the devices of one category and shows the plugin fragment of the selected one beside the
 * list. onCreateView filters ArchivesInfo.deviceMap by category into eleDevices and builds a name
 * list in the same order for ElecDetectListAdapter. Each click marks the row as selected and
 * replaces ele_fragment with the fragment a PluginLoader builds for that device. The first device
 * is shown as soon as the view is created.
 */
package com.bradenia.android.ihome.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.adapter.ElecDetectListAdapter;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.PluginLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * tv电检测界面
 * 
 */
public class ElectDetectFragmentTV extends Fragment {

	private Map<Long, DeviceInfo> deviceMap = ArchivesInfo.deviceMap;
	private List<DeviceInfo> eleDevices = new ArrayList<DeviceInfo>();
	private ListView listDevices;
	private ElecDetectListAdapter detectAdapter;
	private List<String> listStrName;
	private FragmentManager fragmentMan;
	private DeviceInfo currentEle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.frag_elect_detect_tv, container,
				false);

		listDevices = (ListView) view.findViewById(R.id.list_elec);
		listStrName = new ArrayList<String>();
		fragmentMan = getActivity().getSupportFragmentManager();
		// eleDevices is a field that outlives the view, so clearing it keeps a recreated view from
		// listing each device twice.
		eleDevices.clear();
		// 筛选电检测类别的设备
		for (long key : deviceMap.keySet())
			if (deviceMap.get(key).getCategory() == 281470899847168L)
				eleDevices.add(deviceMap.get(key));
		// listStrName[i] is the name of eleDevices[i], so a clicked position indexes straight into
		// eleDevices.
		for (int i = 0; i < eleDevices.size(); i++) {
			listStrName.add(eleDevices.get(i).getName());
		}
		detectAdapter = new ElecDetectListAdapter(listStrName, getActivity());

		listDevices.setAdapter(detectAdapter);
		listDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				detectAdapter.setIndexSeleted(position);
				detectAdapter.notifyDataSetChanged();
				showFragment(eleDevices.get(position));
			}
		});
		// Needs at least one matching device; with an empty list, get(0) throws.
		showFragment(eleDevices.get(0));
		return view;
	}

	private void showFragment(DeviceInfo currentEle) {
		// 设置插件组件必需参数，实例化设备信息
		PluginLoader mLoader = new PluginLoader(currentEle);

		// Uses the hosting activity's support fragment manager, not a child manager of this
		// fragment.
		FragmentTransaction ft = fragmentMan.beginTransaction();
		ft.replace(R.id.ele_fragment, mLoader.loadDeviceFragment());
		ft.commit();
	}

}
