/*
 * Shows on/off buttons and a lightness seek bar for one light device, working in two modes chosen
 * by getModel(). In mode 0 the fragment first reads the device state, and user actions send write
 * tasks; postResult either commits the new values as the rollback point or restores the last
 * confirmed ones. In mode 1 the controls only edit a scenario draft, seeded from saved sections in
 * onResume, and the add button hands switch and lightness sections to the scenario listener. The
 * listeners and task callbacks share the state fields, and onCreateView must run before onResume
 * touches the views.
 */
package com.bradenia.android.ihome.plugin.detail.brightlight;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.annotation.Support;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.light.PluginFragmentSubclass;
import com.bradenia.android.plugin.inner.common.task.LightnessReadTask;
import com.bradenia.android.plugin.inner.common.task.LightnessWriteTask;
import com.bradenia.ihome.protocol.plc.payload.Section;
import com.bradenia.ihome.protocol.plc.payload.Section.LightenessSection;
import com.bradenia.ihome.protocol.plc.payload.Section.SwitchReqSection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Declares the supported and wanted device categories, with scenario support on and broadcast off.
 */
@Support(supportDeviceCategory = 281471017287680L, supportBroadcast = false, supportScenario = true, wantedDeviceCategory = 281470681808895L, wantedScenario = false)
public class BrightLightFragment extends PluginFragmentSubclass {
    private View myLayout;
    private DeviceInfo curDevice;

    /**
     * Lightness shown on the bar; the progress listener overwrites it on every change, including
     * changes made by setProgress in code.
     */
    private int initLightness;
    /**
     * Last lightness confirmed by a read or a successful write, restored when a write fails.
     */
    private int templightness;
    /**
     * Last confirmed on/off state, copied back by statusReversal.
     */
    private boolean tempStatus = false;
    private boolean initializingStatus = false;
    /**
     * True until the first onResume, so the initial load runs only once.
     */
    private boolean initFragment = true;
    /**
     * True while no switch state has been chosen; the add button builds no sections then.
     */
    private boolean allGrayStatus = true;
    private int model = 0;
    private View on, off;

