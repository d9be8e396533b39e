/*
 * A full-screen dialog creates or edits a scenario through D-pad keys. In onCreate it searches
 * ArchivesInfo.scenarios for the sno passed to the constructor. A match is copied into curScenario
 * and puts the dialog in edit mode; with no match a new scenario is built. It also copies that
 * scenario's timers from ArchivesInfo.scenarioTimers. Confirm sends the scenario and timers
 * through an AddScenarioTimingTask subclass, and Delete (edit mode only) runs a DeleteScenarioTask
 * subclass. Both results update the shared in-memory data and cast the context to
 * ScenarioActivityTV to refresh it, so the dialog must be opened from that activity.
 */
package com.bradenia.android.ihome.scenariotv;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.util.task.AddScenarioTimingTask;
import com.bradenia.android.ihome.channel.util.task.DeleteScenarioTask;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.util.CommonMethod;
import com.bradenia.ihome.protocol.gateway.data.PlcTimingTaskInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;

import java.util.LinkedList;
import java.util.List;

public class ScenarioAddDialogTV extends AlertDialog{

	private Context context;
	/**
	 * Holds a field-by-field copy of the matched scenario, not the list entry itself, so name
	 * changes reach the shared list only through changeMemeryData after the gateway task reports
	 * back.
	 */
	public Scenario curScenario = null;
	private boolean isAddScenario = true;
	/**
	 * Captures whatever ArchivesInfo.scenarios refers to when the dialog is constructed; it may be
	 * null, which changeMemeryData handles before adding.
	 */
	private   List<Scenario> scenarios=ArchivesInfo.scenarios;
	/**
	 * Filled with copies of this scenario's timers in initCurScenario; on success this list is put
	 * into ArchivesInfo.scenarioTimers under the scenario's sno.
	 */
	private List<PlcTimingTaskInfo> curPlcTimingTaskInfos= new LinkedList<PlcTimingTaskInfo>();
	private int scenarioSno;
	private Button confirmButton;
	private Button cancelButton;
	private ImageView icon;
	private EditText scenarioName;
	 
