/*
 * Reads frozen leakage-protector data from the gateway in up to four request and reply rounds,
 * driven by the stepInt field. The first three rounds fetch month, day and hour data as XML on
 * port 9. If the hour data is not full, a fourth round reads hourly electricity over PLC on port
 * 18. getRequest builds the packet for the current step and records its transaction id.
 * handleTransaction checks each reply against that id, stores the returned maps and moves stepInt
 * on, or to 0; once stepInt is 0, getRequest returns null. postExecute then hands the three lists
 * and the saveResult code to the subclass.
 */
package com.bradenia.android.plugin.inner.leakageprotector.task;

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

public abstract class LeakageProtectorReadDataXmlTask extends AbstrastChannelTask<Void, Void, Boolean> {
    private long targetAid;
    private int currentPort;
    private int currentTransId;

    /**
     * Current round: 1 is month, 2 is day, 3 is hour, 4 is the PLC hour read and 0 is finished. It
     * starts at 1, so the first request asks for month data.
     */
    private int stepInt = 1;
    /**
     * Starts at 0, which matches none of the SAVE_ constants. A timeout, or a PLC reply without
     * the expected section, therefore reaches postResult as 0.
     */
    private int saveResult;
    protected static final int SAVE_MONTH_FAILED = 1;//保存月数据失败
    protected static final int SAVE_DAY_FAILED = 2;//保存天数据失败
    protected static final int SAVE_HOUR_FAILED = 3;//保存小时数据失败
    protected static final int SAVE_SUCESS = 4;//保存所有成功
    private List<LeakageProtectionMap> leakageProtectionMonth;//月数据
    private List<LeakageProtectionMap> leakageProtectionDay;//天数据
    private List<LeakageProtectionMap> leakageProtectionHour;//小时数据

    /**
     * 漏电保护器
     * @param context 上下文
     * @param ihomeContext 插件代理上下文
     * @param channelId 通道id
     * @param aid 目标设备aid
     */
    public LeakageProtectorReadDataXmlTask(Context context, PluginFragment.IhomeContext ihomeContext, String channelId, long aid) {
        super(context, ihomeContext, channelId);
        this.targetAid = aid;
    }

    /**
     * Each request carries the list already held for its step. The month list must be set through
     * setLeakageProtectionMonth before the task runs, and the day and hour lists are sent as they
     * stand when steps 2 and 3 come. The transaction id stored here is the one handleTransaction
     * later requires the reply to carry.
     */
    @Override
    protected Request getRequest() throws Exception {
        XmlEncoder xmlencoder = new XmlEncoder();
        Request request = new Request();
        if (stepInt == 0) {
            request = null;
        } else if (stepInt == 1) {
            GetMonthFreezeDataRequest getMonthRequest = new GetMonthFreezeDataRequest();
            getMonthRequest.setLeakageProtectionMaps(leakageProtectionMonth);
            byte[] xmlData = xmlencoder.encode(getMonthRequest);
            request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
            this.currentPort = 9;
            this.currentTransId = getMonthRequest.getTransId();
        } else if(stepInt == 2){
            GetDayFreezeDataRequest getDayFreezeDataRequest = new GetDayFreezeDataRequest();
            getDayFreezeDataRequest.setLeakageProtectionMaps(leakageProtectionDay);
            byte[] xmlData = xmlencoder.encode(getDayFreezeDataRequest);
            request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
            this.currentPort = 9;
            this.currentTransId = getDayFreezeDataRequest.getTransId();
        } else if(stepInt == 3){
            GetHourFreezeDataRequest getHourFreezeDataRequest = new GetHourFreezeDataRequest();
            getHourFreezeDataRequest.setLeakageProtectionMaps(leakageProtectionHour);
            byte[] xmlData = xmlencoder.encode(getHourFreezeDataRequest);
            request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
            this.currentPort = 9;
            this.currentTransId = getHourFreezeDataRequest.getTransId();
        } else if(stepInt == 4){
            PlcMessageEncoder plcMessageEncoder = new PlcMessageEncoder();
            PlcAppMessage plcAppMessage = new PlcAppMessage(true, this.targetAid);
            Payload payload = new Payload();
            payload.setQuery(true);
            // The cbid and count come from the first map of the hour list held in the field, with
            // 4 as the interval. Step 3 replaces that list only when the reply is full, so on this
            // path it is still the list given through setLeakageProtectionHour.
            payload.addSection(new Section.ReadLeakageHourElecReqSection(leakageProtectionHour.get(0).getCbid(), leakageProtectionHour.get(0).getCount(), 4));
            plcAppMessage.setPayload(payload);
            ByteBuffer plcDataBuffer = plcMessageEncoder.encode(plcAppMessage);
            // flip sets the limit to the position the encoder wrote up to and rewinds to 0.
            // remaining() then covers exactly the encoded bytes copied into plcbytes.
            plcDataBuffer.flip();
            byte[] plcbytes = new byte[plcDataBuffer.remaining()];
            plcDataBuffer.get(plcbytes);
            request.dp = new DatagramPacket(plcbytes, 0, plcbytes.length, 18);
            this.currentPort = 18;
            this.currentTransId = plcAppMessage.getTransId();
        }
        return request;
    }

