/*
 * Fetches frozen energy history from a monitor as hourly, daily and monthly lists, one query per
 * transaction number. The constructor picks the starting transaction number from the three poll
 * flags. getPlcAppMessage builds the request for the current number: 0 asks for hours, 1 for days
 * and 2 for months. handlePlcTransaction stores the first reply section's list in the matching
 * field, and postTransactionResults passes all three lists to the subclass. The three length
 * setters must be called before a request is built, because each request asks only for the entries
 * not yet held.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电能监控器初始化task
 *
 */
public abstract class ElecDetectorInitTask extends AbstractPlcTask {

    /**
     * Each list stays null until a reply for its step arrives, and is passed to postSuccessResult
     * as null if that step was not reached.
     */
    private List<String> hourdata;
    private List<String> daydata;
    private List<String> monthdata;
    /**
     * These are counts of entries already held, and each request subtracts one from its period
     * size. With hourdatalength 20, for example, the hour request asks for 24 - 20 = 4 hours.
     */
    private int hourdatalength;
    private int daydatalength;
    private int monthdatalength;
    private static final float price = 5.5f;
    private int stepInt = 1;
    private Map<String, String> infoMap = new HashMap<String, String>();

    /**
     * 电能监控器初始化task
     *
     * @param context
     * @param ihomeContext
     * @param targetAid
     * @param gatewayId
     * @param pollHourdata 是否轮询 小时数据
     * @param pollDaydata  是否轮询 日数据
     * @param pollMonthdata 是否轮询 月数据
     */
    public ElecDetectorInitTask(Context context, PluginFragment.IhomeContext ihomeContext, long targetAid, String gatewayId, boolean pollHourdata,
            boolean pollDaydata, boolean pollMonthdata) {
        super(context, ihomeContext, targetAid, gatewayId);
        // Traced: (false, any, any) gives 0, (true, false, any) gives 1, (true, true, false) gives
        // 2 and (true, true, true) gives 3. The day and month flags only matter when pollHourdata
        // is true.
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
        PlcAppMessage plcAppMessage = null;
        Payload pay = new Payload();
        // For transaction number 3, or any value outside 0 to 2, no branch runs and the message is
        // returned without a payload.
        plcAppMessage = new PlcAppMessage(true, targetAid);
        if (getTransactionNumber() == 2) {
            // 读取月数据
            packetMonthData(plcAppMessage, pay);
        } else if (getTransactionNumber() == 1) {
            // 读取日数据
            packetDayData(plcAppMessage, pay);
        } else if (getTransactionNumber() == 0) {
            // 读取小时数据
            packetHourdata(plcAppMessage, pay);
        }
        return plcAppMessage;
    }

    /**
     * 组装月冻结数据
     *
     * @param plcAppMessage
     * @param pay
     */
    private void packetMonthData(PlcAppMessage plcAppMessage, Payload pay) {
        pay.setQuery(true);
        Section.ReadSomeMonthsFreezeElectricityReqSection ss = new Section.ReadSomeMonthsFreezeElectricityReqSection();
        // With 9 months held, 12 - 9 = 3 months are requested. A length above 12 gives a negative
        // count, which is passed on as is.
        ss.setMonths(12 - monthdatalength);
        pay.addSection(ss);
        plcAppMessage.setPayload(pay);
    }

    /**
     * 组装日冻结数据
     *
     * @param plcAppMessage
     * @param pay
     */
    private void packetDayData(PlcAppMessage plcAppMessage, Payload pay) {
        pay.setQuery(true);
        Section.ReadSomeDaysFreezeElectricityReqSection ss = new Section.ReadSomeDaysFreezeElectricityReqSection();
        // With 28 days held, 31 - 28 = 3 days are requested.
        ss.setDays(31 - daydatalength);
        pay.addSection(ss);
        plcAppMessage.setPayload(pay);
    }

    /**
     * 组装小时冻结数据
     *
     * @param plcAppMessage
     * @param pay
     */
    private void packetHourdata(PlcAppMessage plcAppMessage, Payload pay) {
        pay.setQuery(true);
        Section.ReadSomeHoursFreezeElectricityReqSection ss = new Section.ReadSomeHoursFreezeElectricityReqSection();
        ss.setHours(24 - hourdatalength);// 24 为一天的小时数量
        pay.addSection(ss);
        plcAppMessage.setPayload(pay);
    }

    @Override
    protected boolean handlePlcTransaction(PlcAppMessage pamReq, PlcAppMessage pamRsp) {
        // This mirrors getPlcAppMessage: a reply to number 0 is hour data, 1 is day data and 2 is
        // month data. Any other number stores nothing, and true is returned in every case.
        switch (getTransactionNumber()) {
        case 0:
            processHourData(pamRsp);
            break;
        case 1:
            processDayData(pamRsp);
            break;
        case 2:
            processMonthData(pamRsp);
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * 处理月数据
     *
     * @param pamRsp
     */
    private void processMonthData(PlcAppMessage pamRsp) {
        Payload payload = pamRsp.getPayload();
        // Only the first section is read, and an empty section list makes get(0) throw. A first
        // section of another type leaves monthdata unchanged.
        Section sectionMonth = payload.getSections().get(0);
        if (sectionMonth instanceof Section.ReadSomeMonthsFreezeElectricityRespSection) {
            monthdata = ((Section.ReadSomeMonthsFreezeElectricityRespSection) sectionMonth).getSomeMonthsFreezeEle();
        }
    }

    /**
     * 处理日数据
     *
     * @param pamRsp
     */
    private void processDayData(PlcAppMessage pamRsp) {
        Payload payload = pamRsp.getPayload();
        // As with months, only the first section counts, and an unexpected type leaves daydata
        // unchanged.
        Section sectionDay = payload.getSections().get(0);
        if (sectionDay instanceof Section.ReadSomeDaysFreezeElectricityRespSection) {
            daydata = ((Section.ReadSomeDaysFreezeElectricityRespSection) sectionDay).getSomeDaysFreezeEle();
        }
    }

    /**
     * 处理小时数据
     *
     * @param pamRsp
     */
    private void processHourData(PlcAppMessage pamRsp) {
        Payload payload = pamRsp.getPayload();
        // As with months, only the first section counts, and an unexpected type leaves hourdata
        // unchanged.
        Section sectionHour = payload.getSections().get(0);
        if (sectionHour instanceof Section.ReadSomeHoursFreezeElectricityRespSection) {
            hourdata = ((Section.ReadSomeHoursFreezeElectricityRespSection) sectionHour).getSomeHourFreezeEle();
        }
    }

    @Override
    protected void postTransactionResults(int[] results) {
        super.postTransactionResults(results);
        // Lists for steps that did not run are passed as null.
        postSuccessResult(hourdata, daydata, monthdata);
    }

    public abstract void postSuccessResult(List<String> hourData, List<String> dayData, List<String> monthData);

    public int getHourdatalength() {
        return hourdatalength;
    }

    /**
     * This is read when the hour request is built, so a later change does not affect a request
     * already sent.
     */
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

    /**
     * Returns null because this class builds its requests in its getPlcAppMessage override.
     */
    @Override
    protected PlcRequestor getPlcRequestor() {
        return null;
    }

}
