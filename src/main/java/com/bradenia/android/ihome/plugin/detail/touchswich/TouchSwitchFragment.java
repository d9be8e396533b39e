/*
 * Shows the four buttons of a touch switch and lets the user bind each one to a virtual device
 * channel. onResume starts a ReadInfoTask, whose postResult marks bound buttons, shows the bound
 * device names and stores the button and channel maps in static fields. A click records which
 * button (1–4) was chosen. Only after a successful read does it open LcdDevcontrolSetActivityTV,
 * with the device sid as request code. onActivityResult and onSwitchBack write the returned name
 * into that button's label and can clear pollInfoResult so the next resume reads the switch again.
 */
package com.bradenia.android.ihome.plugin.detail.touchswich;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.lcd.LcdDevcontrolSetActivityTV;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.plugin.inner.common.task.TouchSwitchPlcReadTask;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.Map;

public class TouchSwitchFragment extends PluginFragment implements View.OnClickListener{
	
    public static Drawable deviceIcon;
    /**
     * Bound aid per button index 1–4, as last read from the switch; null before the first read and
     * after onDestroy, and a null or 0 entry means the button is unbound.
     */
    public static Map<Integer,Long> mapTouchButton;
    /**
     * Channel flags per button index from the last read; the first true flag at index j means
     * channel j+1.
     */
    public static Map<Integer,boolean[]> mapTouchChannel;
    
    public static IhomeContext ihomeContext;
    /**
     * While true, onResume starts a read of the switch.
     */
    private boolean initFragment = true;
    /**
     * True only when the last read's final transfer result was 4; clicks open the bind screen only
     * while it is true.
     */
    private boolean pollInfoResult = false;
    private View rootView;
    private int selFlag = 0;//选中的小孔位
    private TextView topLeftTextView;
    private TextView topRightTextView;
    private TextView bottomLeftTextView;
    private TextView bottomRightTextView;

