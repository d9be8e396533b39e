/*
 * Shows a one-way curtain control with open and close buttons, and works in one of two modes
 * chosen by getModel(). In mode 1 it edits a scenario. There the buttons only pick and highlight a
 * state, onResume restores the state from the scenario's first section, and the add button hands
 * one ElectroMotorSection to the scenario listener. In any other mode each press writes to the
 * device through CtrlCurtainTask, whose callback records which direction last ran and when, so
 * pressing the same button again within 60 seconds sends a pause. onCreateView must run before
 * onResume or any click, since both repaint the views it looks up.
 */
package com.bradenia.android.ihome.plugin.detail.curtainoneway;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.annotation.Support;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.light.PluginFragmentSubclass;
import com.bradenia.android.plugin.inner.common.task.CurtainwayPlcWriteTask;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

@Support(supportDeviceCategory = 281470748852480L, wantedDeviceCategory = 281470681808895L, supportScenario = true, wantedScenario = false, supportBroadcast = false)
public class CurtainOneWayFragment extends PluginFragmentSubclass {

    private View on;
    private View off;
    private View add;

    // 打开或关闭标识
    private boolean initializingStatus = false;
    /**
     * True until the first onResume ends, so the scenario state is read only once and is not
     * reloaded over the user's choice on later resumes.
     */
    private boolean initFragment = true;
    /**
     * True while no state is chosen. It blocks adding to the scenario and lets either button
     * repaint even when it matches initializingStatus.
     */
    private boolean allGrayStatus = true;

    boolean isFirstPressed = false;
    boolean isSecondPressed = false;

    private int curOpindex = 0;// 当前进行的操作,0.没有操作,1.上,2.下

    private long start = 0;//开始时间


