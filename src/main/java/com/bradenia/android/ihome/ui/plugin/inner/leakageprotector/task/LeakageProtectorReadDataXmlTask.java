/*
 * Fetches a leakage protector's frozen history in steps, and stepInt picks the next step.
 * getRequest builds the packet for the current step and handleTransaction reads the reply and
 * moves stepInt on. The order is month XML, then day XML, then hour XML. If the first hour map is
 * not complete, one more PLC read fetches that circuit's hourly values. Any error reply, null
 * response or finished step sets stepInt to 0. postExecute then passes the three lists and
 * saveResult to the subclass's postResult.
 */
package com.bradenia.android.ihome.ui.plugin.inner.leakageprotector.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstrastChannelTask;
import com.bradenia.ihome.protocol.gateway.Message;
import com.bradenia.ihome.protocol.gateway.data.LeakageProtectionMap;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageDecoder;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetDayFreezeDataRequest;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetDayFreezeDataResponse;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetHourFreezeDataRequest;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetHourFreezeDataResponse;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetMonthFreezeDataRequest;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetMonthFreezeDataResponse;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * 漏保获取历史数据任务
 */
public abstract class LeakageProtectorReadDataXmlTask extends
        AbstrastChannelTask<Void, Void, Boolean> {
    /**
     * Gateway address used only in step 4, as the target of the PLC application message.
     */
    private long targetAid;
    /**
     * 当前步骤 0-结束 1-月冻结命令 2-日冻结命令 3-小时冻结命令 4-通过PLC直接读取一路小时冻结命令
     */
    private int stepInt = 1;
    /**
     * Before the run this holds the month maps the caller set for the request; after a successful
     * month step it is replaced by the maps in the reply.
     */
    private List<LeakageProtectionMap> leakageProtectionMonth;
    /**
     * Caller-supplied hour maps are sent in step 3 and are replaced only when the hour reply is
     * complete. Otherwise step 4 reads from and writes into this same list.
     */
    private List<LeakageProtectionMap> leakageProtectionHour;
    /**
     * Same pattern as the month list: sent in step 2, then replaced by the day reply's maps if
     * that reply has no errors.
     */
    private List<LeakageProtectionMap> leakageProtectionDay;

    /**
     * Transaction id of the packet built last; each step ignores a reply whose id differs from it.
     */
    private int currentTransId;
    private int currentPort;

    /**
     * Outcome codes for saveResult: one failure code per XML step (month 1, day 2, hour 3) and 4
     * for a complete read.
     */
    protected static final int SAVE_MONTH_FAILED = 1;
    protected static final int SAVE_DAY_FAILED = 2;
    protected static final int SAVE_HOUR_FAILED = 3;
    protected static final int SAVE_SUCESS = 4;
    /**
     * Stays at its default 0 when the run ends through a null response, or when step 4 gets a
     * reply without the expected single hour section.
     */
    private int saveResult;

    public LeakageProtectorReadDataXmlTask(Context context,
            PluginFragment.IhomeContext ihomeContext, String channelId, long aid) {
        super(context, ihomeContext, channelId);
        this.targetAid = aid;
    }

    @Override
    protected Request getRequest() throws Exception {
        XmlEncoder xmlencoder = new XmlEncoder();
        Request request = new Request();
        // At step 0 no packet is built and null is returned, which matches the step field's "0
        // ends" convention.
        if (this.stepInt == 0) {
            request = null;
        } else if (stepInt == 1) {
            GetMonthFreezeDataRequest getMonthRequest = new GetMonthFreezeDataRequest();
            getMonthRequest.setLeakageProtectionMaps(leakageProtectionMonth);
            byte[] xmlData = xmlencoder.encode(getMonthRequest);
            // All three XML requests go out on port 9. handleTransaction later compares the
            // reply's port with this packet's port.
            request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
            currentPort = 9;
            currentTransId = getMonthRequest.getTransId();

        } else if (stepInt == 2) {
            GetDayFreezeDataRequest getDayFreezeDataRequest = new GetDayFreezeDataRequest();
            getDayFreezeDataRequest.setLeakageProtectionMaps(leakageProtectionDay);
            byte[] xmlData = xmlencoder.encode(getDayFreezeDataRequest);
            request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
            currentPort = 9;
            currentTransId = getDayFreezeDataRequest.getTransId();
        } else if (stepInt == 3) {
            GetHourFreezeDataRequest getHourFreezeDataRequest = new GetHourFreezeDataRequest();
            getHourFreezeDataRequest.setLeakageProtectionMaps(leakageProtectionHour);
            byte[] xmlData = xmlencoder.encode(getHourFreezeDataRequest);
            request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
            currentPort = 9;
            currentTransId = getHourFreezeDataRequest.getTransId();
        } else if (stepInt == 4) {
            // Step 4 goes around the XML layer and sends a raw PLC query for one circuit's hourly
            // data, addressed to targetAid.
            PlcMessageEncoder plcMessageEncoder = new PlcMessageEncoder();
            PlcAppMessage plcAppMessage = new PlcAppMessage(true, targetAid);
            Payload payload = new Payload();
            payload.setQuery(true);

            // Takes the breaker id and count from the first hour map, so that list must hold at
            // least one entry. The third argument, 4, is the interval parameter of this request
            // section.
            payload.addSection(new Section.ReadLeakageHourElecReqSection(leakageProtectionHour
                    .get(0).getCbid(), leakageProtectionHour.get(0).getCount(), 4));
            plcAppMessage.setPayload(payload);

            ByteBuffer plcDataBuffer = plcMessageEncoder.encode(plcAppMessage);
            // flip moves the limit to the current position and rewinds to 0, so remaining() is the
            // number of encoded bytes to copy into plcbytes.
            plcDataBuffer.flip();
            byte[] plcbytes = new byte[plcDataBuffer.remaining()];
            plcDataBuffer.get(plcbytes);
            request.dp = new DatagramPacket(plcbytes, 0, plcbytes.length, 18);
            currentPort = 18;
            currentTransId = plcAppMessage.getTransId();
        }
        return request;
    }

    @Override
    protected boolean handleTransaction(Request request, DatagramPacket response)
            throws Exception {

        XmlDecoder xmldecoder = new XmlDecoder();
        // No reply ends the sequence without touching saveResult or the lists.
        if (response == null) {
            stepInt = 0;
            return true;
        }

        // A reply on another port belongs to a different exchange. It is rejected and stepInt is
        // left as it is.
        if (response.getPort() != request.dp.getPort()) {
            return false;
        }

        if (stepInt == 1) {
            GetMonthFreezeDataResponse getMonthFreezeDataResponse = xmldecoder
                    .decode(ByteBuffer.wrap(response.getData(), response.getOffset(),
                            response.getLength()), GetMonthFreezeDataResponse.class);
            // A reply that will not decode as the month response, or that carries another
            // transaction id, is rejected and the step is kept.
            if (getMonthFreezeDataResponse == null || getMonthFreezeDataResponse.getTransId() != currentTransId) {
                return false;
            }

            // An error reply stops the sequence at the month step and records which step failed. A
            // clean reply advances to the day step.
            if (getMonthFreezeDataResponse.hasErrors()) {
                stepInt = 0;
                this.saveResult = SAVE_MONTH_FAILED;
                return true;
            } else {
                leakageProtectionMonth = getMonthFreezeDataResponse
                        .getLeakageProtectionMaps();
                stepInt = 2;
                return true;
            }

        } else if (stepInt == 2) {
            GetDayFreezeDataResponse getDayFreezeDataResponse = xmldecoder
                    .decode(ByteBuffer.wrap(response.getData(), response.getOffset(),
                            response.getLength()), GetDayFreezeDataResponse.class);
            if (getDayFreezeDataResponse == null || getDayFreezeDataResponse.getTransId() != currentTransId) {
                return false;
            }
            if (getDayFreezeDataResponse.hasErrors()) {
                stepInt = 0;
                this.saveResult = SAVE_DAY_FAILED;
                return true;
            } else {
                leakageProtectionDay = getDayFreezeDataResponse.getLeakageProtectionMaps();
                stepInt = 3;
                return true;
            }

        } else if (stepInt == 3) {
            GetHourFreezeDataResponse getHourFreezeDataResponse = xmldecoder
                    .decode(ByteBuffer.wrap(response.getData(), response.getOffset(),
                            response.getLength()), GetHourFreezeDataResponse.class);
            if (getHourFreezeDataResponse == null || getHourFreezeDataResponse.getTransId() != currentTransId) {
                return false;
            }
            if (getHourFreezeDataResponse.hasErrors()) {
                stepInt = 0;
                this.saveResult = SAVE_HOUR_FAILED;
                return true;
            } else {
                // Only the first hour map's isFullData decides the branch. For example, if that
                // map is incomplete, step 4 re-reads that one circuit over PLC instead of
                // finishing here.
                if (getHourFreezeDataResponse.getLeakageProtectionMaps().get(0)
                        .isFullData()) {
                    leakageProtectionHour = getHourFreezeDataResponse
                            .getLeakageProtectionMaps();
                    stepInt = 0;
                    saveResult = SAVE_SUCESS;
                    return true;
                } else {
                    // The hour reply's maps are not stored in this branch, so step 4 works on the
                    // caller-supplied hour list.
                    stepInt = 4;
                    return true;
                }
            }

        } else if (stepInt == 4) {
            PlcMessageDecoder plcMessageDecoder = new PlcMessageDecoder();
            Message messageResult = plcMessageDecoder.decode(
                    ByteBuffer.wrap(response.getData(), response.getOffset(),
                            response.getLength()));
            // The PLC reply is matched by transaction id alone. A match ends the sequence whatever
            // the payload holds.
            if (messageResult.getTransId() != currentTransId) {
                return false;
            }
            if (messageResult instanceof PlcAppMessage) {
                PlcAppMessage plcMessage = (PlcAppMessage) messageResult;
                List<Section> sections = plcMessage.getPayload().getSections();
                // Hour data is copied only when the payload has exactly one section and it is an
                // hourly response section.
                if (sections.size() == 1) {
                    Section section = sections.get(0);
                    if (section instanceof Section.ReadLeakageHourElecRespSection) {
                        Section.ReadLeakageHourElecRespSection sec = (Section.ReadLeakageHourElecRespSection) section;
                        List<Float> hourData = sec.getHourData();
                        // Clears the first map's hour values and refills them in order, so the
                        // list ends up equal to the PLC reply's values.
                        leakageProtectionHour.get(0).getHourData().clear();
                        for (Float ff : hourData) {
                            leakageProtectionHour.get(0).getHourData().add(ff);
                        }
                        saveResult = SAVE_SUCESS;
                    }
                }
            }
            stepInt = 0;
            return true;
        }
        // Reached only for an unexpected step value, and it simply ends the sequence.
        stepInt = 0;
        return true;
    }

    @Override
    protected void postExecute() {
        // Hands over all three lists as they stand, so on failure the earlier steps' reply maps
        // and the later steps' request maps are mixed.
        postResult(leakageProtectionMonth, leakageProtectionDay, leakageProtectionHour,
                saveResult);
    }

    protected abstract void postResult(List<LeakageProtectionMap> monthMaps,
            List<LeakageProtectionMap> dayMaps, List<LeakageProtectionMap> hourMaps,
            int result);

    public List<LeakageProtectionMap> getLeakageProtectionMonth() {
        return leakageProtectionMonth;
    }

    public void setLeakageProtectionMonth(
            List<LeakageProtectionMap> leakageProtectionMonth) {
        this.leakageProtectionMonth = leakageProtectionMonth;
    }

    public List<LeakageProtectionMap> getLeakageProtectionHour() {
        return leakageProtectionHour;
    }

    public void setLeakageProtectionHour(
            List<LeakageProtectionMap> leakageProtectionHour) {
        this.leakageProtectionHour = leakageProtectionHour;
    }

    public List<LeakageProtectionMap> getLeakageProtectionDay() {
        return leakageProtectionDay;
    }

    public void setLeakageProtectionDay(List<LeakageProtectionMap> leakageProtectionDay) {
        this.leakageProtectionDay = leakageProtectionDay;
    }

}
