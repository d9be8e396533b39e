/*
 * Builds a PLC application message from the subclass's PlcRequestor, encodes it into a datagram
 * for a fixed port, and classifies the gateway's reply into result codes. transactionNumber counts
 * down as each request is built, and its value after the decrement is the transResults slot that
 * getRequest and handleTransaction both write. A three-transaction task therefore fills slots 2, 1
 * and 0 in that order. After the task ends on the main thread, the code in the highest slot is
 * shown as a Toast and saved as text.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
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

public abstract class AbstractPlcTask extends AbstrastChannelTask<Void, Void, Void> {
    
    public static final int RESULT_UNSEND = 0;
    public static final int RESULT_GATEWAY_UNRESPONSE = 1;
    public static final int RESULT_PLC_ERROR = 2;
    public static final int RESULT_DEVICE_UNSUPPORT = 3;
    public static final int RESULT_SUCCESS = 4;
    public static final int RESULT_LCD_OUTBOUND_FAILD = 5; //lcd情景模式, 配置的设备数超限
      
    /**
     * Encoded messages longer than this many bytes are not sent and are recorded as
     * RESULT_LCD_OUTBOUND_FAILD.
     */
    private static final int MAX_LENGTH = 180;
    
    private String channelId;
    private int port;
    private int[] transResults;
    private int transactionNumber;
    /**
     * Target device address that getPlcAppMessage places in every outgoing message.
     */
    protected final long targetAid;
    /**
     * Kept by handleErrorMessage so that convertErrorToString can later map its type to text.
     */
    private PlcErrorMessage plcErrorMessage;
    /**
     * The last message sent. handleTransaction compares its transaction id with each reply.
     */
    private PlcAppMessage plcAppMessage;

    
    public AbstractPlcTask(Context cxt, PluginFragment.IhomeContext proxy, long targetAid, String channelId, int port) {
        super(cxt, proxy, channelId);
        this.channelId = channelId;
        this.port = port;
        this.targetAid = targetAid;
        this.setTransactionNumber(1);
    	
    }
    
    public AbstractPlcTask(Context cxt, PluginFragment.IhomeContext proxy, long targetAid, String channelId) {
        // Uses port 18 when no port is given.
        this(cxt, proxy, targetAid, channelId, 18);
    }
    
    /**
     * Keeps any existing results when resizing: growing pads with 0 (RESULT_UNSEND), and shrinking
     * drops the highest slots.
     */
    public void setTransactionNumber(int number) {
        this.transactionNumber = number;
        if (this.transResults == null)
            this.transResults = new int[number];
        else 
            this.transResults = Arrays.copyOf(this.transResults, number);
    }
    
    public int getTransactionNumber() {
        return transactionNumber;
    }
    
    protected int[] getTransResults() {
        return transResults;
    }
    
    @Override
    protected final Request getRequest() throws Exception {
        Request request = null;
        // Post-decrement: with a count of 1, the test sees 1, and the slot used for this request
        // is 0. The next call sees 0, sends nothing, and the send loop ends.
        if (transactionNumber-- >= 1) {
        	plcAppMessage = this.getPlcAppMessage();
        	if (plcAppMessage == null) {
        		// A null message zeroes the counter so that no later call builds a request, and
        		// the null return stops the base send loop.
        		this.transactionNumber = 0;
        	} else {
        		PlcMessageEncoder encoder = new PlcMessageEncoder();
		        ByteBuffer bb;
		        try {
		        	bb = encoder.encode(plcAppMessage);
		        }
		        catch(PlcEncoder.GroupAddressIndexOutBoundException e) {
		        	e.printStackTrace();
		        	this.transResults[this.transactionNumber] = RESULT_LCD_OUTBOUND_FAILD;
		        	// Returning null here also ends the base send loop, so any remaining
		        	// transactions are not sent.
		        	return request;
		        }
		        // Switches the buffer from writing to reading so that remaining() equals the
		        // encoded length.
		        bb.flip();
		        byte[] plcbytes = new byte[bb.remaining()];
		        if(plcbytes.length > MAX_LENGTH)
		        {
		        	transResults[this.transactionNumber] = RESULT_LCD_OUTBOUND_FAILD;
		        }
		        else
		        {
			        bb.get(plcbytes);
			        request = new Request();
			        request.dp = new DatagramPacket(plcbytes, 0, plcbytes.length, this.port);
		        }
        	}
        }
        
        return request;
    }
    
    @Override
    protected final boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
    	boolean finish = true;
        // A null response means the poll ran out of time. The slot is marked unresponsive and
        // finish stays true, which ends the wait.
        if (response == null)
            transResults[transactionNumber] = RESULT_GATEWAY_UNRESPONSE;
        else if (response.getPort() != this.port && this.getReportDeviceAid() == INVALID_DEVICE_AID)//对于低版本被动上报, 特殊处理
        {
        	// Packets from another port are skipped while waiting, unless a report device aid is
        	// set.
        	finish = false;//如果不是发送的那条数据
        }
        else {
        	PlcMessageDecoder decoder = new PlcMessageDecoder();
        	Message message = decoder.decode(ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength()));
        	// A reply whose transaction id differs is skipped while no report device aid is set;
        	// with an aid set, the id is not checked.
        	if (message.getTransId() != this.plcAppMessage.getTransId() && this.getReportDeviceAid() == INVALID_DEVICE_AID) // 如果不是发送的那条数据过来（新版）//对于低版本被动上报, 不判断TransId
        	{
        		finish = false;
        	}
        	else if (!handleErrorMessage(message)) {
        		// Success is recorded once the subclass has handled the reply without throwing.
        		// Returning false from handlePlcTransaction keeps waiting within the remaining timeout.
        		finish = this.handlePlcTransaction(this.plcAppMessage, (PlcAppMessage)message);
        		transResults[transactionNumber] = RESULT_SUCCESS;
        	}
        }
        return finish;
    }

    /**
     * Returns true after recording RESULT_PLC_ERROR for a PlcErrorMessage, or
     * RESULT_DEVICE_UNSUPPORT when any payload section is an ErrorSection. Otherwise it returns
     * false and leaves the slot unchanged.
     */
    protected boolean handleErrorMessage(Message message) {
    	boolean isError = true;
        if (message instanceof PlcErrorMessage) {
            transResults[transactionNumber] = RESULT_PLC_ERROR;
            plcErrorMessage = (PlcErrorMessage)message;
        }
        else if (message instanceof PlcAppMessage) {
            PlcAppMessage plcMsg = (PlcAppMessage)message;
            for (Section section : plcMsg.getPayload().getSections()) {
                if (section instanceof Section.ErrorSection) {
                    transResults[transactionNumber] = RESULT_DEVICE_UNSUPPORT;
                    return isError;
                }
            }
            isError = false;
        }
        else {
        	isError = false;
        }
        return isError;
    }
    
    protected void prompt(int resultCode) {
        // Success shows nothing, the outbound code shows its own hint, and every other code,
        // including RESULT_UNSEND, shows a generic retry hint.
        switch (resultCode) {
        case RESULT_SUCCESS:
            break;
        case RESULT_LCD_OUTBOUND_FAILD:
            showHint("情景模式配置的设备数超限！");
            break;
        default:
            showHint("失败，请重试！");
            break;
        }
    }
    
    private void showHint(String hint) {
        Toast.makeText(cxt, hint, Toast.LENGTH_SHORT).show();;
    }
    
    @Override
    protected void postExecute() {
    	// Skipped after cancleTask, so no Toast is shown and nothing is saved for a cancelled
    	// task.
    	if(!isTaskCancled()){
    		postTransactionResults(transResults);
    	}
    }
    
    protected PlcAppMessage getPlcAppMessage() {
        PlcRequestor req = getPlcRequestor();
    	PlcAppMessage request;
        // A null requestor yields a null message, which getRequest treats as nothing to send.
        if (req == null)
            request = null;
        else {
            request = new PlcAppMessage(true, this.targetAid); 
            Payload pay = new Payload();
            pay.setQuery(req.query);
            pay.setSections(req.sections);
            request.setPayload(pay);
        }
        
        return request;
    }
    
    protected void postTransactionResults(int[] transResults){
        // Uses the highest slot, which holds the first transaction sent. For example, with three
        // transactions the result shown is transResults[2].
        if (transResults.length > 0) {
            prompt(transResults[transResults.length-1]);
            MessageInfoShowPlc.savePlcResultToDateBase(cxt,channelId,"result:" + convertErrorToString(transResults[transResults.length-1]));
            }
        
    }
    
   private String convertErrorToString(int transResults)
   {
	   switch (transResults) {
         case RESULT_GATEWAY_UNRESPONSE:
            return "与网关通信超时";

         case RESULT_DEVICE_UNSUPPORT:
             return "不支持此设备版本";

         case RESULT_LCD_OUTBOUND_FAILD:
             return "情景模式配置的设备数超限！";

         case RESULT_SUCCESS:
             return "成功";

        case RESULT_PLC_ERROR:
        	// Depends on plcErrorMessage having been stored by handleErrorMessage, which happens
        	// whenever this code is recorded.
        	int type = (int) plcErrorMessage.getType();
        	switch (type) 
        	{
	        	case 0x0101:
	        		return "正在组网";
	
	        	case 0x0104:
	        		return "载波忙";
	
	        	case 0x0105:
	        		return "载波超时";
	
	        	case 0x010A:
	        		return "设备不在网络内";
	        		
	        	case 0x0113:
	        		return "设备不存在";
        	}
            return "未知错误";
         default:
        	 return "未知错误";
     }
   }

    /**
     * Its package-private fields are read by getPlcAppMessage. The no-argument constructor leaves
     * query false and sections null.
     */
    public static class PlcRequestor {
        boolean query;
        List<Section> sections;
        public PlcRequestor() {
        	
        }
        public PlcRequestor(boolean query,List<Section> sections){
        	this.query = query;
        	this.sections = sections;
        }
    }
    protected abstract PlcRequestor getPlcRequestor();
    
    /**
     * Called only for a reply that passed the port and transaction id checks and carried no error.
     * A true return ends the wait for the current request.
     */
    protected abstract boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response);
}
