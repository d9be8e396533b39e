/*
 * Fetches frozen historical electricity readings (hourly, daily or monthly) from the target meter,
 * one query per transaction. The constructor picks the transaction number from the poll flags.
 * getPlcAppMessage builds the hour, day or month query that matches the current number, and
 * handlePlcTransaction stores the list from the matching response section. postTransactionResults
 * passes all three lists to postSuccessResult, and any list that was never filled is null. The
 * datalength setters must be called before the messages are built, because each query asks only
 * for the readings beyond those counts.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;
import com.bradenia.ihome.protocol.plc.payload.Section.ReadSomeDaysFreezeElectricityReqSection;
import com.bradenia.ihome.protocol.plc.payload.Section.ReadSomeDaysFreezeElectricityRespSection;
import com.bradenia.ihome.protocol.plc.payload.Section.ReadSomeHoursFreezeElectricityReqSection;
import com.bradenia.ihome.protocol.plc.payload.Section.ReadSomeHoursFreezeElectricityRespSection;
import com.bradenia.ihome.protocol.plc.payload.Section.ReadSomeMonthsFreezeElectricityReqSection;
import com.bradenia.ihome.protocol.plc.payload.Section.ReadSomeMonthsFreezeElectricityRespSection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ElecDetectorInitTask extends AbstractPlcTask {

    private List<String> hourdata;
    private List<String> daydata;
    private List<String> monthdata;
    private int stepInt = 1;
    private static final float price = (float) 5.5;
    
    /**
     * Counts of readings already held; they default to 0, so the full 24 hours, 31 days or 12
     * months are requested.
     */
    private int hourdatalength;
    private int daydatalength;
    private int monthdatalength;
    private Map<String, String> infoMap = new HashMap<String, String>();

    public ElecDetectorInitTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String channelId, boolean pollHourdata,
            boolean pollDaydata, boolean pollMonthdata) {
        super(context, proxy, targetAid, channelId);

        // Mapping: no hour polling gives 0 (hour query); hour without day gives 1 (day query);
        // hour and day without month gives 2 (month query); all three flags give 3. For example,
        // flags (true, true, false) start with the month query.
        if (!pollHourdata) {
            setTransactionNumber(0);
        } else if (pollHourdata && !pollDaydata) {
            setTransactionNumber(1);
        } else if (pollHourdata && pollDaydata && !pollMonthdata) {
            setTransactionNumber(2);
        } else {
            setTransactionNumber(3);
        }
    }

    @Override
    protected PlcAppMessage getPlcAppMessage() {
        Payload pay = new Payload();
        PlcAppMessage plcAppMessage = new PlcAppMessage(true, targetAid);
        // Transaction number 3, or any value other than 0, 1 or 2, leaves the message without a
        // payload.
        if (getTransactionNumber() == 2) {
            // 读历史月冻结数据
            packetMonthData(plcAppMessage, pay);
        } else if (getTransactionNumber() == 1) {

            // 读历史日冻结数据
            packetDayData(plcAppMessage, pay);
        } else if (getTransactionNumber() == 0) {
            // 读历史小时冻结数据
            packetHourdata(plcAppMessage, pay);
        }

        return plcAppMessage;
    }

    private void packetMonthData(PlcAppMessage plcAppMessage, Payload payload) {
        payload.setQuery(true);
        ReadSomeMonthsFreezeElectricityReqSection monthsFreeze = new ReadSomeMonthsFreezeElectricityReqSection();
        // With monthdatalength 4, the query asks for 8 months; a count above 12 gives a negative
        // value.
        monthsFreeze.setMonths(12 - monthdatalength);
        payload.addSection(monthsFreeze);
        plcAppMessage.setPayload(payload);

    }

    private void packetDayData(PlcAppMessage plcAppMessage, Payload payload) {
        payload.setQuery(true);
        ReadSomeDaysFreezeElectricityReqSection daysFreeze = new ReadSomeDaysFreezeElectricityReqSection();
        // Same scheme over 31 days; for example, 10 days held asks for 21.
        daysFreeze.setDays(31 - daydatalength);
        payload.addSection(daysFreeze);
        plcAppMessage.setPayload(payload);

    }

    private void packetHourdata(PlcAppMessage plcAppMessage, Payload payload) {
        payload.setQuery(true);
        ReadSomeHoursFreezeElectricityReqSection hoursFree = new ReadSomeHoursFreezeElectricityReqSection();
        // Same scheme over 24 hours; for example, 0 held asks for all 24.
        hoursFree.setHours(24 - hourdatalength);
        payload.addSection(hoursFree);
        plcAppMessage.setPayload(payload);

    }

    @Override
    protected boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response) {
        // Uses the same numbering as getPlcAppMessage, so each response is parsed by the case that
        // built its request. Case 3 stores nothing, and the method always returns true.
        switch (getTransactionNumber()) {
        case 0:
            processHourData(response);
            break;
        case 1:
            processDayData(response);
            break;
        case 2:
            processMonthData(response);
            break;
        default:
            break;
        }
        
        return true;
    }

    private void processMonthData(PlcAppMessage response) {
        Payload payload = response.getPayload();
        // Only the first section is examined, and an empty section list throws. A section of
        // another type leaves monthdata unchanged.
        Section sectionMonth = payload.getSections().get(0);
        if (sectionMonth instanceof ReadSomeMonthsFreezeElectricityRespSection) {
            monthdata = ((ReadSomeMonthsFreezeElectricityRespSection) sectionMonth).getSomeMonthsFreezeEle();
        } 
        
    }

    private void processDayData(PlcAppMessage response) {
        Payload payload = response.getPayload();
        // Only the first section is examined; a section of another type leaves daydata unchanged.
        Section sectionDay = payload.getSections().get(0);
        if (sectionDay instanceof ReadSomeDaysFreezeElectricityRespSection) {
            daydata = ((ReadSomeDaysFreezeElectricityRespSection) sectionDay).getSomeDaysFreezeEle();
        }
        
    }

    private void processHourData(PlcAppMessage response) {
        Payload payload = response.getPayload();
        // Only the first section is examined; a section of another type leaves hourdata unchanged.
        Section sectionHour = payload.getSections().get(0);
        if (sectionHour instanceof ReadSomeHoursFreezeElectricityRespSection) {
            hourdata = ((ReadSomeHoursFreezeElectricityRespSection) sectionHour).getSomeHourFreezeEle();
        } 

    }

    @Override
    protected void postTransactionResults(int[] transResults) {
        super.postTransactionResults(transResults);

        // The lists are passed whatever transResults holds, and any of them may be null.
        postSuccessResult(hourdata, daydata, monthdata);
    }

    public int getHourdatalength() {
        return hourdatalength;
    }

    public void setHourdatalength(int hourdatalength) {
        this.hourdatalength = hourdatalength;
    }

    public int getDaydatalength() {
        return daydatalength;
    }

    public void setDaydatalength(int daydatalength) {
        this.daydatalength = daydatalength;
    }

    public int getMonthdatalength() {
        return monthdatalength;
    }

    public void setMonthdatalength(int monthdatalength) {
        this.monthdatalength = monthdatalength;
    }

    public abstract void postSuccessResult(List<String> hourdata, List<String> daydata, List<String> monthdata);

    @Override
    protected PlcRequestor getPlcRequestor() {
        // No requestor is supplied; this task's messages are built in the getPlcAppMessage
        // override above.
        return null;
    }
}
