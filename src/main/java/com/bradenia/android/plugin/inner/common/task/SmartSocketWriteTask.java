/*
 * Builds the PLC write request for a smart socket, choosing one kind of payload section by the
 * WriteInfoEnum set on the task. Each constructor fills only the fields one operation needs: the
 * version and switch flag, the weekday and interval lists, or the countdown minutes.
 * setWriteInfoEnum picks which of those fields getPlcRequestor reads. Every request built here
 * passes false as the first PlcRequestor argument. The time-section path also appends the current
 * local date and clock time.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.codec.data.TimeInterval;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class SmartSocketWriteTask extends AbstractPlcWriteTask {

    /**
     * Weekday entries and time intervals for SAVE_TIME_SECTION. They start empty, so that path
     * still builds a schedule section when another constructor was used.
     */
    private List<Integer> days = new ArrayList<Integer>();
    private List<TimeInterval> timeIntervals = new ArrayList<TimeInterval>();
    /**
     * Stays -1 unless a version-taking constructor sets it; the time-section path sends the
     * on/off section when it is 1 or more.
     */
    private int version = -1;
    /**
     * Countdown length in minutes for COUNT_DOWN; it stays 0 unless the short-taking constructor
     * sets it.
     */
    private short timeMinutes;
    /**
     * On/off flag shared by SWITCH_SMARTSOCKET, START_TIMER and POWER_CUT; setContrlFlat can
     * change it after construction.
     */
    private boolean contrlSmartFlat;
    /**
     * Must be set through setWriteInfoEnum before getPlcRequestor runs, because a switch on a null
     * enum throws NullPointerException.
     */
    private WriteInfoEnum writeInfoEnum;

    public static enum WriteInfoEnum {
        SWITCH_SMARTSOCKET, START_TIMER, POWER_CUT, SAVE_TIME_SECTION, COUNT_DOWN,ELEC_ZERO
    }

    public SmartSocketWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String channelId, int version) {
        super(context, proxy, targetAid, channelId);
        this.version = version;
    }

    /**
     * Used for SAVE_TIME_SECTION. The lists are stored by reference, so later changes the caller
     * makes to them show up in the request.
     */
    public SmartSocketWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String channelId,
            List<Integer> days, List<TimeInterval> timeIntervals, int version) {
        super(context, proxy, targetAid, channelId);
        this.days = days;
        this.timeIntervals = timeIntervals;
        this.version = version;

    }

    public SmartSocketWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String channelId, short timeMinutes) {
        super(context, proxy, targetAid, channelId);
        this.timeMinutes = timeMinutes;
    }

    public SmartSocketWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String channelId,
            boolean contrlSmartFlat, int version) {

        super(context, proxy, targetAid, channelId);
        this.contrlSmartFlat = contrlSmartFlat;
        this.version = version;

    }

    public void setWriteInfoEnum(WriteInfoEnum writeInfoEnum) {

        this.writeInfoEnum = writeInfoEnum;

    }

    public void setContrlFlat(boolean flat) {
        this.contrlSmartFlat = flat;
    }

    @Override
    protected PlcRequestor getPlcRequestor() {

        List<Section> sections = new ArrayList<Section>();

        // Exactly one case runs, so each request carries a single section, except
        // SAVE_TIME_SECTION, which adds three or four.
        switch (writeInfoEnum) {

        case SWITCH_SMARTSOCKET:
            // All six channels are marked, so the one on/off flag is sent for every channel at
            // once.
            boolean[] channels = new boolean[6];

            for (int i = 0; i < 6; i++) {
                channels[i] = true;
            }

            Section.SwitchReqSection switchReqSection = new Section.SwitchReqSection(this.contrlSmartFlat, channels);
            sections.add(switchReqSection);
            break;

        case START_TIMER:
            Section.SwitchTimeTaskSection switchTimeTaskSection = new Section.SwitchTimeTaskSection(this.contrlSmartFlat);
            sections.add(switchTimeTaskSection);
            break;

        case POWER_CUT:
            Section.SwitchDormantPowercutSection powercutSection = new Section.SwitchDormantPowercutSection(this.contrlSmartFlat);
            sections.add(powercutSection);
            break;

        case SAVE_TIME_SECTION:
            handleSections(sections);
            break;

        case COUNT_DOWN:
            Section.SmartSocketTimeCountdownSection tiemSection = new Section.SmartSocketTimeCountdownSection(timeMinutes);
            sections.add(tiemSection);
            break;

        case ELEC_ZERO:
            // Both arguments are fixed zeros; no field of the task feeds this section.
            Section.InitialElectricityReqSection initialElectricityReqSection =new Section.InitialElectricityReqSection(0, 0);
            sections.add(initialElectricityReqSection);
            break;
        }

        return new PlcRequestor(false, sections);
    }

    /**
     * Appends the schedule section, then the optional on/off section, then the date section and
     * the time section, in that order.
     */
    private void handleSections(List<Section> sections) {

        Section.SmartSocketTimeTaskSection smartSocketTimeTaskSection = new Section.SmartSocketTimeTaskSection(days,
                timeIntervals);
        sections.add(smartSocketTimeTaskSection);

        // Example: with version 1 and three intervals whose isOn values are true, false, true, the
        // array becomes true, false, true followed by five false entries. With the default version
        // of -1, this section is skipped.
        if (this.version >= 1) {

            boolean[] channelRoads = new boolean[8];
            for (int i = 0; i < 8; i++) {
                channelRoads[i] = false;
            }

            int i = 0;

            for (TimeInterval timeInterval : timeIntervals) {
                channelRoads[i++] = timeInterval.isOn();
            }

            Section.SetSmartSocketTimeIntervalOnOrOffSection mSection = new Section.SetSmartSocketTimeIntervalOnOrOffSection(
                    channelRoads);
            sections.add(mSection);

        }

        // The clock is read once and the formatted string is split on its single space, so
        // datTime[0] holds the yyyy-MM-dd part and datTime[1] the HH:mm:ss part. Because both come
        // from the same reading, the date and the time cannot straddle midnight.
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowStr = dateFormat.format(now); // 当前时间
        String[] datTime = nowStr.split(" ");
        Calendar c = Calendar.getInstance();

        Section.DateAndWeekSection dateAndWeekSection = new Section.DateAndWeekSection(datTime[0]);
        sections.add(dateAndWeekSection);

        Section.TimeSection timeSection = new Section.TimeSection(datTime[1]);
        sections.add(timeSection);
    }

}
