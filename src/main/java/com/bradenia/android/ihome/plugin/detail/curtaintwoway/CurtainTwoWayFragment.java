/*
 * A two-rail curtain screen that runs in one of two modes, chosen by getModel(). In mode 1 it
 * edits a scenario: the four buttons only change a per-rail open/closed choice, and the add button
 * turns those choices into ElectroMotorSection objects for the scenario listener. In any other
 * mode each click sends a CtrlCurtainTask to the device at once. getStopStatus sends curtain type
 * 2 instead of 0 or 1 when the same button is pressed again within 60 seconds of an acknowledged
 * action. The fields are shared by the click handlers, onResume and the task callbacks: the
 * initializingStatus and allGray pairs, plus curOpindex and start, which postActionResult sets.
 */
package com.bradenia.android.ihome.plugin.detail.curtaintwoway;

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

/**插件：窗帘双轨**/
@Support(supportBroadcast=false,supportDeviceCategory=281470748852736L,supportScenario=true,wantedDeviceCategory=281470681808895L,wantedScenario=false)
public class CurtainTwoWayFragment extends PluginFragmentSubclass {

    /**
     * add is found only in the scenario layout, so it stays null in control mode, and every use of
     * it is behind a getModel() == 1 check.
     */
    private View  onTop, offTop, onBottom, offBottom, add;
    private View  myLayout;
    /**
     * Lets onResume load the scenario's saved sections on the first resume only, so returning to
     * the screen does not overwrite the user's edits.
     */
    private boolean initFragment = true;
    private boolean initializingStatusTop;// 初始化的时候的开关状态,表示开或者关
    private boolean initializingStatusBottom;// 底部
    /**
     * True means no state has been chosen for that rail, so the add button leaves the rail out of
     * the sections it builds.
     */
    private boolean allGrayTop = true;
    private boolean allGrayBottom = true;
    /**
     * Button of the last acknowledged action (1 onTop, 2 offTop, 3 onBottom, 4 offBottom), or 0
     * for none; postActionResult writes it and getStopStatus reads it.
     */
    private int curOpindex = 0;
    /**
     * SystemClock.elapsedRealtime() in milliseconds when curOpindex was set, and 0 once cleared.
     */
    private long start = 0;
    private int runway = 0;

