/*
 * Replaces one device with another. A dialog takes the new aid and password, typed or filled from
 * a scan, and isInputOK checks them. A ChangeDeviceTask then does the swap, and on success
 * syncMemoryData moves the old device's settings, virtual devices and scenarios to the new aid in
 * memory. Callers take the shared instance from getInstance, must set the IChangeDevice listener
 * before any button or task callback calls it, and must call showChangeDevDialog before
 * setDeviceInfo. startSyncDeviceinfo is a separate sync path that reports through the same
 * listener.
 */
package com.bradenia.android.ihome.ui.common.changdev;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.util.task.AbstrastChannelTask;
import com.bradenia.android.ihome.channel.util.task.AddScenarioTask;
import com.bradenia.android.ihome.channel.util.task.ChangeDeviceTask;
import com.bradenia.android.ihome.channel.util.task.SyncDeviceinfoTask;
import com.bradenia.android.ihome.channel.util.task.SyncDeviceinfoTaskNew;
import com.bradenia.android.ihome.channel.util.task.UpdateScenarioTask;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.ui.common.R;
import com.bradenia.android.ihome.ui.common.scan.ScanTask;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;

import java.util.ArrayList;
import java.util.List;

public class ChangeDevUtil implements View.OnClickListener{
	
	protected static final boolean ISDEBUG = true;
	/**
	 * Set by showChangeDevDialog and startSyncDeviceinfo, then used for the dialog, toasts and
	 * tasks, and compared in release.
	 */
	Context context;
	/**
	 * Single shared instance. Context, dialog and listener carry over between calls until the
	 * screen releases it; only deviceInfo is replaced.
	 */
	static ChangeDevUtil changeDevUtil;
	/**
	 * Both edit texts are created in initDialog and stay null until the first showChangeDevDialog.
	 */
	EditText aidEditText;
	EditText passwordEdotText;
	
	/**
	 * Built by startChangeDev from the typed aid; syncMemoryData fills this same object and
	 * returns it.
	 */
	DeviceInfo newReplacedeviceinfo;
	/**
	 * The device being replaced; getInstance overwrites it on every call after the first.
	 */
	DeviceInfo deviceInfo;
	
	AlertDialog dialog;
	AlertDialog confirmDialog;
	
	/**
	 * Called without null checks from onClick and the task callbacks, so it must be set first.
	 */
	IChangeDevice iChangeDevice;
	

	public void setiChangeDevice(IChangeDevice iChangeDevice) {
		this.iChangeDevice = iChangeDevice;
	}



	/**
	 * Synchronized so two first calls cannot each create an instance.
	 */
	public static synchronized ChangeDevUtil getInstance(DeviceInfo deviceInfo2){
		if(changeDevUtil==null){
			changeDevUtil=new ChangeDevUtil(deviceInfo2);
		}else {
			changeDevUtil.deviceInfo=deviceInfo2;
		}
		return changeDevUtil;
	}


	private ChangeDevUtil(DeviceInfo deviceInfo) {
		super();
		this.deviceInfo = deviceInfo;
	}


	/**
	 * Drops the shared instance when the screen whose context it holds is destroyed, so the
	 * context, dialog, views and listener of that screen are not kept.
	 */
	public static synchronized void release(Context context){
		// Clears only when the given context is the one stored last, so another screen cannot drop
		// an instance it did not use.
		if(changeDevUtil!=null && changeDevUtil.context==context){
			changeDevUtil=null;
		}
	}


	public void showChangeDevDialog(Context context){
		this.context=context;
		// A new dialog and new edit texts are built on each call, so earlier input is not kept.
		initDialog();
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With cancel disabled, Back and outside touches do not close the dialog, so the cancel
		// button, which also notifies the listener, is the way out.
		dialog.setCancelable(false);
	}
	

	public boolean isShowChangeDialog(){
		// False before any dialog has been built.
		return dialog!=null && dialog.isShowing();
	}
	

	/**
	 * A null device leaves the fields as they are; before showChangeDevDialog the edit texts are
	 * null.
	 */
	public void setDeviceInfo(DeviceInfo scanedDev) {
		if(scanedDev!=null){
			this.aidEditText.setText(scanedDev.getAid()+"");
			this.passwordEdotText.setText(scanedDev.getPassword()+"");
		}

	}
	