    private View myLayout;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (initFragment && getModel() == 1) {
            List<Section> sections = getScenarioInitsections();
            // A missing or empty list leaves both buttons gray, and so does a first section of
            // another type.
            if (sections == null || sections.size() == 0) {
                setAllGrayStatus();
            } else {
                Section section = sections.get(0);
                if (section instanceof Section.ElectroMotorSection) {
                    Section.ElectroMotorSection msec = (Section.ElectroMotorSection) section;
                    // Clockwise restores the open state and AntiClockwise the closed one, the same
                    // encoding the add button uses. Any other rotation keeps the current value but
                    // still clears the gray state.
                    if (msec.getRotation() == Section.ElectroMotorSection.Rotation.Clockwise) {
                        initializingStatus = true;
                    } else if (msec.getRotation() == Section.ElectroMotorSection.Rotation.AntiClockwise) {
                        initializingStatus = false;
                    }
                    allGrayStatus = false;
                    initStatus();
                } else {
                    setAllGrayStatus();
                }
            }
        }
        initFragment = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every later step uses the views found here, so onResume and the click handlers depend on
        // this running first.
        myLayout = inflater.inflate(R.layout.curtain_one_scenario, null);
        initCommonView(myLayout);
        on = myLayout.findViewById(R.id.on);
        on.setFocusable(true);
        off = myLayout.findViewById(R.id.off);
        off.setFocusable(true);
        add = myLayout.findViewById(R.id.add);
        setRefreshInvisible();
        initBtn();
        return myLayout;
    }

    private void initBtn() {
        on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In scenario mode the press only repaints, and only when it changes the
                // highlighted state or nothing is highlighted yet.
                if (getModel() == 1) {
                    if (!initializingStatus || allGrayStatus) {
                        initializingStatus = true;
                        initStatus();
                    }
                } else {
                    // The state is set before the write so postResult can repaint on success or
                    // flip it back on failure. Curtain type 0 raises the curtain, and type 2
                    // pauses it when getStopStatus sees a repeat press.
                    initializingStatus = true;
                    if (!getStopStatus(1)) {
                        CtrlCurtainTask ctrlCurtainTask = new CtrlCurtainTask(getActivity(),
                                getIhomeContext(), getVdeviceInfo().getAid(), 0, 1);
                        ctrlCurtainTask.execute();
                    } else {
                        CtrlCurtainTask ctrlCurtainTask = new CtrlCurtainTask(getActivity(),
                                getIhomeContext(), getVdeviceInfo().getAid(), 2, 1);
                        ctrlCurtainTask.execute();
                    }
                }
            }
        });
        off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getModel() == 1) {
                    if (initializingStatus || allGrayStatus) {
                        initializingStatus = false;
                        initStatus();
                    }
                } else {
                    // Mirrors the open button, but type 1 lowers the curtain; both buttons pass 1
                    // as the way number.
                    initializingStatus = false;
                    if (!getStopStatus(2)) {
                        CtrlCurtainTask ctrlCurtainTask = new CtrlCurtainTask(getActivity(),
                                getIhomeContext(), getVdeviceInfo().getAid(), 1, 1);
                        ctrlCurtainTask.execute();
                    } else {
                        CtrlCurtainTask ctrlCurtainTask = new CtrlCurtainTask(getActivity(),
                                getIhomeContext(), getVdeviceInfo().getAid(), 2, 1);
                        ctrlCurtainTask.execute();
                    }
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allGrayStatus) {
                    Toast.makeText(getActivity(), "请先配置开关状态", Toast.LENGTH_SHORT).show();
                } else {
                    String status = "";
                    Section.ElectroMotorSection section;
                    List<Section> sections = new ArrayList<Section>();
                    // Open is stored as clockwise and closed as anticlockwise, with the other
                    // arguments fixed, and the status text travels with the sections as their
                    // label.
                    if (initializingStatus) {
                        status = "开";
                        section = new Section.ElectroMotorSection(
                                Section.ElectroMotorSection.Rotation.Clockwise, true, 3000,
                                Section.ElectroMotorSection.Runway.First);
                    } else {
                        status = "关";
                        section = new Section.ElectroMotorSection(
                                Section.ElectroMotorSection.Rotation.AntiClockwise, true,
                                3000, Section.ElectroMotorSection.Runway.First);
                    }
                    sections.add(section);
                    getScenarioListener().configChanged(sections, status);
                }
            }
        });
    }

    /**
     * Paints both buttons gray and marks the state as unchosen, so the add button shows a hint
     * toast instead of saving.
     */
    private void setAllGrayStatus() {
        allGrayStatus = true;
        on.setBackgroundDrawable(getResources().getDrawable(R.drawable.plugin_curtain_on_gray_sel));
        off.setBackgroundDrawable(getResources().getDrawable(R.drawable.plugin_curtain_off_gray_sel));
    }

    /**
     * 判断当前是否为暂停
     */
    private boolean getStopStatus(int btnindex) {
        // A different button, or no recorded move (curOpindex 0), resets the tracking and counts
        // as a new move rather than a pause.
        if (btnindex != curOpindex) {
            // 判断当前按下的按钮,与之前的点击不一样,则为打开状态
            curOpindex = 0;
            start = 0;
            return false;
        } else {
            // 点击,且时间在60s以内,则为暂停
            int elapsedSeconds = (int) ((SystemClock.elapsedRealtime() - start) / 1000L) + 1;
            if (elapsedSeconds > 60) {
                curOpindex = 0;
                start = 0;
                return false;
            }
        }
        return true;
    }

    private class CtrlCurtainTask extends CurtainwayPlcWriteTask {

        public CtrlCurtainTask(Context context, PluginFragment.IhomeContext proxy, long targetAid,
                int curtainType, int wayNum) {
            super(context, proxy, targetAid, curtainType, wayNum);
        }

        @Override
        public void postActionResult(int runway, int curtainType) {
            // Receives the type that was sent. Up and down record their button index and start
            // time for getStopStatus, while pause clears only the time and keeps curOpindex.
            if (curtainType == 0) {
                // 上升
                curOpindex = 1;
                start = SystemClock.elapsedRealtime();
            } else if (curtainType == 1) {
                // 下降
                curOpindex = 2;
                start = SystemClock.elapsedRealtime();
            } else if (curtainType == 2) {
                // 暂停
                start = 0;
            }
        }

        @Override
        public void postResult(boolean isSuccess) {
            // On failure initializingStatus is flipped back, undoing the change the click handler
            // made before sending. The refresh indicator is hidden in both cases.
            if (isSuccess) {
                initStatus();
            } else {
                if (initializingStatus) {
                    initializingStatus = false;
                } else {
                    initializingStatus = true;
                }
            }
            setRefreshInvisible();
        }

    }

    /**
     * 设备状态改变
     */
    private void initStatus() {
        // Lights the button that matches initializingStatus, grays the other, and ends the
        // all-gray state.
        if (initializingStatus) {
            on.setBackgroundDrawable(getResources().getDrawable(R.drawable.plugin_curtain_on_orange_sel));
            off.setBackgroundDrawable(getResources().getDrawable(R.drawable.plugin_curtain_off_gray_sel));
        } else {
            on.setBackgroundDrawable(getResources().getDrawable(R.drawable.plugin_curtain_on_gray_sel));
            off.setBackgroundDrawable(getResources().getDrawable(R.drawable.plugin_curtain_off_orange_sel));
        }
        allGrayStatus = false;
    }

    @Override
    protected void pullControlInitStatus() {
    };

    @Override
    public String getSectionType(Section section) {
        return null;
    }

}
