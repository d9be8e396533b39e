/*
 * Shows and drives a water heater in two modes chosen by getModel. In model 0, each tap on on or
 * off and each release of the temperature bar starts a device task, and the fields and views
 * change only when that task reports success; the first resume loads the switch state and water
 * temperature. In model 1 the bar is hidden, taps only record the choice, and the add key hands it
 * to the scenario listener as one section. In that mode the first resume shows the choice already
 * stored in the scenario.
 */
package com.bradenia.android.ihome.plugin.detail.waterheater;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.light.PluginFragmentSubclass;
import com.bradenia.android.plugin.inner.waterheater.task.WaterHeaterInitTask;
import com.bradenia.android.plugin.inner.waterheater.task.WaterHeaterWriteTask;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * Electric water heater: switch it on or off and move its target temperature (model 0), or pick
 * on or off for a scenario (model 1).
 */
public class WaterHeaterFragment extends PluginFragmentSubclass {

	/** Lowest temperature of the target bar; the bar's progress is added to it. */
	private static final int MIN_TEMPERATURE = 35;

	private View myLayout;
	private View on;
	private View off;
	private TextView currentTemperatureTv;
	private TextView targetTemperatureTv;
	private SeekBar temperatureBar;
	/**
	 * The last switch state the device confirmed in model 0, or that the user picked in model 1.
	 */
	private boolean switcherStatus = false;
	/** Scenario mode: nothing can be added before on or off is picked. */
	private boolean allGrayStatus = true;
	/**
	 * The last target the device accepted; it stays -1 until one write succeeds, so the first
	 * change is compared with the water temperature and a failed write has no value to move the
	 * bar back to.
	 */
	private int targetTemperature = -1;
	/**
	 * Cleared at the end of the first onResume, so coming back to the fragment later neither
	 * reloads the state nor overwrites what the user picked.
	 */
	private boolean initFragment = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myLayout = inflater.inflate(R.layout.waterheater_control, null);
		on = myLayout.findViewById(R.id.waterheater_on);
		off = myLayout.findViewById(R.id.waterheater_off);
		currentTemperatureTv = (TextView) myLayout.findViewById(R.id.current_temperature);
		targetTemperatureTv = (TextView) myLayout.findViewById(R.id.target_temperature);
		temperatureBar = (SeekBar) myLayout.findViewById(R.id.waterheaterview);
		initCommonView(myLayout);
		initBtn();
		if (getModel() == 1) {
			temperatureBar.setVisibility(View.GONE);
		}
		return myLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (initFragment) {
			if (getModel() == 0) {
				pullControlInitStatus();
			} else {
				List<Section> sections = getScenarioInitsections();
				// Only the first section is looked at; a list with neither an open nor a close
				// section first leaves the fragment grey, so add keeps refusing until on or off is
				// tapped.
				if (sections != null && sections.size() > 0) {
					if (sections.get(0) instanceof Section.WaterHeaterOpenSection) {
						switcherStatus = true;
						allGrayStatus = false;
					} else if (sections.get(0) instanceof Section.WaterHeaterCloseSection) {
						switcherStatus = false;
						allGrayStatus = false;
					}
					if (!allGrayStatus) {
						changeViewStatus(switcherStatus, on, off);
					}
				}
			}
		}
		initFragment = false;
	}

	private void initBtn() {
		myLayout.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (allGrayStatus) {
					Toast.makeText(getActivity(), "请先配置开关状态", Toast.LENGTH_SHORT).show();
				} else {
					List<Section> sections = new ArrayList<Section>();
					sections.add(switcherStatus ? new Section.WaterHeaterOpenSection() : new Section.WaterHeaterCloseSection());
					// The scenario gets exactly one section, open or close, together with what
					// getConfigedStatus returns for the same choice.
					getScenarioListener().configChanged(sections, getConfigedStatus(switcherStatus));
				}
			}
		});
		on.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setSwitch(true);
			}
		});
		off.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setSwitch(false);
			}
		});
		temperatureBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only the label follows the thumb while it moves, e.g. progress 10 shows 45℃;
				// nothing is sent until the thumb is released.
				targetTemperatureTv.setText((MIN_TEMPERATURE + progress) + "℃");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int target = MIN_TEMPERATURE + seekBar.getProgress();
				if (target != targetTemperature) {
					// Up from the last target (or from the water's temperature) is a rise.
					int from = targetTemperature >= 0 ? targetTemperature : parseCurrent();
					new CtrlTemperatureTask(getActivity(), getIhomeContext(), getVdeviceInfo().getDeviceInfo().getAid(),
							target > from, (short) target).execute();
				}
			}
		});
	}

	private int parseCurrent() {
		String text = currentTemperatureTv.getText().toString().replace("℃", "");
		// The label is empty until the pull succeeds, and then the bar's lowest value is used;
		// text that is not a whole number once ℃ is removed makes Integer.parseInt throw.
		return text.length() == 0 ? MIN_TEMPERATURE : Integer.parseInt(text);
	}

	private void setSwitch(boolean status) {
		if (getModel() == 0) {
			// The views are not touched here; CtrlSwitchTask changes them only if the write
			// succeeds, so a failed write leaves the old state showing.
			new CtrlSwitchTask(getActivity(), getIhomeContext(), getVdeviceInfo().getDeviceInfo().getAid(), status).execute();
		} else {
			switcherStatus = status;
			allGrayStatus = false;
			changeViewStatus(switcherStatus, on, off);
		}
	}

	@Override
	protected void pullControlInitStatus() {
		new PullStatusTask(getActivity(), getIhomeContext(), getVdeviceInfo().getDeviceInfo().getAid()).execute();
	}

	private class PullStatusTask extends WaterHeaterInitTask {

		public PullStatusTask(Context context, PluginFragment.IhomeContext ihomeContext, long targetAid) {
			super(context, ihomeContext, targetAid);
		}

		@Override
		protected void postResult(boolean isSuccess, boolean isOn, int currentTemperature) {
			if (isSuccess) {
				switcherStatus = isOn;
				changeViewStatus(isOn, on, off);
				// parseCurrent reads this label back to choose the direction of the first
				// temperature change.
				currentTemperatureTv.setText(currentTemperature + "℃");
			}
		}
	}

	private class CtrlSwitchTask extends WaterHeaterWriteTask {
		private final boolean status;

		public CtrlSwitchTask(Context context, PluginFragment.IhomeContext ihomeContext, long targetAid, boolean isOn) {
			super(context, ihomeContext, targetAid, isOn);
			status = isOn;
		}

		@Override
		public void postResult(boolean success) {
			if (success) {
				switcherStatus = status;
				changeViewStatus(status, on, off);
			}
		}
	}

	private class CtrlTemperatureTask extends WaterHeaterWriteTask {
		private final short target;

		public CtrlTemperatureTask(Context context, PluginFragment.IhomeContext ihomeContext, long targetAid,
				boolean isRise, short target) {
			super(context, ihomeContext, targetAid, isRise, target);
			this.target = target;
		}

		@Override
		public void postResult(boolean success) {
			if (success) {
				targetTemperature = target;
			} else if (targetTemperature >= 0) {
				// On failure the bar returns to the last accepted target, e.g. 45℃ gives progress
				// 10; with none accepted yet it stays where it was released.
				temperatureBar.setProgress(targetTemperature - MIN_TEMPERATURE);
			}
		}
	}
}
