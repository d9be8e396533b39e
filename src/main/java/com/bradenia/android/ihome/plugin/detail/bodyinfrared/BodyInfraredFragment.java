/*
 * Provides the configuration screen for a body infrared sensor device, with two layouts selected
 * by getModel(). In model 0 it starts a read task on first resume, fills the view from the result,
 * and lets the user step the light threshold and delay time through buttons that post messages to
 * a main-thread Handler. The user also picks an action mode and an optional linked device, and
 * beginSaveConfigure sends everything with a write task. The light threshold and delay time are
 * stored only as the text of two TextViews, and are parsed back from that text whenever they
 * change or are saved. In model 1 it is a scenario editor: the user picks one of two modes, and
 * the add button passes a single BodyInfraredModeControlSection to the scenario listener.
 */
package com.bradenia.android.ihome.plugin.detail.bodyinfrared;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.annotation.Support;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.bodyinfrared.view.LightSensitivityView;
import com.bradenia.android.ihome.plugin.detail.lcd.LcdDevcontrolSetActivityTV;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.plugin.inner.common.task.BodyInductorReadTask;
import com.bradenia.android.plugin.inner.common.task.BodyInductorWriteTask;
import com.bradenia.android.plugin.inner.common.task.model.IDWithChannel;
import com.bradenia.ihome.protocol.plc.codec.data.Sensor;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

/**
  * 
  * @类型描述：人体红外感应插件  
  * @包名：com.bradenia.android.ihome.plugin.detail.bodyinfrared
  */
@Support(supportBroadcast = false,
         supportDeviceCategory = 281471050842112L,
         supportScenario = false,
         wantedDeviceCategory = 0,
         wantedScenario = false)
public class BodyInfraredFragment extends PluginFragment implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {

	/**
	 * Root of the inflated layout; every findViewById in initView and initScenarioView goes
	 * through it, so onCreateView must assign it before either runs.
	 */
	private View  myLayout;
	private View  bodyContentView;
	private RelativeLayout actionLayout;
	private View  uploadTimeLayout;
	private View  securityLayout;
	private View  bodyLayout;
	private ImageView securityImageView;
	private ImageView bodyImageView;
	private LightSensitivityView lightSensitivityView;
	private TextView currentLight;
	/**
	 * Holds text like "40%", which is the only store of the light threshold; the handler and
	 * getLightSensitivity parse the digits before "%" back out of it.
	 */
	private TextView lightPercent;
	/**
	 * Holds text like "60秒", which is the only store of the delay time; the handler and
	 * getDelayTime parse the digits before "秒".
	 */
	private TextView clockPercent;
	private Button lightPercentBtn;
	private Button clockPercentBtn;
	/**
	 * Upload interval input, read and validated only when mode is 0 in beginSaveConfigure.
	 */
	private EditText uploadTimEditText;
	private Button setButton;
	private RelativeLayout sensitivitysetLayout;
	private Switch switchHightsensity;
	private TextView textviewAction;
	private TextView textviewHightSensitivityStaue;
	/**
	 * Bound to the main looper so that every view change in handleMessage runs on the UI thread;
	 * only created for model 0.
	 */
	private Handler myHandler;
	private int waittime=250;
	/**
	 * Set after the first model 0 resume, so the read task runs once per fragment instance; the
	 * model 1 branch never sets it and reruns on every resume.
	 */
	private boolean isResume=false;
	/**
	 * Cleared when the read task reports failure; after that, clicks on setButton do nothing.
	 */
	private boolean isReadOK = true;//判断读取是否成功
	private int mode=1;//0为上传留言，1为控制设备
	/**
	 * -1 means no scenario mode chosen yet, and the add button refuses to save while it is
	 * negative; 0 and 1 match the meaning of mode.
	 */
	private int scenarioMode = -1;
	/**
	 * Linked-device binding: replaced by a successful read, by onSwitchBack or by
	 * onActivityResult, and sent to the device-setting activity and to the write task.
	 */
	private IDWithChannel idWithChannel;
	private static final String BODY_INFRARED_SECTION_TYPE_STRING = "bodyinfraredSection";
	private View add, cancel;
	private boolean clockLeftLongClick;
	private boolean clockRightLongClick;
	private boolean lightLeftLongClick;
	private boolean lightRightLongClick;
	private static final int LOW_SENSITIVITY = 0;
	private static final int HIGH_SENSITIVITY = 1;
	private boolean isPlusEdition = false;
	/**
	 * Sent by the write task as the sensitivity; the switch listener and the read result keep it
	 * equal to HIGH_SENSITIVITY or LOW_SENSITIVITY.
	 */
	private int actionLevel = LOW_SENSITIVITY;
	private ImageView clockImagView;
	private View titleCancel;
	

