/*
 * Drives a colour light in one of two modes: when getModel() returns 0, every on/off press, picker
 * drag and preset tap is sent to the device at once through write tasks; otherwise the same inputs
 * only update local fields until the add button turns them into a list of Section objects for
 * getScenarioListener(). The shared fields myRed, myGreen, myBlue and mylightness hold the pending
 * selection, initializingStatus the on/off choice, allGrayStatus whether a switch state is known
 * yet, and the temp fields the last values the device confirmed. onCreateView must run before
 * onResume, because onResume, the listeners and the task callbacks all use the views it looks up.
 * State is restored once, on the first onResume, either by reading the device or by replaying
 * saved scenario sections. onDestroy cancels whatever is held in tasksMap.
 */
package com.bradenia.android.ihome.plugin.detail.colorlight;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.light.PluginFragmentSubclass;
import com.bradenia.android.plugin.inner.common.task.ColorAndLightnessWriteTask;
import com.bradenia.android.plugin.inner.common.task.ColorReadTask;
import com.bradenia.android.plugin.inner.common.task.PowerSwitchWriteTask;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener only for the 36 preset buttons; on, off and add get their own
 * anonymous listeners in initBtn, and the picker reports through colorChangedListener.
 */
public class ColorlightFragment extends PluginFragmentSubclass implements
		View.OnClickListener {

	private static final String COLOR_LIGHT_SECTION_TYPE_STRING = "colorlightSection";

	/**
	 * Root view inflated in onCreateView and returned to the host; every findViewById lookup in
	 * this class runs against it.
	 */
	private View myLayout;

	/**
	 * Picker whose position mirrors myRed, myGreen, myBlue and mylightness. It reports user drags
	 * through colorChangedListener, and it is moved back to the temp values when a device write
	 * fails.
	 */
	private ColorPickerView colorPickerView;
	// initializing status
	private boolean initializingStatus = false;

	// the controlled device
	private VdeviceInfo curDevice;

	// initializing the fragment
	private boolean initFragment = true;

	// the state of color lightness
	private int mylightness = 0;

	// the state of color RGB
	private int myRed = 0;
	/**
	 * Together with myRed, these hold the selection that has not been confirmed yet. Presets,
	 * picker drags and restored scenario sections overwrite them, and the write tasks and the add
	 * button read them.
	 */
	private int myGreen = 0;
	private int myBlue = 0;

	// save the state of pre color lightness
	private int tempLightness = 0;

	// save the state  pre color RGB
	private int tempRed = 0;
	/**
	 * tempRed, tempGreen, tempBlue and tempLightness change only when a device read posts a result
	 * or a write succeeds. They therefore hold the last confirmed colour, which a failed write
	 * rolls the picker back to.
	 */
	private int tempGreen = 0;
	private int tempBlue = 0;

	/**
	 * Starts true and stays true until a switch state is known. It is cleared by a device read
	 * with channel data, a successful write or power request, a scenario-mode on/off press, picker
	 * change or preset tap, or a restored SwitchReqSection. setAllGrayStatus sets it again. While
	 * it is true, the add button refuses to build sections.
	 */
	private boolean allGrayStatus = true;

	/**
	 * Zero-based index of the preset last tapped in scenario mode, running from 0 for btnPos1 to
	 * 35 for btnPos36; only the scenario branch of onClick writes it.
	 */
	private int buttonIndex = 0;

	// action buttons
	private View on;
	/**
	 * on and off are painted either by changeViewStatus from the on/off flag or by
	 * setAllGrayStatus with gray drawables.
	 */
	private View off;
	/**
	 * In scenario mode add both collects the selection into sections and takes focus after a
	 * preset tap; when it loses focus, the pressed look on the presets is cleared.
	 */
	private View add;
	private View cancel;
	private View titleCancel;

	/**
	 * The 36 preset buttons form a grid of six colours by six lightness levels; onClick maps each
	 * position to its values.
	 */
	private Button btnPos1;
	private Button btnPos2;
	private Button btnPos3;
	private Button btnPos4;
	private Button btnPos5;
	private Button btnPos6;
	private Button btnPos7;
	private Button btnPos8;
	private Button btnPos9;
	private Button btnPos10;
	private Button btnPos11;
	private Button btnPos12;
	private Button btnPos13;
	private Button btnPos14;
	private Button btnPos15;
	private Button btnPos16;
	private Button btnPos17;
	private Button btnPos18;
	private Button btnPos19;
	private Button btnPos20;
	private Button btnPos21;
	private Button btnPos22;
	private Button btnPos23;
	private Button btnPos24;
	private Button btnPos25;
	private Button btnPos26;
	private Button btnPos27;
	private Button btnPos28;
	private Button btnPos29;
	private Button btnPos30;
	private Button btnPos31;
	private Button btnPos32;
	private Button btnPos33;
	private Button btnPos34;
	private Button btnPos35;
	private Button btnPos36;
	private LinearLayout bottomly;

	/**
	 * Runs its restore step only on the first resume, guarded by initFragment, so coming back to
	 * this screen keeps the user's current selection instead of reloading it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (initFragment) {
			// curDevice is assigned only here, so the on and off handlers, which call
			// curDevice.getAid(), rely on this first resume having run.
			curDevice = this.getVdeviceInfo();
			// With getModel() equal to 0, the current state is read from the device and applied
			// when the read task posts its result. With 1, it is rebuilt from saved scenario
			// sections. Any other value restores nothing.
			if (this.getModel() == 0) {
				pullControlInitStatus();

			} else if (this.getModel() == 1) {
				List<Section> sections = this.getScenarioInitsections();
				// No saved sections means there is no switch state to show, so both buttons are
				// grayed and the picker is placed at the current field values, which are all zero
				// on a fresh fragment.
				if (sections == null || sections.size() == 0) {
					setAllGrayStatus();
				} else {
					// Sections are applied in list order, and later ones win. For example,
					// [SwitchReqSection(on), LightenessSection(60),
					// SetColorValueSection(255,20,0)] leaves initializingStatus true,
					// allGrayStatus false, mylightness 60 and the colour (255,20,0).
					for (Section tmpsection : sections) {
						if (tmpsection instanceof Section.SetColorValueSection) {
							myRed = ((Section.SetColorValueSection) tmpsection)
									.getR();
							myGreen = ((Section.SetColorValueSection) tmpsection)
									.getG();
							myBlue = ((Section.SetColorValueSection) tmpsection)
									.getB();
						} else if (tmpsection instanceof Section.LightenessSection) {
							mylightness = ((Section.LightenessSection) tmpsection)
									.getLighteness();
						} else if (tmpsection instanceof Section.SwitchReqSection) {
							allGrayStatus = false;
							if (((Section.SwitchReqSection) tmpsection)
									.isSwitchOn()) {
								initializingStatus = true;
							} else {
								initializingStatus = false;
							}
							changeViewStatus(initializingStatus, on, off);
						} else {
							// Any other section type sets allGrayStatus back to true and repaints
							// both buttons gray, even if a SwitchReqSection came earlier; a later
							// SwitchReqSection clears it again. The picker is moved using whatever
							// values have been read up to that point.
							setAllGrayStatus();
						}
					}
					// After the loop the picker is moved to the fully restored colour and
					// lightness, because setAllGrayStatus may have positioned it with partly
					// filled values, or may not have run at all.
					colorPickerView.invalidate();
					colorPickerView.setCurrentPosition(myRed, myGreen, myBlue,
							mylightness);
				}
			}
		}
		// Cleared on every path, so even an unrecognised model value counts as initialized and is
		// never retried.
		initFragment = false;

	}
	
	

	/**
	 * Inflates without a parent, looks up every view, and only then wires listeners. initEvent
	 * needs the 36 buttons, and initBtn needs colorPickerView, on, off and add, so moving either
	 * call earlier would dereference null fields.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myLayout = inflater.inflate(R.layout.colorlight_scenario, null);
		// get the two action button
		on = myLayout.findViewById(R.id.on);
		off = myLayout.findViewById(R.id.off);

		add = myLayout.findViewById(R.id.add);
		// When add loses focus, every preset goes back to its normal selector drawable. This ends
		// the pressed look that a scenario-mode preset tap gives its button.
		add.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					resetAllbutton();
				}

			}
		});
		// get the color buttons
		btnPos1 = (Button) myLayout.findViewById(R.id.btn_color_pos1);
		btnPos2 = (Button) myLayout.findViewById(R.id.btn_color_pos2);
		btnPos3 = (Button) myLayout.findViewById(R.id.btn_color_pos3);
		btnPos4 = (Button) myLayout.findViewById(R.id.btn_color_pos4);
		btnPos5 = (Button) myLayout.findViewById(R.id.btn_color_pos5);
		btnPos6 = (Button) myLayout.findViewById(R.id.btn_color_pos6);
		btnPos7 = (Button) myLayout.findViewById(R.id.btn_color_pos7);
		btnPos8 = (Button) myLayout.findViewById(R.id.btn_color_pos8);
		btnPos9 = (Button) myLayout.findViewById(R.id.btn_color_pos9);
		btnPos10 = (Button) myLayout.findViewById(R.id.btn_color_pos10);
		btnPos11 = (Button) myLayout.findViewById(R.id.btn_color_pos11);
		btnPos12 = (Button) myLayout.findViewById(R.id.btn_color_pos12);
		btnPos13 = (Button) myLayout.findViewById(R.id.btn_color_pos13);
		btnPos14 = (Button) myLayout.findViewById(R.id.btn_color_pos14);
		btnPos15 = (Button) myLayout.findViewById(R.id.btn_color_pos15);
		btnPos16 = (Button) myLayout.findViewById(R.id.btn_color_pos16);
		btnPos17 = (Button) myLayout.findViewById(R.id.btn_color_pos17);
		btnPos18 = (Button) myLayout.findViewById(R.id.btn_color_pos18);
		btnPos19 = (Button) myLayout.findViewById(R.id.btn_color_pos19);
		btnPos20 = (Button) myLayout.findViewById(R.id.btn_color_pos20);
		btnPos21 = (Button) myLayout.findViewById(R.id.btn_color_pos21);
		btnPos22 = (Button) myLayout.findViewById(R.id.btn_color_pos22);
		btnPos23 = (Button) myLayout.findViewById(R.id.btn_color_pos23);
		btnPos24 = (Button) myLayout.findViewById(R.id.btn_color_pos24);
		btnPos25 = (Button) myLayout.findViewById(R.id.btn_color_pos25);
		btnPos26 = (Button) myLayout.findViewById(R.id.btn_color_pos26);
		btnPos27 = (Button) myLayout.findViewById(R.id.btn_color_pos27);
		btnPos28 = (Button) myLayout.findViewById(R.id.btn_color_pos28);
		btnPos29 = (Button) myLayout.findViewById(R.id.btn_color_pos29);
		btnPos30 = (Button) myLayout.findViewById(R.id.btn_color_pos30);
		btnPos31 = (Button) myLayout.findViewById(R.id.btn_color_pos31);
		btnPos32 = (Button) myLayout.findViewById(R.id.btn_color_pos32);
		btnPos33 = (Button) myLayout.findViewById(R.id.btn_color_pos33);
		btnPos34 = (Button) myLayout.findViewById(R.id.btn_color_pos34);
		btnPos35 = (Button) myLayout.findViewById(R.id.btn_color_pos35);
		btnPos36 = (Button) myLayout.findViewById(R.id.btn_color_pos36);
		initEvent();
		colorPickerView = (ColorPickerView) myLayout
				.findViewById(R.id.colorpicker);
		this.initCommonView(myLayout);
		initBtn();
		return myLayout;
	}
	
	/**
     * @Description: register event to button
     */
	private void initEvent(){
		// All 36 presets share this fragment as their listener, so onClick tells them apart by
		// comparing the clicked view with each field by identity.
		btnPos1.setOnClickListener(this);
		btnPos2.setOnClickListener(this);
		btnPos3.setOnClickListener(this);
		btnPos4.setOnClickListener(this);
		btnPos5.setOnClickListener(this);
		btnPos6.setOnClickListener(this);
		btnPos7.setOnClickListener(this);
		btnPos8.setOnClickListener(this);
		btnPos9.setOnClickListener(this);
		btnPos10.setOnClickListener(this);
		btnPos11.setOnClickListener(this);
		btnPos12.setOnClickListener(this);
		btnPos13.setOnClickListener(this);
		btnPos14.setOnClickListener(this);
		btnPos15.setOnClickListener(this);
		btnPos16.setOnClickListener(this);
		btnPos17.setOnClickListener(this);
		btnPos18.setOnClickListener(this);
		btnPos19.setOnClickListener(this);
		btnPos20.setOnClickListener(this);
		btnPos21.setOnClickListener(this);
		btnPos22.setOnClickListener(this);
		btnPos23.setOnClickListener(this);
		btnPos24.setOnClickListener(this);
		btnPos25.setOnClickListener(this);
		btnPos26.setOnClickListener(this);
		btnPos27.setOnClickListener(this);
		btnPos28.setOnClickListener(this);
		btnPos29.setOnClickListener(this);
		btnPos30.setOnClickListener(this);
		btnPos31.setOnClickListener(this);
		btnPos32.setOnClickListener(this);
		btnPos33.setOnClickListener(this);
		btnPos34.setOnClickListener(this);
		btnPos35.setOnClickListener(this);
		btnPos36.setOnClickListener(this);
	}

	/**
	 * Held as a field so the picker keeps the single listener instance created in initBtn.
	 */
	private ColorPickerView.OnColorChangedListener colorChangedListener;

	/**
	 * Installs the picker listener and the on, off and add handlers. Each handler checks
	 * getModel() when the event happens, not when it is installed.
	 */
	private void initBtn() {
		colorChangedListener = new ColorPickerView.OnColorChangedListener() {
			@Override
			public void onColorChanged(int color, int lightness) {

				// Unpacks a packed colour int: bits 0-7 are blue, bits 8-15 green and bits 16-23
				// red, and the top byte is dropped. For 0xFFFF7F44 this gives red 255, green 127
				// and blue 68, the first preset's colour.
				int b = color & 0x000000ff;
				int g = (color & 0x0000ff00) >> 8;
				int r = (color & 0x00ff0000) >> 16;

				// keep each channel in 0-255, the same range the presets use
				myBlue = b;
				myGreen = g;
				myRed = r;

				// Lightness is clamped to 0-100, so a picker value of -5 becomes 0 and 120 becomes
				// 100 before it is sent or stored.
				mylightness = lightness;
				if (mylightness < 0) {
					mylightness = 0;
				}
				if (mylightness > 100) {
					mylightness = 100;
				}
				// In live mode the write carries lightnessOn true only when lightness is above 0,
				// so dragging down to 0 sends the colour with lightnessOn false. The task copies
				// the values, so later drags do not change what it records.
				if (getModel() == 0) {
					if (ColorlightFragment.this.mylightness > 0) {

						MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
								getActivity(), getIhomeContext(),
								getVdeviceInfo().getAid(), mylightness, myRed,
								myGreen, myBlue, true, getChannels());
						myColorAndLightnessWriteTask.execute();
					} else {
						MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
								getActivity(), getIhomeContext(),
								getVdeviceInfo().getAid(), mylightness, myRed,
								myGreen, myBlue, false, getChannels());
						myColorAndLightnessWriteTask.execute();
					}

				} else {
					// In scenario mode nothing is sent. Lightness 0 counts as off and anything
					// else as on, and the buttons are repainted to match.
					if (mylightness == 0) {
						initializingStatus = false;
					} else {
						initializingStatus = true;
					}
					allGrayStatus = false;
					changeViewStatus(initializingStatus, on, off);
				}
			}
		};
		colorPickerView.setOnColorChangedListenner(colorChangedListener);
		// initializingStatus is set to on before the request goes out;
		// CtrlPowerSwitchTask.postResult repaints on success or flips the flag back on failure.
		on.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initializingStatus = true;
				if (getModel() == 0) {
					CtrlPowerSwitchTask ctrlPowerSwitchTask = new CtrlPowerSwitchTask(
							getActivity(), getIhomeContext(), curDevice.getAid(),
							true, getChannels());
					ctrlPowerSwitchTask.execute();
				} else {
					// Scenario mode has no request to wait for, so the switch state becomes known
					// and the buttons are repainted at once.
					allGrayStatus = false;
					changeViewStatus(initializingStatus, on, off);
				}
			}

		});
		// Mirrors the on handler with false: the flag is set first, then either sent in live mode
		// or applied to the view in scenario mode.
		off.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initializingStatus = false;
				if (getModel() == 0) {
					CtrlPowerSwitchTask ctrlPowerSwitchTask = new CtrlPowerSwitchTask(
							getActivity(), getIhomeContext(), curDevice.getAid(),
							false, getChannels());
					ctrlPowerSwitchTask.execute();
				} else {
					allGrayStatus = false;
					changeViewStatus(initializingStatus, on, off);
				}

			}
		});
		// Builds one scenario step from the pending fields. It refuses with a toast while no
		// switch state is known, and refuses with another toast when the step is on but lightness
		// is 0. The checks run in that order, so an unknown state is reported first.
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (allGrayStatus) {
					Toast.makeText(getActivity(), "请先配置开关状态", Toast.LENGTH_SHORT)
							.show();
				}

				else if (initializingStatus && mylightness == 0) {
					Toast.makeText(getActivity(), "请设置亮度", Toast.LENGTH_SHORT)
							.show();
				} else {
					// The SwitchReqSection always comes first. An on step then adds
					// LightenessSection and SetColorValueSection, so on with lightness 85 and
					// colour (0,233,0) yields three sections. An off step yields only the switch
					// section and ignores the colour fields.
					List<Section> sections = new ArrayList<Section>();
					Section.SwitchReqSection switchStatus = new Section.SwitchReqSection(
							initializingStatus, getChannels());
					sections.add(switchStatus);
					// status is one of two fixed labels, chosen by the on/off flag, and it is
					// passed to the listener together with the sections.
					String status;
					if (initializingStatus) {
						status = "开";
						Section.LightenessSection lightenessSection = new Section.LightenessSection(
								mylightness);
						sections.add(lightenessSection);
						Section.SetColorValueSection setColorValueSection = new Section.SetColorValueSection(
								myRed, myGreen, myBlue);
						sections.add(setColorValueSection);
					} else {
						status = "关";
					}
					// The list and label are handed over in a single call; the fragment keeps no
					// reference to the list afterwards.
					getScenarioListener().configChanged(sections, status);
				}

			}
		});
	}

	/**
	 * Marks the switch state as unknown. The picker is moved to the current fields, allGrayStatus
	 * is set so that add refuses, and both buttons get their gray drawables directly instead of
	 * going through changeViewStatus.
	 */
	private void setAllGrayStatus() {
		colorPickerView.setCurrentPosition(myRed, myGreen, myBlue, mylightness);
		allGrayStatus = true;
		on.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.plugin_on_gray_sel));
		off.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.plugin_off_gray_sel));

	}

	/**
	 * Only starts the read of the current device. Nothing is applied here; the result arrives in
	 * MyColorAndLightnessReadTask.postResult.
	 */
	@Override
	protected void pullControlInitStatus() {

		MyColorAndLightnessReadTask myColorAndLightnessReadTask = new MyColorAndLightnessReadTask(
				getActivity(), getIhomeContext(), getVdeviceInfo().getAid());
		myColorAndLightnessReadTask.execute();

	}

	/**
	 * After the base class tears down, the task stored under each key of tasksMap is cancelled
	 * with cancel(true).
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		for (int hashcode : tasksMap.keySet()) {
			tasksMap.get(hashcode).cancel(true);
		}
	}

	/**
	 * Each preset follows one pattern: it sets the four fields, then either sends them with
	 * lightnessOn true when getModel() is 0, or in scenario mode marks the switch on, repaints
	 * on/off, focuses add and shows the preset as pressed. The colour cycles every six buttons
	 * through (255,127,68), (0,233,0), (68,255,170), (0,0,232), (211,68,255) and (255,20,0).
	 * Lightness drops by rows of six: 85, 70, 55, 45, 30, 15.
	 */
	@Override
	public void onClick(View arg0) {
		if (arg0 == btnPos1) {
			// btnPos1 is row one, colour one. In general, for button n the colour is entry (n-1)%6
			// and the row is (n-1)/6; for btnPos14 that gives colour 1, (0,233,0), and row 2,
			// lightness 55.
			myRed = 255;
			myGreen = 127;
			myBlue = 68;
			mylightness = 85;
			// Live mode: the write task keeps its own copy of these values, so tapping another
			// preset before it finishes does not change what it records as confirmed.
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				// Every preset lightness is above zero, so this branch always sets the switch to
				// on.
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				// add takes focus before the pressed drawable is set. The drawable stays until add
				// loses focus and resetAllbutton restores the normal selector.
				add.requestFocus();
				btnPos1.setBackgroundResource(R.drawable.plugin_colorlight_press);
				// buttonIndex is the button number minus one: 0 here, 35 for btnPos36.
				buttonIndex = 0;
			}
		} else if (arg0 == btnPos2) {
			// btnPos2: colour two of the cycle at the first row's lightness, 85.
			myRed = 0;
			myGreen = 233;
			myBlue = 0;
			mylightness = 85;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos2.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 1;
			}
		} else if (arg0 == btnPos3) {
			// btnPos3: colour three at 85.
			myRed = 68;
			myGreen = 255;
			myBlue = 170;
			mylightness = 85;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos3.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 2;
			}
		} else if (arg0 == btnPos4) {
			// btnPos4: colour four, pure blue at 232, at 85.
			myRed = 0;
			myGreen = 0;
			myBlue = 232;
			mylightness = 85;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos4.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 3;
			}
		} else if (arg0 == btnPos5) {
			// btnPos5: colour five at 85.
			myRed = 211;
			myGreen = 68;
			myBlue = 255;
			mylightness = 85;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos5.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 4;
			}
		} else if (arg0 == btnPos6) {
			// btnPos6 ends the first row with colour six at 85.
			myRed = 255;
			myGreen = 20;
			myBlue = 0;
			mylightness = 85;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos6.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 5;
			}
		} else if (arg0 == btnPos7) {
			// btnPos7 starts the second row: the first colour again, now at 70.
			myRed = 255;
			myGreen = 127;
			myBlue = 68;
			mylightness = 70;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos7.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 6;
			}
		} else if (arg0 == btnPos8) {
			// btnPos8: colour two at 70.
			myRed = 0;
			myGreen = 233;
			myBlue = 0;
			mylightness = 70;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos8.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 7;
			}

		} else if (arg0 == btnPos9) {
			// btnPos9: colour three at 70.
			myRed = 68;
			myGreen = 255;
			myBlue = 170;
			mylightness = 70;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos9.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 8;
			}
		} else if (arg0 == btnPos10) {
			// btnPos10: colour four at 70.
			myRed = 0;
			myGreen = 0;
			myBlue = 232;
			mylightness = 70;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos10.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 9;
			}
		} else if (arg0 == btnPos11) {
			// btnPos11: colour five at 70.
			myRed = 211;
			myGreen = 68;
			myBlue = 255;
			mylightness = 70;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos11.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 10;
			}
		} else if (arg0 == btnPos12) {
			// btnPos12 ends the second row with colour six at 70.
			myRed = 255;
			myGreen = 20;
			myBlue = 0;
			mylightness = 70;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos12.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 11;
			}
		} else if (arg0 == btnPos13) {
			// btnPos13 starts the third row: the first colour at 55.
			myRed = 255;
			myGreen = 127;
			myBlue = 68;
			mylightness = 55;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos13.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 12;
			}
		} else if (arg0 == btnPos14) {
			// btnPos14: colour two at 55.
			myRed = 0;
			myGreen = 233;
			myBlue = 0;
			mylightness = 55;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos14.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 13;
			}
		} else if (arg0 == btnPos15) {
			// btnPos15: colour three at 55.
			myRed = 68;
			myGreen = 255;
			myBlue = 170;
			mylightness = 55;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos15.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 14;
			}
		} else if (arg0 == btnPos16) {
			// btnPos16: colour four at 55.
			myRed = 0;
			myGreen = 0;
			myBlue = 232;
			mylightness = 55;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos16.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 15;
			}
		} else if (arg0 == btnPos17) {
			// btnPos17: colour five at 55.
			myRed = 211;
			myGreen = 68;
			myBlue = 255;
			mylightness = 55;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos17.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 16;
			}
		} else if (arg0 == btnPos18) {
			// btnPos18 ends the third row with colour six at 55.
			myRed = 255;
			myGreen = 20;
			myBlue = 0;
			mylightness = 55;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos18.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 17;
			}
		} else if (arg0 == btnPos19) {
			// btnPos19 starts the fourth row: the first colour at 45.
			myRed = 255;
			myGreen = 127;
			myBlue = 68;
			mylightness = 45;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos19.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 18;
			}
		} else if (arg0 == btnPos20) {
			// btnPos20: colour two at 45.
			myRed = 0;
			myGreen = 233;
			myBlue = 0;
			mylightness = 45;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos20.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 19;
			}
		} else if (arg0 == btnPos21) {
			// btnPos21: colour three at 45.
			myRed = 68;
			myGreen = 255;
			myBlue = 170;
			mylightness = 45;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos21.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 20;
			}
		} else if (arg0 == btnPos22) {
			// btnPos22: colour four at 45.
			myRed = 0;
			myGreen = 0;
			myBlue = 232;
			mylightness = 45;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos22.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 21;
			}
		} else if (arg0 == btnPos23) {
			// btnPos23: colour five at 45.
			myRed = 211;
			myGreen = 68;
			myBlue = 255;
			mylightness = 45;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos23.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 22;
			}
		} else if (arg0 == btnPos24) {
			// btnPos24 ends the fourth row with colour six at 45.
			myRed = 255;
			myGreen = 20;
			myBlue = 0;
			mylightness = 45;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos24.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 23;
			}
		} else if (arg0 == btnPos25) {
			// btnPos25 starts the fifth row: the first colour at 30.
			myRed = 255;
			myGreen = 127;
			myBlue = 68;
			mylightness = 30;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos25.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 24;
			}
		} else if (arg0 == btnPos26) {
			// btnPos26: colour two at 30.
			myRed = 0;
			myGreen = 233;
			myBlue = 0;
			mylightness = 30;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos26.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 25;
			}
		} else if (arg0 == btnPos27) {
			// btnPos27: colour three at 30.
			myRed = 68;
			myGreen = 255;
			myBlue = 170;
			mylightness = 30;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos27.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 26;
			}
		} else if (arg0 == btnPos28) {
			// btnPos28: colour four at 30.
			myRed = 0;
			myGreen = 0;
			myBlue = 232;
			mylightness = 30;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos28.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 27;
			}
		} else if (arg0 == btnPos29) {
			// btnPos29: colour five at 30.
			myRed = 211;
			myGreen = 68;
			myBlue = 255;
			mylightness = 30;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos29.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 28;
			}
		} else if (arg0 == btnPos30) {
			// btnPos30 ends the fifth row with colour six at 30.
			myRed = 255;
			myGreen = 20;
			myBlue = 0;
			mylightness = 30;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos30.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 29;
			}
		} else if (arg0 == btnPos31) {
			// btnPos31 starts the last row, with the lowest preset lightness: the first colour at
			// 15.
			myRed = 255;
			myGreen = 127;
			myBlue = 68;
			mylightness = 15;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos31.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 30;
			}
		} else if (arg0 == btnPos32) {
			// btnPos32: colour two at 15.
			myRed = 0;
			myGreen = 233;
			myBlue = 0;
			mylightness = 15;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos32.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 31;
			}
		} else if (arg0 == btnPos33) {
			// btnPos33: colour three at 15.
			myRed = 68;
			myGreen = 255;
			myBlue = 170;
			mylightness = 15;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos33.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 32;
			}
		} else if (arg0 == btnPos34) {
			// btnPos34: colour four at 15.
			myRed = 0;
			myGreen = 0;
			myBlue = 232;
			mylightness = 15;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos34.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 33;
			}
		} else if (arg0 == btnPos35) {
			// btnPos35: colour five at 15.
			myRed = 211;
			myGreen = 68;
			myBlue = 255;
			mylightness = 15;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos35.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 34;
			}
		} else if (arg0 == btnPos36) {
			// btnPos36, the last preset, is colour six at 15 and sets buttonIndex to its maximum,
			// 35.
			myRed = 255;
			myGreen = 20;
			myBlue = 0;
			mylightness = 15;
			if (getModel() == 0) {
				MyColorAndLightnessWriteTask myColorAndLightnessWriteTask = new MyColorAndLightnessWriteTask(
						this.getActivity(), this.getIhomeContext(),
						getVdeviceInfo().getAid(), mylightness, myRed, myGreen,
						myBlue, true, this.getChannels());
				myColorAndLightnessWriteTask.execute();
			} else {
				if (mylightness == 0) {
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
				add.requestFocus();
				btnPos36.setBackgroundResource(R.drawable.plugin_colorlight_press);
				buttonIndex = 35;
			}
		}
	}

	/**
	 * Puts every preset back on its normal selector drawable. It runs when add loses focus and
	 * leaves the fields and buttonIndex unchanged.
	 */
	public void resetAllbutton() {
		btnPos1.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos2.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos3.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos4.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos5.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos6.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos7.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos8.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos9.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos10.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos11.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos12.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos13.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos14.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos15.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos16.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos17.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos18.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos19.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos20.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos21.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos22.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos23.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos24.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos25.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos26.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos27.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos28.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos29.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos30.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos31.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos32.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos33.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos34.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos35.setBackgroundResource(R.drawable.plugin_color_position_selector);
		btnPos36.setBackgroundResource(R.drawable.plugin_color_position_selector);
	}

	/**
	 * The read started by pullControlInitStatus. Its result both moves the picker and sets the
	 * temp values that a failed write later rolls back to.
	 */
	private class MyColorAndLightnessReadTask extends ColorReadTask {
		public MyColorAndLightnessReadTask(Context context,
				PluginFragment.IhomeContext proxy, long targetAid) {
			super(context, proxy, targetAid);
			setNewDialog(false);
		}

		@Override
		protected void postResult(int lightness, boolean[] channelState,
				int Red, int Green, int Blue) {
			// A null channelState means no state came back, so the fragment falls back to the
			// gray, unknown state. Otherwise channelState[0] alone decides the on/off look.
			if (channelState != null) {
				colorPickerView.setCurrentPosition(Red, Green, Blue, lightness);
				changeViewStatus(channelState[0], on, off);
				tempRed = Red;
				tempGreen = Green;
				tempBlue = Blue;
				tempLightness = lightness;
				// Lightness 0 overrides channel 0: the buttons are repainted as off even when the
				// channel reported on.
				if (lightness == 0) {
					changeViewStatus(false, on, off);
				}
				allGrayStatus = false;
			} else {
				setAllGrayStatus();
			}

		}
	}

	/**
	 * Power request sent by the on and off handlers. Its callback reads initializingStatus, which
	 * the handler has already set to the requested state.
	 */
	private class CtrlPowerSwitchTask extends PowerSwitchWriteTask {
		public CtrlPowerSwitchTask(Context context, PluginFragment.IhomeContext proxy,
				long targetAid, boolean on, boolean[] channels) {
			super(context, proxy, targetAid, on, channels);
		}

		@Override
		public void postResult(boolean result) {
			// On success the requested state stands, the switch state becomes known, and the
			// buttons are repainted from the flag.
			if (result) {
				allGrayStatus = false;
				changeViewStatus(initializingStatus, on, off);
			} else {
				// revert the status set before the request
				if (initializingStatus) {
					// On failure the flag is flipped back to its value before the press, and on
					// and off keep the drawables they already had.
					initializingStatus = false;
				} else {
					initializingStatus = true;
				}
			}
		}
	}

	/**
	 * Writes colour and lightness to the device and, only on success, records the sent values as
	 * the last confirmed state. It keeps a copy of the values it was built with, so postResult
	 * records those, not the fragment's current fields.
	 */
	private class MyColorAndLightnessWriteTask extends
			ColorAndLightnessWriteTask {

		/**
		 * These are copied from the constructor arguments, so writes that overlap each record
		 * their own values rather than the fragment's latest fields.
		 */
		boolean isOn;
		int sentLightness;
		int sentRed;
		int sentGreen;
		int sentBlue;

		public MyColorAndLightnessWriteTask(Context context,
				PluginFragment.IhomeContext proxy, long targetAid, int lightness, int Red,
				int Green, int Blue, boolean lightnessOn, boolean[] channels) {
			super(context, proxy, targetAid, lightness, Red, Green, Blue,
					lightnessOn, channels);
			// isOn is read back in postResult, so the final on/off look follows what this write
			// sent, not any press made while it was running.
			isOn = lightnessOn;
			sentLightness = lightness;
			sentRed = Red;
			sentGreen = Green;
			sentBlue = Blue;
		}

		@Override
		public void postResult(boolean result) {
			// On success the sent values become the confirmed temp values, the switch state
			// becomes known, and changeViewStatus with isOn sets the final on/off look.
			if (result) {
				allGrayStatus = false;
				tempRed = sentRed;
				tempGreen = sentGreen;
				tempBlue = sentBlue;
				tempLightness = sentLightness;
				if (mylightness == 0) {
					initializingStatus = false;
					on.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.plugin_on_gray_sel));
					off.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.plugin_off_orange_sel));
				}
				initializingStatus = isOn;
				changeViewStatus(initializingStatus, on, off);
			} else {
				// On failure the picker snaps back to the last confirmed values. For example, with
				// (255,127,68) at 85 confirmed and a failed write of (0,0,232) at 40, the picker
				// returns to (255,127,68) at 85, while myRed and the other pending fields keep the
				// unsent values.
				colorPickerView.setCurrentPosition(tempRed, tempGreen,
						tempBlue, tempLightness);
			}
		}
	}
}
