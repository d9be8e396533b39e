/*
 * Drives the configuration screen of an LCD panel device: a first page of six scenario keys and a
 * second page of five lamp keys. Scenario labels and icons come from DetailStaticInfo.lcdScenario,
 * matched by this device's aid and the key's code. Lamp aliases are read from the device by a PLC
 * read task and cached in a static map. A tap records which key was touched, then either opens a
 * setup activity or, in icon mode, opens a dialog whose chosen asset picture is written to the
 * device and saved through the listener on success. A slip switch chooses between the lamp page
 * and a sixth scenario key; the choice is written to the device and undone if the write fails, and
 * static fields shared with the tasks are reset in onDestroy.
 */
package com.bradenia.android.ihome.plugin.detail.lcd;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.plugin.detail.util.view.SlipButton;
import com.bradenia.android.inner.lcdpicture.task.LcdPictureWriteTask;
import com.bradenia.android.plugin.inner.common.task.LcdPlcReadSwitchTask;
import com.bradenia.android.plugin.inner.common.task.LcdPlcReadTask;
import com.bradenia.android.plugin.inner.common.task.LcdPlcWriteSwitchTask;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * One click handler serves every key layout and both pairs of page-navigation controls.
 */
public class LCDFragment extends PluginFragment implements View.OnClickListener {
	private View												rootView;
	private LinearLayout										firstRootView;
	private LinearLayout										secondRootView;
	/**
	 * Six scenario name labels; the index equals the scenario key code 0..5.
	 */
	private TextView[]											firstTV						= new TextView[6];
	/**
	 * Five lamp name labels, indexed by the same lamp key 0..4 that keys lampMapLcd.
	 */
	private TextView[]											secondTV					= new TextView[5];
	/**
	 * Indices 0..5 are the scenario key icons; index 6 is the circle control that leads to the
	 * lamp page.
	 */
	private ImageView[]											firstIM						= new ImageView[7];
	/**
	 * Indices 0..4 are the lamp icons; index 5 is the circle control back to the scenario page.
	 */
	private ImageView[]											secondIM					= new ImageView[6];
	private View												sixLy;
	/**
	 * Rebuilt from lcdIconBlack each time the icon dialog opens.
	 */
	private List<Integer>										lcdIconList					= new ArrayList<Integer>();
	/**
	 * Static so the inner tasks and other classes can reach them; assigned in onCreateView and
	 * nulled in onDestroy.
	 */
	public static IhomeContext									ihomeContext;
	public static LcdScenarioListener							lcdScenarioListener;
	/**
	 * Chooses between LCDUtil.addLcdScenario and updataLcdScenario once a picture write succeeds.
	 */
	private boolean												isAddNewScenario			= true;
	private Scenario											curClickScenario;
	/**
	 * The scenario key last tapped, or -1 before any tap, in which case loadName skips it; passed
	 * to the picture write task as the key number.
	 */
	private short												scenarioClickNum			= -1;
	/**
	 * The lamp key last tapped, or -1 before any tap.
	 */
	private int													lampClickNum				= -1;
	/**
	 * Selected icon index, shared by lcdIcon70, lcdIconBlack and lcdIconLittle; -1 makes the OK
	 * button show a toast instead of sending.
	 */
	private int													curClickPos					= -1;
	private View												imNext;
	/**
	 * Mirrors the slip switch: true shows the next arrow and lamp page, false shows the sixth
	 * scenario key instead.
	 */
	private boolean												isShowLampView				= true;
	private SlipButton											slipButton;
	/**
	 * True while the icon radio button is checked; scenario taps then open the icon dialog and the
	 * im_next arrow is refused.
	 */
	private boolean												isConfigureIcon				= false;
	/**
	 * Lamp data keyed 0..4; only replaced by a read result holding exactly five entries.
	 */
	public static Map<Integer, LcdPlcReadTask.LcdReadingInfo>	lampMapLcd					= new HashMap<Integer, LcdPlcReadTask.LcdReadingInfo>();
	/**
	 * Set after a successful lamp read; gates both re-reading in gotoLamp and opening the lamp
	 * setup in configureLamp.
	 */
	public static boolean										pullLampInfoFlag			= false;
	public static TextWatcher									textWatcher;
	private View												radioLy;
	/**
	 * Keeps the switch-state read to a single success per fragment instance.
	 */
	private boolean												hasPullSwitch				= false;
	private static final long									oldLcdSubjoin				= 0L;
	/**
	 * Byte offset of the bits-per-pixel field in a BMP header.
	 */
	private static final int									BYPES_PER_PIXEL				= 28;
	/**
	 * Byte offset of the image width field in a BMP header.
	 */
	private static final int									BMP_XSIZE_OFF				= 18;
	/**
	 * Byte offset of the pixel-data offset field in a BMP header.
	 */
	private static final int									BMP_DATA_OFF				= 10;
	private static final int									SEND_LINES					= 16;
	/**
	 * Indexed by a scenario's picNo, so picNo must stay within 0..14; the three icon arrays run in
	 * parallel, so one index picks the same icon in the grid, on the key and in the asset sent.
	 */
	static int[]												lcdIcon70					= new int[] { R.drawable.lcd_icon_0_70, R.drawable.lcd_icon_1_70,
			R.drawable.lcd_icon_2_70, R.drawable.lcd_icon_3_70, R.drawable.lcd_icon_4_70, R.drawable.lcd_icon_5_70, R.drawable.lcd_icon_6_70,
			R.drawable.lcd_icon_7_70, R.drawable.lcd_icon_8_70, R.drawable.lcd_icon_9_70, R.drawable.lcd_icon_10_70, R.drawable.lcd_icon_11_70,
			R.drawable.lcd_icon_12_70, R.drawable.lcd_icon_13_70, R.drawable.lcd_icon_14_70 };
	private int[]												lcdIconBlack				= new int[] { R.drawable.lcd_icon_0_white,
			R.drawable.lcd_icon_1_white, R.drawable.lcd_icon_2_white, R.drawable.lcd_icon_3_white, R.drawable.lcd_icon_4_white,
			R.drawable.lcd_icon_5_white, R.drawable.lcd_icon_6_white, R.drawable.lcd_icon_7_white, R.drawable.lcd_icon_8_white,
			R.drawable.lcd_icon_9_white, R.drawable.lcd_icon_10_white, R.drawable.lcd_icon_11_white, R.drawable.lcd_icon_12_white,
			R.drawable.lcd_icon_13_white, R.drawable.lcd_icon_14_white };
	/**
	 * Asset file names opened by extractPicData.
	 */
	private String[]											lcdIconLittle				= new String[] { "lcd_icon_0_little", "lcd_icon_1_little",
			"lcd_icon_2_little", "lcd_icon_3_little", "lcd_icon_4_little", "lcd_icon_5_little", "lcd_icon_6_little", "lcd_icon_7_little",
			"lcd_icon_8_little", "lcd_icon_9_little", "lcd_icon_10_little", "lcd_icon_11_little", "lcd_icon_12_little", "lcd_icon_13_little",
			"lcd_icon_14_little" };
	/**
	 * Filled by extractPicData and read when the picture write task is built, so it is only valid
	 * after an extraction.
	 */
	int																bytesPerLine;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The statics are assigned before intiView so that every listener created there finds them
		// set.
		ihomeContext = this.getIhomeContext();
		lcdScenarioListener = getLcdScenarioListener();
		rootView = inflater.inflate(R.layout.lcd_configure, null);
		textWatcher = geTextWatcher();
		intiView();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shared device and scenario data is reloaded on every resume, so changes made in the
		// launched setup activities appear when the user returns.
		DetailStaticInfo.initStaticInfo(getDeviceMap(), getVdeviceInfos(), getRooms());
		setScenariosNameDrawable();
		// The switch state is read back only for the subjoin value 256, and only until one read
		// succeeds and sets hasPullSwitch.
		if (getDeviceInfo().getCategroySubjoin() == 256L && !hasPullSwitch) {
			MyLcdPlcReadSwitchTask myLcdPlcReadSwitchTask = new MyLcdPlcReadSwitchTask(getActivity(), getIhomeContext(), getDeviceInfo().getAid(),
					MyLcdPlcReadSwitchTask.class.getName());
			myLcdPlcReadSwitchTask.execute();
		}
		// Runs after the reload so the last tapped keys show the updated names.
		loadName();
	}

	/**
	 * Refreshes the labels of only the keys last touched, skipping any still at -1.
	 */
	private void loadName() {
		if (scenarioClickNum != -1) {
			setCurScenarioName(scenarioClickNum);
		}
		// Guards against a map nulled by onDestroy and against a lamp index with no entry.
		if (lampClickNum != -1 && lampMapLcd != null && lampMapLcd.get(lampClickNum) != null) {
			secondTV[lampClickNum].setText(lampMapLcd.get(lampClickNum).getLcdAlias());
		}
	}

	/**
	 * Scans every scenario for one with this device's aid and key code i as a string; a match with
	 * no name gets the placeholder text, several matches leave the last one shown, and no match
	 * leaves the label unchanged.
	 */
	private void setCurScenarioName(int i) {
		List<Scenario> lcdScenarios = new LinkedList<Scenario>();
		if (DetailStaticInfo.lcdScenario != null) {
			lcdScenarios = DetailStaticInfo.lcdScenario;
			if (lcdScenarios != null) {
				for (Scenario scenario : lcdScenarios) {
					if (scenario.getLcdAid() == getDeviceInfo().getAid() && scenario.getLcdKeyCode().equals(i + "")) {
						if (scenario.getScenarioName() == null) {
							firstTV[i].setText("未配置");
						} else {
							firstTV[i].setText(scenario.getScenarioName());
						}
					}
				}
			}
		}
	}

	/**
	 * Swaps to the lamp page and hides the mode radio group, because icon mode only applies to
	 * scenario keys. The first visit reads lamp data in mode 2; later visits reuse the cached
	 * names.
	 */
	private void gotoLamp() {
		firstRootView.setVisibility(View.GONE);
		secondRootView.setVisibility(View.VISIBLE);
		firstIM[6].setVisibility(View.GONE);
		secondIM[5].setVisibility(View.VISIBLE);
		if (radioLy != null) {
			radioLy.setVisibility(View.GONE);
		}
		if (!pullLampInfoFlag) {
			PullLcdPlcReadTask pullLcdPlcReadTask = new PullLcdPlcReadTask(getActivity(), ihomeContext, getDeviceInfo().getAid(),
					PullLcdPlcReadTask.class.getName(), 2);
			pullLcdPlcReadTask.execute();
		} else {
			setLampsName();
		}
	}

	/**
	 * The radio group is shown again only for a non-zero subjoin, matching initRadioBtn, which
	 * hides it for zero.
	 */
	private void gotoScenario() {
		firstIM[6].setVisibility(View.VISIBLE);
		secondIM[5].setVisibility(View.GONE);
		firstRootView.setVisibility(View.VISIBLE);
		secondRootView.setVisibility(View.GONE);
		if (getDeviceInfo().getCategroySubjoin() != 0 && radioLy != null) {
			radioLy.setVisibility(View.VISIBLE);
		}
	}

	private void setOnSecondRootviewClickListener() {
		configureLamp();
	}

	/**
	 * Opens lamp setup only once lamp data has been read, because the alias passed as deviceName
	 * comes from lampMapLcd; the tapped key goes out as selFlag.
	 */
	private void configureLamp() {
		if (pullLampInfoFlag) {
			Intent intent = new Intent(getActivity(), LcdDevcontrolSetActivityTV.class);
			intent.putExtra("category", 281471067619584L);
			intent.putExtra("deviceaid", getDeviceInfo().getAid());
			intent.putExtra("selFlag", lampClickNum);
			intent.putExtra("deviceName", lampMapLcd.get(lampClickNum).getLcdAlias());
			Configuration mConfiguration = getActivity().getResources().getConfiguration(); // 获取设置的配置信息
			int orientation = mConfiguration.orientation;
			startActivity(intent);
		}
	}

	/**
	 * In icon mode the first scenario matching this device and key is copied into
	 * curClickScenario, so a new picNo is set on the copy rather than on the shared list entry.
	 * With no match, a fresh scenario with flag 0x01 is built and marked as new. If the shared
	 * list is null, nothing happens in icon mode.
	 */
	private void setOnFirstRootviewClickListener() {
		if (isConfigureIcon) {
			if (DetailStaticInfo.lcdScenario != null) {
				for (Scenario scenario : DetailStaticInfo.lcdScenario) {
					if (scenario.getLcdAid() == getDeviceInfo().getAid() && scenario.getLcdKeyCode().equals(String.valueOf(scenarioClickNum))) {
						curClickScenario = new Scenario();
						curClickScenario.setDeviceConfigs(scenario.getDeviceConfigs());
						curClickScenario.setLcdAid(scenario.getLcdAid());
						curClickScenario.setLcdKeyCode(scenario.getLcdKeyCode());
						curClickScenario.setPicNo(scenario.getPicNo());
						curClickScenario.setScenarioFlag(scenario.getScenarioFlag());
						curClickScenario.setScenarioName(scenario.getScenarioName());
						curClickScenario.setScenarioSno(scenario.getScenarioSno());
						isAddNewScenario = false;
						configureScenarioIcon();
						// Stops at the first match, so later duplicates for the same key are
						// ignored.
						return;
					}
				}
				curClickScenario = new Scenario();
				curClickScenario.setLcdAid(getDeviceInfo().getAid());
				curClickScenario.setLcdKeyCode(String.valueOf(scenarioClickNum));
				curClickScenario.setScenarioFlag(0x01);
				isAddNewScenario = true;
				configureScenarioIcon();
			}
		} else {
			configureScenario();
		}
	}

	/**
	 * The dialog's initial selection is the scenario's picNo, or a position derived from its key
	 * code by LCDUtil when picNo is -1.
	 */
	private void configureScenarioIcon() {
		final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) getResources().getDimension(R.dimen.width286);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.lcd_configure_icon_dialog, null);
		dialog.setContentView(view);
		dialog.show();
		view.findViewById(R.id.title_cancel).setVisibility(View.GONE);
		TextView name = (TextView) view.findViewById(R.id.title_name);
		// A new scenario has no name yet, so the title shows the placeholder text.
		if (isAddNewScenario) {
			name.setText("未配置");
		} else {
			name.setText(curClickScenario.getScenarioName());
		}
		final GridView iconGridview = (GridView) view.findViewById(R.id.icon_gridview);
		// Cleared first so that reopening the dialog does not append a second copy of the icons.
		lcdIconList.clear();
		for (int i = 0; i < lcdIconBlack.length; i++) {
			lcdIconList.add(lcdIconBlack[i]);
		}
		if (curClickScenario.getPicNo() == -1) {
			curClickPos = LCDUtil.convertKeyCodeToPos(Integer.parseInt(curClickScenario.getLcdKeyCode()));
		} else {
			curClickPos = curClickScenario.getPicNo();
		}
		final IconGridviewAdapter adapter = new IconGridviewAdapter(getActivity(), lcdIconList, curClickPos);
		iconGridview.setAdapter(adapter);
		iconGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter only highlights the tapped cell; curClickPos is what gets sent.
				adapter.setClickPos(position);
				curClickPos = position;
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		Button ok = (Button) view.findViewById(R.id.add);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before sending, so a failure is reported by toast from the
				// write task's postResult.
				dialog.cancel();
				if (curClickPos == -1) {
					Toast.makeText(getActivity(), "请选择图片", Toast.LENGTH_SHORT).show();
				} else {
					// extractPicData must run before the task is constructed, because it also sets
					// bytesPerLine, which the constructor call reads.
					byte[] data = extractPicData();
					MyLcdPictureWriteTask myLcdPictureWriteTask = new MyLcdPictureWriteTask(getActivity(), ihomeContext,
							MyLcdPictureWriteTask.class.getName(), getDeviceInfo().getAid(), data, bytesPerLine, scenarioClickNum);
					myLcdPictureWriteTask.execute();
				}

			}
		});
	}

	/**
	 * Opens scenario setup for this device and the tapped key, only once the shared scenario list
	 * exists.
	 */
	private void configureScenario() {
		if (DetailStaticInfo.lcdScenario != null) {
			Configuration mConfiguration = this.getResources().getConfiguration(); // 获取设置的配置信息
			int orientation = mConfiguration.orientation;
			Intent intent = new Intent(getActivity(), LcdScenarioSetActivityTV.class);
			intent.putExtra("lcdAid", this.getDeviceInfo().getAid());
			intent.putExtra("lcdNum", scenarioClickNum);
			startActivity(intent);
		}
	}

	/**
	 * For each scenario, tests all six key codes against this device; a picNo of -1 leaves the
	 * key's current background in place.
	 */
	public void setScenariosNameDrawable() {
		if (DetailStaticInfo.lcdScenario != null) {
			for (Scenario scenario : DetailStaticInfo.lcdScenario) {
				for (int i = 0; i < 6; i++) {
					if (scenario.getLcdAid() == getDeviceInfo().getAid() && scenario.getLcdKeyCode().equals(String.valueOf(i))) {
						if (scenario.getScenarioName() == null) {
							firstTV[i].setText("未配置");
						} else {
							firstTV[i].setText(scenario.getScenarioName());
						}
						if (scenario.getPicNo() != -1) {
							firstIM[i].setBackgroundResource(lcdIcon70[scenario.getPicNo()]);
						}

					}
				}
			}
		}
	}

	/**
	 * Assumes the map's keys run from 0 to size-1. An entry with aid 0 is treated as unconfigured,
	 * and its alias is overwritten in the map so later lamp setup receives the placeholder as the
	 * device name.
	 */
	public void setLampsName() {
		for (int i = 0; i < lampMapLcd.size(); i++) {
			if (lampMapLcd.get(i).getAid() == 0) {
				secondTV[i].setText("未配置");
				lampMapLcd.get(i).setLcdAlias("未配置");
			} else {
				secondTV[i].setText(lampMapLcd.get(i).getLcdAlias());
			}
		}
	}

	/**
	 * Maps each view id to a key index before dispatching. Only im_next is refused in icon mode;
	 * first_circle is hidden then instead. Every click, matched or not, ends by notifying
	 * iPluginFrag of a config change.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.first_ly1) {
			scenarioClickNum = 0;
			setOnFirstRootviewClickListener();
		} else if (v.getId() == R.id.first_ly2) {
			scenarioClickNum = 1;
			setOnFirstRootviewClickListener();
		} else if (v.getId() == R.id.first_ly3) {
			scenarioClickNum = 2;
			setOnFirstRootviewClickListener();
		} else if (v.getId() == R.id.first_ly4) {
			scenarioClickNum = 3;
			setOnFirstRootviewClickListener();
		} else if (v.getId() == R.id.first_ly5) {
			scenarioClickNum = 4;
			setOnFirstRootviewClickListener();
		} else if (v.getId() == R.id.first_ly6) {
			scenarioClickNum = 5;
			setOnFirstRootviewClickListener();
		} else if (v.getId() == R.id.second_ly1) {
			lampClickNum = 0;
			setOnSecondRootviewClickListener();
		} else if (v.getId() == R.id.second_ly2) {
			lampClickNum = 1;
			setOnSecondRootviewClickListener();
		} else if (v.getId() == R.id.second_ly3) {
			lampClickNum = 2;
			setOnSecondRootviewClickListener();
		} else if (v.getId() == R.id.second_ly4) {
			lampClickNum = 3;
			setOnSecondRootviewClickListener();
		} else if (v.getId() == R.id.second_ly5) {
			lampClickNum = 4;
			setOnSecondRootviewClickListener();
		} else if (v.getId() == R.id.im_next) {
			if (isConfigureIcon) {
				Toast.makeText(getActivity(), "图标配置时，此按键功能不可用", Toast.LENGTH_SHORT).show();
			} else {
				gotoLamp();
			}
		} else if (v.getId() == R.id.im_before) {
			gotoScenario();
		} else if (v.getId() == R.id.first_circle) {
			gotoLamp();
		} else if (v.getId() == R.id.second_circle) {
			gotoScenario();
		}
		iPluginFrag.OnConfigChange(true);
	}

	/**
	 * The text and image arrays are filled before any listener can fire; the page roots are looked
	 * up last and start on the scenario page.
	 */
	private void intiView() {
		initShowLight();
		initGestureView();
		initRadioBtn();
		initFirstTextView();
		initFirstImageView();
		initSecondTextView();
		initSecondImageView();
		initFirstLayoutClick();
		initSecondLayoutClick();
		firstRootView = (LinearLayout) rootView.findViewById(R.id.first_rootlay);
		secondRootView = (LinearLayout) rootView.findViewById(R.id.second_rootlay);
		firstRootView.setVisibility(View.VISIBLE);
		secondRootView.setVisibility(View.GONE);
	}

	/**
	 * For a subjoin of zero the switch is hidden but still initialized.
	 */
	private void initShowLight() {
		View showLightSlipbtn = rootView.findViewById(R.id.showlight);
		if (this.getDeviceInfo().getCategroySubjoin() == 0L) {
			showLightSlipbtn.setVisibility(View.GONE);
		}
		initSlipBtn();

	}

	/**
	 * For a subjoin of zero the radio group is hidden, but its listener is still set; the two
	 * caption views are looked up once, when the listener object is built.
	 */
	private void initRadioBtn() {
		radioLy = rootView.findViewById(R.id.radiogroup_ly);
		if (radioLy != null) {
			if (this.getDeviceInfo().getCategroySubjoin() == 0L) {
				if (radioLy != null) {
					radioLy.setVisibility(View.GONE);
				}
			}
			RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.radiogroup_gesture);
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				TextView	leftToRightTextview	= (TextView) rootView.findViewById(R.id.left_to_right_textview);
				TextView	rightToLeftTextview	= (TextView) rootView.findViewById(R.id.right_to_left_textview);

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Scenario mode: the arrow turns purple and the circle is shown only while the
					// lamp view is enabled.
					if (checkedId == R.id.radiobtn_scenario) {
						isConfigureIcon = false;
						leftToRightTextview.setTextColor(Color.parseColor("#ffffff"));
						rightToLeftTextview.setTextColor(Color.parseColor("#959595"));
						if (isShowLampView) {
							imNext.setBackgroundResource(R.drawable.plugin_lcd_purple_shape_sel);
							firstIM[6].setVisibility(View.VISIBLE);
						} else {
							firstIM[6].setVisibility(View.INVISIBLE);
						}
					} else if (checkedId == R.id.radiobtn_icon) {
						isConfigureIcon = true;
						rightToLeftTextview.setTextColor(Color.parseColor("#ffffff"));
						leftToRightTextview.setTextColor(Color.parseColor("#959595"));
						firstIM[6].setVisibility(View.INVISIBLE);
						if (isShowLampView) {
							imNext.setBackgroundResource(R.drawable.plugin_lcd_gesture_gray);
						}
					}
				}
			});
		}
	}

	/**
	 * Opens gesture setup with this device's aid and the current lamp-view choice.
	 */
	private void initGestureView() {
		View gestureView = rootView.findViewById(R.id.gesture_configure);
		if (gestureView != null) {
			if (this.getDeviceInfo().getCategroySubjoin() == 0L) {
				if (gestureView != null) {
					gestureView.setVisibility(View.GONE);
				}
			}
			gestureView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Configuration mConfiguration = getActivity().getResources().getConfiguration(); // 获取设置的配置信息
					int orientation = mConfiguration.orientation;
					Intent intent = new Intent(getActivity(), LCDGestureActivity.class);
					intent.putExtra("lcdAid", getDeviceInfo().getAid());
					intent.putExtra("isShowLampView", isShowLampView);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * The switch starts checked. Each change updates the layout at once, then writes the choice to
	 * the device; MyLcdPlcWriteSwitchTask undoes the change if the write fails.
	 */
	private void initSlipBtn() {
		slipButton = (SlipButton) rootView.findViewById(R.id.slip_btn);
		slipButton.setChecked(true);
		slipButton.setOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(SlipButton wiperSwitch, boolean checkState) {
				if (checkState) {
					isShowLampView = true;
					showLightView();
				} else {
					isShowLampView = false;
					showSixScenario();
				}
				MyLcdPlcWriteSwitchTask myLcdPlcWriteSwitchTask = new MyLcdPlcWriteSwitchTask(getActivity(), getIhomeContext(), getDeviceInfo()
						.getAid(), MyLcdPlcWriteSwitchTask.class.getName(), isShowLampView);
				myLcdPlcWriteSwitchTask.execute();
			}
		});
	}

	/**
	 * Shows the sixth scenario key with a refreshed name and hides both circles, so the lamp page
	 * cannot be reached.
	 */
	private void showSixScenario() {
		imNext.setVisibility(View.GONE);
		sixLy.setVisibility(View.VISIBLE);
		setCurScenarioName(5);
		secondRootView.setVisibility(View.GONE);
		firstRootView.setVisibility(View.VISIBLE);
		if (radioLy != null) {
			radioLy.setVisibility(View.VISIBLE);
		}

		firstIM[6].setVisibility(View.GONE);
		secondIM[5].setVisibility(View.GONE);
	}

	/**
	 * Hides the sixth key and restores the arrow, whose look and circle visibility follow the
	 * current mode.
	 */
	private void showLightView() {
		sixLy.setVisibility(View.GONE);
		secondIM[5].setVisibility(View.GONE);
		imNext.setVisibility(View.VISIBLE);
		if (isConfigureIcon) {
			imNext.setBackgroundResource(R.drawable.plugin_lcd_gesture_gray);
			firstIM[6].setVisibility(View.INVISIBLE);
		} else {
			imNext.setBackgroundResource(R.drawable.plugin_lcd_purple_shape_sel);
			firstIM[6].setVisibility(View.VISIBLE);
		}
	}

	private void initSecondLayoutClick() {
		rootView.findViewById(R.id.second_ly1).setOnClickListener(this);
		rootView.findViewById(R.id.second_ly2).setOnClickListener(this);
		rootView.findViewById(R.id.second_ly3).setOnClickListener(this);
		rootView.findViewById(R.id.second_ly4).setOnClickListener(this);
		rootView.findViewById(R.id.second_ly5).setOnClickListener(this);
		rootView.findViewById(R.id.im_before).setOnClickListener(this);
	}

	private void initFirstLayoutClick() {
		rootView.findViewById(R.id.first_ly1).setOnClickListener(this);
		rootView.findViewById(R.id.first_ly2).setOnClickListener(this);
		rootView.findViewById(R.id.first_ly3).setOnClickListener(this);
		rootView.findViewById(R.id.first_ly4).setOnClickListener(this);
		rootView.findViewById(R.id.first_ly5).setOnClickListener(this);
		// Kept as fields because the switch toggles their visibility later.
		sixLy = rootView.findViewById(R.id.first_ly6);
		sixLy.setOnClickListener(this);
		imNext = rootView.findViewById(R.id.im_next);
		imNext.setOnClickListener(this);
	}

	private void initSecondImageView() {
		secondIM[0] = (ImageView) rootView.findViewById(R.id.second_im1);
		secondIM[1] = (ImageView) rootView.findViewById(R.id.second_im2);
		secondIM[2] = (ImageView) rootView.findViewById(R.id.second_im3);
		secondIM[3] = (ImageView) rootView.findViewById(R.id.second_im4);
		secondIM[4] = (ImageView) rootView.findViewById(R.id.second_im5);
		secondIM[5] = (ImageView) rootView.findViewById(R.id.second_circle);
		secondIM[5].setOnClickListener(this);
	}

	private void initFirstImageView() {
		firstIM[0] = (ImageView) rootView.findViewById(R.id.first_im1);
		firstIM[1] = (ImageView) rootView.findViewById(R.id.first_im2);
		firstIM[2] = (ImageView) rootView.findViewById(R.id.first_im3);
		firstIM[3] = (ImageView) rootView.findViewById(R.id.first_im4);
		firstIM[4] = (ImageView) rootView.findViewById(R.id.first_im5);
		firstIM[5] = (ImageView) rootView.findViewById(R.id.first_im6);
		firstIM[6] = (ImageView) rootView.findViewById(R.id.first_circle);
		firstIM[6].setOnClickListener(this);
	}

	private void initSecondTextView() {
		secondTV[0] = (TextView) rootView.findViewById(R.id.second_tv1);
		secondTV[1] = (TextView) rootView.findViewById(R.id.second_tv2);
		secondTV[2] = (TextView) rootView.findViewById(R.id.second_tv3);
		secondTV[3] = (TextView) rootView.findViewById(R.id.second_tv4);
		secondTV[4] = (TextView) rootView.findViewById(R.id.second_tv5);
	}

	private void initFirstTextView() {
		firstTV[0] = (TextView) rootView.findViewById(R.id.first_tv1);
		firstTV[1] = (TextView) rootView.findViewById(R.id.first_tv2);
		firstTV[2] = (TextView) rootView.findViewById(R.id.first_tv3);
		firstTV[3] = (TextView) rootView.findViewById(R.id.first_tv4);
		firstTV[4] = (TextView) rootView.findViewById(R.id.first_tv5);
		firstTV[5] = (TextView) rootView.findViewById(R.id.first_tv6);
	}

	@Override
	public String getSectionType(Section section) {		
		return null;
	}

	/**
	 * Labels are refreshed only when a device was set, and before the superclass handles the
	 * return.
	 */
	@Override
	public void onSwitchBack(int resultCode, Intent data, boolean isSetDevice) {
		if (isSetDevice) {
			loadName();
		}
		super.onSwitchBack(resultCode, data, isSetDevice);
	}

	/**
	 * On success, records the chosen icon on the scenario copy, saves it through the listener,
	 * adds or updates it in LCDUtil, and redraws the key's background. On failure it only shows a
	 * toast, so the scenario keeps its old picture.
	 */
	class MyLcdPictureWriteTask extends LcdPictureWriteTask {
		public MyLcdPictureWriteTask(Context context, IhomeContext ihomeContext, String channelId, long targitAid, byte[] pictureData, int bytesPerLine, short keyNumber) {
			super(context, ihomeContext, channelId, targitAid, pictureData, bytesPerLine, keyNumber);
		}
		@Override
		protected void postResult(boolean setPicture) {
			if (setPicture) {
				curClickScenario.setPicNo(curClickPos);
				Scenario[] scenarioArray = { curClickScenario };
				lcdScenarioListener.saveLcdScenario(scenarioArray);
				if (isAddNewScenario) {
					LCDUtil.addLcdScenario(curClickScenario);
				} else {
					LCDUtil.updataLcdScenario(curClickScenario);
				}
				firstIM[scenarioClickNum].setBackgroundResource(lcdIcon70[curClickPos]);
			} else {
				Toast.makeText(getActivity(), "失败，请重试！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Accepts a result only if it holds exactly five entries and came from mode 2; any other
	 * result leaves the flag false, so the next gotoLamp reads again.
	 */
	private class PullLcdPlcReadTask extends LcdPlcReadTask {
		public PullLcdPlcReadTask(Context context, IhomeContext ihomeContext, long targitAid, String channelId, int lcdmode) {
			super(context, ihomeContext, targitAid, channelId, lcdmode);
		}

		@Override
		protected void postResult(int iRequestMode, Map<Integer, LcdReadingInfo> mapLcd) {
			if (mapLcd == null || mapLcd.size() != 5) {
				pullLampInfoFlag = false;
			} else {
				if (iRequestMode == 2) {
					// Replaces the static map reference rather than copying entries into it.
					lampMapLcd = mapLcd;
					setLampsName();
					pullLampInfoFlag = true;
				}
			}

		}
	}

	/**
	 * A failed read leaves hasPullSwitch false, so the next onResume tries again; success brings
	 * the switch, the flag and the layout in line with the device.
	 */
	private class MyLcdPlcReadSwitchTask extends LcdPlcReadSwitchTask {
		public MyLcdPlcReadSwitchTask(Context context, IhomeContext ihomeContext, long targitAid, String channelId) {
			super(context, ihomeContext, targitAid, channelId);
		}

		@Override
		protected void postResult(boolean setSuccess, boolean isShowIcon) {
			if (setSuccess) {
				hasPullSwitch = true;
				if (isShowIcon) {
					isShowLampView = true;
					slipButton.setChecked(true);
					showLightView();
				} else {
					isShowLampView = false;
					slipButton.setChecked(false);
					showSixScenario();

				}
			}
		}
	}

	/**
	 * Success changes nothing, since the layout already changed; failure flips isShowLampView back
	 * and restores the switch and layout to the previous mode.
	 */
	private class MyLcdPlcWriteSwitchTask extends LcdPlcWriteSwitchTask {
		public MyLcdPlcWriteSwitchTask(Context context, IhomeContext ihomeContext, long targitAid, String channelId, boolean isShowIcon) {
			super(context, ihomeContext, targitAid, channelId, isShowIcon);
		}

		@Override
		public void postResult(boolean writeSuccess) {
			if (!writeSuccess) {
				if (isShowLampView) {
					isShowLampView = false;
					slipButton.setChecked(false);
					showSixScenario();
				} else {
					isShowLampView = true;
					slipButton.setChecked(true);
					showLightView();
				}
			}
		}
	}

	/**
	 * Reads the whole asset, using available() as its length, takes three fields from its BMP
	 * header, and returns every byte from the pixel-data offset to the end.
	 */
	byte[] extractPicData() {
		String picName = lcdIconLittle[curClickPos];
		InputStream input = null;
		try {
			AssetManager assetManager = getActivity().getAssets();
			input = assetManager.open(picName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		int totalLen = 0;
		try {
			totalLen = input.available();
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] bytes = new byte[totalLen];
		try {
			input.read(bytes, 0, totalLen);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		int picXsize = 0;
		// Only the low byte of each little-endian header field is read.
		int dataOffSet = bytes[BMP_DATA_OFF];
		int bitsPerPixel = bytes[BYPES_PER_PIXEL];
		picXsize = bytes[BMP_XSIZE_OFF];
		// Row size in bits is rounded up to a multiple of 32 and then converted to bytes; for 1
		// bit per pixel and width 70: (70+31)>>5 = 3, and 3<<2 = 12 bytes.
		bytesPerLine = ((bitsPerPixel * picXsize + 31) >> 5) << 2;
		// The value passed on is two less than the padded row size, 10 in the example above.
		bytesPerLine -= 2;
		byte[] picData = new byte[totalLen - dataOffSet];
		System.arraycopy(bytes, dataOffSet, picData, 0, totalLen - dataOffSet);
		return picData;
	}

	/**
	 * Clears the shared statics so the next instance starts fresh: the lamp data is read again,
	 * and DetailStaticInfo is refilled on the next onResume.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		ihomeContext = null;
		lcdScenarioListener = null;
		lampMapLcd = null;
		pullLampInfoFlag = false;
		DetailStaticInfo.deviceMap = null;
		DetailStaticInfo.vdeviceInfos = null;
		DetailStaticInfo.rooms = null;
	}
}
