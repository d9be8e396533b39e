/*
 * Writes one position of an LCD panel, either as a scenario or as a lamp binding, chosen by
 * lcdmode. In mode 1 parseScenario merges the scenario's per-device sections into group sections
 * addressed by each device's sid and wraps the payload in a SetLcdScenarioReqSection. In mode 2
 * the lamp request uses configAid and channelsFlag, which are read only when the request is built,
 * so setConfigAid and setChannelsFlag take effect only if called before that. handlePlcTransaction
 * accepts a reply whose first section is a lamp-info or scenario response.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;
import android.util.SparseIntArray;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class LcdPlcWriteTask extends AbstractPlcWriteTask {

    /**
     * Stays 0 unless setConfigAid is called; used only in mode 2.
     */
    private long configAid;
    private final int lcdmode;
    private final short lcdNum;
    private final List<DeviceInfo> devices;
    private final Scenario scenarios;
    private final String settingName;
    /**
     * Defaults to six true flags; setChannelsFlag replaces the array.
     */
    private boolean[] channelsFlag = { true, true, true, true, true, true };
    private long reaid;

    public LcdPlcWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String remoteAddress, int lcdmode,
            short lcdNum, Scenario scenarios, String settingName, List<DeviceInfo> devices) {
        super(context, proxy, targetAid, remoteAddress);
        this.lcdmode = lcdmode;
        this.lcdNum = lcdNum;
        this.scenarios = scenarios;
        this.settingName = settingName;
        this.devices = devices;

    }

    public void setChannelsFlag(boolean[] channelsFlag) {
        this.channelsFlag = channelsFlag;
    }

    // Merges equal sections of all configured devices into group sections addressed by device sid.
    private Payload parseScenario(Scenario scenario, List<DeviceInfo> devices) {
        List<HeaderSection> headerSections = new LinkedList<HeaderSection>();
        SparseIntArray aidToSid = new SparseIntArray();
        for (DeviceInfo device : devices) {
            // Aids are narrowed to int for the SparseIntArray key; a repeated key keeps the later
            // sid.
            aidToSid.append((int) device.getAid(), device.getSid());
        }
        List<Scenario.DeviceConfig> deviceConfigs = scenario.getDeviceConfigs();
        for (Scenario.DeviceConfig config : deviceConfigs) {
            // SparseIntArray.get returns 0 for an aid missing from devices, so such a config is
            // addressed to sid 0.
            final int sid = aidToSid.get((int) config.getAid());
            nextSection: for (Section section : config.getSections()) {

                for (HeaderSection headerSection : headerSections) {
                    // Sections are compared with equals in first-seen order. Example: device sid 3
                    // with sections X, Y and device sid 5 with X give GroupSection(X, [3, 5]) and
                    // GroupSection(Y, [3]).
                    if (headerSection.section.equals(section)) {
                        headerSection.sids.add(sid);
                        continue nextSection;
                    }
                }
                HeaderSection headerSec = new HeaderSection(section);
                headerSec.sids.add(sid);
                headerSections.add(headerSec);
            }
        }
        List<Section> gSections = new ArrayList<Section>();
        for (int i = 0; i < headerSections.size(); i++) {
            HeaderSection hSec = headerSections.get(i);
            List<Short> sids = new ArrayList<Short>();
            for (Integer integer : hSec.sids) {
                // Sids are narrowed to short; a value above 32767 wraps to a negative number.
                sids.add((short) integer.intValue());
            }

            gSections.add(new Section.GroupSection(hSec.section, sids));
        }
        Payload payload = new Payload();
        payload.setQuery(false);
        payload.setSections(gSections);
        return payload;
    }

    /**
     * One distinct section and the sids of every device that carries it.
     */
    private class HeaderSection {
        final List<Integer> sids = new LinkedList<Integer>();
        final Section section;

        public HeaderSection(Section section) {
            this.section = section;
        }

    }

    @Override
    protected boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response) {
        List<Section> sections = response.getPayload().getSections();
        if (sections.size() > 0) {
            Section sec = sections.get(0);
            // The lamp aid from the reply is kept in reaid; a scenario reply is accepted without
            // storing anything.
            if (sec instanceof Section.LcdLampInfoRespSection) {

                reaid = ((Section.LcdLampInfoRespSection) sec).getLampInfo().getAid();
            } else if (sec instanceof Section.LcdScenarioRespSection)

            {

            } else {
                return false;
            }

        } else {
            return false;
        }

        return true;
    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> setLstSection = new ArrayList<Section>(1);
        switch (lcdmode) {
            case 1:

                Payload payload = parseScenario(scenarios, devices);
                setLstSection.add(new Section.SetLcdScenarioReqSection(lcdNum, settingName, payload));
                break;
            case 2:
                setLstSection.add(new Section.SettingLcdLampInfoReqSection(lcdNum, settingName, configAid,
                        channelsFlag));

                break;
            default:
                throw new IllegalArgumentException();
        }
        return new PlcRequestor(false, setLstSection);
    }

    public void setConfigAid(long configAid) {
        this.configAid = configAid;
    }

}