    private View add;
    private TextView lightnessText;
    private SeekBar lightnessSeekbar;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (initFragment) {
            curDevice = this.getVdeviceInfo().getDeviceInfo();

            // Mode 0 asks the device for its current state; mode 1 rebuilds the draft from the
            // scenario's saved sections.
            if (getModel() == 0) {
                pullControlInitStatus();
            } else if (getModel() == 1) {
                List<Section> sections = getScenarioInitsections();
                // A missing or empty list means nothing was configured, so every control shows
                // grey.
                if ((sections == null) || (sections.size() == 0)) {
                    setAllGrayStatus();
                } else {
                    Iterator it = sections.iterator();
                    while (it.hasNext()) {
                        Section tmpsection = (Section) it.next();
                        // Sections are applied in list order, and a section of any other type
                        // resets all controls to grey, even after earlier sections were applied.
                        if (tmpsection instanceof LightenessSection) {
                            initLightness = ((LightenessSection) tmpsection).getLighteness();
                            setSeekbarStatus();
                        } else if (tmpsection instanceof SwitchReqSection) {
                            allGrayStatus = false;
                            if (((SwitchReqSection) tmpsection).isSwitchOn()) {
                                initializingStatus = true;
                            } else {
                                initializingStatus = false;
                            }
                            changeViewStatus(initializingStatus, on, off);
                        } else {
                            setAllGrayStatus();
                        }
                    }
                }
            }
        }
        // Cleared after the first resume in every mode, so coming back to this fragment does not
        // reload state over the user's edits.
        initFragment = false;
    }

    @Override
    public String getSectionType(Section section) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        curDevice = this.getVdeviceInfo().getDeviceInfo();

        // Inflated with a null parent, so the root's layout parameters are not taken from
        // container.
        myLayout = inflater.inflate(R.layout.brightlight_scenario, null);
        on = myLayout.findViewById(R.id.on);
        off = myLayout.findViewById(R.id.off);
        add = myLayout.findViewById(R.id.add);
        lightnessText = (TextView) myLayout.findViewById(R.id.lightness_text);
        lightnessSeekbar = (SeekBar) myLayout.findViewById(R.id.lightness_seekbar);
        initCommonView(myLayout);
        initBtn();
        return myLayout;
    }

    private void initBtn() {
        lightnessSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                // Lightness 0 counts as off and any other value as on, so releasing the bar at 0
                // switches the light off.
                if (initLightness == 0) {
                    initializingStatus = false;
                } else {
                    initializingStatus = true;
                }
                allGrayStatus = false;

                // In mode 0 the release sends the new lightness with model 2; in mode 1 only the
                // buttons are updated.
                if (getModel() == 0) {
                    model = 2;

                    CtrlLightnessTask ctrllightnessTask = new CtrlLightnessTask(getActivity(), getIhomeContext(),
                            curDevice.getAid(), initializingStatus, getChannels(), initLightness, model);
                    ctrllightnessTask.execute();
                } else {
                    changeViewStatus(initializingStatus, on, off);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                // Runs for user drags and for setProgress in code, so the label and initLightness
                // follow whatever the bar shows.
                lightnessText.setText("亮度 " + progress + "%");
                lightnessSeekbar.setProgress(progress);
                initLightness = progress;
            }
        });
        lightnessSeekbar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (initLightness == 0) {
                    initializingStatus = false;
                } else {
                    initializingStatus = true;
                }
                allGrayStatus = false;

                if (getModel() == 0) {
                    model = 2;

                    CtrlLightnessTask ctrllightnessTask = new CtrlLightnessTask(getActivity(), getIhomeContext(),
                            curDevice.getAid(), initializingStatus, getChannels(), initLightness, model);
                    ctrllightnessTask.execute();
                } else {
                    changeViewStatus(initializingStatus, on, off);
                }
            }
        });

        on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is set before sending so that postResult can restore it if the write
                // fails.
                initializingStatus = true;
                // Mode 0 sends a switch-only write, and the buttons change only when postResult
                // reports success.
                if (getModel() == 0) {
                    model = 0;

                    CtrlLightnessTask ctrllightnessTask = new CtrlLightnessTask(getActivity(), getIhomeContext(),
                            curDevice.getAid(), true, getChannels());
                    ctrllightnessTask.execute();
                } else {
                    changeViewStatus(initializingStatus, on, off);
                    allGrayStatus = false;
                }

            }
        });

        off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initializingStatus = false;
                if (getModel() == 0) {
                    CtrlLightnessTask ctrlPowerSwitchTask = new CtrlLightnessTask(getActivity(), getIhomeContext(),
                            curDevice.getAid(), false, getChannels());
                    ctrlPowerSwitchTask.execute();
                } else {
                    // In mode 1 the draft becomes configured as off, which lets add build a single
                    // switch section.
                    allGrayStatus = false;
                    changeViewStatus(initializingStatus, on, off);
                }
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (allGrayStatus) {
                    Toast.makeText(getActivity(), "请先配置开关状态", Toast.LENGTH_SHORT).show();
                } else {
                    // An on state needs a lightness above 0. Example: on with lightness 40 yields
                    // a switch section followed by a lightness section of 40, with status 开; off
                    // yields only the switch section, with status 关.
                    if (initializingStatus && (initLightness == 0)) {
                        Toast.makeText(getActivity(), "请设置亮度", Toast.LENGTH_SHORT).show();
                    } else {
                        List<Section> sections = new ArrayList<Section>();
                        sections.add(new SwitchReqSection(initializingStatus, getChannels()));
                        String status;
                        if (initializingStatus) {
                            LightenessSection lightsection = new LightenessSection();
                            lightsection.setLighteness(initLightness);
                            status = "开";
                            sections.add(lightsection);
                        } else {
                            status = "关";
                        }
                        // The listener receives the section list together with the status text.
                        getScenarioListener().configChanged(sections, status);
                    }
                }
            }
        });
    }

    /**
     * Resets the draft to unconfigured, with the label and bar at 0 and both buttons on grey
     * drawables. If the bar was elsewhere, setProgress(0) also sets initLightness to 0 through the
     * progress listener.
     */
    private void setAllGrayStatus() {
        allGrayStatus = true;
        lightnessText.setText("亮度 0%");
        lightnessSeekbar.setProgress(0);
        on.setBackgroundDrawable(getResources().getDrawable(R.drawable.plugin_on_gray_sel));
        off.setBackgroundDrawable(getResources().getDrawable(R.drawable.plugin_off_gray_sel));
    }

    // 根据亮度改变seekbar的显示
    private void setSeekbarStatus() {
        lightnessText.setText("亮度 " + initLightness + "%");
        lightnessSeekbar.setProgress(initLightness);
    }

    /**
     * Restores the last confirmed on/off state after a failed write.
     */
    private void statusReversal() {
        initializingStatus = tempStatus;
    }

    @Override
    protected void pullControlInitStatus() {
        PullLightnessTask pullLightnessTask = new PullLightnessTask(getActivity(), getIhomeContext(), curDevice.getAid());
        pullLightnessTask.execute();
    }

    /**
     * Write task whose callback updates this fragment's shared fields; the five-argument form
     * passes no lightness or mode to the superclass.
     */
    private class CtrlLightnessTask extends LightnessWriteTask {
        public CtrlLightnessTask(Context context, PluginFragment.IhomeContext ihomeContext, long id, boolean isOn,
                boolean[] channels) {
            super(context, ihomeContext, id, isOn, channels);
        }

        public CtrlLightnessTask(Context context, PluginFragment.IhomeContext ihomeContext, long id, boolean isOn,
                boolean[] channels, int lightness, int model) {
            super(context, ihomeContext, id, isOn, channels, lightness, model);
        }

        @Override
        public void postResult(boolean sucess) {
            // On success the current lightness and on/off state become the rollback point. On
            // failure both return to the last confirmed values.
            if (sucess) {
                allGrayStatus = false;
                templightness = initLightness;
                tempStatus = initializingStatus;
                // The buttons change only here, so after a failed send they still show the last
                // confirmed state.
                changeViewStatus(initializingStatus, on, off);
            } else {
                BrightLightFragment.this.statusReversal();
                // Example: confirmed lightness 40, the user drags to 70 and the write fails;
                // initLightness returns to 40 and the bar is set back to 40.
                initLightness = templightness;
                setSeekbarStatus();
            }
        }
    }

    private class PullLightnessTask extends LightnessReadTask {
        public PullLightnessTask(Context context, PluginFragment.IhomeContext ihomeContext, long aid) {
            super(context, ihomeContext, aid);
            setNewDialog(false);
        }

        @Override
        protected void postSuccessResult(int lightness, boolean[] channelstatus) {
            // A null channel array means the read gave no switch data, so every control goes grey.
            if ((channelstatus != null)) {
                initLightness = lightness;
                templightness = initLightness;

                setSeekbarStatus();

                // Only channel 0 is used, and lightness 0 counts as off whatever that channel
                // reports.
                tempStatus = (lightness != 0) && channelstatus[0];
                if (lightness == 0) {
                    changeViewStatus(false, on, off);
                } else {
                    changeViewStatus(channelstatus[0], on, off);
                }
            } else {
                setAllGrayStatus();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every task still held in the inherited tasksMap when the fragment is destroyed.
        for (int hashcode : tasksMap.keySet()) {
            tasksMap.get(hashcode).cancel(true);
        }
    }
}
