/*
 * Turns subclass-supplied section lists into PLC application messages, encodes each into a
 * datagram for the configured port and keeps one result code per transaction in transResults. The
 * parent's send loop calls getRequest and then handleTransaction for each reply. Both index
 * transResults by transactionNumber, which getRequest decrements before sending, so each reply is
 * scored against the request just sent. Error replies are classified by handleErrorMessage, and
 * other matching replies go to handlePlcTransaction. When the task finishes uncancelled,
 * postTransactionResults shows a toast and stores a text for one array entry.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.ui.security.MyApplication;
import com.bradenia.android.ihome.ui.security.R;
import com.bradenia.ihome.protocol.gateway.Message;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcErrorMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageDecoder;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageEncoder;
import com.bradenia.ihome.protocol.plc.codec.PlcEncoder;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * 编写规则 1.需要发送多个请求时调用setTransactionNumber设置任务需要发送的数目 2.定义PlcRequestor来定义请求，构成底层数据包
 * 3.处理回应数据包 （1）handlePlcTransaction返回true结束等待，继续发送后面的任务 （2）返回false继续等待回应，直到超时
 * 4.postTransactionResults方法中告知任务执行结果
 */
public abstract class AbstractPlcTask extends AbstrastChannelTask<Void, Void, Void> {
    private String channelId;
    /**
     * Zero matches the default of a new int array, so a transaction never sent reads as
     * RESULT_UNSEND.
     */
    public static final int RESULT_UNSEND = 0;
    public static final int RESULT_GATEWAY_UNRESPONSE = 1;
    public static final int RESULT_PLC_ERROR = 2;
    public static final int RESULT_DEVICE_UNSUPPORT = 3;
    public static final int RESULT_SUCCESS = 4;
    public static final int RESULT_LCD_OUTBOUND_FAILD = 5;

    /**
     * Upper bound in bytes on an encoded message; longer ones are not sent.
     */
    private static final int MAX_LENGTH = 180;
    protected final long targetAid;
    /**
     * Counts down the transactions still to send, and after each decrement serves as the index of
     * the current result slot.
     */
    private int transactionNumber;
    private int port;
    private int[] transResults;
    /**
     * Kept from the last error reply so convertErrorToString can describe it.
     */
    private PlcErrorMessage plcErrorMessage;
    private PlcAppMessage plcAppMessage;

    public AbstractPlcTask(Context cxt, PluginFragment.IhomeContext proxy, long targetAid, String channelId) {
        // Port 18 is the destination port used when none is given.
        this(cxt, proxy, targetAid, channelId, 18);
    }

    public AbstractPlcTask(Context cxt, PluginFragment.IhomeContext proxy, long targetAid, String channelId, int port) {
        super(cxt, proxy, channelId);
        this.channelId = channelId;
        this.port = port;
        this.targetAid = targetAid;
        setTransactionNumber(1);

    }

    /**
     * Resizing keeps existing results, because Arrays.copyOf truncates or pads with RESULT_UNSEND;
     * the constructor already sets 1, so call this before execute to change it.
     */
    public void setTransactionNumber(int number) {
        this.transactionNumber = number;
        if (transResults == null) {
            transResults = new int[number];
        } else {
            transResults = Arrays.copyOf(transResults, number);
        }
    }

    public int getTransactionNumber() {
        return transactionNumber;
    }

    protected int[] getTransResults() {
        return transResults;
    }

