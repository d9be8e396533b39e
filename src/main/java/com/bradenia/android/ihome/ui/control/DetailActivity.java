/*
 * Shows the detail screen for one device taken from the shared ArchivesInfo device map, and hosts
 * a fragment supplied by PluginLoader for that device. onCreate keeps only the devices of one
 * fixed category, picks the one whose key matches the "aid" extra and loads its fragment. When
 * more than one such device exists, tapping the name opens a list dialog anchored at the top, and
 * picking a row switches both the shown name and the fragment. The channel listener is registered
 * in onResume and removed in onDestroy.
 */
package com.bradenia.android.ihome.ui.control;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.PluginLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每个采集设备下所有插座的详情界面
 *<p>
 *@class DetailActivity
 *<p>
 */
public class DetailActivity extends FragmentActivity {
	/**
	 * The activity reads this shared map only while onCreate runs; devices added to the map later
	 * are not picked up here.
	 */
	private Map<Long, DeviceInfo> deviceMap=ArchivesInfo.deviceMap;
	private List<DeviceInfo> eleDevices=new ArrayList<DeviceInfo>();
	private TextView name;
	private DeviceInfo currentEle;
	private ListView elecdList;
	private Dialog popup;
	private final ChannelManager.ChannelListener channelListener = ArchivesInfo.getListener(this); 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elecd_activity);
		Intent intent=this.getIntent();
		for(long key:deviceMap.keySet()){
			// Only devices with this category constant are kept, in the map's key iteration order,
			// and that order also sets the order of the popup rows.
			if(deviceMap.get(key).getCategory()==281470899847168L){
				eleDevices.add(deviceMap.get(key));
				// The first kept device whose key equals the "aid" extra becomes current; if the
				// extra is absent, -1 is compared, and if nothing matches, currentEle stays null
				// and the name is left unset.
				if(currentEle==null&&intent.getLongExtra("aid", -1)==key)
				currentEle=deviceMap.get(key);
			}
				
		}
		name=(TextView)findViewById(R.id.elecd_name);
		if(currentEle!=null)
			name.setText(currentEle.getName());
		View nameLayout=this.findViewById(R.id.elecd_name_layout);
		View downArrow=this.findViewById(R.id.elecdetector_down_arrow);
		// The switch arrow and the tap handler exist only when there is a choice; with zero or one
		// matching device the name layout gets no listener.
		if(eleDevices.size()>1){
			downArrow.setVisibility(View.VISIBLE);
			nameLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The dialog is built on the first tap and then reused, so its rows reflect
					// eleDevices as collected in onCreate.
					if(popup==null)
						initPopup();
					if(popup.isShowing()){
						popup.dismiss();
					}else{
						popup.show();
					}
					
				}
			});
		}else{
			downArrow.setVisibility(View.GONE);
		}
		ImageButton back=(ImageButton) this.findViewById(R.id.elecd_back_bn);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DetailActivity.this.finish();
			}
		});
		showFragment(currentEle);
	}
	
	@Override
	protected void onDestroy() {
		ChannelManager.unRegisterListner(channelListener);
		super.onDestroy();
	}

	private void registerChannelStateListener() {
		ChannelManager.registerListener(channelListener);
	}
	@Override
	protected void onResume() {
		registerChannelStateListener();
		super.onResume();
	}
	/**
	 * 初始化popup弹出框
	 */
	private void initPopup(){
		View popupView= LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
		popup = new Dialog(this,R.style.dialog);
		popup.setContentView(popupView);
		elecdList=(ListView)popupView.findViewById(R.id.elecd_list);
		List<Map<String,Object>> listItems=new ArrayList<Map<String,Object>>();
		// Rows are built in eleDevices order, so a row's position indexes straight back into
		// eleDevices in onItemClick.
		for(int i=0;i<eleDevices.size();i++){
			Map<String,Object> listItem=new HashMap<String,Object>();
			listItem.put("name", eleDevices.get(i).getName());
			listItems.add(listItem);
		}
		SimpleAdapter adapter=new SimpleAdapter(this,listItems,R.layout.popup_item_layout,new String[]{"name"},new int[]{R.id.popup_item_text});
		elecdList.setAdapter(adapter);
		elecdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The name, the current device and the fragment are all updated together before
				// the dialog closes, keeping the header and the content in step.
				currentEle=eleDevices.get(position);
				name.setText(currentEle.getName());
				showFragment(currentEle);
				popup.dismiss();
				
			}
		});
		Window window = popup.getWindow();  
		window.setGravity(Gravity.TOP);  
		WindowManager.LayoutParams lp = window.getAttributes();
		float scale=this.getResources().getDisplayMetrics().density;
		// 50 density-independent pixels are turned into real pixels, e.g. a density of 2.0 gives
		// 100.
		lp.y=(int)(50*scale);
	}
	/**
	 * 加载对应的设备插件
	 * @param info
	 */
	private void showFragment(DeviceInfo info){
		PluginLoader pluginLoader=new PluginLoader(info);
		FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
		// replace swaps out whatever fragment the container holds, so switching devices does not
		// stack fragments; a new PluginLoader is made for each call.
		transaction.replace(R.id.ele_fragment, pluginLoader.loadDeviceFragment());
        transaction.commit();
	}

}
