/*
 * Shows the two buttons of a curtain controller with the device and track each is bound to, and
 * opens the binding screen when one is tapped. The first onResume starts a read task. Its
 * postResult counts the read as successful when the last transfer result is 4, then stores the
 * key-to-device and key-to-track maps in static fields and calls reLoadView to relabel both
 * buttons. A click records the button in selFlag (1 top, 2 bottom) and, only after a successful
 * read, starts LcdDevcontrolSetActivityTV for a result. Returning with RESULT_OK, or with a device
 * set, relabels from the same static maps, and onDestroy clears the statics.
 */
package com.bradenia.android.ihome.plugin.detail.curtaincontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.lcd.LcdDevcontrolSetActivityTV;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.plugin.inner.common.task.CurtainControllerReadTask;
import com.bradenia.ihome.protocol.plc.payload.Section;
import com.bradenia.ihome.protocol.plc.payload.Section.ElectroMotorSection;

import java.util.Map;

public class CurtainControlFragment extends PluginFragment implements
		OnClickListener {
	private View rootView;
	private boolean pollInfoResult;
	/**
	 * Keyed by strings; reLoadView reads "1" as the top button's bound aid and "3" as the
	 * bottom's. Static, so shared by all instances and nulled in onDestroy.
	 */
	public static Map<String, Long> mapTouchButton;
	/**
	 * Keys "1" and "2" give the top button's track, "3" and "4" the bottom's.
	 */
	public static Map<String, ElectroMotorSection.Runway> mapRunwayButton;
	/**
	 * True only until the first onResume, so the read task runs once per fragment instance.
	 */
	private boolean initFragment = true;
	private int selFlag = 0;
	public static Drawable deviceIcon;
	public static IhomeContext ihomeContext;
	private TextView topTextView, bottomTextView;

    @Override
    public String getSectionType(Section section) {
        return null;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ihomeContext = getIhomeContext();
		deviceIcon = getDeviceInfo().getIconDefault();
		rootView = inflater.inflate(R.layout.curtaincontrol_configure,null);
		initView();
		DetailStaticInfo.initStaticInfo(getDeviceMap(), getVdeviceInfos(),getRooms());
		return rootView;
	}
	private void initView(){
		topTextView = (TextView) rootView.findViewById(R.id.top_tv);
		bottomTextView = (TextView) rootView.findViewById(R.id.bottom_tv);
		rootView.findViewById(R.id.top_btn).setOnClickListener(this);
		rootView.findViewById(R.id.bottom_btn).setOnClickListener(this);
	}
	@Override
	public void onResume() {
		if (initFragment) {
			ReadCurtaibControlInfo readInfoTask = new ReadCurtaibControlInfo(
					getActivity(), getIhomeContext(), getDeviceInfo().getAid());
			readInfoTask.execute();
			if (pollInfoResult) {
				initFragment = false;
			}
		}
		// Cleared on every path, so later resumes never start another read, even if the first one
		// did not succeed.
		initFragment = false;
		super.onResume();
	}
	@Override
	public void onDestroy() {
		mapRunwayButton = null;
		mapTouchButton = null;
		ihomeContext = null;
		deviceIcon = null;
		super.onDestroy();
	}

	/**
	 * 根据按键配置刷新界面
	 */
	private void reLoadView() {
		VdeviceInfo topVdeviceInfo = null;
		VdeviceInfo bottomVdeviceInfo=null;
		long keyTopAid = 0;
		long bottomAid=0;
		String reNameAid = "";
		String reNameAid1 = "";
		// Both aids default to 0, which the labelling below treats as unconfigured.
		if (mapTouchButton != null) {
			keyTopAid = mapTouchButton.get("1");
			 bottomAid = mapTouchButton.get("3");
			// When both buttons share an aid, one match fills both; otherwise each is matched on
			// its own. If several entries share an aid, the last one in the list wins.
			if(keyTopAid==bottomAid){
				for (VdeviceInfo vid : DetailStaticInfo.vdeviceInfos) {
					if (vid.getAid()==keyTopAid) {
						 topVdeviceInfo = vid;
						 bottomVdeviceInfo = vid;
					}
				}
			}else{
				for (VdeviceInfo vid : DetailStaticInfo.vdeviceInfos) {
					if (vid.getAid()==keyTopAid) {
						 topVdeviceInfo = vid;
					}
					if (vid.getAid()==bottomAid) {
						bottomVdeviceInfo = vid;
					}
				}
			}
	
		}
		// 根据每个按键配置的轨道生成名称
		if (mapRunwayButton != null) {
			// Labels are only updated when the track map is present. For each button the first
			// track found among its two keys wins, checked in the order First, Second, All, e.g.
			// "1" Second and "2" First give the First label; with no match the suffix stays empty.
			if (mapRunwayButton.get("1") == ElectroMotorSection.Runway.First
					|| mapRunwayButton.get("2") == ElectroMotorSection.Runway.First) {
				reNameAid = "一轨";
			} else if (mapRunwayButton.get("1") == ElectroMotorSection.Runway.Second
					|| mapRunwayButton.get("2") == ElectroMotorSection.Runway.Second) {
				reNameAid = "二轨";
			} else if (mapRunwayButton.get("1") == ElectroMotorSection.Runway.All
							|| mapRunwayButton.get("2") == ElectroMotorSection.Runway.All) {
				reNameAid = "全轨";
			}
			if (mapRunwayButton.get("3") == ElectroMotorSection.Runway.First
					|| mapRunwayButton.get("4") == ElectroMotorSection.Runway.First) {
				reNameAid1 = "一轨";
			} else if (mapRunwayButton.get("3") == ElectroMotorSection.Runway.Second
					|| mapRunwayButton.get("4") == ElectroMotorSection.Runway.Second) {
				reNameAid1 = "二轨";
			} else if (mapRunwayButton.get("3") == ElectroMotorSection.Runway.All
							|| mapRunwayButton.get("4") == ElectroMotorSection.Runway.All) {
				reNameAid1 = "全轨";
			}
			// 设置按键显示的名称

			if (topVdeviceInfo != null) {
				// One category shows only the name and the other appends the track label after a
				// colon; any other category leaves the text as it was, but the button is still
				// highlighted.
				if (topVdeviceInfo.getDeviceInfo().getCategory() == 281470748852480L) {
					topTextView.setText(topVdeviceInfo.getName());
				} else if (topVdeviceInfo.getDeviceInfo().getCategory() == 281470748852736L) {
					topTextView.setText(topVdeviceInfo.getName()+":"+reNameAid);
				}
				ImageView imageView = (ImageView) rootView
						.findViewById(R.id.top_btn);
				imageView.setImageResource(R.drawable.curtaincontrol_orange_sel);
			}else{
				// With no matching device, aid 0 shows the unconfigured label; any other aid shows
				// the configured label and highlights the button.
				if (keyTopAid == 0) {
					topTextView.setText("未配置");
				} else {
					topTextView.setText("已配置");
					ImageView imageView = (ImageView) rootView.findViewById(R.id.top_btn);
					imageView.setImageResource(R.drawable.curtaincontrol_orange_sel);
				}
			}
			if (bottomVdeviceInfo != null) {
				if (bottomVdeviceInfo.getDeviceInfo().getCategory() == 281470748852480L) {
					bottomTextView.setText(bottomVdeviceInfo.getName());
				} else if (bottomVdeviceInfo.getDeviceInfo().getCategory() == 281470748852736L) {
					bottomTextView.setText(bottomVdeviceInfo.getName()+":"+reNameAid1);
				}
				ImageView imageView = (ImageView) rootView
						.findViewById(R.id.bottom_btn);
				imageView.setImageResource(R.drawable.curtaincontrol_orange_sel);
			}else{
				if (bottomAid== 0) {
					bottomTextView.setText("未配置");
				} else {
					bottomTextView.setText("已配置");
					ImageView imageView = (ImageView) rootView
							.findViewById(R.id.bottom_btn);
					imageView.setImageResource(R.drawable.curtaincontrol_orange_sel);
				}
			}

		}
	}


	@Override
	public void onClick(View v) {
	    // Called on every click, before the button check and whether or not the binding screen
	    // opens.
	    iPluginFrag.OnConfigChange(true);
		if (v.getId() == R.id.top_btn) {
			selFlag = 1;
		} else if (v.getId() == R.id.bottom_btn) {
			selFlag = 2;
		}
		// The binding screen opens only after postResult has marked the read successful.
		if (pollInfoResult) {
			setButtonBind();
		}

	}

	/**
	 * 开始配置按钮绑定
	 */
	private void setButtonBind() {
		// Passes the controller's aid and name plus selFlag, so the binding screen knows which
		// button it configures; the device's sid is the request code.
		Intent intent = new Intent(getActivity(),
				LcdDevcontrolSetActivityTV.class);
		intent.putExtra("category", 281470715298304L);
		intent.putExtra("deviceaid", getDeviceInfo().getAid());
		intent.putExtra("selFlag", selFlag);
		intent.putExtra("deviceName", getDeviceInfo().getName());
		Configuration mConfiguration = getActivity().getResources().getConfiguration();
		int ori = mConfiguration.orientation;
		startActivityForResult(intent, getDeviceInfo().getSid());
	}

	/**
	 * 返回刷新界面
	 * 
	 * @param newIntent
	 */
	@Override
	public void onSwitchBack(int requestCode, Intent newIntent,
			boolean isSetDevice) {
		// Relabels only when a device was set; the labels come from the static maps of the last
		// read, not from newIntent.
		if (isSetDevice) {
			reLoadView();
		}
		super.onSwitchBack(requestCode, newIntent, isSetDevice);
	}

	/**
	 * 返回刷新界面
	 * 
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Like onSwitchBack, the relabel uses the stored static maps, not data.
		if (resultCode == Activity.RESULT_OK) {
			reLoadView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    
    /**
     * Ties the read task to this fragment, so its result updates pollInfoResult and the static
     * maps.
     */
    private class ReadCurtaibControlInfo extends CurtainControllerReadTask {
		public ReadCurtaibControlInfo(Context context,IhomeContext proxy, long targetAid) {
			super(context,proxy, targetAid);
		}

		@Override
		protected void postResult(Map<String, Long> mapTouch,
				Map<String, ElectroMotorSection.Runway> mapRunway,
				final int[] transResults) {
			// Only the last element of transResults decides success. When the read does not
			// succeed, the previous static maps stay and nothing is relabelled.
			if (transResults[transResults.length - 1] == 4) {
				pollInfoResult = true;
			} else {
				pollInfoResult = false;
			}
			if (pollInfoResult) {
				mapTouchButton = mapTouch;
				mapRunwayButton = mapRunway;
				reLoadView();
			}

		}
	}
}