	/**启动同步设备(参数)的异步任务
	 * @param context
	 * @param newDeviceInfo 需要同步的设备
	 */
	public void startSyncDeviceinfo(Context context,DeviceInfo newDeviceInfo){
		this.context=context;
		//同步
		final SyncDeviceinfoTaskNew syncDeviceinfoTask=new SyncDeviceinfoTaskNew(context, SyncDeviceinfoTask.class.getName(), newDeviceInfo){
			@Override
			public void onSyncBack(boolean isRollSuccess,boolean isSyncSuccess, DeviceInfo deviceInfo) {
				// The dialog is dismissed, and onDialogDismiss(false) sent, only when a change
				// dialog was ever built; onSyncDevBack is sent in every case.
				if(ChangeDevUtil.this.dialog!=null){
					if(ChangeDevUtil.this.dialog.isShowing())
						ChangeDevUtil.this.dialog.dismiss();
					ChangeDevUtil.this.iChangeDevice.onDialogDismiss(false);
				}
				ChangeDevUtil.this.iChangeDevice.onSyncDevBack(isRollSuccess,isSyncSuccess,deviceInfo);			
			}
		};
		syncDeviceinfoTask.setDialog(ArchivesInfo.getStaticDialog(context));
		syncDeviceinfoTask.execute();
		
	}
	
	private void initDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		View view=View.inflate(context, R.layout.changedev_dialog, null);
		view.findViewById(R.id.btn_scan_changedev).setOnClickListener(this);
		view.findViewById(R.id.cancel_changedev).setOnClickListener(this);
		view.findViewById(R.id.ok_changedev).setOnClickListener(this);
		
		passwordEdotText=(EditText) view.findViewById(R.id.newdev_password_changedev);
		aidEditText=(EditText) view.findViewById(R.id.newdev_aid_changedev);
		