    @Override
    protected void pullControlInitStatus() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * onCreateView has already found the buttons by the time this runs, so setAllGrayStatus and
     * initScenarioStatus can repaint them.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (initFragment) {
            if (getModel() == 1) {
                List<Section> sections = getScenarioInitsections();
                if (sections != null && sections.size() != 0) {
                    // Each motor section sets the flags of its rail, and a later section for the
                    // same rail overwrites an earlier one. For example, [Second/Clockwise] leaves
                    // top gray and sets allGrayBottom false and initializingStatusBottom true.
                    for (int i = 0; i < sections.size(); i++) {
                        Section s = sections.get(i);
                        if (!(s instanceof Section.ElectroMotorSection)) {// 如果不是电机section则全部置灰
                            // One non-motor section anywhere resets both rails to gray, discarding
                            // flags set by earlier sections in the loop.
                            setAllGrayStatus();
                            // initFragment is cleared before this return, so later resumes keep
                            // the user's edits.
                            initFragment = false;
                            return;//提前结束
                        } else {
                            Section.ElectroMotorSection msec = (Section.ElectroMotorSection) s;
                            if (msec.getRunway() == Section.ElectroMotorSection.Runway.First && msec.getRotation() == Section.ElectroMotorSection.Rotation.Clockwise) {
                                this.allGrayTop = false;
                                initializingStatusTop = true;
                            } else if (msec.getRunway() == Section.ElectroMotorSection.Runway.First && msec.getRotation() == Section.ElectroMotorSection.Rotation.AntiClockwise) {
                                initializingStatusTop = false;
                                this.allGrayTop = false;
                            } else if (msec.getRunway() == Section.ElectroMotorSection.Runway.Second && msec.getRotation() == Section.ElectroMotorSection.Rotation.Clockwise) {
                                initializingStatusBottom = true;
                                this.allGrayBottom = false;
                            } else if (msec.getRunway() == Section.ElectroMotorSection.Runway.Second && msec.getRotation() == Section.ElectroMotorSection.Rotation.AntiClockwise) {
                                initializingStatusBottom = false;
                                this.allGrayBottom = false;
                            }
                        }
                    }
                    // Only rails that came out non-gray are repainted here.
                    initScenarioStatus();
                } else {
                    // A null or empty section list shows both rails gray, so nothing is
                    // preselected.
                    setAllGrayStatus();
                }
            }
        }
        initFragment = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts must contain the four rail button ids.
        if (getModel() == 1) {
            myLayout = inflater.inflate(R.layout.curtain_two_scenario, null);
            onTop = myLayout.findViewById(R.id.top_on);
            offTop = myLayout.findViewById(R.id.top_off);
            onBottom = myLayout.findViewById(R.id.bottom_on);
            offBottom = myLayout.findViewById(R.id.bottom_off);
            add = myLayout.findViewById(R.id.add);
        } else {
            myLayout = inflater.inflate(R.layout.curtain_two_control, null);
            onTop = myLayout.findViewById(R.id.top_on);
            offTop = myLayout.findViewById(R.id.top_off);
            onBottom = myLayout.findViewById(R.id.bottom_on);
            offBottom = myLayout.findViewById(R.id.bottom_off);

        }
        initCommonView(myLayout);
        setRefreshInvisible();
        // Listeners are attached only after every view has been looked up, because the handlers
        // touch all four buttons.
        initBtn();
        return myLayout;
    }


    /**
     * Each handler checks getModel() at click time, so the same listener serves both scenario
     * editing and live control.
     */
    private void initBtn() {
        onTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getModel() == 1) {
                    // In scenario mode a click repaints only when it changes the rail's choice or
                    // the rail is still gray; otherwise it does nothing.
                    if (initializingStatusTop == false || allGrayTop) {
                        initializingStatusTop = true;
                        onTop.setBackgroundDrawable(getResources().getDrawable(R.drawable.plugin_curtain_on_orange_sel));
                        offTop.setBackgroundDrawable(getResources().getDrawable(R.drawable.plugin_curtain_off_gray_sel));
                        allGrayTop = false;
                    }
                } else {
                    // The new state is set before the task runs, so postResult can paint it on
                    // success or invert it back on failure.
                    initializingStatusTop = true;
                    runway = 1;
                    // getStopStatus(1) is true when the last acknowledged action came from this
                    // button less than 60 seconds ago; then curtain type 2 is sent for rail 1,
                    // otherwise type 0.
                    if (getStopStatus(1)) {
                        CtrlCurtainTask ctrlCurtainTask = new CtrlCurtainTask(getActivity(), getIhomeContext(), getVdeviceInfo().getAid(), 2, 1);
                        ctrlCurtainTask.execute();
                    } else {
                        CtrlCurtainTask ctrlCurtainTask = new CtrlCurtainTask(getActivity(), getIhomeContext(), getVdeviceInfo().getAid(), 0, 1);
                        ctrlCurtainTask.execute();
                    }

                }
            }
        });
        offTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getModel() == 1) {
                    // Mirror of onTop: the off choice goes orange and the on choice goes gray.
                    if (initializingStatusTop == true || allGrayTop) {
                        initializingStatusTop = false;
                        onTop.setBackgroundDrawable(getResources().getDrawable(R.drawable.plugin_curtain_on_gray_sel));
                        offTop.setBackgroundDrawable(getResources().getDrawable(R.drawable.plugin_curtain_off_orange_sel));
                        initializingStatusTop = false;
                        allGrayTop = false;
                    }
                } else {
                    initializingStatusTop = false;
                    runway = 1;
                    // Same repeat check with index 2: type 2 on a quick repeat, otherwise type 1,
                    // always for rail 1.
                    if (getStopStatus(2)) {
                        CtrlCurtainTask ctrlCurtainTask = new CtrlCurtainTask(getActivity(), getIhomeContext(), getVdeviceInfo().getAid(), 2, 1);
                        ctrlCurtainTask.execute();
                    } else {
                        CtrlCurtainTask ctrlCurtainTask = new CtrlCurtainTask(getActivity(), getIhomeContext(), getVdeviceInfo().getAid(), 1, 1);
                        ctrlCurtainTask.execute();
                    }
                }
            }

        });
        onBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getModel() == 1) {
                    if (!initializingStatusBottom || allGrayBottom) {
                        initializingStatusBottom = true;
                        onBottom.setBackgroundDrawable(getResources().getDrawable(R.drawable.plugin_curtain_on_orange_sel));
                        offBottom.setBackgroundDrawable(getResources().getDrawable(R.drawable.plugin_curtain_off_gray_sel));
                        allGrayBottom = false;
                    }
                } else {
                    initializingStatusBottom = true;
                    runway = 2;
                    // The bottom rail uses indices 3 and 4 and sends wayNum 2, with the same type
                    // choice as the top rail.
                    if (getStopStatus(3)) {
                        CtrlCurtainTask ctrlCurtainTask = new CtrlCurtainTask(getActivity(), getIhomeContext(), getVdeviceInfo().getAid(), 2, 2);
                        ctrlCurtainTask.execute();
                    } else {
                        CtrlCurtainTask ctrlCurtainTask = new CtrlCurtainTask(getActivity(), getIhomeContext(), getVdeviceInfo().getAid(), 0, 2);
                        ctrlCurtainTask.execute();
                    }
                }

            }
        });
        offBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getModel() == 1) {
                    if (initializingStatusBottom == true || allGrayBottom) {
                        initializingStatusBottom = false;
                        onBottom.setBackgroundDrawable(getResources().getDrawable(R.drawable.plugin_curtain_on_gray_sel));
                        offBottom.setBackgroundDrawable(getResources().getDrawable(R.drawable.plugin_curtain_off_orange_sel));
                        allGrayBottom = false;
                    }
                } else {
                    initializingStatusBottom = false;
                    runway = 2;
                    // Quick repeat of offBottom sends type 2, otherwise type 1, both for rail 2.
                    if (getStopStatus(4)) {
                        CtrlCurtainTask ctrlCurtainTask = new CtrlCurtainTask(getActivity(), getIhomeContext(), getVdeviceInfo().getAid(), 2, 2);
                        ctrlCurtainTask.execute();
                    } else {
                        CtrlCurtainTask ctrlCurtainTask = new CtrlCurtainTask(getActivity(), getIhomeContext(), getVdeviceInfo().getAid(), 1, 2);
                        ctrlCurtainTask.execute();
                    }
                }

            }
        });
        if (getModel() == 1) {
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // At least one rail must have a chosen state before anything is handed to the
                    // scenario listener.
                    if (allGrayBottom && allGrayTop) {//都是灰色时提示先配置
                        Toast.makeText(getActivity(), "请先配置开关状态", Toast.LENGTH_SHORT).show();
                    } else {
                        // Sections go in rail order, top then bottom, and gray rails add none. For
                        // example, top open and bottom gray gives one Clockwise/First section and
                        // the label "外开  ".
                        List<Section> sections = new ArrayList<Section>();
                        String statusTop = "";
                        String statusBottom = "";
                        if (!allGrayTop) {
                            if (initializingStatusTop) {//开
                                statusTop = "外开  ";
                                Section.ElectroMotorSection section = new Section.ElectroMotorSection(Section.ElectroMotorSection.Rotation.Clockwise, true, 3000, Section.ElectroMotorSection.Runway.First);
                                sections.add(section);
                            } else {//关
                                statusTop = "外关  ";
                                Section.ElectroMotorSection section = new Section.ElectroMotorSection(Section.ElectroMotorSection.Rotation.AntiClockwise, true, 3000, Section.ElectroMotorSection.Runway.First);
                                sections.add(section);
                            }
                        }
                        if (!allGrayBottom) {
                            if (initializingStatusBottom) {//开
                                statusBottom = "内开";
                                Section.ElectroMotorSection section = new Section.ElectroMotorSection(Section.ElectroMotorSection.Rotation.Clockwise, true, 3000, Section.ElectroMotorSection.Runway.Second);
                                sections.add(section);
                            } else {//关
                                statusBottom = "内关";
                                Section.ElectroMotorSection section = new Section.ElectroMotorSection(Section.ElectroMotorSection.Rotation.AntiClockwise, true, 3000, Section.ElectroMotorSection.Runway.Second);
                                sections.add(section);
                            }
                        }
                        // The label is the two status strings joined with no separator.
                        getScenarioListener().configChanged(sections, statusTop + statusBottom);
                    }

                }
            });
        }

    }


    /**
     * Only the gray flags are reset; the initializingStatus values are kept, but they are ignored
     * while a rail is gray.
     */
    private void setAllGrayStatus() {
        this.allGrayTop = true;
        this.allGrayBottom = true;
        onTop.setBackgroundResource(R.drawable.plugin_curtain_on_gray_sel);
        offTop.setBackgroundResource(R.drawable.plugin_curtain_off_gray_sel);
        onBottom.setBackgroundResource(R.drawable.plugin_curtain_on_gray_sel);
        offBottom.setBackgroundResource(R.drawable.plugin_curtain_off_gray_sel);
    }

    /**
     * Paints each non-gray rail with the chosen side orange and the other side gray. Gray rails
     * keep whatever backgrounds they already have.
     */
    private void initScenarioStatus() {
        if (allGrayTop == false) {
            if (initializingStatusTop) {
                onTop.setBackgroundResource(R.drawable.plugin_curtain_on_orange_sel);
                offTop.setBackgroundResource(R.drawable.plugin_curtain_off_gray_sel);
            } else {
                onTop.setBackgroundResource(R.drawable.plugin_curtain_on_gray_sel);
                offTop.setBackgroundResource(R.drawable.plugin_curtain_off_orange_sel);
            }
        }
        if (allGrayBottom == false) {
            if (initializingStatusBottom) {
                onBottom.setBackgroundResource(R.drawable.plugin_curtain_on_orange_sel);
                offBottom.setBackgroundResource(R.drawable.plugin_curtain_off_gray_sel);
            } else {
                onBottom.setBackgroundResource(R.drawable.plugin_curtain_on_gray_sel);
                offBottom.setBackgroundResource(R.drawable.plugin_curtain_off_orange_sel);
            }
        }
    }

    @Override
    public String getSectionType(Section section) {
        return null;
    }

    /**
     * Answers whether a click on button btnindex repeats the last acknowledged action closely
     * enough. A click on any other button clears the tracking and returns false.
     */
    private boolean getStopStatus(int btnindex) {
        boolean stop = false;
        if (btnindex != curOpindex) {
            curOpindex = 0;
            start = 0;
        } else {
            // Whole seconds are truncated, then 1 is added. For example, 30.5 s gives 31, which is
            // at most 60, so stop is true. 60.2 s gives 61, which clears the tracking and returns
            // false.
            long time = (int) ((SystemClock.elapsedRealtime() - start) / 1000) + 1;
            if (time > 60) {
                curOpindex = 0;
                start = 0;
            } else {
                // A true result leaves curOpindex and start as they are. Only a later
                // postActionResult or a timed-out check clears them.
                stop = true;
            }
        }
        return stop;
    }

    /**
     * Keeps wayNum so that postResult knows which rail to repaint or roll back.
     */
    private class CtrlCurtainTask extends CurtainwayPlcWriteTask {

        private final int taskRunway;

        public CtrlCurtainTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, int curtainType, int wayNum) {
            super(context, proxy, targetAid, curtainType, wayNum);
            taskRunway = wayNum;
        }

        /**
         * The runway parameter shadows the outer field. Codes 0 and 1 record which button started
         * the action and when, so the next getStopStatus can detect a repeat.
         */
        @Override
        public void postActionResult(int runway, int controlCode) {
            if (runway == 1) {
                if (controlCode == 0) {
                    curOpindex = 1;
                    start = SystemClock.elapsedRealtime();
                } else if (controlCode == 1) {
                    curOpindex = 2;
                    start = SystemClock.elapsedRealtime();
                } else if (controlCode == 2) {
                    // For rail 1, code 2 zeroes only start and leaves curOpindex. A later repeat
                    // check for that button then counts from 0, which is the whole time since
                    // boot.
                    start = 0;
                }
            } else if (runway == 2) {
                if (controlCode == 0) {
                    curOpindex = 3;
                    start = SystemClock.elapsedRealtime();
                } else if (controlCode == 1) {
                    curOpindex = 4;
                    start = SystemClock.elapsedRealtime();
                } else if (controlCode == 2) {
                    // For rail 2, code 2 clears both values, so the next click on either bottom
                    // button sends type 0 or 1.
                    curOpindex = 0;
                    start = 0;
                }
            }
        }

        @Override
        public void postResult(boolean result) {
            setRefreshInvisible();
            if (result) {
                // The rail this task was sent for decides which rail is repainted.
                if (taskRunway == 1) {
                    if (initializingStatusTop) {
                        onTop.setBackgroundResource(R.drawable.plugin_curtain_on_orange_sel);
                        offTop.setBackgroundResource(R.drawable.plugin_curtain_off_gray_sel);
                    } else {
                        onTop.setBackgroundResource(R.drawable.plugin_curtain_on_gray_sel);
                        offTop.setBackgroundResource(R.drawable.plugin_curtain_off_orange_sel);
                    }
                    allGrayTop = false;
                } else if (taskRunway == 2) {
                    if (initializingStatusBottom) {
                        onBottom.setBackgroundResource(R.drawable.plugin_curtain_on_orange_sel);
                        offBottom.setBackgroundResource(R.drawable.plugin_curtain_off_gray_sel);
                    } else {
                        onBottom.setBackgroundResource(R.drawable.plugin_curtain_on_gray_sel);
                        offBottom.setBackgroundResource(R.drawable.plugin_curtain_off_orange_sel);
                    }
                    allGrayBottom = false;
                }
            } else {
                // On failure, the state set optimistically by the click is inverted back. Any
                // taskRunway other than 1 is treated as the bottom rail, and the buttons are not
                // repainted.
                if (taskRunway == 1) {
                    if (initializingStatusTop) {
                        initializingStatusTop = false;
                    } else {
                        initializingStatusTop = true;
                    }
                } else {
                    if (initializingStatusBottom) {
                        initializingStatusBottom = false;
                    } else {
                        initializingStatusBottom = true;
                    }
                }
            }
        }
    }

}