    @Override
    protected final Request getRequest() throws Exception {
        Request req = null;
        // Post-decrement: with 3 transactions the first call passes 3 >= 1 and uses slot 2, and
        // the third uses slot 0. The fourth sees 0, returns null and leaves the count at -1, so
        // results fill the array from the end.
        if (transactionNumber-- >= 1) {
            plcAppMessage = getPlcAppMessage();
            if (plcAppMessage == null) {
                // A null requestor stops the batch; this call already returns null, and slots not
                // yet reached keep RESULT_UNSEND.
                transactionNumber = 0;
            } else {
                PlcMessageEncoder encoder = new PlcMessageEncoder();
                ByteBuffer buffer = null;
                try {
                     buffer = encoder.encode(plcAppMessage);
                } catch (PlcEncoder.GroupAddressIndexOutBoundException e) {
                    e.printStackTrace();
                    // An encoding failure records RESULT_LCD_OUTBOUND_FAILD and returns null,
                    // which ends the parent's send loop, so later transactions are not sent.
                    transResults[transactionNumber] = RESULT_LCD_OUTBOUND_FAILD;
                    return req;
                }
                
                // flip makes the bytes written by the encoder readable, so remaining() is the
                // encoded length.
                buffer.flip();
                byte[] plcbytes = new byte[buffer.remaining()];
                // An oversized message gets the same result code as an encoding failure and also
                // yields null, ending the batch.
                if(plcbytes.length > MAX_LENGTH){
                    transResults[transactionNumber] = RESULT_LCD_OUTBOUND_FAILD;
                }else{
                    buffer.get(plcbytes);
                    req = new Request();
                    req.dp = new DatagramPacket(plcbytes, 0, plcbytes.length, port);
                }
            }
        }
        return req;
    }

    protected abstract PlcRequestor getPlcRequestor();

