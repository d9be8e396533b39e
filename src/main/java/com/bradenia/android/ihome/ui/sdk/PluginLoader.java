/*
 * Builds the plugin panel (a PluginFragment) for either a virtual device or a whole device,
 * choosing the concrete fragment by exact match on the device category code and, for some
 * categories, on the virtual device type or category subjoin. A loader built from a VdeviceInfo is
 * meant for load, and one built from a DeviceInfo for loadDeviceFragment, because each method
 * reads only the field its constructor fills. The listener and section setters must run before
 * load, which copies their values into the new fragment. Every fragment gets an IhomeContext from
 * newContext, whose task and refresh callbacks read currentPluginFragment when they are invoked.
 * Shared data such as the text watcher, device map and rooms comes from static ArchivesInfo
 * fields.
 */
package com.bradenia.android.ihome.ui.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.bradenia.android.ihome.channel.api.Messenger;
import com.bradenia.android.ihome.channel.core.BindChannelHelper;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.bodyinfrared.BodyInfraredFragment;
import com.bradenia.android.ihome.plugin.detail.brightlight.BrightLightFragment;
import com.bradenia.android.ihome.plugin.detail.colorlight.ColorlightFragment;
import com.bradenia.android.ihome.plugin.detail.curtaincontrol.CurtainControlFragment;
import com.bradenia.android.ihome.plugin.detail.curtainoneway.CurtainOneWayFragment;
import com.bradenia.android.ihome.plugin.detail.curtaintwoway.CurtainTwoWayFragment;
import com.bradenia.android.ihome.plugin.detail.elecdetector.ElecDetectorFragment;
import com.bradenia.android.ihome.plugin.detail.elecmonitor.ElecMonitorFragment;
import com.bradenia.android.ihome.plugin.detail.lcd.LCDFragment;
import com.bradenia.android.ihome.plugin.detail.light.LightFragment;
import com.bradenia.android.ihome.plugin.detail.smartsocket.SmartsocketFragment;
import com.bradenia.android.ihome.plugin.detail.smoke.SmokeFragment;
import com.bradenia.android.ihome.plugin.detail.touchswich.TouchSwitchFragment;
import com.bradenia.android.ihome.plugin.detail.unknowplugin.UnknowPluginFragment;
import com.bradenia.android.ihome.plugin.detail.waterheater.WaterHeaterFragment;
import com.bradenia.android.ihome.plugin.infrared.InfraredAirFragment;
import com.bradenia.android.ihome.plugin.infrared.InfraredFanFragment;
import com.bradenia.android.ihome.plugin.infrared.InfraredTVFragment;
import com.bradenia.android.ihome.plugin.infrared.InfraredTopBoxFragment;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.List;

/**
 * <br><b>功能：</b>插件加载类
 */
public class PluginLoader{
	/**
	 * Scenario listener handed to the fragment only when model is 1.
	 */
	private PluginFragment.ScenarioListener listener;
	/**
	 * Panel mode: 0 (the default) wires the control listener and a context, and 1 wires scenario
	 * sections and the scenario listener.
	 */
	private int model = 0;
	/**
	 * Set only by the VdeviceInfo constructor; load dereferences it, so it must not be null there.
	 */
	private VdeviceInfo vdevice;
	private PluginFragment.ControlListener controlListener;
	/**
	 * Forwarded only in scenario mode, so it may stay null when no scenario is being edited.
	 */
	private List<Section> scenarioInitsections;
	/**
	 * The most recently created fragment; contexts from newContext read this field on each
	 * callback rather than keeping their own copy.
	 */
	private PluginFragment currentPluginFragment;
	/**
	 * Set only by the DeviceInfo constructor and read only by loadDeviceFragment.
	 */
	private DeviceInfo deviceInfo;
	/**
	 * Passed on only when loadDeviceFragment builds an LCDFragment.
	 */
	private PluginFragment.LcdScenarioListener lcdScenariolistener;
	
	/**
	 * <br><b>功能：</b>构造函数，传入插件展示的子设备
	 * 		
	 */
	public PluginLoader(VdeviceInfo vdevice){
		// deviceInfo stays null, so pair this loader with load rather than loadDeviceFragment.
		this.vdevice = vdevice;
	}
	
	/**
	 * <br><b>功能：</b>构造函数，传入插件展示的设备
	 * 		
	 */
	public PluginLoader(DeviceInfo deviceInfo){
		// vdevice stays null, so pair this loader with loadDeviceFragment rather than load.
		this.deviceInfo = deviceInfo;
	}
	
	/**
	 * <br><b>功能：</b>设置场景
	 * 		
	 */
	public void setScenarioInitsections(List<Section> sections){
		// Kept as given and read only by load when model is 1.
		this.scenarioInitsections = sections;
	}
	