		builder.setView(view);
		dialog=builder.create();			
		// A colour of 0 is fully transparent, so only the inflated layout's own background shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}
	@Override
	public void onClick(View arg0) {
		if(arg0.getId()==R.id.btn_scan_changedev){
			startScanActivity();
		}else if(arg0.getId()==R.id.cancel_changedev){
			dialog.dismiss();
			iChangeDevice.onDialogDismiss(false);
		}else if(arg0.getId()==R.id.ok_changedev){
			// On invalid input the dialog stays open behind the toast; on success it is closed
			// later in the task callback.
			if(isInputOK())
			startChangeDev();
		}
	}

	
	/**
	 * 将原设备的信息复制到新设备，并将原设备分配的scenario更新到新设备上
	 * 
	 * @param newReplacedeviceinfo
	 * @param deviceInfo
	 */
	protected DeviceInfo syncMemoryData(DeviceInfo newReplacedeviceinfo,
			DeviceInfo deviceInfo) {
		// Copies the old device's descriptive fields onto the new one, points the matching virtual
		// devices and scenarios at the new aid, and swaps the deviceMap entry. Both objects are
		// changed in place, and the returned object is the one passed in.
		long oldaid = deviceInfo.getAid();
		long newaid = newReplacedeviceinfo.getAid();

		DeviceInfo tempDeviceInfo = deviceInfo;
		newReplacedeviceinfo.setCategory(tempDeviceInfo.getCategory());
		newReplacedeviceinfo.setCategroySubjoin(tempDeviceInfo
				.getCategroySubjoin());
		newReplacedeviceinfo.setDescr(tempDeviceInfo.getDescr());
		newReplacedeviceinfo.setIconDefault(tempDeviceInfo.getIconDefault());
		newReplacedeviceinfo.setIconFailed(tempDeviceInfo.getIconFailed());
		newReplacedeviceinfo.setIconSelected(tempDeviceInfo.getIconSelected());
		newReplacedeviceinfo.setJoined(tempDeviceInfo.isJoined());
		newReplacedeviceinfo.setName(tempDeviceInfo.getName());
		newReplacedeviceinfo.setRegisterProp(tempDeviceInfo.getRegisterProp());
		newReplacedeviceinfo.setRoom(tempDeviceInfo.getRoom());
		newReplacedeviceinfo.setSid(tempDeviceInfo.getSid());
		newReplacedeviceinfo.setUnSupport(tempDeviceInfo.isUnSupport());
		// This list is replaced below when the archive holds any virtual devices; if that archive
		// list is null or empty, the new device keeps the old device's list.
		newReplacedeviceinfo.setVdeviceInfos(tempDeviceInfo.getVdeviceInfos());

		List<VdeviceInfo> vdeviceInfos = new ArrayList<VdeviceInfo>();
		if (ArchivesInfo.vdeviceInfos != null
				&& ArchivesInfo.vdeviceInfos.size() > 0) {
			// For example, with old aid 5 and new aid 9, every archive entry with aid 5 gets aid 9
			// and the new device; if none match, the new device gets an empty list.
			for (VdeviceInfo temp : ArchivesInfo.vdeviceInfos) {
				if (temp.getAid() == oldaid) {
					temp.setDeviceInfo(newReplacedeviceinfo);
					temp.setAid(newaid);
					vdeviceInfos.add(temp);
				}
			}
			newReplacedeviceinfo.setVdeviceInfos(vdeviceInfos);
		}
		// 设备配置同步无误
		newReplacedeviceinfo.setSync(true);

		List<Long> aids = new ArrayList<Long>();
		aids.add(new Long(deviceInfo.getAid()));

		// isInputOK has made sure the new aid differs from the old one and was not a deviceMap
		// key, so the put below adds a fresh entry.
		ArchivesInfo.delDevice(aids);

		ArchivesInfo.deviceMap.put(newaid, newReplacedeviceinfo);
		
		//同步LCD情景
		if(newReplacedeviceinfo.getCategory() == 0xFFFF17000100L){
			if(DetailStaticInfo.lcdScenario!=null){
				List<Scenario> toBeSyncScenarios=new ArrayList<Scenario>();
				for(Scenario temp:DetailStaticInfo.lcdScenario){
					Scenario mScenario = temp;
					if(mScenario.getLcdAid()==oldaid){
						mScenario.setLcdAid(newaid);
						toBeSyncScenarios.add(mScenario);
					}
				}
				
				// A task starts only when at least one scenario changed; its result is shown as a
				// toast and the listener is not told.
				if(toBeSyncScenarios!=null && toBeSyncScenarios.size()>0){
					Scenario [] toBeSyncScens=new Scenario[toBeSyncScenarios.size()];
					for(int i=0;i<toBeSyncScenarios.size();i++){
						toBeSyncScens[i]=toBeSyncScenarios.get(i);
					}
					AddScenarioTask addScenarioTask=new AddScenarioTask(context, UpdateScenarioTask.class.getName(), toBeSyncScens){
						
						@Override
						protected void postResult(boolean result) {
							if(result){
								Toast.makeText(ChangeDevUtil.this.context, 
										"同步LCD情景模式成功", Toast.LENGTH_SHORT).show();
								
							}else {
								Toast.makeText(ChangeDevUtil.this.context, 
										"同步LCD情景模式失败", Toast.LENGTH_SHORT).show();
							}
						}
						
					};
					addScenarioTask.execute();
				}
			}
			
		}else{
			if(ArchivesInfo.scenarios!=null || DetailStaticInfo.lcdScenario != null){
				List<Scenario> toBeSyncScenarios=new ArrayList<Scenario>();
				if(ArchivesInfo.scenarios!=null){
					for(Scenario temp:ArchivesInfo.scenarios){
						List<Scenario.DeviceConfig> mDeviceConfigs = new ArrayList<Scenario.DeviceConfig>();
						List<Scenario.DeviceConfig> deviceConfigs = temp
								.getDeviceConfigs();
						boolean isUpdateFlag=false;
						// A scenario is added once however many of its configs match; configs with
						// aids 5, 5 and 7 become 9, 9 and 7, and the scenario is listed once.
						for (Scenario.DeviceConfig deviceConfig : deviceConfigs) {
							if (deviceConfig.getAid()==oldaid) {
								deviceConfig.setAid(newaid);
								isUpdateFlag=true;
							}
						}
						if(isUpdateFlag)
							toBeSyncScenarios.add(temp);
						
					}
				}
				if(DetailStaticInfo.lcdScenario != null){
					for(Scenario temp:DetailStaticInfo.lcdScenario){
						List<Scenario.DeviceConfig> mDeviceConfigs = new ArrayList<Scenario.DeviceConfig>();
						List<Scenario.DeviceConfig> deviceConfigs = temp
								.getDeviceConfigs();
						boolean isUpdateFlag=false;
						for (Scenario.DeviceConfig deviceConfig : deviceConfigs) {
							if (deviceConfig.getAid()==oldaid) {
								deviceConfig.setAid(newaid);
								isUpdateFlag=true;
							}
						}
						if(isUpdateFlag)
							toBeSyncScenarios.add(temp);
						
					}
				}
				
				if(toBeSyncScenarios!=null && toBeSyncScenarios.size()>0){
					Scenario [] toBeSyncSecScenarios=new Scenario[toBeSyncScenarios.size()];
				for(int i=0;i<toBeSyncScenarios.size();i++){
					toBeSyncSecScenarios[i]=toBeSyncScenarios.get(i);
				}
			UpdateScenarioTask updateScenarioTask=new UpdateScenarioTask(context, UpdateScenarioTask.class.getName(), toBeSyncSecScenarios){
	
				@Override
				protected void postResult(boolean result) {
					if(result){
						Toast.makeText(ChangeDevUtil.this.context, 
								"同步情景模式成功", Toast.LENGTH_SHORT).show();
						
					}else {
						Toast.makeText(ChangeDevUtil.this.context, 
								"同步情景模式失败", Toast.LENGTH_SHORT).show();
					}
				}
				
				@Override
				protected void onPostResult(AbstrastChannelTask.ResultEnum result) {
					String msgString="";
					if(result==AbstrastChannelTask.ResultEnum.success){
						msgString="成功！";
					}else if(result==AbstrastChannelTask.ResultEnum.faild){
						msgString="失败！"; 
					}else if(result==AbstrastChannelTask.ResultEnum.recordNotExist){
						msgString="记录不存在！"; 
					}
					// Any result other than the three checked leaves the suffix empty, so only the
					// bare prefix is shown.
					Toast.makeText(ChangeDevUtil.this.context, "同步情景模式"+msgString, Toast.LENGTH_SHORT).show();
				}
				
			};
			updateScenarioTask.execute();
				}
			}
			
		}
		
		return newReplacedeviceinfo;
	}