	/**
	 * Static, so it is shared by all instances; set in onResume from the selected icon, or else
	 * the default icon, and cleared in onDestroy.
	 */
	public static Drawable deviceIcon;

	@Override
	public String getSectionType(Section userSection) {
		return BODY_INFRARED_SECTION_TYPE_STRING;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The first-resume guard keeps the read task from being started again when the fragment
		// comes back to the foreground.
		if (!isResume) {
			if (getModel() == 0) {
				
					Drawable image = getResources().getDrawable(R.drawable.plugin_bodyinfrared_light);
					BitmapDrawable bd = (BitmapDrawable) image;
					lightSensitivityView.setBitmap(bd.getBitmap());
					// Shows 20% on the light view until the read task's result replaces it.
					lightSensitivityView.setPercent(20);
					if (getDeviceInfo().getIconSelected() != null) {
						deviceIcon = getDeviceInfo().getIconSelected();
					} else if (getDeviceInfo().getIconDefault() != null){
						deviceIcon = getDeviceInfo().getIconDefault();
					}
					// Only a subjoin of 0x200 enables the high-sensitivity row, and 0x100 hides it
					// and forces LOW_SENSITIVITY; any other value leaves isPlusEdition at false
					// and the row as inflated.
					if (getDeviceInfo().getCategroySubjoin() == 0x00000200) {
						isPlusEdition = true;
						sensitivitysetLayout.setClickable(true);
						switchHightsensity.setClickable(true);
						switchHightsensity.setEnabled(true);
						sensitivitysetLayout.setVisibility(View.VISIBLE);
					} else if(getDeviceInfo().getCategroySubjoin() == 0x00000100) {
						isPlusEdition = false;
						sensitivitysetLayout.setClickable(false);
						switchHightsensity.setClickable(false);
						switchHightsensity.setEnabled(false);
						sensitivitysetLayout.setVisibility(View.GONE);
						textviewHightSensitivityStaue.setText("已禁用（设备不支持）");
						actionLevel = LOW_SENSITIVITY;
					}
					MyBodyInfraredReadTask myBodyInfraredReadTask=new MyBodyInfraredReadTask(getActivity(), getIhomeContext(), getDeviceInfo().getAid());
					// The flag is set before execute so that the task has it before it starts.
					myBodyInfraredReadTask.setBodyinfraPlus(isPlusEdition);
					myBodyInfraredReadTask.execute();
					isResume=true;
			} else if (getModel() == 1) {
				// Restores the previous choice only when the first initial section is a
				// BodyInfraredModeControlSection; otherwise scenarioMode stays -1.
				List<Section> sections = getScenarioInitsections();
				if (sections != null && sections.size() > 0 && sections.get(0) instanceof Section.BodyInfraredModeControlSection) {
					Section.BodyInfraredModeControlSection sec = (Section.BodyInfraredModeControlSection)sections.get(0);
					// ReportGateway maps to scenarioMode 0 and ControlDevice to 1, the same values
					// the add button turns back into sections.
					if (sec.getMode() == Section.BodyInfraredModeControlSection.Mode.ReportGateway) {
						scenarioMode = 0;
						securityImageView.setBackgroundResource(R.drawable.bodyinfrared_selset_on_tv);
						bodyImageView.setBackgroundResource(R.drawable.bodyinfrared_selset_tv);
					} else if (sec.getMode() == Section.BodyInfraredModeControlSection.Mode.ControlDevice) {
						scenarioMode = 1;
						securityImageView.setBackgroundResource(R.drawable.bodyinfrared_selset_tv);
						bodyImageView.setBackgroundResource(R.drawable.bodyinfrared_selset_on_tv);
					}
				}
			}
		}
	}
	
	
	
	/**
	 * Always reports false; saving goes through beginSaveConfigure.
	 */
	public boolean saveConfigure() {
		return false;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate with setDevice false, so the field is never null and means
		// "no linked device" until a read or a result replaces it.
		idWithChannel=new IDWithChannel();
		idWithChannel.setSetDevice(false);
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(getModel() == 0) {
			myLayout=inflater.inflate(R.layout.bodyinfrared_configure,null);
			// These two views are looked up before initView because initView attaches click
			// listeners to them; initHandle must also run before any button click, since the
			// listeners post to myHandler.
			lightSensitivityView=(LightSensitivityView)myLayout.findViewById(R.id.lightSensitivity);
			clockImagView = (ImageView)myLayout.findViewById(R.id.clockImagView);
			initView();
			initHandle();//消息事件
			// Static detail info is set up here and released in onDestroy.
			DetailStaticInfo.initStaticInfo(getDeviceMap(), getVdeviceInfos(), getRooms());
		} else {
			myLayout=inflater.inflate(R.layout.bodyinfrared_scenario, null);
			initScenarioView();
		}
		
		return myLayout;
	}
	