	/**
	 * <br><b>功能：</b>设置插件片段的场景监听者
	 * 		
	 */
	public void setScenarioListener(PluginFragment.ScenarioListener listener){
		// A null listener throws before any field changes, so model stays 0.
		if(listener == null){
			throw new IllegalArgumentException();
		}
		// No setter puts model back to 0, so a loader stays in scenario mode once this succeeds.
		this.model = 1;
		this.listener = listener;
	}
	
	/**
	 * <br><b>功能：</b>设置插件片段的控制监听者
	 * 		
	 */
	public void setContrlListener(PluginFragment.ControlListener contrlListener){
		// Read only by load while model is 0; a listener set in scenario mode is ignored.
		this.controlListener = contrlListener;
	}
	
	/**
	 * <br><b>功能：</b>设置LCD的场景监听者
	 */
	public void setLcdScenarioListener(PluginFragment.LcdScenarioListener lcdScenariolistener) {
		// Only an LCDFragment receives it.
		this.lcdScenariolistener = lcdScenariolistener;
	}

	/**
	 * <br><b>功能：</b>创建并加载插件
	 */
	public PluginFragment load(){
		// Category codes are matched exactly and the first matching branch wins; two different
		// codes both produce a LightFragment.
		if (vdevice.getDeviceInfo().getCategory() == 281471084396800L
				|| vdevice.getDeviceInfo().getCategory() == 281471000510464L) {
			currentPluginFragment = new LightFragment();
		} else if (vdevice.getDeviceInfo().getCategory() == 281471017287680L) {
			currentPluginFragment = new BrightLightFragment();
		} else if (vdevice.getDeviceInfo().getCategory() == 281471034064896L) {
		    currentPluginFragment = new ColorlightFragment();
		} else if (vdevice.getDeviceInfo().getCategory() == 281470748852480L) {
			currentPluginFragment = new CurtainOneWayFragment();
		} else if (vdevice.getDeviceInfo().getCategory() == 281470748852736L) {
			currentPluginFragment = new CurtainTwoWayFragment();
		} else if (vdevice.getDeviceInfo().getCategory() == 281470883070208L) {
			// The subjoin selects the socket variant: 256 gives variant 1 and 0 gives variant 0,
			// while any other value, such as 512, gives an UnknowPluginFragment.
			if (vdevice.getDeviceInfo().getCategroySubjoin() == 256L) {
				currentPluginFragment = new SmartsocketFragment(1);
			} else if (vdevice.getDeviceInfo().getCategroySubjoin() == 0) {
				currentPluginFragment = new SmartsocketFragment(0);
			} else {
				currentPluginFragment = new UnknowPluginFragment();
			}
		} else if (vdevice.getDeviceInfo().getCategory() == 281470832738560L
				&& vdevice.getType().equals("3")) {
			// One category covers all infrared panels, and the type string selects among them: "3"
			// air conditioner, "11" TV, "4" top box, "7" fan. Only the air and TV panels receive
			// the static unicode formats, and any other type, such as "5", falls through to
			// UnknowPluginFragment.
			currentPluginFragment = new InfraredAirFragment(ArchivesInfo.infraredUnicodeFormats);
		} else if (vdevice.getDeviceInfo().getCategory() == 281470832738560L
				&& vdevice.getType().equals("11")) {
			currentPluginFragment = new InfraredTVFragment(ArchivesInfo.infraredUnicodeFormats);
		} else if (vdevice.getDeviceInfo().getCategory() == 281470832738560L
				&& vdevice.getType().equals("4")) {
			currentPluginFragment = new InfraredTopBoxFragment();
		} else if (vdevice.getDeviceInfo().getCategory() == 281470832738560L
				&& vdevice.getType().equals("7")) {
			currentPluginFragment = new InfraredFanFragment();
		} else if (vdevice.getDeviceInfo().getCategory() == 281471168282624L) {
			currentPluginFragment = new ElecMonitorFragment();
		} else if(vdevice.getDeviceInfo().getCategory() == 281471050842112L){//人体红外
			currentPluginFragment = new BodyInfraredFragment();
			// The body infrared panel reads its sensor through getDeviceInfo, in both modes.
			currentPluginFragment.setDeviceInfo(vdevice.getDeviceInfo());
		} else if(vdevice.getDeviceInfo().getCategory() == 281471117950976L){//电热水器
			currentPluginFragment = new WaterHeaterFragment();
		}else {
			// The fallback guarantees that the fragment is never null when the common wiring below
			// runs.
			currentPluginFragment = new UnknowPluginFragment();
		}
		currentPluginFragment.setVdeviceInfo(vdevice);
		currentPluginFragment.setModel(model);
		// Scenario mode passes only the sections and the scenario listener; it sets no control
		// listener, no dialog flag and no context.
		if(model == 1){
			currentPluginFragment.setScenarioInitsections(scenarioInitsections);
			currentPluginFragment.setScenarioListener(listener);
		}else{
			// Control mode turns the dialog off, so showRefreshAnimation in this context returns
			// true.
			currentPluginFragment.setControlListener(controlListener);
			currentPluginFragment.setIsShowDialog(false);
			currentPluginFragment.setIhomeContext(newContext());
		}
		// Applied in both modes.
		currentPluginFragment.setTextWatcher(ArchivesInfo.textWatcher);
		return currentPluginFragment;
	}
	
