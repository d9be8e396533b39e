/*
 * Base fragment that every plugin fragment class extends. Before the fragment is shown, the host
 * fills it through setters with devices, rooms, mode, listeners and a context. In control mode the
 * plugin reaches host services through IhomeContext. In scenario mode it reports section
 * configuration through ScenarioListener. Subclasses must implement getSectionType and may
 * override beginSaveConfigure, onSwitchBack and the task hooks, whose base versions do nothing.
 * Each setter stores the reference it is given, so lists and maps stay shared with the caller.
 */
package com.bradenia.android.ihome.plugin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;

import com.bradenia.android.ihome.channel.api.Messenger;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.List;
import java.util.Map;

public abstract class PluginFragment extends Fragment { 
	/**
	 * Values for setModel. PluginLoaderManager switches a fragment to SCENARIO_MODEL once a
	 * scenario listener has been given to it.
	 */
	public static final int CONTROL_MODEL  = 0;
	public static final int SCENARIO_MODEL = 1;
    
	/**
	 * Callback into the hosting screen. It is null until setIPluginFragment is called, and it is
	 * public so subclasses can call it directly.
	 */
	public IPluginFragment iPluginFrag;
	/**
	 * Lets the plugin ask the host to open a switch-configuration screen for a result, and to
	 * report changes in view size or configuration.
	 */
	public interface IPluginFragment
	{
		void OnStartSwitchConfig(Intent i, int requestCode);
		void OnViewSizeChange();
		void OnConfigChange(boolean isChanged);
	}
	public void setIPluginFragment(IPluginFragment i)
	{
		iPluginFrag = i;
	}
	/**
	 * Receives the result of OnStartSwitchConfig under the same requestCode; the base version is
	 * empty.
	 */
	public void onSwitchBack(int requestCode, Intent data, boolean isChanged)
	{
	}
	
	private int                     model        = CONTROL_MODEL;
	
	/**
	 * Host services for a plugin in control mode: binding and unbinding channels by local address
	 * (optionally with an aid), showing a fragment full screen, and building progress dialogs.
	 */
	public interface IhomeContext {
	    Messenger bind(Messenger.Receiveable receiver, String local) throws Exception;
	    Messenger bind(Messenger.Receiveable receiver, String local, int aid) throws Exception;
	    void unbind(String local);
	    void unbind(String local, int aid);
	    void startFullScreenFragment(Fragment f);
	    Dialog getDialog(Context context,String message);
	    Dialog getDialog(Context context,String message,AsyncTask asyncTask);
	    boolean showRefreshAnimation();
	    void onTaskEnd(int hashCode);
	    void onTaskStart(AsyncTask asyncTask);
	}
	//应用参数
	private VdeviceInfo                 vdeviceInfo;
	private DeviceInfo                  deviceInfo;
	private List<RoomInfo>              rooms;                	  //面板受控房间列表
	private List<DeviceInfo>            devices;                	  //面板受控设别列表（所有的设备）
	private List<DeviceInfo>            wantedDevices;          	  //设置对话框指定只读的设备列表
	private Map<Long, DeviceInfo>       deviceMap;              	  //设备映射
	private List<VdeviceInfo>           vdeviceInfos;           	  //受控的虚拟设备
	/**
	 * Stays null in scenario mode, because PluginLoaderManager sets it only in control mode.
	 */
	private IhomeContext context;
    private List<Scenario>              wantedScenarios;
    private List<Section>               scenarioInitsections;
    private TextWatcher textWatcher;
    /**
     * Readable through isShowDialog; this base class never acts on it.
     */
    private boolean isShowDialog = true;
    
    
    /**
     * Kept for subclasses; nothing in this class creates, shows or dismisses it.
     */
    private Dialog dialog;
    

    
    /**
     * 设置是否显示进度框，若false，则不显示该对话框，默认为true
     * @param isShowDialog
     */
    public void setIsShowDialog(boolean isShowDialog){
    	this.isShowDialog = isShowDialog;
    }
    public boolean isShowDialog(){
    	return this.isShowDialog;
    }
    /**
     * 界面的Edittext控件
     * @param textWatcher
     */
    public void setTextWatcher(TextWatcher textWatcher) {
    	this.textWatcher = textWatcher;
	}
    /**
     * 界面的Edittext控件
     */
    public TextWatcher geTextWatcher() {
    	return textWatcher;
	}
    