	private void initHandle() {
		// Message codes: 0x10 and 0x11 step the light threshold down and up, 0x12 is a tap on the
		// light view, 0x20 and 0x21 step the delay down and up, and 0x22 is a tap on the clock
		// image.
		myHandler=new Handler(Looper.getMainLooper()) {
			
			@Override
			public void handleMessage(Message msg) {
				// A branch runs only when the text still ends with "%", so the parse below always
				// finds the suffix.
				if (msg.what==0x10 && lightPercent.getText().toString().endsWith("%")) {//lightleft
					String string=lightPercent.getText().toString();
					int end=string.indexOf("%");
					int num=Integer.parseInt(string.substring(0, end));

					if (num>0) {
						
						// Steps down by 20 and wraps to 100 at zero or below. For example, 100
						// becomes 80, and 20 becomes 0, which then wraps to 100.
						num-=20;
					}
					if (num<=0) {
						num=100;
					}
					setLightBtnText(num);
					lightPercent.setText(new StringBuilder().append(num).append("%").toString());
					lightSensitivityView.setPercent(num);
					lightRightLongClick = false;
				}
				if (msg.what==0x11 && lightPercent.getText().toString().endsWith("%")) {//lightright
					String string=lightPercent.getText().toString();
					int end=string.indexOf("%");
					int num=Integer.parseInt(string.substring(0, end));
					// At 100 the value wraps to 10; otherwise it rises by 20 and is capped at 100.
					// For example, 90 becomes 110, which is capped to 100.
					if (num==100) {
						num=10;
					}
					else if (num<100) {
						
						num+=20;
					}
					
					if (num>100) {

						num=100;
					}
					setLightBtnText(num);
					lightPercent.setText(new StringBuilder().append(num).append("%").toString());
					lightSensitivityView.setPercent(num);
					lightLeftLongClick = false;

				}
				if(msg.what==0x12 && lightPercent.getText().toString().endsWith("%")){//lightSensitivityView CLICK
					String string=lightPercent.getText().toString();
					int end=string.indexOf("%");
					int num=Integer.parseInt(string.substring(0, end));
					// Because the second test is not an else, a value of 100 first becomes 10 and
					// then 30. From 80 the value becomes 100.
					if (num==100) {
						num=10;
					}
					if (num<100) {
						
						num+=20;
					}
					
					if (num>100) {

						num=100;
					}
					setLightBtnText(num);
					lightPercent.setText(new StringBuilder().append(num).append("%").toString());
					lightSensitivityView.setPercent(num);
					lightLeftLongClick = false;
				}
				if(msg.what==0x20){//clockleft CLICK
					Log.e("sendread", "read");
					// The "秒" suffix check guards the parse below, as in the light branches.
					if (clockPercent.getText().toString().endsWith("秒")) {
						String string = clockPercent.getText().toString();
						int end = string.indexOf("秒");
						int num=Integer.parseInt(string.substring(0, end));
						// Steps down through the delay levels using setDelayTime with isPlus
						// false.
						num = setDelayTime(num, false);
						setDelayBtnText(num);
						clockPercent.setText(new StringBuilder().append(num).append("秒").toString());
						clockRightLongClick = false;
					}
				}
				if (msg.what==0x21 && clockPercent.getText().toString().endsWith("秒")) {//clockright CLICK
					String string = clockPercent.getText().toString();
					int end = string.indexOf("秒");
					int num=Integer.parseInt(string.substring(0, end));
					// Steps up through the delay levels, wrapping from 600 back to 30.
					num = setDelayTime(num, true);

					
					setDelayBtnText(num);
					clockPercent.setText(new StringBuilder().append(num).append("秒").toString());
					clockLeftLongClick = false;
				}
				if(msg.what==0x22 && clockPercent.getText().toString().endsWith("秒")){//clockImagView CLICK
					String string=clockPercent.getText().toString();
					int end=string.indexOf("秒");
					int num=Integer.parseInt(string.substring(0, end));
					// A tap on the clock image behaves the same as the right clock button.
					num = setDelayTime(num, true);

					
					setDelayBtnText(num);
					clockPercent.setText(new StringBuilder().append(num).append("秒").toString());
					clockLeftLongClick = false;
				}
				
				
				// Runs for every message, even when no branch matched, and marks the configuration
				// as changed.
				iPluginFrag.OnConfigChange(true);
				
			}


		};
		
	}
	/**
	 * Picks one of six labels by lower bound: above 90, 70, 50, 30 and 10, or else the last. For
	 * example, 40 falls in the "above 30" band and 100 gets the first label.
	 */
	private void setLightBtnText(int num) {
		String string =null;
		if (num>90) {
			string="正午";
		}else if (num>70) {
			string="阴天";
		}else if (num>50) {
			string="黄昏";
		}else if (num>30) {
			string="傍晚";
		}else if (num>10) {
			string="月光";
		}else {
			string="午夜";
		}
		lightPercentBtn.setText(string);
	}
	/**
	 * Picks a label by lower bound, matching the five delay levels: 600 gets the first label, 300
	 * the second, 180 the third, 60 the fourth, and 30 or less the last.
	 */
	private void setDelayBtnText(int num) {
		String string =null;
		if (num>300) {
			string="很长(10m)";
		}else if (num>180) {
			string="长(5m)";
		}else if (num>60) {
			string="一般(3m)";
		}else if (num>30) {
			string="短(1m)";
		}else {
			string="很短(30s)";
		}
		clockPercentBtn.setText(string);
	}
	/**
	 * Up cycles through 30 → 60 → 180 → 300 → 600 → 30, and any value above 300 returns to 30.
	 */
	private int setDelayTime(int num, boolean isPlus) {
		if (isPlus) {
			if (num <= 30) {
				return 60;
			}else if (num <= 60) {
				return 180;
			}else if (num <= 180) {
				return 300;
			}else if (num <= 300) {
				return 600;
			}
			else {
				return 30;
			}
		}else {
			// Down cycles through 600 → 300 → 180 → 60 → 30 → 600; values between levels drop to
			// the next lower level, and 30 or less wraps to 600.
			if (num > 300) {
				return 300;
			}else if (num > 180) {
				return 180;
			}else if(num > 60) {
				return 60;
			}else if(num > 60) {
				return 30;
			}else if (num > 30) {
				return 30;
			} else {
				return 600;
			}
		}
	}
	/**
	 * Wires the scenario layout. Each mode row and its image both select that mode, so a tap on
	 * either updates the highlight and scenarioMode together.
	 */
	private void initScenarioView() {
		securityLayout = myLayout.findViewById(R.id.securitylayout);
		bodyLayout = myLayout.findViewById(R.id.bodylayout);
		securityImageView=(ImageView)myLayout.findViewById(R.id.security_im);
		bodyImageView=(ImageView)myLayout.findViewById(R.id.body_im);
		TextView title = (TextView)myLayout.findViewById(R.id.title_name);
		// The title shows the virtual device's name.
		title.setText(getVdeviceInfo().getName());
		cancel = myLayout.findViewById(R.id.cancel);
		add = myLayout.findViewById(R.id.add);
		titleCancel = myLayout.findViewById(R.id.title_cancel);
		securityLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				securityImageView.setBackgroundResource(R.drawable.bodyinfrared_selset_on_tv);
				bodyImageView.setBackgroundResource(R.drawable.bodyinfrared_selset_tv);
				scenarioMode = 0;
			}
		});
		
		bodyLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				securityImageView.setBackgroundResource(R.drawable.bodyinfrared_selset_tv);
				bodyImageView.setBackgroundResource(R.drawable.bodyinfrared_selset_on_tv);
				scenarioMode = 1;
			}
		});
		
		securityImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				securityImageView.setBackgroundResource(R.drawable.bodyinfrared_selset_on_tv);
				bodyImageView.setBackgroundResource(R.drawable.bodyinfrared_selset_tv);
				scenarioMode = 0;
			}
		});
		
		bodyImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				securityImageView.setBackgroundResource(R.drawable.bodyinfrared_selset_tv);
				bodyImageView.setBackgroundResource(R.drawable.bodyinfrared_selset_on_tv);
				scenarioMode = 1;
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		titleCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Blocks saving until a mode is chosen, either by a tap or by the restore in
				// onResume.
				if (scenarioMode < 0) {
					Toast.makeText(getActivity(), "请选择一种模式", Toast.LENGTH_SHORT).show();
				} else {
					List<Section> sections = new ArrayList<Section>();
					String status = "";
					Section.BodyInfraredModeControlSection bodyInfraredModeControlSection = null;
					if (scenarioMode == 0) {
						status = "红外感应报警";
						// Both modes use the LightSensor sensor type; only the Mode value differs.
						bodyInfraredModeControlSection = new Section.BodyInfraredModeControlSection(Section.BodyInfraredModeControlSection.ModeSensorType.LightSensor, Section.BodyInfraredModeControlSection.Mode.ReportGateway);
					} else if (scenarioMode == 1) {
						status = "感应关联设备";
						bodyInfraredModeControlSection = new Section.BodyInfraredModeControlSection(Section.BodyInfraredModeControlSection.ModeSensorType.LightSensor, Section.BodyInfraredModeControlSection.Mode.ControlDevice);
					}
					sections.add(bodyInfraredModeControlSection);
					// Passes a one-element list together with a status label for the chosen mode.
					getScenarioListener().configChanged(sections, status);
				}
			}
		});
		
		myLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Gets the vertical bounds of the content panel; a touch released above or below
				// it closes the dialog.
				int height = myLayout.findViewById(R.id.pluginfragment).getTop();
				int height1 = myLayout.findViewById(R.id.pluginfragment).getBottom();
				int y = (int)event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height || y > height1) {
						dismiss();
					}
				}
				DetailStaticInfo.hideInputbord(event, getActivity());
				// Returns true for every event, so this view consumes all touches, and it hides
				// the soft keyboard on each one.
				return true;
			}
		});
	}
	
	private void dismiss() {
		// Closing goes to the scenario listener in model 1, and to the control listener otherwise.
		if (getModel() == 1) {
			getScenarioListener().configDismiss();
		} else {
			getControlListener().configDismiss();
		}
	}
	
  
	/**
	 * Wires the model 0 layout. Listeners that refer to views found later in this method, such as
	 * actionLayout or switchHightsensity, only read them when they fire, which is after this
	 * method returns.
	 */
	private void initView() {
		securityLayout = myLayout.findViewById(R.id.securitylayout);
		bodyLayout = myLayout.findViewById(R.id.bodylayout);
		bodyContentView = myLayout.findViewById(R.id.body_contentview);
		uploadTimeLayout = myLayout.findViewById(R.id.uploadTime_layout);
		securityImageView = (ImageView)myLayout.findViewById(R.id.security_im);
		bodyImageView = (ImageView)myLayout.findViewById(R.id.body_im);
		uploadTimEditText = (EditText)myLayout.findViewById(R.id.uploadTimEditText);
		// Moves the cursor to the end of any preset text.
		uploadTimEditText.setSelection(uploadTimEditText.getText().toString().length());
		uploadTimEditText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// On key down, D-pad left moves focus to the action row, and delete clears the
					// whole field instead of one character; both keys are consumed.
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
						actionLayout.requestFocus();
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DEL) {
						((EditText)v).setText("");
						return true;
					}
				}
				return false;
			}
			
		});;
		uploadTimEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Any edit to the upload interval marks the configuration as changed.
				iPluginFrag.OnConfigChange(true);
				
			}
		});
		currentLight=(TextView)myLayout.findViewById(R.id.current_light);
		lightPercent=(TextView)myLayout.findViewById(R.id.current_light_set);
		lightPercentBtn= (Button) myLayout.findViewById(R.id.current_light_set_text);
		clockPercentBtn= (Button) myLayout.findViewById(R.id.current_clock_set_text);
		clockPercent=(TextView)myLayout.findViewById(R.id.current_clock_set);
		setButton=(Button)myLayout.findViewById(R.id.is_config_dev_btn);
		
		Button clockLeftButton= (Button) myLayout.findViewById(R.id.clock_left_btn);
		Button clockRightButton= (Button) myLayout.findViewById(R.id.clock_right_btn);
		Button lightLeftButton= (Button) myLayout.findViewById(R.id.light_left_btn);
		Button lightRightButton= (Button) myLayout.findViewById(R.id.light_right_btn);
		// Choosing the security row switches to mode 0 and shows the upload-time row; the body row
		// below does the reverse for mode 1.
		securityLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				securityImageView.setBackgroundResource(R.drawable.bodyinfrared_selset_on_tv);
				bodyImageView.setBackgroundResource(R.drawable.bodyinfrared_selset_tv);
				uploadTimeLayout.setVisibility(View.VISIBLE);
				bodyContentView.setVisibility(View.GONE);
				mode=0;
				iPluginFrag.OnConfigChange(true);
			}
		});
		
		bodyLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				securityImageView.setBackgroundResource(R.drawable.bodyinfrared_selset_tv);
				bodyImageView.setBackgroundResource(R.drawable.bodyinfrared_selset_on_tv);
				bodyContentView.setVisibility(View.VISIBLE);
				uploadTimeLayout.setVisibility(View.GONE);
				mode=1;
				iPluginFrag.OnConfigChange(true);
			}
		});
		
		setButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Does nothing once a read has failed.
				if (isReadOK==true) {
					Intent intentDac = new Intent(getActivity(),LcdDevcontrolSetActivityTV.class);
					intentDac.putExtra("category", 281471050842112L);
					intentDac.putExtra("deviceaid", getDeviceInfo().getAid());
					intentDac.putExtra("deviceName", getDeviceInfo().getName());
					Bundle mBundle = new Bundle();
					
					// Sends the current binding to the setting activity, which may return a new
					// one under the same key.
					mBundle.putSerializable("setaddress", idWithChannel);//直接传输类对象
					intentDac.putExtras(mBundle);
					iPluginFrag.OnConfigChange(true);
					Configuration mConfiguration = getActivity().getResources().getConfiguration(); //获取设置的配置信息 
			        int ori = mConfiguration.orientation; 
					// The device sid is used as the request code, and onActivityResult checks for
					// it before it accepts the returned binding.
					startActivityForResult(intentDac, getDeviceInfo().getSid());
				}
			}
		});
		
		// The arrow buttons and the two tappable views only post message codes; all value changes
		// happen in the handler.
		clockLeftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg=new Message();
				msg.what=0x20;
				myHandler.sendMessage(msg);
				
			}
		});
		
		clockRightButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg=new Message();
				msg.what=0x21;
				myHandler.sendMessage(msg);
			}
		});
		
		lightLeftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg=new Message();
				msg.what=0x10;
				myHandler.sendMessage(msg);
			}
		});
		
		lightRightButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg=new Message();
				msg.what=0x11;
				myHandler.sendMessage(msg);
			}
		});
		clockImagView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg=new Message();
				msg.what=0x22;
				myHandler.sendMessage(msg);
			}
		});
		
		lightSensitivityView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg=new Message();
				msg.what=0x12;
				myHandler.sendMessage(msg);
			}
		});
		// This row and the switch are looked up here because onResume enables or hides them based
		// on the device's subjoin category.
		sensitivitysetLayout = (RelativeLayout)myLayout.findViewById(R.id.sensitivityset_layout);
		sensitivitysetLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flips the switch, and its change listener below updates the label and
				// actionLevel.
				switchHightsensity.setChecked(!switchHightsensity.isChecked());
				
			}
		});
		switchHightsensity = (Switch)myLayout.findViewById(R.id.switch_hightsensity);
		textviewHightSensitivityStaue = (TextView)myLayout.findViewById(R.id.textviewHightSensitivityStaue);
		switchHightsensity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					textviewHightSensitivityStaue.setText("已启用高灵敏度模式(默认)");
					actionLevel = HIGH_SENSITIVITY;
				} else {
					textviewHightSensitivityStaue.setText("已关闭高灵敏度模式");
					actionLevel =LOW_SENSITIVITY;
				} 
			}
		});
		actionLayout = (RelativeLayout)myLayout.findViewById(R.id.action_layout);
		// Opens a popup menu that chooses between the two action modes; onMenuItemClick handles
		// the choice.
		actionLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSelectionActionPopwindow(v);
				
			}
		});
		textviewAction = (TextView)myLayout.findViewById(R.id.textview_action);
	}
	
    /**
     * 
     * @描述：  显示select窗口
    */
	private void showSelectionActionPopwindow( final View relativeView) {

		// The fragment itself is the click listener, so menu choices arrive at onMenuItemClick.
		PopupMenu popupMenu = new PopupMenu(getActivity(), relativeView);
		popupMenu.inflate(R.menu.bodyinfra_action_menu);
		popupMenu.setOnMenuItemClickListener(this);
		popupMenu.show();
	}
	
	
	//获得光灵敏度
	private int getLightSensitivity() {
		// Parses the threshold back from text such as "40%", giving 40; if the text has no "%",
		// indexOf returns -1 and substring throws.
		int num;
		String string = lightPercent.getText().toString();
		int end = string.indexOf("%");
		num = Integer.parseInt(string.substring(0, end));
		return num;
	}
	
	//获取延时时间
	private int getDelayTime() {
		// Parses the delay from text such as "180秒", giving 180, using the same substring rule as
		// getLightSensitivity.
		int num = 0;
		String string = clockPercent.getText().toString();
		int end = string.indexOf("秒");
		string = string.substring(0, end);
		if (string != null) {
			num = Integer.parseInt(string);
		}
		return num;
	}



	@Override
	public void onDestroy() {
		// Clears the static icon so that it does not outlive this fragment, and releases the
		// static info set up in onCreateView.
		deviceIcon= null;
		DetailStaticInfo.destroyStaticInfo();
		super.onDestroy();
	}
	
	
	@Override
	public void onSwitchBack(int resultCode, Intent data,boolean isSetDevice) {
		// The binding is replaced only when the caller reports a device setting and supplies data.
		if(isSetDevice){
			if(data!=null)
				idWithChannel=(IDWithChannel) data.getSerializableExtra("setaddress");
		}
	}

	

	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data) {
	   // -1 is Activity.RESULT_OK; the request code must equal the sid used when the setting
	   // activity was started.
	   if(resultCode == -1 && requestCode == getDeviceInfo().getSid()){
		   idWithChannel=(IDWithChannel) data.getSerializableExtra("setaddress");
	   }
	   super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Mirrors the mode rows: the upload choice sets mode 0, and the control choice sets mode 1
		// and shows the body content.
		if (item.getItemId() == R.id.bodyinra_upload_menu ) {//留言
			textviewAction.setText("已启用红外感应报警模式");
			bodyContentView.setVisibility(View.GONE);
			uploadTimeLayout.setVisibility(View.VISIBLE);
			// The visible rows change, so the host is told that the view size changed.
			iPluginFrag.OnViewSizeChange();
			mode = 0;
		}else if(item.getItemId()==R.id.bodyinra_controldev_menu){//控制控制设备
			textviewAction.setText("已启用控制设备模式");
			bodyContentView.setVisibility(View.VISIBLE);
			uploadTimeLayout.setVisibility(View.GONE);
			iPluginFrag.OnViewSizeChange();
			mode = 1;
		}
		// Returns false, so the click is reported as not consumed.
		return false;
	}
	/**
	 * Handles the device read. On success it copies every read value into the views and fields; on
	 * failure it resets the binding and disables device setting.
	 */
	class MyBodyInfraredReadTask extends BodyInductorReadTask{
		public MyBodyInfraredReadTask(Context context,IhomeContext proxy,
				long targetAid) {
			super(context, proxy, targetAid);
		}

		@Override
		protected void postResult(List<Sensor> resultSensors,int sensitivity,int thresholdOff,IDWithChannel idWithChannel2,int delayTime,Section.BodyInfraredModeControlSection.Mode bodyInducCurrentMode,int bodySensitivityMode,boolean isSettingDevice) {

			// The isSettingDevice argument decides between the success and failure paths.
			if (isSettingDevice) {
				if (isPlusEdition) {
					boolean isHightSensitivity = false;
					actionLevel = bodySensitivityMode;
					if (bodySensitivityMode == HIGH_SENSITIVITY) {
						isHightSensitivity = true;
					} else if (bodySensitivityMode == LOW_SENSITIVITY) {
						isHightSensitivity = false;
					}
					// setChecked fires the switch listener, which sets the same label; the lines
					// below set the label and actionLevel again directly.
					switchHightsensity.setChecked(isHightSensitivity);
					if (isHightSensitivity) {
						textviewHightSensitivityStaue.setText("已启用高灵敏度模式(默认)");
						actionLevel = HIGH_SENSITIVITY;
					} else {
						textviewHightSensitivityStaue.setText("已关闭高灵敏度模式");
						actionLevel = LOW_SENSITIVITY;
					}
				}
				uploadTimEditText.setText(new StringBuilder().append(delayTime).toString()); 
				idWithChannel=idWithChannel2;
				short wdsj=0;
				// Caps the displayed light level at 100. For example, a reading of 130 shows as
				// 100%, and 45 shows as 45%.
				if (resultSensors.get(0).getData()>100) {
					wdsj=100;
				}else {
					wdsj=resultSensors.get(0).getData();
				}
				currentLight.setText("当前光强：" + wdsj + "%");
				lightSensitivityView.setPercent(sensitivity);
				
				// These texts become the values that the handler steps from and that
				// beginSaveConfigure parses, so they must stay in the "n%" and "n秒" formats.
				lightPercent.setText(new StringBuilder().append(sensitivity).append("%").toString());
				clockPercent.setText(new StringBuilder().append(delayTime).append("秒").toString());
				setLightBtnText(sensitivity);
				setDelayBtnText(delayTime);
				// The button label shows whether a linked device is already bound.
				if (idWithChannel.isSetDevice()) {
					setButton.setBackgroundResource(R.drawable.devmanage_adddev_button_tv);
					setButton.setText("修改配置设备");
				} else {
					setButton.setBackgroundResource(R.drawable.devmanage_adddev_button_tv);
					setButton.setText("添加配置设备");
				}
				uploadTimEditText.setText(new StringBuilder().append(delayTime).toString());
				
				// Sets the action label and the visible rows for the reported mode, and tells the
				// host that the view size changed.
				if (bodyInducCurrentMode == Section.BodyInfraredModeControlSection.Mode.ReportGateway) {
					textviewAction.setText("已启用红外感应报警模式");
					bodyContentView.setVisibility(View.GONE);
					uploadTimeLayout.setVisibility(View.VISIBLE);
					iPluginFrag.OnViewSizeChange();
					mode = 0;
				} else if (bodyInducCurrentMode == Section.BodyInfraredModeControlSection.Mode.ControlDevice) {
					textviewAction.setText("已启用控制设备模式");
					bodyContentView.setVisibility(View.VISIBLE);
					uploadTimeLayout.setVisibility(View.GONE);
					iPluginFrag.OnViewSizeChange();
					mode = 1;
				}
				// Also highlights the matching mode image; if the mode is neither value, both keep
				// their previous state.
				if (bodyInducCurrentMode == Section.BodyInfraredModeControlSection.Mode.ControlDevice) {
					securityImageView.setBackgroundResource(R.drawable.bodyinfrared_selset_tv);
					bodyImageView.setBackgroundResource(R.drawable.bodyinfrared_selset_on_tv);
					bodyContentView.setVisibility(View.VISIBLE);
					uploadTimeLayout.setVisibility(View.GONE);
					mode = 1;
				} else if (bodyInducCurrentMode == Section.BodyInfraredModeControlSection.Mode.ReportGateway) {
					securityImageView.setBackgroundResource(R.drawable.bodyinfrared_selset_on_tv);
					bodyImageView.setBackgroundResource(R.drawable.bodyinfrared_selset_tv);
					bodyContentView.setVisibility(View.GONE);
					uploadTimeLayout.setVisibility(View.VISIBLE);
					mode = 0;
				}
			}else{
				// Resets to an unbound device; clearing isReadOK stops setButton from opening the
				// setting activity.
				idWithChannel=new IDWithChannel();
				idWithChannel.setSetDevice(false);
				setButton.setBackgroundResource(R.drawable.devmanage_adddev_button_tv);
				setButton.setText("添加配置设备");
				isReadOK = false;
				Toast.makeText(cxt, "失败，请重试！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sends the configuration to the device and reports the result to the Handler that
	 * beginSaveConfigure received.
	 */
	class MyBodyInfraredWriteTask extends BodyInductorWriteTask {
		Handler handler;
		public MyBodyInfraredWriteTask(Context context, IhomeContext proxy,long targetAid,
				Handler handler,int delay,int lightSensitivity,IDWithChannel idWithChannelint,int bodyInducCurrentMode,int upLoadTime) {
			super(context, proxy, targetAid,bodyInducCurrentMode);
			this.handler = handler;
			setDelay(delay);
			// The off threshold is the on threshold plus 5. For example, a threshold of 40 sends
			// 40 and 45.
			setThreshold(lightSensitivity, lightSensitivity+5);
			setDevicesAddress(idWithChannel);
			// The plus-edition flag and actionLevel are read from the fragment's fields when the
			// task is built.
			setBodyInfraPlus(isPlusEdition);
			setSensitivity(actionLevel);
			// The upload interval is sent only for mode 0; in mode 1 the value passed in is
			// ignored.
			if (bodyInducCurrentMode == 0) {
				setUpLoadTime(upLoadTime);
			}
		}

		@Override
		public void postResult(boolean resultstu) {
			Message msg = new Message();
			if (resultstu){
				// Posts what=1 on success and what=0 on failure to the Handler.
				msg.what = 1;//成功
			}else{
				msg.what = 0;//失败
			}
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onClick(View v) {
		
	}
	@Override
	public boolean beginSaveConfigure(Handler handler) {
		int id = 0;
		if (mode == 0) {
			String time = uploadTimEditText.getText().toString();
			try {
				// Non-numeric or empty text is rejected with a toast, and no write is started.
				id = Integer.valueOf(time); 
			} catch (Exception e) {
				Toast.makeText(getActivity(), "请输入正确的间隔时间", Toast.LENGTH_SHORT).show();
				return true;
			}
			// Zero is rejected; any other parsed value, including a negative one, goes through.
			if (id == 0) {
				Toast.makeText(getActivity(), "请输入大于0的时间间隔", Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		
		
		// The delay and threshold are parsed from the TextViews here, so they reflect the last
		// read or the last button step.
		MyBodyInfraredWriteTask task=new MyBodyInfraredWriteTask(getActivity(), getIhomeContext(), getDeviceInfo().getAid(), handler,
				getDelayTime(), getLightSensitivity(), idWithChannel, mode, id);
		task.execute();
		return true;
	}
}