	/**
	 * Stores the context and icon, builds the view and passes device, vdevice and room data to
	 * DetailStaticInfo, whose vdeviceInfos list the name lookups below iterate.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		ihomeContext = getIhomeContext();
		deviceIcon = this.getDeviceInfo().getIconDefault();
		
		rootView = inflater.inflate(R.layout.touchswitch_configure, null);
		intiView();
		DetailStaticInfo.initStaticInfo(getDeviceMap(),getVdeviceInfos(),getRooms());
		return rootView;
	}
	
	private void intiView(){
		
		topLeftTextView = (TextView) rootView.findViewById(R.id.top_left_tv);
		topRightTextView = (TextView) rootView.findViewById(R.id.top_right_tv);
		bottomLeftTextView = (TextView) rootView.findViewById(R.id.bottom_left_tv);
		bottomRightTextView = (TextView) rootView.findViewById(R.id.bottom_right_tv);
		
		
		rootView.findViewById(R.id.top_left_btn).setOnClickListener(this);
		rootView.findViewById(R.id.top_right_btn).setOnClickListener(this);
		rootView.findViewById(R.id.bottom_left_btn).setOnClickListener(this);
		rootView.findViewById(R.id.bottom_right_btn).setOnClickListener(this);
	}
	
    @Override
    public void onResume() {

        super.onResume();
        // After one successful read, initFragment is forced false, so later resumes do not read
        // the device again until a binding result clears pollInfoResult.
        if(pollInfoResult){
        	initFragment = false;
        }

        if(initFragment){
	        // The task's own class name is passed as its channel id.
	        ReadInfoTask readInfoTask = new ReadInfoTask(getActivity(),getIhomeContext(),getDeviceInfo().getAid(),ReadInfoTask.class.getName());
	        readInfoTask.execute();
            
        }
    }
	
	private class ReadInfoTask extends TouchSwitchPlcReadTask {

		public ReadInfoTask(Context context, IhomeContext proxy,long targetAid, String channelId) {
			super(context, proxy, targetAid, channelId);
		}

		@Override
		protected void postResult(
				Map<Integer, Long> mapTouch,
				Map<Integer, boolean[]> mapChannel, int[] transResults) {
			
            // Assumes transResults is non-empty; only its last element decides success.
            if(transResults[transResults.length-1]==4){
            	pollInfoResult = true;
            }else{
            	pollInfoResult = false;
            }
			
			// The button map is stored even when the read failed, while the labels change only on
			// success.
			mapTouchButton = mapTouch;
			if(pollInfoResult){
				Long topLeftSetAid = mapTouch.get(new Integer(1));
				Long topRightAid = mapTouch.get(new Integer(2));
				Long bottomLeftAid = mapTouch.get(new Integer(3));
				Long bottomRightAid = mapTouch.get(new Integer(4));
				// An aid of 0 is treated like a missing one, so that button stays unmarked.
				if(topLeftSetAid!=null&&topLeftSetAid!=0){
					rootView.findViewById(R.id.top_left_btn).setBackgroundResource(R.drawable.infrared_fan_power_studyed);
					topLeftTextView.setText("已配置");
				}
				if(topRightAid!=null&&topRightAid!=0){
					rootView.findViewById(R.id.top_right_btn).setBackgroundResource(R.drawable.infrared_fan_power_studyed);
					topRightTextView.setText("已配置");
				}
				if(bottomLeftAid!=null&&bottomLeftAid!=0){
					rootView.findViewById(R.id.bottom_left_btn).setBackgroundResource(R.drawable.infrared_fan_power_studyed);
					bottomLeftTextView.setText("已配置");
				}
				if(bottomRightAid!=null&&bottomRightAid!=0){
					rootView.findViewById(R.id.bottom_right_btn).setBackgroundResource(R.drawable.infrared_fan_power_studyed);
					bottomRightTextView.setText("已配置");
				}
				
				// Channel per button from the first true flag, so flags {false,false,true,...}
				// give 3; with no flag set or no entry the slot stays 0, and each entry needs at
				// least six flags.
				int[] selChannel = new int[4];
				// This loop's selFlag is a local that hides the field, so the field still holds
				// the last clicked button.
				for(int selFlag = 0;selFlag<4;selFlag++){

					for(int j = 0;j<6;j++){
						if(mapChannel.get(selFlag+1)!=null&&mapChannel.get(selFlag+1)[j]){
							selChannel[selFlag] = j+1;
							break;
						}
					}
				}
				
				// A name replaces the configured marker only when both aid and channel match, and
				// a later match in the list overwrites an earlier one.
				for(VdeviceInfo vdeviceInfo:DetailStaticInfo.vdeviceInfos){
                     if(topLeftSetAid!=null&&vdeviceInfo.getAid() == topLeftSetAid.longValue()&&vdeviceInfo.getChannel()==selChannel[0]){
                    	 topLeftTextView.setText(vdeviceInfo.getName());
                     }
                     
                     if(topRightAid!=null&&vdeviceInfo.getAid() == topRightAid.longValue()&&vdeviceInfo.getChannel()==selChannel[1]){
                    	 topRightTextView.setText(vdeviceInfo.getName());
                     }
                     
                     if(bottomLeftAid!=null&&vdeviceInfo.getAid() == bottomLeftAid.longValue()&&vdeviceInfo.getChannel()==selChannel[2]){
                    	 bottomLeftTextView.setText(vdeviceInfo.getName());
                     }
                     
                     if(bottomRightAid!=null&&vdeviceInfo.getAid() == bottomRightAid.longValue()&&vdeviceInfo.getChannel()==selChannel[3]){
                    	 bottomRightTextView.setText(vdeviceInfo.getName());
                     }
				}
			}
			mapTouchChannel = mapChannel;
		}
	}
	   
	@Override
	public String getSectionType(Section section) {
		return null;
	}

	@Override
	public void onClick(View v) {
		// Runs on every click, before the button id is checked.
		iPluginFrag.OnConfigChange(true);
		// Any other view leaves selFlag unchanged.
		if(v.getId() == R.id.top_left_btn){
			selFlag = 1;
		}else if(v.getId() == R.id.top_right_btn){
			selFlag = 2;
		}else if(v.getId() == R.id.bottom_left_btn){
			selFlag = 3;
		}else if(v.getId() == R.id.bottom_right_btn){
			selFlag = 4;
		}
		// Before a successful read the maps used by getConfigedVdeviceName can be null, so the
		// bind screen is not opened.
		if(pollInfoResult){
		 setButtonBind();
		}
	}
	
	/**
	 * Maps 1–4 to the matching label; any other value, including the initial 0, yields null.
	 */
	private TextView sefFlagToTextView(int selFlag){
		
		TextView curTextView = null;
		
		switch(selFlag){
		case 1:
			curTextView = topLeftTextView;
			break;
		case 2:
			curTextView = topRightTextView;
			break;
		case 3:
			curTextView = bottomLeftTextView;
			break;
		case 4:
			curTextView = bottomRightTextView;
			break;
		}
		return curTextView;
	}
	