	private boolean isIconChanged = false;
	private Bitmap bitmap = null;
	/**
	 * Position in iconlist, changed by left/right keys while the icon has focus; it starts at 0
	 * even in edit mode, where the icon first shows the stored drawable.
	 */
	private int iconIndex=0;
	private int[] iconlist = new int[]{R.drawable.scenario_icon_defult,R.drawable.scenario_icon_discuss
			,R.drawable.scenario_icon_game,R.drawable.scenario_icon_work
			,R.drawable.scenario_icon_allopen,R.drawable.scenario_icon_inhome
			,R.drawable.scenario_icon_outhome,R.drawable.scenario_icon_play
			,R.drawable.scenario_icon_power};
	private ScenarioAddDialogTV thisDialog;
	private LinearLayout iconBack;
	
	 
	public ScenarioAddDialogTV(Context context,int scenarioSno) {		
	    super(context);	
	    this.context=context;
	    this.scenarioSno=scenarioSno;
	    
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clearing this flag lets the input method attach to the scenarioName EditText inside the
		// dialog window.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        
		setContentView(R.layout.scenario_dlg_edit_tv);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		// Kept so anonymous listeners, where this means the listener, can reach the dialog.
		thisDialog = this;
		confirmButton=(Button)findViewById(R.id.btn_sceadd_confirm);
		cancelButton=(Button)findViewById(R.id.btn_sceadd_cancel);
		icon=(ImageView)findViewById(R.id.scenarioIcon); 
		scenarioName=(EditText)findViewById(R.id.scenarioName);
		iconBack = (LinearLayout)findViewById(R.id.layout_room_logo);
		icon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if(arg1){
					iconBack.setBackgroundResource(R.drawable.tvicon_addroom_room_icon_focus);
				}else{
					iconBack.setBackgroundResource(R.drawable.tvicon_addroom_room_icon_default);
				}
				
			}
		});
		findViewById(R.id.btn_sceadd_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				thisDialog.dismiss();
				
			}
		}); 
		findViewById(R.id.btn_sceadd_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String inputsString = scenarioName.getText().toString();
				// curScenario is never null here because initCurScenario runs in onCreate before
				// any click can arrive; every save clears the room id and resets the flag to 0.
				if(ValidateInput(inputsString)){
					curScenario.setScenarioName(inputsString);
					curScenario.setRoomId("");
					curScenario.setScenarioFlag(0);
					Scenario[] curScenarioParams = {curScenario};
					
					MyAddScenarioTimingTask myAddScenarioTimingTask= new MyAddScenarioTimingTask(context, 
							MyAddScenarioTimingTask.class.getName(), curPlcTimingTaskInfos, curScenarioParams);
					myAddScenarioTimingTask.setDialog(ArchivesInfo.getStaticDialog(context));
					myAddScenarioTimingTask.execute();
				}			
		}
	}); 
		// Must run after the views are looked up, since it fills icon and scenarioName, and before
		// the isAddScenario check below, since it is what switches to edit mode.
		initCurScenario();
		// Puts the cursor after the loaded name, or at 0 for a new scenario.
		scenarioName.setSelection(scenarioName.getText().toString().length());
		scenarioName.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// Left and right move focus to the buttons instead of moving the cursor, and DEL
				// empties the whole name rather than one character; returning true stops the
				// EditText from also handling these keys.
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
						confirmButton.requestFocus();
						return true;
					}else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
						cancelButton.requestFocus();
						return true;
					}else if(keyCode == KeyEvent.KEYCODE_DEL){
						scenarioName.setText("");
						return true;
					}
				}
				return false;
			}
		});
		if(isAddScenario){
			findViewById(R.id.btn_sceadd_delete).setVisibility(View.GONE);
		}else{
			findViewById(R.id.btn_sceadd_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteCurSceanrio();		
				}
				
				private void deleteCurSceanrio() {
					MyDeleteScenarioTask task = new MyDeleteScenarioTask(context, MyDeleteScenarioTask.class.getName(), curScenario);
					task.setDialog(ArchivesInfo.getStaticDialog(context));
					task.execute();
					
				}
			});
		}
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Left wraps from index 0 to the last of the 9 icons (index 8); right only grows the
		// index, and the modulo keeps it in range, e.g. 9 % 9 shows icon 0. The key is still
		// passed to super so default dialog handling runs.
		if(icon.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN){
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
				iconIndex--;
				if(iconIndex<0)
				{
					iconIndex = iconlist.length-1;
				}
				icon.setImageResource(iconlist[iconIndex%iconlist.length]);
			}else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
				iconIndex++;
				icon.setImageResource(iconlist[iconIndex%iconlist.length]);
			}
		}
		return super.onKeyDown(keyCode, event);
    }
	/**
	 * Rejects an empty name and any name containing a comma or colon, showing a toast in each
	 * case; only a name passing both checks returns true.
	 */
	private boolean ValidateInput(String inputsString) {
		
		boolean isOk = false;
			
			if(inputsString.isEmpty())
			{
				Toast.makeText(context, "名字不能为空", Toast.LENGTH_SHORT).show();
			}
			else if(inputsString.contains(",")||inputsString.contains(":"))
			{
				Toast.makeText(context, "名字不能包含\":\"或者\",\"", Toast.LENGTH_SHORT).show();
			}
			else
			{
				isOk = true;
			}
			
		return isOk;
	}
	//初始化要编辑的场景数据
	private void initCurScenario() { 
		// Linear search by sno; the first match wins and stops the loop.
		if(scenarios!=null){
			for(Scenario scenario : scenarios){
				if(scenario.getScenarioSno() == scenarioSno){
					isAddScenario=false;
					curScenario = new Scenario();
					curScenario.setDeviceConfigs(scenario.getDeviceConfigs());
					curScenario.setDrawable(scenario.getDrawable());
					curScenario.setRoomId(scenario.getRoomId());
					curScenario.setScenarioFlag(scenario.getScenarioFlag());
					curScenario.setScenarioName(scenario.getScenarioName());
					curScenario.setScenarioSno(scenario.getScenarioSno());
					icon.setImageDrawable((Drawable)scenario.getDrawable());
					scenarioName.setText(scenario.getScenarioName());
					break;
				}			
			}		
		}
		if(isAddScenario){
			createNewScenario();
		}
		// Timers are keyed by the sno as a string; with no map, an empty map or no entry for this
		// sno the scenario starts with no timers.
		if((ArchivesInfo.scenarioTimers==null) || ArchivesInfo.scenarioTimers.size()<=0 ||
				ArchivesInfo.scenarioTimers.get(String.valueOf(curScenario.getScenarioSno())) == null ){
			curPlcTimingTaskInfos = new LinkedList<PlcTimingTaskInfo>();
		}else{
			for(PlcTimingTaskInfo plc:ArchivesInfo.scenarioTimers.get(String.valueOf(curScenario.getScenarioSno()))){
				// Each timer is rebuilt as a new object so the list sent to the task and stored on
				// success shares no timer objects with the cached one.
				PlcTimingTaskInfo myPlcTimingTaskInfo = new PlcTimingTaskInfo
						(plc.isState(), plc.getDescription(), plc.getMinutes(), plc.getHour(), plc.isRepeat());
				myPlcTimingTaskInfo.setTaskNo(plc.getTaskNo());
				myPlcTimingTaskInfo.setWeeks(plc.getWeeks());
				myPlcTimingTaskInfo.setMonth(plc.getMonth());
				myPlcTimingTaskInfo.setYear(plc.getYear());
				curPlcTimingTaskInfos.add(myPlcTimingTaskInfo);
			}
		}
	}
	
	//生成一个新的scenario
	private void createNewScenario() {
		curScenario = new Scenario();	
		// The cast keeps only the low 32 bits of the millisecond clock, so the new sno can be
		// negative.
		int newScenarioNo = (int) System.currentTimeMillis();
		curScenario.setScenarioSno(newScenarioNo);	
	}
	//保存图片
	private void saveBitmap(){
		// Captures what the icon view currently shows, copying the drawing cache with createBitmap
		// before the cache is turned off; the file name "scenario"+sno matches the one removed on
		// delete.
		icon.setDrawingCacheEnabled(true);	
		bitmap = Bitmap.createBitmap(icon.getDrawingCache()); 
		icon.setDrawingCacheEnabled(false); 
		CommonMethod.saveBitmap(context, bitmap, "scenario"+curScenario.getScenarioSno());
		BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
		curScenario.setDrawable(bitmapDrawable);
	}
	private void changeMemeryData(){
		// The bitmap is saved first so curScenario already carries its drawable when it is added
		// or updated.
		saveBitmap();
		//把新场景添加进内存
		if(isAddScenario){
			// If the list was null at construction, ArchivesInfo.scenarios is read again and
			// created if still null, so the dialog and the shared field end up pointing at the
			// same list.
			if(scenarios==null){
				if(ArchivesInfo.scenarios==null)
					ArchivesInfo.scenarios = new LinkedList<Scenario>();
				scenarios = ArchivesInfo.scenarios;
			}
			scenarios.add(curScenario);
		}else{
			ArchivesInfo.updateScenario(curScenario);
		}
	}
	private class MyAddScenarioTimingTask extends AddScenarioTimingTask{
		public MyAddScenarioTimingTask(Context context, String channelId,
				List<PlcTimingTaskInfo> times, Scenario[] params) {
			super(context, channelId, times, params);
		}
		@Override
		protected void postResult(ResultEnum resultEnum) {
			// On success the scenario and its timers are stored; on operationNotExist the gateway
			// has no timing support, so the scenario is still saved but the timers are not; on
			// faild only a toast is shown and the dialog stays open for a retry.
			switch (resultEnum) {
			case success:
				 
				changeMemeryData();
				if(ArchivesInfo.scenarioTimers!=null)
					ArchivesInfo.scenarioTimers.put(String.valueOf(curScenario.getScenarioSno()), curPlcTimingTaskInfos);
				((ScenarioActivityTV)context).updateScenario();
				dismiss();
				break;
			case operationNotExist:
				Toast.makeText(context, "此网关暂不支持定时功能,请先升级网关程序！", Toast.LENGTH_SHORT).show();
				changeMemeryData();
				((ScenarioActivityTV)context).updateScenario();
				dismiss();
				break;
			case faild:
				Toast.makeText(context, "更新失败，请重试！", Toast.LENGTH_SHORT).show();
				break;
			}
			
		}		
	}
	private class MyDeleteScenarioTask extends DeleteScenarioTask{

		public MyDeleteScenarioTask(Context context, String channelId,
				Scenario scenario) {
			super(context, channelId, scenario);
		}

		@Override
		protected void postResult(boolean result) {
			// Removes the first match found scanning from the end, then deletes the saved picture
			// under the same name saveBitmap used; if the list is null nothing changes and the
			// dialog stays open, and on failure only a toast is shown.
			if(result&&scenarios!=null)
			{
				int sno=curScenario.getScenarioSno();
				for(int i=scenarios.size()-1;i>=0;i--){
					if(scenarios.get(i).getScenarioSno() == sno){
						scenarios.remove(i);
						break;
					}
				}
				CommonMethod.delPicFile(context, "scenario"+sno);
				((ScenarioActivityTV)context).updateScenario();
				dismiss();
			}
			if(!result){
				Toast.makeText(context, "失败，请重试！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
