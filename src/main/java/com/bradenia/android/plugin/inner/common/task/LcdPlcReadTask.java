/*
 * Reads what is configured on an LCD panel's positions. getPlcRequestor picks the request by
 * lcdmode, handlePlcTransaction turns lamp-info and scenario reply sections into LcdReadingInfo
 * entries keyed by position number in mapLcd, and postTransactionResults passes lcdmode and that
 * map to the subclass. The map is a field that is never cleared, so every handled reply adds to
 * the same map that is finally posted.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LcdPlcReadTask extends AbstractPlcTask {

    /**
     * Only 1 and 2 are accepted by getPlcRequestor; any other value makes it throw
     * IllegalArgumentException.
     */
    private final int lcdmode;
    private Map<Integer, LcdReadingInfo> mapLcd = new HashMap<Integer, LcdReadingInfo>();

    protected abstract void postResult(int lcdMode, Map<Integer, LcdReadingInfo> lcdInfos);

    public LcdPlcReadTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String remoteAddress, int lcdmode) {
        super(context, proxy, targetAid, remoteAddress);
        this.lcdmode = lcdmode;
    }

    @Override
    protected boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response) {
        List<Section> sections = response.getPayload().getSections();
        // An empty section list rejects the reply; sections of other types are skipped without
        // rejecting it.
        if (sections.size() > 0) {

            for (Section sec : sections) {
                if (sec instanceof Section.LcdLampInfoRespSection) {
                    LcdReadingInfo lcdreadinfo = new LcdReadingInfo();
                    lcdreadinfo.setAid(((Section.LcdLampInfoRespSection) sec).getLampInfo().getAid());
                    lcdreadinfo.setChannels(((Section.LcdLampInfoRespSection) sec).getLampInfo().getChannels());
                    lcdreadinfo.setLcdAlias(((Section.LcdLampInfoRespSection) sec).getLampInfo().getLampAlias());
                    lcdreadinfo.setLcdNumber(((Section.LcdLampInfoRespSection) sec).getLampInfo().getLampNumber());
                    // Entries are keyed by position number, so a later section for the same
                    // position replaces an earlier one: a lamp section for position 2 followed by
                    // a scenario section for position 2 leaves only the scenario entry, with its
                    // alias set, aid 0 and channels null.
                    mapLcd.put(lcdreadinfo.getLcdNumber(), lcdreadinfo);
                } else if (sec instanceof Section.LcdScenarioRespSection) {
                    LcdReadingInfo lcdreadinfo = new LcdReadingInfo();
                    lcdreadinfo.setLcdNumber(((Section.LcdScenarioRespSection) sec).getPositionNum());
                    lcdreadinfo.setLcdAlias(((Section.LcdScenarioRespSection) sec).getScenarioName());
                    mapLcd.put(lcdreadinfo.getLcdNumber(), lcdreadinfo);
                }

            }

        } else {
            return false;
        }

        return true;
    }

    @Override
    protected void postTransactionResults(int[] transResults) {
        super.postTransactionResults(transResults);

        postResult(lcdmode, mapLcd);

    }

    @Override
    protected PlcRequestor getPlcRequestor() {

        PlcRequestor requestor;
        List<Section> setLstSection = new ArrayList<Section>(5);
        switch (lcdmode) {
            // Mode 1 builds no request and returns a null requestor.
            case 1:
                requestor = null;
                break;
            case 2:
                // read the lamp info of all five LCD positions
                for (short i = 0; i < 5; i++) {
                    Section.ReadingLcdLampInfoReqSection readLcdLampInfo = new Section.ReadingLcdLampInfoReqSection(i);
                    setLstSection.add(readLcdLampInfo);

                }
                requestor = new PlcRequestor(true, setLstSection);
                break;
            default:
                throw new IllegalArgumentException();
        }

        return requestor;
    }

    /**
     * Inner, non-static holder for one position's aid, channel flags, alias and number; scenario
     * entries fill only number and alias.
     */
    public class LcdReadingInfo {
        public boolean[] channels;
        public int lcdNumber;
        public long aid;
        public String lcdAlias;

        public int getLcdNumber() {
            return lcdNumber;
        }

        public void setLcdNumber(int lcdNumber) {
            this.lcdNumber = lcdNumber;
        }

        public String getLcdAlias() {
            return lcdAlias;
        }

        public void setLcdAlias(String lcdAlias) {
            this.lcdAlias = lcdAlias;
        }

        public long getAid() {
            return aid;
        }

        public void setAid(long aid) {
            this.aid = aid;
        }

        public boolean[] getChannels() {
            return channels;
        }

        public void setChannels(boolean[] channels) {
            this.channels = channels;
        }

    }

}