	/**
	 * 加载设备界面
	 */
	public PluginFragment loadDeviceFragment() {
	
		// Besides its listener, the LCD panel gets the static device map, virtual device list and
		// room list.
		if (deviceInfo.getCategory() == 281471067619584L) {
			currentPluginFragment = new LCDFragment();
			currentPluginFragment.setLcdScenarioListener(lcdScenariolistener);
			currentPluginFragment.setDeviceMap(ArchivesInfo.deviceMap);
			currentPluginFragment.setVdeviceInfos(ArchivesInfo.vdeviceInfos);
			currentPluginFragment.setRooms(ArchivesInfo.rooms);
		} else if (deviceInfo.getCategory() == 281470715298304L) {
			currentPluginFragment = new CurtainControlFragment();
		} else if (deviceInfo.getCategory() == 281470715298048L) {
			currentPluginFragment = new TouchSwitchFragment();
		} else if (deviceInfo.getCategory() == 281471050842112L) {
			// Unlike in load, this panel receives its DeviceInfo through the shared step below.
			currentPluginFragment = new BodyInfraredFragment();
		} else if (deviceInfo.getCategory() == 281470883070208L) {
			// Uses the no-argument constructor, so here the subjoin value does not pick a variant.
			currentPluginFragment = new SmartsocketFragment();
		} else if (deviceInfo.getCategory() == 281470849515520L) {
			currentPluginFragment = new SmokeFragment();
		} else if (deviceInfo.getCategory() == 281470899847168L) {
			currentPluginFragment = new ElecDetectorFragment();
		} else {
			currentPluginFragment = new UnknowPluginFragment();
		}
		if(currentPluginFragment != null){
			currentPluginFragment.setDeviceInfo(deviceInfo);
			// Device panels show dialogs, so showRefreshAnimation in their context returns false.
			currentPluginFragment.setIsShowDialog(true);
			currentPluginFragment.setIhomeContext(newContext());
		}
		currentPluginFragment.setTextWatcher(ArchivesInfo.textWatcher);
		return currentPluginFragment;
	}
	
	/**
	 * <br><b>功能：</b>创建Context上下文
	 */
	public PluginFragment.IhomeContext newContext(){
		// Each call returns a new anonymous context. Channel bind and unbind go straight to the
		// static BindChannelHelper, while task and refresh callbacks read currentPluginFragment at
		// call time, so after a later load they reach the newer fragment.
		return new PluginFragment.IhomeContext() {
			
			@Override
			public void unbind(String name, int aid) {
				BindChannelHelper.unbindChannel(name,aid);
			}
			
			@Override
			public void unbind(String name) {
				BindChannelHelper.unbindChannel(name);
			}
			
			@Override
			public Messenger bind(Messenger.Receiveable receiveable, String name, int aid) throws Exception {
				// Any exception from binding propagates to the calling fragment.
				return BindChannelHelper.bindChannel(receiveable, name, aid);
			}
			
			@Override
			public Messenger bind(Messenger.Receiveable receiveable, String name) throws Exception {
				return BindChannelHelper.bindChannel(receiveable, name);
			}

			@Override
			public void startFullScreenFragment(Fragment fragment) {
			}
			
			@Override
			public Dialog getDialog(Context context, String message) {
				// Dialogs come from the shared static factory in ArchivesInfo rather than from the
				// fragment.
				return ArchivesInfo.getStaticDialog(context, message);
			}
			
			@Override
			public void onTaskStart(AsyncTask task) {
				currentPluginFragment.onTaskStart(task);
			}
			
			@Override
			public void onTaskEnd(int taskHashCode) {
				currentPluginFragment.onTaskEnd(taskHashCode);
			}
			
			@Override
			public boolean showRefreshAnimation() {
				// The refresh animation is shown exactly when the fragment's dialog flag is off.
				return !currentPluginFragment.isShowDialog();
			}

			@Override
			public Dialog getDialog(Context context, String message, AsyncTask task) {
				// Same shared factory, with the task passed along.
				return ArchivesInfo.getStaticDialog(context, message, task);
			}
		};
	}
}