	private void setButtonBind() {
		Intent intent = new Intent(this.getActivity(), LcdDevcontrolSetActivityTV.class);
		// Fixed category value handed to the bind screen.
		intent.putExtra("category", 281470715298048L);
		
		intent.putExtra("deviceaid", getDeviceInfo().getAid());
		intent.putExtra("selFlag", selFlag);
		
		intent.putExtra("deviceName", getConfigedVdeviceName());
		
		Configuration mConfiguration = this.getActivity().getResources().getConfiguration(); // 获取设置的配置信息
		int orientation = mConfiguration.orientation; // 获取屏幕方向
		// The device sid is the request code that onActivityResult checks before using the reply.
		startActivityForResult(intent, getDeviceInfo().getSid());
	}
	
	/**
	 * Returns the name currently bound to button selFlag. A channel entry needs at least six
	 * flags. Channel falls back to 1 when no flag is set or the entry is missing, and the
	 * default text is kept when no vdevice matches or the button has no aid entry.
	 */
	private String getConfigedVdeviceName(){
		String nameString = "设备已删除";
		int channel = 1;
		boolean[] channelFlags = mapTouchChannel.get(selFlag);
		// Example: flags {false,true,false,false,false,false} give channel 2.
		for(int i = 0;channelFlags!=null&&i<6;i++){
		 if(channelFlags[i]){
			 channel = i+1;
			 break;
		 }
		}
		
		Long boundAid = mapTouchButton.get(selFlag);
		for(VdeviceInfo vdevice : DetailStaticInfo.vdeviceInfos){
			if(boundAid!=null&&(vdevice.getAid()==boundAid.longValue())&&(vdevice.getChannel()==channel)){
				nameString = vdevice.getName();
				break;
		 }
		}
		return nameString;
	}

	@Override
    public void onDestroy() {
    	super.onDestroy();
    	// Clears the static maps and context so they do not outlive this fragment.
    	mapTouchButton = null;
    	mapTouchChannel = null;
    	ihomeContext = null;
    }
	
	@Override
	public void onSwitchBack(int result_OK, Intent data, boolean isSetDevice) {
		
		// A set device with data makes initFragment true and pollInfoResult false, so the next
		// onResume reads the switch again.
		if(isSetDevice&&data!=null){
			initFragment = isSetDevice;
			pollInfoResult = false;
			sefFlagToTextView(selFlag).setText(data.getStringExtra("configedName"));
		}
		super.onSwitchBack(result_OK, data, isSetDevice);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == getDeviceInfo().getSid()){
				// A missing extra counts as true; when false, the next resume does not read and
				// pollInfoResult keeps its value.
				initFragment = data.getBooleanExtra("isSetDevice", true);
				if(initFragment){
					pollInfoResult = false;
				}
				// The last clicked button's label shows the returned name at once, even when no
				// new read follows.
				sefFlagToTextView(selFlag).setText(data.getStringExtra("configedName"));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