	/**
	 * 用于{@link CONTROL_MODEL}模式下场景面板要配置的设备
	 * @return
	 */
	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}
	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
	/**
	 * Set the platform message center.
	 * 
	 * @param context
	 */
	public void setIhomeContext(IhomeContext context) {
	    this.context = context;
	}

	public IhomeContext getIhomeContext() {
	    return context;
	}

	/** Get fragment setup model,default:CONTROL_MODEL */
	public int getModel() {
		return model;
	}

	/** Set fragment setup model */
	public void setModel(int model) {
		this.model = model;
	}

	/** Get top devices described by this fragment */
	public List<DeviceInfo> getDevices() {
		return devices;
	}

	public void setDevices(List<DeviceInfo> devices) {
		this.devices = devices;
	}

	/** 返回指定的只读设备列表，未指定返回null */
	public List<DeviceInfo> getWantedDevices() {
		return wantedDevices;
	}

	public void setWantedDevices(List<DeviceInfo> wantedDevices) {
		this.wantedDevices = wantedDevices;
	}

	/**
	 * PluginLoaderManager sets only scenarioListener, and only in scenario mode. The LCD and
	 * control listeners stay null unless something else sets them.
	 */
	private ScenarioListener      scenarioListener;
    private LcdScenarioListener   lcdScenarioListener;
	private ControlListener       controlListener;
    
    public void setScenarioListener(ScenarioListener listener) {
        this.scenarioListener = listener;
    }

    public ScenarioListener getScenarioListener() {
        return scenarioListener;
    }
    
    public void setLcdScenarioListener(LcdScenarioListener listener) {
        this.lcdScenarioListener = listener;
    }

    public LcdScenarioListener getLcdScenarioListener() {
        return lcdScenarioListener;
    }
    
    public void setControlListener(ControlListener listener) {
        this.controlListener = listener;
    }

    public ControlListener getControlListener() {
        return controlListener;
    }

    public List<Scenario> getWantedScenarios() {
        return wantedScenarios;
    }

    public void setWantedScenarios(List<Scenario> wantedScenarios) {
        this.wantedScenarios = wantedScenarios;
    }

    public List<Section> getScenarioInitsections() {
        return scenarioInitsections;
    }

    public void setScenarioInitsections(List<Section> sections) {
        this.scenarioInitsections = sections;
    }


	/**
	 * Scenario-mode callback. configChanged delivers the edited sections or an error message, and
	 * configDismiss reports that configuration was closed.
	 */
	public interface ScenarioListener {
		public void configChanged(List<Section> sections, String errMsg);
		public void configDismiss();
	}
    
    /**
     * Callbacks for LCD scenario editing: a result flag, the scenarios to save, and a fragment to
     * show in place of the current one.
     */
    public interface LcdScenarioListener {
        public void onResult(boolean b);
        public void saveLcdScenario(Scenario[] scenarios);
        public void replaceLcdFragment(Fragment fragment);
    }

	public interface ControlListener {
		public void configDismiss();
	}

	/**
	 * Returns false unless a subclass overrides it.
	 */
	public boolean beginSaveConfigure(Handler handler) {
		return false;
	}

	
	public VdeviceInfo getVdeviceInfo() {
		return vdeviceInfo;
	}

	public void setVdeviceInfo(VdeviceInfo vdeviceInfo) {
		this.vdeviceInfo = vdeviceInfo;
	}
	
	/**
	 * Empty hooks with the same shape as IhomeContext.onTaskStart and onTaskEnd, for subclasses to
	 * override.
	 */
	public void onTaskStart(AsyncTask asyncTask){
	}
	
	public void onTaskEnd(int taskHashCode){
	}

	public List<VdeviceInfo> getVdeviceInfos() {
		return vdeviceInfos;
	}

	public void setVdeviceInfos(List<VdeviceInfo> vdeviceInfos) {
		this.vdeviceInfos = vdeviceInfos;
	}

	public List<RoomInfo> getRooms() {
		return rooms;
	}

	public void setRooms(List<RoomInfo> rooms) {
		this.rooms = rooms;
	}

	/**
	 * Each plugin must name the type of a given section.
	 */
	public abstract String getSectionType(Section section);


	public Map<Long, DeviceInfo> getDeviceMap() {
		return deviceMap;
	}

	/**
	 * Stores the given map as is, keyed by Long.
	 */
	public void setDeviceMap(Map<Long, DeviceInfo> deviceMapbak) {
		this.deviceMap = deviceMapbak;
	}

	public Dialog getDialog() {
		return dialog;
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}
}