	/** 验证输入
	 * @return
	 */
	private boolean isInputOK(){
		
		// The aid must be present and parse as a long. The password may be empty, but if given it
		// must parse as an int, so "12ab" fails. The aid must differ from the current device's and
		// must not already be a deviceMap key. Each failure shows a toast and returns false.
		Long aid=0L;
		if(aidEditText.getText()!=null && !("".equals(aidEditText.getText().toString()))){
			String devAid=aidEditText.getText().toString();
			try {
				aid = Long.parseLong(devAid) ;
			} catch (Exception e) {
				Toast.makeText(context, "设备编号格式不正确", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
				return false;
			}
		}else {
			Toast.makeText(context, "设备编号不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		
		String password="";
		if(passwordEdotText.getText()!=null && !("".equals(passwordEdotText.getText().toString()))){
			password=passwordEdotText.getText().toString();
			try {
				Integer.parseInt(password);
			} catch (Exception e) {
				Toast.makeText(context, "密码不正确", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
				return false;
			}
		}


		// The Long is unboxed here, so the comparison is numeric.
		if(aid!=deviceInfo.getAid()){
			for(Long temp: ArchivesInfo.deviceMap.keySet()){
				if(temp.longValue()==aid.longValue()){
					// The toast names the room of the device that already holds this aid.
					Toast.makeText(context, "设备已经添加在房间:"+ArchivesInfo.deviceMap.get(temp).getRoom().getName()+"，请换个设备", Toast.LENGTH_SHORT).show();
					return false;
				}
			}
		}else {
			Toast.makeText(context, "与现有设备号一致，请换个设备", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}
	
	/**
	 * 开始异步 更换设备任务
	 */
	private void startChangeDev(){
		// Runs only after isInputOK accepted the same text, so this parse succeeds; an empty
		// password is passed on as it is.
		String devAid=aidEditText.getText().toString();
		long aid=Long.parseLong(devAid);
		newReplacedeviceinfo = new DeviceInfo(
				aid);
		String password=passwordEdotText.getText().toString();
		newReplacedeviceinfo.setPassword(password);
		ChangeDeviceTask changeDeviceTask=new ChangeDeviceTask(context, ChangeDeviceTask.class.getName(), deviceInfo, newReplacedeviceinfo){

			@Override
			protected void postResult(boolean result, ChangeDeviceTask.ERRTYPE errtype) {
				// On success the dialog closes and the in-memory data is rewritten before the
				// listener hears. On failure the dialog stays open for another try, and the
				// listener gets the new device unsynced, with the error type.
				if(result){
					ChangeDevUtil.this.dialog.dismiss();
					ChangeDevUtil.this.newReplacedeviceinfo = syncMemoryData(ChangeDevUtil.this.newReplacedeviceinfo, ChangeDevUtil.this.deviceInfo);
				}
				ChangeDevUtil.this.iChangeDevice.onChangeDevBack(result,ChangeDevUtil.this.newReplacedeviceinfo,errtype);
				
			}
		};
		changeDeviceTask.setDialog(ArchivesInfo.getStaticDialog(context));
		changeDeviceTask.execute();
		
	}
	/**
	 * 启动扫描二维码界面 
	 */
	private void startScanActivity(){
		// setDeviceInfo is the method here that writes a scanned aid and password into the fields.
		ScanTask scantask=new ScanTask(context);
		scantask.scan();
		
	}
}