    protected abstract boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response);

    protected final boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
        boolean flag = true;
        // The parent passes null when the wait ran out; recording RESULT_GATEWAY_UNRESPONSE and
        // returning true stops waiting for this request.
        if (response == null) {
            transResults[transactionNumber] = RESULT_GATEWAY_UNRESPONSE;
        } else {
            // When a report device aid is set, the port and transaction id checks are skipped and
            // any decoded packet is treated as the reply.
            if (response.getPort() == port || getReportDeviceAid() != INVALID_DEVICE_AID) {
                PlcMessageDecoder decoder = new PlcMessageDecoder();
                Message message = decoder.decode(ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength()));
                if (message.getTransId() == plcAppMessage.getTransId()||getReportDeviceAid() != INVALID_DEVICE_AID) {
                    // Error replies record their own result and end the wait without calling
                    // handlePlcTransaction; RESULT_SUCCESS is recorded once the subclass handler
                    // has run without throwing.
                    if (!handleErrorMessage(message)) {
                        flag = handlePlcTransaction(plcAppMessage, (PlcAppMessage) message);
                        transResults[transactionNumber] = RESULT_SUCCESS;
                    }
                } else {
                    // A packet with another transaction id is ignored, and the wait continues with
                    // the remaining time.
                    flag = false;
                }
            } else {
                // Packets on other ports are ignored the same way.
                flag = false;
            }
        }
        return flag;
    }


    /**
     * Returns true after recording a result for a PlcErrorMessage (RESULT_PLC_ERROR) or for a
     * PlcAppMessage carrying any ErrorSection (RESULT_DEVICE_UNSUPPORT). It returns false for
     * other messages, so the caller passes them to handlePlcTransaction.
     */
    protected boolean handleErrorMessage(Message message) {
        boolean flag = true;
        if (message instanceof PlcErrorMessage) {
            transResults[transactionNumber] = RESULT_PLC_ERROR;
            plcErrorMessage = (PlcErrorMessage) message;
        } else if (message instanceof PlcAppMessage) {
            PlcAppMessage msg = (PlcAppMessage) message;
            for (Section sc : msg.getPayload().getSections()) {
                if (sc instanceof Section.ErrorSection) {
                    transResults[transactionNumber] = RESULT_DEVICE_UNSUPPORT;
                    flag = true;
                    return flag;
                }
            }
            flag = false;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Shows a short toast for every code except RESULT_SUCCESS, and every failure except the
     * outbound case shares the try_again text.
     */
    protected void prompt(int type) {
        switch (type) {
            case RESULT_SUCCESS:
                break;
            case RESULT_GATEWAY_UNRESPONSE:
                showHint(MyApplication.getStringFromResouse(R.string.try_again));
                break;
            case RESULT_PLC_ERROR:
                showHint(MyApplication.getStringFromResouse(R.string.try_again));
                break;
            case RESULT_DEVICE_UNSUPPORT:
                showHint(MyApplication.getStringFromResouse(R.string.try_again));
                break;
            case RESULT_LCD_OUTBOUND_FAILD:
                showHint("情景模式配置的设备数超限！");
                break;
            default:
                showHint(MyApplication.getStringFromResouse(R.string.try_again));
                break;
        }
    }

    private void showHint(String hint) {
        Toast.makeText(cxt, hint, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void postExecute() {
        // A task stopped with cancleTask reports nothing.
        if (!isTaskCancled()) {
            postTransactionResults(transResults);
        }
    }

    /**
     * Wraps the requestor's query flag and sections in a Payload for a message to targetAid;
     * returns null when the subclass supplies no requestor, which ends the batch in getRequest.
     */
    protected PlcAppMessage getPlcAppMessage() {
        PlcRequestor req = getPlcRequestor();
        if (req == null) {
            return null;
        }
        PlcAppMessage request = new PlcAppMessage(true, targetAid);
        Payload pay = new Payload();
        pay.setQuery(req.query);
        pay.setSections(req.sections);
        request.setPayload(pay);
        return request;
    }

    /**
     * Reports only the last array slot, which getRequest fills first, so it holds the result of
     * the first transaction sent; an empty array reports nothing.
     */
    protected void postTransactionResults(int[] transResults2) {
        if (transResults2.length > 0) {
            prompt(transResults2[transResults2.length - 1]);
            MessageInfoShowPlc.savePlcResultToDateBase(cxt, channelId, "result:" + convertErrorToString(transResults2[transResults2.length - 1]));
        }

    }

    private String convertErrorToString(int errorType) {
        String result = MyApplication.getStringFromResouse(R.string.unknow);
        switch (errorType) {
            case RESULT_SUCCESS:
                result = MyApplication.getStringFromResouse(R.string.succee);
                break;
            case RESULT_GATEWAY_UNRESPONSE:
                result = MyApplication.getStringFromResouse(R.string.timeout);
                break;
            case RESULT_PLC_ERROR:
                // handleErrorMessage sets plcErrorMessage whenever it records RESULT_PLC_ERROR;
                // error types not listed below keep the unknow text.
                int type = (int) plcErrorMessage.getType();
                switch (type) {
                    case 0x113:
                        result = MyApplication.getStringFromResouse(R.string.device_not_exist);
                        break;
                    case 0x10a:
                        result = MyApplication.getStringFromResouse(R.string.device_not_exist_innet);
                        break;
                    case 0x104:
                        result = MyApplication.getStringFromResouse(R.string.carry_busy);
                        break;
                    case 0x101:
                        result = MyApplication.getStringFromResouse(R.string.busy_in_build_net);
                        break;
                    case 0x105:
                        result = MyApplication.getStringFromResouse(R.string.Carrier_timeout);
                        break;

                    default:
                        break;
                }

                break;
            case RESULT_DEVICE_UNSUPPORT:
                result = MyApplication.getStringFromResouse(R.string.version_not_support);
                break;
            case RESULT_LCD_OUTBOUND_FAILD:
                result = MyApplication.getStringFromResouse(R.string.num_out);
                break;
            default:
                result = MyApplication.getStringFromResouse(R.string.unknow);
                break;
        }
        return result;
    }

    /**
     * Describes one request, whose query flag and sections getPlcAppMessage copies into the
     * Payload; the no-argument form leaves query false and sections null.
     */
    public static class PlcRequestor {
        boolean query;
        List<Section> sections;

        public PlcRequestor() {

        }

        public PlcRequestor(boolean query, List<Section> sections) {
            this.query = query;
            this.sections = sections;
        }

    }

}