    /**
     * Returns false for a reply that does not belong to the pending request: another port, XML the
     * decoder returns as null, or another transaction id. Returns true once a reply or a timeout
     * has been handled. A null response counts as a timeout and ends the run.
     */
    @Override
    protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
        XmlDecoder xmldecoder = new XmlDecoder();
        if (response == null) {//超时
            stepInt = 0;
            return true;
        }
        // The reply port is compared with the port of the request just sent, so XML replies on 9
        // and the PLC reply on 18 are each matched to their own step.
        if (response.getPort() != request.dp.getPort()) {
            return false;
        }
        if (stepInt == 1) {
            GetMonthFreezeDataResponse getMonthFreezeDataResponse = xmldecoder.decode(
                    ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength()), GetMonthFreezeDataResponse.class);
            if (getMonthFreezeDataResponse == null || getMonthFreezeDataResponse.getTransId() != currentTransId) {
                return false;
            }
            // An error reply ends the run at once and records which round failed, leaving the
            // lists of later rounds as they were.
            if (getMonthFreezeDataResponse.hasErrors()) {
                stepInt = 0;
                saveResult = SAVE_MONTH_FAILED;
                return true;
            }
            // The month list sent in step 1 is replaced by the maps in the gateway's reply.
            this.leakageProtectionMonth = getMonthFreezeDataResponse.getLeakageProtectionMaps();
            stepInt = 2;
            return true;
        } else if(stepInt == 2){
            GetDayFreezeDataResponse getDayFreezeDataResponse = xmldecoder.decode(
                    ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength()), GetDayFreezeDataResponse.class);
            if (getDayFreezeDataResponse == null || getDayFreezeDataResponse.getTransId() != currentTransId) {
                return false;
            }
            if (getDayFreezeDataResponse.hasErrors()) {
                stepInt = 0;
                saveResult = SAVE_DAY_FAILED;
                return true;
            }
            this.leakageProtectionDay = getDayFreezeDataResponse.getLeakageProtectionMaps();
            stepInt = 3;
            return true;
        } else if(stepInt == 3){
            GetHourFreezeDataResponse getHourFreezeDataResponse = xmldecoder.decode(
                    ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength()), GetHourFreezeDataResponse.class);
            if (getHourFreezeDataResponse == null || getHourFreezeDataResponse.getTransId() != currentTransId) {
                return false;
            }
            if (getHourFreezeDataResponse.hasErrors()) {
                stepInt = 0;
                saveResult = SAVE_HOUR_FAILED;
                return true;
            }
            // Only the first hour map decides the outcome. If it is full, the reply maps become
            // the hour list and the run succeeds; otherwise step 4 fetches the hour values over
            // PLC.
            if(getHourFreezeDataResponse.getLeakageProtectionMaps().get(0).isFullData()) {
                this.leakageProtectionHour = getHourFreezeDataResponse.getLeakageProtectionMaps();
                stepInt = 0;
                saveResult = SAVE_SUCESS;
                return true;
            }
            stepInt = 4;
            return true;
        } else if(stepInt == 4){
            PlcMessageDecoder plcMessageDecoder = new PlcMessageDecoder();
            Message messageResult = plcMessageDecoder.decode(ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength()));
            // A PLC message with another transaction id is not the reply to this request and
            // returns false.
            if (messageResult.getTransId() != currentTransId) {
                return false;
            }
            if (messageResult instanceof PlcAppMessage) {
                PlcAppMessage plcMessage = (PlcAppMessage) messageResult;
                List<Section> sections = plcMessage.getPayload().getSections();
                // Success is recorded only when the payload holds exactly one
                // ReadLeakageHourElecRespSection. Any other shape still ends the run but leaves
                // saveResult unchanged.
                if (sections.size() == 1) {
                    Section section = sections.get(0);
                    if (section instanceof Section.ReadLeakageHourElecRespSection) {
                        Section.ReadLeakageHourElecRespSection sec = (Section.ReadLeakageHourElecRespSection) section;
                        List<Float> hourData = sec.getHourData();
                        // The first hour map's values are cleared and refilled in reply order. For
                        // example, a reply of 1.0, 2.5, 0.0 leaves that map holding exactly those
                        // three values.
                        this.leakageProtectionHour.get(0).getHourData().clear();
                        for(Float ff : hourData) {
                            this.leakageProtectionHour.get(0).getHourData().add(ff);
                        }
                        saveResult = SAVE_SUCESS;
                    }
                }
                stepInt = 0;
                return true;
            } else {
                stepInt = 0;
                return true;
            }
        } else {
            stepInt = 0;
            return true;
        }
    }

    /**
     * Passes all three lists, whichever rounds filled them, together with the saveResult code.
     */
    @Override
    protected void postExecute() {
        postResult(leakageProtectionMonth, leakageProtectionDay, leakageProtectionHour, saveResult);
    }

    public List<LeakageProtectionMap> getLeakageProtectionMonth() {
        return leakageProtectionMonth;
    }

    public void setLeakageProtectionMonth(List<LeakageProtectionMap> leakageProtectionMonth) {
        this.leakageProtectionMonth = leakageProtectionMonth;
    }

    public List<LeakageProtectionMap> getLeakageProtectionHour() {
        return leakageProtectionHour;
    }

    public void setLeakageProtectionHour(List<LeakageProtectionMap> leakageProtectionHour) {
        this.leakageProtectionHour = leakageProtectionHour;
    }

    public List<LeakageProtectionMap> getLeakageProtectionDay() {
        return leakageProtectionDay;
    }

    public void setLeakageProtectionDay(List<LeakageProtectionMap> leakageProtectionDay) {
        this.leakageProtectionDay = leakageProtectionDay;
    }

    /**
     * Receives the final lists and either 0 or one of the SAVE_ codes. SAVE_SUCESS means the
     * month, day and hour rounds all completed.
     */
    protected abstract void postResult(List<LeakageProtectionMap> leakageProtectionMonth,
                                       List<LeakageProtectionMap> leakageProtectionDay,
                                       List<LeakageProtectionMap> leakageProtectionHour,
                                       int saveResult);
}
